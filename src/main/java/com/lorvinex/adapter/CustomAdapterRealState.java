/*
 * Lists real-estate records, one row per CheckRealStateDetailsBean, each showing labelled text
 * built from nine location numbers, MUN_NU through FLAT_NU. Tapping a row's details button either
 * shows an AlertWrong dialog, when the record's status code is "-901", or opens
 * RealStateDetails_Activity. That activity receives the same text as "title" and a JSON string of
 * the nine values as "obj". The activity field backs the dialog, while the context inflates rows
 * and starts the details screen.
 */
package com.lorvinex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvinex.R;
import com.lorvinex.activity.RealStateDetails_Activity;
import com.lorvinex.bean.CheckRealStateDetailsBean;
import com.lorvinex.dialog.AlertWrong;

import java.util.ArrayList;

public class CustomAdapterRealState extends BaseAdapter {

    ArrayList<CheckRealStateDetailsBean> arrayList;
    LayoutInflater inflater;
    Context context;
    ImageView detailsBtn;
    TextView tv;
    Activity activity;
    int size=0;
    /**
     * Holds the text of the row bound most recently; getView and every click overwrite it, which
     * is why the listener rebuilds it.
     */
    String txt;
    /**
     * Keeps the list by reference; getCount and getView read it on every call.
     */
    public CustomAdapterRealState(ArrayList<CheckRealStateDetailsBean> list, Context c, Activity activity){
        this.arrayList =list;
        this.context=c;
        this.activity = activity;
        inflater= LayoutInflater.from(c);
    }
    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a new row on every call without using convertView and stores the row's button and
     * text view in shared fields that the next call overwrites; the listener depends only on the
     * captured final position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        inflater=LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.first_row_realstate,parent,false);

        detailsBtn = (ImageView)view.findViewById(R.id.detailsBtn);
        tv = (TextView)view.findViewById(R.id.tv);


         // Each part is an Arabic label followed by its value, joined by " / "; a null value is
         // printed as "null".
         txt = "البلدية "+arrayList.get(position).getMUN_NU()+" / "+"القرية "+arrayList.get(position).getVILLAGE_NU()+" / "+"الحوض "+
                arrayList.get(position).getBASIN_NU()+" / "+"الحي "+arrayList.get(position).getSUBBASIN_NU()+" / "+"اللوحة "+arrayList.get(position).getSHEET_NU()+" / "+
                "القطعة "+arrayList.get(position).getPLOT_NU()+" / "+"البناية "+arrayList.get(position).getBUILD_NU()+" / "+"الطابق "+arrayList.get(position).getFLOOR_NU
                ()+" / "+"الشقة "+arrayList.get(position).getFLAT_NU();

        tv.setText(txt);
        detailsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A "-901" status gets a non-cancelable AlertWrong instead of the details screen;
                // getStatusCode must not return null here.
                if (arrayList.get(position).getStatusCode().equals("-901")){
                    final AlertWrong dialog = new AlertWrong(activity,activity);
                    dialog.setTitle("هذه القطعة خارج حدود أمانة عمان");

                    dialog.setCancelable(false);
                    dialog.show();

                }else {
                    Intent intent = new Intent(context,RealStateDetails_Activity.class);

                    // Builds the JSON by hand with every value quoted as a string; for example,
                    // MUN_NU 3 and VILLAGE_NU 12 begin it as {"MUN_NU":"3","VILLAGE_NU":"12", and
                    // so on through FLAT_NU.
                    final String json = "{"+"\"MUN_NU\":"+"\""+arrayList.get(position).getMUN_NU()+"\""+","+"\"VILLAGE_NU\":"+"\""+arrayList.get(position).getVILLAGE_NU()+"\""+","+"\"BASIN_NU\":"+"\""+
                            arrayList.get(position).getBASIN_NU()+"\""+","+"\"SUBBASIN_NU\":"+"\""+arrayList.get(position).getSUBBASIN_NU()
                            +"\""+","+"\"SHEET_NU\":"+"\""+arrayList.get(position).getSHEET_NU()+"\""+","+"\"PLOT_NU\":"+"\""+arrayList
                            .get(position).getPLOT_NU()+"\""+","+"\"BUILD_NU\":"+"\""+arrayList.get(position).getBUILD_NU()+"\""+","+"\"FLOOR_NU\":"+"\""+arrayList.get(position)
                            .getFLOOR_NU()+"\""+","+"\"FLAT_NU\":"+"\""+arrayList.get(position).getFLAT_NU()+"\""+"}";

                     // Rebuilt for this row because the shared txt field may hold another row's
                     // text by the time of the click.
                     txt = "البلدية "+arrayList.get(position).getMUN_NU()+" / "+"القرية "+arrayList.get(position).getVILLAGE_NU()+" / "+"الحوض "+
                            arrayList.get(position).getBASIN_NU()+" / "+"الحي "+arrayList.get(position).getSUBBASIN_NU()+" / "+"اللوحة "+arrayList.get(position).getSHEET_NU()+" / "+
                            "القطعة "+arrayList.get(position).getPLOT_NU()+" / "+"البناية "+arrayList.get(position).getBUILD_NU()+" / "+"الطابق "+arrayList.get(position).getFLOOR_NU
                            ()+" / "+"الشقة "+arrayList.get(position).getFLAT_NU();

                    intent.putExtra("title",txt);
                    intent.putExtra("obj",json);
                    // NEW_TASK lets startActivity work from the stored context even when it is not
                    // an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }



            }
        });

        return view;
    }
}
