/*
 * Lists real-estate records as one text row each, built from the nine location numbers of a
 * CheckRealStateDetailsBean, with an icon that opens details. Tapping the icon either shows a
 * non-cancelable notice dialog or starts RealStateDetails_Activity. In that case it passes the
 * same title and a JSON object string holding the nine numbers. The title, textView and imageView
 * fields are overwritten by every getView call, so the click listener reads its row through the
 * captured final position rather than through those fields.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.NoticeDialog;

import com.lorvinex.R;
import com.lorvinex.activity.RealStateDetails_Activity;
import com.lorvinex.bean.CheckRealStateDetailsBean;

import java.util.ArrayList;

public class RealStateAdapter extends BaseAdapter {

    /**
     * Shared scratch for the latest label built; the click listener rebuilds it so that it matches
     * the tapped row.
     */
    String title;
    Context context;
    ArrayList items;
    LayoutInflater inflater;
    /**
     * Hold the views of the row built last; no row's listener depends on them.
     */
    TextView textView;
    ImageView imageView;
    int position = 0;
    Activity activity;

    public RealStateAdapter(ArrayList items, Context context, Activity activity) {
        this.items = items;
        this.context = context;
        this.activity = activity;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they shift whenever the list order changes.
        return position;
    }

    @Override
    public View getView(final int position, View arg1, ViewGroup arg2) {
        // The inflater is re-created from context on each call, and the recycled arg1 is never
        // used, so every row is a new view.
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_pages, arg2, false);
        imageView = view.findViewById(R.id.iv_pages_list);
        textView = view.findViewById(R.id.tv_pages_list);
        // Nine numbers joined by " / " in the order MUN_NU, VILLAGE_NU, BASIN_NU, SUBBASIN_NU,
        // SHEET_NU, PLOT_NU, BUILD_NU, FLOOR_NU, FLAT_NU, each after its label. The listener
        // builds the same text, so both must be kept identical.
        title = "البلدية " + ((CheckRealStateDetailsBean) items.get(position)).getMUN_NU() + " / " +
                "القرية " + ((CheckRealStateDetailsBean) items.get(position)).getVILLAGE_NU() + " / " +
                "الحوض " + ((CheckRealStateDetailsBean) items.get(position)).getBASIN_NU() + " / " +
                "الحي " + ((CheckRealStateDetailsBean) items.get(position)).getSUBBASIN_NU() + " / " +
                "اللوحة " + ((CheckRealStateDetailsBean) items.get(position)).getSHEET_NU() + " / " +
                "القطعة " + ((CheckRealStateDetailsBean) items.get(position)).getPLOT_NU() + " / " +
                "البناية " + ((CheckRealStateDetailsBean) items.get(position)).getBUILD_NU() + " / " +
                "الطابق " + ((CheckRealStateDetailsBean) items.get(position)).getFLOOR_NU() + " / " +
                "الشقة " + ((CheckRealStateDetailsBean) items.get(position)).getFLAT_NU();
        textView.setText(title);
        // Only the icon is clickable; position is final, so the listener reads the tapped row's
        // bean at click time.
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Status -901 marks a plot outside the municipality's boundaries
                if (((CheckRealStateDetailsBean) items.get(position)).getStatusCode().equals("-901")) {
                    // The dialog receives the activity twice and cannot be dismissed by back or an
                    // outside touch; no activity is started in this case.
                    NoticeDialog mNoticeDialog = new NoticeDialog(activity, activity);
                    mNoticeDialog.setMessage("هذه القطعة خارج حدود المدينة");
                    mNoticeDialog.setCancelable(false);
                    mNoticeDialog.show();
                } else {
                    Intent i = new Intent(context, RealStateDetails_Activity.class);

                    // Builds the JSON by hand with every value quoted as a string, so MUN_NU 3
                    // becomes "MUN_NU":"3". The keys match the getter names, and the result is
                    // passed as the obj extra.
                    String obj = "{\"MUN_NU\":\"" + ((CheckRealStateDetailsBean) items.get(position)).getMUN_NU() + "\"," +
                            "\"VILLAGE_NU\":\"" + ((CheckRealStateDetailsBean) items.get(position)).getVILLAGE_NU() + "\"," +
                            "\"BASIN_NU\":\"" + ((CheckRealStateDetailsBean) items.get(position)).getBASIN_NU() + "\"," +
                            "\"SUBBASIN_NU\":\"" + ((CheckRealStateDetailsBean) items.get(position)).getSUBBASIN_NU() + "\"," +
                            "\"SHEET_NU\":\"" + ((CheckRealStateDetailsBean) items.get(position)).getSHEET_NU() + "\"," +
                            "\"PLOT_NU\":\"" + ((CheckRealStateDetailsBean) items.get(position)).getPLOT_NU() + "\"," +
                            "\"BUILD_NU\":\"" + ((CheckRealStateDetailsBean) items.get(position)).getBUILD_NU() + "\"," +
                            "\"FLOOR_NU\":\"" + ((CheckRealStateDetailsBean) items.get(position)).getFLOOR_NU() + "\"," +
                            "\"FLAT_NU\":\"" + ((CheckRealStateDetailsBean) items.get(position)).getFLAT_NU() + "\"}";
                    // Rebuilt here because the shared title field holds the label of whichever row
                    // getView built last, and that need not be this one.
                    title = "البلدية " + ((CheckRealStateDetailsBean) items.get(position)).getMUN_NU() + " / " +
                            "القرية " + ((CheckRealStateDetailsBean) items.get(position)).getVILLAGE_NU() + " / " +
                            "الحوض " + ((CheckRealStateDetailsBean) items.get(position)).getBASIN_NU() + " / " +
                            "الحي " + ((CheckRealStateDetailsBean) items.get(position)).getSUBBASIN_NU() + " / " +
                            "اللوحة " + ((CheckRealStateDetailsBean) items.get(position)).getSHEET_NU() + " / " +
                            "القطعة " + ((CheckRealStateDetailsBean) items.get(position)).getPLOT_NU() + " / " +
                            "البناية " + ((CheckRealStateDetailsBean) items.get(position)).getBUILD_NU() + " / " +
                            "الطابق " + ((CheckRealStateDetailsBean) items.get(position)).getFLOOR_NU() + " / " +
                            "الشقة " + ((CheckRealStateDetailsBean) items.get(position)).getFLAT_NU();
                    i.putExtra("title", title);
                    i.putExtra("obj", obj);
                    // NEW_TASK is required because context need not be an Activity, and starting
                    // an activity from any other context needs this flag.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }


            }
        });
        return view;
    }
}
