/*
 * Offers a choice between signing in and signing up, and each button replaces this screen with the
 * matching activity. onCreate applies the status-bar and inset setup, hides the action bar, builds
 * the navigation menu and wires the header button to open it. Back closes an open menu first.
 * Otherwise it starts BaseActivity and finishes, so leaving by back goes to BaseActivity rather
 * than to the previous screen.
 */
package com.lorvinex.activity;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.core.DebugLog;
import app.core.NavigationMenu;

import com.lorvinex.R;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class SignInUp_activity extends AppCompatActivity {

    private RelativeLayout signInButton;
    private RelativeLayout signUpButton;

    ImageView backButton;

    NavigationMenu navHelper;

    /**
     * True up to API level 34; above that, configureSystemBars colors the decor view and refreshes
     * the status bar through the platform insets controller.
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

    /**
     * Runs once through the post in onCreate; an empty content frame leaves everything unchanged.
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
        if (navHelper.isMenuOpen()) {
            DebugLog.log("isShown", navHelper.isMenuOpen() + "");
            navHelper.toggleMenu();
        } else {
            // With the menu closed, back starts BaseActivity and finishes this screen instead of
            // returning to the previous one.
            startActivity(new Intent(getApplicationContext(), BaseActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Queued on the decor view so it runs after setContentView below has filled the content
        // frame.
        getWindow().getDecorView().post(this::applyWindowInsets);
        configureSystemBars(this, true);

        setContentView(R.layout.activity_signin_up);


        getSupportActionBar().hide();
        backButton = findViewById(R.id.backButton);

        navHelper = new NavigationMenu(getApplicationContext(), this);
        navHelper.initMenu();

        // The header button opens the navigation menu rather than going back.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navHelper.showMenu();
            }
        });

        signInButton = findViewById(R.id.signInButton);
        signUpButton = findViewById(R.id.signUpButton);


        // Both buttons finish this screen after starting their target, so this chooser is not left
        // on the back stack beneath the sign-in or sign-up screen.
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signUpIntent = new Intent(getApplicationContext(), SignUp_Activity.class);
                startActivity(signUpIntent);
                finish();
            }
        });


        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signInIntent = new Intent(getApplicationContext(), SignIn_Activity.class);
                startActivity(signInIntent);
                finish();
            }
        });
    }
}
