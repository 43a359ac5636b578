/*
 * Shows a list of news items in a RecyclerView, covering the span from one year ago up to today.
 * onCreate sets up the status bar, side menu, progress bar, adapter and layout manager, builds the
 * request URL from the two dates, and asks ServiceCaller to fetch news with a JSON body built from
 * pageTop. The static showNews takes a reply's raw JSON text and appends the parsed items. It
 * relies on the static list, adapter, RecyclerView and progress bar set in onCreate, so onCreate
 * must have run before showNews is called.
 */
package com.lorvinex.activity;

import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.WindowCompat;

import adapters.NewsAdapter;

import app.core.DebugLog;
import app.core.NavigationMenu;
import app.core.ServiceCaller;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvinex.R;
import com.lorvinex.bean.NewsBeanNew;
import com.lorvinex.bean.PageTopBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

/**
 * Nearly all state is held in static fields, so it outlives a single instance and is shared with
 * the static showNews.
 */
public class NewsActivity extends AppCompatActivity {

    static String newsUrl;
    static RecyclerView newsList;
    /**
     * Raw list shared with every NewsAdapter built over it; showNews appends to this same list
     * instead of replacing it.
     */
    static ArrayList newsItems;
    static JSONArray jsonArray;
    public static RecyclerView.LayoutManager layoutManager;
    static NewsAdapter adapter;
    /**
     * Sent as the page marker in the first request; being static, it keeps its value across
     * instances until onBackPressed sets it back to 0.
     */
    static int pageTop = 0;
    static Activity currentActivity;
    /**
     * Passed to the layout manager at the end of showNews; it is not assigned anywhere in this
     * file.
     */
    public static Parcelable listState;
    static ProgressBar progressBar;
    NavigationMenu sideMenu;
    ImageView menuButton;
    int pageNumber = 0;


    /**
     * Uses Gson to parse data as a JSON array of news objects into NewsBeanNew instances, appends
     * them to newsItems, then builds a fresh adapter over the whole list. Any exception, such as
     * malformed JSON or fields left unset because onCreate has not run, is logged, and the list
     * keeps whatever changes were made before the failure.
     */
    public static void showNews(String data, Context contextt) {

        try {

            // Drop the trailing entry before appending the new page
            if (newsItems.size() > 0) {
                // Example: with 10 items, index 9 is removed and the adapter is told position 9
                // went away, which is the list's size after the removal.
                newsItems.remove(newsItems.size() - 1);
                adapter.notifyItemRemoved(newsItems.size());
            }

            jsonArray = new JSONArray(data);
            jsonArray = new JSONArray(data);
            // The anonymous TypeToken subclass keeps the generic List<NewsBeanNew> type at
            // runtime, so Gson builds beans rather than generic maps.
            Type listType = new com.google.gson.reflect.TypeToken<List<NewsBeanNew>>() {
            }.getType();
            ArrayList<NewsBeanNew> yourList = new Gson().fromJson(jsonArray.toString(), listType);
            newsItems.addAll(yourList);

            DebugLog.log("ARRAY", "" + newsItems.size());
            // When the reply is an empty array the progress bar stays up and the list stays in its
            // previous visibility.
            if (!newsItems.isEmpty()) {
                progressBar.setVisibility(View.GONE);
                newsList.setVisibility(View.VISIBLE);
            }

            // A new adapter is set for each page while the layout manager from onCreate stays in
            // place, which lets the saved list state below apply to it.
            adapter = new NewsAdapter(newsList, newsItems, contextt);
            newsList.setItemAnimator(new DefaultItemAnimator());
            newsList.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            newsList.getLayoutManager().onRestoreInstanceState(listState);
        } catch (Exception e) {
            DebugLog.log("ERROR  jhhhh", "" + e);
        }

    }

    /**
     * Sets the status bar icon contrast and the blue colour. Up to Android 14 it colours the
     * status bar through the window. From Android 15 setStatusBarColor no longer applies under the
     * enforced edge-to-edge layout, so the decor view behind the bar is painted blue instead.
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
                // Hiding and then at once showing the status bars leaves them visible.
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
     * Marks the inflated layout root, the first child of the content frame, to fit system windows,
     * then asks for insets again so it is padded clear of the system bars. It does nothing if no
     * layout has been set yet.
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
        // Resetting here makes the next visit request from the start again.
        pageTop = 0;
        Intent intent = new Intent(getApplicationContext(), BaseActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted so it runs after setContentView below has added the layout. Run directly here,
        // the content frame would still have no child.
        getWindow().getDecorView().post(() -> applyWindowInsets());

        configureStatusBar(this, true); // Use true for light background with dark icons
        setContentView(R.layout.activity_news);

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
        progressBar = findViewById(R.id.loading_progress_bar);
        Date c = new Date();
        // Locale.ENGLISH keeps the digits in the URL ASCII whatever the device locale is.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String formattedDate = df.format(c);

        Calendar cal = Calendar.getInstance();
        cal.setTime(c);
        // Calendar.add moves back one calendar year, so DateFrom and DateTo differ by exactly one
        // year in the same yyyy-MM-dd format.
        cal.add(Calendar.YEAR, -1);

        newsUrl = "https://media.city-portal.example/webapi/api/CityController/News?languageId=2&DateFrom=" +
                df.format(cal.getTime()) +
                "&DateTo=" + formattedDate + "&RecordsNo=200";

        newsList = (RecyclerView) findViewById(R.id.recycler_list_view);

        currentActivity = this;
        // A fresh list for each instance, so the size check below always passes and the progress
        // bar shows until data arrives.
        newsItems = new ArrayList();
        if (newsItems.size() < 1) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // This adapter is not attached to the RecyclerView here; only showNews calls setAdapter.
        adapter = new NewsAdapter(newsList, newsItems,
                getApplicationContext());
        layoutManager = new LinearLayoutManager(getApplicationContext());
        newsList.setLayoutManager(layoutManager);


        ServiceCaller serviceCaller = new ServiceCaller(newsUrl, NewsActivity.this, getApplicationContext(), null);

        // The request body is the Gson form of a PageTopBean that holds the current pageTop.
        PageTopBean bean = new PageTopBean();
        bean.setTop(pageTop);
        Gson gson = new Gson();
        String json = gson.toJson(bean);

        serviceCaller.fetchNews(json);

        // The listener returns false from onInterceptTouchEvent and does nothing in its other
        // methods, so touches pass on to the rows and to scrolling.
        newsList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return false;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }

        });
    }
}
