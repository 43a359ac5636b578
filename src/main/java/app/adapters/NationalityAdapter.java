package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvinex.R;
import com.lorvinex.bean.NatBean;

import java.util.ArrayList;

/** Spinner rows of NatBean items: name and number, as {@link DistrictDetailAdapter} shows districts. */
public class NationalityAdapter extends DistrictDetailAdapter {

    public NationalityAdapter(Context context, ArrayList nationalities) {
        super(context, nationalities);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.spinner_row, null);
        NatBean item = (NatBean) districts.get(i);
        ((TextView) view.findViewById(R.id.tv_spinner_row_name)).setText(item.getNAT_DESC());
        ((TextView) view.findViewById(R.id.tv_spinner_row_id)).setText("" + item.getNAT_CODE());
        return view;
    }

}
