/*
 * Feeds a spinner or list with one row per basin, showing its name and number; every entry of the
 * untyped list must be a LandChecksBean.BasinBean or the cast in getView fails.
 */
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

public class BasinAdapter extends BaseAdapter {

    Context context;
    ArrayList basins;
    LayoutInflater inflater;

    public BasinAdapter(Context context, ArrayList basins) {
        this.context = context;
        this.basins = basins;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return basins.size();
    }

    @Override
    public Object getItem(int i) {
        return basins.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.spinner_row, null);
        TextView name = view.findViewById(R.id.tv_spinner_row_name);
        TextView id = view.findViewById(R.id.tv_spinner_row_id);
        name.setText(((LandChecksBean.BasinBean) basins.get(i)).getBasin_NAME());
        // The empty-string prefix turns the number into a String, so setText shows it instead of
        // reading an int as a resource id.
        id.setText("" + ((LandChecksBean.BasinBean) basins.get(i)).getBasin_NUM());
        return view;
    }

}
