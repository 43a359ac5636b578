/*
 * Lists the tax lines of a plot in a ListView. Each row shows the tax type and decision number,
 * then the taxation, paid, discount and remaining amounts through the land_amounts string. Every
 * row fills a total line from LandDetailsList_Activity's static total and taxKey, but only the
 * last row shows it. Those statics must therefore be set before the list is drawn.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvinex.R;
import com.lorvinex.activity.LandDetailsList_Activity;
import com.lorvinex.bean.LandChecksBean;

import java.util.ArrayList;

/** The tax lines of a plot; the last row also shows their remaining total and the payment key. */
public class LandListAdapter extends BaseAdapter {

    ArrayList items;
    LayoutInflater inflater;

    public LandListAdapter(ArrayList items, Context context) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, and the passed-in view is never reused.
        view = inflater.inflate(R.layout.land_list_row, viewGroup, false);
        LandChecksBean.DetailsBean line = (LandChecksBean.DetailsBean) items.get(i);
        ((TextView) view.findViewById(R.id.tv_land_row_name)).setText(line.getTAX_TYPE_NAME() + " / " + line.getDECISION_NUM());
        ((TextView) view.findViewById(R.id.tv_land_row_amounts)).setText(view.getContext().getString(R.string.land_amounts,
                line.getTAXATION_AMOUNT(), line.getPAID_AMOUNT(), line.getDISCOUNT_AMOUNT(), line.getREMAINING_AMOUNT()));
        TextView total = view.findViewById(R.id.tv_land_row_total);
        total.setText(view.getContext().getString(R.string.land_total, LandDetailsList_Activity.total, LandDetailsList_Activity.taxKey));
        // Index size - 1 is the last row: with 5 lines, only i == 4 shows the total.
        total.setVisibility(i == items.size() - 1 ? View.VISIBLE : View.GONE);
        return view;
    }
}
