/*
 * Shows a list of real-estate items handed over in the launching intent, with RealStateAdapter
 * rendering each one in a ListView. onCreate sets up the system bars and insets, hides the action
 * bar, builds the navigation menu and wires the header button to open it. It then reads the list
 * and attaches the adapter. Back closes an open menu first and otherwise finishes the screen.
 */
package com.lorvinex.activity;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.adapters.RealStateAdapter;
import app.core.DebugLog;
import app.core.NavigationMenu;
import app.core.InternetCheckTask;

import com.lorvinex.R;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Shows the list of real estate items passed in the intent extras.
 */

public class RealStateFirstActivity extends AppCompatActivity {

    ListView listView;
    ArrayList items;
    Context appContext;

    ImageView backButton;

    NavigationMenu navHelper;
    InternetCheckTask networkHelper;

    /**
     * True up to API level 34; configureSystemBars uses it to choose between setting the window's
     * status bar color and coloring the decor view background.
     */
    private static boolean isLegacyStatusBarApi() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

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
        if (controller != null) {
            controller.hide(WindowInsets.Type.statusBars());
            controller.show(WindowInsets.Type.statusBars());
        }
    }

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
        // Once the menu is closed, this finishes directly rather than calling the default back
        // handling.
        if (navHelper.isMenuOpen()) {
            DebugLog.log("isShown", navHelper.isMenuOpen() + "");
            navHelper.toggleMenu();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Posted so it runs after setContentView has placed the layout inside the content frame.
        getWindow().getDecorView().post(this::applyWindowInsets);
        configureSystemBars(this, true);

        setContentView(R.layout.activity_real_state_first);


        getSupportActionBar().hide();
        networkHelper = new InternetCheckTask(getApplicationContext());
        // Holds the activity itself, unlike the application context passed to the helpers.
        appContext = RealStateFirstActivity.this;
        listView = findViewById(R.id.listView);
        backButton = findViewById(R.id.backButton);

        navHelper = new NavigationMenu(getApplicationContext(), this);
        navHelper.initMenu();

        // This button opens the navigation menu instead of going back.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navHelper.showMenu();
            }
        });

        // The extras must exist and hold a Serializable list under arrayList; a missing bundle
        // throws, and the unchecked raw cast accepts whatever list type was sent.
        items = (ArrayList) getIntent().getExtras().getSerializable("arrayList");
        RealStateAdapter adapter = new RealStateAdapter(items, getApplicationContext(), this);
        listView.setAdapter(adapter);

    }
}
