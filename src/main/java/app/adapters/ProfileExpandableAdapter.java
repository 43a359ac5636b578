/*
 * Feeds an ExpandableListView with four fixed groups of a user's profile records: cars at group 0,
 * real estate at 1, land at 2 and licenses at 3, with every child row read from the lists held by
 * the first ListOfArrayListBean in profileData. getChildrenCount works out per group whether its
 * list is empty and stores that in a flag, and getChildView then reads the flag to choose between
 * a message row, the count header at child 0 and a record row. Record rows pass deletes to the
 * OnDeleteListener, open detail screens, or send a Gson-built request through ServiceCaller. The
 * two static handlers turn such server responses into detail lists and launch the matching screen,
 * using the static hostActivity and appContext, so an adapter must be constructed before either
 * handler runs.
 */
package app.adapters;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.core.DebugLog;
import app.core.ServiceCaller;
import app.core.UserPrefs;
import app.dialog.NoticeDialog;
import com.lorvinex.interfaces.OnDeleteListener;
import com.lorvinex.interfaces.OnRequestFinish;

import com.lorvinex.R;
import com.lorvinex.activity.AddCarActivity;
import com.lorvinex.activity.AddLandProfile_Activity;
import com.lorvinex.activity.AddLicnActivity;
import com.lorvinex.activity.AddRealStateProfile_Activity;
import com.lorvinex.activity.CarsDetailsActivity;
import com.lorvinex.activity.LandDetailsList_Activity;
import com.lorvinex.activity.LicDetailsActivity;
import com.lorvinex.activity.MyProfileActivity;
import com.lorvinex.activity.RealStateFirstActivity;
import com.lorvinex.bean.CarsBean;
import com.lorvinex.bean.CheckRealStateBean;
import com.lorvinex.bean.CheckRealStateDetailsBean;
import com.lorvinex.bean.GetRealStateProfileBean;
import com.lorvinex.bean.LandChecksBean;
import com.lorvinex.bean.ListOfArrayListBean;
import com.lorvinex.bean.SelectLandMyProfileBean;
import com.lorvinex.bean.SelectLicMyProfileBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Besides being the list adapter, it receives request results through the OnRequestFinish methods
 * codeBack and callback.
 */
public class ProfileExpandableAdapter extends BaseExpandableListAdapter implements OnRequestFinish {
    /**
     * Header titles; their count is the group count, but child logic only knows positions 0 to 3,
     * so any further group gets no children.
     */
    private List groupTitles;
    /**
     * Scratch value holding the size last measured in getChildrenCount; it is overwritten on every
     * call.
     */
    int childCount;
    /**
     * Preference store that supplies the per-type maximum shown after the slash in each group's
     * count header.
     */
    UserPrefs profileCounts;
    /**
     * Static, so every instance shares it and the most recently constructed adapter decides which
     * activity the static response handlers use for dialogs.
     */
    static Activity hostActivity;
    /**
     * Only element 0 is read for rows; it carries the car, real estate, land and license lists
     * that back groups 0 to 3.
     */
    ArrayList profileData;
    /**
     * Receives onDelete with a type key ("c", "real", "land" or "l") and the record id as a
     * string; the adapter itself does not remove the row.
     */
    private OnDeleteListener listener;
    /**
     * Records the group of the child view built most recently.
     */
    int currentGroup = 0;

    /**
     * Position pair that callback uses to pick which car entry to remove after a successful
     * response; both start at 0.
     */
    int selectedGroup = 0;
    int selectedChild = 0;


    /**
     * Per-group empty flags written by getChildrenCount and read by getChildView. getChildView
     * therefore relies on getChildrenCount having run for the same group first.
     */
    Boolean carsEmpty = false;
    Boolean licEmpty = false;
    Boolean landEmpty = false;
    Boolean realStateEmpty = false;

    /**
     * Header TextView of the last count row built; it is replaced each time a header is inflated.
     */
    TextView countView;


    /**
     * Static result list, rebuilt on every handleRealStateResponse and passed to the next screen
     * as an extra.
     */
    static ArrayList realStateDetailsList;
    /**
     * Static result list, emptied by the constructor and rebuilt on every handleLandResponse.
     */
    static ArrayList landDetailsList;
    /**
     * Static context used to inflate rows, reach the clipboard and start activities, including
     * from the static handlers.
     */
    static Context appContext;
    /**
     * Replaced with a new empty list on each real estate details click.
     */
    ArrayList landList;
    /**
     * Row widgets below are overwritten for every row built. Listeners are attached right after
     * each assignment, so every row keeps the handler that was bound to its own position.
     */
    ImageView deleteIcon;
    RelativeLayout groupLayout;
    ImageButton detailsButton;
    /**
     * The last parsed land response is kept at class level so the catch block in
     * handleLandResponse can still try to log its Code.
     */
    static JSONArray responseArray;


