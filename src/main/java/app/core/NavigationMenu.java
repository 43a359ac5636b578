/*
 * Builds a right-side sliding drawer on an activity, fills its list according to the stored login
 * state, and routes each tapped entry to a screen, a dialog or an external app. initMenu must run
 * before toggleMenu, showMenu, isMenuOpen or showUserName, because it creates slidingMenu,
 * userNameView and userPanel. A tap closes the drawer and passes the entry's service id to
 * navigate. Logging out clears the stored preferences, then restarts the base screen.
 */
package app.core;

import app.adapters.NavDrawerAdapter;
import app.dialog.ConfirmDialog;
import com.lorvinex.dialog.AlertChangePass;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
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
import com.lorvinex.bean.NavDrawerItem;
import com.lorvinex.lic_activity.LicenseInfoActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

public class NavigationMenu {
    /**
     * Replaced by a fresh instance during logout, just before the preferences are cleared.
     */
    UserPrefs prefs;
    Context context;
    Activity activity;
    TextView userNameView;
    RelativeLayout userPanel;
    SlidingMenu slidingMenu;
    LayoutInflater inflater;
    View menuView;
    /**
     * A snapshot taken in initMenu; buildMenuItems relies on it, so login changes made afterwards
     * do not change the list until the menu is rebuilt.
     */
    Boolean isLoggedIn = Boolean.FALSE;
    AlertChangePass changePasswordDialog;

    /**
     * The context is used for resources, intents and preferences; the activity hosts the drawer
     * and is finished by most navigations.
     */
    public NavigationMenu(Context appContext, Activity activity) {
        this.context = appContext;
        this.activity = activity;
        prefs = new UserPrefs(context);
        inflater = LayoutInflater.from(context);

    }

