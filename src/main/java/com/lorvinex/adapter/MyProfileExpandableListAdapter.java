/*
 * Shows the signed-in user's profile as a four-group expandable list: group 0 holds cars, group 1
 * real estate, group 2 lands and group 3 licences, all read from the first element of the list
 * passed to the constructor. getChildrenCount runs before getChildView for a group and sets that
 * group's empty flag, and getChildView reads the flag to choose between a single "none registered"
 * row and the normal rows. In a non-empty group, child 0 is a count row and the later children are
 * item rows whose buttons delete through OnDeleteListener, copy a payment number, or open a
 * details screen. Land and real-estate details are fetched through RequestClass, and the two
 * static Load methods turn a JSON response into a list and start the matching list activity.
 */
package com.lorvinex.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.lorvinex.dialog.AlertWrong;
import com.lorvinex.interfaces.OnDeleteListener;
import com.lorvinex.interfaces.OnRequestFinish;
import com.lorvinex.utility.Preferances;
import com.lorvinex.utility.RequestClass;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The adapter instance and the static Load methods share the static context, activity and result
 * fields, so the constructor must have run before either static method is used.
 */
public class MyProfileExpandableListAdapter extends BaseExpandableListAdapter implements OnRequestFinish {

    int size;
    /**
     * Static, so every adapter instance shares the one value set by the last constructor call;
     * LoadListSubSubject uses it to start its activity.
     */
    static Context _context;
    ImageButton detailsBtn;
    RelativeLayout addBtn;
    /**
     * Static, shared with the static Load methods, which use it as the owner of the AlertWrong
     * dialog when a response code is not 1.
     */
    static Activity activity;
    /**
     * Holds the last response parsed by LoadListDetails, so its catch block can still log the code
     * from it.
     */
    static JSONArray jsonArray;
    private List<String> header; // header titles
    /**
     * Only element 0 is read for the four item lists; each list keeps its count-row placeholder at
     * index 0.
     */
    ArrayList<ListOfArrayListBean> arrayListCars;
    CarsBean carsBean;
    ListOfArrayListBean bean;
    static String vehCode, vehNo;
    /**
     * Filled by LoadListDetails and sent whole as an Intent extra.
     */
    static ArrayList<LandChecksBean.DetailsBean> arrayListDetails;
    /**
     * Filled by LoadListSubSubject and sent as an Intent extra to the real-estate list screen.
     */
    static ArrayList<CheckRealStateDetailsBean> realStateDetailsList;
    /**
     * Set to the group of the last child view built; nothing in this class reads it back.
     */
    int position = 0;

    /**
     * These view fields are overwritten on every getChildView call, so they only point at the most
     * recently built row; the click listeners do not read them.
     */
    TextView tvCount;
    ArrayList<CarsBean> arrayList;
    ImageView deleteBtn;

    private OnDeleteListener mListener;
    Preferances preferances;

    /**
     * Used by callback as the list index and item index to remove after the server confirms a
     * delete.
     */
    int deletedGroup = 0, deletedChild = 0;
    /**
     * Written by getChildrenCount and read by getChildView, so a group's flag is only current once
     * its child count has been asked for.
     */
    Boolean emptyCars = false, emptyLic = false, emptyLand = false, emptyReal = false;

    /**
     * When a flag is false, the next count-row render appends a null to its list and sets the flag
     * back to true, so each flag allows at most one append.
     */
    boolean addCarNull = true, addLicNull = true, addRealNull = true, addLandNull = true;

    /**
     * Because _context and activity are static, assigning them through this replaces the values
     * seen by every other instance and by the static Load methods.
     */
    public MyProfileExpandableListAdapter(Context applicationContext, List<String> header,
                                          ArrayList<ListOfArrayListBean> arrayListCars, Activity activity, OnDeleteListener mListener) {
        super();
        this._context = applicationContext;
        this.header = header;
        this.arrayListCars = arrayListCars;
        this.activity = activity;
        this.mListener=mListener;
        // Supplies the per-type maximum counts shown on each count row.
        preferances = new Preferances(applicationContext);
        arrayListDetails = new ArrayList<>();

    }

