/*
 * Loads one land record's fee details from a remote service and fills a screen of labels with
 * them. onCreate binds every label into static fields, then hands the land object from the intent
 * to a ServiceCaller. showDetails is static and reads those same fields, so it can only fill the
 * screen after onCreate has bound them. It takes a two-element array whose first element holds the
 * data rows and whose second holds a status code. It shows the amounts from the first row with a
 * unit suffix, computes current and previous subtotals, and arms a copy button for the unit id.
 */
package com.lorvinex.activity;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.core.ServiceCaller;
import app.core.DebugLog;
import app.core.NavigationMenu;

import com.lorvinex.R;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;

public class RealStateDetails_Activity extends AppCompatActivity {

    /**
     * Static so the static showDetails can reach them; each is assigned in onCreate and stays null
     * until then.
     */
    static TextView titleText, discountText, unitIdText;
    static TextView currentBuildingAmount, totalPrevBuildingAmount, currentEducationAmount, totalPrevEducationAmount, currentSewageAmount, prevSewageAmount,
            penBuildingAmount, feeText, freeMosqueAreaText, zoneTypeText, prevTotalText, currentTotalText, sumText, messageText;
    String url = "https://www.amman.jo/gam_publish/api/Land/SelectLandDetails";
    ServiceCaller landDetailsLoader;
    /**
     * Application context kept statically for the toasts and the clipboard service used inside
     * showDetails.
     */
    static Context appContext;
    /**
     * Unit id last shown; the copy button's listener reads it when clicked, not when the listener
     * is set.
     */
    static String copiedUnitId;
    String title, landObject;
    static ImageView copyButton;

    NavigationMenu navHelper;

