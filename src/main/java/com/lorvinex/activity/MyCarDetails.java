/*
 * Shows a vehicle's details screen and asks the server to check that vehicle's tickets and notes.
 * onCreate styles the window, sets up the side menu, then reads the vehicle code, number and
 * registration id from the launching intent before calling loadCarDetails, which needs those
 * values and the inflated layout. loadCarDetails packs them into a CheckCarsBean with key "1" and
 * posts its JSON through a ServiceCaller that gets this activity as its request-finish listener. A
 * result code other than 1 is shown to the user as a toast.
 */
package com.lorvinex.activity;

import app.core.DebugLog;
import app.core.NavigationMenu;
import app.core.ServiceCaller;
import app.core.UserPrefs;

import com.lorvinex.interfaces.OnRequestFinish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.lorvinex.R;
import com.lorvinex.bean.CheckCarsBean;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;

public class MyCarDetails extends AppCompatActivity implements OnRequestFinish {

    String checkUrl;
    ImageView menuButton;
    NavigationMenu sideMenu;
    ServiceCaller checkRequest;
    TextView vehicleCodeView, regNoView;
    Context appContext;
    /**
     * Both default to 0 when the intent lacks the extras.
     */
    int vehicleCode, vehicleNumber;
    /**
     * Null when the intent has no reg_id extra.
     */
    private String regId;
    ArrayList tickets;
    ArrayList notes;
    ListView ticketsList;

    UserPrefs sessionManager;

    /**
     * On Android 14 and lower the status bar is coloured white directly; on newer releases the
     * decor view is painted white behind the bar, and the bars are hidden and shown again so they
     * stay visible. Passing true asks for dark status bar icons.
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
            insetsController.hide(WindowInsets.Type.statusBars());
            insetsController.show(WindowInsets.Type.statusBars());
        }
    }

    // Android 14 and older still colour the status bar directly
    private static boolean useLegacyInsets() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }


    /**
     * Pads the first child of the content root clear of the system bars; it does nothing until a
     * layout has been set, hence the post in onCreate.
     */
    private void applyInsets() {
        ViewGroup contentRoot = findViewById(android.R.id.content);
        if (contentRoot.getChildCount() > 0) {
            View content = contentRoot.getChildAt(0);
            content.setFitsSystemWindows(true);
            content.requestApplyInsets();
        }

    }

    @Override
    public void callback(JSONArray parentArray, String error) {

    }

    /**
     * Must follow setContentView and the intent reads in onCreate, since it looks up views and
     * sends the vehicle fields.
     */
    public void loadCarDetails() {
        vehicleCodeView = findViewById(R.id.vcodeText);
        regNoView = findViewById(R.id.regNoText);
        tickets = new ArrayList();
        notes = new ArrayList();
        ticketsList = findViewById(R.id.ticketsList);
        appContext = this;
        checkUrl = "https://www.city-services.example/publish/api/Cars/CheckCarTicketsAndNotes";
        checkRequest = new ServiceCaller(checkUrl, MyCarDetails.this, getApplicationContext(), this);
        CheckCarsBean checkBean = new CheckCarsBean();
        // Numbers become strings by concatenation, e.g. code 12 and number 3456 give "12" and
        // "3456"; missing extras give "0".
        checkBean.setP_veh_code(vehicleCode + "");
        checkBean.setP_veh_no(vehicleNumber + "");
        // When regId is null, Gson by default leaves this field out of the JSON.
        checkBean.setP_reg_no(regId);
        checkBean.setKey("1");
        Gson gson = new Gson();
        String jsonObject = gson.toJson(checkBean);
        DebugLog.log("JSON", jsonObject);
        checkRequest.checkCarTicketsAndNotes(jsonObject);

    }

    @Override
    public void codeBack(int code, String message) {
        // Code 1 takes no action here; any other code shows the message as a long toast using the
        // application context.
        if (code == 1) {

        } else {
            Toast.makeText(MyCarDetails.this.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // An open side menu is closed first; only a second back press finishes the activity.
        if (sideMenu.isMenuOpen()) {
            DebugLog.log("isShown", "" + sideMenu.isMenuOpen());
            sideMenu.toggleMenu();
        } else {
            MyCarDetails.this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posting defers applyInsets until after onCreate, once the layout exists.
        getWindow().getDecorView().post(() -> applyInsets());
        setupWindow(this, true);
        setContentView(R.layout.activity_my_car_details);
        getSupportActionBar().hide();

        sessionManager = new UserPrefs(getApplicationContext());
        menuButton = findViewById(R.id.infoBtn);
        sideMenu = new NavigationMenu(getApplicationContext(), this);
        sideMenu.initMenu();
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sideMenu.showMenu();
            }
        });

        // The extras are read before loadCarDetails, which sends them straight to the server.
        Intent intent = getIntent();
        vehicleCode = intent.getIntExtra("veh_code", 0);
        vehicleNumber = intent.getIntExtra("veh_no", 0);
        regId = intent.getStringExtra("reg_id");

        DebugLog.log("veh_code", "" + vehicleCode);
        DebugLog.log("veh_no", "" + vehicleNumber);
        DebugLog.log("reg_id", regId);
        loadCarDetails();
    }
}
