package com.lorvinex.activity;

import insets.LegacyStatusBarController;
import insets.StatusBarController;

import backnav.BackEvent;

import backstack.BackStackListenerDefaults;

import app.core.DebugLog;
import app.core.NavigationMenu;
import app.core.UserPrefs;

import app.dialog.PasswordChangeDialog;

import fragments.HomeFragment;

import listeners.ModelState;

import update.UpdateInfo;
import update.UpdateManager;
import update.UpdateManagerFactory;
import update.UpdateOptions;

import compat.ContextCompatHelper;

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

import androidx.fragment.app.o_2;
import androidx.fragment.app.w_2;

import com.lorvinex.AppController;
import com.lorvinex.utility.ConnectivityReceiver;

public class BaseActivity extends androidx.appcompat.app.c_2 implements View.OnClickListener, ConnectivityReceiver.ConnectivityListener, w_2.m_2, ModelState.Listener {
   NavigationMenu sideMenu;
   ImageView menuButton;
   static Activity currentActivity;
   static Context appContext;
   Boolean isLoggedIn = false;
   boolean backPressAllowed = false;
   UserPrefs userSession;
   PasswordChangeDialog progressDialog;
   public static AppController app;
   o_2 currentFragment;

   public static void recreateActivity() {
      currentActivity.recreate();
   }

   public static void setStatusBarStyle(Activity activity, boolean lightStatusBar) {
      Window window = activity.getWindow();
      View decorView = window.getDecorView();
      if (isLegacyStatusBarApi()) {
         StatusBarController.forWindow(window, decorView).setLightStatusBar(lightStatusBar);
         window.setStatusBarColor(ContextCompatHelper.getColor(activity, 2131100446));
      } else {
         (new LegacyStatusBarController(window, decorView)).setLightStatusBar(lightStatusBar);
         decorView.setBackgroundColor(ContextCompatHelper.getColor(activity, 2131100446));
         WindowInsetsController insetsController = window.getInsetsController();
         if (insetsController != null) {
            insetsController.hide(WindowInsets.Type.statusBars());
            insetsController.show(WindowInsets.Type.statusBars());
         }
      }

   }

   private void registerConnectivityReceiver() {
      ConnectivityReceiver.checkConnection();
   }

   private void initViews() {
      this.progressDialog = new PasswordChangeDialog(this, this);
      this.progressDialog.setCancelable(false);
      this.menuButton = (ImageView)this.findViewById(2131362290);
      this.menuButton.setOnClickListener(this);
      this.sideMenu = new NavigationMenu(this.getApplicationContext(), this);
      this.sideMenu.initMenu();
   }

   // API level 34 and below
   private static boolean isLegacyStatusBarApi() {
      return Build.VERSION.SDK_INT <= 34;
   }

   // Starts an update flow of type 0 when the info reports availability 2 and allows that type
   private void handleStateChange(UpdateManager updateManager, UpdateInfo updateInfo) {
      if (updateInfo.getAvailability() == 2 && updateInfo.isTypeAllowed(0)) {
         updateManager.startUpdate(updateInfo, this, UpdateOptions.forType(0).build());
      }

   }

   private void applyWindowInsets() {
      ViewGroup content = (ViewGroup)this.findViewById(android.R.id.content);
      if (content.getChildCount() > 0) {
         View child;
         (child = content.getChildAt(0)).setFitsSystemWindows(true);
         child.requestApplyInsets();
      }
   }

   @Override
   public void G() {
      BackStackListenerDefaults.onCancelled(this);
   }

   @Override
   public void I(BackEvent backEvent) {
      BackStackListenerDefaults.onProgressed(this, backEvent);
   }

   @Override
   public void onModelStateChanged() {
      DebugLog.debug("TAG", "MainActivity says: Model state changed: " + ModelState.getInstance().getState());
      this.recreate();
   }

   void observeResult() {
      final UpdateManager updateManager;
      (updateManager = UpdateManagerFactory.create(this)).getUpdateInfo().addSuccessListener((result) -> {
         this.handleStateChange(updateManager, (UpdateInfo)result);
      });
   }

   @Override
   public void e(o_2 fragment, boolean pop) {
      BackStackListenerDefaults.onChangeCommitted(this, fragment, pop);
   }

   @Override
   public void onBackPressed() {
      if (this.backPressAllowed) {
         super.onBackPressed();
      } else if (this.sideMenu.isMenuOpen()) {
         this.sideMenu.hideMenu();
      } else if (this.v0().s0() > 1) {
         o_2 visibleFragment;
         if ((visibleFragment = this.v0().j0(2131362112)) != null) {
            DebugLog.debug("FR", "FR");
            DebugLog.verbose("fragment1=", visibleFragment.getClass().getSimpleName());
         }

         String entryName = this.v0().r0(this.v0().s0() - 1).getName();
         this.currentFragment = this.v0().k0(entryName);
         if (this.currentFragment != null) {
            DebugLog.verbose("fragment2=", this.currentFragment.getClass().getSimpleName());
            DebugLog.debug("IF", "IF");
         }

         this.v0().Y0();
         DebugLog.debug("ELSE IF", "ELse If");
      } else {
         Intent homeIntent;
         (homeIntent = new Intent("android.intent.action.MAIN")).addCategory("android.intent.category.HOME");
         homeIntent.setFlags(67108864);
         this.startActivity(homeIntent);
         this.finish();
         System.exit(0);
      }

   }

   @Override
   public void onBackStackChanged() {
      o_2 visibleFragment;
      if ((visibleFragment = this.v0().j0(2131362112)) != null) {
         DebugLog.debug("Current fragment=", visibleFragment.getClass().getSimpleName());
      }

   }

   @Override
   public void onClick(View view) {
      int viewId = view.getId();
      switch(viewId) {
      case 2131362290:
         this.sideMenu.hideMenu();
      default:
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.getWindow().getDecorView().post(() -> this.applyWindowInsets());

      setStatusBarStyle(this, true);
      this.setContentView(2131558432);
      this.C0().k();
      this.userSession = new UserPrefs(this.getApplicationContext());
      app = (AppController)this.getApplicationContext();
      appContext = this;
      currentActivity = this;
      this.isLoggedIn = this.userSession.isLoggedIn();
      ModelState.getInstance().addListener(this);
      DebugLog.debug("TAG", "Current state: " + ModelState.getInstance().getState());
      this.initViews();
      this.registerConnectivityReceiver();
      HomeFragment homeFragment = new HomeFragment();
      String tag = HomeFragment.class.getName();
      this.v0().p().f(tag).o(2131362112, homeFragment, tag).g();
      this.v0().l(this);
      this.observeResult();
   }

   @Override
   protected void onResume() {
      super.onResume();
      AppController.getInstance().setConnectivityListener(this);
   }

   @Override
   public void y(o_2 fragment, boolean pop) {
      BackStackListenerDefaults.onChangeStarted(this, fragment, pop);
   }
}
