/*
 * Lists the user's notifications in a RecyclerView, loaded page by page from a remote service with
 * a JSON body that carries the GUID read from UserPrefs. onCreate binds views into static fields,
 * resets the paging state and requests the first page with only the GUID. The static
 * showNotifications takes a reply's text, appends its rows and installs a load-more listener. That
 * listener adds a null placeholder row, saves the list state and requests the next page with an
 * incremented page number. Back closes the side menu if it is open, and otherwise resets paging
 * and goes to BaseActivity.
 */
package com.lorvinex.activity;

import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.WindowCompat;

import adapters.NotificationAdapter;

import app.core.DebugLog;
import app.core.NavigationMenu;
import app.core.ServiceCaller;
import app.core.UserPrefs;

import com.lorvinex.interfaces.OnLoadMoreListener;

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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvinex.R;
import com.lorvinex.bean.NotificationBean;
import com.lorvinex.bean.PageTopBean;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;

public class NotificationActivity extends AppCompatActivity {

	static String notificationUrl;
	static RecyclerView notificationList;
	static ArrayList notifications;
	static JSONArray jsonArray;
	public static RecyclerView.LayoutManager layoutManager;
	static NotificationAdapter adapter;
	/**
	 * Static, so it carries over between instances; onCreate and onBackPressed set it back to 0.
	 */
	static int pageNumber = 0;
	static Activity currentActivity;
	/**
	 * Filled from the layout manager just before each load-more request.
	 */
	public static Parcelable listState;
	static TextView emptyView;
	static ProgressBar progressBar;
	static UserPrefs guidProvider;
	/**
	 * Set to false by the first page that comes back with zero rows; after that, load-more does
	 * nothing until onCreate or back resets it.
	 */
	static boolean hasMore = true;
	NavigationMenu sideMenu;
	ImageView backButton;

	/**
	 * Expects data to be a JSON array whose first element is itself the array of notification
	 * rows. Each row needs MSG_Date, MSG_Body and MSG_Title strings; a missing one throws, so rows
	 * before it stay in the list, later ones are skipped, and the adapter is not rebuilt for that
	 * reply.
	 */
	public static void showNotifications(String data, Context context){

		try {

			// Drop the trailing loading placeholder before appending the new page
			if (notifications.size() > 0) {
				// Example: 20 rows plus the null placeholder give size 21; index 20 is removed and
				// position 20 is reported. On the first reply the list is empty, so nothing is
				// removed.
				notifications.remove(notifications.size() - 1);
				adapter.notifyItemRemoved(notifications.size());
			}

			jsonArray = new JSONArray(data);

			JSONArray rows = jsonArray.getJSONArray(0);
			// An empty page is the only end-of-data signal.
			if (rows.length() == 0) {

				hasMore = false;
			}
			for (int i = 0; i < rows.length(); i++) {

				NotificationBean notificationBean = new NotificationBean();
				notificationBean
						.setMSG_Date((rows.getJSONObject(i).getString(
								"MSG_Date")));
				notificationBean.setMSG_Body((rows.getJSONObject(i)
						.getString("MSG_Body")).replace("\n", "").replace("\r", ""));
				notificationBean.setMSG_Title((rows.getJSONObject(i)
						.getString("MSG_Title")));
				notifications.add(notificationBean);
			}
			DebugLog.log("ARRAY", "" + notifications.size());

			// The empty view appears only when the whole list, not just this page, has no entries.
			if (notifications.size() > 0){
				progressBar.setVisibility(View.GONE);
				notificationList.setVisibility(View.VISIBLE);
			}else {
				emptyView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			}

			// A new adapter and a new load-more listener are set up for every page received, all
			// over the same notifications list.
			adapter = new NotificationAdapter(notificationList,
					notifications, context);
			notificationList.setItemAnimator(new DefaultItemAnimator());
			notificationList.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
				@Override
				public void onLoadMore() {
					if (hasMore) {
						DebugLog.log("haint", "Load More");
						// A null entry serves as the loading placeholder
						if (notifications.size() > 0) {
							// Example: with 20 rows, null goes to index 20 and
							// notifyItemInserted(20) lets the adapter show a loading row there.
							notifications.add(null);
							adapter.notifyItemInserted(notifications.size() - 1);
						} else {
							notifications.remove(notifications.size() - 1);
							adapter.notifyItemRemoved(notifications.size() - 1);
						}

						DebugLog.log("LOAD_MORE", "LoadMore");
						listState = notificationList.getLayoutManager().onSaveInstanceState();
						ServiceCaller serviceCaller = new ServiceCaller(notificationUrl, currentActivity, context, null);
						// Incremented before the body is built, so the first load-more sends Top 1
						// and the nth sends Top n.
						pageNumber++;
						PageTopBean pageTopBean = new PageTopBean();
						pageTopBean.setTop(pageNumber);
						Gson gson = new Gson();
						// The body sent is a JSON object with GuidID set to the stored GUID and
						// Top set to pageNumber.
						String json = "{\n" +
								"\t\"GuidID\": \"" + guidProvider.getGuid() + "\",\n" +
								"\t\"Top\": " + pageNumber + "\n" +
								"}";
						DebugLog.log("JSON", json);
						serviceCaller.fetchNotifications(json);
					}
				}
			});

		} catch (Exception e) {
			DebugLog.log("ERROR", "" + e);
		}
	}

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

	@Override
	public void onBackPressed() {

		if (sideMenu.isMenuOpen()) {
			DebugLog.log("isShown", "" + sideMenu.isMenuOpen());
			sideMenu.toggleMenu();

			return;
		}
		// Both statics are reset so the next visit starts at the first page with loading enabled.
		pageNumber = 0;
		hasMore = true;
		Intent intent = new Intent(getApplicationContext(), BaseActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().getDecorView().post(() -> applyWindowInsets());

		configureStatusBar(this, true); // Use true for light background with dark icons
		setContentView(R.layout.activity_notification);

		getSupportActionBar().hide();
		backButton = findViewById(R.id.back_button);

		sideMenu = new NavigationMenu(getApplicationContext(), this);
		sideMenu.initMenu();
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sideMenu.showMenu();
			}
		});
		progressBar = findViewById(R.id.loading_progress_bar);
		guidProvider = new UserPrefs(getApplicationContext());

		emptyView = findViewById(R.id.empty_view);
		notificationUrl = "https://www.municipality-portal.example/portal_publish/api/Notifications/SelectUserNotification";

		notificationList = (RecyclerView) findViewById(R.id.recycler_list_view);

		currentActivity = this;
		// Reset here as well, because static values may remain from an earlier instance.
		pageNumber = 0;
		hasMore = true;
		notifications = new ArrayList();
		if (notifications.size() < 1) {
			progressBar.setVisibility(View.VISIBLE);
		}
		adapter = new NotificationAdapter(notificationList, notifications,
				getApplicationContext());
		layoutManager = new LinearLayoutManager(getApplicationContext());
		notificationList.setLayoutManager(layoutManager);

		ServiceCaller serviceCaller = new ServiceCaller(notificationUrl, NotificationActivity.this, getApplicationContext(), null);

		// The first request carries only GuidID with no Top, unlike the load-more requests.
		serviceCaller.fetchNotifications("{\n" +
				"\"GuidID\":\"" + guidProvider.getGuid() + "\"    \n" +
				"}\n");

		// The listener returns false from onInterceptTouchEvent and does nothing in its other
		// methods, so touches pass on to the rows and to scrolling.
		notificationList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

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
