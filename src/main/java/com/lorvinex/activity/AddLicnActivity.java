/*
 * Screen that registers a license for the user whose GUID is stored in UserPrefs. It fetches a
 * district list, fills a spinner with it, and reveals the license-number and owner-name fields
 * once a real district is picked. onCreate styles the window, builds the side menu and then calls
 * initViews, which wires the submit button and starts the district request. parseDistricts turns a
 * district response into spinner items; it needs the districts list and spinner that initViews
 * assigns, so it only works after initViews has run. A valid submission goes out as JSON, and its
 * outcome arrives in codeBack, which shows a dialog whose dismissal closes the screen.
 */
package com.lorvinex.activity;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.adapters.DistrictDetailAdapter;
import app.adapters.DistrictSpinnerAdapter;

import app.core.DebugLog;
import app.core.NavigationMenu;
import app.core.ServiceCaller;
import app.core.UserPrefs;

import app.dialog.InfoDialog;
import app.dialog.NoticeDialog;

import com.lorvinex.R;
import com.lorvinex.interfaces.OnAddListener;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.lorvinex.bean.InsertLicBean;
import com.lorvinex.bean.LandChecksBean;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;

public class AddLicnActivity extends androidx.appcompat.app.AppCompatActivity implements OnAddListener {
   static String districtsUrl = "https://portal.example/publish/api/lic/GetDistricts";
   static String insertLicUrl = "https://portal.example/publish/api/Lic/InsertLicUser";
   /**
    * 0 means no district is chosen, and the submit handler refuses to send while it is 0. It is
    * static, so every instance shares it and initViews does not reset it.
    */
   static int selectedDistrictNum = 0;
   static String licenseNumber;
   ServiceCaller districtsRequest;
   ServiceCaller insertLicRequest;
   UserPrefs userPrefs;
   NavigationMenu sideMenu;
   ImageView menuButton;
   /**
    * Raw list of LandChecksBean.DistrictsBean, created fresh in initViews and filled by
    * parseDistricts. The spinner listener reads it with an offset of one.
    */
   static ArrayList districts;
   static Spinner districtSpinner;
   /**
    * Holds the last parsed response so the catch block in parseDistricts can still log its code.
    */
   static JSONArray districtsResponse;
   static Context context;
   static LinearLayout licenseLayout;
   static EditText licenseNumberInput;
   static Button submitButton;
   static LinearLayout ownerLayout;
   static EditText ownerNameInput;

   /**
    * Districts are added only when Code is 1, but the adapter is set on the spinner either way, so
    * any other code leaves it backed by whatever the list already holds. For example,
    * [[{"DISTRICT_NUM":5,"DISTRICT_NAME":"A"}],{"Code":1}] adds one bean with number 5. Any
    * failure shows a server-error toast. This includes bad JSON, a missing element, or a null list
    * or spinner before initViews.
    */
   public static void parseDistricts(String json, Context ctx) {
      try {
         // Element 0 holds the districts, element 1 the result code
         districtsResponse = new JSONArray(json);
         JSONArray districtArray = districtsResponse.getJSONArray(0);
         int code = districtsResponse.getJSONObject(1).getInt("Code");
         DebugLog.debug("CODE", "" + districtsResponse.getJSONObject(1).getInt("Code"));
         if (code == 1) {
            // Each entry needs an int DISTRICT_NUM and a string DISTRICT_NAME. A missing key jumps
            // to the catch, which keeps the beans added so far but leaves the adapter unset.
            for(int index = 0; index < districtArray.length(); ++index) {
               LandChecksBean.DistrictsBean bean = new LandChecksBean.DistrictsBean();
               bean.setDISTRICT_NUM(districtArray.getJSONObject(index).getInt("DISTRICT_NUM"));
               bean.setDISTRICT_NAME(districtArray.getJSONObject(index).getString("DISTRICT_NAME"));
               districts.add(bean);
            }
         }

         DistrictDetailAdapter detailAdapter = new DistrictDetailAdapter(ctx, districts);
         districtSpinner.setPrompt("Choose");
         districtSpinner.setAdapter(new DistrictSpinnerAdapter(detailAdapter, R.layout.district_layout, ctx));
      } catch (Exception e) {
         Toast.makeText(ctx, R.string.server_error, Toast.LENGTH_LONG).show();
         DebugLog.debug("ERROR", "" + e);

         // districtsResponse may still be null or lack element 1 when the failure came from
         // parsing, so logging the code needs its own guard.
         try {
            DebugLog.debug("CODE", "" + districtsResponse.getJSONObject(1).getInt("Code"));
         } catch (Exception inner) {
            DebugLog.debug("ERROr", "" + inner);
         }
      }
   }

