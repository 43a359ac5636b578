/*
 * Screen where the user enters a national number, an ID card number and a full name to add a
 * real-estate profile. onCreate styles the window, builds the side menu and binds the views. The
 * send button validates the input, hides the keyboard, serializes an AddRealStateBean with Gson
 * and sends it through a new ServiceCaller. The outcome comes back in codeBack, which writes the
 * message into the full-name field and, two seconds later, shows a result dialog through
 * dispatchResult. Dismissing that dialog resets the profile screen's state and closes this one.
 * Several fields are static and so shared by every instance.
 */
package com.lorvinex.activity;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.lorvinex.R;
import com.lorvinex.adapter.AddRealStateBean;

import app.core.DebugLog;
import app.core.NavigationMenu;
import app.core.ServiceCaller;
import app.core.UserPrefs;

import app.dialog.InfoDialog;
import app.dialog.NoticeDialog;

import com.lorvinex.interfaces.OnRequestFinish;
import com.lorvinex.interfaces.OnAddListener;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;

public class AddRealStateProfile_Activity extends androidx.appcompat.app.AppCompatActivity implements OnAddListener, OnRequestFinish {
   /**
    * Replaced with a new empty list on every valid send.
    */
   static ArrayList results;
   static Context context;
   static ListView resultsList;
   static LinearLayout resultsLayout;
   static CheckBox agreeCheckBox;
   static UserPrefs userSession;
   NavigationMenu sideMenu;
   ImageView menuButton;
   EditText nationalNumberInput;
   EditText idNumberInput;
   EditText fullNameInput;
   Button actionButton;
   Button submitButton;
   static Activity hostActivity;
   String selectLandUrl = "https://portal.example/publish/api/Land/selectland";
   String insertUserUrl = "https://portal.example/publish/api/Land/InsertUser";
   ServiceCaller submitRequest;

   /**
    * Forwards to the private showResultDialog. codeBack's delayed runnable calls it with the
    * activity that was captured when the runnable was made.
    */
   static void dispatchResult(AddRealStateProfile_Activity activity, int code, String message) {
      activity.showResultDialog(code, message);
   }

   /**
    * Same window styling as the other screens. API 34 and below tint the icons and colour the
    * status bar white. Newer levels colour the decor view white and hide then show the status
    * bars.
    */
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

