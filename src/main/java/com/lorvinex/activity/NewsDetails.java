/*
 * Shows one news item that the launching Intent passes under the key "data" as a serialised
 * NewsBeanNew. The screen shows its title, date, HTML body and a featured image loaded with Glide,
 * plus a share button. onCreate binds the views into static fields and then calls the static
 * showDetails, which writes to those fields, so the binding has to come first. The scroll view
 * appears and the progress bar goes away only when showDetails gets through without an exception.
 * Back closes the side menu if it is open, and otherwise finishes this screen.
 */
package com.lorvinex.activity;

import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.WindowCompat;

import app.core.DebugLog;
import core.ImageSizeTransform;
import app.core.NavigationMenu;
import app.core.ServiceCaller;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvinex.R;
import com.lorvinex.bean.NewsBeanNew;

public class NewsDetails extends AppCompatActivity {
NewsBeanNew newsBean;
    /**
     * Static so that the static showDetails and the share click listener can reach the views bound
     * in onCreate.
     */
    static TextView NewsTitle, NewsDate, NewsDetail;
    static ImageView img;
    static Context context;
    /**
     * imgWidth and imgHeight, the latter 0 unless set elsewhere, are passed to ImageSizeTransform
     * for the featured image.
     */
    public static int imgWidth = 25;
    public static int imgHeight;

    static ImageView backButton, shareButton;
    static Activity activity;
    /**
     * Added after the title and date, each on its own line, in the shared text.
     */
    static String shareText = "";
    static ProgressBar progressBar;
    static ScrollView scrollView;
    NavigationMenu sideMenu;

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
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    private void applyWindowInsets() {
        ViewGroup contentView = findViewById(android.R.id.content);

        if (contentView.getChildCount() > 0) {
            View rootView = contentView.getChildAt(0);
            rootView.setFitsSystemWindows(true);
            rootView.requestApplyInsets();
        }
    }

    /**
     * The context parameter hides the static field of the same name; it is used for Glide and for
     * ImageSizeTransform. If newsBean is null or the views are not bound, the call throws inside
     * the try and is only logged, so the progress bar stays up and the content stays hidden.
     */
    public static void showDetails(NewsBeanNew newsBean, Context context) {

        try {
            DebugLog.log("Title", newsBean.getTitle());
            DebugLog.log("datetime", newsBean.getDate());
            DebugLog.log("NewsDetail", newsBean.getDetails());
            DebugLog.log("Img", newsBean.getFeatured_Image());
            NewsTitle.setText(newsBean.getTitle());
            NewsDate.setText(newsBean.getDate());
            // FROM_HTML_MODE_COMPACT needs API 24 (N); older devices use the one-argument overload
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                NewsDetail.setText(Html.fromHtml(newsBean.getDetails(), Html.FROM_HTML_MODE_COMPACT)); // for 24 api and more
            } else {
                NewsDetail.setText(Html.fromHtml(newsBean.getDetails()));// or for older api
            }
            RequestOptions glideOptions = new RequestOptions()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new ImageSizeTransform(context, imgWidth, imgHeight));
            // The image reference goes through ServiceCaller.route before Glide loads it. If the
            // load fails, default_news_image is shown.
            com.bumptech.glide.Glide.with(context)
                    .load(ServiceCaller.route(newsBean.getFeatured_Image()))
                    .apply(requestOptions)
                    .error(R.drawable.default_news_image)
                    .into(img);
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Title and date are read back from the TextViews at click time, not from
                    // newsBean, and sent as a plain-text ACTION_SEND.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            NewsTitle.getText().toString() + "\n" + NewsDate.getText().toString() + "\n" + shareText);
                    sendIntent.setType("text/plain");
                    // Started through the static activity that onCreate set, since the listener
                    // lives in a static method.
                    activity.startActivity(sendIntent);
                }
            });
            scrollView.setVisibility(View.VISIBLE);

        // Reached only if every step above succeeded.
        progressBar.setVisibility(View.GONE);

        } catch (Exception e) {
            DebugLog.log("ERROR", "" + e);
        }

    }

    @Override
    public void onBackPressed() {

        if (sideMenu.isMenuOpen()) {
            DebugLog.log("isShown", "" + sideMenu.isMenuOpen());
            sideMenu.toggleMenu();

            return;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().post(() -> applyWindowInsets());

        configureStatusBar(this, true); // Use true for light background with dark icons
        setContentView(R.layout.activity_news_details);
        getSupportActionBar().hide();
        backButton = (ImageView) findViewById(R.id.back_button);

        sideMenu = new NavigationMenu(getApplicationContext(), this);
        sideMenu.initMenu();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sideMenu.showMenu();
            }
        });
        progressBar=findViewById(R.id.loading_progress_bar);
        scrollView = findViewById(R.id.scrollView);
        // Without this extra, newsBean stays null and showDetails ends up in its catch.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("data")) {

            newsBean=(NewsBeanNew) getIntent().getExtras().getSerializable("data");

        }
        // Must be set before showDetails runs, because the share button starts its Intent through
        // this field.
        NewsDetails.activity = this;
        NewsDetails.context = this;
        NewsTitle = (TextView) findViewById(R.id.news_title);
        NewsDate = (TextView) findViewById(R.id.news_date);
        NewsDetail = (TextView) findViewById(R.id.news_description);
        img = (ImageView) findViewById(R.id.img);
        shareButton = (ImageView) findViewById(R.id.share_button);
        showDetails(newsBean, this
        );
    }

}
