package com.lorvinex.activity;

import app.core.NavigationMenu;

import com.lorvinex.R;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Hosts the e-services site in a WebView. onBackPressed is not overridden, so Back leaves the
 * activity instead of stepping back through WebView history or closing the menu.
 */
public class ServicesWebView extends AppCompatActivity {

    WebView webView;

    /**
     * The page is fixed, and the title extra changes only the heading, not this URL.
     */
    String servicesUrl = "https://e-services.ammancity.gov.jo/index-rtl.html";

    ImageView backButton;
    TextView titleText;
    String pageTitle = "الخدمات الإلكترونية"; // shown when the intent carries no extras
    NavigationMenu navHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services_web_view);
        getSupportActionBar().hide();

        backButton = findViewById(R.id.backButton);
        titleText = findViewById(R.id.servicesTitleText);

        // initialize the navigation helper and its menu
        navHelper = new NavigationMenu(getApplicationContext(), this);
        navHelper.initMenu();

        // Retrieve page title from intent extras, if available
        android.os.Bundle extras = getIntent().getExtras();
        // Extras are null when the activity is started without any. The default title is then
        // kept.
        if (extras != null) {
            pageTitle = extras.getString("title", "الخدمات الإلكترونية"); // fallback default title
        }

        // display the retrieved or default title on the UI
        titleText.setText(pageTitle);

        // The top button opens the navigation menu and does not go back.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navHelper.showMenu();
            }
        });

        // find the webview from the layout
        webView = findViewById(R.id.servicesWebView);
        // enable JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        // set a WebViewClient to handle page navigation inside the WebView
        webView.setWebViewClient(new WebViewClient());
        // Enable JavaScript for interactive web features
        webView.getSettings().setJavaScriptEnabled(true);
        // Allow window.open() to open new windows
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Enable plugins for embedded objects
        webView.getSettings().setPluginState(android.webkit.WebSettings.PluginState.ON);
        // Set a WebChromeClient to extend default WebView behavior
        webView.setWebChromeClient(new android.webkit.WebChromeClient());


        // load the desired URL
        webView.loadUrl(servicesUrl);
    }
}