    /**
     * The constructor writes the static context and activity fields, which makes the static
     * handlers usable from then on.
     */
    public ProfileExpandableAdapter(Context context, List groupTitles, ArrayList profileData, Activity activity, OnDeleteListener listener) {
        this.appContext = context;
        this.groupTitles = groupTitles;
        this.profileData = profileData;
        this.hostActivity = activity;
        this.listener = listener;
        profileCounts = new UserPrefs(context);
        // Starts from an empty land detail list, so nothing from an earlier adapter is carried
        // over.
        landDetailsList = new ArrayList();
    }

    @Override
    public int getGroupCount() {
        // One group per title; for example four titles give the cars, real estate, land and
        // license groups.
        return groupTitles.size();
    }

    /**
     * Status-code results are ignored here; only callback acts on a response.
     */
    @Override
    public void codeBack(int httpCode, String body) {
    }


    /**
     * All four flags start true. The add(null) branches in getChildView therefore run only after
     * something sets a flag to false.
     */
    boolean carPlaceholderAdded = true;
    boolean licPlaceholderAdded = true;
    boolean realStatePlaceholderAdded = true;
    boolean landPlaceholderAdded = true;

    /**
     * Expects a response array whose element 1 is an object with a Code field. Code 1 removes the
     * car at selectedChild from the cars list of profileData element selectedGroup.
     */
    @Override
    public void callback(JSONArray result, String message) {
        try {
            if (result.getJSONObject(1).getInt("Code") == 1) {
                ((ListOfArrayListBean) profileData.get(selectedGroup)).getCarsList().remove(selectedChild);

                // Both notifications are sent, so observers are told the data changed and also
                // that the current data set is invalid.
                notifyDataSetChanged();
                notifyDataSetInvalidated();
            }

        } catch (Exception e) {
            // A missing element, a missing Code or an out-of-range position is only logged, and
            // the list is left unchanged.
            DebugLog.log("ERROR", "" + e);
        }
    }

    /**
     * An empty list still reports one child so the group can expand to show a message row. For
     * example, 3 cars give 3 with carsEmpty false, and 0 cars give 1 with carsEmpty true.
     */
    @Override
    public int getChildrenCount(int groupPosition) {

        // Group order here is cars 0, real estate 1, land 2 and licenses 3. This matches getChild,
        // getChildView and getGroupView.
        if (groupPosition == 0) {
            //cars
            childCount = ((ListOfArrayListBean) profileData.get(0)).getCarsList().size();
            if (childCount == 0) {
                carsEmpty = true;
                return 1;
            } else {
                carsEmpty = false;
                return ((ListOfArrayListBean) profileData.get(0)).getCarsList().size();
            }

        } else if (groupPosition == 3) {
            //lic

            childCount = ((ListOfArrayListBean) profileData.get(0)).getLicArrayList().size();
            // The license branch has no try block, so an exception from the getter propagates to
            // the caller instead of returning 0.
            if (childCount == 0) {
                licEmpty = true;
                return 1;
            } else {
                licEmpty = false;
                return ((ListOfArrayListBean) profileData.get(0)).getLicArrayList().size();
            }

        } else if (groupPosition == 2) {
            //land
            try {
                // For land and real estate, any exception, such as a getter returning null so that
                // size() throws, is logged and the group shows no children at all.
                childCount = ((ListOfArrayListBean) profileData.get(0)).getLandArrayList().size();
                if (childCount == 0) {
                    landEmpty = true;
                    return 1;
                } else {
                    landEmpty = false;

                    return ((ListOfArrayListBean) profileData.get(0)).getLandArrayList().size();
                }

            } catch (Exception r) {
                DebugLog.log("ADAPTER_ERROR", "" + r);
                return 0;
            }

        } else if (groupPosition == 1) {
            //real state
            try {
                // Same empty-check pattern as land: a size of 0 sets the flag and reports one
                // message row.
                childCount = ((ListOfArrayListBean) profileData.get(0)).getRealStateArrayList().size();
                if (childCount == 0) {
                    realStateEmpty = true;
                    return 1;
                } else {
                    realStateEmpty = false;
                    return ((ListOfArrayListBean) profileData.get(0)).getRealStateArrayList().size();

                }
            } catch (Exception e) {
                DebugLog.log("ADAPTER_ERROR", "" + e);
                return 0;
            }
        }


        // Positions outside 0 to 3 have no children.
        return 0;
    }


