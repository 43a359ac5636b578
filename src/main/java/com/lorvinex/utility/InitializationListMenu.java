/*
 * Builds a right-side sliding drawer on the given activity, fills its list with navigation rows
 * that depend on the stored login flag, and routes taps on those rows to screens, dialogs or
 * another app. Create_Menu must run first, because it creates the SlidingMenu, the change-password
 * dialog and the list, and every other instance method relies on those fields. Each row carries a
 * service id, and a tap is dispatched by that id rather than by its row position, since rows are
 * added or skipped by login state. The login state is read from Preferances once per Create_Menu
 * call.
 */
package com.lorvinex.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvinex.R;
import com.lorvinex.activity.BaseActivity;
import com.lorvinex.activity.ComplaintsActivity_new;
import com.lorvinex.activity.ElectronicServiceActivity;
import com.lorvinex.activity.MyProfileActivity;
import com.lorvinex.activity.NewsActivity;
import com.lorvinex.activity.NotificationActivity;
import com.lorvinex.activity.RadioHawaAmmanActivity;
import com.lorvinex.activity.SignInUp_activity;
import com.lorvinex.adapter.NavDrawerListAdapter;
import com.lorvinex.bean.NavDrawerItem;
import com.lorvinex.dialog.Alert;
import com.lorvinex.dialog.AlertChangePass;
import com.lorvinex.lic_activity.LicenseInfoActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

public class InitializationListMenu {
    View view;
    SlidingMenu menu;
    Context context;
    Activity activity;
    /**
     * Copied from Preferances in Create_Menu and not refreshed later, so the rows and the name row
     * reflect the state when the menu was built.
     */
    Boolean isLoggedIn = false;
    Preferances preferances;
    TextView usernameTXT;
    RelativeLayout userNameRl;
    LayoutInflater inflater;

    AlertChangePass changePasswordDialog;

    /**
     * context is used for intents, resources and preferences, while activity hosts the drawer and
     * dialogs and is the one finished on most navigation.
     */
    public InitializationListMenu(Context context, Activity activity) {

        this.context = context;
        this.activity = activity;
        preferances = new Preferances(this.context);
        inflater = LayoutInflater.from(context);
    }

    public void Create_Menu() {

        changePasswordDialog = new AlertChangePass(this.activity, this.activity);
        // Back press and outside taps will not dismiss the change-password dialog; it is only
        // shown for service id 7.
        changePasswordDialog.setCancelable(false);


        view = inflater.inflate(R.layout.activity_main_menu, null);

        isLoggedIn = preferances.getIsLoggedin();


        // configure the SlidingMenu
        menu = new SlidingMenu(this.activity);
        // RIGHT mode slides the drawer in from the right edge, and full-screen touch mode lets a
        // swipe anywhere on the content open it.
        menu.setMode(SlidingMenu.RIGHT);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.shadow);

