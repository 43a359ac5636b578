/*
 * Shows each LesionTypeModel item by its getCOMP_INS_DESC() value in StringAdapter's spinner rows;
 * any other item type fails the cast.
 */
package app.adapters;

import android.content.Context;

import com.lorvinex.bean.LesionTypeModel;

import java.util.ArrayList;

public class LesionTypeAdapter extends StringAdapter {

    public LesionTypeAdapter(Context context, ArrayList items) {
        super(context, items);
    }

    @Override
    String name(int i) {
        return ((LesionTypeModel) items.get(i)).getCOMP_INS_DESC();
    }
}
