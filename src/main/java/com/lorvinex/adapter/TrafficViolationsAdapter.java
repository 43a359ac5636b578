/*
 * Feeds a list with three kinds of rows built from two lists: position 0 is a summary row, the
 * next generalizations.size() positions show one generalization each, and the remaining positions
 * show one violation each. getView maps a position to the right list by subtracting the rows that
 * come before it. The summary row reads its total from the static TrafficViolationsActivity.Sum,
 * and violation links read the vehicle code and number from the same class. Violation rows can
 * copy a payment number to the clipboard and open camera or map pages in an external viewer.
 */
package com.lorvinex.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvinex.R;
import com.lorvinex.activity.TrafficViolationsActivity;
import com.lorvinex.bean.CheckCarsBean.CheckDetailsResponse;
import com.lorvinex.bean.CheckCarsBean.GeneralizationBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TrafficViolationsAdapter extends BaseAdapter{

    /**
     * Views of the row inflated most recently; each getView call overwrites them, so they point at
     * the current row only while that call runs.
     */
    TextView countViolationsTv,valueOfAllTv,epayForAllTv,generalizationDetails,generalizationGov,generalizationTv,generalizationCenter,generalizationDate,
            violationsDetailsTv,violationsNumTv,violationsEpayNumTv,violationsValueTv,violationsDateTv,violationsGovTv,violationsPlaceTv;
    private LinearLayout camViolationLin,locViolationLin;
    ImageView copyBtn,camBtn,locationBtn;
    /**
     * Set once in the constructor and not recomputed, so later changes to either list do not
     * change the row count.
     */
    int size=0;
    /**
     * Scratch strings shared by all rows and click listeners; each holds whatever was written
     * last, from any row.
     */
    String curr,currCode,part1,part2,ticketNum,vehCode,vehNo,firstUrl,secUrl,small,npr,ECOLLECTION_NO;
    ArrayList<GeneralizationBean> generalizations;
    ArrayList<CheckDetailsResponse> checkDetails;
    Context context;
    LayoutInflater inflater;
    LinearLayout placeLin;
    /**
     * Index into checkDetails of the violation row built last.
     */
    int x;


    public TrafficViolationsAdapter(ArrayList<CheckDetailsResponse> checkDetails,
                                    ArrayList<GeneralizationBean> generalization, Context context){
        this.checkDetails = checkDetails;
        this.context = context;
        generalizations = generalization;
        // One summary row plus one row per generalization plus one per violation; e.g. 3
        // violations and 2 generalizations give 6 rows. Both lists must be non-null here.
        size = checkDetails.size()+generalization.size()+1;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int i) {
        // Indexes checkDetails by the raw list position, without the row offset that getView
        // applies.
        return checkDetails.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView( final int i, View view, ViewGroup viewGroup) {

        // Each branch inflates a fresh layout instead of reusing view, because a recycled view may
        // be any of the three row types.
        if (i==0){
            inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.first_row_violations, viewGroup,false);

            countViolationsTv = (TextView) view.findViewById(R.id.countOfviolations);
            valueOfAllTv = (TextView) view.findViewById(R.id.valueViolations);
            epayForAllTv = (TextView) view.findViewById(R.id.epayForAllViolations);
            generalizationTv = (TextView) view.findViewById(R.id.generalizationTv);
            copyBtn = (ImageView) view.findViewById(R.id.btnCopy);

            copyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Reads the summary's payment field at click time, which holds the first
                    // violation's UN_ID or "0" when there are none.
                    ClipData clip = ClipData.newPlainText("GAM",epayForAllTv.getText());
                    cm.setPrimaryClip(clip);
                    Toast.makeText(context,"تم نسخ رقم الدفع",Toast.LENGTH_LONG).show();
                }
            });

            if (!checkDetails.isEmpty()){
                // i is 0 in this branch, so this is the first violation's UN_ID, shown as the
                // payment number for all violations.
                epayForAllTv.setText(checkDetails.get(i).getUN_ID());
                countViolationsTv.setText(""+checkDetails.size());
                // The total is not summed from this list; it comes from
                // TrafficViolationsActivity.Sum.
                valueOfAllTv.setText(TrafficViolationsActivity.Sum+" دينار");
            } else {
                epayForAllTv.setText("0");
                countViolationsTv.setText("لا يوجد مخالفات");
                valueOfAllTv.setText("0 دينار");
            }
            // Shows only whether any generalization exists, not how many.
            if (!generalizations.isEmpty()){
                generalizationTv.setText("يوجد تعاميم على هذه المركبة");
            } else {
                generalizationTv.setText("لا يوجد تعاميم على هذه المركبة");
            }


        } else if (i < (generalizations.size())+1){
            inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.generalization_row_car_details, viewGroup,false);
            generalizationDetails = (TextView) view.findViewById(R.id.generalizationDetailsTv);
            generalizationDate = (TextView) view.findViewById(R.id.generalizationDateTv);
            generalizationCenter = (TextView) view.findViewById(R.id.generalizationCenterTv);
            generalizationGov = (TextView) view.findViewById(R.id.generalizationGovTv);

            // i - 1 skips the summary row; e.g. with 2 generalizations, positions 1 and 2 show
            // generalizations 0 and 1.
            generalizationDetails.setText(generalizations.get(i - 1).getNOTE());
            generalizationGov.setText(generalizations.get(i - 1).getGOV_NAME());
            generalizationCenter.setText(generalizations.get(i - 1).getCENTER_NAME());
            generalizationDate.setText(generalizations.get(i - 1).getENTRY_DATE());

        } else if (i< size) {
            // Violation rows cover positions generalizations.size()+1 through size-1.
            inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.details_carsviolations_listrow, viewGroup, false);

            violationsDetailsTv = (TextView) view.findViewById(R.id.violationsDetailsTv);
            violationsNumTv = (TextView) view.findViewById(R.id.violationsNumTv);
            violationsDateTv = (TextView) view.findViewById(R.id.violationsDateTv);
            violationsEpayNumTv = (TextView) view.findViewById(R.id.violationsEpayNumTv);
            violationsGovTv = (TextView) view.findViewById(R.id.violationsGovTv);
            violationsPlaceTv = (TextView) view.findViewById(R.id.violationsPlaceTv);
            violationsValueTv = (TextView) view.findViewById(R.id.violationsValueTv);
            placeLin = (LinearLayout) view.findViewById(R.id.placeLin);
            camBtn = (ImageView) view.findViewById(R.id.camBtn);
            locationBtn = (ImageView) view.findViewById(R.id.locationBtn);
            camViolationLin = (LinearLayout) view.findViewById(R.id.camViolationLin);
            locViolationLin = (LinearLayout) view.findViewById(R.id.locViolationLin);
            copyBtn = (ImageView) view.findViewById(R.id.btnCopy);

            copyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The violation index is computed from the captured position at click time;
                    // with 2 generalizations, position 3 copies violation 0's ECOLLECTION_NO.
                    ClipData clip = ClipData.newPlainText("GAM",checkDetails.get(i - generalizations.size() - 1).getECOLLECTION_NO());
                    cm.setPrimaryClip(clip);
                    Toast.makeText(context,"تم نسخ رقم الدفع",Toast.LENGTH_LONG).show();
                }
            });

            // Converts the position to a violation index; e.g. position 5 with 2 generalizations
            // gives 5 - 2 - 1 = 2.
            x = i - (generalizations).size()-1;
            // the listeners below must use this row's violation, not the one rendered last
            final int row = x;

            Log.e("ArrayList = ",""+(checkDetails).size());
            Log.e("x = ",""+x);

                // The ECOLLECTION_NO field receives UN_ID, while the visible payment number below
                // shows getECOLLECTION_NO.
                ECOLLECTION_NO = checkDetails.get(x).getUN_ID();
                violationsDetailsTv.setText(checkDetails.get(x).getTKT_DESC1());
                violationsValueTv.setText(checkDetails.get(x).getEPAY_TKT_AMT() + " دينار");
                violationsDateTv.setText(checkDetails.get(x).getTKT_DATE());
                violationsEpayNumTv.setText(checkDetails.get(x).getECOLLECTION_NO());
                violationsGovTv.setText(checkDetails.get(x).getGOV_NAME());
                violationsNumTv.setText(checkDetails.get(x).getTiketsNumber());

                // An empty road hides the whole place section; getADDR_ROAD must not be null here,
                // since equals is called on it.
                if (!checkDetails.get(x).getADDR_ROAD().equals("")){
                    violationsPlaceTv.setText(checkDetails.get(x).getADDR_ROAD());
                } else {
                    placeLin.setVisibility(View.GONE);
                }


                // Any exception inside, such as a ticket number without a space, a second part
                // shorter than two characters or an unparsable date, is logged and stops the
                // remaining link setup for this row.
                try {
                    // the camera links depend on the letter and digit that start the second part of the ticket number
                    String[] separated = checkDetails.get(x).getTiketsNumber().split(" ");
                    part1 = separated[0];
                    // Needs at least one space in the ticket number, otherwise the index throws
                    // and control jumps to the catch.
                    part2 = separated[1];
                    String ticketLetter = part2.substring(0,1);
                    String ticketDigit = part2.substring(1,2);

                    Log.e("1",""+ticketLetter);
                    Log.e("2",""+ticketDigit);

                    // Only tickets whose second part begins with ب followed by 9 get these
                    // buttons, each made visible only when its reference fields are non-null.
                    if (ticketLetter.equals("ب") && ticketDigit.equals("9")) {
                        // Visibility depends on getLtrref_no, but the link that opens comes from
                        // getImgpath.
                        if (checkDetails.get(x).getLtrref_no() != null) {
                            camViolationLin.setVisibility(View.VISIBLE);
                            camBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    firstUrl = checkDetails.get(row).getImgpath();
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(firstUrl));
                                    Log.e("fURL", firstUrl);
                                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context
                                    // is not an Activity.
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(i);
                                }
                            });
                        }

                        // Both coordinates must be non-null to show the location button, though
                        // the link itself comes from getMappath.
                        if (checkDetails.get(x).getLtrx_coordinate() != null && checkDetails.get(x).getLtry_coordinate() != null) {
                            locViolationLin.setVisibility(View.VISIBLE);
                            locationBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    firstUrl = checkDetails.get(row).getMappath();
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(firstUrl));
                                    Log.e("fURL", firstUrl);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(i);
                                }
                            });
                        }
                    }

                    // When CURR_EDDITION equals "18" a camera link is built from the ticket date
                    // and incident id; it runs after the block above and replaces any camera
                    // listener set there.
                    if (checkDetails.get(x).getCURR_EDDITION().equals("18")){

                    SimpleDateFormat dateformatYYYY = new SimpleDateFormat("yyyy");
                    SimpleDateFormat dateformatMM = new SimpleDateFormat("mm");
                    SimpleDateFormat dateformatDD = new SimpleDateFormat("dd");
                    String STR_vToDate = checkDetails.get(x).getTKT_DATE();
                    Calendar c = Calendar.getInstance();
                    Date datemsg = null;
                    // Only the year parse result is kept, in datemsg; the other two parses keep
                    // nothing, but a ParseException from any of them still jumps to the catch.
                    datemsg = dateformatYYYY.parse(STR_vToDate);
                    dateformatMM.parse(STR_vToDate);
                    dateformatDD.parse(STR_vToDate);


                        Log.e("DATE",""+dateformatYYYY.format(datemsg));
                        Log.e("DATE",""+c.get(Calendar.YEAR));

                    // TKT_DATE is split on slashes, and its first, second and third parts become
                    // dd, mm and yyyy; fewer than two slashes throws into the catch.
                    String date1[] = checkDetails.get(x).getTKT_DATE().split("/") ;
                    String dd = date1[0];
                    String mm = date1[1];
                    String yyyy = date1[2];
                    // camNewUrl is effectively final, which lets the anonymous listener below
                    // capture it.
                    String camNewUrl = "https://www.amman.jo/tkts/tdskpro.aspx?year="+yyyy+"&mnth="+mm+"&day="+dd+"&incedent="+checkDetails.get(x).getINCIDENTID();
                    Log.e("ERO",camNewUrl);
                    camViolationLin.setVisibility(View.VISIBLE);
                    camBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(camNewUrl));
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        }
                    });
                }

                    // The ticket number is split again, independently of the checks above; a match
                    // here replaces any camera listener already set.
                    String[] separated1 = checkDetails.get(x).getTiketsNumber().split(" ");
                    String prt1 = separated1[0];
                    String prt2 = separated1[1];
                    String stringNo = prt2.substring(0, 1);
                    String stringNo1 = prt2.substring(1, 2);
                    // && binds tighter than ||, so this reads as (ك and 5) or (ك and 9).
                    if (stringNo.equals("ك") && stringNo1.equals("5") || (stringNo.equals("ك") && stringNo1.equals("9"))) {
                        camViolationLin.setVisibility(View.VISIBLE);
                        camBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Image names are read at click time from this row's own
                                // violation, via row.
                                small = checkDetails.get(row).getSMALL_IMAGE();
                                npr = checkDetails.get(row).getNPR_IMAGE();
                                vehCode = TrafficViolationsActivity.vehCode;
                                vehNo = TrafficViolationsActivity.vehNo;
                                ticketNum = checkDetails.get(row).getTiketsNumber();
                                String[] separated = checkDetails.get(row).getTiketsNumber().split(" ");
                                part1 = separated[0];
                                part2 = separated[1];
                                part2.substring(0, 1);
                                // currCode is the character right after the first letter of the
                                // second part, e.g. the 5 or 9 that matched above.
                                currCode = part2.substring(1, 2);

                                // If either image name is empty the link carries curr and vehicle
                                // code; otherwise it carries the ticket's npr and small image
                                // names instead.
                                if (small.equals("") || npr.equals("")) {
                                    firstUrl = "https://www.amman.jo/tkts/default.aspx?t=" + part1 + "&veh_no=" + vehNo + "&curr=" + currCode + "&vehcode=" + vehCode;
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(firstUrl));
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(i);
                                } else {
                                    secUrl = "https://www.amman.jo/tkts/syn.aspx?t=" + part1 + "&veh_no=" + vehNo + "&nbr=" + npr + "&small=" + small;
                                    Log.e("secURL", secUrl);
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(secUrl));
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(i);
                                }
                            }
                        });
                    }

            }catch (Exception e) {Log.e("Error",""+e);}
        }
        // Each position below size returns a freshly inflated row; a position at or beyond size
        // returns the passed view unchanged.
        return view;
    }


}
