/*
 * Drives a cascading land lookup form: a district, then a village, a basin, an optional sub-basin
 * and a plot number, where each choice sends a JSON request whose response fills the next spinner.
 * onCreate builds one ServiceCaller per endpoint before initViews wires the spinner listeners and
 * sends the first district request, so the callers must exist first. Static loaders turn the
 * responses into spinner data and reach the views, lists and selected numbers through static
 * fields, which is why onCreate stores the activity and initViews assigns the views. Each response
 * the loaders parse is a JSON array whose element 0 holds the data rows and whose element 1 is an
 * object whose Code picks the branch. A search that returns Code 1 opens LandDetailsList_Activity
 * with the rows and the chosen numbers.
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

import com.lorvinex.dialog.DialogFragmentClosed;
import app.dialog.NoticeDialog;

import app.core.DebugLog;
import app.core.NavigationMenu;
import app.core.ServiceCaller;
import app.core.UserPrefs;

import com.lorvinex.interfaces.OnRequestFinish;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import androidx.appcompat.app.AppCompatActivity;

import com.lorvinex.R;
import com.lorvinex.bean.LandChecksBean;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;

public class LandChecksActivity extends AppCompatActivity implements OnRequestFinish {

    /**
     * Static so the static loaders can set adapters without an instance; they point at the views
     * of the activity that last ran initViews.
     */
    static Spinner districtSpinner, villageSpinner, basinSpinner, subBasinSpinner;
    /**
     * Read by the search button, which parses it into the request, and again by showDetails, which
     * parses it for the plot extra.
     */
    static EditText plotInput;
    /**
     * One caller per endpoint, each bound to its URL field below when onCreate runs.
     */
    ServiceCaller districtsRequest, basinRequest, villageRequest, detailsRequest, subBasinRequest;
    Button searchButton;
    TextView headerText;
    /**
     * Each list holds the beans behind one spinner; because position 0 of a spinner is the prompt
     * row, the bean at index i sits at spinner position i + 1.
     */
    static ArrayList districtList, basinList, villageList, subBasinList, savedList;
    /**
     * Shared by all loaders; each call replaces it with the response being parsed, and the catch
     * blocks read it back to log a code.
     */
    static JSONArray responseArray;
    UserPrefs userPrefs;
  static   LinearLayout villageLayout, basinLayout, subBasinLayout, plotLayout;
    String districtUrl = "https://www.city-services.example/publish/api/Tax/GetDistricts";
    String basinUrl = "https://www.city-services.example/publish/api/Tax/GetBasin";
    String villageUrl = "https://www.city-services.example/publish/api/Tax/GetVillage";
    String pieceDetailsUrl = "https://www.city-services.example/publish/api/Tax/SelectPieceDetails";
    String subBasinUrl = "https://www.city-services.example/publish/api/Tax/GetSubBasin";
    /**
     * The selected identifiers that make up each request body; 0 means nothing is chosen, as set
     * by initViews, the district listener, the basin listener and loadSubBasins.
     */
    static int districtNum, villageNum, basinNum, subBasinNum;
    /**
     * Created empty in initViews, cleared and refilled by showDetails, and then handed whole to
     * the next activity as the arrayList extra.
     */
    static ArrayList detailsList;
    ImageView menuIcon;
    NavigationMenu sideMenu;
    /**
     * Set in onCreate so the static dialog helpers have an activity to attach dialogs to and to
     * start activities from.
     */
    static Activity currentActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Posted rather than called, so applyWindowInsets runs after setContentView below has
        // attached the layout; called now, it would find no child under the content view.
        getWindow().getDecorView().post(this::applyWindowInsets);
        // Passing true asks for dark status bar icons, which suit the white background that
        // setStatusBarStyle applies.
        setStatusBarStyle(this, true);
        setContentView(R.layout.activity_land_checks);
        getSupportActionBar().hide();
        userPrefs = new UserPrefs(getApplicationContext());

        currentActivity = this;
        menuIcon = (ImageView) findViewById(R.id.menuIcon);

        // The menu is built here, opened from the icon and closed again by onBackPressed.
        sideMenu = new NavigationMenu(getApplicationContext(), this);
        sideMenu.initMenu();
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sideMenu.showMenu();
            }
        });


        // All five callers get this activity and the application context; they must be built
        // before initViews, whose listeners and final district request use them.
        districtsRequest = new ServiceCaller(districtUrl, this, getApplicationContext(), this);
        basinRequest = new ServiceCaller(basinUrl, this, getApplicationContext(), this);
        villageRequest = new ServiceCaller(villageUrl, this, getApplicationContext(), this);
        subBasinRequest = new ServiceCaller(subBasinUrl, this, getApplicationContext(), this);
        detailsRequest = new ServiceCaller(pieceDetailsUrl, this, getApplicationContext(), this);
        // Runs last because it needs the callers above.
        initViews();

    }

   /**
    * Parses a basin response into basinList and installs a new adapter on the basin spinner. On a
    * Code other than 1 the list stays empty, yet the adapter is still installed and the basin
    * layout is still shown, leaving nothing but the prompt to choose. Example: a data array with
    * two rows and Code 1 gives two beans, at spinner positions 1 and 2.
    */
   public static void loadBasins(String result, Context context) {
        try {
            responseArray = new JSONArray(result);
            // Element 0 holds the rows and element 1 the status object; a response with fewer
            // elements throws and goes to the catch.
            JSONArray dataArray = responseArray.getJSONArray(0);
            int resultCode = responseArray.getJSONObject(1).getInt("Code");
            DebugLog.log("CODE", responseArray.getJSONObject(1).getInt("Code") + "");
            // A new list on each call, so basins from an earlier village do not remain.
            basinList = new ArrayList();
            if (resultCode == 1) {
                for (int count = 0; count < dataArray.length(); count++) {
                    LandChecksBean.BasinBean basinBean = new LandChecksBean.BasinBean();
                    basinBean.setBasin_NUM(dataArray.getJSONObject(count).getInt("Basin_NUM"));
                    basinBean.setBasin_NAME(dataArray.getJSONObject(count).getString("Basin_NAME"));
                    basinList.add(basinBean);
                }

            }
            BasinAdapter basinAdapter = new BasinAdapter(context, basinList);
            basinSpinner.setPrompt("Choose");

            // The basin listener treats position 0 of this wrapper as the prompt row and shifts by
            // one to index basinList.
            DistrictSpinnerAdapter basinSpinnerAdapter = new DistrictSpinnerAdapter(basinAdapter, R.layout.spinner_land_check_basin_row, context);
            basinSpinner.setAdapter(basinSpinnerAdapter);

            basinLayout.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            DebugLog.log("ERROR", e + "");
            try {
                DebugLog.log("CODE", responseArray.getJSONObject(0).getInt("Code") + "");

            } catch (Exception e2) {
                DebugLog.log("ERROr", e2 + "");
            }
        }
    }

   /**
    * Fills the district spinner from the response. Unlike the other loaders it does not replace
    * its list: rows are appended to the districtList created in initViews. It changes no layout
    * visibility.
    */
   public static void loadDistricts(String result, Context context) {
        try {
            responseArray = new JSONArray(result);
            JSONArray dataArray = responseArray.getJSONArray(0);
            int resultCode = responseArray.getJSONObject(1).getInt("Code");
            DebugLog.log("CODE", responseArray.getJSONObject(1).getInt("Code") + "");
            if (resultCode == 1) {

                for (int count = 0; count < dataArray.length(); count++) {
                    LandChecksBean.DistrictsBean districtsBean = new LandChecksBean.DistrictsBean();
                    districtsBean.setDISTRICT_NUM(dataArray.getJSONObject(count).getInt("DISTRICT_NUM"));
                    districtsBean.setDISTRICT_NAME(dataArray.getJSONObject(count).getString("DISTRICT_NAME"));
                    districtList.add(districtsBean);
                }

            }
            // The district listener maps spinner position p to districtList index p - 1.
            DistrictDetailAdapter districtDetailAdapter = new DistrictDetailAdapter(context, districtList);
            districtSpinner.setPrompt("Choose");
            DistrictSpinnerAdapter districtSpinnerAdapter = new DistrictSpinnerAdapter(districtDetailAdapter, R.layout.spinner_land_check_detail_row, context);
            districtSpinner.setAdapter(districtSpinnerAdapter);

        } catch (Exception e) {
            DebugLog.log("ERROR", e + "");
            try {
                DebugLog.log("CODE", responseArray.getJSONObject(0).getInt("Code") + "");

            } catch (Exception e2) {
                DebugLog.log("ERROr", e2 + "");
            }
        }
    }

    /**
     * Handles the search response in three ways: Code 1 opens the details screen, Code -10 shows a
     * message whose dismissal leads to BaseActivity, and any other Code shows a notice dialog with
     * the server's SubMessage.
     */
    public static void showDetails(String result, Context context) {
        try {
            responseArray = new JSONArray(result);
            JSONArray dataArray = responseArray.getJSONArray(0);
            int resultCode = responseArray.getJSONObject(1).getInt("Code");
            DebugLog.log("CODE", responseArray.getJSONObject(1).getInt("Code") + "");
            if (resultCode == 1) {
                // Cleared first so a repeated search does not carry earlier rows; this same list
                // object goes into the intent below.
                detailsList.clear();
                for (int count = 0; count < dataArray.length(); count++) {
                    LandChecksBean.DetailsBean detailsBean = new LandChecksBean.DetailsBean();
                    // These fields are read with getString, which in org.json also returns a
                    // numeric value as its text, while the amounts and keys below are read as
                    // numbers.
                    detailsBean.setVILLAGE_NUM(dataArray.getJSONObject(count).getString("VILLAGE_NUM"));
                    detailsBean.setBASIN_NUMBER(dataArray.getJSONObject(count).getString("BASIN_NUMBER"));
                    detailsBean.setSUB_BASIN_NUMBER(dataArray.getJSONObject(count).getString("SUB_BASIN_NUMBER"));
                    detailsBean.setPLOT_NUM(dataArray.getJSONObject(count).getString("PLOT_NUM"));
                    detailsBean.setTAX_KEY(dataArray.getJSONObject(count).getInt("TAX_KEY"));
                    detailsBean.setPAID_AMOUNT(dataArray.getJSONObject(count).getDouble("PAID_AMOUNT"));
                    detailsBean.setTAX_TAXES_KEY(dataArray.getJSONObject(count).getInt("TAX_TAXES_KEY"));
                    detailsBean.setREMAINING_AMOUNT(dataArray.getJSONObject(count).getDouble("REMAINING_AMOUNT"));
                    detailsBean.setTAXATION_AMOUNT(dataArray.getJSONObject(count).getDouble("TAXATION_AMOUNT"));
                    detailsBean.setTAX_TYPE_CODE(dataArray.getJSONObject(count).getInt("TAX_TYPE_CODE"));
                    detailsBean.setTAX_TYPE_NAME(dataArray.getJSONObject(count).getString("TAX_TYPE_NAME"));
                    detailsBean.setDECISION_NUM(dataArray.getJSONObject(count).getString("DECISION_NUM"));
                    detailsBean.setDISCOUNT_AMOUNT(dataArray.getJSONObject(count).getDouble("DISCOUNT_AMOUNT"));
                    detailsList.add(detailsBean);
                }


                Intent intent = new Intent(context, LandDetailsList_Activity.class);
                intent.putExtra("arrayList", detailsList);
                // The chosen numbers travel with the rows; the sub_basin extra is 0 when the basin
                // had no sub-basins.
                intent.putExtra("distrect", districtNum);
                intent.putExtra("village", villageNum);
                intent.putExtra("basin", basinNum);
                intent.putExtra("sub_basin", subBasinNum);
                // The plot is parsed again from the field; the search button only sent a request
                // after this text parsed, so it holds as long as the field was not edited since.
                intent.putExtra("plot", Integer.parseInt(plotInput.getText().toString()));
                intent.putExtra("from", "");
                // Needed because startActivity from a context that is not an activity, such as the
                // application context used elsewhere in this class, requires a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            } else if (resultCode == -10) {

                // The message is the SubMessage followed by a space and the RemainingTime of the
                // first data row; if that row is missing, the lookup throws and no dialog appears.
                showMessage(responseArray.getJSONObject(1).getString("SubMessage") + " " + responseArray.getJSONArray(0).getJSONObject(0).getString("RemainingTime"));

            } else {
                // The dialog cannot be cancelled, and no navigation follows it here.
                NoticeDialog noticeDialog = new NoticeDialog(currentActivity, currentActivity);
                noticeDialog.setMessage(responseArray.getJSONObject(1).getString("SubMessage"));
                noticeDialog.setCancelable(false);
                noticeDialog.show();
            }

        } catch (Exception e) {
            DebugLog.log("ERROR", e + "");
            try {
                DebugLog.log("CODE", responseArray.getJSONObject(0).getInt("Code") + "");

            } catch (Exception e2) {
                DebugLog.log("ERROr", e2 + "");
            }
        }
    }

    /**
     * Parses a sub-basin response and decides whether the sub-basin spinner is needed; in both
     * cases the plot layout becomes visible.
     */
    public static void loadSubBasins(String result, Context context) {
        try {
            responseArray = new JSONArray(result);
            JSONArray dataArray = responseArray.getJSONArray(0);
            int resultCode = responseArray.getJSONObject(1).getInt("Code");
            DebugLog.log("CODE", responseArray.getJSONObject(1).getInt("Code") + "");
            // A fresh list on each call; a Code other than 1 leaves it empty, which takes the
            // plot-only branch below.
            subBasinList = new ArrayList();
            if (resultCode == 1) {
                for (int count = 0; count < dataArray.length(); count++) {
                    LandChecksBean.SubBasinBean data = new LandChecksBean.SubBasinBean();
                    data.setSubBasin_NUM(dataArray.getJSONObject(count).getInt("SubBasin_NUM"));
                    data.setSubBasin_NAME(dataArray.getJSONObject(count).getString("SubBasin_NAME"));
                    subBasinList.add(data);
                }

            }

            // Without sub-basins the plot field is shown directly
            if (subBasinList.size() == 0) {
                plotLayout.setVisibility(View.VISIBLE);
                subBasinLayout.setVisibility(View.GONE);
                // With no sub-basins the search sends 0 as SUB_BASIN_NUMBER.
                subBasinNum = 0;
            } else {
                SubBasinAdapter subBasinAdapter = new SubBasinAdapter(context, subBasinList);
                subBasinSpinner.setPrompt("Choose");

                DistrictSpinnerAdapter subBasinSpinnerAdapter = new DistrictSpinnerAdapter(subBasinAdapter, R.layout.spinner_land_check_white, context);
                subBasinSpinner.setAdapter(subBasinSpinnerAdapter);
                subBasinLayout.setVisibility(View.VISIBLE);
                // The plot field shows at once, before a sub-basin is picked, so a search at that
                // point sends the 0 set by the basin listener.
                plotLayout.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            DebugLog.log("ERROR", e + "");
            try {
                DebugLog.log("CODE", responseArray.getJSONObject(0).getInt("Code") + "");

            } catch (Exception e2) {
                DebugLog.log("ERROr", e2 + "");
            }
        }
    }

    /**
     * Fills the village spinner and shows its layout, even when the Code is not 1 and the list is
     * empty.
     */
    public static void loadVillages(String result, Context context) {
        try {
            // The list is replaced before parsing, so a new district starts from no villages.
            villageList = new ArrayList();
            responseArray = new JSONArray(result);
            JSONArray dataArray = responseArray.getJSONArray(0);
            int resultCode = responseArray.getJSONObject(1).getInt("Code");
            DebugLog.log("CODE", responseArray.getJSONObject(1).getInt("Code") + "");
            if (resultCode == 1) {

                for (int count = 0; count < dataArray.length(); count++) {
                    LandChecksBean.VillageBean villageBean = new LandChecksBean.VillageBean();
                    villageBean.setVILLAGE_NUM(dataArray.getJSONObject(count).getInt("VILLAGE_NUM"));
                    villageBean.setVILLAGE_NAME(dataArray.getJSONObject(count).getString("VILLAGE_NAME"));
                    villageList.add(villageBean);
                }

            }

            VillageDetailAdapter villageDetailAdapter = new VillageDetailAdapter(context, villageList);
            villageSpinner.setPrompt("Choose");


            DistrictSpinnerAdapter villageSpinnerAdapter = new DistrictSpinnerAdapter(villageDetailAdapter, R.layout.spinner_village_row, context);
            villageSpinner.setAdapter(villageSpinnerAdapter);
            villageLayout.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            DebugLog.log("ERROR", e + "");
            try {
                DebugLog.log("CODE", responseArray.getJSONObject(0).getInt("Code") + "");

            } catch (Exception e2) {
                DebugLog.log("ERROr", e2 + "");
            }
        }
    }

    /**
     * Shows a non-cancellable notice dialog on the stored activity; whenever it is dismissed,
     * BaseActivity is started, while this activity is not finished here.
     */
    public static void showMessage(String message) {
        Dialog dialog = new DialogFragmentClosed(currentActivity, R.drawable.ic_dialog_notice, message, currentActivity);
        dialog.setCancelable(false);
        // A transparent window background leaves only the dialog's own layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Intent intent = new Intent(currentActivity, BaseActivity.class);
                currentActivity.startActivity(intent);
            }

        });

    }

    /**
     * Sets the status bar icon tone and a white background, using one of two paths chosen by the
     * SDK level through useLegacyInsets.
     */
    public static void setStatusBarStyle(Activity activity, boolean lightStatusBar) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();

        if (useLegacyInsets()) {
            // On SDK 34 and below, the icon tone goes through the compat controller and the bar
            // itself is coloured white.
            WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(lightStatusBar);
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            // On newer SDKs the status bar colour is not set; the decor view, which lies behind
            // the bar, is painted white instead.
            WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decorView);
            controller.setAppearanceLightStatusBars(lightStatusBar);
            decorView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));

            WindowInsetsController insetsController = window.getInsetsController();
            if (insetsController != null) {
                // Hiding and at once showing the status bars leaves them visible;
                // getInsetsController can return null, hence the check.
                insetsController.hide(WindowInsets.Type.statusBars());
                insetsController.show(WindowInsets.Type.statusBars());
            }
        }
    }

    private static boolean useLegacyInsets() {
        // UPSIDE_DOWN_CAKE is API 34, so SDK 34 takes the legacy path and SDK 35 takes the other
        // one.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    /**
     * Makes the root of the inflated layout fit the system windows, so its padding keeps content
     * clear of the system bars, and asks for insets to be dispatched again; with no child it does
     * nothing.
     */
    private void applyWindowInsets() {
        ViewGroup contentView = findViewById(android.R.id.content);
        if (contentView.getChildCount() > 0) {
            View root = contentView.getChildAt(0);
            root.setFitsSystemWindows(true);
            root.requestApplyInsets();
        }
    }

    @Override
    public void callback(JSONArray response, String code) {
        if (code.equals("getCountry")) {
            try {
                responseArray = new JSONArray(response);
            } catch (Exception e) {
                DebugLog.log("Exception", e + "");
            }
            loadDistricts(code, getApplicationContext());
        } else if (code.equals("getVillage")) {
            try {
                responseArray = new JSONArray(response);
            } catch (Exception e) {
                DebugLog.log("Exception", e + "");
            }
            loadVillages(code, getApplicationContext());
        }


    }

    /**
     * Finds the views, wires the four spinner listeners and the search button, resets the shared
     * lists and state, and sends the district request last, so the lists and layouts exist before
     * any response handler can touch them.
     */
    public void initViews() {
        districtSpinner = (Spinner) findViewById(R.id.districtSpinner);
        villageSpinner = (Spinner) findViewById(R.id.villageSpinner);
        basinSpinner = findViewById(R.id.basinSpinner);
        subBasinSpinner = findViewById(R.id.subBasinSpinner);
        detailsList = new ArrayList();

        // Position 0 is the prompt row, so list items are offset by one
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Picking a district hides the basin, sub-basin and plot layouts and asks for that
                // district's villages; the village layout stays as it was until loadVillages runs.
                if (position != 0) {
                    subBasinLayout.setVisibility(View.GONE);
                    plotLayout.setVisibility(View.GONE);
                    basinLayout.setVisibility(View.GONE);
                    // Reset so the village check below cannot skip a village of the new district:
                    // with village 5 chosen under district A, then district B, villageNum is 0,
                    // and picking village 5 in B still fires a basin request because 5 differs
                    // from 0.
                    villageNum = 0;
                    LandChecksBean.GetVillage getVillage = new LandChecksBean.GetVillage();
                    // Position p maps to index p - 1; position 3 reads districtList index 2.
                    getVillage.setDISTRICT_NUM(((LandChecksBean.DistrictsBean) districtList.get(position - 1)).getDISTRICT_NUM());

                    districtNum = ((LandChecksBean.DistrictsBean) districtList.get(position - 1)).getDISTRICT_NUM();
                    String json = new Gson().toJson(getVillage);
                    villageRequest.requestLandCheckVillages(json);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        villageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {


                if (position != 0) {
                    // A basin request goes out only when the picked village differs from the
                    // stored one, so choosing the same village again sends nothing.
                    if (villageNum != ((LandChecksBean.VillageBean) villageList.get(position - 1)).getVILLAGE_NUM()) {
                        subBasinLayout.setVisibility(View.GONE);
                        plotLayout.setVisibility(View.GONE);

                        // The basin request carries the district chosen earlier together with this
                        // village.
                        LandChecksBean.GetBasin getBasin = new LandChecksBean.GetBasin();
                        getBasin.setDISTRICT_NUM(districtNum);
                        getBasin.setVILLAGE_NUM(((LandChecksBean.VillageBean) villageList.get(position - 1)).getVILLAGE_NUM());
                        villageNum = ((LandChecksBean.VillageBean) villageList.get(position - 1)).getVILLAGE_NUM();
                        String json = new Gson().toJson(getBasin);
                        basinRequest.requestLandCheckBasins(json);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        basinSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                if (position != 0) {
                    LandChecksBean.GetSubBasin getSubBasin = new LandChecksBean.GetSubBasin();
                    getSubBasin.setDISTRICT_NUM(districtNum);
                    getSubBasin.setVILLAGE_NUM(villageNum);
                    getSubBasin.setBASIN_NUMBER(((LandChecksBean.BasinBean) basinList.get(position - 1)).getBasin_NUM());

                    basinNum = ((LandChecksBean.BasinBean) basinList.get(position - 1)).getBasin_NUM();
                    // Reset so a sub-basin from the previous basin is not sent; loadSubBasins or
                    // the sub-basin listener sets it again.
                    subBasinNum = 0;
                    String json = new Gson().toJson(getSubBasin);
                    // The reply decides through loadSubBasins whether the sub-basin spinner
                    // appears.
                    subBasinRequest.requestLandCheckSubBasins(json);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        subBasinSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                if (position != 0) {
                    plotLayout.setVisibility(View.VISIBLE);
                    // Position p reads subBasinList index p - 1, the same offset as the other
                    // spinners.
                    subBasinNum = ((LandChecksBean.SubBasinBean) subBasinList.get(position - 1)).getSubBasin_NUM();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        plotInput = (EditText) findViewById(R.id.plotInput);
        searchButton = (Button) findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty plot number blocks the search, focuses the field and gives its layout
                // the error background; that background is not restored in this class.
                if (plotInput.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "يرجى ادخال رقم القطعة", Toast.LENGTH_LONG).show();
                    plotInput.requestFocus();
                    plotLayout.setBackground(getResources().getDrawable(R.drawable.error_bg));
                } else {

                    // The keyboard is hidden only when some view holds focus, since the window
                    // token comes from that view.
                    View currentFocus = getCurrentFocus();
                    if (currentFocus != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                    // The request combines the four stored numbers, any of which may still be 0,
                    // with the typed plot.
                    LandChecksBean.GetLandCheck getLandCheck = new LandChecksBean.GetLandCheck();
                    getLandCheck.setDISTRICT_NUM(districtNum);
                    getLandCheck.setVILLAGE_NUM(villageNum);
                    getLandCheck.setBASIN_NUMBER(basinNum);
                    getLandCheck.setSUB_BASIN_NUMBER(subBasinNum);
                    try {
                        // Text that is not a valid int, such as 12a or a value above 2147483647,
                        // throws here, so a toast is shown and no request is sent; a signed value
                        // such as -3 still parses.
                        getLandCheck.setPLOT_NUM(Integer.parseInt(plotInput.getText().toString()));
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "رقم القطعة يجب ان يحتوي على أرقام فقط", Toast.LENGTH_LONG).show();
                        return;
                    }
                    String json = new Gson().toJson(getLandCheck);
                    // The reply is handled by showDetails, which opens the details screen on Code
                    // 1.
                    detailsRequest.openLandCheckDetails(json);
                }
            }
        });
        headerText = (TextView) findViewById(R.id.headerText);
        villageLayout = (LinearLayout) findViewById(R.id.villageLayout);
        basinLayout = (LinearLayout) findViewById(R.id.basinLayout);
        subBasinLayout = (LinearLayout) findViewById(R.id.subBasinLayout);
        plotLayout = (LinearLayout) findViewById(R.id.plotLayout);
        userPrefs = new UserPrefs(getApplicationContext());
        // New lists, so an activity created again starts empty rather than with rows from the
        // earlier one held in these static fields.
        districtList = new ArrayList();
        basinList = new ArrayList();
        villageList = new ArrayList();
        subBasinList = new ArrayList();
        savedList = new ArrayList();
        villageNum = 0;
        // Sent last, after every view and list above is ready for the district response.
        districtsRequest.openLandChecksList();
    }

    @Override
    public void codeBack(int status, String message) {
        if (status == 1) {
        } else {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        if (sideMenu.isMenuOpen()) {
            DebugLog.log("isShown", sideMenu.isMenuOpen() + "");
            sideMenu.toggleMenu();
        } else {
            finish();
        }
    }
}
