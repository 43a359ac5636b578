package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvinex.R;
import com.lorvinex.bean.TypeOfComplaintsBean;

import java.util.ArrayList;

/** Spinner rows of TypeOfComplaintsBean items: name and number, as {@link DistrictDetailAdapter} shows districts. */
public class ComplaintTypeAdapter extends DistrictDetailAdapter {

    public ComplaintTypeAdapter(Context context, ArrayList types) {
        super(context, types);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.spinner_row, null);
        TypeOfComplaintsBean item = (TypeOfComplaintsBean) districts.get(i);
        ((TextView) view.findViewById(R.id.tv_spinner_row_name)).setText(item.getMINOR_SUBJECT_NAME());
        ((TextView) view.findViewById(R.id.tv_spinner_row_id)).setText("" + item.getMINOR_SUBJECT_NUM());
        return view;
    }

}
