/*
 * Looks up a licence by district and number, shows either its detail rows or its violation groups,
 * and lets a logged-in user send the licence, an owner name and their session GUID to an insert
 * endpoint. initViews wires the form and requests the district list; the static load methods parse
 * each server reply into the shared static lists and views, and codeBack reports the result of a
 * request. Views and lists are static so those static methods can reach them without an instance,
 * which means they hold the views of the most recently created activity. The visibility of
 * searchLayout, resultsList and violationsList records which screen is showing, and onBackPressed
 * walks back through them.
 */
package com.lorvinex.activity;

import app.adapters.DistrictDetailAdapter;
import app.adapters.DistrictSpinnerAdapter;
import app.adapters.LicDetailsAdapter;
import app.adapters.LicViolationsAdapter;
import app.adapters.ViolationItemAdapter;

import com.lorvinex.dialog.DialogFragmentClosed;
import app.dialog.InfoDialog;
import app.dialog.NoticeDialog;

import app.core.DebugLog;
import app.core.NavigationMenu;
import app.core.ServiceCaller;
import app.core.UserPrefs;

import com.lorvinex.interfaces.OnAddListener;
import com.lorvinex.interfaces.OnClickListenerDetails;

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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.lorvinex.R;
import com.lorvinex.bean.InsertLicBean;
import com.lorvinex.bean.LandChecksBean;
import com.lorvinex.bean.LicDetailsBean;
import com.lorvinex.bean.LicDetailsViolationBean;
import com.lorvinex.bean.LicInfoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;

public class LicRenActivity extends AppCompatActivity implements OnAddListener {
    static ListView resultsList;
    static ListView violationsList;
    static TextView titleView;
    static LinearLayout searchLayout, insertLayout;
    static RelativeLayout promptLayout, checkLayout;
    ImageView menuButton;
    NavigationMenu sideMenu;
    static Button searchButton, insertButton, selectButton;
    /**
     * 0 means no district has been chosen, and both buttons refuse to send a request while it is
     * 0; being static, it keeps its value into a later instance of this activity.
     */
    static int selectedDistrictNum;
    static LinearLayout formLayout;
    static EditText licNumberInput, ownerNameInput;
    static Spinner districtSpinner;
    /**
     * Holds DistrictsBean entries in server order without the prompt row, so spinner position p
     * maps to index p - 1.
     */
    static ArrayList districts;
    /**
     * Filled by loadLicenses; searchButton swaps in an empty list before each lookup so rows from
     * an earlier search are not kept.
     */
    static ArrayList licenses;
    static ArrayList tempList;
    /**
     * Replaced as a whole by loadViolations and emptied on back from the results; the row click
     * handler reads it by position.
     */
    static ArrayList violations;
    static ArrayList searchResults;
    /**
     * Kept so the catch blocks can still try to log the Code after a later step failed.
     */
    static JSONArray lastResponse;
    static UserPrefs sessionManager;
    static Context appContext;
    static LicDetailsAdapter lastAdapter;
    static ViolationItemAdapter violationsAdapter;
    /**
     * After loadLicenses this holds the LIC_NUM of the final row; an empty data array leaves the
     * earlier value in place.
     */
    static int lastLicNum;
    static CheckBox insertCheckBox;
    /**
     * showErrorDialog uses this as the dialog owner and as the start point for the next activity;
     * it is set in onCreate.
     */
    static Activity currentActivity;
    ServiceCaller districtsRequest, selectRequest, insertRequest;
    static String DISTRICTS_URL = "https://www.city-services.example/publish/api/lic/GetDistricts";
    static String INSERT_LIC_URL = "https://www.city-services.example/publish/api/Lic/InsertLicUser";
    static String LIC_INFO_URL = "https://www.city-services.example/publish/api/lic/LicInfo";