        // The behind offset is how much of the content stays visible while the drawer is open; a
        // fade degree of 0.35 partly dims the drawer as it slides.
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.35f);
        menu.attachToActivity(this.activity, SlidingMenu.SLIDING_CONTENT);

        // setMenu puts the drawer layout inside the SlidingMenu, and view is then pointed at the
        // SlidingMenu itself, so both steps must come before initialListMenu, whose findViewById
        // searches that hierarchy.
        menu.setMenu(R.layout.activity_main_menu);

        view = (View) menu;
        initialListMenu();
        usernameTXT = (TextView) menu.findViewById(R.id.usernameTXT);
        userNameRl = (RelativeLayout) menu.findViewById(R.id.userNameRl);


        // The name row is filled and shown only for a logged-in user; otherwise it keeps its
        // layout default.
        if (isLoggedIn == true) {
            LoggedIn();
        }

    }


    /**
     * menu is null until Create_Menu has run.
     */
    public void OpenMenu() {
        menu.showMenu();
    }

    /**
     * toggle flips the current state, so calling this while the drawer is closed opens it.
     */
    public void CloseMenu() {
        menu.toggle();
    }

    public Boolean isShown() {
        if (menu.isMenuShowing()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the stored first and last name joined by a space. If setting the text fails, for
     * example because the name view was not found, the error is only logged and the row is still
     * made visible.
     */
    public void LoggedIn() {

        try {
            usernameTXT.setText(preferances.getName().toString());
        } catch (Exception ex) {
            Log.e("ERROR", "" + ex);
        }
        userNameRl.setVisibility(View.VISIBLE);


    }

    /**
     * Slide menu item click listener
     */
    private class SlideMenuClickListener implements ListView.OnItemClickListener {
        /**
         * Closes the drawer, then dispatches on the row's service id. Example: when logged out,
         * the first row is Electronic Service, so position 0 yields service id 1, not My Profile.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            menu.toggle();
            NavDrawerItem item = (NavDrawerItem) parent.getItemAtPosition(position);
            displayViewMenu(item.getServiceID());
        }
    }

    /**
     * Opens the screen or action for the selected nav drawer service id
     */
    public void displayViewMenu(int position, String... URL) {

        // Ids 0 to 6 start a screen and finish the current activity, so back does not return here.
        // Ids 8, 9 and 11 start a screen without finishing, ids 7 and 10 open dialogs, and any
        // other id does nothing.
        switch (position) {
            case 0:
                activity.startActivity(new Intent(context, MyProfileActivity.class));
                activity.finish();
                break;

            case 1:
                activity.startActivity(new Intent(context, ElectronicServiceActivity.class));
                activity.finish();
                break;

            case 2:
                activity.startActivity(new Intent(context, NewsActivity.class));
                activity.finish();

                break;

            case 3:
                // Launches the named app, or opens its store listing when it is not installed.
                openApp(context, "ammancitygis.gov.jo");

                break;

            case 4:

                activity.startActivity(new Intent(context, ComplaintsActivity_new.class));
                activity.finish();
                break;
            case 5:
                Intent in =new Intent(activity,LicenseInfoActivity.class);
                activity.startActivity(in);
                activity.finish();
                break;
            case 6:
                activity.startActivity(new Intent(context, BaseActivity.class));
                activity.finish();
                break;

            case 7:
                // Needs the dialog built in Create_Menu.
                changePasswordDialog.show();

                break;


            //Notification Icon
            case 8:
                activity.startActivity(new Intent(context, NotificationActivity.class));
                break;
            case 9:
                activity.startActivity(new Intent(context, SignInUp_activity.class));
                break;


            case 10:
                final Alert mAlert = new Alert(activity, "", activity);
                mAlert.setTitle("\u062a\u0633\u062c\u064a\u0644 \u0627\u0644\u062e\u0631\u0648\u062c");
                mAlert.setMessage("\u0647\u0644 \u062a\u0631\u063a\u0628 \u0641\u064a \u062a\u0633\u062c\u064a\u0644 \u062e\u0631\u0648\u062c\u0643 \u061f");
                String Yes = "\u0646\u0639\u0645";
                String Cancel = "\u0625\u0644\u063a\u0627\u0621";
                mAlert.setPositveButton(Yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {   // Yes

                        // On confirm, this stops messages for the "All" topic and wipes every
                        // stored preference, including the login flag. Clearing has to happen
                        // before BaseActivity is started so the new screen reads a logged-out
                        // state.
                        FirebaseMessaging.getInstance().unsubscribeFromTopic("All");
                        preferances = new Preferances(context);
                        preferances.setRemoveData();
                        activity.recreate();
                        BaseActivity.ReCreate();
                        Intent ii = new Intent(context, BaseActivity.class);
                        activity.startActivity(ii);
                        activity.finish();
                        mAlert.dismiss();

                    }
                });
                mAlert.setNegativeButton(Cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {   //Cancel
                        mAlert.dismiss();
                    }
                });
                mAlert.show();
                break;
            //RADIO HAWA AMMAN
            case 11:
                activity.startActivity(new Intent(context, RadioHawaAmmanActivity.class));
                break;
            default:
                break;
        }
    }



    /*
     * Here we will set the list drawer menu items
     * */
    void initialListMenu() {

        // Reads two parallel resource arrays; a row's service id and the array index it reads are
        // not always equal. For example, Notifications has id 8 but uses index 12, and log out has
        // id 10 with index 8. Any exception, such as an array with fewer than 13 entries, is
        // logged and leaves the list unpopulated.
        try {

            // nav drawer titles and icons from resources
            String[] navMenuTitles = context.getResources().getStringArray(R.array.nav_drawer_items);
            // getResourceId with default -1 yields -1 for an entry that is not a resource
            // reference.
            TypedArray navMenuIcons = context.getResources().obtainTypedArray(R.array.nav_drawer_icons);


            ArrayList<NavDrawerItem> navDrawerItems = new ArrayList<NavDrawerItem>();

            // Logged out, the order is Electronic Service, News, GIS, Complaints, ids 5 and 6,
            // then Sign in. Logged in, My Profile comes first, then the same six items, then
            // Change password, Notifications and log out.
            if (isLoggedIn == true) {
                // My Profile
                navDrawerItems.add(new NavDrawerItem(0, navMenuTitles[0], navMenuIcons.getResourceId(0, -1)));
            }

            //Electronic Service
            navDrawerItems.add(new NavDrawerItem(1, navMenuTitles[1], navMenuIcons.getResourceId(1, -1)));

            //News
            navDrawerItems.add(new NavDrawerItem(2, navMenuTitles[2], navMenuIcons.getResourceId(2, -1)));

            //Open GIS
            navDrawerItems.add(new NavDrawerItem(3, navMenuTitles[3], navMenuIcons.getResourceId(3, -1)));

            //Complaints
            navDrawerItems.add(new NavDrawerItem(4, navMenuTitles[4], navMenuIcons.getResourceId(4, -1)));
            navDrawerItems.add(new NavDrawerItem(5, navMenuTitles[10], navMenuIcons.getResourceId(10, -1)));
            navDrawerItems.add(new NavDrawerItem(6, navMenuTitles[11], navMenuIcons.getResourceId(11, -1)));
            if (isLoggedIn == false) {
                //Sign in / sign up
                navDrawerItems.add(new NavDrawerItem(9, navMenuTitles[9], navMenuIcons.getResourceId(9, -1)));
            }
            if (isLoggedIn == true) {
                //Change password
                navDrawerItems.add(new NavDrawerItem(7, navMenuTitles[7], navMenuIcons.getResourceId(7, -1)));
                //Notifications
                navDrawerItems.add(new NavDrawerItem(8, navMenuTitles[12], navMenuIcons.getResourceId(12, -1)));
                //log out
                navDrawerItems.add(new NavDrawerItem(10, navMenuTitles[8], navMenuIcons.getResourceId(8, -1)));
            }

            // Recycle the typed array
            navMenuIcons.recycle();
            // view is the SlidingMenu at this point, so this finds the list inside the drawer
            // layout set by setMenu.
            ListView mDrawerList = (ListView) view.findViewById(R.id.list_slidermenu);
            mDrawerList.setOnItemClickListener(new SlideMenuClickListener());

            ListView list = mDrawerList;
            NavDrawerListAdapter adapter = new NavDrawerListAdapter(context, navDrawerItems, list);
            mDrawerList.setAdapter(adapter);

        } catch (Exception e) {
            Log.e("ERrorMenu", "" + e);

        }
    }


    /**
     * A null launch intent means the package has no launchable activity here, so this tries the
     * market: scheme and, if no app handles that, the store's web page. The last startActivity is
     * not inside a try, so a device with neither handler throws ActivityNotFoundException to the
     * caller. NEW_TASK is added because context need not be an Activity.
     */
    public static void openApp(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        Intent i = manager.getLaunchIntentForPackage(packageName);
        if (i != null) {
            context.startActivity(i);
        } else {
            Log.e("NotFound", "NotFound");
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
}
