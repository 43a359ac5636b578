/*
 * Shows each LandChecksBean.DistrictsBean item by its getDISTRICT_NAME() value in StringAdapter's
 * spinner rows; any other item type fails the cast.
 */
package app.adapters;

import android.content.Context;

import com.lorvinex.bean.LandChecksBean;

import java.util.ArrayList;

public class DistrictDetailAdapter extends StringAdapter {

    public DistrictDetailAdapter(Context context, ArrayList items) {
        super(context, items);
    }

    @Override
    String name(int i) {
        return ((LandChecksBean.DistrictsBean) items.get(i)).getDISTRICT_NAME();
    }
}