    /**
     * Expects response[0] to be the row array and response[1] a status object. Any JSON error,
     * such as a missing required key or an empty row array, lands in the outer catch and is only
     * logged. Labels set before the failing step keep their new text, and later ones keep their
     * old text.
     */
    public static void showDetails(JSONArray response)
    {
        try {

            JSONArray table = response.getJSONArray(0);
            JSONObject obj = response.getJSONObject(1);
            int code = obj.getInt("Code");

            DebugLog.log("CODE", code + "");

            // A Code other than 1 shows the server's SubMessage and returns without touching any
            // label.
            if (code != 1) {
                Toast.makeText(appContext, obj.getString("SubMessage"), Toast.LENGTH_LONG).show();
                return;
            }

            // Only the first row is used; each getString shows the value as sent, followed by the
            // same unit suffix.
            currentBuildingAmount.setText(table.getJSONObject(0).getString("xcurr_BLD_amt") + " دينار");

            totalPrevBuildingAmount.setText(table.getJSONObject(0).getString("xtot_prv_bld_amt")+" دينار");

            currentEducationAmount.setText(table.getJSONObject(0).getString("xcurr_edu_amt")+" دينار");

            totalPrevEducationAmount.setText(table.getJSONObject(0).getString("xtot_prv_edu_amt")+" دينار");

            currentSewageAmount.setText(table.getJSONObject(0).getString("xCURR_SWG_AMT")+" دينار");

            prevSewageAmount.setText(table.getJSONObject(0).getString("xPRV_swg_AMT")+" دينار");

            penBuildingAmount.setText(table.getJSONObject(0).getString("Xpen_BLD_AMT")+" دينار");

            // The next three keys are optional: a missing p_e3fa or mosqfatfree shows 0.000 with
            // the suffix, and a missing p_zone_type shows an empty label.
            if(table.getJSONObject(0).has("p_e3fa"))
                feeText.setText(table.getJSONObject(0).getString("p_e3fa")+" دينار");
            else
                feeText.setText("0.000 دينار");

            if(table.getJSONObject(0).has("mosqfatfree"))
                freeMosqueAreaText.setText(table.getJSONObject(0).getString("mosqfatfree")+" دينار");
            else
                freeMosqueAreaText.setText("0.000 دينار");

            if(table.getJSONObject(0).has("p_zone_type"))
                zoneTypeText.setText(table.getJSONObject(0).getString("p_zone_type"));
            else
                zoneTypeText.setText("");

            messageText.setText(table.getJSONObject(0).getString("Msg"));

            // getDouble also accepts a numeric string, so keys shown above as text can be summed
            // here; a non-numeric value throws.
            double xdiscount_amt = table.getJSONObject(0).getDouble("xdiscount_amt");

            //  to set the discounts
            String xdiscount_amtStr = new DecimalFormat("########.###").format(xdiscount_amt);
            // The pattern keeps up to three decimals, drops trailing zeros and rounds half-even:
            // 12.5 shows 12.5, 3.14159 shows 3.142 and 0.0 shows 0.
            discountText.setText(xdiscount_amtStr + " دينار");

            //  read the previous and current fee amounts to sum them
            double xtot_prv_bld_amt = table.getJSONObject(0).getDouble("xtot_prv_bld_amt");
            double xtot_prv_edu_amt = table.getJSONObject(0).getDouble("xtot_prv_edu_amt");
            double xPRV_swg_AMT = table.getJSONObject(0).getDouble("xPRV_swg_AMT");
            double xcurr_edu_amt = table.getJSONObject(0).getDouble("xcurr_edu_amt");
            double xCURR_SWG_AMT = table.getJSONObject(0).getDouble("xCURR_SWG_AMT");
            double xcurr_BLD_amt = table.getJSONObject(0).getDouble("xcurr_BLD_amt");

            // The current subtotal adds education, sewage and building; for 10.5, 2.25 and 0.1 it
            // shows 12.85. The penalty, fee and discount values are not included.
            double sumCurrentFees = xcurr_edu_amt + xCURR_SWG_AMT + xcurr_BLD_amt;
            String sumCurrentFeesStr = new DecimalFormat("#######.###").format(sumCurrentFees);
            currentTotalText.setText(sumCurrentFeesStr+" دينار");

            // The previous subtotal adds the previous building, education and sewage totals in the
            // same way.
            double sumPrevFees = xtot_prv_bld_amt + xtot_prv_edu_amt + xPRV_swg_AMT;
            String sumPrevFeesStr = new DecimalFormat("#######.###").format(sumPrevFees);
            prevTotalText.setText(sumPrevFeesStr+" دينار");

            // The grand total is the Sum key as sent, not a value computed from the two subtotals
            // above.
            sumText.setText(table.getJSONObject(0).getString("Sum")+" دينار");

            unitIdText.setText(table.getJSONObject(0).getString("x_unid"));
            // Read back from the label, so the clipboard gets exactly the text on screen.
            copiedUnitId = unitIdText.getText().toString();


            // Each successful call replaces the earlier listener. It copies copiedUnitId as plain
            // text and confirms with a toast, and it logs any failure instead of letting it
            // escape.
            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try{

                        ClipboardManager clipboard = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("GAM", copiedUnitId);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(appContext, "تم نسخ رقم الدفع", Toast.LENGTH_LONG).show();
                    }
                    catch (Exception e){

                        DebugLog.log("ERRor", e+"");


                    }

                }
            });




        }
        catch (Exception e)
        {
            e.printStackTrace();
            DebugLog.log("ERROR", e+"");
        }
    }




    /**
     * True up to API level 34 (UPSIDE_DOWN_CAKE); above that, configureSystemBars takes the
     * decor-view path.
     */
    private static boolean isLegacyStatusBarApi() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    /**
     * isDarkIcons true asks for dark status-bar icons. Up to API 34 the window's status bar color
     * is set to lightColor; above that, the decor view background gets that color instead.
     */
    public static void configureSystemBars(Activity activity, boolean isDarkIcons) {
        Window window = activity.getWindow();
        View root = window.getDecorView();

        if (isLegacyStatusBarApi()) {
            WindowCompat.getInsetsController(window, root).setAppearanceLightStatusBars(isDarkIcons);
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.lightColor));
            return;
        }

        WindowInsetsControllerCompat compat = new WindowInsetsControllerCompat(window, root);
        compat.setAppearanceLightStatusBars(isDarkIcons);
        root.setBackgroundColor(ContextCompat.getColor(activity, R.color.lightColor));

        // hide and show the status bar again to re-apply its appearance
        WindowInsetsController controller = window.getInsetsController();
        // Window.getInsetsController needs API 30, which this branch always exceeds; a null
        // controller skips the refresh.
        if (controller != null) {
            controller.hide(WindowInsets.Type.statusBars());
            controller.show(WindowInsets.Type.statusBars());
        }
    }

    /**
     * Makes the first child of the content frame fit system windows so its padding clears the
     * bars; with no child, nothing happens.
     */
    private void applyWindowInsets() {
        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);

        if (rootView.getChildCount() > 0) {
            View mainContent = rootView.getChildAt(0);
            mainContent.setFitsSystemWindows(true);
            mainContent.requestApplyInsets();
        }
    }


    @Override
    public void onBackPressed() {
        // A back press first closes an open navigation menu; only when the menu is closed does
        // default back handling run.
        if (navHelper.isMenuOpen()) {
            navHelper.toggleMenu();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Posted rather than called directly, so it runs after setContentView below has added the
        // layout to the content frame.
        getWindow().getDecorView().post(this::applyWindowInsets);
        configureSystemBars(this, true);

        setContentView(R.layout.activity_real_state_details);

        getSupportActionBar().hide();

        titleText = findViewById(R.id.titleText);
        navHelper = new NavigationMenu(getApplicationContext(), this);
        navHelper.initMenu();

         // The launching intent must carry extras with title and obj; with no extras, getExtras
         // returns null and this line throws.
         title = getIntent().getExtras().getString("title");
         landObject = getIntent().getExtras().getString("obj");
        titleText.setText(title);
        // Assigned before the request so that showDetails can show toasts.
        appContext = getApplicationContext();

        currentBuildingAmount=findViewById(R.id.currentBuildingAmount);
        totalPrevBuildingAmount=findViewById(R.id.totalPrevBuildingAmount);
        currentEducationAmount=findViewById(R.id.currentEducationAmount);
        totalPrevEducationAmount=findViewById(R.id.totalPrevEducationAmount);
        currentSewageAmount = findViewById(R.id.currentSewageAmount);
        prevSewageAmount = findViewById(R.id.prevSewageAmount);
        discountText = findViewById(R.id.discountText);
        messageText=findViewById(R.id.messageText);
        penBuildingAmount=findViewById(R.id.penBuildingAmount);
        feeText=findViewById(R.id.feeText);
        freeMosqueAreaText=findViewById(R.id.freeMosqueAreaText);
        zoneTypeText=findViewById(R.id.zoneTypeText);
        copyButton = findViewById(R.id.copyButton);
        currentTotalText = findViewById(R.id.currentTotalText);
        prevTotalText = findViewById(R.id.prevTotalText);
        sumText = findViewById(R.id.sumText);
        unitIdText = findViewById(R.id.unitIdText);



        // Every label is bound before this request starts, so showDetails has views to fill.
        landDetailsLoader = new ServiceCaller(url, this, getApplicationContext(), null);
        landDetailsLoader.openRealEstateDetails(landObject);




    }
}