    /**
     * Returns the raw list entry for the group; the entry at child 0 of a non-empty group is the
     * one the count header row sits on.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (groupPosition == 0) {
            return ((ListOfArrayListBean) profileData.get(0)).getCarsList().get(childPosition);
        }
        if (groupPosition == 1) {
            return ((ListOfArrayListBean) profileData.get(0)).getRealStateArrayList().get(childPosition);
        }
        if (groupPosition == 2) {
            return ((ListOfArrayListBean) profileData.get(0)).getLandArrayList().get(childPosition);
        }
        if (groupPosition == 3) {
            return ((ListOfArrayListBean) profileData.get(0)).getLicArrayList().get(childPosition);
        }

        // Unknown groups get the boxed Integer 0 rather than a record.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the group position, so all children of one group share an id; hasStableIds
        // reports false to match this.
        return groupPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {


        currentGroup = groupPosition;

        if (groupPosition == 0) {
            //cars group

            DebugLog.log("i1", "" + childPosition);
            DebugLog.log("i", "" + groupPosition);


            // The empty flag from getChildrenCount wins over position, so child 0 of an empty
            // group is the message row, not the count header.
            if (carsEmpty) {
                DebugLog.log("ON_If", "IF");
                LayoutInflater infalInflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.no_cars_item, parent, false);
                TextView noCarsText = (TextView) convertView.findViewById(R.id.no_car_text);

                // The message stays hidden unless MyProfileActivity flagged a car loading error.
                if (MyProfileActivity.carsError == true) {
                    noCarsText.setVisibility(View.VISIBLE);
                }


                // When the profile request ended with code -10, the server's message replaces the
                // default empty text.
                if (MyProfileActivity.responseCode == -10) {
                    noCarsText.setText(MyProfileActivity.responseMessage);
                } else {
                    noCarsText.setText(appContext.getResources().getString(R.string.no_cars));
                }
            } else if (childPosition == 0) {

                // Child 0 of a non-empty group is always the count header, so car records are
                // drawn only from position 1 on.
                LayoutInflater infalInflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.count_view, parent, false);

                // position 0 is the count header row, backed by a null entry
                if (!carPlaceholderAdded) {
                    ((ListOfArrayListBean) profileData.get(0)).getCarsList().add(null);
                    carPlaceholderAdded = true;
                }

                countView = convertView.findViewById(R.id.carText);
                // The count subtracts one for the header slot. For example, a car list of 4
                // entries shows 3 before the slash and the stored maximum after it, while children
                // 1 to 3 are car rows.
                countView.setText("عدد السيارات المسجلة " + (((ListOfArrayListBean) profileData.get(0)).getCarsList().size()-1) + " / " + profileCounts.getMaxCar()); // Decrement size;

            } else {
                // A fresh row is inflated on every call; convertView is never reused for children.
                LayoutInflater infalInflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.car_list_item, parent, false);

                final TextView carNumText = (TextView) convertView.findViewById(R.id.carNumText);
                final TextView payIDText = (TextView) convertView.findViewById(R.id.payID);
                final TextView ticketsText = (TextView) convertView.findViewById(R.id.ticketsCountText);
                final TextView carOwnerText = (TextView) convertView.findViewById(R.id.ownerNameText);
                final ImageView copyPAYID = (ImageView) convertView.findViewById(R.id.copyTextView);
                deleteIcon = (ImageView) convertView.findViewById(R.id.openDocumentImage);
                detailsButton = (ImageButton) convertView.findViewById(R.id.detailsButton);


                final int carCode = ((CarsBean) ((ListOfArrayListBean) profileData.get(0)).getCarsList().get(childPosition)).getVeh_code();

                // The displayed number joins vehicle code and vehicle number with a dash; for
                // example, code 12 and number 34567 give "12-34567".
                final String carNum = ((CarsBean) ((ListOfArrayListBean) profileData.get(0)).getCarsList().get(childPosition)).getVeh_code() + "-" + ((CarsBean) ((ListOfArrayListBean) profileData.get(groupPosition)).getCarsList().get(childPosition)).getVEH_NO();
                DebugLog.log("x", carNum);

                carNumText.setText(carNum);
                // Concatenating with an empty string makes setText receive text, not a number that
                // TextView would treat as a resource id.
                ticketsText.setText(""+((CarsBean) ((ListOfArrayListBean) profileData.get(0)).getCarsList().get(childPosition)).getTicketsNu());

                payIDText.setText(((CarsBean) ((ListOfArrayListBean) profileData.get(0)).getCarsList().get(childPosition)).getUN_ID());
                carOwnerText.setText(((CarsBean) ((ListOfArrayListBean) profileData.get(0)).getCarsList().get(childPosition)).getCarOwner());

                deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The delete request is identified by the car's CuID, sent under type key
                        // "c".
                        listener.onDelete("c", ((CarsBean) ((ListOfArrayListBean) profileData.get(groupPosition)).getCarsList().get(childPosition)).getCuID() + "");
                    }
                });

                copyPAYID.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Copies the car's payment id (UN_ID) to the system clipboard as plain
                        // text, then confirms with a long toast.
                        ClipboardManager clipboard = (ClipboardManager) appContext.getSystemService(
                                Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("GAM", ((CarsBean) ((ListOfArrayListBean) profileData.get(0)).getCarsList().get(childPosition)).getUN_ID() + "");
                        clipboard.setPrimaryClip(clip);

                        Toast.makeText(appContext, "تم نسخ رقم الدفع", Toast.LENGTH_LONG).show();
                    }
                });

                detailsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The details screen receives vehicle code, vehicle number and
                        // registration number as extras.
                        Intent intent = new Intent(appContext, CarsDetailsActivity.class);
                        intent.putExtra("veh_code", ((CarsBean) ((ListOfArrayListBean) profileData.get(0)).getCarsList().get(childPosition)).getVeh_code());
                        intent.putExtra("veh_no", ((CarsBean) ((ListOfArrayListBean) profileData.get(0)).getCarsList().get(childPosition)).getVEH_NO());
                        intent.putExtra("reg_id", ((CarsBean) ((ListOfArrayListBean) profileData.get(0)).getCarsList().get(childPosition)).getRegNum());

                        DebugLog.log("x", "" + ((CarsBean) ((ListOfArrayListBean) profileData.get(0)).getCarsList().get(childPosition)).getVeh_code());
                        DebugLog.log("veh_no", "" + ((CarsBean) ((ListOfArrayListBean) profileData.get(0)).getCarsList().get(childPosition)).getVEH_NO());
                        DebugLog.log("reg_id", "" + ((CarsBean) ((ListOfArrayListBean) profileData.get(0)).getCarsList().get(childPosition)).getRegNum());

                        // Started from the host activity rather than the context, so no new-task
                        // flag is needed.
                        hostActivity.startActivity(intent);
                    }
                });


            }
        } else if (groupPosition == 1) {
            //real state group
            if (realStateEmpty) {
                DebugLog.log("ON_If", "IF");
                LayoutInflater infalInflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.no_cars_item, parent, false);
                TextView noCarsText = (TextView) convertView.findViewById(R.id.no_car_text);

                // Same message rules as the cars group, but gated on the real estate error flag
                // and using its own fixed text.
                if (MyProfileActivity.realStateError == true) {
                    noCarsText.setVisibility(View.VISIBLE);
                }


                if (MyProfileActivity.responseCode == -10) {
                    noCarsText.setText(MyProfileActivity.responseMessage);
                } else {
                    noCarsText.setText("لا يوجد مسقفات مسجلة");
                }


            } else if (childPosition == 0) {

                LayoutInflater infalInflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.count_view, parent, false);

                // Unlike the cars branch, the flag is set to true whether or not the null entry
                // was added.
                if (!realStatePlaceholderAdded) {
                    ((ListOfArrayListBean) profileData.get(0)).getRealStateArrayList().add(null);

                }
                realStatePlaceholderAdded = true;

                countView = convertView.findViewById(R.id.carText);
                // Header count is the list size minus the header slot, shown against the stored
                // real estate maximum.
                countView.setText("عدد العقارات المسجلة " + (((ListOfArrayListBean) profileData.get(0)).getRealStateArrayList().size()-1) + " / " + profileCounts.getMaxReal()); // Decrement size;
            } else {
                LayoutInflater infalInflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.real_state_profile_item, parent, false);


                final TextView carNumText = (TextView) convertView.findViewById(R.id.carNumText);
                final TextView carOwnerText = (TextView) convertView.findViewById(R.id.ticketsCountText);
                deleteIcon = (ImageView) convertView.findViewById(R.id.openDocumentImage);
                // The row shows the record's national number and its owner.
                carNumText.setText("" + ((GetRealStateProfileBean) ((ListOfArrayListBean) profileData.get(0)).getRealStateArrayList().get(childPosition)).getNatNu());
                carOwnerText.setText("" + ((GetRealStateProfileBean) ((ListOfArrayListBean) profileData.get(0)).getRealStateArrayList().get(childPosition)).getOwner());

                // The lookup and the delete call are wrapped, so a bad position or cast is logged
                // instead of crashing the click.
                deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String guid = ((GetRealStateProfileBean) ((ListOfArrayListBean) profileData.get(0)).getRealStateArrayList().get(childPosition)).getGuidID() + "";

                            listener.onDelete("real", guid);
                        } catch (Exception e) {
                            DebugLog.log("ERROR", "" + e);
                        }
                    }
                });

                detailsButton = (ImageButton) convertView.findViewById(R.id.detailsButton);
                detailsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resets landList before each details request.
                        landList = new ArrayList();

                        ServiceCaller caller = new ServiceCaller("https://www.amman.jo/gam_publish/api/Land/SelectLand", hostActivity, appContext, null);
                        CheckRealStateBean checkReal = new CheckRealStateBean();

                        // The request body carries the card id and national number of this record,
                        // is serialised by Gson and handed to ServiceCaller.loadDocument.
                        checkReal.setCardID(((GetRealStateProfileBean) ((ListOfArrayListBean) profileData.get(0)).getRealStateArrayList().get(childPosition)).getCardID());
                        checkReal.setNatNU(((GetRealStateProfileBean) ((ListOfArrayListBean) profileData.get(0)).getRealStateArrayList().get(childPosition)).getNatNu());


                        Gson gson = new Gson();
                        String json = gson.toJson(checkReal);
                        DebugLog.log("json", json);


                        caller.loadDocument(json);


                    }
                });
            }


        } else if (groupPosition == 2) {
            //land group
            if (landEmpty) {
                DebugLog.log("ON_If", "IF");
                LayoutInflater infalInflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.no_cars_item, parent, false);
                TextView noCarsText = (TextView) convertView.findViewById(R.id.no_car_text);

                if (MyProfileActivity.landError == true) {
                    noCarsText.setVisibility(View.VISIBLE);
                }


                if (MyProfileActivity.responseCode == -10) {
                    noCarsText.setText(MyProfileActivity.responseMessage);
                } else {
                    noCarsText.setText("لا يوجد أراضي مسجلة في ملفك");
                }


            } else if (childPosition == 0) {

                LayoutInflater infalInflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.count_view, parent, false);

                if (!landPlaceholderAdded) {
                    ((ListOfArrayListBean) profileData.get(0)).getLandArrayList().add(null);

                }
                landPlaceholderAdded = true;
                countView = convertView.findViewById(R.id.carText);
                countView.setText("عدد الأراضي المسجلة " + (((ListOfArrayListBean) profileData.get(0)).getLandArrayList().size()-1) + " / " + profileCounts.getMaxLand()); // Decrement size;

            } else {
                LayoutInflater infalInflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Land rows show district, village, basin, sub-basin, plot and owner taken from
                // SelectLandMyProfileBean.
                convertView = infalInflater.inflate(R.layout.land_profile_item, parent, false);


                deleteIcon = (ImageView) convertView.findViewById(R.id.openDocumentImage);

                final TextView villageText = (TextView) convertView.findViewById(R.id.villageText);
                final TextView basinText = (TextView) convertView.findViewById(R.id.basinText);
                final TextView subBasinText = (TextView) convertView.findViewById(R.id.subBasinText);
                final TextView plotText = (TextView) convertView.findViewById(R.id.plotText);
                final TextView districtText = (TextView) convertView.findViewById(R.id.districtText);
                detailsButton = (ImageButton) convertView.findViewById(R.id.detailsButton);


                detailsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds a land check from this plot's five location numbers and passes it
                        // as JSON to ServiceCaller.openDigitalDocument.
                        ServiceCaller caller = new ServiceCaller("https://www.amman.jo/gam_publish/api/Tax/SelectPieceDetails", hostActivity, appContext, null);
                        LandChecksBean.GetLandCheck landCheck = new LandChecksBean.GetLandCheck();
                        // The bean stores these numbers as strings; each must be a plain decimal
                        // integer, since Integer.parseInt throws NumberFormatException otherwise,
                        // and nothing here catches it.
                        landCheck.setDISTRICT_NUM(Integer.parseInt(((SelectLandMyProfileBean) ((ListOfArrayListBean) profileData.get(0)).getLandArrayList().get(childPosition)).getDISTRICT_NUM()));
                        landCheck.setVILLAGE_NUM(Integer.parseInt(((SelectLandMyProfileBean) ((ListOfArrayListBean) profileData.get(0)).getLandArrayList().get(childPosition)).getVILLAGE_NUM()));
                        landCheck.setBASIN_NUMBER(Integer.parseInt(((SelectLandMyProfileBean) ((ListOfArrayListBean) profileData.get(0)).getLandArrayList().get(childPosition)).getBASIN_NUMBER()));
                        landCheck.setSUB_BASIN_NUMBER(Integer.parseInt(((SelectLandMyProfileBean) ((ListOfArrayListBean) profileData.get(0)).getLandArrayList().get(childPosition)).getSUB_BASIN_NUMBER()));
                        landCheck.setPLOT_NUM(Integer.parseInt(((SelectLandMyProfileBean) ((ListOfArrayListBean) profileData.get(0)).getLandArrayList().get(childPosition)).getPLOT_NUM()));

                        Gson gson = new Gson();
                        String json = gson.toJson(landCheck);

                        caller.openDigitalDocument(json);

                    }
                });


                final TextView ownerText = (TextView) convertView.findViewById(R.id.ownerText);

                // The numeric-looking fields are concatenated into text, while district and owner
                // are already strings and are set directly.
                villageText.setText("" + ((SelectLandMyProfileBean) ((ListOfArrayListBean) profileData.get(0)).getLandArrayList().get(childPosition)).getVILLAGE_NUM());
                basinText.setText("" + ((SelectLandMyProfileBean) ((ListOfArrayListBean) profileData.get(0)).getLandArrayList().get(childPosition)).getBASIN_NUMBER());
                subBasinText.setText("" + ((SelectLandMyProfileBean) ((ListOfArrayListBean) profileData.get(0)).getLandArrayList().get(childPosition)).getSUB_BASIN_NUMBER());
                plotText.setText("" + ((SelectLandMyProfileBean) ((ListOfArrayListBean) profileData.get(0)).getLandArrayList().get(childPosition)).getPLOT_NUM());
                districtText.setText(((SelectLandMyProfileBean) ((ListOfArrayListBean) profileData.get(0)).getLandArrayList().get(childPosition)).getDISTRICT_NUM());
                ownerText.setText(((SelectLandMyProfileBean) ((ListOfArrayListBean) profileData.get(0)).getLandArrayList().get(childPosition)).getOWNER());


                deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Deletion uses the land record's GUIDID under type key "land".
                        String guid = ((SelectLandMyProfileBean) ((ListOfArrayListBean) profileData.get(0)).getLandArrayList().get(childPosition)).getGUIDID() + "";
                        listener.onDelete("land", guid);
                    }
                });


            }


        } else if (groupPosition == 3) {
            //lic group
            if (licEmpty) {
                DebugLog.log("ON_If", "IF");
                LayoutInflater infalInflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.no_cars_item, parent, false);
                TextView noCarsText = (TextView) convertView.findViewById(R.id.no_car_text);

                // The license message row uses the license error flag and its own default text,
                // and follows the same -10 rule.
                if (MyProfileActivity.licenseError == true) {
                    noCarsText.setVisibility(View.VISIBLE);
                }


                if (MyProfileActivity.responseCode == -10) {
                    noCarsText.setText(MyProfileActivity.responseMessage);
                } else {
                    noCarsText.setText("لا يوجد رخص مهن مسجلة في ملفك");
                }

            } else if (childPosition == 0) {

                LayoutInflater infalInflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.count_view, parent, false);

                // Same placeholder logic as cars: the flag is set only inside the branch that adds
                // the null entry.
                if (!licPlaceholderAdded) {
                    ((ListOfArrayListBean) profileData.get(0)).getLicArrayList().add(null);
                    licPlaceholderAdded = true;
                }


                countView = convertView.findViewById(R.id.carText);
                // Shows the license count less the header slot against the stored license maximum.
                countView.setText("عدد الرخص المسجلة " + (((ListOfArrayListBean) profileData.get(0)).getLicArrayList().size()-1) + " / " + profileCounts.getMaxLic()); // Decrement size;

            } else {
                LayoutInflater infalInflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.licn_list_item, parent, false);


                final TextView licNumText = (TextView) convertView.findViewById(R.id.licNumText);
                final TextView licOwnerText = (TextView) convertView.findViewById(R.id.licOwnerText);
                final TextView disCodeText = (TextView) convertView.findViewById(R.id.disText);
                deleteIcon = (ImageView) convertView.findViewById(R.id.openDocumentImage);
                detailsButton = (ImageButton) convertView.findViewById(R.id.detailsButton);

                // Any failing lookup here is logged and leaves the three text views at their
                // layout defaults; the listeners are still attached below.
                try {
                    String ownerName = ((SelectLicMyProfileBean) ((ListOfArrayListBean) profileData.get(0)).getLicArrayList().get(childPosition)).getOwnerName() + "";
                    String licNum = ((SelectLicMyProfileBean) ((ListOfArrayListBean) profileData.get(0)).getLicArrayList().get(childPosition)).getLIC_NUM() + "";


                    disCodeText.setText(((SelectLicMyProfileBean) ((ListOfArrayListBean) profileData.get(0)).getLicArrayList().get(childPosition)).getDISTRICT_NUM() + "");
                    licNumText.setText(licNum);
                    licOwnerText.setText(ownerName);

                } catch (Exception e) {
                    DebugLog.log("Error", "" + e);
                }

                deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Deletion uses the license record's GUIDID under type key "l".
                        String guid = ((SelectLicMyProfileBean) ((ListOfArrayListBean) profileData.get(0)).getLicArrayList().get(childPosition)).getGUIDID() + "";

                        listener.onDelete("l", guid);
                    }
                });

                detailsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // License details are keyed by district number and license number, both
                        // passed as strings.
                        Intent intent = new Intent(appContext, LicDetailsActivity.class);
                        intent.putExtra("disNum", ((SelectLicMyProfileBean) ((ListOfArrayListBean) profileData.get(0)).getLicArrayList().get(childPosition)).getDISTRICT_NUM() + "");
                        intent.putExtra("licNum", ((SelectLicMyProfileBean) ((ListOfArrayListBean) profileData.get(0)).getLicArrayList().get(childPosition)).getLIC_NUM() + "");
                        hostActivity.startActivity(intent);
                    }
                });


            }
        }


        // Every branch assigns a freshly inflated view; a group other than 0 to 3 returns
        // convertView as received.
        return convertView;

    }


    @Override
    public long getGroupId(int i) {
        // Group ids are positions, so they change if titles are reordered.
        return i;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Plain pass-through to the base adapter's observer registration.
        super.registerDataSetObserver(observer);
    }

    //set data in list header
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // The title comes from groupTitles through getGroup, so the list must hold strings or the
        // cast fails.
        String headerTitle = (String) getGroup(groupPosition);
        // Header views are reused when given, unlike child views, which are always inflated anew.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) appContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.expandable_list_header_view, parent,
                    false);
        }
        TextView lbListHeader;
        groupLayout = convertView.findViewById(R.id.add_layout);
        lbListHeader = convertView.findViewById(R.id.lbListHead);

        // The add-area listener is rebound on every call, so a recycled header always opens the
        // add screen for its current group.
        if (groupPosition == 0) {
            groupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(appContext, AddCarActivity.class);
                    hostActivity.startActivity(intent);

                }
            });
        } else if (groupPosition == 3) {
            groupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(appContext, AddLicnActivity.class);
                    hostActivity.startActivity(intent);

                }
            });
        } else if (groupPosition == 2) {
            groupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(appContext, AddLandProfile_Activity.class);
                    hostActivity.startActivity(intent);
                }
            });
        } else if (groupPosition == 1) {
            groupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(appContext, AddRealStateProfile_Activity.class);
                    hostActivity.startActivity(intent);
                }
            });
        }


        lbListHeader.setText(headerTitle);
        // An expanded group's title is bold and a collapsed one normal, and this is reapplied on
        // each bind because headers are recycled.
        if (isExpanded)
            lbListHeader.setTypeface(null, Typeface.BOLD);
        else
            lbListHeader.setTypeface(null, Typeface.NORMAL);

        return convertView;
    }

    /**
     * Static handler for a land details response in the form [rows array, status object]. Code 1
     * opens the land detail list, and any other code shows the status object's SubMessage in a
     * dialog.
     */
    public static void handleLandResponse(String result, Context context) {
        try {
            // Stored in the static field first, so the catch block below can still read the status
            // object if a later step fails.
            responseArray = new JSONArray(result);
            JSONArray landArray = responseArray.getJSONArray(0);
            int statusCode = responseArray.getJSONObject(1).getInt("Code");
            DebugLog.log("CODE", "" + responseArray.getJSONObject(1).getInt("Code"));

            // The list is replaced before the code check, so a failed response leaves it empty.
            landDetailsList = new ArrayList();
            if (statusCode == 1) {

                // Each row must carry every listed key with a matching type, since a missing key
                // makes the JSONObject getters throw and abandons the whole response in the catch.
                for (int i = 0; i < landArray.length(); i++) {

                    LandChecksBean.DetailsBean detailsBean = new LandChecksBean.DetailsBean();
                    detailsBean.setVILLAGE_NUM(landArray.getJSONObject(i).getString("VILLAGE_NUM"));
                    detailsBean.setBASIN_NUMBER(landArray.getJSONObject(i).getString("BASIN_NUMBER"));
                    detailsBean.setSUB_BASIN_NUMBER(landArray.getJSONObject(i).getString("SUB_BASIN_NUMBER"));

                    detailsBean.setPLOT_NUM(landArray.getJSONObject(i).getString("PLOT_NUM"));
                    detailsBean.setTAX_KEY(landArray.getJSONObject(i).getInt("TAX_KEY"));
                    detailsBean.setPAID_AMOUNT(landArray.getJSONObject(i).getDouble("PAID_AMOUNT"));
                    detailsBean.setTAX_TAXES_KEY(landArray.getJSONObject(i).getInt("TAX_TAXES_KEY"));
                    detailsBean.setREMAINING_AMOUNT(landArray.getJSONObject(i).getDouble("REMAINING_AMOUNT"));
                    detailsBean.setDISCOUNT_AMOUNT(landArray.getJSONObject(i).getDouble("DISCOUNT_AMOUNT"));
                    detailsBean.setTAXATION_AMOUNT(landArray.getJSONObject(i).getDouble("TAXATION_AMOUNT"));
                    detailsBean.setTAX_TYPE_CODE(landArray.getJSONObject(i).getInt("TAX_TYPE_CODE"));
                    detailsBean.setTAX_TYPE_NAME(landArray.getJSONObject(i).getString("TAX_TYPE_NAME"));
                    detailsBean.setDECISION_NUM(landArray.getJSONObject(i).getString("DECISION_NUM"));

                    landDetailsList.add(detailsBean);

                }

                Intent intent = new Intent(context, LandDetailsList_Activity.class);

                // Passed as a Serializable extra, so every DetailsBean added must be serialisable
                // for the intent to be delivered.
                intent.putExtra("arrayList", landDetailsList);
                intent.putExtra("from", "profile");
                // The context may not be an Activity, and starting an activity from a non-activity
                // context requires the new-task flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            } else {

                // The dialog is built on the static host activity, not on the context passed in.
                NoticeDialog noticeDialog = new NoticeDialog(hostActivity,hostActivity);
                noticeDialog.setMessage(responseArray.getJSONObject(1).getString("SubMessage"));
                noticeDialog.setCancelable(false);
                noticeDialog.show();
            }

        } catch (Exception e) {
            // Any parse or launch failure is only logged, and no screen or dialog appears.
            DebugLog.log("ERROR", "" + e);

            // Separately guarded because responseArray can be null or lack element 1, depending on
            // where the first failure happened.
            try {
                DebugLog.log("CODE", "" + responseArray.getJSONObject(1).getInt("Code"));

            } catch (Exception e1) {
                DebugLog.log("ERROr", "" + e1);
            }

        }
    }

