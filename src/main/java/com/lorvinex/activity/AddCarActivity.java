/*
 * Screen where the user enters a vehicle's code, number, registration number and owner, and posts
 * them to the server. onCreate styles the status bar, inflates the layout, wires the side menu to
 * the info icon and calls initViews. initViews binds the fields, sets the endpoint and adds text
 * watchers. Tapping submit checks the required fields in order and marks the first bad one with a
 * validation background and tag 0; the matching watcher restores the white background once that
 * field is edited. Valid input is serialized with Gson and sent through ServiceCaller, whose reply
 * reaches codeBack, which shows a dialog and closes the screen when it is dismissed.
 */
package com.lorvinex.activity;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.dialog.InfoDialog;
import app.dialog.NoticeDialog;

import app.core.DebugLog;
import app.core.NavigationMenu;
import app.core.ServiceCaller;
import app.core.UserPrefs;

import com.lorvinex.interfaces.OnAddListener;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvinex.R;
import com.lorvinex.bean.AddCarsBean;
import com.google.gson.Gson;

import androidx.core.content.ContextCompat;

public class AddCarActivity extends AppCompatActivity implements View.OnClickListener, OnAddListener {

    Button submitButton;

    ImageView infoImage;

    EditText vehicleCodeInput, vehicleNumberInput, regNumberInput;
    /**
     * Owner is sent with the request but is not checked by onClick, so it may be empty.
     */
    EditText ownerInput;

    RelativeLayout vehicleCodeLayout;
    RelativeLayout vehicleNumberLayout;
    RelativeLayout regNumberLayout;

    LinearLayout rootLayout;
    /**
     * Assigned in initViews; submitCarData needs it set before a ServiceCaller is built.
     */
    String insertCarUrl;
    ServiceCaller insertCarTask;
    UserPrefs sessionManager;
    NavigationMenu sideMenu;

    Context currentActivity;


    /**
     * Passing true asks for dark status bar icons, which suit the white colour both branches
     * apply. On API 34 and below the colour goes on the status bar itself; on newer levels it is
     * painted on the decor view instead.
     */
    public static void setStatusBarTheme(Activity activity, boolean lightStatusBarAppearance) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();

