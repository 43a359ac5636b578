/*
 * Feeds an expandable list with two groups: group 0 shows a car's ticket records
 * (CheckDetailsResponse) and group 1 its GeneralizationBean records, each with a single
 * placeholder row when its list is empty. getChildrenCount sets the emptyCars and
 * emptyGeneralization flags that getChildView later reads, so a group's children must be counted
 * before its rows are drawn. Each ticket row fills its text fields. Depending on CURR_EDDITION and
 * on the letter and digit inside the ticket number, it may also show camera or location buttons
 * whose listeners open a URL with an ACTION_VIEW intent. Several of those listeners write their
 * URL pieces into shared adapter fields rather than locals.
 */
package com.lorvinex.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvinex.R;
import com.lorvinex.activity.CarsDetailsActivity;
import com.lorvinex.bean.CheckCarsBean;
import com.lorvinex.utility.Preferances;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CarDetailsExpandableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    /**
     * Group titles; the group count comes from this list's size, but only positions 0 and 1 get
     * real rows.
     */
    private List<String> header;
    /**
     * Ticket records for group 0, indexed by child position; the click listeners reread entries
     * from it when clicked, not when the row is bound.
     */
    ArrayList<CheckCarsBean.CheckDetailsResponse> arrayListCars;
    ArrayList<CheckCarsBean.GeneralizationBean> generalizations;
    ImageButton detailsBtn;
    int size;
    int position = 0;
    Activity activity;
    RelativeLayout addBtn;
    /**
     * Set by getChildrenCount when the matching list is empty and read by getChildView to choose
     * the placeholder layout; both start false.
     */
    Boolean emptyCars=false,emptyGeneralization=false;
    /**
     * Scratch values written by the camera-button listeners while they build a URL; all rows share
     * them, so each click overwrites what the previous one left.
     */
    String firstUrl,part1,part2,secUrl,vehCode,vehNo,ticketNum,curr,currCode,small,npr;
    Preferances preferances;

    /**
     * Keeps the given lists by reference, so later changes to them show up on the next count or
     * bind; also creates a Preferances from the context.
     */
    public CarDetailsExpandableListAdapter(Context context, List<String> header, ArrayList<CheckCarsBean.CheckDetailsResponse> arrayList,
                                           ArrayList<CheckCarsBean.GeneralizationBean> generalizations, Activity activity) {
        this._context  = context;
        this.header    = header;
        this.arrayListCars = arrayList;
        this.activity = activity;
        this.generalizations = generalizations;
        preferances = new Preferances(context);
    }


    @Override
    public int getGroupCount() {
        return this.header.size();
    }

    /**
     * Returns the list size for groups 0 and 1, or 1 when that list is empty so that one
     * placeholder row is drawn. For example, three tickets give 3 with emptyCars false, and no
     * tickets give 1 with emptyCars true; any other group has no children.
     */
    @Override
    public int getChildrenCount(int groupPosition) {

        Log.e("getChildrenCount", groupPosition + "");
        try {
            Log.e("size",""+generalizations.size());
        }catch (Exception e){
            Log.e("ERror",""+e);
        }
        if (groupPosition==0) {
            size = arrayListCars.size();
            if(size==0) {
                emptyCars = true;
                return 1;
            }
            else {
                emptyCars = false;
                return arrayListCars.size();
            }
        }
        else if (groupPosition==1){
            size = generalizations.size();
            if (size==0){
                emptyGeneralization=true;
                return 1;
            }
            else{
                emptyGeneralization = false;
                return generalizations.size();
            }
        }
            return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.header.get(groupPosition);
    }

    /**
     * Group 0 maps to a ticket and group 1 to a generalization; any other group yields the Integer
     * 0. A placeholder row has no object behind it, so asking for child 0 of an empty list throws
     * an IndexOutOfBoundsException.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {

        if (groupPosition==0){
            return this.arrayListCars.get(childPosition);
        }else if (groupPosition==1){
            return  this.generalizations.get(childPosition);
        }
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Reuses convertView when one is given and resets the typeface on every call, bold while
     * expanded and normal otherwise, so a recycled header never keeps the previous style.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.header_row_car_details, parent, false);
        }

        TextView headerTv = (TextView) convertView.findViewById(R.id.titleTv);
        headerTv.setText(headerTitle);

        if (isExpanded){
           headerTv.setTypeface(null, Typeface.BOLD);
        }else {
            headerTv.setTypeface(null, Typeface.NORMAL);
        }

        return convertView;

    }
    /**
     * Here position is the group position. For groups 0 and 1 each call inflates a fresh row and
     * ignores convertView, so the visibility and listeners set below always start from the
     * layout's defaults.
     */
    @Override
    public View getChildView(final int position, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {



        // Records the last group drawn; inside this method the parameter shadows the field.
        this.position = position;
        if (position==0){ // Cars Violations
            // Relies on getChildrenCount having already run for group 0 to set this flag.
            if (emptyCars){
                Log.e("ON_If","IF");
                View v = null;
                LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = infalInflater.inflate(R.layout.no_car_row_layout, parent, false);
                TextView noCarTv = (TextView)v.findViewById(R.id.noCarTv);
                noCarTv.setVisibility(View.VISIBLE);
                noCarTv.setText(_context.getResources().getString(R.string.noCarRegestered));

                return v;
            }else {
                Log.e("i1",""+childPosition);
                Log.e("i",""+position);
                View v = null;
                LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = infalInflater.inflate(R.layout.details_carsviolations_listrow, parent, false);
                TextView detailsTv = (TextView) v.findViewById(R.id.violationsDetailsTv);
                TextView numTv = (TextView) v.findViewById(R.id.violationsNumTv);
                TextView valueTv = (TextView) v.findViewById(R.id.violationsValueTv);
                TextView dateTv = (TextView) v.findViewById(R.id.violationsDateTv);
                TextView placeTv = (TextView) v.findViewById(R.id.violationsPlaceTv);
                TextView govTv = (TextView) v.findViewById(R.id.violationsGovTv);
                TextView epayNumTv = (TextView) v.findViewById(R.id.violationsEpayNumTv);
                final LinearLayout camLayout = (LinearLayout)v.findViewById(R.id.camViolationLin);
                final LinearLayout locLayout = (LinearLayout)v.findViewById(R.id.locViolationLin);
                ImageView copyBtn = (ImageView)v.findViewById(R.id.btnCopy);
                LinearLayout locLin=(LinearLayout)v.findViewById(R.id.placeLin);

                final ImageView camBtn = (ImageView)v.findViewById(R.id.camBtn);
                final ImageView locationBtn = (ImageView)v.findViewById(R.id.locationBtn);
                // Copies the row's ECOLLECTION_NO to the clipboard as plain text and shows a long
                // toast.
                copyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager clipboard = (ClipboardManager) _context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("GAM", ""+arrayListCars.get(childPosition).getECOLLECTION_NO());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(_context, "تم نسخ رقم الدفع", Toast.LENGTH_LONG).show();
                    }
                });



                detailsTv.setText(arrayListCars.get(childPosition).getTKT_DESC1());
                // Shows the raw ticket number; its space-separated parts are parsed further down
                // to pick the buttons.
                numTv.setText(""+arrayListCars.get(childPosition).getTiketsNumber());
                valueTv.setText(arrayListCars.get(childPosition).getEPAY_TKT_AMT()+" دينار");
                dateTv.setText(arrayListCars.get(childPosition).getTKT_DATE());



                // An empty road hides the whole place row; otherwise the road text is filled in.
                if(arrayListCars.get(childPosition).getADDR_ROAD().equals("")){
                    locLin.setVisibility(View.GONE);
                }
                else {
                    placeTv.setText(arrayListCars.get(childPosition).getADDR_ROAD());
                }


                govTv.setText(arrayListCars.get(childPosition).getGOV_NAME());
                epayNumTv.setText(arrayListCars.get(childPosition).getECOLLECTION_NO());


                // Any exception in this block is logged, for example a ticket number with no
                // space, which leaves subParts[1] out of range. The row is still returned, with
                // the text already set and any buttons wired before the failure.
                try {
                    // Rows whose CURR_EDDITION is "18" get a camera button whose URL carries the
                    // ticket's day, month, year and INCIDENTID. If the date parsing throws, the
                    // catch also skips the ticket-number checks below.
                    if (arrayListCars.get(childPosition).getCURR_EDDITION().equals("18")){

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
                        SimpleDateFormat sdf2= new SimpleDateFormat("mm");
                        SimpleDateFormat sdf3= new SimpleDateFormat("dd");


                        String dateStr = arrayListCars.get(childPosition).getTKT_DATE();
                        Calendar calendar = Calendar.getInstance();
                        // These parse results are only logged; the day, month and year used in the
                        // URL come from the split below.
                        Date date = sdf.parse(dateStr);
                        sdf2.parse(dateStr);
                        sdf3.parse(dateStr);
                        Log.e("DATE", "" + sdf.format(date));
                        Log.e("DATE", "" + calendar.get(Calendar.YEAR));

                        // ticket date is day/month/year
                        String parts =  arrayListCars.get(childPosition).getTKT_DATE();
                        // TKT_DATE is split on "/" into day, month and year in that order; fewer
                        // than three parts throw and land in the catch.
                        String[] subParts = parts.split("/");
                        String day = subParts[0];
                        String month = subParts[1];
                        String year = subParts[2];

                        final String camNewUrl = "https://www.municipality.example/tkts/tdskpro.aspx?year="+year+"&mnth="+month+"&day="+day+"&incedent="+arrayListCars.get(childPosition).getINCIDENTID();
                        Log.e("ERO",camNewUrl);
                        camLayout.setVisibility(View.VISIBLE);
                        // camNewUrl is built once at bind time and captured by the listener, so
                        // the URL reflects the row as it was when drawn.
                        camBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(camNewUrl));
                                // FLAG_ACTIVITY_NEW_TASK lets the view intent start from the
                                // stored context even when that context is not an Activity.
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                _context.startActivity(i);
                            }
                        });
                }
                    // The ticket number is split on a space: the first character of the second
                    // part is the letter and its second character is the digit that choose a
                    // branch. For "123 X5", part1 is "123", the letter is "X" and the digit is
                    // "5".
                    String parts =  arrayListCars.get(childPosition).getTiketsNumber();
                    String[] subParts = parts.split(" ");
                    String part1 = subParts[0];
                    String part2 = subParts[1];
                    String ticketLetter = part2.substring(0,1);
                    String ticketDigit = part2.substring(1,2);
                    Log.e("1",""+ticketLetter);
                    Log.e("2",""+ticketDigit);
                    // The letter ك with digit 5 or 9 shows the camera button. setOnClickListener
                    // replaces any earlier listener, so this one wins over the "18" listener when
                    // both apply.
                    if((ticketLetter.equals("ك") && ticketDigit.equals("5") )|| (ticketLetter.equals("ك") && ticketDigit.equals("9"))){
                        camLayout.setVisibility(View.VISIBLE);

                        camBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                // The image names, the ticket number, and CarsDetailsActivity's
                                // static veh_code and veh_no are all read at click time, so the
                                // URL uses their values at that moment.
                                small = arrayListCars.get(childPosition).getSMALL_IMAGE();
                                npr = arrayListCars.get(childPosition).getNPR_IMAGE();
                                vehCode = ""+ CarsDetailsActivity.veh_code;
                                vehNo = ""+CarsDetailsActivity.veh_no;
                                ticketNum = arrayListCars.get(childPosition).getTiketsNumber();
                                String parts =  arrayListCars.get(childPosition).getTiketsNumber();
                                String[] subParts = parts.split(" ");
                                // Qualified with the adapter because an unqualified name would
                                // resolve to the enclosing method's local of the same name, which
                                // a listener may not assign.
                                CarDetailsExpandableListAdapter.this.part1 = subParts[0];
                                CarDetailsExpandableListAdapter.this.part2 = subParts[1];
                                part2.substring(0,1);
                                // part2 here is the bind-time local captured from above, not the
                                // field just set; both hold the second part of the same ticket
                                // number unless the list changed in between. currCode is its
                                // second character, for example "5" for "X5".
                                currCode = part2.substring(1,2);


                                // use the image viewer when both images are available
                                if (!small.equals("") && !npr.equals("")){


                                    // The image-viewer URL carries part1, vehNo and the npr and
                                    // small image names.
                                    secUrl = "https://www.municipality.example/tkts/syn.aspx?t="+part1+"&veh_no="+vehNo+"&nbr="+npr+"&small="+small;
                                    Log.e("secURL",secUrl);
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(secUrl));
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                    _context.startActivity(i);
                                }
                                else{

                                    // Without both image names, the URL carries part1, vehNo,
                                    // currCode and vehCode instead.
                                    firstUrl = "https://www.municipality.example/tkts/default.aspx?t="+part1+"&veh_no="+vehNo+"&curr="+currCode+"&vehcode="+vehCode;



                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(firstUrl));
                                    Log.e("fURL",firstUrl);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                    _context.startActivity(i);
                                }
                            }
                        });
                    }
                    else if((ticketLetter.equals("ب") && ticketDigit.equals("9"))){
                        // For the letter ب with digit 9, the camera button appears only when
                        // Ltrref_no is non-null, and it opens Imgpath exactly as given.
                        if (arrayListCars.get(childPosition).getLtrref_no()!=null){
                            camLayout.setVisibility(View.VISIBLE);

                            camBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    firstUrl = arrayListCars.get(childPosition).getImgpath();

                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(firstUrl));
                                    Log.e("fURL",firstUrl);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                    _context.startActivity(i);
                                }
                            });
                        }

                        // The location button needs both coordinates to be non-null; it opens
                        // Mappath rather than a URL built from the coordinates.
                        if(arrayListCars.get(childPosition).getLtrx_coordinate()!=null && arrayListCars.get(childPosition).getLtry_coordinate()!=null){
                            locLayout.setVisibility(View.VISIBLE);
                            locationBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    firstUrl = arrayListCars.get(childPosition).getMappath();

                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(firstUrl));
                                    Log.e("fURL",firstUrl);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                    _context.startActivity(i);
                                }
                            });
                        }

                    }

                }catch(Exception e){
                    Log.e("ERROR Adapter",""+e);
                }

                return v;
            }
        }
        else  if (position==1){  // Generalization Cars
            // Relies on getChildrenCount(1) having set this flag; the placeholder reuses the
            // no-car layout with fixed text.
            if (emptyGeneralization){
                // there are no generalizations for this car
                Log.e("ON_If","IF");
                View v = null;
                LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = infalInflater.inflate(R.layout.no_car_row_layout, parent, false);
                TextView noCarTv = (TextView)v.findViewById(R.id.noCarTv);
                noCarTv.setVisibility(View.VISIBLE);
                noCarTv.setText("لا يوجد تعاميم على هذه السيارة");
                return v;
            }
            else {
                View v = null;
                LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Generalization rows are text only, filled from GOV_NAME, NOTE, CENTER_NAME and
                // ENTRY_DATE of the item at childPosition.
                v = infalInflater.inflate(R.layout.generalization_row_car_details, parent, false);

                TextView detailsTv = (TextView) v.findViewById(R.id.generalizationDetailsTv);
                TextView dateTv = (TextView) v.findViewById(R.id.generalizationDateTv);
                TextView centerTv = (TextView) v.findViewById(R.id.generalizationCenterTv);
                TextView govTv = (TextView) v.findViewById(R.id.generalizationGovTv);


                govTv.setText(generalizations.get(childPosition).getGOV_NAME());
                detailsTv.setText(generalizations.get(childPosition).getNOTE());
                centerTv.setText(generalizations.get(childPosition).getCENTER_NAME());

                dateTv.setText(generalizations.get(childPosition).getENTRY_DATE());


                return v;
            }
        }
        else // any other group
        {

            // getChildrenCount reports no children for these groups; the recycled view, which may
            // be null, is handed back unchanged.
            return convertView;
        }

    }

    /**
     * Child rows report themselves as non-selectable; the copy, camera and location buttons inside
     * them still handle their own clicks.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }



    /**
     * Only delegates to the base class, which keeps the observer so that notifyDataSetChanged
     * reaches it.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);


    }


}
