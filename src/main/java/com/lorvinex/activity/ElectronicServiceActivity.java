/*
 * Builds a hub screen of service shortcuts. onCreate styles the status bar, inflates the layout,
 * creates a side menu that the info image opens, and wires each button or image to start another
 * activity. Four of those buttons open the same web-view activity and differ only in a "title"
 * extra. The back key first closes the side menu if it is open; otherwise it returns to
 * BaseActivity and closes this screen. setupSystemBars is static and takes any activity, so other
 * screens can share the same status bar styling.
 */
package com.lorvinex.activity;

import app.core.DebugLog;
import app.core.NavigationMenu;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.lorvinex.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.Button;
import android.widget.ImageView;

public class ElectronicServiceActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * These fields are assigned in onCreate; sideMenu must be set before onBackPressed runs,
     * because that method dereferences it without a null check.
     */
    ImageView diseaseFreeCertificateImage,infoImage;
    Button landChecksButton,licRenButton,realStateButton,trafficViolationsButton,
            generalServiceButton,lesionButton,webServiceButtonA,webServiceButtonB,
            webServiceButtonC,webServiceButtonD;
    NavigationMenu sideMenu;

    /**
     * Colours the status bar area with R.color.backgroundColor and picks the icon style:
     * isLightTheme true asks for dark icons suited to a light background. isBeforeApi35 decides
     * whether the status bar itself or the decor view behind it receives the colour.
     */
    public static void setupSystemBars(Activity activity, boolean isLightTheme) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();

        if (isBeforeApi35()) {
            // Up to Android 14: set the icon appearance and color the status bar directly
            WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(isLightTheme);
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.backgroundColor));

        } else {
            // Android 15+: color the decor view background instead of the status bar
            WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decorView);
            controller.setAppearanceLightStatusBars(isLightTheme);
            decorView.setBackgroundColor(ContextCompat.getColor(activity, R.color.backgroundColor));

            // This is the platform controller rather than the compat one; it exists from API 30,
            // and this branch only runs on API 35 or higher, so the call is available here, but it
            // can still return null.
            WindowInsetsController insetsController = window.getInsetsController();
            if (insetsController != null) {
                // Hide and show the status bar again so it is redrawn
                insetsController.hide(WindowInsets.Type.statusBars());
                insetsController.show(WindowInsets.Type.statusBars());
            }
        }
    }



    /**
     * UPSIDE_DOWN_CAKE is API 34, so this returns true on API 34 and lower and false from API 35
     * on.
     */
    private static boolean isBeforeApi35() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }


    /**
     * Sets fitsSystemWindows on the first child of the content frame and requests insets, so the
     * root is padded and content is not drawn under the system bars. If the content frame has no
     * child yet, nothing happens, which is why onCreate posts this call instead of running it
     * directly.
     */
    private void applyWindowInsets() {
        ViewGroup contentParent = findViewById(android.R.id.content);
        if (contentParent.getChildCount() > 0) {
            View rootView = contentParent.getChildAt(0);
            rootView.setFitsSystemWindows(true);
            rootView.requestApplyInsets();
        }
    }

    @Override
    public void onBackPressed() {
        // While the menu is open, back only closes it through toggleMenu and the user stays here.
        // Otherwise BaseActivity is started and this activity is finished, so it leaves the back
        // stack.
        if (sideMenu.isMenuOpen()) {
            DebugLog.log("isShown",sideMenu.isMenuOpen() + "");
            sideMenu.toggleMenu();
        } else {
            Intent intent = new Intent(getApplicationContext(), BaseActivity.class);
            startActivity(intent);
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The posted runnable runs only after onCreate returns, by which point setContentView
        // below has added the layout. That is why this line can come before the inflate.
        getWindow().getDecorView().post(this::applyWindowInsets);
        // Called before setContentView; true selects dark status bar icons for the light
        // background colour.
        setupSystemBars(this, true);
        setContentView(R.layout.activity_electronic_service);
        getSupportActionBar().hide();

        infoImage = findViewById(R.id.infoImage);
        // Created and initialised here, before the info image listener can call showMenu or a back
        // press can reach onBackPressed.
        sideMenu = new NavigationMenu(getApplicationContext(), this);
        sideMenu.initMenu();

        infoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sideMenu.showMenu();
            }
        });

        // Each id must exist in activity_electronic_service; otherwise findViewById returns null
        // and the matching setOnClickListener call below throws.
        trafficViolationsButton = (Button) findViewById(R.id.trafficViolationsButton);
        landChecksButton = (Button) findViewById(R.id.landChecksButton);
        licRenButton = (Button) findViewById(R.id.licRen_button);
        realStateButton = findViewById(R.id.realStateButton);
        lesionButton = findViewById(R.id.lesionButton);
        generalServiceButton = findViewById(R.id.generalServiceButton);
        webServiceButtonA = findViewById(R.id.webServiceButtonA);
        webServiceButtonB = findViewById(R.id.webServiceButtonB);
        webServiceButtonC = findViewById(R.id.webServiceButtonC);
        webServiceButtonD = findViewById(R.id.webServiceButtonD);
        diseaseFreeCertificateImage = findViewById(R.id.diseaseFreeCertificateImage);


        // Each listener starts its target on top of this activity without finishing it, so
        // pressing back in the target returns here.
        trafficViolationsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), TrafficViolationsActivity.class);
                startActivity(intent);
            }
        });
        landChecksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), LandChecksActivity.class);
                startActivity(intent);
            }
        });
        realStateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), RealStateActivity.class);
                startActivity(intent);
            }
        });
        licRenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), LicRenActivity.class);
                startActivity(intent);
            }
        });
        lesionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), LesionActivity.class);
                startActivity(intent);
            }
        });
        generalServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), GeneralServiceActivity.class);
                startActivity(intent);
            }
        });
        diseaseFreeCertificateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Certificate_of_disease_free_activity.class);
                startActivity(intent);
            }
        });


        // All four web buttons open ServicesWebView, and the "title" extra string is the only
        // value passed that tells them apart.
        webServiceButtonA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ServicesWebView.class);
                intent.putExtra("title", "نظام رخص المهن");
                startActivity(intent);
            }
        });

        webServiceButtonD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ServicesWebView.class);
                intent.putExtra("title", "خدمات الإستملاك");
                startActivity(intent);
            }
        });

        webServiceButtonC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ServicesWebView.class);
                intent.putExtra("title", "خدمات التنظيم");
                startActivity(intent);
            }
        });


        webServiceButtonB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ServicesWebView.class);
                intent.putExtra("title", "خدمات الأملاك");
                startActivity(intent);
            }
        });


    }
}