    // The response is [data array, {Code, SubMessage}]
    public static void loadDistricts(String responseString, Context context) {
        // Only a Code of 1 adds districts, but the spinner adapter is set whenever parsing
        // succeeds, so a failed reply still shows the prompt over whatever districts were already
        // in the list.
        try {
            lastResponse = new JSONArray(responseString);
            JSONArray districtArray = lastResponse.getJSONArray(0);
            int Code = lastResponse.getJSONObject(1).getInt("Code");
            DebugLog.log("CODE", "" + lastResponse.getJSONObject(1).getInt("Code"));

            if (Code == 1) {
                LandChecksBean.DistrictsBean remoteDistrictsBean;
                // Each row is appended, so list order follows the server's order and fixes the
                // spinner positions used in onItemSelected.
                for (int i = 0; i < districtArray.length(); i++) {
                    remoteDistrictsBean = new LandChecksBean.DistrictsBean();
                    remoteDistrictsBean.setDISTRICT_NUM(districtArray.getJSONObject(i).getInt("DISTRICT_NUM"));
                    remoteDistrictsBean.setDISTRICT_NAME(districtArray.getJSONObject(i).getString("DISTRICT_NAME"));
                    districts.add(remoteDistrictsBean);
                }
            }
            DistrictDetailAdapter adapter = new DistrictDetailAdapter(context, districts);
            districtSpinner.setPrompt("Choose");
            // onItemSelected treats position 0 as the prompt, so what this adapter shows is offset
            // by one from districts.
            districtSpinner.setAdapter(new DistrictSpinnerAdapter(adapter, R.layout.district_layout, context));
        } catch (Exception e) {
            // Any parse or view failure ends here; if the new reply did not parse, lastResponse
            // still holds the previous reply or null, so the Code logged below may belong to an
            // earlier call.
            Toast.makeText(context, R.string.server_error, Toast.LENGTH_LONG).show();
            DebugLog.log("ERROR", "" + e);
            try {
                DebugLog.log("CODE", "" + lastResponse.getJSONObject(1).getInt("Code"));
            } catch (Exception ex) {
                DebugLog.log("ERROr", "" + ex);
            }
        }
    }

    public static void loadLicenses(String responseString, Context context) {
        try {
            lastResponse = new JSONArray(responseString);
            JSONArray licDetailsArray = lastResponse.getJSONArray(0);
            // SubMessage is read before the branch so the else case can toast it; a reply without
            // SubMessage throws here even when Code is 1.
            String errorMsg = lastResponse.getJSONObject(1).getString("SubMessage");
            int Code = lastResponse.getJSONObject(1).getInt("Code");
            DebugLog.log("CODE", "" + lastResponse.getJSONObject(1).getInt("Code"));
            DebugLog.log("RES", responseString);
            // On success the search form and prompt are hidden and the list shown; onBackPressed
            // later checks these same visibilities.
            if (Code == 1) {
                resultsList.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                promptLayout.setVisibility(View.GONE);

                LicDetailsBean licDetailsBean;
                for (int i = 0; i < licDetailsArray.length(); i++) {
                    licDetailsBean = new LicDetailsBean();
                    licDetailsBean.setDISTRICT_NUM(licDetailsArray.getJSONObject(i).getInt("DISTRICT_NUM"));
                    licDetailsBean.setLIC_NUM(licDetailsArray.getJSONObject(i).getInt("LIC_NUM"));
                    licDetailsBean.setLIC_REN_NAME(licDetailsArray.getJSONObject(i).getString("LIC_REN_NAME"));
                    licDetailsBean.setLIC_STATUS_NAME(licDetailsArray.getJSONObject(i).getString("LIC_STATUS_NAME"));
                    licDetailsBean.setEST_KIND_NAME(licDetailsArray.getJSONObject(i).getString("EST_KIND_NAME"));
                    licDetailsBean.setTRADE_NAME(licDetailsArray.getJSONObject(i).getString("TRADE_NAME"));
                    licDetailsBean.setLIC_REN_DATE(licDetailsArray.getJSONObject(i).getString("LIC_REN_DATE"));
                    // The amount is stored as text with a space and a currency word appended to
                    // the server value.
                    licDetailsBean.setRECEPT_AMT(licDetailsArray.getJSONObject(i).getString("RECEIPT_AMT") + " دينار");
                    licDetailsBean.setPROF_DESC(licDetailsArray.getJSONObject(i).getString("PROF_DESC"));
                    // Read with getLong, so values beyond int range are kept whole.
                    licDetailsBean.setNAT_NUM(licDetailsArray.getJSONObject(i).getLong("NAT_NUM"));
                    lastLicNum = licDetailsBean.getLIC_NUM();
                    licenses.add(licDetailsBean);
                }
                lastAdapter = new LicDetailsAdapter(licenses, context);
                resultsList.setAdapter(lastAdapter);
                // The insert checkbox appears only for a logged-in session; otherwise the results
                // are view-only.
                if (sessionManager.isLoggedIn())
                    showInsertOption();

            } else if (Code == -10) {
                // Code -10 joins SubMessage and the first data element's RemainingTime with a
                // space, and the dialog sends the user to BaseActivity once dismissed; an empty
                // data array makes getJSONObject(0) throw and falls to the server error toast.
                showErrorDialog(lastResponse.getJSONObject(1).getString("SubMessage") + " " + lastResponse.getJSONArray(0).getJSONObject(0).getString("RemainingTime"));

            } else {
                Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
            }


        } catch (Exception e) {
            Toast.makeText(context, R.string.server_error, Toast.LENGTH_LONG).show();
            DebugLog.log("ERROR", "" + e);
            try {
                DebugLog.log("CODE", "" + lastResponse.getJSONObject(1).getInt("Code"));
            } catch (Exception ex) {
                DebugLog.log("ERROr", "" + ex);
            }
        }
    }


