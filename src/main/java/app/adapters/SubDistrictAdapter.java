/*
 * Shows each Sub_Dist_Model item by its getSUB_DIST_NAME() value in StringAdapter's spinner rows;
 * any other item type fails the cast.
 */
package app.adapters;

import android.content.Context;

import com.lorvinex.bean.Sub_Dist_Model;

import java.util.ArrayList;

public class SubDistrictAdapter extends StringAdapter {

    public SubDistrictAdapter(Context context, ArrayList items) {
        super(context, items);
    }

    @Override
    String name(int i) {
        return ((Sub_Dist_Model) items.get(i)).getSUB_DIST_NAME();
    }
}
