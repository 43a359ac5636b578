/*
 * Displays a license's details and, on request, its violations and each violation's items.
 * onCreate reads district and license numbers from the extras, binds views into static fields and
 * sends a LicInfoBean as JSON through infoRequest; the violations button sends the same body
 * through detailsRequest. The static parse methods write into those static views, so they only
 * work after onCreate has bound them. Both parsers expect a JSON array whose element 0 holds the
 * data rows and whose element 1 is an object with Code and SubMessage. Back first closes the menu,
 * then returns from the items list to the violations list, then leaves.
 */
package com.lorvinex.activity;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.adapters.LicViolationsAdapter;
import app.adapters.ViolationItemAdapter;

import app.core.DebugLog;
import app.core.NavigationMenu;
import app.core.ServiceCaller;

import app.dialog.NoticeDialog;

import com.lorvinex.interfaces.OnAddListener;
import com.lorvinex.interfaces.OnClickListenerDetails;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lorvinex.R;
import com.lorvinex.bean.LicDetailsBean;
import com.lorvinex.bean.LicDetailsViolationBean;
import com.lorvinex.bean.LicInfoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;

public class LicDetailsActivity extends AppCompatActivity implements OnAddListener{
    /**
     * Views are static so the static parse methods can reach them; they refer to whichever
     * instance ran onCreate most recently.
     */
    static TextView tradeNameView;
    static TextView statusView;
    static TextView renewalNameView;
    static TextView renewalDateView;
    static TextView amountView;
    static TextView natNumView;
    static TextView estKindView;
    static TextView violationLabel;
    /**
     * Static so the catch block in parseLicenseDetails can read Code again after a failed parse;
     * it may still hold an earlier response if the new one could not be parsed.
     */
    static JSONArray responseArray;
    ServiceCaller detailsRequest;
    /**
     * Violations from the last successful parse; the click handler indexes it by list position.
     */
    static ArrayList violations;
    static Button violationsButton;
    String districtNum;
    String licenseNum;
    NavigationMenu sideMenu;
    static ListView violationsListView;
    static ListView itemsListView;
    static ArrayList filteredViolations;
    static ViolationItemAdapter itemsAdapter;
    ServiceCaller infoRequest;
    ImageButton backButton;
    // ======== Helper for parse ========
    public static void parseLicenseDetails(String jsonResponse, Context context) {
        try {
            responseArray = new JSONArray(jsonResponse);
            JSONArray rows = responseArray.getJSONArray(0);
            String message = responseArray.getJSONObject(1).getString("SubMessage");
            int code = responseArray.getJSONObject(1).getInt("Code");
            DebugLog.log("CODE", "" + responseArray.getJSONObject(1).getInt("Code"));
            DebugLog.log("Res", jsonResponse);
            if (code == 1) {
                LicDetailsBean details = new LicDetailsBean();
                details.setDISTRICT_NUM(rows.getJSONObject(0).getInt("DISTRICT_NUM"));
                details.setLIC_NUM(rows.getJSONObject(0).getInt("LIC_NUM"));
                details.setLIC_REN_NAME(rows.getJSONObject(0).getString("LIC_REN_NAME"));
                renewalNameView.setText(details.getLIC_REN_NAME());
                details.setLIC_STATUS_NAME(rows.getJSONObject(0).getString("LIC_STATUS_NAME"));
                statusView.setText(details.getLIC_STATUS_NAME());
                details.setEST_KIND_NAME(rows.getJSONObject(0).getString("EST_KIND_NAME"));
                estKindView.setText(details.getEST_KIND_NAME());
                details.setTRADE_NAME(rows.getJSONObject(0).getString("TRADE_NAME"));
                tradeNameView.setText("" + details.getTRADE_NAME());
                details.setLIC_REN_DATE(rows.getJSONObject(0).getString("LIC_REN_DATE"));
                renewalDateView.setText(details.getLIC_REN_DATE());
                details.setRECEPT_AMT(rows.getJSONObject(0).getString("RECEIPT_AMT"));
                // The amount is shown with a fixed text suffix appended.
                amountView.setText(details.getRECEPT_AMT() + " دينار");
                details.setPROF_DESC(rows.getJSONObject(0).getString("PROF_DESC"));
                // NAT_NUM is read with getLong, so values beyond int range are kept intact.
                details.setNAT_NUM(rows.getJSONObject(0).getLong("NAT_NUM"));
                natNumView.setText("" + details.getNAT_NUM());
            } else
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            Toast.makeText(context, R.string.server_error, Toast.LENGTH_LONG).show();
            DebugLog.log("ERROR", "" + ex);
            // Nested try because responseArray itself may be the part that failed to parse.
            try {
                DebugLog.log("CODE", "" + responseArray.getJSONObject(1).getInt("Code"));
            } catch (Exception e) {
                DebugLog.log("ERROr", "" + e);
            }
        }
    }

