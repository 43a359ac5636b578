/*
 * Shows each Distrect_model_Lesion item by its getDISTRICT_NAME() value in StringAdapter's spinner
 * rows; any other item type fails the cast.
 */
package app.adapters;

import android.content.Context;

import com.lorvinex.bean.Distrect_model_Lesion;

import java.util.ArrayList;

public class LesionDistrictAdapter extends StringAdapter {

    public LesionDistrictAdapter(Context context, ArrayList items) {
        super(context, items);
    }

    @Override
    String name(int i) {
        return ((Distrect_model_Lesion) items.get(i)).getDISTRICT_NAME();
    }
}
