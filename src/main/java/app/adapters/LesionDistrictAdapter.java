package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvinex.R;
import com.lorvinex.bean.Distrect_model_Lesion;

import java.util.ArrayList;

/** Spinner rows of Distrect_model_Lesion items: name and number, as {@link DistrictDetailAdapter} shows districts. */
public class LesionDistrictAdapter extends DistrictDetailAdapter {

    public LesionDistrictAdapter(Context context, ArrayList districts) {
        super(context, districts);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.spinner_row, null);
        Distrect_model_Lesion item = (Distrect_model_Lesion) districts.get(i);
        ((TextView) view.findViewById(R.id.tv_spinner_row_name)).setText(item.getDISTRICT_NAME());
        ((TextView) view.findViewById(R.id.tv_spinner_row_id)).setText("" + item.getDISTRICT_NUM());
        return view;
    }

}
