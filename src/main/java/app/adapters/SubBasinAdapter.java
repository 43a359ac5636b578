/*
 * Shows each LandChecksBean.SubBasinBean item by its getSubBasin_NAME() value in StringAdapter's
 * spinner rows; any other item type fails the cast.
 */
package app.adapters;

import android.content.Context;

import com.lorvinex.bean.LandChecksBean;

import java.util.ArrayList;

public class SubBasinAdapter extends StringAdapter {

    public SubBasinAdapter(Context context, ArrayList items) {
        super(context, items);
    }

    @Override
    String name(int i) {
        return ((LandChecksBean.SubBasinBean) items.get(i)).getSubBasin_NAME();
    }
}
