/*
 * Shows each RegestrationBean.Countries item by its getCo_name() value in StringAdapter's spinner
 * rows; any other item type fails the cast.
 */
package app.adapters;

import android.content.Context;

import com.lorvinex.bean.RegestrationBean;

import java.util.ArrayList;

public class CountryAdapter extends StringAdapter {

    public CountryAdapter(Context context, ArrayList items) {
        super(context, items);
    }

    @Override
    String name(int i) {
        return ((RegestrationBean.Countries) items.get(i)).getCo_name();
    }
}
