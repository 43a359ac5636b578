package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvinex.R;
import com.lorvinex.bean.LesionTypeModel;

import java.util.ArrayList;

/** Spinner rows of LesionTypeModel items: name and number, as {@link DistrictDetailAdapter} shows districts. */
public class LesionTypeAdapter extends DistrictDetailAdapter {

    public LesionTypeAdapter(Context context, ArrayList types) {
        super(context, types);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.spinner_row, null);
        LesionTypeModel item = (LesionTypeModel) districts.get(i);
        ((TextView) view.findViewById(R.id.tv_spinner_row_name)).setText(item.getCOMP_INS_DESC());
        ((TextView) view.findViewById(R.id.tv_spinner_row_id)).setText("" + item.getCOMP_INS_CODE());
        return view;
    }

}
