/*
 * Feeds the side menu's ListView with one drawer_list_item row per NavDrawerItem, setting the
 * row's icon resource and title.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvinex.R;
import com.lorvinex.bean.NavDrawerItem;

import java.util.ArrayList;

/** Rows of the side menu: icon and title. */
public class NavDrawerAdapter extends BaseAdapter {
    Context context;
    ArrayList<NavDrawerItem> navDrawerItems;
    ListView listView;

    public NavDrawerAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems, ListView listView) {
        this.context = context;
        this.navDrawerItems = navDrawerItems;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Unlike the other ListView adapters in these files, this one recycles rows. A convertView
        // from the ListView is reused, and both its icon and title are overwritten, so no stale
        // values survive.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.drawer_list_item, parent, false);
        }
        // The ListView only asks for positions 0 to getCount() - 1, so the position indexes the
        // list directly.
        NavDrawerItem item = navDrawerItems.get(position);
        ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(item.getIcon());
        ((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
        return convertView;
    }
}
