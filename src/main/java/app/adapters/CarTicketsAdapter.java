/*
 * Drives a two-group expandable list for one vehicle: group 0 lists its tickets and group 1 its
 * generalizations, with header text taken from the groups list. The list calls getChildrenCount
 * before it builds children, and that call sets noTicketsFlag or noGeneralizationsFlag.
 * getChildView then reads the flag to choose between one placeholder row and real rows, so these
 * two methods share state and must run in that order. Ticket rows fill text views from
 * CheckCarsBean.CheckDetailsResponse. Depending on the edition and the code inside the ticket
 * number, they attach listeners that open a report, image or map link through an ACTION_VIEW
 * intent. Those listeners write shared String fields such as ticketNo and currency, and each click
 * overwrites them.
 */
package app.adapters;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.core.DebugLog;
import app.core.UserPrefs;

import com.lorvinex.R;
import com.lorvinex.activity.CarsDetailsActivity;
import com.lorvinex.bean.CheckCarsBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CarTicketsAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Backing list for group 0; child positions index straight into it.
     */
    ArrayList<CheckCarsBean.CheckDetailsResponse> tickets;
    ArrayList<CheckCarsBean.GeneralizationBean> generalizations;
    /**
     * Header values, cast to String in getGroupView; its size is the group count, though only
     * positions 0 and 1 ever get child rows.
     */
    private List groups;
    int currentGroup = 0;
    Activity activity;
    UserPrefs userPrefs;
    /**
     * Raw size of whichever list getChildrenCount counted last.
     */
    int childCount;
    /**
     * Scratch values written by the report-icon listeners when tapped, so they always hold the
     * data of the last clicked row.
     */
    String vehicleCode, vehicleNo, smallImage, nprImage, secureUrl, fallbackUrl, ticketNumber, ticketNo, ticketCode, currency;
    /**
     * Set by getChildrenCount when the matching list is empty, so getChildView draws a single
     * placeholder row in place of data.
     */
    Boolean noTicketsFlag = false, noGeneralizationsFlag = false;

    public CarTicketsAdapter(Context context, List groups, ArrayList<CheckCarsBean.CheckDetailsResponse> tickets, ArrayList<CheckCarsBean.GeneralizationBean> generalizations, Activity activity) {
        this.context = context;
        this.groups = groups;
        this.tickets = tickets;
        this.activity = activity;
        this.generalizations = generalizations;
        userPrefs = new UserPrefs(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Falls back to 0 for any group other than the two known ones
        Object child = 0;

        if (groupPosition == 0) {
            child = tickets.get(childPosition);
        } else if (groupPosition == 1) {
            child = generalizations.get(childPosition);
        }
        return child;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // All children of a group share the group's position as their id; hasStableIds returns
        // false, so the list does not depend on these ids.
        return groupPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        currentGroup = groupPosition;

        if (groupPosition == 0) {
            // The flag reflects the latest getChildrenCount(0); when the ticket list is empty, the
            // placeholder is the only child, at position 0.
            if (noTicketsFlag) {
                DebugLog.log("ON_If", "IF");
                convertView = (LayoutInflater.from(context))
                        .inflate(R.layout.spinner_empty_data, parent, false);
                TextView tv_empty_data = convertView
                        .findViewById(R.id.tv_empty_data);
                tv_empty_data.setVisibility(View.VISIBLE);
                tv_empty_data.setText(context.getResources().getString(R.string.empty_data));
                return convertView;
            } else {
                DebugLog.log("i1", childPosition + "");
                DebugLog.log("i", groupPosition + "");


                // Rows are inflated fresh on every call, so visibility and listeners set below
                // start from the layout defaults for each ticket.
                convertView = (LayoutInflater.from(context))
                        .inflate(R.layout.cars_tickets_row, parent, false);
                final TextView tv_ticket_description = (TextView) convertView
                        .findViewById(R.id.tv_ticket_description);
                final TextView tv_ticket_no = (TextView) convertView
                        .findViewById(R.id.tv_ticket_no);
                final TextView tv_amount = (TextView) convertView
                        .findViewById(R.id.tv_amount);
                final TextView tv_ticket_date = (TextView) convertView
                        .findViewById(R.id.tv_ticket_date);
                final TextView tv_ticket_address = (TextView) convertView
                        .findViewById(R.id.tv_ticket_address);
                final TextView tv_gov_name = (TextView) convertView
                        .findViewById(R.id.tv_gov_name);
                final TextView tv_cash_no = (TextView) convertView
                        .findViewById(R.id.tv_cash_no);

                final LinearLayout ll_accident_details = (LinearLayout) convertView.findViewById(R.id.ll_accident_details);
                final LinearLayout ll_check_location = (LinearLayout) convertView.findViewById(R.id.ll_check_location);
                ImageView ib_copy = (ImageView) convertView
                        .findViewById(R.id.ib_copy);
                final LinearLayout ll_tv_other_ref = (LinearLayout) convertView
                        .findViewById(R.id.ll_tv_other_ref);
                final ImageView iv_tickets_details_report_noti = (ImageView) convertView.findViewById(R.id.iv_tickets_details_report_noti);
                final ImageView live_location = (ImageView) convertView.findViewById(R.id.live_location);


                // Copies this row's ECOLLECTION_NO to the clipboard as plain text and confirms
                // with a long toast. Because childPosition is final, the listener reads the right
                // ticket when clicked.
                ib_copy.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("CityServices", "" + tickets.get(childPosition).getECOLLECTION_NO());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context,
                                "" + "تم نسخ رقم الدفع", Toast.LENGTH_LONG)
                                .show();
                    }
                });
                tv_ticket_description.setText(tickets.get(childPosition).getTKT_DESC1());
                tv_ticket_no.setText(""
                        + tickets.get(childPosition).getTiketsNumber());
                tv_amount.setText(tickets.get(childPosition).getEPAY_TKT_AMT()
                        + " " + "دينار");
                tv_ticket_date.setText(tickets.get(childPosition).getTKT_DATE());
                // An empty ADDR_ROAD hides the whole ll_tv_other_ref block instead of filling the
                // address text.
                if (tickets.get(childPosition).getADDR_ROAD().equals("")) {
                    ll_tv_other_ref.setVisibility(View.GONE);
                } else {
                    tv_ticket_address.setText(tickets.get(childPosition).getADDR_ROAD());
                }
                tv_gov_name.setText(tickets.get(childPosition).getGOV_NAME());
                tv_cash_no.setText(tickets.get(childPosition).getECOLLECTION_NO());

                // Anything thrown below is logged and the row is still returned with whatever was
                // set before the failure. Examples are a ticket number without a space or a date
                // without two slashes.
                try {
                    // Edition "18" tickets get a report link built from the date and INCIDENTID;
                    // the Date values parsed here are only logged.
                    if (tickets.get(childPosition).getCURR_EDDITION().equals("18")) {
                        DateFormat format1 = new SimpleDateFormat("yyyy");
                        DateFormat format2 = new SimpleDateFormat("mm");
                        DateFormat format3 = new SimpleDateFormat("dd");
                        final String date = tickets.get(childPosition).getTKT_DATE();
                        Calendar cal = Calendar.getInstance();
                        Date year = format1.parse(date);
                        Date month = format2.parse(date);
                        Date day = format3.parse(date);
                        DebugLog.log("DATE", format1.format(year));
                        DebugLog.log("DATE", cal.get(Calendar.YEAR) + "");
                        // Ticket date is day/month/year
                        String[] strings = tickets.get(childPosition).getTKT_DATE().split("/");
                        String day_ = strings[0];
                        String month_ = strings[1];
                        String year_ = strings[2];
                        // The first, second and third slash-separated parts of TKT_DATE go into
                        // the day, mnth and year parameters, followed by the incident id.
                        String reportUrl = "https://www.city-services.example/tkts/tdskpro.aspx?year=" + year_ + "&mnth=" + month_ + "&day=" + day_ + "&incedent=" + tickets.get(childPosition).getINCIDENTID();
                        DebugLog.log("ERO", reportUrl);
                        ll_accident_details.setVisibility(View.VISIBLE);
                        // reportUrl is effectively final, so the anonymous listener can capture
                        // it. NEW_TASK is set because context need not be an Activity, and
                        // starting an activity from any other context requires that flag.
                        iv_tickets_details_report_noti.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(reportUrl));
                                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(myIntent);
                            }
                        });
                    }


                    // Ticket numbers are split as number, space, code: "1234 ك5" gives ticketNo
                    // "1234", ticketLetter "ك" and ticketDigit "5". These locals shadow the
                    // same-named fields, which are not touched here.
                    String[] fullNo = (tickets.get(childPosition).getTiketsNumber()).split(" ");
                    String ticketNo = fullNo[0];
                    String ticketCode = fullNo[1];
                    String ticketLetter = ticketCode.substring(0, 1);
                    String ticketDigit = ticketCode.substring(1, 2);
                    DebugLog.log("1", ticketLetter + "");
                    DebugLog.log("2", ticketDigit + "");


                    // && binds tighter than ||, so this reads as letter ك with digit 5, or letter
                    // ك with digit 9. If the edition branch above already attached a listener,
                    // this one replaces it, since a view keeps only one click listener.
                    if (ticketLetter.equals("ك") && ticketDigit.equals("5") || ticketLetter.equals("ك") && ticketDigit.equals("9")) {
                        ll_accident_details.setVisibility(View.VISIBLE);
                        iv_tickets_details_report_noti.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Everything is re-read at click time from the tickets list and
                                // stored in the shared fields before the link is chosen.
                                smallImage = tickets.get(childPosition).getSMALL_IMAGE();
                                nprImage = tickets.get(childPosition).getNPR_IMAGE();
                                // vehCode and vehNo are static fields of CarsDetailsActivity, read
                                // when clicked, so they carry that activity's current values.
                                vehicleCode = CarsDetailsActivity.vehCode + "";
                                vehicleNo = CarsDetailsActivity.vehNo + "";
                                ticketNumber = tickets.get(childPosition).getTiketsNumber();
                                final String[] fullNo = (tickets.get(childPosition).getTiketsNumber()).split(" ");
                                CarTicketsAdapter.this.ticketNo = fullNo[0];
                                CarTicketsAdapter.this.ticketCode = fullNo[1];
                                String s = CarTicketsAdapter.this.ticketCode.substring(0, 1);
                                currency = CarTicketsAdapter.this.ticketCode.substring(1, 2);
                                // If either image value is an empty string, the link carries
                                // ticket number, vehicle number, the code's second character
                                // (currency) and vehicle code. Otherwise it carries both image
                                // values in place of currency and vehicle code.
                                if (smallImage.equals("") || nprImage.equals("")) {
                                    fallbackUrl = "https://www.city-services.example/tkts/default.aspx?t=" + CarTicketsAdapter.this.ticketNo + "&veh_no=" + vehicleNo + "&curr=" + currency + "&vehcode=" + vehicleCode;
                                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl));
                                    DebugLog.log("fURL", fallbackUrl);
                                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(myIntent);
                                } else {

                                    secureUrl = "https://www.city-services.example/tkts/syn.aspx?t=" + CarTicketsAdapter.this.ticketNo + "&veh_no=" + vehicleNo + "&nbr=" + nprImage + "&small=" + smallImage;
                                    DebugLog.log("secURL", secureUrl);
                                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(secureUrl));
                                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(myIntent);
                                }
                            }
                        });
                    } else if (ticketDigit.equals("9") && ticketLetter.equals("ب")) {
                        // A non-null Ltrref_no enables the report icon, which opens the ticket's
                        // Imgpath exactly as given.
                        if (tickets.get(childPosition).getLtrref_no() != null) {
                            ll_accident_details.setVisibility(View.VISIBLE);
                            iv_tickets_details_report_noti.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    fallbackUrl = tickets.get(childPosition).getImgpath();


                                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl));
                                    DebugLog.log("fURL", fallbackUrl);
                                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(myIntent);


                                }
                            });
                        }
                        // Both coordinates must be non-null to show the location block; the link
                        // opened is Mappath, not one built from the coordinates.
                        if (tickets.get(childPosition).getLtrx_coordinate() != null && tickets.get(childPosition).getLtry_coordinate() != null) {
                            ll_check_location.setVisibility(View.VISIBLE);
                            live_location.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    fallbackUrl = tickets.get(childPosition).getMappath();
                                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl));
                                    DebugLog.log("fURL", fallbackUrl);
                                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(myIntent);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    DebugLog.log("ERROR Adapter", e + "");
                }

                return convertView;
            }
        } else if (groupPosition == 1) {
            // Same placeholder rule as tickets, driven by noGeneralizationsFlag from
            // getChildrenCount(1).
            if (noGeneralizationsFlag) {
                DebugLog.log("ON_If", "IF");
                convertView = (LayoutInflater.from(context))
                        .inflate(R.layout.spinner_empty_data, parent, false);
                TextView tv_empty_data = convertView
                        .findViewById(R.id.tv_empty_data);
                tv_empty_data.setVisibility(View.VISIBLE);
                // Unlike the ticket placeholder, this message is hard-coded rather than read from
                // resources.
                tv_empty_data.setText("لا يوجد تعاميم على هذه السيارة");
                return convertView;
            } else {
                // Generalization rows only display GOV_NAME, NOTE, CENTER_NAME and ENTRY_DATE and
                // carry no listeners.
                convertView = (LayoutInflater.from(context))
                        .inflate(R.layout.cars_generalizations_row, parent, false);
                final TextView tv_note = (TextView) convertView
                        .findViewById(R.id.tv_note);
                final TextView tv_date = (TextView) convertView
                        .findViewById(R.id.tv_date);
                TextView tv_circulars = (TextView) convertView
                        .findViewById(R.id.tv_circulars);
                TextView tv_branch1 = (TextView) convertView
                        .findViewById(R.id.tv_branch1);


                tv_branch1.setText(generalizations.get(childPosition).getGOV_NAME());
                tv_note.setText(generalizations.get(childPosition).getNOTE());
                tv_circulars.setText(generalizations.get(childPosition).getCENTER_NAME());
                tv_date.setText(generalizations.get(childPosition).getENTRY_DATE());


                return convertView;
            }

        }
        // Reached only for a group other than 0 or 1; getChildrenCount gives those groups no
        // children, so the passed view comes back unchanged.
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int c = 0;
        DebugLog.log("getChildrenCount", groupPosition + "");

        // The size is logged inside a try because a null generalizations list would throw here;
        // the catch only logs it.
        try {
            DebugLog.log("size", generalizations.size() + "");
        } catch (Exception e) {
            DebugLog.log("ERror", e + "");
        }
        // An empty group still shows one row with the "no data" message
        if (groupPosition == 0) {
            // Example: 0 tickets sets noTicketsFlag and returns 1, while 3 tickets clears it and
            // returns 3; childCount keeps the raw size either way.
            childCount = tickets.size();
            if (childCount == 0) {
                noTicketsFlag = true;
                c = 1;
            } else {
                noTicketsFlag = false;
                c = tickets.size();
            }
        } else if (groupPosition == 1) {
            childCount = generalizations.size();
            if (childCount == 0) {
                noGeneralizationsFlag = true;
                c = 1;
            } else {
                noGeneralizationsFlag = false;
                c = generalizations.size();
            }
        } else {
            // Groups beyond the two known ones get no rows, so getChildView is never asked to
            // build them.
            c = 0;
        }
        return c;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        // Headers must be Strings; any other type in groups throws ClassCastException here.
        String headerText = (String) getGroup(groupPosition);

        // Unlike child rows, header views are reused when the list passes one back. Every property
        // must therefore be set on both paths, as the typeface is.
        if (convertView == null) {
            convertView = (LayoutInflater.from(context)).inflate(
                    R.layout.tab_tickets_row, parent, false);
        }

        TextView tv_tabs = (TextView) convertView.findViewById(R.id.tv_tabs);

        tv_tabs.setText(headerText);

        // Bold marks the expanded group and normal the collapsed ones.
        if (isExpanded)
            tv_tabs.setTypeface(null, Typeface.BOLD);
        else
            tv_tabs.setTypeface(null, Typeface.NORMAL);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children cannot be selected, so taps reach only the copy, report and location views
        // through their own listeners.
        return false;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

}
