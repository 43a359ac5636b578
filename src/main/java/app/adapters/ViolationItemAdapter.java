/*
 * Lists the court cases attached to a violation, one lic_violation_case_item row per ItemsBean.
 * Each row shows the case number/year, date, status, ticket description, verdict type and verdict
 * amount.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvinex.R;
import com.lorvinex.bean.LicDetailsViolationBean;

import java.util.ArrayList;

public class ViolationItemAdapter extends BaseAdapter {

    ArrayList<LicDetailsViolationBean.ItemsBean> items;
    LayoutInflater inflater;

    public ViolationItemAdapter(ArrayList<LicDetailsViolationBean.ItemsBean> items, Context context) {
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
        // The position serves as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each call inflates a new row and ignores the recycled view.
        view = inflater.inflate(R.layout.lic_violation_case_item, viewGroup, false);
        // The list is typed, so no cast is needed. The ListView only requests indexes 0 to
        // getCount() - 1.
        LicDetailsViolationBean.ItemsBean item = items.get(i);
        ((TextView) view.findViewById(R.id.caseNo)).setText(item.getCASE_NO() + "/" + item.getCASE_YEAR());
        ((TextView) view.findViewById(R.id.caseDate)).setText(item.getCASE_DATE());
        ((TextView) view.findViewById(R.id.caseStatus)).setText(item.getCASE_STATUS_NAME());
        ((TextView) view.findViewById(R.id.tktDescription)).setText(item.getTKT_DESCRIPION());
        ((TextView) view.findViewById(R.id.verdictType)).setText(item.getVIRDICT_TYPE_NAME());
        ((TextView) view.findViewById(R.id.amount)).setText(item.getVIRDICT_AMT());
        return view;
    }

}
