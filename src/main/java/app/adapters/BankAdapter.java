/*
 * Shows each RegestrationBean.Banks item by its getArbankname() value in StringAdapter's spinner
 * rows; any other item type fails the cast.
 */
package app.adapters;

import android.content.Context;

import com.lorvinex.bean.RegestrationBean;

import java.util.ArrayList;

public class BankAdapter extends StringAdapter {

    public BankAdapter(Context context, ArrayList items) {
        super(context, items);
    }

    @Override
    String name(int i) {
        return ((RegestrationBean.Banks) items.get(i)).getArbankname();
    }
}
