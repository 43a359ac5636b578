/*
 * Shows each LandChecksBean.VillageBean item by its getVILLAGE_NAME() value in StringAdapter's
 * spinner rows; any other item type fails the cast.
 */
package app.adapters;

import android.content.Context;

import com.lorvinex.bean.LandChecksBean;

import java.util.ArrayList;

public class VillageDetailAdapter extends StringAdapter {

    public VillageDetailAdapter(Context context, ArrayList items) {
        super(context, items);
    }

    @Override
    String name(int i) {
        return ((LandChecksBean.VillageBean) items.get(i)).getVILLAGE_NAME();
    }
}
