/*
 * Activity that hosts fragments in frame_container. On first creation it puts a HomeFragment there
 * and adds it to the back stack. Back presses are routed in turn through the side menu, the
 * fragment back stack and finally leaving the app. It registers with ModelState in onCreate,
 * recreates itself when the state changes, and unregisters in onDestroy. It also registers as the
 * connectivity listener on each resume. On creation it asks the Play update manager for update
 * info and starts a flexible update when one is available. currentActivity and appContext point at
 * the most recently created instance.
 */
package com.lorvinex.activity;

import app.core.DebugLog;
import app.core.NavigationMenu;
import app.core.UserPrefs;

import com.lorvinex.dialog.AlertChangePass;

import fragments.HomeFragment;

import listeners.ModelState;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorvinex.AppController;
import com.lorvinex.R;
import com.lorvinex.utility.ConnectivityReceiver;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener, ConnectivityReceiver.ConnectivityListener, FragmentManager.OnBackStackChangedListener, ModelState.Listener {
   NavigationMenu sideMenu;
   ImageView menuButton;
   static Activity currentActivity;
   static Context appContext;
   Boolean isLoggedIn = false;
   /**
    * Starts false. While it stays false, back presses use the custom handling in onBackPressed
    * instead of the default one.
    */
   boolean backPressAllowed = false;
   UserPrefs userSession;
   AlertChangePass changePasswordDialog;
   public static AppController app;
   Fragment currentFragment;

   /**
    * Needs onCreate to have run at least once; it recreates whichever instance stored itself last.
    */
   public static void recreateActivity() {
      currentActivity.recreate();
   }

   public static void setStatusBarStyle(Activity activity, boolean lightStatusBar) {
      Window window = activity.getWindow();
      View decorView = window.getDecorView();
      if (isLegacyStatusBarApi()) {
         WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(lightStatusBar);
         window.setStatusBarColor(ContextCompat.getColor(activity, R.color.white));
      } else {
         (new WindowInsetsControllerCompat(window, decorView)).setAppearanceLightStatusBars(lightStatusBar);
         decorView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
         WindowInsetsController insetsController = window.getInsetsController();
         if (insetsController != null) {
            insetsController.hide(WindowInsets.Type.statusBars());
            insetsController.show(WindowInsets.Type.statusBars());
         }
      }

   }

   private void checkConnection() {
      ConnectivityReceiver.checkConnection();
   }

   /**
    * The change-password dialog is built here as non-cancelable but is not shown. Menu button
    * clicks go to onClick.
    */
   private void initViews() {
      this.changePasswordDialog = new AlertChangePass(this, this);
      this.changePasswordDialog.setCancelable(false);
      this.menuButton = (ImageView)this.findViewById(R.id.menuBtn);
      this.menuButton.setOnClickListener(this);
      this.sideMenu = new NavigationMenu(this.getApplicationContext(), this);
      this.sideMenu.initMenu();
   }

   // API level 34 and below
   private static boolean isLegacyStatusBarApi() {
      return Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
   }

   // Starts a flexible update flow when an update is available and that type is allowed
   private void startUpdateIfAvailable(AppUpdateManager updateManager, AppUpdateInfo updateInfo) {
      if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && updateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
         updateManager.startUpdateFlow(updateInfo, this, AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build());
      }

   }

   private void applyWindowInsets() {
      ViewGroup content = (ViewGroup)this.findViewById(android.R.id.content);
      if (content.getChildCount() > 0) {
         View child = content.getChildAt(0);
         child.setFitsSystemWindows(true);
         child.requestApplyInsets();
      }
   }

   /**
    * recreate destroys this instance, so onDestroy removes it from ModelState and the new
    * instance's onCreate registers itself.
    */
   @Override
   public void onModelStateChanged() {
      DebugLog.debug("TAG", "MainActivity says: Model state changed: " + ModelState.getInstance().getState());
      this.recreate();
   }

   /**
    * The lookup is asynchronous and only a success listener is attached, so a failed lookup does
    * nothing here.
    */
   void checkForUpdate() {
      final AppUpdateManager updateManager = AppUpdateManagerFactory.create(this);
      updateManager.getAppUpdateInfo().addOnSuccessListener((result) -> {
         this.startUpdateIfAvailable(updateManager, result);
      });
   }

   /**
    * The order is: default handling if allowed, then closing an open menu, then popping a
    * fragment, then leaving. Because home itself sits on the back stack, a count of 2 pops back to
    * home. A count of 1 means only home is left, so the else branch opens the launcher, finishes
    * and ends the process with System.exit(0).
    */
   @Override
   public void onBackPressed() {
      if (this.backPressAllowed) {
         super.onBackPressed();
      } else if (this.sideMenu.isMenuOpen()) {
         this.sideMenu.toggleMenu();
      } else if (this.getSupportFragmentManager().getBackStackEntryCount() > 1) {
         Fragment visibleFragment;
         if ((visibleFragment = this.getSupportFragmentManager().findFragmentById(R.id.frame_container)) != null) {
            DebugLog.debug("FR", "FR");
            DebugLog.verbose("fragment1=", visibleFragment.getClass().getSimpleName());
         }

         // The top entry's name is the tag it was added with (home uses its class name for both),
         // so this finds that fragment. It is only used for logging.
         String entryName = this.getSupportFragmentManager().getBackStackEntryAt(this.getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
         this.currentFragment = this.getSupportFragmentManager().findFragmentByTag(entryName);
         if (this.currentFragment != null) {
            DebugLog.verbose("fragment2=", this.currentFragment.getClass().getSimpleName());
            DebugLog.debug("IF", "IF");
         }

         this.getSupportFragmentManager().popBackStack();
         DebugLog.debug("ELSE IF", "ELse If");
      } else {
         Intent homeIntent = new Intent("android.intent.action.MAIN");
         homeIntent.addCategory("android.intent.category.HOME");
         homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         this.startActivity(homeIntent);
         this.finish();
         System.exit(0);
      }

   }

   @Override
   public void onBackStackChanged() {
      Fragment visibleFragment;
      if ((visibleFragment = this.getSupportFragmentManager().findFragmentById(R.id.frame_container)) != null) {
         DebugLog.debug("Current fragment=", visibleFragment.getClass().getSimpleName());
      }

   }

   /**
    * Only the menu button is handled, by toggling the side menu. The missing break just falls into
    * the empty default.
    */
   @Override
   public void onClick(View view) {
      int viewId = view.getId();
      switch(viewId) {
      case R.id.menuBtn:
         this.sideMenu.toggleMenu();
      default:
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.getWindow().getDecorView().post(() -> this.applyWindowInsets());

      setStatusBarStyle(this, true);
      this.setContentView(R.layout.activity_main);
      this.getSupportActionBar().hide();
      this.userSession = new UserPrefs(this.getApplicationContext());
      app = (AppController)this.getApplicationContext();
      appContext = this;
      currentActivity = this;
      // isLoggedIn is read once here and not refreshed while the activity lives.
      this.isLoggedIn = this.userSession.isLoggedIn();
      ModelState.getInstance().addListener(this);
      DebugLog.debug("TAG", "Current state: " + ModelState.getInstance().getState());
      this.initViews();
      this.checkConnection();
      HomeFragment homeFragment = new HomeFragment();
      String tag = HomeFragment.class.getName();
      // a recreated screen gets its home fragment back with the restored back stack
      if (savedInstanceState == null) {
         // The home fragment joins the back stack under its class name as both name and tag. This
         // keeps the count at least 1 while it shows, which is why onBackPressed pops only when
         // the count is above 1.
         this.getSupportFragmentManager().beginTransaction().addToBackStack(tag).replace(R.id.frame_container, homeFragment, tag).commit();
      }
      this.getSupportFragmentManager().addOnBackStackChangedListener(this);
      this.checkForUpdate();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // a recreated screen registers again: the old one must not be told any more
      ModelState.getInstance().removeListener(this);
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Set again on every resume, so the instance in the foreground is the one that receives
      // connectivity changes.
      AppController.getInstance().setConnectivityListener(this);
   }

}
