package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvinex.R;
import com.lorvinex.bean.SectorBean;

import java.util.ArrayList;

/** Spinner rows of SectorBean items: name and number, as {@link DistrictDetailAdapter} shows districts. */
public class SectorAdapter extends DistrictDetailAdapter {

    public SectorAdapter(Context context, ArrayList sectors) {
        super(context, sectors);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.spinner_row, null);
        SectorBean item = (SectorBean) districts.get(i);
        ((TextView) view.findViewById(R.id.tv_spinner_row_name)).setText(item.getCOMMUNITY_NAME());
        ((TextView) view.findViewById(R.id.tv_spinner_row_id)).setText("" + item.getCOMMUNITY_NUMBER());
        return view;
    }

}
