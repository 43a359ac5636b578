/*
 * Plays one of two web-hosted streams in a WebView, and two buttons switch between them. onCreate
 * sets up the status bar, the side menu and the WebView with JavaScript and a WebChromeClient,
 * then loads the first stream. The first button loads the second URL and disables itself; the
 * second button loads the first URL and disables itself, enabling the other button each time. Back
 * closes the side menu if it is open; otherwise it starts BaseActivity, destroys the WebView and
 * finishes.
 */
package com.lorvinex.activity;

import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.WindowCompat;

import app.core.DebugLog;
import app.core.NavigationMenu;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvinex.R;

public class RadioHawaAmmanActivity extends AppCompatActivity {

    WebView webView;

    Button streamOneButton, streamTwoButton;
    ImageView menuButton;

    /**
     * Loaded when the screen opens and again whenever the second button is pressed.
     */
    String streamUrlOne = "http://g0.ipcamlive.com/player/player.php?alias=5a27af1d2f1fc";
    /**
     * Loaded when the first button is pressed.
     */
    String streamUrlTwo = "http://g0.ipcamlive.com/player/player.php?alias=5a27af7aa4b0b";
    NavigationMenu sideMenu;


    /**
     * Sets the status bar icon contrast and the blue colour. Up to Android 14 it colours the
     * status bar through the window. From Android 15 it paints the decor view behind the bar blue,
     * and hiding then showing the status bars leaves them visible.
     */
    public static void configureStatusBar(Activity activity, boolean isDarkText) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();

        if (isPreAndroid15()) {
            // Android 14 and below
            WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(isDarkText);
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.gam_blue));
        } else {
            // Android 15 and above
            WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decorView);
            controller.setAppearanceLightStatusBars(isDarkText);
            decorView.setBackgroundColor(ContextCompat.getColor(activity, R.color.gam_blue));
            WindowInsetsController insetsController = window.getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars());
                insetsController.show(WindowInsets.Type.statusBars());
            }
        }
    }

    private static boolean isPreAndroid15() {
        // UPSIDE_DOWN_CAKE is API 34, so this is true on API 34 and lower.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    /**
     * Makes the inflated layout root fit system windows and asks for insets again. onCreate posts
     * it so it runs after setContentView has added that root.
     */
    private void applyWindowInsets() {
        ViewGroup contentView = findViewById(android.R.id.content);

        if (contentView.getChildCount() > 0) {
            View rootView = contentView.getChildAt(0);
            rootView.setFitsSystemWindows(true);
            rootView.requestApplyInsets();
        }
    }

    @Override
    public void onBackPressed() {
        if (sideMenu.isMenuOpen()) {
            DebugLog.log("isShown", "" + sideMenu.isMenuOpen());
            sideMenu.toggleMenu();

            return;
        }
        Intent intent = new Intent(getApplicationContext(), BaseActivity.class);
        startActivity(intent);
        // Called after BaseActivity is started and before finish; the WebView is not touched again
        // after this.
        webView.destroy();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().post(() -> applyWindowInsets());

        configureStatusBar(this, true); // Use true for light background with dark icons
        setContentView(R.layout.activity_radio_hawa_amman);

        getSupportActionBar().hide();
        menuButton = findViewById(R.id.back_button);

        sideMenu = new NavigationMenu(getApplicationContext(), this);
        sideMenu.initMenu();
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sideMenu.showMenu();
            }
        });
        streamOneButton = findViewById(R.id.rh1_load_button);
        streamTwoButton = findViewById(R.id.rh2_load_button);

        webView = (WebView) findViewById(R.id.webView);

        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, pages and links the player opens load inside this WebView
        // instead of in an external browser.
        webView.setWebViewClient(new WebViewClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // The WebChromeClient handles browser-UI requests from the page, such as JavaScript
        // dialogs and windows the page opens.
        webView.setWebChromeClient(new WebChromeClient());
        // Both buttons start enabled, so either one can be pressed first.
        webView.loadUrl(streamUrlOne);
        streamOneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl(streamUrlTwo);
                streamOneButton.setEnabled(false);
                streamTwoButton.setEnabled(true);
            }
        });

        streamTwoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl(streamUrlOne);
                streamOneButton.setEnabled(true);
                streamTwoButton.setEnabled(false);
            }
        });
    }
}