        if (isLegacyApi()) {
            // --- For API ≤ 34 ---
            WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(lightStatusBarAppearance);
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.white));
        }
        else {
            // --- For API 35+ ---

            // 1️⃣ Handle light/dark appearance
            WindowInsetsControllerCompat controller =
                    new WindowInsetsControllerCompat(window, decorView);
            controller.setAppearanceLightStatusBars(lightStatusBarAppearance);

            // 2️⃣ Set your custom color
            decorView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));

            WindowInsetsController insetsController = window.getInsetsController();
            if (insetsController != null) {
                // Force a redraw to apply system bar updates
                insetsController.hide(WindowInsets.Type.statusBars());
                insetsController.show(WindowInsets.Type.statusBars());
            }
        }
    }

    private static boolean isLegacyApi() {
        // UPSIDE_DOWN_CAKE is API 34, so API 35 and later take the non-legacy branch.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE; // <= API 34
    }

    /** Applies proper window insets for edge-to-edge layout */
    private void applyWindowInsets() {
        // Relies on setContentView having run; with no child under the content frame nothing is
        // changed.
        ViewGroup content = findViewById(android.R.id.content);
        if (content.getChildCount() > 0) {
            View root = content.getChildAt(0);

            root.setFitsSystemWindows(true);

            // Ensure insets are applied dynamically
            root.requestApplyInsets();
        }
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // post defers the inset setup until after onCreate returns, when setContentView has
        // already added the layout that applyWindowInsets looks for.
        getWindow().getDecorView().post(() -> {
                    applyWindowInsets();
                }
        );

       setStatusBarTheme(AddCarActivity.this, true);
        setContentView(R.layout.activity_add_cars);

        getSupportActionBar().hide();

        sessionManager = new UserPrefs(getApplicationContext());
         infoImage = (ImageView) this.findViewById(R.id.infoButton);
         // initMenu must run before showMenu or toggleMenu are used from the info icon or
         // onBackPressed.
         sideMenu = new NavigationMenu(getApplicationContext(),this);
         sideMenu.initMenu();
         infoImage.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 sideMenu.showMenu();
             }
         });

        initViews();

    }

    /**
     * Reads the current field texts without trimming. The registration number is written into two
     * bean properties, setP_reg_no and setRegNum. A new ServiceCaller is built on each submit with
     * this activity as listener, so the server reply comes back through codeBack.
     */
    public void submitCarData() {

        AddCarsBean addCarsBean = new AddCarsBean();

        addCarsBean.setUserID(sessionManager.getUserId());
        addCarsBean.setP_veh_code(vehicleCodeInput.getText().toString());
        addCarsBean.setP_veh_no(vehicleNumberInput.getText().toString());
        addCarsBean.setP_reg_no(regNumberInput.getText().toString());
        addCarsBean.setRegNum(regNumberInput.getText().toString());
        addCarsBean.setCarOwner(ownerInput.getText().toString());

        Gson gson = new Gson();
        String json = gson.toJson(addCarsBean);

        // Logs the full request body, including the user id and owner name.
        DebugLog.log("JSON", json);

        insertCarTask = new ServiceCaller(insertCarUrl, this, getApplicationContext(), null,this);

        insertCarTask.submitInsert(json);

    }

    /**
     * Each watcher clears the red marking only for a field that onClick flagged with tag 0. Before
     * any failed validation getTag() is null, so the equals call throws and the catch just logs
     * it. The tag is never reset, so later edits keep re-applying the white background.
     */
    public void addTextWatchers(){

        vehicleCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {
                    // equals(0) compares against an autoboxed Integer, which matches the Integer
                    // stored by setTag(0).
                    if (vehicleCodeInput.getTag().equals(0)) {
                        vehicleCodeLayout.setBackground(getResources().getDrawable(R.drawable.white_block));
                    }
                } catch (Exception e) {
                    DebugLog.log("OnTextChange", e + "");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        vehicleNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {

                    if (vehicleNumberInput.getTag().equals(0)) {
                        vehicleNumberLayout.setBackground(getResources().getDrawable(R.drawable.white_block));
                    }

                } catch (Exception e) {
                    DebugLog.log("OnTextChange", e + "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        regNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {

                    if (regNumberInput.getTag().equals(0)) {
                        regNumberLayout.setBackground(getResources().getDrawable(R.drawable.white_block));
                    }
                } catch (Exception e) {
                    DebugLog.log("OnTextChange", e + "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void initViews() {

        vehicleCodeInput = (EditText) this.findViewById(R.id.editPVehcode);
        vehicleNumberInput = (EditText) this.findViewById(R.id.editPVehno);
        regNumberInput = (EditText) this.findViewById(R.id.editRegNum);
        ownerInput = (EditText) this.findViewById(R.id.editCarOwner);

        submitButton = (Button) this.findViewById(R.id.addCar);
        submitButton.setOnClickListener(this);

        vehicleCodeLayout = (RelativeLayout) this.findViewById(R.id.layPvehcode);
        vehicleNumberLayout = (RelativeLayout) this.findViewById(R.id.layPvehno);
        regNumberLayout = (RelativeLayout) this.findViewById(R.id.layRegnum);
        rootLayout = (LinearLayout) this.findViewById(R.id.scrollLay);

        currentActivity = AddCarActivity.this;
        insertCarUrl = "https://www.city-portal.example/publish/api/Cars/InsertCars";
        // Focus starts on the vehicle number field even though validation checks the vehicle code
        // first.
        vehicleNumberInput.requestFocus();

        // Watchers are added after all fields and layouts are bound, because each watcher touches
        // its layout.
        addTextWatchers();
    }

    /**
     * A status_code of 1 shows an InfoDialog; any other value shows a NoticeDialog with the
     * server's message. In both cases dismissing calls MyProfileActivity.resetState and closes
     * this screen. If show throws, it is only logged, and the screen stays open because no dismiss
     * ever happens.
     */
    @Override
    public void codeBack(int status_code, String response) {

        DebugLog.log("MSg",response);

        if (status_code != 1) {

            final NoticeDialog noticeDialog = new NoticeDialog(AddCarActivity.this, AddCarActivity.this);
            noticeDialog.setMessage(response);


            noticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    MyProfileActivity.resetState();
                    finish();
                }
            });

            try {
                noticeDialog.show();
            } catch (Exception e) {
                DebugLog.log("ERROR_THREAD", e + "");
            }
        } else {


            final InfoDialog infoDialog = new InfoDialog(AddCarActivity.this, AddCarActivity.this);
            infoDialog.setMessage(response);

            infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    MyProfileActivity.resetState();
                    finish();
                }
            });

            try {
                infoDialog.show();
            } catch (Exception e) {
                DebugLog.log("ERROR_THREAD", e + "");
            }



            }
        }



    @Override
    public void onBackPressed() {

        // Back first closes an open side menu; only with the menu closed does it finish the
        // activity.
        if(sideMenu.isMenuOpen()){
            DebugLog.log("isShown",""+sideMenu.isMenuOpen());
            sideMenu.toggleMenu();
        }else{
            finish();
        }
    }

    @Override
    public void onClick(View v) {

        // Only the first failing check per tap is flagged, in this order: vehicle code, vehicle
        // number, empty registration, short registration. Emptiness is tested with equals(""), so
        // a field holding only spaces passes.
        if (v == submitButton) {

            if (vehicleCodeInput.getText().toString().equals("")) {
                vehicleCodeLayout.setBackground(getResources().getDrawable(R.drawable.validation_block));
                vehicleCodeInput.setTag(0);
                vehicleCodeInput.requestFocus();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.valid_car), Toast.LENGTH_LONG).show();

            } else if (vehicleNumberInput.getText().toString().equals("")) {
                vehicleNumberLayout.setBackground(getResources().getDrawable(R.drawable.validation_block));
                vehicleNumberInput.setTag(0);
                vehicleNumberInput.requestFocus();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.valid_car_serial), Toast.LENGTH_LONG).show();

            } else if (regNumberInput.getText().toString().equals("")) {
                regNumberInput.setTag(0);
                regNumberInput.requestFocus();
                regNumberLayout.setBackground(getResources().getDrawable(R.drawable.validation_block));
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.valid_reg_num), Toast.LENGTH_LONG).show();
            } else if (regNumberInput.getText().length() < 10) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.valid_reg_num_length), Toast.LENGTH_LONG).show();
                regNumberInput.setTag(0);
                regNumberInput.requestFocus();
                regNumberLayout.setBackground(getResources().getDrawable(R.drawable.validation_block));


            } else {
                submitCarData();
            }
        }

    }
}