    /**
     * Same response shape as the land handler, but the array is already parsed and there is no
     * context parameter; the static appContext starts the next screen.
     */
    public static void handleRealStateResponse(JSONArray response) {
        try {

            JSONArray landArray = response.getJSONArray(0);
            int statusCode = response.getJSONObject(1).getInt("Code");
            DebugLog.log("CODE", "" + response.getJSONObject(1).getInt("Code"));

            // Reset before the code check, so a non-success response leaves it empty.
            realStateDetailsList = new ArrayList();
            if (statusCode == 1) {

                for (int i = 0; i < landArray.length(); i++) {

                    CheckRealStateDetailsBean detailsBean = new CheckRealStateDetailsBean();
                    // Most location fields are read as ints, while NatNu, x_unid and StatusCode
                    // are read as strings. A wrong type or missing key ends processing in the
                    // catch.
                    detailsBean.setMUN_NU(landArray.getJSONObject(i).getInt("MUN_NU"));
                    detailsBean.setVILLAGE_NU(landArray.getJSONObject(i).getInt("VILLAGE_NU"));
                    detailsBean.setBASIN_NU(landArray.getJSONObject(i).getInt("BASIN_NU"));
                    detailsBean.setSUBBASIN_NU(landArray.getJSONObject(i).getInt("SUBBASIN_NU"));
                    detailsBean.setSHEET_NU(landArray.getJSONObject(i).getInt("SHEET_NU"));
                    detailsBean.setPLOT_NU(landArray.getJSONObject(i).getInt("PLOT_NU"));
                    detailsBean.setBUILD_NU(landArray.getJSONObject(i).getInt("BUILD_NU"));
                    detailsBean.setFLOOR_NU(landArray.getJSONObject(i).getInt("FLOOR_NU"));
                    detailsBean.setFLAT_NU(landArray.getJSONObject(i).getInt("FLAT_NU"));
                    detailsBean.setNatNu(landArray.getJSONObject(i).getString("NatNu"));
                    detailsBean.setX_unid(landArray.getJSONObject(i).getString("x_unid"));
                    detailsBean.setStatusCode(landArray.getJSONObject(i).getString("StatusCode"));

                    realStateDetailsList.add(detailsBean);

                }

                Intent intent = new Intent(appContext, RealStateFirstActivity.class);

                intent.putExtra("arrayList", realStateDetailsList);
                // Added because appContext may be an application context, which cannot start an
                // activity in the current task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);

            } else {

                // A non-success code shows SubMessage in a non-cancelable dialog on the static
                // host activity.
                NoticeDialog noticeDialog = new NoticeDialog(hostActivity,hostActivity);
                noticeDialog.setMessage(response.getJSONObject(1).getString("SubMessage"));
                noticeDialog.setCancelable(false);
                noticeDialog.show();
            }

        } catch (Exception e) {
            // Failures are only logged; unlike the land handler, the status code is not logged a
            // second time.
            DebugLog.log("ERROR", "" + e);


        }
    }

    @Override
    public Object getGroup(int i) {
        // Returns the raw title; getGroupView casts it to String.
        return groupTitles.get(i);
    }


    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are never selectable; rows react only through their own buttons and icons.
        return false;
    }
}
