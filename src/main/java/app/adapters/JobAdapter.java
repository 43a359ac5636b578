/*
 * Shows each RegestrationBean.Jobs item by its getJob_name() value in StringAdapter's spinner
 * rows; any other item type fails the cast.
 */
package app.adapters;

import android.content.Context;

import com.lorvinex.bean.RegestrationBean;

import java.util.ArrayList;

public class JobAdapter extends StringAdapter {

    public JobAdapter(Context context, ArrayList items) {
        super(context, items);
    }

    @Override
    String name(int i) {
        return ((RegestrationBean.Jobs) items.get(i)).getJob_name();
    }
}
