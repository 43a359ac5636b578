/*
 * Turns one vehicle check into list rows for a ListView. Row 0 is a summary of the check. Rows 1
 * to g show the g entries of `generalizations`. The rest show one `checkDetails` entry each.
 * `getView` inflates a new layout for every row and fills it from the two lists passed to the
 * constructor. It also reads the total and the vehicle identifiers from static fields on
 * `TrafficViolationsActivity`. Buttons on the rows copy payment numbers to the clipboard or open
 * web pages through ACTION_VIEW intents. Which buttons appear depends on the ticket number's
 * letter and digit, the edition field and the presence of reference and coordinate data.
 */
package app.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.core.DebugLog;
import com.lorvinex.R;
import com.lorvinex.activity.TrafficViolationsActivity;
import com.lorvinex.bean.CheckCarsBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CheckCarsAdapter extends BaseAdapter {

    Context context;
    /**
     * Raw list whose entries `getView` casts to `CheckCarsBean.CheckDetailsResponse`; these fill
     * the rows that come after the generalization rows.
     */
    ArrayList checkDetails;
    /**
     * Raw list whose entries are cast to `CheckCarsBean.GeneralizationBean`; these fill rows 1 to
     * `generalizations.size()`.
     */
    ArrayList generalizations;
    int itemCount = 0;
    String imageUrl;
    String secondUrl;

    String smallImage;
    String nprImage;
    String vehicleCode;
    String vehicleNo;
    String ticketNumber;
    String ticketPrefix;
    String currentTicketCode;
    String currentTicketDigit;

    int position;
    String unId;

    TextView entryDateView;
    TextView noteView;

    TextView centerView;
    TextView govNameView;
    TextView statusView;

    TextView countView;
    TextView totalView;
    TextView unIdView;

    TextView ticketDescView;
    TextView dateView;
    TextView receiptView;
    TextView govView;
    TextView ticketNumberView;

    LinearLayout addressLayout;
    TextView addressView;
    TextView amountView;

    LayoutInflater inflater;

    private LinearLayout imageLayout;
    ImageView imageButton;

    private LinearLayout mapLayout;
    ImageView mapButton;

    ImageView copyButton;

    //Constructor
    public CheckCarsAdapter(ArrayList checkDetails, ArrayList generalizations, Context context) {
        this.checkDetails = checkDetails;
        this.context = context;
        this.generalizations = generalizations;
        // The extra 1 is the summary row, so there is always at least one row, even when both
        // lists are empty. For example, 2 generalizations and 3 details give 6 rows.
        this.itemCount = checkDetails.size() + generalizations.size() + 1;

        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // Fixed when the adapter is built; later changes to either list are not reflected here.
        return itemCount;
    }

    @Override
    public Object getItem(int i) {
        return checkDetails.get(i);
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        // The row index picks the layout: 0 is the summary, the next `generalizations.size()` rows
        // are generalizations, and the rest are check details.
        if (i == 0) {

            //check status view
            inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.check_result_status, viewGroup, false);

            countView = (TextView) view.findViewById(R.id.text_view_count);
            totalView = view.findViewById(R.id.check_total);
            unIdView = view.findViewById(R.id.un_id_number);
            statusView = view.findViewById(R.id.state);
            copyButton = (ImageView) view.findViewById(R.id.copyButton);

            //copy Un_ID
            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Copies whatever the summary's UN_ID view currently shows, so it copies "0"
                    // when there are no details.
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Payment", unIdView.getText());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, "تم نسخ رقم الدفع", Toast.LENGTH_LONG).show();

                }
            });

            if (!checkDetails.isEmpty()) {

                // `i` is 0 here, so the payment ID shown comes from the first detail entry.
                unIdView.setText(((CheckCarsBean.CheckDetailsResponse)checkDetails.get(i)).getUN_ID());

                countView.setText(checkDetails.size() + "");
                // The total is not summed from the list; it comes from the static `totalAmount` on
                // `TrafficViolationsActivity`.
                totalView.setText(TrafficViolationsActivity.totalAmount + " دينار");
            } else {
                unIdView.setText("0");
                countView.setText("لا يوجد مخالفات");
                totalView.setText("0 دينار");
            }

            // This text only says whether any generalizations exist; the count is not shown.
            if (!generalizations.isEmpty()) {
                statusView.setText("يوجد تعاميم على هذه المركبة");
            } else
                statusView.setText("لا يوجد تعاميم على هذه المركبة");

        } else if (i < generalizations.size() + 1) {

            // Row `i` maps to generalization `i - 1` because row 0 is taken by the summary.
            inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.check_result_generalization_item, viewGroup, false);

            noteView = (TextView) view.findViewById(R.id.note_view);
            entryDateView = (TextView) view.findViewById(R.id.entry_view);
            centerView = (TextView) view.findViewById(R.id.center_view);
            govNameView = (TextView) view.findViewById(R.id.gov_name);

            // Each getter result is set directly as the text, with no formatting.
            noteView.setText(((CheckCarsBean.GeneralizationBean)generalizations.get(i - 1)).getNOTE());
            govNameView.setText(((CheckCarsBean.GeneralizationBean)generalizations.get(i - 1)).getGOV_NAME());
            centerView.setText(((CheckCarsBean.GeneralizationBean)generalizations.get(i - 1)).getCENTER_NAME());
            entryDateView.setText(((CheckCarsBean.GeneralizationBean)generalizations.get(i - 1)).getENTRY_DATE());


        } else if (i < itemCount) {

            // Detail rows cover the indices from `generalizations.size() + 1` up to `itemCount -
            // 1`.
            inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.check_result_part_item, viewGroup, false);

            ticketDescView = (TextView) view.findViewById(R.id.tiket_desc);
            ticketNumberView = (TextView) view.findViewById(R.id.tiket_no);

            dateView = (TextView) view.findViewById(R.id.date);
            receiptView = (TextView) view.findViewById(R.id.licence_view);
            govView = (TextView) view.findViewById(R.id.gov_view);
            addressView = (TextView) view.findViewById(R.id.address_view);
            amountView = (TextView) view.findViewById(R.id.tiket_amount);

            // check address null layout
            addressLayout = view.findViewById(R.id.address_layout);
            //image links layout
            imageButton = view.findViewById(R.id.imageButton);
            mapButton = view.findViewById(R.id.mapButton);

            imageLayout = view.findViewById(R.id.image_layout);
            mapLayout = view.findViewById(R.id.map_layout);

            //copy collection number
            copyButton = (ImageView) view.findViewById(R.id.copyButton);
            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The detail index is worked out again at click time from the captured `i`,
                    // using the same offset as `position` below.
                    ClipData clip = ClipData.newPlainText("Payment", ((CheckCarsBean.CheckDetailsResponse)checkDetails.get(i - generalizations.size() - 1)).getECOLLECTION_NO());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, "تم نسخ رقم الدفع", Toast.LENGTH_LONG).show();

                }
            });

            // index into the check details, after the status row and the generalization rows
            final int position = i - generalizations.size() - 1;
            // With 2 generalizations, row 4 maps to detail index 4 - 2 - 1 = 1.
            DebugLog.log("ArrayList = ", "" + checkDetails.size());

            DebugLog.log("x = ", "" + position);
            unId = ((CheckCarsBean.CheckDetailsResponse)checkDetails.get(position)).getUN_ID();
            ticketDescView.setText(((CheckCarsBean.CheckDetailsResponse)checkDetails.get(position)).getTKT_DESC1());
            amountView.setText(((CheckCarsBean.CheckDetailsResponse)checkDetails.get(position)).getEPAY_TKT_AMT() + " دينار");
            dateView.setText(((CheckCarsBean.CheckDetailsResponse)checkDetails.get(position)).getTKT_DATE());
            receiptView.setText(((CheckCarsBean.CheckDetailsResponse)checkDetails.get(position)).getECOLLECTION_NO());
            govView.setText(((CheckCarsBean.CheckDetailsResponse)checkDetails.get(position)).getGOV_NAME());
            ticketNumberView.setText(((CheckCarsBean.CheckDetailsResponse)checkDetails.get(position)).getTiketsNumber());

            // An empty road hides the whole address block instead of showing a blank line.
            if (!((CheckCarsBean.CheckDetailsResponse)checkDetails.get(position)).getADDR_ROAD().equals("")) {
                addressView.setText(((CheckCarsBean.CheckDetailsResponse)checkDetails.get(position)).getADDR_ROAD());
            } else {
                addressLayout.setVisibility(View.GONE);
            }

            // Any exception in the ticket and date handling below is caught and logged. For
            // example, a ticket number without a space or a date that cannot be parsed ends up
            // here. The image and map buttons set up after the failing step then stay as the
            // layout defines them.
            try {
                // The ticket number is split on a space: the first token is the prefix, and the
                // second must have at least two characters. For "123 X5", the prefix is "123", the
                // letter is "X" and the digit is "5".
                String[] partsOfTicket = ((CheckCarsBean.CheckDetailsResponse)checkDetails.get(position)).getTiketsNumber().split(" ");
                ticketPrefix = partsOfTicket[0];
                String ticketCode = partsOfTicket[1];
                String ticketLetter = ticketCode.substring(0, 1);
                String ticketDigit = ticketCode.substring(1, 2);
                DebugLog.log("1", "" + ticketLetter);
                DebugLog.log("2", "" + ticketDigit);

                // Image and map buttons are offered for this letter and digit pair only.
                if (ticketLetter.equals("ب") && ticketDigit.equals("9")) {
                    // A non-null reference number is what makes the image button visible; the
                    // image path itself is read only when the button is clicked.
                    if (((CheckCarsBean.CheckDetailsResponse)checkDetails.get(position)).getLtrref_no() != null) {
                        //show layout
                        imageLayout.setVisibility(View.VISIBLE);
                        imageButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Stores the path in the shared `imageUrl` field on each click, so
                                // the field holds whichever row was clicked last.
                                imageUrl = ((CheckCarsBean.CheckDetailsResponse)checkDetails.get(position)).getImgpath();
                                Intent fImage = new Intent(Intent.ACTION_VIEW);
                                fImage.setData(Uri.parse(imageUrl));
                                DebugLog.log("fURL", imageUrl);
                                // NEW_TASK is set because the adapter's Context may not be an
                                // Activity, and starting an activity from a non-Activity context
                                // requires this flag.
                                fImage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(fImage);

                            }
                        });


                    }

                    // check map coordinates
                    if (((CheckCarsBean.CheckDetailsResponse)checkDetails.get(position)).getLtrx_coordinate() != null && ((CheckCarsBean.CheckDetailsResponse)checkDetails.get(position)).getLtry_coordinate() != null) {
                        //show layout
                        mapLayout.setVisibility(View.VISIBLE);

                        // The map button is shown only when both coordinates are non-null; the
                        // link opened is `getMappath`, not the coordinates.
                        mapButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Reuses the `imageUrl` field for the map path, overwriting any
                                // image path stored by another click.
                                imageUrl = ((CheckCarsBean.CheckDetailsResponse)checkDetails.get(position)).getMappath();

                                Intent fImage = new Intent(Intent.ACTION_VIEW);
                                fImage.setData(Uri.parse(imageUrl));
                                DebugLog.log("fURL", imageUrl);
                                fImage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(fImage);

                            }
                        });
                    }


                }

                // This check runs independently of the letter test above. If it matches, the
                // listener set here replaces the image listener set earlier, since a view holds
                // only one click listener.
                if (((CheckCarsBean.CheckDetailsResponse)checkDetails.get(position)).getCURR_EDDITION().equals("18")) {

                    SimpleDateFormat yearDate = new SimpleDateFormat("yyyy");
                    SimpleDateFormat monthDate = new SimpleDateFormat("mm");
                    SimpleDateFormat dayDate = new SimpleDateFormat("dd");

                    String date = ((CheckCarsBean.CheckDetailsResponse)checkDetails.get(position)).getTKT_DATE();
                    Calendar calendar = Calendar.getInstance();
                    // The parse results are used only for logging; a parse failure throws and
                    // skips to the catch block.
                    Date parsedDate = yearDate.parse(date);
                    monthDate.parse(date);
                    dayDate.parse(date);

                    DebugLog.log("DATE", yearDate.format(parsedDate));
                    DebugLog.log("DATE", "" + calendar.get(Calendar.YEAR));

                    // The date is split on "/" as day, month, then year, and the parts go
                    // unchanged into the query string.
                    String[] datePart = ((CheckCarsBean.CheckDetailsResponse)checkDetails.get(position)).getTKT_DATE().split("/");
                    String day = datePart[0];
                    String month = datePart[1];
                    String year = datePart[2];

                    // Builds a query with year, month, day and the incident ID; `url` is captured
                    // by the click listener below.
                    StringBuilder sbUrl = new StringBuilder();
                    sbUrl.append("https://www.portal.example/tkts/tdskpro.aspx?year=");
                    sbUrl.append(year);
                    sbUrl.append("&mnth=");
                    sbUrl.append(month);
                    sbUrl.append("&day=");
                    sbUrl.append(day);
                    sbUrl.append("&incedent=");
                    sbUrl.append(((CheckCarsBean.CheckDetailsResponse)checkDetails.get(position)).getINCIDENTID());

                    String url = sbUrl.toString();
                    DebugLog.log("ERO", url);

                    //show layout
                    imageLayout.setVisibility(View.VISIBLE);

                    imageButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);

                        }

                    });


                }

                // The ticket number is split again with the same rules as above, so a malformed
                // number would already have failed earlier.
                String[] secondPartsOfTicket = ((CheckCarsBean.CheckDetailsResponse)checkDetails.get(position)).getTiketsNumber().split(" ");
                String sTicketPrefix = secondPartsOfTicket[0];
                String sTicketCode = secondPartsOfTicket[1];
                String sTicketLetter = sTicketCode.substring(0, 1);
                String sTicketDigit = sTicketCode.substring(1, 2);

                // Matches the same letter with digit 5 or 9. Because this listener is set last, it
                // replaces any image listener from the earlier branches for this row.
                if ((sTicketLetter.equals("ك") && sTicketDigit.equals("5")) || (sTicketLetter.equals("ك") && sTicketDigit.equals("9"))) {

                    //show layout
                    imageLayout.setVisibility(View.VISIBLE);

                    // All values are read at click time, including the vehicle number and code
                    // from static fields on `TrafficViolationsActivity`, so they reflect that
                    // activity's values at the moment of the click.
                    imageButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            smallImage = ((CheckCarsBean.CheckDetailsResponse)checkDetails.get(position)).getSMALL_IMAGE();
                            nprImage = ((CheckCarsBean.CheckDetailsResponse)checkDetails.get(position)).getNPR_IMAGE();
                            vehicleCode = TrafficViolationsActivity.vehicleCode;
                            vehicleNo = TrafficViolationsActivity.vehicleNumber;
                            ticketNumber = ((CheckCarsBean.CheckDetailsResponse)checkDetails.get(position)).getTiketsNumber();
                            String[] values = ((CheckCarsBean.CheckDetailsResponse)checkDetails.get(position)).getTiketsNumber().split(" ");
                            ticketPrefix = values[0];
                            currentTicketCode = values[1];
                            String extra = currentTicketCode.substring(0, 1);
                            currentTicketDigit = currentTicketCode.substring(1, 2);


                            // When both the small image and the plate image are non-empty, their
                            // values go into the link. Otherwise a different link is built from
                            // the ticket digit and the vehicle code.
                            if (!smallImage.equals("") && !nprImage.equals("")) {
                                StringBuilder sb = new StringBuilder();
                                sb.append("https://www.portal.example/tkts/syn.aspx?");
                                sb.append("t=");
                                sb.append(ticketPrefix);
                                sb.append("&veh_no=");
                                sb.append(vehicleNo);
                                sb.append("&nbr=");
                                sb.append(nprImage);
                                sb.append("&small=");
                                sb.append(smallImage);

                                secondUrl = sb.toString();
                                DebugLog.log("secURL", secondUrl);

                                Intent sImage = new Intent(Intent.ACTION_VIEW);
                                sImage.setData(Uri.parse(secondUrl));
                                sImage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(sImage);
                            } else {

                                // This fallback link uses `currentTicketDigit`, which is the
                                // second character of the ticket code worked out above.
                                StringBuilder sb = new StringBuilder();
                                sb.append("https://www.portal.example/tkts/default.aspx?");
                                sb.append("t=");
                                sb.append(ticketPrefix);
                                sb.append("&veh_no=");
                                sb.append(vehicleNo);
                                sb.append("&curr=");
                                sb.append(currentTicketDigit);
                                sb.append("&vehcode=");
                                sb.append(vehicleCode);
                                imageUrl = sb.toString();

                                Intent fImage = new Intent(Intent.ACTION_VIEW);
                                fImage.setData(Uri.parse(imageUrl));
                                fImage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(fImage);
                            }
                        }
                    });
                }

            } catch (Exception e) {
                // Only the exception text is logged; the row is still returned with whatever was
                // filled in before the failure.
                DebugLog.log("Error", "" + e);
            }
        }
        // A fresh view is inflated for each row, so the recycled `view` argument is ignored; with
        // three or more rows, the final `else if` never lets a row reach this line unfilled.
        return view;
    }
}
