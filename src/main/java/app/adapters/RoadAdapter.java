package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvinex.R;
import com.lorvinex.bean.RoadBean;

import java.util.ArrayList;

/** Spinner rows of RoadBean items: name and number, as {@link DistrictDetailAdapter} shows districts. */
public class RoadAdapter extends DistrictDetailAdapter {

    public RoadAdapter(Context context, ArrayList roads) {
        super(context, roads);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.spinner_row, null);
        RoadBean item = (RoadBean) districts.get(i);
        ((TextView) view.findViewById(R.id.tv_spinner_row_name)).setText(item.getROAD_NAME());
        ((TextView) view.findViewById(R.id.tv_spinner_row_id)).setText("" + item.getROAD_NUMBER());
        return view;
    }

}