    /**
     * Returns the raw list entry at that index, which may be the null placeholder when
     * childPosition is 0.
     */
    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // the lists are picked by the group, in getChildView's order: cars, real estate, lands, licences
        if (groupPosition == 0)
            return arrayListCars.get(0).getCarsList().get(childPosititon);
        if (groupPosition == 1)
            return arrayListCars.get(0).getRealStateArrayList().get(childPosititon);
        if (groupPosition == 2)
            return arrayListCars.get(0).getLandArrayList().get(childPosititon);
        if (groupPosition == 3)
            return arrayListCars.get(0).getLicArrayList().get(childPosititon);
        // Any group outside 0 to 3 gets a boxed Integer 0 instead of a list entry.
        return 0;
    }

    /**
     * Uses the group number as the id, so every child in a group shares one id; hasStableIds
     * returning false keeps the list from relying on it.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Each branch below follows the same pattern: an empty flag gives the message row, child 0
        // gives the count row, and any other child gives an item row.
        position = groupPosition;
        TextView noCarTv;
        if (groupPosition == 0) {

            Log.e("i1", "" + childPosition);
            Log.e("i", "" + groupPosition);

            // emptyCars is true only when getChildrenCount last saw an empty cars list and
            // returned 1, so this single row stands in for the whole group.
            if (emptyCars) {
                Log.e("ON_If", "IF");
                View view = null;
                // view starts as null, so this test always passes and a fresh layout is inflated
                // on every call; convertView is never reused for child rows.
                if (view == null) {

                    LayoutInflater layoutInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = layoutInflater.inflate(R.layout.no_car_row_layout, parent, false);
                    noCarTv = (TextView) view.findViewById(R.id.noCarTv);
                    // The text view is only ever made visible here, so when the flag is false it
                    // keeps whatever visibility the layout sets.
                    if (MyProfileActivity.cars)
                        noCarTv.setVisibility(View.VISIBLE);
                    // When MyProfileActivity.status is -10, the message stored in
                    // MyProfileActivity.message replaces the default resource text.
                    if (MyProfileActivity.status == -10)
                        noCarTv.setText(MyProfileActivity.message);
                    else
                        noCarTv.setText(_context.getResources().getString(R.string.noCarRegestered));


                    return view;
                }

            } else if (childPosition == 0) {
                View view = null;
                if (view == null) {

                    LayoutInflater layoutInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = layoutInflater.inflate(R.layout.my_profile_count, parent, false);
                    // the first child row is the count row, so a placeholder entry is kept at its index
                    if (!addCarNull) {
                        arrayListCars.get(0).getCarsList().add(null);
                        addCarNull = true;
                    }
                    tvCount = (TextView) view.findViewById(R.id.tvCount);
                    // The placeholder at index 0 is not a car, so one is subtracted: a list
                    // holding the placeholder and three cars has size 4 and shows 3 against
                    // preferances.getMaxCar().
                    tvCount.setText("عدد السيارات المسجلة " + ((arrayListCars.get(0).getCarsList().size() - 1) + " / " + preferances.getMaxCar()));

                }
                return view;
            } else {
                    // Item rows start at child 1, since index 0 of the list is the placeholder
                    // behind the count row.
                    View view = null;
                    if (view == null) {
                        LayoutInflater layoutInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        view = layoutInflater.inflate(R.layout.my_car_listrow, parent, false);
                    }
                    TextView carNumberTv = view.findViewById(R.id.carNumberTv), ePayNumTv = view.findViewById(R.id.ePayNumTv), countTv = view.findViewById(R.id.countTv), ownerCarTv = view.findViewById(R.id.ownerCarTv);
                    ImageView copyBtn = view.findViewById(R.id.btnCopy);
                    deleteBtn = view.findViewById(R.id.deleteBtn);
                    detailsBtn = view.findViewById(R.id.detailsBtn);
                    (arrayListCars.get(0).getCarsList().get(childPosition)).getVeh_code();
                    // groupPosition is always 0 inside this branch, so both index expressions read
                    // the same first element.
                    String number = (arrayListCars.get(0).getCarsList().get(childPosition)).getVeh_code() + "-" + (arrayListCars.get(groupPosition).getCarsList().get(childPosition)).getVEH_NO();
                    Log.e("x", number);
                    carNumberTv.setText(number);
                    countTv.setText("" + (arrayListCars.get(0).getCarsList().get(childPosition)).getTicketsNu());
                    ePayNumTv.setText((arrayListCars.get(0).getCarsList().get(childPosition)).getUN_ID());
                    ownerCarTv.setText((arrayListCars.get(0).getCarsList().get(childPosition)).getCarOwner());

                    // Each listener captures the final groupPosition and childPosition of its own
                    // row, so a click acts on that row's item even though deleteBtn and detailsBtn
                    // are shared fields.
                    deleteBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The type key "c" and the car's CuID are handed to the listener,
                            // which carries out the delete; this adapter does not change the list
                            // here.
                            mListener.onDelete("c", "" + arrayListCars.get(groupPosition).getCarsList().get(childPosition).getCuID());
                        }
                    });


                    // Puts the car's UN_ID on the system clipboard as plain text and confirms with
                    // a long toast.
                    copyBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClipboardManager clipboard = (ClipboardManager) _context.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = null;

                            clip = ClipData.newPlainText("GAM", "" + (arrayListCars.get(0).getCarsList().get(childPosition)).getUN_ID());


                            clipboard.setPrimaryClip(clip);

                            Toast.makeText(_context, "تم نسخ رقم الدفع", Toast.LENGTH_LONG).show();
                        }
                    });

                    // Opens CarsDetailsActivity with the vehicle code, vehicle number and
                    // registration number of the clicked car as string extras.
                    detailsBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(_context, CarsDetailsActivity.class);

                            i.putExtra("veh_code", (arrayListCars.get(0).getCarsList().get(childPosition)).getVeh_code());
                            i.putExtra("veh_no", (arrayListCars.get(0).getCarsList().get(childPosition)).getVEH_NO());
                            i.putExtra("reg_id", (arrayListCars.get(0).getCarsList().get(childPosition)).getRegNum());

                            Log.e("x", "" + (arrayListCars.get(0).getCarsList().get(childPosition)).getVeh_code());
                            Log.e("veh_no", "" + (arrayListCars.get(0).getCarsList().get(childPosition)).getVEH_NO());
                            Log.e("reg_id", "" + (arrayListCars.get(0).getCarsList().get(childPosition)).getRegNum());
                            activity.startActivity(i);

                        }
                    });


                    return view;
                }


            }
        else if (groupPosition == 3) {
            // The same as the cars branch, but the message row's default text is a fixed string
            // rather than a string resource.
            if (emptyLic) {
                Log.e("ON_If", "IF");
                View view = null;
                if (view == null) {
                    LayoutInflater layoutInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = layoutInflater.inflate(R.layout.no_car_row_layout, parent, false);
                }
                noCarTv = (TextView) view.findViewById(R.id.noCarTv);
                if (MyProfileActivity.lic)
                    noCarTv.setVisibility(View.VISIBLE);

                if (MyProfileActivity.status == -10)
                    noCarTv.setText(MyProfileActivity.message);
                else
                    noCarTv.setText("لا يوجد رخص مهن مسجلة في ملفك");
                return view;
            } else if (childPosition == 0) {
                View view = null;
                if (view == null) {

                    LayoutInflater layoutInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = layoutInflater.inflate(R.layout.my_profile_count, parent, false);
                    // Adds the placeholder to the licence list only while addLicNull is false,
                    // then blocks further appends.
                    if (!addLicNull) {
                        arrayListCars.get(0).getLicArrayList().add(null);
                        addLicNull = true;
                    }
                    tvCount = (TextView) view.findViewById(R.id.tvCount);
                    // As with cars, one is subtracted for the placeholder at index 0 before
                    // comparing against preferances.getMaxLic().
                    tvCount.setText("عدد الرخص المسجلة " + ((arrayListCars.get(0).getLicArrayList().size() - 1) + " / " + preferances.getMaxLic()));

                }
                return view;
            } else {
                View view = null;
                if (view == null) {
                    LayoutInflater layoutInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = layoutInflater.inflate(R.layout.my_lic_listrow, parent, false);
                }
                TextView licnNumTv, licnOwnerTv, countryNumTv;
                countryNumTv = view.findViewById(R.id.countryNumTv);
                licnNumTv = view.findViewById(R.id.licnNumTv);
                licnOwnerTv = view.findViewById(R.id.licnOwnerTv);
                deleteBtn = (ImageView) view.findViewById(R.id.deleteBtn);
                detailsBtn = (ImageButton) view.findViewById(R.id.detailsBtn);
                // Any failure reading the licence entry is only logged; the row is still returned
                // with the layout's default texts.
                try {
                    String name = "" + (arrayListCars.get(0).getLicArrayList().get(childPosition)).getOwnerName();
                    String num = "" + (arrayListCars.get(0).getLicArrayList().get(childPosition)).getLIC_NUM();
                    countryNumTv.setText("" + (arrayListCars.get(0).getLicArrayList().get(childPosition)).getDISTRICT_NUM());
                    licnNumTv.setText(num);
                    licnOwnerTv.setText(name);
                } catch (Exception e) {
                    Log.e("Error", "" + e);
                }
                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends the type key "l" with the licence GUIDID; the lookup happens at
                        // click time, so it reads whatever entry is at that index then.
                        String id = "" + (arrayListCars.get(0).getLicArrayList().get(childPosition)).getGUIDID();
                        mListener.onDelete("l",id);
                    }
                });


                // Opens LicDetailsActivity with the district and licence numbers, both turned into
                // strings by prefixing an empty string.
                detailsBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(_context, LicDetailsActivity.class);

                        i.putExtra("disNum", "" + (arrayListCars.get(0).getLicArrayList().get(childPosition)).getDISTRICT_NUM());
                        i.putExtra("licNum", "" + (arrayListCars.get(0).getLicArrayList().get(childPosition)).getLIC_NUM());

                        activity.startActivity(i);

                    }
                });
                return view;
            }
        } else if (groupPosition == 2) {

            // Same message-row logic as the other groups, gated by emptyLand and
            // MyProfileActivity.land.
            if (emptyLand) {
                Log.e("ON_If", "IF");
                View view = null;
                if (view == null) {
                    LayoutInflater layoutInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = layoutInflater.inflate(R.layout.no_car_row_layout, parent, false);
                }
                noCarTv = (TextView) view.findViewById(R.id.noCarTv);
                if (MyProfileActivity.land)
                    noCarTv.setVisibility(View.VISIBLE);

                if (MyProfileActivity.status == -10)
                    noCarTv.setText(MyProfileActivity.message);
                else
                    noCarTv.setText("لا يوجد أراضي مسجلة في ملفك");
                return view;
            } else if (childPosition == 0) {
                View view = null;
                if (view == null) {

                    LayoutInflater layoutInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = layoutInflater.inflate(R.layout.my_profile_count, parent, false);
                    // Here the flag reset sits outside the if, but it has the same effect as the
                    // cars branch, since the flag ends up true either way.
                    if (!addLandNull)
                        arrayListCars.get(0).getLandArrayList().add(null);
                    addLandNull = true;
                    tvCount = (TextView) view.findViewById(R.id.tvCount);
                    // Subtracts one for the placeholder before showing the count against
                    // preferances.getMaxLand().
                    tvCount.setText("عدد الأراضي المسجلة " + ((arrayListCars.get(0).getLandArrayList().size() - 1) + " / " + preferances.getMaxLand()));
                }
                return view;
            } else {
                View view = null;
                if (view == null) {
                    LayoutInflater layoutInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = layoutInflater.inflate(R.layout.land_details_listrow_myprofile, parent, false);

                }
                deleteBtn =  view.findViewById(R.id.deleteBtn);
                TextView tradeNameTv, kindNameTv, licStatusTv, licRenTv, licDateTv, numTv;
                tradeNameTv = (TextView) view.findViewById(R.id.tradeNameTv);
                kindNameTv = (TextView) view.findViewById(R.id.kindNameTv);
                licStatusTv = (TextView) view.findViewById(R.id.licStatusTv);
                licRenTv = (TextView) view.findViewById(R.id.licRenTv);
                numTv = (TextView) view.findViewById(R.id.numTv);
                detailsBtn = (ImageButton) view.findViewById(R.id.detailsBtn);
                // Builds a GetLandCheck from the clicked land's identifying numbers and sends it
                // as JSON through RequestClass.LandCheck_getDetails2.
                detailsBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RequestClass requestClass = new RequestClass("https://api.municipal-portal.example/publish/api/Tax/SelectPieceDetails",
                                activity, _context, null);
                        LandChecksBean.GetLandCheck getLandCheck = new LandChecksBean.GetLandCheck();
                        // Each field is stored as a string and parsed with Integer.parseInt, so it
                        // must hold a plain decimal integer or parsing throws inside the click
                        // handler.
                        getLandCheck.setDISTRICT_NUM(Integer.parseInt((arrayListCars.get(0).getLandArrayList().get(childPosition)).getDISTRICT_NUM()));
                        getLandCheck.setVILLAGE_NUM(Integer.parseInt((arrayListCars.get(0).getLandArrayList().get(childPosition)).getVILLAGE_NUM()));
                        getLandCheck.setBASIN_NUMBER(Integer.parseInt((arrayListCars.get(0).getLandArrayList().get(childPosition)).getBASIN_NUMBER()));
                        getLandCheck.setSUB_BASIN_NUMBER(Integer.parseInt((arrayListCars.get(0).getLandArrayList().get(childPosition)).getSUB_BASIN_NUMBER()));
                        getLandCheck.setPLOT_NUM(Integer.parseInt((arrayListCars.get(0).getLandArrayList().get(childPosition)).getPLOT_NUM()));
                        Gson gson = new Gson();
                        String json = gson.toJson(getLandCheck);
                        requestClass.LandCheck_getDetails2(json);

                    }
                });
                licDateTv = (TextView) view.findViewById(R.id.licDateTv);

                // The views keep their own ids, but they show village, basin, sub-basin, plot,
                // district and owner in that order.
                tradeNameTv.setText("" + (arrayListCars.get(0).getLandArrayList().get(childPosition)).getVILLAGE_NUM());
                kindNameTv.setText("" + (arrayListCars.get(0).getLandArrayList().get(childPosition)).getBASIN_NUMBER());
                licStatusTv.setText("" + (arrayListCars.get(0).getLandArrayList().get(childPosition)).getSUB_BASIN_NUMBER());
                licRenTv.setText("" + (arrayListCars.get(0).getLandArrayList().get(childPosition)).getPLOT_NUM());
                numTv.setText((arrayListCars.get(0).getLandArrayList().get(childPosition)).getDISTRICT_NUM());
                licDateTv.setText((arrayListCars.get(0).getLandArrayList().get(childPosition)).getOWNER());


                // Sends the type key "land" with the land's GUIDID to the delete listener.
                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = "" + (arrayListCars.get(0).getLandArrayList().get(childPosition)).getGUIDID();
                        mListener.onDelete("land",id);
                    }
                });

                return view;

            }
        } else if (groupPosition == 1) {

            // Same message-row logic, gated by emptyReal and MyProfileActivity.real.
            if (emptyReal) {
                Log.e("ON_If", "IF");
                View view = null;
                if (view == null) {
                    LayoutInflater layoutInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = layoutInflater.inflate(R.layout.no_car_row_layout, parent, false);
                }
                noCarTv = (TextView) view.findViewById(R.id.noCarTv);
                if (MyProfileActivity.real)
                    noCarTv.setVisibility(View.VISIBLE);

                if (MyProfileActivity.status == -10)
                    noCarTv.setText(MyProfileActivity.message);
                else
                    noCarTv.setText("لا يوجد مسقفات مسجلة");
                return view;
            } else if (childPosition == 0) {
                View view = null;
                if (view == null) {

                    LayoutInflater layoutInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = layoutInflater.inflate(R.layout.my_profile_count, parent, false);
                    // Adds the placeholder to the real-estate list only while addRealNull is
                    // false; the flag is then set to true whatever the branch.
                    if (!addRealNull)
                        arrayListCars.get(0).getRealStateArrayList().add(null);
                    addRealNull = true;
                    tvCount = (TextView) view.findViewById(R.id.tvCount);
                    // One is subtracted for the placeholder, so a list of placeholder plus two
                    // entries reads 2 against preferances.getMaxReal().
                    tvCount.setText("عدد العقارات المسجلة " + ((arrayListCars.get(0).getRealStateArrayList().size() - 1) + " / " + preferances.getMaxReal()));

                }
                return view;
            } else {
                    View view = null;
                    if (view == null) {
                        LayoutInflater layoutInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        view = layoutInflater.inflate(R.layout.my_realstate_listrow, parent, false);

                    }
                    deleteBtn = view.findViewById(R.id.deleteBtn);
                    TextView carNumberTv = (TextView) view.findViewById(R.id.carNumberTv), countTv = (TextView) view.findViewById(R.id.countTv);


                    // Shows the entry's national number and owner; the empty-string prefix turns a
                    // null value into the text "null" instead of throwing.
                    carNumberTv.setText("" + arrayListCars.get(0).getRealStateArrayList().get(childPosition).getNatNu());
                    countTv.setText("" + (arrayListCars.get(0).getRealStateArrayList().get(childPosition)).getOwner());

                    deleteBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A failure while reading the entry or calling the listener is logged
                            // instead of being passed to the click dispatcher.
                            try {
                                String id = "" + (arrayListCars.get(0).getRealStateArrayList().get(childPosition)).getGuidID();
                                mListener.onDelete("real",id);

                            } catch (Exception e) {
                                Log.e("ERROR", "" + e);
                            }

                        }
                    });
                    detailsBtn = (ImageButton) view.findViewById(R.id.detailsBtn);
                    // Sends the entry's card ID and national number as a CheckRealStateBean in
                    // JSON through RequestClass.GetRealState2.
                    detailsBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Resets the shared arrayList field on each click; the request below
                            // does not use it.
                            arrayList = new ArrayList<>();
                            RequestClass requestClass = new RequestClass("https://api.municipal-portal.example/publish/api/Land/SelectLand",
                                    activity, _context, null);
                            CheckRealStateBean bean = new CheckRealStateBean();


                            bean.setCardID((arrayListCars.get(0).getRealStateArrayList().get(childPosition)).getCardID());
                            bean.setNatNU((arrayListCars.get(0).getRealStateArrayList().get(childPosition)).getNatNu());

                            Gson gson = new Gson();
                            String json = gson.toJson(bean);
                            Log.e("json", "" + json);
                            requestClass.GetRealState2(json);


                        }
                    });


                    return view;

            }
        }
        // Reached only for groups outside 0 to 3, and hands back the recycled view unchanged.
        return convertView;
    }

    /**
     * Besides the count, this sets the group's empty flag for getChildView, and an empty list
     * still reports one child so the message row is drawn.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupPosition == 0) {
            // For a non-empty list the count includes the placeholder at index 0, so that index
            // becomes the count row and the real items follow it.
            size = arrayListCars.get(0).getCarsList().size();
            if (size == 0) {
                emptyCars = true;
                return 1;
            } else {
                emptyCars = false;
                return arrayListCars.get(0).getCarsList().size();
            }
        } else if (groupPosition == 3) {
            size = arrayListCars.get(0).getLicArrayList().size();
            if (size == 0) {
                emptyLic = true;
                return 1;
            } else {
                emptyLic = false;
                return arrayListCars.get(0).getLicArrayList().size();
            }
        } else if (groupPosition == 2) {
            try {
                size = arrayListCars.get(0).getLandArrayList().size();
                if (size == 0) {
                    emptyLand = true;
                    return 1;
                } else {
                    emptyLand = false;
                    return arrayListCars.get(0).getLandArrayList().size();
                }
            } catch (Exception e) {
                // If reading the land list throws, the error is only logged and control falls
                // through to return 0, so the group shows no children.
                Log.e("ADAPTER_ERROR", "" + e);
            }
        } else if (groupPosition == 1) {
            try {
                size = arrayListCars.get(0).getRealStateArrayList().size();
                if (size == 0) {
                    emptyReal = true;
                    return 1;
                } else {
                    emptyReal = false;
                    return arrayListCars.get(0).getRealStateArrayList().size();
                }
            } catch (Exception e) {
                Log.e("ADAPTER_ERROR", "" + e);
            }
        }
        // Also covers groups outside 0 to 3 and the two caught failures above.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Titles come straight from the header list in group order, so index 0 must be the cars
        // title, 1 real estate, 2 lands and 3 licences.
        return this.header.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // The group count follows the header list, so headers beyond four groups would show with
        // no children.
        return this.header.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Unlike the child rows, this reuses convertView when there is one, and rebinds the add
     * button's listener on every call so a recycled header starts the add screen for its current
     * group.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.header_row, parent, false);
        }
        addBtn = (RelativeLayout) convertView.findViewById(R.id.addBtnHeader);
        TextView lblListHeader = (TextView) convertView.findViewById(R.id.titleTv);

        // Each group's add button opens its own add screen: AddCarActivity for 0,
        // AddRealStateProfile_Activity for 1, AddLandProfile_Activity for 2 and AddLicnActivity
        // for 3.
        if (groupPosition == 0) {
            addBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(_context, AddCarActivity.class);
                    activity.startActivity(i);
                }
            });
        } else if (groupPosition == 3) {
            addBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(_context, AddLicnActivity.class);
                    activity.startActivity(i);
                }
            });
        } else if (groupPosition == 2) {
            addBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(_context, AddLandProfile_Activity.class);
                    activity.startActivity(i);
                }
            });
        } else if (groupPosition == 1) {
            addBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(_context, AddRealStateProfile_Activity.class);
                    activity.startActivity(i);
                }
            });
        }
        lblListHeader.setText(headerTitle);
        // Bold marks an expanded group; the typeface is set both ways because a recycled header
        // may carry the other style.
        if (isExpanded)
            lblListHeader.setTypeface(null, Typeface.BOLD);
        else
            lblListHeader.setTypeface(null, Typeface.NORMAL);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // With false, the list does not rely on ids to keep expansion state across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children cannot be selected; rows only react through their own buttons.
        return false;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Adds no behaviour beyond the base class registration.
        super.registerDataSetObserver(observer);
    }

    /**
     * Expects a JSON array whose element 1 is an object with an integer "Code"; any parse failure
     * is only logged.
     */
    @Override
    public void callback(JSONArray jsonArray, String url) {

        try {

            // A code of 1 means success, and only then is the car entry at deletedChild removed
            // from element deletedGroup's cars list.
            if (jsonArray.getJSONObject(1).getInt("Code") == 1) {
                arrayListCars.get(deletedGroup).getCarsList().remove(deletedChild);
                // Both notifications are sent after the removal so the list first redraws and is
                // then marked invalid.
                this.notifyDataSetChanged();
                this.notifyDataSetInvalidated();
            }
        } catch (Exception e) {
            Log.e("ERROR", "" + e);
        }

    }

    @Override
    public void codeBack(int code, String url) {
    }

    /**
     * Static handler for a land-details response: element 0 is the array of tax records and
     * element 1 the status object; the _context parameter hides the static field, so the activity
     * is started from the passed context.
     */
    public static void LoadListDetails(String jsonData, Context _context) {

        try {
            // Stored in the static field so the catch block below can log the code even after a
            // later step fails.
            jsonArray = new JSONArray(jsonData);
            final JSONArray newJsonArray = jsonArray.getJSONArray(0);
            final int Code = jsonArray.getJSONObject(1).getInt("Code");
            Log.e("CODE", "" + jsonArray.getJSONObject(1).getInt("Code"));
            // Replaced before the code check, so a failed response leaves an empty list rather
            // than the previous results.
            arrayListDetails = new ArrayList<>();
            if (Code == 1) {

                // Every field is read with a typed getter, so one missing key or wrong type stops
                // the loop and goes to the catch block without starting the screen.
                for (int i = 0; i < newJsonArray.length(); i++) {
                    LandChecksBean.DetailsBean detailsBean = new LandChecksBean.DetailsBean();
                    detailsBean.setVILLAGE_NUM(newJsonArray.getJSONObject(i).getString("VILLAGE_NUM"));
                    detailsBean.setBASIN_NUMBER(newJsonArray.getJSONObject(i).getString("BASIN_NUMBER"));
                    detailsBean.setSUB_BASIN_NUMBER(newJsonArray.getJSONObject(i).getString("SUB_BASIN_NUMBER"));
                    detailsBean.setPLOT_NUM(newJsonArray.getJSONObject(i).getString("PLOT_NUM"));
                    detailsBean.setTAX_KEY(newJsonArray.getJSONObject(i).getInt("TAX_KEY"));
                    detailsBean.setPAID_AMOUNT(newJsonArray.getJSONObject(i).getDouble("PAID_AMOUNT"));
                    detailsBean.setTAX_TAXES_KEY(newJsonArray.getJSONObject(i).getInt("TAX_TAXES_KEY"));
                    detailsBean.setREMAINING_AMOUNT(newJsonArray.getJSONObject(i).getDouble("REMAINING_AMOUNT"));
                    detailsBean.setTAXATION_AMOUNT(newJsonArray.getJSONObject(i).getDouble("TAXATION_AMOUNT"));
                    detailsBean.setTAX_TYPE_CODE(newJsonArray.getJSONObject(i).getInt("TAX_TYPE_CODE"));
                    detailsBean.setTAX_TYPE_NAME(newJsonArray.getJSONObject(i).getString("TAX_TYPE_NAME"));
                    detailsBean.setDECISION_NUM(newJsonArray.getJSONObject(i).getString("DECISION_NUM"));
                    arrayListDetails.add(detailsBean);


                }

                // Sends the whole list as the "arrayList" extra, and "from" set to "profile" tells
                // the receiving screen where it was opened from.
                Intent i = new Intent(_context, LandDetailsList_Activity.class);
                i.putExtra("arrayList", arrayListDetails);
                i.putExtra("from", "profile");
                // The flag is needed because the passed context may not be an Activity, and
                // Android requires a new task when starting from such a context.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                _context.startActivity(i);

            } else {
                // For any other code, a non-cancelable AlertWrong titled with the response's
                // "SubMessage" is shown over the static activity.
                AlertWrong alertWrong = new AlertWrong(activity, activity);
                alertWrong.setTitle(jsonArray.getJSONObject(1).getString("SubMessage"));
                alertWrong.setCancelable(false);
                alertWrong.show();

            }
        } catch (Exception e) {
            Log.e("ERROR", "" + e);
            // A second try is used because the failure may be in the response itself, in which
            // case reading the code again would throw as well.
            try {
                Log.e("CODE", "" + jsonArray.getJSONObject(1).getInt("Code"));
            } catch (Exception e1) {
                Log.e("ERROr", "" + e1);
            }
        }

    }

    /**
     * Static handler for a real-estate response in the same shape as LoadListDetails: element 0
     * holds the records and element 1 holds "Code" and "SubMessage".
     */
    public static void LoadListSubSubject(JSONArray jsonArray) {

        try {
            final JSONArray newJsonArray = jsonArray.getJSONArray(0);
            final int Code = jsonArray.getJSONObject(1).getInt("Code");
            Log.e("CODE", "" + jsonArray.getJSONObject(1).getInt("Code"));
            // Replaced before the code check, so the list only ever holds results from this
            // response.
            realStateDetailsList = new ArrayList<>();
            if (Code == 1) {
                CheckRealStateDetailsBean detailsBean;
                // The integer fields are read with getInt and the rest as strings, and any missing
                // key ends in the catch block without starting the screen.
                for (int i = 0; i < newJsonArray.length(); i++) {
                    detailsBean = new CheckRealStateDetailsBean();
                    detailsBean.setMUN_NU(newJsonArray.getJSONObject(i).getInt("MUN_NU"));
                    detailsBean.setVILLAGE_NU(newJsonArray.getJSONObject(i).getInt("VILLAGE_NU"));
                    detailsBean.setBASIN_NU(newJsonArray.getJSONObject(i).getInt("BASIN_NU"));
                    detailsBean.setSUBBASIN_NU(newJsonArray.getJSONObject(i).getInt("SUBBASIN_NU"));
                    detailsBean.setSHEET_NU(newJsonArray.getJSONObject(i).getInt("SHEET_NU"));
                    detailsBean.setPLOT_NU(newJsonArray.getJSONObject(i).getInt("PLOT_NU"));
                    detailsBean.setBUILD_NU(newJsonArray.getJSONObject(i).getInt("BUILD_NU"));
                    detailsBean.setFLOOR_NU(newJsonArray.getJSONObject(i).getInt("FLOOR_NU"));
                    detailsBean.setFLAT_NU(newJsonArray.getJSONObject(i).getInt("FLAT_NU"));
                    detailsBean.setNatNu(newJsonArray.getJSONObject(i).getString("NatNu"));
                    detailsBean.setX_unid(newJsonArray.getJSONObject(i).getString("x_unid"));
                    detailsBean.setStatusCode(newJsonArray.getJSONObject(i).getString("StatusCode"));
                    realStateDetailsList.add(detailsBean);

                }
                // Unlike LoadListDetails, this starts the activity from the static _context set by
                // the last constructor call.
                Intent i = new Intent(_context, RealStateFirstActivity.class);
                i.putExtra("arrayList", realStateDetailsList);
                // Needed when _context is an application context, since starting an activity from
                // one needs a new task.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                _context.startActivity(i);

            } else {
                // Shows the server's SubMessage in a dialog that cannot be dismissed by
                // cancelling, again over the static activity.
                AlertWrong alertWrong = new AlertWrong(activity, activity);
                alertWrong.setTitle(jsonArray.getJSONObject(1).getString("SubMessage"));
                alertWrong.setCancelable(false);
                alertWrong.show();

            }
        } catch (Exception e) {
            // Any failure is only logged, so the user sees neither the list screen nor the dialog.
            Log.e("ERROR", "" + e);
        }

    }
}
