package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvinex.R;
import com.lorvinex.bean.DiseaseOfFree_model;

import java.util.ArrayList;

/**
 * Spinner adapter over a raw list whose elements must all be DiseaseOfFree_model. getView casts
 * each one, so any other element type throws ClassCastException.
 */
public class CertificateTypeAdapter extends BaseAdapter {

    Context context;
    ArrayList items;
    LayoutInflater inflater;

    public CertificateTypeAdapter(Context context, ArrayList items) {
        this.context = context;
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
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is ignored. Each row shows the
        // type description with its code beneath.
        view = inflater.inflate(R.layout.spinner_row_type, null);
        TextView type = view.findViewById(R.id.tv_spinner_row_name);
        TextView id = view.findViewById(R.id.tv_spinner_row_id);
        type.setText(((DiseaseOfFree_model) items.get(i)).getCERT_TYPE_DESC());
        id.setText("" + ((DiseaseOfFree_model) items.get(i)).getCERT_TYPE_CODE());
        return view;
    }

}
