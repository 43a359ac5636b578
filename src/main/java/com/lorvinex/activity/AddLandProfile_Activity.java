/*
 * Registers a land plot by walking the user through a cascade of district, village, basin and
 * optional sub-basin choices, then sending the plot number and owner name. Selection listeners set
 * up in initViews turn each choice into Gson-built JSON and hand it to a ServiceCaller bound to
 * that level's URL. The static load methods parse replies of the form [items, {"Code": n}] into
 * bean lists, fill the next spinner and reveal its row. The chosen numbers sit in static fields
 * shared by listeners and loaders, and each level's choice resets the levels below it. codeBack
 * reports a result in a dialog whose dismissal closes the screen.
 */
package com.lorvinex.activity;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.adapters.BasinAdapter;
import app.adapters.DistrictDetailAdapter;
import app.adapters.DistrictSpinnerAdapter;
import app.adapters.SubBasinAdapter;
import app.adapters.VillageDetailAdapter;

import app.core.DebugLog;
import app.core.NavigationMenu;
import app.core.ServiceCaller;
import app.core.UserPrefs;

import app.dialog.InfoDialog;
import app.dialog.NoticeDialog;

import com.lorvinex.interfaces.OnAddListener;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvinex.R;
import com.lorvinex.bean.LandChecksBean;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddLandProfile_Activity extends androidx.appcompat.app.AppCompatActivity implements OnAddListener {

    /**
     * One ServiceCaller per endpoint. All are constructed in onCreate with the matching URL below,
     * and they must exist before initViews runs because initViews uses districtsRequest at once.
     */
    ServiceCaller districtsRequest;
    ServiceCaller basinsRequest;
    ServiceCaller villagesRequest;
    ServiceCaller subBasinsRequest;
    ServiceCaller insertRequest;
    /**
     * Static handle to the live instance, assigned in onCreate.
     */
    static Activity activityRef;
    /**
     * Static so the static load methods can fill them. They are assigned in initViews, so a loader
     * that runs before then throws, and its catch block only logs the exception.
     */
    static Spinner districtSpinner, villageSpinner, basinSpinner, subBasinSpinner;
    /**
     * Endpoint addresses, each paired with one ServiceCaller in onCreate.
     */
    String districtsUrl = "https://city.example/publish/api/Tax/GetDistricts";
    String basinUrl = "https://city.example/publish/api/Tax/GetBasin";
    String villageUrl = "https://city.example/publish/api/Tax/GetVillage";
    String insertUrl = "https://city.example/publish/api/Tax/InsertPieceInfo";
    String subBasinUrl = "https://city.example/publish/api/Tax/GetSubBasin";

    EditText plotNumberInput, ownerNameInput;

    /**
     * Holds the last reply parsed by any loader and is overwritten by each call. It is shared so
     * each catch block can read it again.
     */
    static JSONArray responseArray;

    TextView titleText;

    /**
     * Bean lists behind the spinners. A list index equals the spinner position minus one, because
     * position 0 is the prompt entry.
     */
    static ArrayList districtList, basinList, villageList, subBasinList, unusedList;

    static ArrayList unusedIdList;

    UserPrefs userSession;

    /**
     * Rows revealed step by step as the cascade advances. The plot and owner rows also switch to
     * the red background when their input is missing.
     */
    static LinearLayout villageLayout, basinLayout, subBasinLayout, plotLayout, ownerLayout;

    Button submitButton;
    ImageView helpButton;
    NavigationMenu sideMenu;

    /**
     * Numbers chosen at each level. They go into the next request and into the final record. 0
     * means no choice, and a sub-basin of 0 is sent when the basin has none.
     */
    static int selectedDistrictNum, selectedVillageNum, selectedBasinNum, selectedSubBasinNum;

    // The response is an array of [items, {"Code": n}]; items are added only when Code is 1.
    public static void loadDistricts(String response, Context context) {
        // Unlike the other loaders, this one does not recreate districtList. Entries are appended
        // to the list that initViews created just before the districts request.
        try {
            responseArray = new JSONArray(response);

            JSONArray innerArray = responseArray.getJSONArray(0);

            JSONObject codeObject = responseArray.getJSONObject(1);
            int code = codeObject.getInt("Code");

            DebugLog.log("CODE", "" + responseArray.getJSONObject(1).getInt("Code"));

            // With any other code the spinner still gets an adapter, built over whatever
            // districtList already holds.
            if (code == 1) {
                for (int i = 0; i < innerArray.length(); i++) {
                    LandChecksBean.DistrictsBean district = new LandChecksBean.DistrictsBean();
                    district.setDISTRICT_NUM(innerArray.getJSONObject(i).getInt("DISTRICT_NUM"));
                    district.setDISTRICT_NAME(innerArray.getJSONObject(i).getString("DISTRICT_NAME"));
                    districtList.add(district);
                }
            }

            // The detail adapter is wrapped in DistrictSpinnerAdapter with district_layout. Every
            // level uses the same wrapping.
            DistrictDetailAdapter districtDetailAdapter = new DistrictDetailAdapter(context, districtList);
            districtSpinner.setPrompt("Choose");
            DistrictSpinnerAdapter districtAdapter = new DistrictSpinnerAdapter(districtDetailAdapter, R.layout.district_layout, context);
            districtSpinner.setAdapter(districtAdapter);
        } catch (Exception e) {
            // On failure it logs the error, then tries to read Code from element 0 instead of
            // element 1. A second failure is only logged.
            DebugLog.log("ERROR", "" + e);
            try {
                DebugLog.log("CODE", "" + responseArray.getJSONObject(0).getInt("Code"));
            } catch (Exception ex) {
                DebugLog.log("ERROr", "" + ex);
            }
        }
    }


    /**
     * Parses basins for the chosen village into a fresh basinList, fills basinSpinner and shows
     * the basin row. Recreating the list drops the previous village's basins, so the indexes used
     * by the basin listener match the new spinner.
     */
    public static void loadBasins(String response, Context context) {
        try {
            responseArray = new JSONArray(response);

            JSONArray innerArray = responseArray.getJSONArray(0);

            JSONObject codeObject = responseArray.getJSONObject(1);
            int code = codeObject.getInt("Code");

            DebugLog.log("CODE", "" + responseArray.getJSONObject(1).getInt("Code"));

            basinList = new ArrayList();

            if (code == 1) {

                for (int i = 0; i < innerArray.length(); i++) {
                    LandChecksBean.BasinBean basin = new LandChecksBean.BasinBean();
                    basin.setBasin_NUM(innerArray.getJSONObject(i).getInt("Basin_NUM"));
                    basin.setBasin_NAME(innerArray.getJSONObject(i).getString("Basin_NAME"));
                    basinList.add(basin);
                }
            }


            BasinAdapter basinAdapter = new BasinAdapter(context, basinList);
            basinSpinner.setPrompt("Choose");
            DistrictSpinnerAdapter spinnerAdapter = new DistrictSpinnerAdapter(basinAdapter, R.layout.district_layout, context);
            basinSpinner.setAdapter(spinnerAdapter);

            // Shown whenever parsing and adapter setup succeed, whatever the code value.
            basinLayout.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            DebugLog.log("ERROR", "" + e);
            try {
                DebugLog.log("CODE", "" + responseArray.getJSONObject(0).getInt("Code"));
            } catch (Exception ex) {
                DebugLog.log("ERROr", "" + ex);
            }
        }
    }


    /**
     * Works like loadBasins, but for villages. villageList is replaced before parsing, so even a
     * malformed reply leaves it empty rather than holding the previous district's villages.
     */
    public static void loadVillages(String response, Context context) {
        try {

            villageList = new ArrayList();

            responseArray = new JSONArray(response);

            JSONArray innerArray = responseArray.getJSONArray(0);

            JSONObject codeObject = responseArray.getJSONObject(1);
            int code = codeObject.getInt("Code");

            DebugLog.log("CODE", "" + responseArray.getJSONObject(1).getInt("Code"));

            if (code == 1) {
                for (int i = 0; i < innerArray.length(); i++) {
                    LandChecksBean.VillageBean village = new LandChecksBean.VillageBean();
                    village.setVILLAGE_NUM(innerArray.getJSONObject(i).getInt("VILLAGE_NUM"));
                    village.setVILLAGE_NAME(innerArray.getJSONObject(i).getString("VILLAGE_NAME"));
                    villageList.add(village);
                }
            }

            VillageDetailAdapter villageDetailAdapter = new VillageDetailAdapter(context, villageList);
            villageSpinner.setPrompt("Choose");
            DistrictSpinnerAdapter spinnerAdapter = new DistrictSpinnerAdapter(villageDetailAdapter, R.layout.district_layout, context);
            villageSpinner.setAdapter(spinnerAdapter);

            villageLayout.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            DebugLog.log("ERROR", "" + e);
            try {
                DebugLog.log("CODE", "" + responseArray.getJSONObject(0).getInt("Code"));
            } catch (Exception ex) {
                DebugLog.log("ERROr", "" + ex);
            }

        }
    }

    /**
     * Parses sub-basins for the chosen basin and decides whether the sub-basin step is needed at
     * all. Example: the reply [[], {"Code": 1}] yields an empty list, so the sub-basin row is
     * hidden and the plot and owner rows appear directly, with selectedSubBasinNum set to 0.
     */
    public static void loadSubBasins(String response, Context context) {

        try {
            responseArray = new JSONArray(response);

            JSONArray innerArray = responseArray.getJSONArray(0);

            JSONObject codeObject = responseArray.getJSONObject(1);
            int code = codeObject.getInt("Code");

            DebugLog.log("CODE", "" + responseArray.getJSONObject(1).getInt("Code"));

            subBasinList = new ArrayList();

            if (code == 1) {

                for (int i = 0; i < innerArray.length(); i++) {
                    LandChecksBean.SubBasinBean subBasin = new LandChecksBean.SubBasinBean();
                    subBasin.setSubBasin_NUM(innerArray.getJSONObject(i).getInt("SubBasin_NUM"));
                    subBasin.setSubBasin_NAME(innerArray.getJSONObject(i).getString("SubBasin_NAME"));
                    subBasinList.add(subBasin);

                }

            }
            // Without sub-basins, go straight to the plot and owner fields
            if (subBasinList.size() == 0) {

                plotLayout.setVisibility(View.VISIBLE);
                ownerLayout.setVisibility(View.VISIBLE);
                subBasinLayout.setVisibility(View.GONE);
                selectedSubBasinNum = 0;

            } else {


                // The plot and owner rows appear together with the sub-basin spinner, before a
                // sub-basin is picked. Until one is picked, selectedSubBasinNum stays 0 from the
                // basin listener.
                SubBasinAdapter subBasinAdapter = new SubBasinAdapter(context, subBasinList);
                subBasinSpinner.setPrompt("Choose");
                DistrictSpinnerAdapter spinnerAdapter = new DistrictSpinnerAdapter(subBasinAdapter, R.layout.district_layout, context);
                subBasinSpinner.setAdapter(spinnerAdapter);

                subBasinLayout.setVisibility(View.VISIBLE);

                plotLayout.setVisibility(View.VISIBLE);
                ownerLayout.setVisibility(View.VISIBLE);

            }

        } catch (Exception e) {
            // Same fallback logging as the other loaders.
            DebugLog.log("ERROR", "" + e);
            try {
                DebugLog.log("CODE", "" + responseArray.getJSONObject(0).getInt("Code"));
            } catch (Exception ex) {
                DebugLog.log("ERROr", "" + ex);
            }
        }
    }


    /**
     * Wires the cascade and the submit button, then starts the cascade. Layouts, userSession and
     * the lists are assigned after the listeners are registered but before the districts request,
     * so everything the listeners and loaders touch exists before any reply or selection arrives.
     */
    public void initViews() {

        districtSpinner = findViewById(R.id.districtSpinner);
        villageSpinner = findViewById(R.id.villageSpinner);
        basinSpinner = findViewById(R.id.basinSpinner);
        subBasinSpinner = findViewById(R.id.subBasinSpinner);

        unusedIdList = new ArrayList();

        // A new district clears everything below it. It hides the basin, sub-basin, plot and owner
        // rows and zeroes selectedVillageNum, so the village listener treats the next village pick
        // as a change.
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // Position 0 is the prompt entry
                if (position != 0) {
                    subBasinLayout.setVisibility(View.GONE);
                    plotLayout.setVisibility(View.GONE);
                    ownerLayout.setVisibility(View.GONE);
                    basinLayout.setVisibility(View.GONE);
                    selectedVillageNum = 0;

                    LandChecksBean.GetVillage village = new LandChecksBean.GetVillage();
                    // Example: selecting spinner position 3 reads districtList.get(2), the third
                    // district after the prompt.
                    village.setDISTRICT_NUM(((LandChecksBean.DistrictsBean) districtList.get(position - 1)).getDISTRICT_NUM());

                    selectedDistrictNum = ((LandChecksBean.DistrictsBean) districtList.get(position - 1)).getDISTRICT_NUM();


                    Gson gson = new Gson();

                    String jason_string = gson.toJson(village);

                    villagesRequest.requestVillages(jason_string);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        villageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position != 0) {
                    // Skips the request when the same village is reported again. For example, with
                    // selectedVillageNum 7, choosing village 7 again does nothing. After a
                    // district change, the value 0 makes any village count as new.
                    if (selectedVillageNum != ((LandChecksBean.VillageBean) villageList.get(position - 1)).getVILLAGE_NUM()) {
                        subBasinLayout.setVisibility(View.GONE);
                        plotLayout.setVisibility(View.GONE);
                        ownerLayout.setVisibility(View.GONE);

                        LandChecksBean.GetBasin basin = new LandChecksBean.GetBasin();
                        // The basin query carries both the stored district and the newly chosen
                        // village.
                        basin.setDISTRICT_NUM(selectedDistrictNum);
                        basin.setVILLAGE_NUM(((LandChecksBean.VillageBean) villageList.get(position - 1)).getVILLAGE_NUM());

                        selectedVillageNum = ((LandChecksBean.VillageBean) villageList.get(position - 1)).getVILLAGE_NUM();

                        Gson gson = new Gson();
                        String jason_string = gson.toJson(basin);
                        basinsRequest.requestBasins(jason_string);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        basinSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {


                // Every non-prompt basin pick requests sub-basins; there is no same-value check as
                // in the village listener. selectedSubBasinNum is zeroed so the previous basin's
                // sub-basin is not carried over.
                if (position != 0) {
                    LandChecksBean.GetSubBasin subBasin = new LandChecksBean.GetSubBasin();
                    subBasin.setDISTRICT_NUM(selectedDistrictNum);
                    subBasin.setVILLAGE_NUM(selectedVillageNum);
                    subBasin.setBASIN_NUMBER(((LandChecksBean.BasinBean) basinList.get(position - 1)).getBasin_NUM());

                    selectedBasinNum = ((LandChecksBean.BasinBean) basinList.get(position - 1)).getBasin_NUM();
                    selectedSubBasinNum = 0;


                    Gson gson = new Gson();
                    String jason_string = gson.toJson(subBasin);
                    subBasinsRequest.requestSubBasins(jason_string);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        subBasinSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Picking a sub-basin only records its number and keeps the input rows visible. No
                // further request is made.
                if (position != 0) {
                    plotLayout.setVisibility(View.VISIBLE);
                    ownerLayout.setVisibility(View.VISIBLE);
                    selectedSubBasinNum = ((LandChecksBean.SubBasinBean) subBasinList.get(position - 1)).getSubBasin_NUM();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        plotNumberInput = findViewById(R.id.plotNumberInput);
        ownerNameInput = findViewById(R.id.ownerNameInput);
        submitButton = findViewById(R.id.submitButton);


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The plot number is checked first, then the owner name. Only the first empty
                // field gets the toast, the focus and the white_bg_add_land_profile_red
                // background.
                if (plotNumberInput.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "يرجى ادخال رقم القطعة", Toast.LENGTH_LONG).show();
                    plotNumberInput.requestFocus();
                    plotLayout.setBackground(getResources().getDrawable(R.drawable.white_bg_add_land_profile_red));

                } else if (ownerNameInput.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "يرجى ادخال اسم المالك", Toast.LENGTH_LONG).show();
                    ownerNameInput.requestFocus();
                    ownerLayout.setBackground(getResources().getDrawable(R.drawable.white_bg_add_land_profile_red));
                } else {
                    // Hides the soft keyboard from whichever view holds focus before sending. With
                    // no focused view there is nothing to hide.
                    View currentFocus = getCurrentFocus();
                    if (currentFocus != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }

                    // The record combines the static cascade numbers with the two inputs and the
                    // user's GUID from UserPrefs. The plot text is converted with
                    // Integer.parseInt.
                    LandChecksBean.AddLandCheck landCheck = new LandChecksBean.AddLandCheck();

                    landCheck.setDISTRICT_NUM(selectedDistrictNum);
                    landCheck.setVILLAGE_NUM(selectedVillageNum);
                    landCheck.setBASIN_NUMBER(selectedBasinNum);
                    landCheck.setSUB_BASIN_NUMBER(selectedSubBasinNum);
                    landCheck.setPLOT_NUM(Integer.parseInt(plotNumberInput.getText().toString()));


                    landCheck.setUSERGUIDID(userSession.getGuid());
                    landCheck.setOWNER(ownerNameInput.getText().toString());

                    Gson gson = new Gson();
                    String jsonString = gson.toJson(landCheck);
                    insertRequest.insertPiece(jsonString);
                }

            }
        });


        titleText = findViewById(R.id.titleText);

        villageLayout = findViewById(R.id.villageLayout);
        basinLayout = findViewById(R.id.basinLayout);
        subBasinLayout = findViewById(R.id.subBasinLayout);
        plotLayout = findViewById(R.id.plotLayout);
        ownerLayout = findViewById(R.id.ownerLayout);

        // userSession was already set in onCreate. This line replaces it with a new UserPrefs over
        // the same application context.
        userSession = new UserPrefs(getApplicationContext());

        // The lists are created here, before the districts request, so loadDistricts has a list to
        // append to.
        districtList = new ArrayList();
        basinList = new ArrayList();
        villageList = new ArrayList();
        subBasinList = new ArrayList();
        unusedList = new ArrayList();
        selectedVillageNum = 0;

        // Starts the cascade. It stays last so the lists and layouts above already exist.
        districtsRequest.openAddLandProfileList();

    }

    /**
     * Makes the status bar white, with dark icons when isDarkForeground is true. Up to API 34
     * (UPSIDE_DOWN_CAKE) it sets the status bar colour directly and returns. On newer releases it
     * paints the decor view white behind the bar instead, then hides and at once re-shows the
     * status bars through the platform controller.
     */
    public static void setupSystemBars(Activity activity, boolean isDarkForeground) {
        Window window = activity.getWindow();
        View rootView = window.getDecorView();

        if (isLegacySdk()) {
            WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, rootView);
            controller.setAppearanceLightStatusBars(isDarkForeground);
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.white));
            return;
        }

        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, rootView);
        controller.setAppearanceLightStatusBars(isDarkForeground);
        rootView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));

        WindowInsetsController insetsController = window.getInsetsController();
        if (insetsController != null) {
            insetsController.hide(WindowInsets.Type.statusBars());
            insetsController.show(WindowInsets.Type.statusBars());
        }
    }

    /**
     * True for API 34 and below, which selects the branch that sets the status bar colour.
     */
    private static boolean isLegacySdk() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    /**
     * Makes the first child of the content frame fit system windows, so it is padded clear of the
     * bars, then asks for insets to be dispatched again. It does nothing if no layout has been set
     * yet.
     */
    private void applyWindowInsets() {
        ViewGroup content = findViewById(android.R.id.content);
        if (content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(true);
            root.requestApplyInsets();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted rather than called directly, so it runs on a later pass of the main looper. By
        // then setContentView below has added the layout it adjusts.
        getWindow().getDecorView().post(this::applyWindowInsets);
        setupSystemBars(this, true);
        setContentView(R.layout.activity_add_land_profile);

        getSupportActionBar().hide();

        userSession = new UserPrefs(getApplicationContext());

        activityRef = this;

        helpButton = findViewById(R.id.helpButton);
        sideMenu = new NavigationMenu(getApplicationContext(), this);
        sideMenu.initMenu();

        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sideMenu.showMenu();
            }
        });

        // Each ServiceCaller gets its URL, this activity twice, the application context and null.
        // All five must be built before initViews, which calls districtsRequest at once.
        districtsRequest = new ServiceCaller(districtsUrl, AddLandProfile_Activity.this, getApplicationContext(), null, AddLandProfile_Activity.this);

        basinsRequest = new ServiceCaller(basinUrl, AddLandProfile_Activity.this, getApplicationContext(), null, AddLandProfile_Activity.this);

        villagesRequest = new ServiceCaller(villageUrl, AddLandProfile_Activity.this, getApplicationContext(), null, AddLandProfile_Activity.this);

        subBasinsRequest = new ServiceCaller(subBasinUrl, AddLandProfile_Activity.this, getApplicationContext(), null, AddLandProfile_Activity.this);

        insertRequest = new ServiceCaller(insertUrl, AddLandProfile_Activity.this, getApplicationContext(), null, AddLandProfile_Activity.this);

        initViews();
    }

    /**
     * Callback from OnAddListener. Code 1 shows the message in an InfoDialog and any other code in
     * a NoticeDialog. Both dismiss paths call MyProfileActivity.resetState() and finish, so either
     * outcome closes this screen.
     */
    @Override
    public void codeBack(int resultCode, String response) {

        if (resultCode != 1) {
            NoticeDialog noticeDialog = new NoticeDialog(AddLandProfile_Activity.this, AddLandProfile_Activity.this);
            noticeDialog.setMessage(response);
            noticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    MyProfileActivity.resetState();
                    finish();
                }
            });
            // If show throws, the error is only logged. The dismiss listener then never runs and
            // the activity stays open.
            try {
                noticeDialog.show();
            } catch (Exception e) {
                DebugLog.log("ERROR_THREAD", "" + e);
            }
        } else {
            InfoDialog infoDialog = new InfoDialog(AddLandProfile_Activity.this, AddLandProfile_Activity.this);
            infoDialog.setMessage(response);
            infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    MyProfileActivity.resetState();
                    finish();
                }
            });
            try {
                infoDialog.show();
            } catch (Exception e) {
                DebugLog.log("ERROR_THREAD", "" + e);
            }
        }

    }


    /**
     * Back first closes an open side menu through toggleMenu. Otherwise it finishes the activity
     * directly, without calling super.
     */
    @Override
    public void onBackPressed() {
        if (sideMenu.isMenuOpen()) {

            DebugLog.log("isShown", "" + sideMenu.isMenuOpen());
            sideMenu.toggleMenu();

        } else {

            finish();

        }
    }


}