    public static void loadViolations(String responseString, Context context) {
        try {
            // Same reply shape and Code handling as loadLicenses, but the data array holds
            // violation groups and a failure is only logged, with no toast.
            lastResponse = new JSONArray(responseString);
            JSONArray licDetailsArray = lastResponse.getJSONArray(0);
            String errorMsg = lastResponse.getJSONObject(1).getString("SubMessage");
            int Code = lastResponse.getJSONObject(1).getInt("Code");
            DebugLog.log("CODE", "" + lastResponse.getJSONObject(1).getInt("Code"));
            if (Code == 1) {
                resultsList.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                promptLayout.setVisibility(View.GONE);

                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<LicDetailsViolationBean>>() {
                }.getType();
                // Gson maps the whole data array onto LicDetailsViolationBean objects by field
                // name, replacing violations rather than appending to it.
                violations = gson.fromJson(lastResponse.getJSONArray(0).toString(), type);
                DebugLog.log("JsonObj1 ", "" + licDetailsArray.optJSONObject(0));
                DebugLog.log("Size", "" + violations.size());
                // The click callback reads violations at click time, so it uses whichever list is
                // current then.
                LicViolationsAdapter licViolationsAdapter = new LicViolationsAdapter(violations, context, new OnClickListenerDetails() {
                    @Override
                    public void OnClickDetails(int position) {
                        // A row click shows that row's items in violationsList and hides
                        // resultsList; onBackPressed reverses this swap.
                        violationsAdapter = new ViolationItemAdapter(((LicDetailsViolationBean) violations.get(position)).getItems(), context);
                        violationsList.setAdapter(violationsAdapter);
                        resultsList.setVisibility(View.GONE);
                        violationsList.setVisibility(View.VISIBLE);
                    }
                });
                resultsList.setAdapter(licViolationsAdapter);
                resultsList.setVisibility(View.VISIBLE);
                if (sessionManager.isLoggedIn())
                    showInsertOption();

            } else if (Code == -10) {
                showErrorDialog(lastResponse.getJSONObject(1).getString("SubMessage") + " " + lastResponse.getJSONArray(0).getJSONObject(0).getString("RemainingTime"));

            } else {
                Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
            }


        } catch (Exception e) {
            DebugLog.log("ERROR", "" + e);
        }
    }