    /**
     * Starts the installed package if it has a launch intent. Otherwise it opens its store page
     * through the market URI scheme. If no app handles that scheme, ActivityNotFoundException
     * falls back to the web store URL. NEW_TASK is added because the context may not be an
     * activity.
     */
    public static void launchPackage(Context context, String packagename) {
        Intent intent;

        intent = context.getPackageManager().getLaunchIntentForPackage(packagename);
        if (intent != null) {
            context.startActivity(intent);
        } else {
            DebugLog.log("NotFound", "NotFound");
            try {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                        + packagename));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/details?id="
                                + packagename));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    public void toggleMenu() {
        slidingMenu.toggle();
    }

    public void initMenu() {
        // Not cancelable, so the dialog closes only through its own actions.
        changePasswordDialog = new AlertChangePass(activity, activity);
        changePasswordDialog.setCancelable(false);
        menuView = inflater.inflate(R.layout.fragment_menu, null);
        isLoggedIn = prefs.isLoggedIn();
        slidingMenu = new SlidingMenu(activity);
        slidingMenu.setMode(SlidingMenu.RIGHT);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        // Attaching wraps the activity's content, so the drawer slides in from the right over the
        // full screen, with touch accepted anywhere.
        slidingMenu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT);
        slidingMenu.setMenu(R.layout.fragment_menu);
        // Points menuView at the attached menu so buildMenuItems finds the list inside the layout
        // that setMenu just inflated, not in the detached copy inflated above.
        menuView = slidingMenu;
        buildMenuItems();

        userNameView = (TextView) slidingMenu.findViewById(R.id.user_name);
        userPanel = (RelativeLayout) slidingMenu.findViewById(R.id.userPanel);

        // When logged out the panel keeps whatever visibility the layout gives it.
        if (isLoggedIn) {
            showUserName();
        }

    }

    /**
     * A failure while setting the text is logged and the panel is still shown. With no stored
     * names the text is a single space.
     */
    public void showUserName() {
        try {
            userNameView.setText(prefs.getFullName().toString());
        } catch (Exception e) {
            DebugLog.log("ERROR", "" + e);
        }
        userPanel.setVisibility(View.VISIBLE);
    }

    public void showMenu() {
        slidingMenu.showMenu();

    }

    /**
     * serviceId is the id given to each entry by buildMenuItems, not its list position. Ids 0, 1,
     * 2, 4, 5 and 6 finish the current activity, so Back does not return to it. Ids 8, 9 and 11
     * keep it on the stack. Id 3 leaves the app. Id 7 shows the password dialog. An unmatched id
     * does nothing.
     */
    public void navigate(int serviceId, String... params) {

        switch (serviceId) {
            case 0://Profile
                activity.startActivity(new Intent(context, MyProfileActivity.class));
                activity.finish();
                break;
            case 1://Service
                activity.startActivity(new Intent(context, ElectronicServiceActivity.class));
                activity.finish();

                break;
            case 2: //News
                activity.startActivity(new Intent(context, NewsActivity.class));
                activity.finish();
                break;
            case 3: //Map
                launchPackage(context, "ammancitygis.gov.jo");
                break;
            case 4://Seecompliants
                activity.startActivity(new Intent(context, ComplaintsActivity_new.class));
                activity.finish();
                break;
            case 5:
                Intent in = new Intent(activity, LicenseInfoActivity.class);
                activity.startActivity(in);
                activity.finish();
                break;
            case 6:
                activity.startActivity(new Intent(context, BaseActivity.class));
                activity.finish();
                break;
            case 7://Change password

                changePasswordDialog.show();
                break;
            case 8://My notifications
                activity.startActivity(new Intent(context, NotificationActivity.class));
                break;
            case 9://Sign in up
                activity.startActivity(new Intent(context, SignInUp_activity.class));
                break;
            case 10://Log out
                // Confirmation dialog: only the positive action logs out; the negative one just
                // closes it.
                final ConfirmDialog dialog = new ConfirmDialog(activity, "", activity);
                dialog.setMessage("تسجيل الخروج");
                dialog.setTitleText("هل ترغب في تسجيل خروجك ؟");
                dialog.setPositiveAction("نعم", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stops delivery of messages sent to the "All" topic once the user is
                        // signed out.
                        FirebaseMessaging.getInstance().unsubscribeFromTopic("All");
                        prefs = new UserPrefs(context);
                        // Clears every key in the preferences file, including the saved limits,
                        // not only the user fields.
                        prefs.clearPrefs();
                        // Runs after the preferences are cleared, so screens rebuilt from here on
                        // read the logged-out state.
                        activity.recreate();
                        BaseActivity.recreateActivity();
                        Intent subIntent = new Intent(context, BaseActivity.class);
                        activity.startActivity(subIntent);
                        activity.finish();
                        dialog.dismiss();


                    }

                });
                dialog.setNegativeAction("إلغاء", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case 11://Ammancity Radio
                activity.startActivity(new Intent(context, RadioHawaAmmanActivity.class));
                break;
        }
    }

    /**
     * Titles and icons are parallel resource arrays read by index, and the service id does not
     * always match that index: id 5 uses index 10, id 6 uses 11, id 8 uses 12 and id 10 uses 8.
     * Both arrays therefore need at least 13 entries. If an index is missing, the exception is
     * caught and logged, and the list is left without an adapter. Logged in, the entries get ids
     * 0, 1, 2, 3, 4, 5, 6, 7, 8, 10 (ten items); logged out, ids 1, 2, 3, 4, 5, 6, 9 (seven
     * items).
     */
    void buildMenuItems() {

        try {
            String[] navMenuTitles = context.getResources().getStringArray(R.array.menu_items_names);
            TypedArray navMenuIcons = context.getResources().obtainTypedArray(R.array.menu_items_icons);
            ArrayList<NavDrawerItem> navDrawerItems = new ArrayList<NavDrawerItem>();
            if (isLoggedIn) {
                // getResourceId returns -1 when the icon array has no resource at that index.
                navDrawerItems.add(new NavDrawerItem(0, navMenuTitles[0], navMenuIcons.getResourceId(0, -1)));
            }
            navDrawerItems.add(new NavDrawerItem(1, navMenuTitles[1], navMenuIcons.getResourceId(1, -1)));
            navDrawerItems.add(new NavDrawerItem(2, navMenuTitles[2], navMenuIcons.getResourceId(2, -1)));
            navDrawerItems.add(new NavDrawerItem(3, navMenuTitles[3], navMenuIcons.getResourceId(3, -1)));
            navDrawerItems.add(new NavDrawerItem(4, navMenuTitles[4], navMenuIcons.getResourceId(4, -1)));
            navDrawerItems.add(new NavDrawerItem(5, navMenuTitles[10], navMenuIcons.getResourceId(10, -1)));
            navDrawerItems.add(new NavDrawerItem(6, navMenuTitles[11], navMenuIcons.getResourceId(11, -1)));

            if (!isLoggedIn) {
                navDrawerItems.add(new NavDrawerItem(9, navMenuTitles[9], navMenuIcons.getResourceId(9, -1)));
            }

            if (isLoggedIn) {
                navDrawerItems.add(new NavDrawerItem(7, navMenuTitles[7], navMenuIcons.getResourceId(7, -1)));
                navDrawerItems.add(new NavDrawerItem(8, navMenuTitles[12], navMenuIcons.getResourceId(12, -1)));
                navDrawerItems.add(new NavDrawerItem(10, navMenuTitles[8], navMenuIcons.getResourceId(8, -1)));
            }

            // Recycled after the last icon lookup; the TypedArray must not be read after this.
            navMenuIcons.recycle();
            ListView mDrawerList = (ListView) menuView.findViewById(R.id.list_slidermenu);
            mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
            NavDrawerAdapter adapter = new NavDrawerAdapter(context, navDrawerItems, mDrawerList);
            mDrawerList.setAdapter(adapter);
        } catch (Exception e) {
            DebugLog.log("ERrorMenu", "" + e);
        }

    }

    public Boolean isMenuOpen() {
        Boolean isOpen = Boolean.FALSE;
        if (slidingMenu.isMenuShowing()) {
            isOpen = Boolean.TRUE;
        }
        return isOpen;

    }

    /**
     * Reads the service id from the tapped item because list positions shift with login state. For
     * example, logged out, position 0 is id 1.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            {
                // Closes the open drawer before leaving, so the drawer is shut even when the
                // current activity stays.
                slidingMenu.toggle();
                NavDrawerItem item = (NavDrawerItem) parent.getItemAtPosition(position);
                navigate(item.getServiceID());
            }

        }
    }
}
