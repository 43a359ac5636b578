package com.lorvinex.activity;

import insets.LegacyStatusBarController;
import insets.StatusBarController;

import app.adapters.RealStateAdapter;
import core.Logger;
import app.core.NavigationMenu;
import core.NetworkHelper;

import compat.ContextCompatHelper;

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

    static ListView listView;
    static ArrayList items;
    static Context appContext;

    ImageView backButton;

    NavigationMenu navHelper;
    NetworkHelper networkHelper;

    private static boolean isLegacyStatusBarApi() {
        return Build.VERSION.SDK_INT <= 34;
    }

    public static void configureSystemBars(Activity activity, boolean isDarkIcons) {
        Window window = activity.getWindow();
        View root = window.getDecorView();

        if (isLegacyStatusBarApi()) {
            StatusBarController.getController(window, root).setDarkIcons(isDarkIcons);
            window.setStatusBarColor(ContextCompatHelper.getColor(activity, R.color.lightColor));
            return;
        }

        LegacyStatusBarController compat = new LegacyStatusBarController(window, root);
        compat.setDarkIcons(isDarkIcons);
        root.setBackgroundColor(ContextCompatHelper.getColor(activity, R.color.lightColor));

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
        if (navHelper.isMenuOpen()) {
            Logger.log("isShown", navHelper.isMenuOpen() + "");
            navHelper.hideMenu();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().post(this::applyWindowInsets);
        configureSystemBars(this, true);

        setContentView(R.layout.activity_real_state_first);


        getSupportActionBar().hide();
        networkHelper = new NetworkHelper(getApplicationContext());
        appContext = RealStateFirstActivity.this;
        listView = findViewById(R.id.listView);
        backButton = findViewById(R.id.backButton);

        navHelper = new NavigationMenu(getApplicationContext(), this);
        navHelper.initMenu();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navHelper.showMenu();
            }
        });

        items = new ArrayList();

        items = (ArrayList) getIntent().getExtras().getSerializable("arrayList");
        RealStateAdapter adapter = new RealStateAdapter(items, getApplicationContext(), this);
        listView.setAdapter(adapter);

    }
}
