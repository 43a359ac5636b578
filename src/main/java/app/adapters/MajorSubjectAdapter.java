/*
 * Shows each GetMainSubjectsBean item by its getMAJOR_SUBJECT_NAME() value in StringAdapter's
 * spinner rows; any other item type fails the cast.
 */
package app.adapters;

import android.content.Context;

import com.lorvinex.bean.GetMainSubjectsBean;

import java.util.ArrayList;

public class MajorSubjectAdapter extends StringAdapter {

    public MajorSubjectAdapter(Context context, ArrayList items) {
        super(context, items);
    }

    @Override
    String name(int i) {
        return ((GetMainSubjectsBean) items.get(i)).getMAJOR_SUBJECT_NAME();
    }
}
