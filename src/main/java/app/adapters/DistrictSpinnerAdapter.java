/*
 * Wraps another SpinnerAdapter and shifts its rows down by one, so that position 0 shows the given
 * nothing-selected layout. Every positional call subtracts one before delegating to the wrapped
 * adapter. Data-set observers, stable ids and emptiness go straight to the wrapped adapter, so its
 * change notifications reach the spinner unchanged.
 */
package app.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

/**
 * Shows a prompt row ("choose …") at position 0 of a spinner, before the rows of the wrapped adapter:
 * position p > 0 is the wrapped adapter's row p - 1.
 */
public class DistrictSpinnerAdapter implements SpinnerAdapter, ListAdapter {

    SpinnerAdapter adapter;
    int nothingSelectedLayout;
    LayoutInflater inflater;

    public DistrictSpinnerAdapter(SpinnerAdapter adapter, int nothingSelectedLayout, Context context) {
        this.adapter = adapter;
        this.nothingSelectedLayout = nothingSelectedLayout;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return inflater.inflate(nothingSelectedLayout, parent, false);
        }
        // Passes null instead of convertView, so a recycled prompt view is never handed to the
        // wrapped adapter to reuse.
        return adapter.getView(position - 1, null, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // The drop-down list shows an empty plain View in place of the prompt, and isEnabled
            // keeps that row from being picked.
            return new View(inflater.getContext());
        }
        return adapter.getDropDownView(position - 1, null, parent);
    }

    @Override
    public int getCount() {
        int count = adapter.getCount();
        // An empty wrapped adapter gives zero rows, so the prompt appears only when there is
        // something to choose. Three items give a count of 4.
        return count == 0 ? 0 : count + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : adapter.getItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // Position 0 gets the id -1; every other position uses the wrapped adapter's id for
        // position - 1.
        return position >= 1 ? adapter.getItemId(position - 1) : position - 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type covers every row, prompt included. This is possible because getView
        // never reuses convertView.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return position != 0;
    }
}
