/*
 * Shows each SectorBean item by its getCOMMUNITY_NAME() value in StringAdapter's spinner rows; any
 * other item type fails the cast.
 */
package app.adapters;

import android.content.Context;

import com.lorvinex.bean.SectorBean;

import java.util.ArrayList;

public class SectorAdapter extends StringAdapter {

    public SectorAdapter(Context context, ArrayList items) {
        super(context, items);
    }

    @Override
    String name(int i) {
        return ((SectorBean) items.get(i)).getCOMMUNITY_NAME();
    }
}
