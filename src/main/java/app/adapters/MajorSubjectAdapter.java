package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvinex.R;
import com.lorvinex.bean.GetMainSubjectsBean;

import java.util.ArrayList;

/** Spinner rows of GetMainSubjectsBean items: name and number, as {@link DistrictDetailAdapter} shows districts. */
public class MajorSubjectAdapter extends DistrictDetailAdapter {

    public MajorSubjectAdapter(Context context, ArrayList subjects) {
        super(context, subjects);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.spinner_row, null);
        GetMainSubjectsBean item = (GetMainSubjectsBean) districts.get(i);
        ((TextView) view.findViewById(R.id.tv_spinner_row_name)).setText(item.getMAJOR_SUBJECT_NAME());
        ((TextView) view.findViewById(R.id.tv_spinner_row_id)).setText("" + item.getMAJOR_SUBJECT_NO());
        return view;
    }

}