    // ======== Helper for parsing violations ========
    public static void parseViolations(String jsonResponse, Context context) {
        try {
            responseArray = new JSONArray(jsonResponse);
            JSONArray rows = responseArray.getJSONArray(0);
            String message = responseArray.getJSONObject(1).getString("SubMessage");
            int code = responseArray.getJSONObject(1).getInt("Code");
            DebugLog.log("CODE", "" + responseArray.getJSONObject(1).getInt("Code"));
            DebugLog.log("RES", jsonResponse);
            if (code == 1) {

                violationsListView.setVisibility(View.VISIBLE);

                violationLabel.setText("المخالفات");

                violationLabel.setVisibility(View.VISIBLE);
                violationsButton.setVisibility(View.GONE);
                // The anonymous TypeToken subclass keeps the generic element type available to
                // Gson at runtime.
                Type listType = new TypeToken<ArrayList<LicDetailsViolationBean>>() {
                }.getType();
                violations = new Gson().fromJson(responseArray.getJSONArray(0).toString(), listType);
                DebugLog.log("JsonObj1 ", "" + rows.optJSONObject(0));
                DebugLog.log("Size", "" + violations.size());
                LicViolationsAdapter violationsAdapter = new LicViolationsAdapter(violations, context, new OnClickListenerDetails() {
                    @Override
                    public void OnClickDetails(int position) {
                        // Clicking position p builds the item adapter from
                        // violations.get(p).getItems() and swaps the lists; onBackPressed swaps
                        // them back.
                        itemsAdapter = new ViolationItemAdapter(((LicDetailsViolationBean) violations.get(position)).getItems(), context);
                        itemsListView.setAdapter(itemsAdapter);
                        violationsListView.setVisibility(View.GONE);
                        itemsListView.setVisibility(View.VISIBLE);
                    }
                });
                violationsListView.setAdapter(violationsAdapter);
                violationsListView.setVisibility(View.VISIBLE);
            } else if (code == -10) {
                String msg = responseArray.getJSONObject(1).getString("SubMessage");
                String time = responseArray.getJSONArray(0).getJSONObject(0).getString("RemainingTime");
            } else {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            DebugLog.log("ERROR", "" + ex);
        }
    }

    // ======== Helpers for system bars ========
    public static void configureStatusBar(Activity activity, boolean lightIcons) {
        final Window w = activity.getWindow();
        final View decor = w.getDecorView();

        if (isLegacyApi()) {
            WindowCompat.getInsetsController(w, decor).setAppearanceLightStatusBars(lightIcons);
            w.setStatusBarColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(w, decor);
            controller.setAppearanceLightStatusBars(lightIcons);
            decor.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
            android.view.WindowInsetsController insetsController = w.getInsetsController();
            if (insetsController != null) {
                insetsController.hide(android.view.WindowInsets.Type.statusBars());
                insetsController.show(android.view.WindowInsets.Type.statusBars());
            }
        }
    }

    private static boolean isLegacyApi() {
        return android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE; // Android 14 and below
    }

    /**
     * Pads the first content child for system bars once it exists; posted from onCreate so it runs
     * after the layout is attached.
     */
    private void applyContentOffset() {
        ViewGroup root = findViewById(android.R.id.content);
        if (root.getChildCount() > 0) {
            View content = root.getChildAt(0);
            content.setFitsSystemWindows(true);
            content.requestApplyInsets();
        }
    }

    // ======== Callbacks from ServiceCaller ========
    @Override
    public void codeBack(int responseStat, String message) {
        if (responseStat == 1) return;
        NoticeDialog noticeDialog = new NoticeDialog(this, LicDetailsActivity.this);
        noticeDialog.setMessage(message);
        violationLabel.setVisibility(View.VISIBLE);
        violationsButton.setVisibility(View.GONE);
        noticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {}
        });
        try {
            noticeDialog.show();
        } catch (Exception ex) {
            DebugLog.log("ERROR_THREAD", "" + ex);
        }
    }

    // ======== Lifecycle ========
    @Override
    public void onBackPressed() {
        if (sideMenu.isMenuOpen()) {
            sideMenu.toggleMenu();
        } else {
            if (itemsListView.getVisibility() == View.VISIBLE) {
                itemsListView.setVisibility(View.GONE);
                violationsListView.setVisibility(View.VISIBLE);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted so the content child from setContentView exists when applyContentOffset runs.
        getWindow().getDecorView().post(() -> applyContentOffset());
        configureStatusBar(LicDetailsActivity.this, true);
        setContentView(R.layout.activity_license_details);
        getSupportActionBar().hide();

        // Both numbers are read as strings and reused unchanged for the details and violations
        // requests.
        districtNum = getIntent().getExtras().getString("disNum");
        licenseNum = getIntent().getExtras().getString("licNum");

        sideMenu = new NavigationMenu(getApplicationContext(), LicDetailsActivity.this);
        sideMenu.initMenu();

        detailsRequest = new ServiceCaller("https://portal.example/publish/api/Lic/SelectLicDetails", this, getApplicationContext(), null, this);
        tradeNameView = findViewById(R.id.tradeName);
        estKindView = findViewById(R.id.estKind);
        statusView = findViewById(R.id.status);
        renewalNameView = findViewById(R.id.renewalName);
        renewalDateView = findViewById(R.id.renewalDate);
        amountView = findViewById(R.id.amount);
        natNumView = findViewById(R.id.natNum);
        backButton = findViewById(R.id.back);
        violationLabel = findViewById(R.id.violationLabel);
        violationsButton = findViewById(R.id.violationsButton);
        violationsListView = findViewById(R.id.violationsListView);
        itemsListView = findViewById(R.id.violation_items_listview);
        // The on-screen back button stays invisible, so navigation relies on system back.
        backButton.setVisibility(View.INVISIBLE);
        violationsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click builds a fresh body from the same district and license numbers.
                filteredViolations = new ArrayList();
                LicInfoBean licInfoBean = new LicInfoBean();
                licInfoBean.setDISTRICT_NUM(districtNum);
                licInfoBean.setLIC_NUM(licenseNum);
                Gson gson = new Gson();
                String json = gson.toJson(licInfoBean);
                DebugLog.log("x", json);
                detailsRequest.requestLicViolations(json);
            }
        });
        // The details request is sent last, after every static view is bound, so
        // parseLicenseDetails has views to write into.
        infoRequest = new ServiceCaller("https://portal.example/publish/api/lic/LicInfo", LicDetailsActivity.this, getApplicationContext(), null);
        LicInfoBean licInfoBean = new LicInfoBean();
        licInfoBean.setDISTRICT_NUM(districtNum);
        licInfoBean.setLIC_NUM(licenseNum);
        Gson gson = new Gson();
        String json = gson.toJson(licInfoBean);
        DebugLog.log("x", json);
        infoRequest.openLicenseDetails(json);
    }
}
