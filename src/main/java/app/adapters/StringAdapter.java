/*
 * Base spinner adapter that draws each item as a spinner_row with one text view. getView takes the
 * text from name(i), which each lookup adapter overrides to read a field of its own bean.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvinex.R;

import java.util.ArrayList;

/** Spinner rows showing each item's name; the adapters of the lookups extend it with their own name. */
public class StringAdapter extends BaseAdapter {

    Context context;
    ArrayList items;
    LayoutInflater inflater;

    public StringAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    /**
     * By default every item must be a String. Any other type throws ClassCastException unless a
     * subclass overrides this method.
     */
    String name(int i) {
        return (String) items.get(i);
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
        // Every item gets the same id, 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.spinner_row, null);
        TextView name = view.findViewById(R.id.tv_spinner_row_name);
        name.setText(name(i));
        return view;
    }
}
