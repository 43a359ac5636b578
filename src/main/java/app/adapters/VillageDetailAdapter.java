package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvinex.R;
import com.lorvinex.bean.LandChecksBean;

import java.util.ArrayList;

public class VillageDetailAdapter extends BaseAdapter {

    Context context;
    ArrayList villages;
    LayoutInflater inflater;

    public VillageDetailAdapter(Context context, ArrayList villages) {
        this.context = context;
        this.villages = villages;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return villages.size();
    }

    @Override
    public Object getItem(int i) {
        return villages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.spinner_row, null);
        TextView name = view.findViewById(R.id.tv_spinner_row_name);
        TextView id = view.findViewById(R.id.tv_spinner_row_id);
        name.setText(((LandChecksBean.VillageBean) villages.get(i)).getVILLAGE_NAME());
        id.setText("" + ((LandChecksBean.VillageBean) villages.get(i)).getVILLAGE_NUM());
        return view;
    }

}
