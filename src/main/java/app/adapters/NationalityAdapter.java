/*
 * Shows each NatBean item by its getNAT_DESC() value in StringAdapter's spinner rows; any other
 * item type fails the cast.
 */
package app.adapters;

import android.content.Context;

import com.lorvinex.bean.NatBean;

import java.util.ArrayList;

public class NationalityAdapter extends StringAdapter {

    public NationalityAdapter(Context context, ArrayList items) {
        super(context, items);
    }

    @Override
    String name(int i) {
        return ((NatBean) items.get(i)).getNAT_DESC();
    }
}