   /**
    * Code 1 gets an InfoDialog and any other code a NoticeDialog, both with the given message.
    * Either dismissal resets MyProfileActivity's state and finishes this screen. A failed show is
    * only logged, and then nothing closes the screen.
    */
   private void showResultDialog(int code, String message) {
      if (code != 1) {
         NoticeDialog noticeDialog = new NoticeDialog(this, this);
         noticeDialog.setMessage(message);
         noticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
               MyProfileActivity.resetState();
               AddRealStateProfile_Activity.this.finish();
            }
         });

         try {
            noticeDialog.show();
         } catch (Exception e) {
            DebugLog.debug("ERROR_THREAD", "" + e);
         }

      } else {
         InfoDialog infoDialog = new InfoDialog(this, this);
         infoDialog.setMessage(message);
         infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
               MyProfileActivity.resetState();
               AddRealStateProfile_Activity.this.finish();
            }
         });

         try {
            infoDialog.show();
         } catch (Exception e) {
            DebugLog.debug("ERROR_THREAD", "" + e);
         }

      }
   }

   // API level 34 and below
   private static boolean isLegacyStatusBarApi() {
      return Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
   }

   /**
    * Lets the first child of the content frame fit the system windows and re-requests insets. It
    * is skipped when the frame has no child, and runs after onCreate because it is posted.
    */
   private void applyWindowInsets() {
      ViewGroup content = (ViewGroup)this.findViewById(android.R.id.content);
      if (content.getChildCount() > 0) {
         View child = content.getChildAt(0);
         child.setFitsSystemWindows(true);
         child.requestApplyInsets();
      }
   }

   /**
    * Only writes a log line; the array and message are ignored.
    */
   @Override
   public void callback(JSONArray array, String message) {
      DebugLog.verbose("test", "test");
   }

   /**
    * The message replaces the full-name text at once, and the dialog follows 2000 ms later. The
    * Handler is bound to the calling thread's Looper, so the delayed runnable runs on that thread.
    */
   @Override
   public void codeBack(final int code, final String message) {
      this.fullNameInput.setText(message);
      (new Handler()).postDelayed(new Runnable() {
         @Override
         public void run() {
            AddRealStateProfile_Activity.dispatchResult(AddRealStateProfile_Activity.this, code, message);
         }
      }, 2000L);
   }

   /**
    * Back closes an open side menu first and finishes the screen otherwise.
    */
   @Override
   public void onBackPressed() {
      if (this.sideMenu.isMenuOpen()) {
         DebugLog.debug("isShown", "" + this.sideMenu.isMenuOpen());
         this.sideMenu.toggleMenu();
      } else {
         this.finish();
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.getWindow().getDecorView().post(() -> AddRealStateProfile_Activity.this.applyWindowInsets());

      setStatusBarStyle(this, true);
      this.setContentView(R.layout.activity_add_real_state_profile);
      this.getSupportActionBar().hide();
      // Static session and context are set here, before the send handler can run, because that
      // handler reads the GUID from userSession.
      userSession = new UserPrefs(this.getApplicationContext());
      context = this;
      resultsList = (ListView)this.findViewById(R.id.listView);
      this.menuButton = (ImageView)this.findViewById(R.id.menuBtn);
      this.sideMenu = new NavigationMenu(this.getApplicationContext(), this);
      this.sideMenu.initMenu();
      this.menuButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            AddRealStateProfile_Activity.this.sideMenu.showMenu();
         }
      });
      results = new ArrayList();
      hostActivity = this;
      this.actionButton = (Button)this.findViewById(R.id.addBtn);
      this.submitButton = (Button)this.findViewById(R.id.sendBtn);
      agreeCheckBox = (CheckBox)this.findViewById(R.id.agreeCheckBox);
      resultsLayout = (LinearLayout)this.findViewById(R.id.linearResults);
      this.nationalNumberInput = (EditText)this.findViewById(R.id.natNumber);
      this.idNumberInput = (EditText)this.findViewById(R.id.idNumber);
      this.fullNameInput = (EditText)this.findViewById(R.id.FullName);
      this.submitButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // Only the national and ID numbers are required, in that order. An empty full name is
            // sent as an empty string.
            if (AddRealStateProfile_Activity.this.nationalNumberInput.getText().toString().equals("")) {
               Toast.makeText(AddRealStateProfile_Activity.this.getApplicationContext(), "يرجى تعبئة الرقم الوطني", Toast.LENGTH_LONG).show();
            } else if (AddRealStateProfile_Activity.this.idNumberInput.getText().toString().equals("")) {
               Toast.makeText(AddRealStateProfile_Activity.this.getApplicationContext(), "يرجى تعبئة رقم الهوية", Toast.LENGTH_LONG).show();
            } else {
               // The keyboard can only be hidden through a focused view's window token, so this
               // step is skipped when nothing has focus.
               View currentFocus = AddRealStateProfile_Activity.this.getCurrentFocus();
               if (currentFocus != null) {
                  InputMethodManager inputManager = (InputMethodManager)AddRealStateProfile_Activity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                  inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
               }

               AddRealStateProfile_Activity.results = new ArrayList();
               // A new ServiceCaller is built on each valid press, always for insertUserUrl.
               AddRealStateProfile_Activity.this.submitRequest = new ServiceCaller(AddRealStateProfile_Activity.this.insertUserUrl, AddRealStateProfile_Activity.this, AddRealStateProfile_Activity.this.getApplicationContext(), AddRealStateProfile_Activity.this, AddRealStateProfile_Activity.this);
               AddRealStateBean request = new AddRealStateBean();
               // The card ID is upper-cased, so "ab12" goes out as "AB12". The national number and
               // name are sent exactly as typed.
               request.setCardID(AddRealStateProfile_Activity.this.idNumberInput.getText().toString().toUpperCase());
               request.setNatNu(AddRealStateProfile_Activity.this.nationalNumberInput.getText().toString());
               request.setUserGuidID(AddRealStateProfile_Activity.userSession.getGuid());
               request.setFullName(AddRealStateProfile_Activity.this.fullNameInput.getText().toString());
               String requestJson = (new Gson()).toJson(request);
               DebugLog.debug("json", requestJson);
               AddRealStateProfile_Activity.this.submitRequest.insertRealStateUser(requestJson);
            }
         }
      });
   }
}
