/*
 * Lists violation tickets in a ListView. Each row shows a LicDetailsViolationBean's ticket
 * number/year, date, type, name, address, profession and verdict amount. A tap on a row reports
 * its position to the OnClickListenerDetails given at construction, so the caller looks the item
 * up in its own list.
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
import com.lorvinex.interfaces.OnClickListenerDetails;

import java.util.ArrayList;

public class LicViolationsAdapter extends BaseAdapter {

    ArrayList violations;
    LayoutInflater inflater;
    OnClickListenerDetails listener;

    public LicViolationsAdapter(ArrayList violations, Context context, OnClickListenerDetails listener) {
        this.violations = violations;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return violations.size();
    }

    @Override
    public Object getItem(int i) {
        return violations.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on each call, and the recycled view is ignored.
        view = inflater.inflate(R.layout.lic_violation_item, viewGroup, false);
        LicDetailsViolationBean violation = (LicDetailsViolationBean) violations.get(i);
        ((TextView) view.findViewById(R.id.tktNo)).setText(violation.getTKT_NO() + "/" + violation.getTKT_YEAR());
        ((TextView) view.findViewById(R.id.tktDate)).setText(violation.getTKT_DATE());
        ((TextView) view.findViewById(R.id.tktType)).setText(violation.getTKT_TYPE_NAME());
        ((TextView) view.findViewById(R.id.tktName)).setText(violation.getTKT_NAME());
        ((TextView) view.findViewById(R.id.address)).setText(violation.getADDRESS());
        ((TextView) view.findViewById(R.id.prof)).setText(violation.getPROF());
        ((TextView) view.findViewById(R.id.amount)).setText(violation.getVIRDICT_AMT());
        // The listener receives the row index, not the bean. A null listener throws
        // NullPointerException on the first tap, not at construction.
        view.setOnClickListener(v -> listener.OnClickDetails(i));
        return view;
    }

}
