/*
 * Shows each TypeOfComplaintsBean item by its getMINOR_SUBJECT_NAME() value in StringAdapter's
 * spinner rows; any other item type fails the cast.
 */
package app.adapters;

import android.content.Context;

import com.lorvinex.bean.TypeOfComplaintsBean;

import java.util.ArrayList;

public class ComplaintTypeAdapter extends StringAdapter {

    public ComplaintTypeAdapter(Context context, ArrayList items) {
        super(context, items);
    }

    @Override
    String name(int i) {
        return ((TypeOfComplaintsBean) items.get(i)).getMINOR_SUBJECT_NAME();
    }
}