   /**
    * On API 34 and below it sets the status-bar icon tint through the compat controller and paints
    * the status bar white. On newer levels it sets the tint, paints the decor view white instead,
    * and hides then shows the status bars through the platform controller. Passing true asks for
    * dark icons suited to the white background.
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

   // API level 34 and below
   private static boolean isLegacyStatusBarApi() {
      return Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
   }

   /**
    * Marks the first child of the content frame as fitting system windows and asks for insets
    * again, so the layout is padded clear of the system bars. It does nothing when the frame has
    * no child. onCreate posts it so it runs after setContentView has added the layout.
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
    * Must run after setContentView, since every view is looked up here.
    */
   public void initViews() {
      licenseLayout = (LinearLayout)this.findViewById(R.id.licNoLayout);
      licenseNumberInput = (EditText)this.findViewById(R.id.licNoInput);
      districtSpinner = (Spinner)this.findViewById(R.id.districtSpinner);
      ownerLayout = (LinearLayout)this.findViewById(R.id.ownerLayout);
      ownerNameInput = (EditText)this.findViewById(R.id.licNameInput);
      districts = new ArrayList();
      context = this;
      submitButton = (Button)this.findViewById(R.id.addBtn);
      // Built before the click listener is attached, so a press always finds a request object to
      // send through.
      this.insertLicRequest = new ServiceCaller(insertLicUrl, this, this.getApplicationContext(), null, this);
      submitButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // The checks run in order: district, license number, then owner name. The first
            // failure shows a toast and nothing is sent. An input of spaces is not empty to
            // equals(""), so it passes.
            if (AddLicnActivity.selectedDistrictNum == 0) {
               Toast.makeText(AddLicnActivity.this.getApplicationContext(), "يرجى إختيار إسم المدينة", Toast.LENGTH_LONG).show();
            } else if (AddLicnActivity.licenseNumberInput.getText().toString().equals("")) {
               Toast.makeText(AddLicnActivity.this.getApplicationContext(), "يرجى إدخال رقم الرخصة", Toast.LENGTH_LONG).show();
            } else if (AddLicnActivity.ownerNameInput.getText().toString().equals("")) {
               Toast.makeText(AddLicnActivity.this.getApplicationContext(), "يرجى إدخال إسم المالك", Toast.LENGTH_LONG).show();
            } else {
               AddLicnActivity.licenseNumber = AddLicnActivity.licenseNumberInput.getText().toString();
               InsertLicBean bean = new InsertLicBean();
               // The number is sent as text, so district 5 becomes "5".
               bean.setDISTRICT_NUM("" + AddLicnActivity.selectedDistrictNum);
               bean.setLIC_NUM("" + AddLicnActivity.licenseNumber);
               bean.setUSERGUIDID("" + AddLicnActivity.this.userPrefs.getGuid());
               bean.setOwnerName(AddLicnActivity.ownerNameInput.getText().toString());
               // The request body is the bean serialized by Gson. It is logged only after it has
               // been handed to insertLicUser.
               String requestJson = (new Gson()).toJson(bean);
               AddLicnActivity.this.insertLicRequest.insertLicUser(requestJson);
               DebugLog.debug("REQ", requestJson);
            }
         }
      });
      // The district fetch starts only after districts and districtSpinner have been assigned
      // above, which parseDistricts relies on.
      this.districtsRequest = new ServiceCaller(districtsUrl, this, this.getApplicationContext(), null);
      this.districtsRequest.requestAddLicDistricts();
      districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
         @Override
         public void onItemSelected(AdapterView parent, View view, int position, long id) {
            // Position 0 has no district; the others map to districts[position - 1]
            if (position != 0) {
               // Picking position 0 again later keeps the previous selectedDistrictNum and leaves
               // both fields visible.
               AddLicnActivity.selectedDistrictNum = ((LandChecksBean.DistrictsBean)AddLicnActivity.districts.get(position - 1)).getDISTRICT_NUM();
               AddLicnActivity.licenseLayout.setVisibility(View.VISIBLE);
               AddLicnActivity.ownerLayout.setVisibility(View.VISIBLE);
            }

         }

         @Override
         public void onNothingSelected(AdapterView parent) {
         }
      });
   }

   /**
    * Code 1 shows an InfoDialog and any other code a NoticeDialog, both carrying the server
    * message. Dismissing either one resets MyProfileActivity's state and finishes this screen, so
    * the user leaves whatever the outcome. If show throws, the error is only logged and the screen
    * stays open, because the dismiss listener never fires.
    */
   @Override
   public void codeBack(int code, String message) {
      if (code != 1) {
         NoticeDialog noticeDialog = new NoticeDialog(this, this);
         noticeDialog.setMessage(message);
         noticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
               MyProfileActivity.resetState();
               AddLicnActivity.this.finish();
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
               AddLicnActivity.this.finish();
            }
         });

         try {
            infoDialog.show();
         } catch (Exception e) {
            DebugLog.debug("ERROR_THREAD", "" + e);
         }

      }
   }

   /**
    * The first back press closes an open side menu; only a press with the menu closed finishes the
    * screen.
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
      this.getWindow().getDecorView().post(() -> this.applyWindowInsets());

      setStatusBarStyle(this, true);
      this.setContentView(R.layout.activity_add_lic);
      this.getSupportActionBar().hide();
      // userPrefs and sideMenu are set before initViews, because the submit handler reads the GUID
      // from userPrefs.
      this.userPrefs = new UserPrefs(this.getApplicationContext());
      this.menuButton = (ImageView)this.findViewById(R.id.menuBtn);
      this.sideMenu = new NavigationMenu(this.getApplicationContext(), this);
      this.sideMenu.initMenu();
      this.menuButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            AddLicnActivity.this.sideMenu.showMenu();
         }
      });
      this.initViews();
   }
}
