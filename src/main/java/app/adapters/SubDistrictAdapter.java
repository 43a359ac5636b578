package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvinex.R;
import com.lorvinex.bean.Sub_Dist_Model;

import java.util.ArrayList;

/** Spinner rows of Sub_Dist_Model items: name and number, as {@link DistrictDetailAdapter} shows districts. */
public class SubDistrictAdapter extends DistrictDetailAdapter {

    public SubDistrictAdapter(Context context, ArrayList subDistricts) {
        super(context, subDistricts);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.spinner_row, null);
        Sub_Dist_Model item = (Sub_Dist_Model) districts.get(i);
        ((TextView) view.findViewById(R.id.tv_spinner_row_name)).setText(item.getSUB_DIST_NAME());
        ((TextView) view.findViewById(R.id.tv_spinner_row_id)).setText("" + item.getSUB_DIST_NUM());
        return view;
    }

}
