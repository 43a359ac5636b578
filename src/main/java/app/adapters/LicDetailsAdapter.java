/*
 * Shows one row per license in a ListView. Each item of the raw list is cast to LicDetailsBean,
 * and its trade name, establishment kind, status, renewal name and date, receipt amount,
 * profession description and national number are copied into the lic_details_item layout.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvinex.R;
import com.lorvinex.bean.LicDetailsBean;

import java.util.ArrayList;

public class LicDetailsAdapter extends BaseAdapter {

    ArrayList licenses;
    LayoutInflater inflater;

    public LicDetailsAdapter(ArrayList licenses, Context context) {
        this.licenses = licenses;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return licenses.size();
    }

    @Override
    public Object getItem(int i) {
        return licenses.get(i);
    }

    /**
     * The position serves as the item id.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on each call instead of reusing view, so no old values linger
        // between rows.
        view = inflater.inflate(R.layout.lic_details_item, viewGroup, false);
        // The list is raw, so any item that is not a LicDetailsBean fails here with
        // ClassCastException.
        LicDetailsBean license = (LicDetailsBean) licenses.get(i);
        ((TextView) view.findViewById(R.id.tradeName)).setText(license.getTRADE_NAME());
        ((TextView) view.findViewById(R.id.estKind)).setText(license.getEST_KIND_NAME());
        ((TextView) view.findViewById(R.id.status)).setText(license.getLIC_STATUS_NAME());
        ((TextView) view.findViewById(R.id.renewalName)).setText(license.getLIC_REN_NAME());
        ((TextView) view.findViewById(R.id.renewalDate)).setText(license.getLIC_REN_DATE());
        ((TextView) view.findViewById(R.id.amount)).setText(license.getRECEPT_AMT());
        ((TextView) view.findViewById(R.id.profDesc)).setText(license.getPROF_DESC());
        ((TextView) view.findViewById(R.id.natNum)).setText("" + license.getNAT_NUM());
        return view;
    }

}
