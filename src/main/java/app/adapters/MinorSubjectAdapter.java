/*
 * Shows each GetSubSubjectsBean item by its getMINOR_SUBJECT_NAME() value in StringAdapter's
 * spinner rows; any other item type fails the cast.
 */
package app.adapters;

import android.content.Context;

import com.lorvinex.bean.GetSubSubjectsBean;

import java.util.ArrayList;

public class MinorSubjectAdapter extends StringAdapter {

    public MinorSubjectAdapter(Context context, ArrayList items) {
        super(context, items);
    }

    @Override
    String name(int i) {
        return ((GetSubSubjectsBean) items.get(i)).getMINOR_SUBJECT_NAME();
    }
}
