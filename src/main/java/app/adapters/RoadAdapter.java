/*
 * Shows each RoadBean item by its getROAD_NAME() value in StringAdapter's spinner rows; any other
 * item type fails the cast.
 */
package app.adapters;

import android.content.Context;

import com.lorvinex.bean.RoadBean;

import java.util.ArrayList;

public class RoadAdapter extends StringAdapter {

    public RoadAdapter(Context context, ArrayList items) {
        super(context, items);
    }

    @Override
    String name(int i) {
        return ((RoadBean) items.get(i)).getROAD_NAME();
    }
}