    /**
     * Each call installs a fresh listener in place of the earlier one, so repeated searches do not
     * stack handlers; the checkbox alone shows or hides insertLayout and insertButton together.
     */
    public static void showInsertOption() {
        checkLayout.setVisibility(View.VISIBLE);
        insertCheckBox.setVisibility(View.VISIBLE);
        insertCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    insertLayout.setVisibility(View.VISIBLE);
                    insertButton.setVisibility(View.VISIBLE);
                } else {
                    insertLayout.setVisibility(View.GONE);
                    insertButton.setVisibility(View.GONE);

                }
            }
        });
    }


    public static void showErrorDialog(String msg) {
        // Back and outside touches cannot dismiss it, and the transparent window background leaves
        // only the dialog's own layout drawn.
        Dialog connActionDlg = new DialogFragmentClosed(currentActivity, R.drawable.ic_dialog_notice, msg, currentActivity);
        connActionDlg.setCancelable(false);
        connActionDlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        connActionDlg.show();
        // A listener set after show still catches the later dismissal; it starts BaseActivity from
        // currentActivity without finishing this activity.
        connActionDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Intent intent = new Intent(currentActivity, BaseActivity.class);
                currentActivity.startActivity(intent);
            }
        });
    }

    /**
     * On Android 14 and lower the status bar is coloured white directly; on newer releases the
     * decor view is painted white behind the bar instead. Passing true asks for a light status bar
     * appearance, which means dark icons.
     */
    public static void setupWindow(Activity activity, boolean useLightIcons) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();

        if (useLegacyInsets()) {
            WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(useLightIcons);

            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.white));
            return;
        }

        WindowInsetsControllerCompat statusBarController = new WindowInsetsControllerCompat(window, decorView);
        statusBarController.setAppearanceLightStatusBars(useLightIcons);
        decorView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));

        WindowInsetsController insetsController = window.getInsetsController();
        if (insetsController != null) {
            // Hiding and then showing the status bars leaves them visible after the appearance
            // change.
            insetsController.hide(WindowInsets.Type.statusBars());
            insetsController.show(WindowInsets.Type.statusBars());
        }
    }

    // Android 14 and older still colour the status bar directly
    private static boolean useLegacyInsets() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }


    /**
     * Makes the first child of the content root fit system windows and asks for insets again, so
     * it is padded clear of the system bars; with no child yet it does nothing, which is why
     * onCreate posts it to run after setContentView.
     */
    private void applyInsets() {
        ViewGroup contentRoot = findViewById(android.R.id.content);
        if (contentRoot.getChildCount() > 0) {
            View content = contentRoot.getChildAt(0);
            content.setFitsSystemWindows(true);
            content.requestApplyInsets();
        }

    }

    /**
     * Must run after setContentView, since every lookup here reads the inflated layout; it creates
     * the shared lists before the district request that is issued at the end.
     */
    public void initViews() {
        formLayout = findViewById(R.id.llFormLayout);
        licNumberInput = findViewById(R.id.licNoInput);
        districts = new ArrayList();
        searchResults = new ArrayList();
        licenses = new ArrayList();
        tempList = new ArrayList();
        districtSpinner = findViewById(R.id.districtSpinner);
        searchButton = findViewById(R.id.searchBtn);
        resultsList = findViewById(R.id.licenseList);
        violationsList = findViewById(R.id.violationsList);
        titleView = findViewById(R.id.tvTitle);
        searchLayout = findViewById(R.id.llSearchLayout);
        promptLayout = findViewById(R.id.llResponseLayout);
        insertLayout = findViewById(R.id.llinsertLayout);
        ownerNameInput = findViewById(R.id.ownerInput);
        appContext = this;
        insertButton = findViewById(R.id.insertBtn);
        insertCheckBox = findViewById(R.id.insertCheck);
        selectButton = findViewById(R.id.selectButton);
        checkLayout = findViewById(R.id.llcheckLayout);
        insertRequest = new ServiceCaller(INSERT_LIC_URL, this, getApplicationContext(), null, this);
        selectRequest = new ServiceCaller("https://www.city-services.example/publish/api/Lic/SelectLicDetails", this, getApplicationContext(), null, this);
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden using the clicked button's window token before any
                // validation.
                if (v != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // A district must be chosen first, then the number must be non-empty and not
                // exactly "0"; the match is on the exact string, so "00" or " 0" is still sent.
                if (selectedDistrictNum == 0) {
                    Toast.makeText(getApplicationContext(), "إختر المدينة", Toast.LENGTH_LONG).show();
                } else if (licNumberInput.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "أدخل رقم الرخصة", Toast.LENGTH_LONG).show();
                } else if (licNumberInput.getText().toString().equals("0")) {
                    Toast.makeText(getApplicationContext(), "لا يوجد رخصة بهذا الرقم", Toast.LENGTH_LONG).show();
                } else {
                    // The district and number go into the bean as strings, e.g. district 7 and
                    // number 1234 give DISTRICT_NUM "7" and LIC_NUM "1234", and their JSON is
                    // posted to the select-details endpoint.
                    searchResults = new ArrayList();
                    LicInfoBean licInfoBean = new LicInfoBean();
                    licInfoBean.setDISTRICT_NUM("" + selectedDistrictNum);
                    licInfoBean.setLIC_NUM(licNumberInput.getText().toString());
                    Gson gson = new Gson();
                    String jsonObject = gson.toJson(licInfoBean);
                    DebugLog.log("x", jsonObject);
                    selectRequest.requestLicDetails(jsonObject);
                }
            }
        });

        insertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Field values are read at click time, so any edits made after the search are what
                // get sent.
                InsertLicBean insertLicBean = new InsertLicBean();
                insertLicBean.setDISTRICT_NUM("" + selectedDistrictNum);
                insertLicBean.setLIC_NUM(licNumberInput.getText().toString());
                // Concatenating with "" turns a null GUID into the text "null".
                insertLicBean.setUSERGUIDID("" + sessionManager.getGuid());
                insertLicBean.setOwnerName(ownerNameInput.getText().toString());
                Gson gson = new Gson();
                String jsonObject = gson.toJson(insertLicBean);
                insertRequest.insertLicUser(jsonObject);
            }
        });


        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedDistrictNum == 0) {
                    Toast.makeText(getApplicationContext(), "إختر المدينة", Toast.LENGTH_LONG).show();
                } else if (licNumberInput.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "أدخل رقم الرخصة", Toast.LENGTH_LONG).show();
                } else if (licNumberInput.getText().toString().equals("0")) {
                    Toast.makeText(getApplicationContext(), "لا يوجد رخصة بهذا الرقم", Toast.LENGTH_LONG).show();
                } else {
                    // Unlike selectButton, this hides the keyboard only after validation passes
                    // and uses whichever view holds focus, skipping it when none does.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    View focusedView = getCurrentFocus();

                    if (focusedView != null) {
                        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);

                    }
                    // A fresh list here keeps loadLicenses from appending to the previous search's
                    // rows.
                    licenses = new ArrayList();
                    // The district caller made at startup is replaced by a caller for the
                    // licence-info endpoint under the same field.
                    districtsRequest = new ServiceCaller(LIC_INFO_URL, LicRenActivity.this, getApplicationContext(), null);
                    LicInfoBean licInfoBean = new LicInfoBean();
                    licInfoBean.setDISTRICT_NUM("" + selectedDistrictNum);
                    licInfoBean.setLIC_NUM(licNumberInput.getText().toString());
                    Gson gson = new Gson();
                    String jsonObject = gson.toJson(licInfoBean);
                    DebugLog.log("x", jsonObject);
                    districtsRequest.requestLicInfo(jsonObject);
                }

            }
        });
        // Requested once each time initViews runs.
        districtsRequest = new ServiceCaller(DISTRICTS_URL, LicRenActivity.this, getApplicationContext(), null);
        districtsRequest.requestDistricts();
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the prompt entry
                if (position != 0) {
                    // Position 0 is the prompt, so position 3 maps to districts.get(2); choosing a
                    // district also reveals the form, while going back to the prompt keeps the
                    // earlier selectedDistrictNum.
                    LandChecksBean.DistrictsBean districtsBean = (LandChecksBean.DistrictsBean) districts.get(position - 1);
                    selectedDistrictNum = districtsBean.getDISTRICT_NUM();
                    formLayout.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void codeBack(int code, String message) {
        // Any code other than 1 shows a NoticeDialog and leaves the screen as it is; code 1 shows
        // an InfoDialog whose dismissal returns to the search form.
        if (code != 1) {
            NoticeDialog noticeDialog = new NoticeDialog(this, this);
            noticeDialog.setMessage(message);
            noticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
            // A failure to show the dialog is logged rather than thrown.
            try {
                noticeDialog.show();
            } catch (Exception e) {
                DebugLog.log("ERROR_THREAD", "" + e);
            }
        } else {
            final InfoDialog infoDialog = new InfoDialog(this, LicRenActivity.this);
            infoDialog.setMessage(message);
            infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Unchecking the box also hides insertLayout and insertButton through the
                    // listener installed by showInsertOption.
                    checkLayout.setVisibility(View.GONE);
                    insertCheckBox.setVisibility(View.GONE);
                    resultsList.setVisibility(View.GONE);
                    violationsList.setVisibility(View.GONE);
                    insertCheckBox.setChecked(false);
                    searchLayout.setVisibility(View.VISIBLE);
                    promptLayout.setVisibility(View.VISIBLE);
                }
            });
            try {
                infoDialog.show();
            } catch (Exception e) {
                DebugLog.log("ERROR_THREAD", "" + e);
            }
        }

    }


    @Override
    public void onBackPressed() {
        // Back steps through the screens in order: close the side menu, then go from a violation's
        // items to the violation list, then from the results to the search form, and only then
        // finish.
        if (sideMenu.isMenuOpen()) {
            DebugLog.log("isShown", "" + sideMenu.isMenuOpen());
            sideMenu.toggleMenu();
        } else if (violationsList.getVisibility() == View.VISIBLE) {
            violationsList.setVisibility(View.GONE);
            resultsList.setVisibility(View.VISIBLE);
        } else if (searchLayout.getVisibility() == View.GONE) {
            checkLayout.setVisibility(View.GONE);
            insertCheckBox.setVisibility(View.GONE);
            resultsList.setVisibility(View.GONE);
            insertCheckBox.setChecked(false);
            violations = new ArrayList();
            searchLayout.setVisibility(View.VISIBLE);
            promptLayout.setVisibility(View.VISIBLE);
        } else {
            LicRenActivity.this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posting to the decor view defers applyInsets until after onCreate, when setContentView
        // has added the layout it looks for.
        getWindow().getDecorView().post(() -> applyInsets());
        // Window styling is applied before the layout is set.
        setupWindow(this, true);
        setContentView(R.layout.activity_lic_ren);
        getSupportActionBar().hide();

        // These are set before initViews issues the district request, so the static methods and
        // handlers that read them find values.
        currentActivity = this;
        violations = new ArrayList();
        sessionManager = new UserPrefs(getApplicationContext());
        menuButton = findViewById(R.id.infoBtn);
        // The menu is initialised before the button that opens it is wired.
        sideMenu = new NavigationMenu(getApplicationContext(), this);
        sideMenu.initMenu();
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sideMenu.showMenu();
            }
        });
        initViews();
    }

}
