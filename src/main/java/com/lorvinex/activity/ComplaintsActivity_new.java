/*
 * Collects a complaint from a form and sends it to a web service. onCreate sets up the window,
 * starts location handling and calls initViews, which binds the views and starts a chain of
 * asynchronous requests. The district list loads first and, once it succeeds, the main-subject
 * list. Picking a district loads its sectors, picking a sector loads its roads, and picking a main
 * subject loads its sub-subjects. Each reply is decrypted, parsed as a JSON array whose element 1
 * is an ACK with a status code, and bound to a spinner whose position 0 is a prompt. The picks
 * live in static fields; submitComplaint checks them and packs them, with the identity fields, the
 * last-known coordinates and an optional Base64 JPEG photo, into a SendComplaintBean. One shared
 * ProgressDialog is shown before each request and dismissed in its callbacks.
 */
package com.lorvinex.activity;

import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.WindowCompat;

import app.adapters.DistrictDetailAdapter;
import app.adapters.DistrictSpinnerAdapter;
import app.adapters.MajorSubjectAdapter;
import app.adapters.MinorSubjectAdapter;
import app.adapters.RoadAdapter;
import app.adapters.SectorAdapter;

import com.lorvinex.dialog.DialogFragmentClosed;
import com.lorvinex.dialog.AlertBack;
import app.dialog.InfoDialog;
import app.dialog.NoticeDialog;

import app.core.ActivityHolder;
import com.lorvinex.utility.MyServiceLocation;
import app.core.DebugLog;
import app.core.DeviceCapabilities;
import app.core.KeyLoader;
import app.core.NavigationMenu;
import app.core.ServiceCaller;

import com.lorvinex.connection.ServiceGenerator;
import com.lorvinex.connection.ApiInterface;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.lorvinex.AppController;
import com.lorvinex.R;
import com.lorvinex.bean.ACK;
import com.lorvinex.bean.GetMainSubjectsBean;
import com.lorvinex.bean.GetPersonBean;
import com.lorvinex.bean.GetSubSubjectsBean;
import com.lorvinex.bean.LandChecksBean;
import com.lorvinex.bean.RoadBean;
import com.lorvinex.bean.SectorBean;
import com.lorvinex.bean.SendComplaintBean;
import com.lorvinex.location.MyLocationUsingHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener and radio-group listener. Much of its selection state is static,
 * so it outlives any one instance; initViews resets it each time the screen is built, before any
 * spinner can report a pick.
 */
public class ComplaintsActivity_new extends AppCompatActivity implements DeviceCapabilities.Host, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Static so that the anonymous callbacks and the static helpers can reach them. initViews
     * reassigns them from the current layout on every create.
     */
    static Spinner districtSpinner, mainSubjectSpinner, subSubjectSpinner;
    /**
     * Filled by populateDistricts. The selection listeners skip position 0 and read position-1, so
     * list entry i shows at spinner position i+1.
     */
    static ArrayList<LandChecksBean.DistrictsBean> districts;
    static ArrayList<GetMainSubjectsBean> mainSubjects;
    /**
     * Set to this activity in onCreate before initViews runs, because every spinner adapter built
     * in the populate methods takes it as its context.
     */
    static Context appContext;
    static ServiceCaller subSubjectsLoader;
    /**
     * Numbers of the current district, main subject and sub-subject, held as strings.
     * submitComplaint runs them through Integer.parseInt, so each must hold digits by the time a
     * complaint is sent.
     */
    static String districtNum,  majorSubjectNum, minorSubjectNum;
    /**
     * Set in onCreate. The static showMessageDialog, the permission checks and the image-source
     * dialog all use this reference instead of an instance.
     */
    static Activity activity;

    static ArrayList<GetSubSubjectsBean> subSubjects;
    /**
     * File Uri of the last camera capture, set in onActivityResult and reused by its fallback
     * decode path.
     */
    static Uri cameraPhotoUri;
    static DeviceCapabilities deviceCapabilities;
    /**
     * Road picked in the road spinner. 0 means none, and submitComplaint refuses to send while it
     * is 0. The district and sector listeners reset it so that a road from an earlier area cannot
     * be sent.
     */
    static int roadNumber;

    /**
     * Radio buttons of the secondary group. They are static because the subject listeners reset
     * the choice to nationalIdRadio and show or hide optionalRadio.
     */
    static RadioButton nationalIdRadio, optionalRadio;
    static TextView optionalLabel;

    /**
     * Log tag used by the location listeners and returned by getTag.
     */
    private static final String TAG = MyLocationUsingHelper.class.getSimpleName();
    /**
     * Stay at 0 until fetchLocation or the permission callback copies in the GPS last-known fix.
     * submitComplaint sends whatever they hold at that moment.
     */
    public static double longitude =0, latitude=0;

    /**
     * The three positions are spinner positions, where 0 means the prompt row is still selected.
     * communityNumber and roadNumber hold 0 until a sector and a road are picked. secretNum is 1
     * or 2 depending on the secondaryGroup choice, and it starts at 1.
     */
    static int subSubjectPosition =0, mainSubjectPosition = 0, districtPosition=0, districtPhoneNo = 0, communityNumber = 0, secretNum = 1;
     /**
      * One dialog shared by every request. Each caller shows it, and the callbacks of the matching
      * request dismiss it.
      */
     ProgressDialog progressDialog;



     private  String fileManagerPath;
     private String selectedImagePath;

     public Uri imageUri;
     private  EditText phoneEdit, detailsEdit, ownerNameEdit, passportEdit, streetEdit,buildingNumEdit;

     private RelativeLayout locationLayout;
     private ImageView  attachButton, cameraButton;

     private TextView attachStatusText, hintView;
     private Button submitButton;

     private NavigationMenu sideMenu;


    private  ImageView infoImage;
    private Bundle savedInstanceState;

    private Bitmap capturedBitmap;


    private RadioGroup identityTypeGroup, secondaryGroup;
    private LinearLayout nationalIdLayout, cardIdLayout, passportLayout;

    private EditText cardIdEdit, nationalNumEdit;

    private ActivityHolder activityHolder;

    /**
     * Replaced as a whole list by populateSectors and populateRoads. The sector and road listeners
     * index into them with position-1.
     */
    private ArrayList<SectorBean> sectors;
    private ArrayList<RoadBean> roads;



    private Spinner sectorSpinner, roadSpinner;
    /**
     * Created on demand and set back to null after each one-shot read, so between reads it is
     * usually null.
     */
    private LocationManager locationManager = null;
    /**
     * Index 0 listens to GPS and index 1 to the network provider. fetchLocation,
     * onRequestPermissionsResult and onDestroy register and remove them by these indexes.
     */
    private LocationTracker[] locationListeners = {
            new LocationTracker(LocationManager.GPS_PROVIDER),
            new LocationTracker(LocationManager.NETWORK_PROVIDER)
    };


    /**
     * Empty means no photo is attached. onActivityResult replaces it with a single-line Base64
     * JPEG, and onBackPressed treats an empty value as part of an untouched form.
     */
    private String photoBase64 = "";

    /**
     * Index 0, fine location, is the only entry startBackgroundService checks before it starts the
     * service. The whole array is requested when that check fails.
     */
    private String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };


    /**
     * Storage permissions checked below API 33. mediaPermissions takes their place on API 33 and
     * above, both in onClick and in requestMediaPermissions.
     */
    private static String[] legacyStoragePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static String[] mediaPermissions = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO
    };

    /**
     * Request code that onActivityResult matches to a gallery pick. Camera results come back under
     * 1888, the code launchCamera passes.
     */
    final int galleryRequestCode =1;
    private final int cameraRequestCode = 175, locationRequestCode = 100;

    /**
     * True while identity is given by national number and card ID, false in passport mode.
     * identityTypeGroup switches it. It decides which field fills NAT_NUM and which toast a
     * missing owner name produces.
     */
    boolean nationalIdMode = true;



    /**
     * One listener per provider. Each keeps the latest fix it is sent in its own Location object.
     */
    private class LocationTracker implements LocationListener {
        Location location;

        /**
         * A freshly built Location has zero coordinates, so building both listeners while the
         * activity's fields are set up writes 0 into the static latitude and longitude.
         */
        LocationTracker(String provider) {
            DebugLog.log(TAG, "LocationListener " + provider);
            location = new Location(provider);
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }

        @Override
        public void onLocationChanged(Location location) {
            DebugLog.log(TAG, "onLocationChanged: " + location);
            // Copies the new fix into the Location this listener holds, reusing that object
            // instead of swapping the reference.
            this.location.set(location);
        }

        @Override
        public void onProviderDisabled(String provider) {
            DebugLog.log(TAG, "onProviderDisabled: " + provider);
        }

        @Override
        public void onProviderEnabled(String provider) {
            DebugLog.log(TAG, "onProviderEnabled: " + provider);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            DebugLog.log(TAG, "onStatusChanged: " + provider);
        }


    }

    /**
     * These static accessors let the anonymous watchers, listeners and callbacks reach instance
     * fields through an explicit activity reference.
     */
    static EditText getCardIdEdit(ComplaintsActivity_new complaintsActivity) {
        return complaintsActivity.cardIdEdit;
    }

    static NavigationMenu getSideMenu(ComplaintsActivity_new complaintsActivity) {
        return complaintsActivity.sideMenu;
    }

    static EditText getOwnerNameEdit(ComplaintsActivity_new complaintsActivity) {
        return complaintsActivity.ownerNameEdit;
    }

    static EditText getNationalNumEdit(ComplaintsActivity_new complaintsActivity) {
        return complaintsActivity.nationalNumEdit;
    }

    /**
     * Registered while the activity's fields are set up, which is before onCreate. The result
     * launcher API requires registration before the activity is started. The granted map is passed
     * on to onPermissionsResult.
     */
    private ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
            new RequestMultiplePermissions(),
            permissions -> ComplaintsActivity_new.this.onPermissionsResult(permissions)
    );

    static ArrayList<RoadBean> getRoads(ComplaintsActivity_new complaintsActivity) {
        return complaintsActivity.roads;
    }

    static ArrayList<SectorBean> getSectors(ComplaintsActivity_new complaintsActivity) {
        return complaintsActivity.sectors;
    }

    /**
     * Entry point the image-source dialog uses to start a capture. It delegates to launchCamera.
     */
    static void openCamera(ComplaintsActivity_new complaintsActivity) {
        complaintsActivity.launchCamera();
    }

    static String getTag() {
        return TAG;
    }

    /**
     * Used when a reply carries ACK code -10, with the message built from SubMessage and
     * RemainingTime. Closing the dialog in any way starts BaseActivity, so the user leaves this
     * form.
     */
    public static void showMessageDialog(String message) {
        Dialog dialog = new DialogFragmentClosed(activity, R.drawable.ic_dialog_notice, message, activity);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Intent intent =  new Intent(activity, BaseActivity.class );
                activity.startActivity(intent);
            }
        });

    }

    // دالة لضبط لون أيقونات الـ status bar
    public static void setStatusBarAppearance(Activity activity, boolean isLightStatusBar) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();

        if (isLegacyApi()) {
            WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(isLightStatusBar);
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.slide_background));
        } else {
            WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decorView);
            controller.setAppearanceLightStatusBars(isLightStatusBar);
            decorView.setBackgroundColor(ContextCompat.getColor(activity, R.color.slide_background));

            WindowInsetsController robustController = window.getInsetsController();
            if (robustController != null) {
                robustController.hide(WindowInsets.Type.statusBars());
                robustController.show(WindowInsets.Type.statusBars());
            }
        }

    }


    // Helper Function 1: Check Multiple Permissions
    private boolean hasPermissions(String[] permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) !=
                        PackageManager.PERMISSION_GRANTED) {
                    DebugLog.debug("PERMISSIONS", "Permission is not granted: " + permission);
                    return false;
                }
                DebugLog.debug("PERMISSIONS", "Permission already granted: " + permission);
            }
            return true;
        }
        return false;
    }

    /**
     * True for API 34 and below. setStatusBarAppearance uses it to choose its branch.
     */
    private static boolean isLegacyApi() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE; // Android 14
    }

    /**
     * Called by permissionLauncher. It re-checks the permission set that matches the running API
     * level instead of reading the map it is given.
     */
    private void onPermissionsResult(Map<String, Boolean> permissions) {
        // Check which version we're running on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33+ - Check whether all media permissions are granted
            boolean allGranted = hasPermissions(mediaPermissions);
        } else {
            // Below API 33 - Check whether all storage permissions are granted
            boolean allGranted = hasPermissions(legacyStoragePermissions);
        }

    }

    /**
     * Posted from onCreate so that it runs after setContentView has put the layout's root into
     * android.R.id.content. It lets that root fit the system windows and asks for insets to be
     * sent again. An empty content frame is left alone.
     */
    private void applyWindowInsets() {
        ViewGroup group = findViewById(android.R.id.content);
        if (group.getChildCount() > 0) {
            View rootView = group.getChildAt(0);
            rootView.setFitsSystemWindows(true);
            rootView.requestApplyInsets();
        }
    }




    /**
     * Captures into one fixed file in the app's own pictures folder, so each new photo overwrites
     * the last. onActivityResult builds the same path again under request code 1888 to read the
     * photo back. Any exception here is only logged.
     */
    private void launchCamera() {
        try{
            File mediaStorageDir = new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "MyCustomApp");
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    DebugLog.debug("MyCustomApp", "failed to create directory");

                }
            }

            // Create a media file name
            File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "Capture_image.jpg");

            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The authority is the package name plus ".provider". It has to match the FileProvider
            // declared for the app, or getUriForFile throws and the catch below only logs it.
            Uri photoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", mediaFile);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            captureIntent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // Starts the capture only when some app can handle the intent. Otherwise the tap does
            // nothing.
            if (captureIntent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
                startActivityForResult(captureIntent, 1888);
            }
        }catch(Exception e){
            DebugLog.log("RR",""+e);
        }

    }

    /**
     * Reads location once. Without fine location it asks for a permission and returns, and the
     * answer arrives in onRequestPermissionsResult case 1, which repeats the read. With the
     * permission it registers both listeners, copies the GPS last-known fix into the static
     * fields, then removes both listeners and drops the manager at once.
     */
    void fetchLocation(){
        try {
            if (locationManager == null){
                locationManager = (LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE);
            }

            int permissionStatus = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
            if (permissionStatus != PackageManager.PERMISSION_GRANTED) {

                // Both branches use request code 1, so either answer reaches the same location
                // branch of onRequestPermissionsResult.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                }
                return;
            } else {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 30000, 0, locationListeners[1]);
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 30000, 0, locationListeners[0]);

                try {
                    // If GPS has no cached fix, getLastKnownLocation returns null, the catch below
                    // logs the resulting exception, and latitude and longitude keep their earlier
                    // values.
                    DebugLog.log("1", "" + locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER).getLatitude());
                    DebugLog.log("1", "" + locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER).getLongitude());

                    longitude = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER).getLongitude();
                    latitude = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER).getLatitude();

                } catch (Exception e) {
                    DebugLog.log("ERROR", "" + e);
                }

                locationManager.removeUpdates(locationListeners[0]);
                locationManager.removeUpdates(locationListeners[1]);
                locationManager = null;
            }
        }catch (Exception e){
            DebugLog.log("ERROR",""+e);
        }

    }

    /**
     * Posts an empty body. The decrypted reply is a JSON array: element 0 holds the district rows
     * and element 1 the ACK. Code 1 fills the district spinner and chains loadMainSubjects. Code
     * -10 shows the waiting message. Any other code dismisses the progress dialog that initViews
     * showed.
     */
    void loadDistricts(){
        ApiInterface webservice = ServiceGenerator.createService(ApiInterface.class);

        try{
            Call<ResponseBody>  call = webservice.request("api/Shakawe/GetDistricts",
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ""));

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        ResponseBody apiResponse = response.body();
                        String responseStr = apiResponse.string();

                        // The reply is decrypted before parsing. The log line below writes the raw
                        // response string.
                        JSONArray jsonArray = new JSONArray(AppController.appHelper.decrypt(responseStr));
                        DebugLog.log("response : ", responseStr);
                        // The ACK status object is always read from index 1 of the decrypted
                        // array.
                        String JSON = jsonArray.getJSONObject(1).toString();
                            Gson gson = new Gson();
                            ACK ack = gson.fromJson(JSON, ACK.class);
                        if (ack.getCode() == 1){
                            try{
                              populateDistricts(jsonArray);
                              // Main subjects are requested only after districts succeed. The
                              // finally block of that request is what dismisses the dialog shown
                              // by initViews on this path.
                              loadMainSubjects();
                            }catch(Exception e) {
                                e.printStackTrace();
                            }
                        }else{
                            if(ack.getCode() == -10){
                                // Builds the message from the ACK's SubMessage and the
                                // RemainingTime of the first row in element 0. The progress dialog
                                // is not dismissed on this path.
                                showMessageDialog(jsonArray.getJSONObject(1).getString("SubMessage") + " " +jsonArray.getJSONArray(0).getJSONObject(0).getString("RemainingTime"));
                            }else{
                                progressDialog.dismiss();
                            }

                        }

                    }catch(Exception e){
                        DebugLog.log("ERROR", ""+e);
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });
        }catch(Exception e){

        }
    }

    /**
     * Same reply layout as loadDistricts. Its finally block dismisses the progress dialog on every
     * parsed or unparsed reply, and onFailure and the outer catch dismiss it too.
     */
    void loadMainSubjects(){
        ApiInterface webservice = ServiceGenerator.createService(ApiInterface.class);

        try{
            Call<ResponseBody>  call = webservice.request("api/Shakawe/GetMainSubjects",
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ""));

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        ResponseBody apiResponse = response.body();
                        String responseStr = apiResponse.string();

                        JSONArray jsonArray = new JSONArray(AppController.appHelper.decrypt(responseStr));
                        DebugLog.log("response : ", responseStr);
                        String JSON = jsonArray.getJSONObject(1).toString();
                        Gson gson = new Gson();
                        ACK ack = gson.fromJson(JSON, ACK.class);
                        if (ack.getCode() == 1){
                            try{
                                populateMainSubjects(jsonArray);
                            }catch(Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }catch(Exception e){
                        DebugLog.log("ERROR", ""+e);
                    }finally{
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });
        }catch(Exception e){
           progressDialog.dismiss();
        }
    }

    /**
     * Looks up a person by national number and card ID. The JSON body is encrypted before sending.
     * On code 1 the person object is read from index 1 of the first inner array and its full name
     * fills the owner field. Any other code shows the ACK's SubMessage as a toast.
     */
    void checkPerson(String data){
        ApiInterface webservice = ServiceGenerator.createService(ApiInterface.class);

        try{
            Call<ResponseBody>  call = webservice.request("api/Land/CheckPerson",
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), AppController.appHelper.encrypt(data)));

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        ResponseBody apiResponse = response.body();
                        String responseStr = apiResponse.string();

                        JSONArray jsonArray = new JSONArray(AppController.appHelper.decrypt(responseStr));
                        DebugLog.log("response : ",  AppController.appHelper.decrypt(responseStr));

                        String JSON = jsonArray.getJSONObject(1).toString();
                        Gson gson = new Gson();
                        ACK ack = gson.fromJson(JSON, ACK.class);
                        if (ack.getCode() == 1){
                            try{
                                String personJson = jsonArray.getJSONArray(0).getJSONObject(1).toString();
                                GetPersonBean getPersonBean = gson.fromJson(personJson, GetPersonBean.class);

                                // The text watchers sit on nationalNumEdit and cardIdEdit, not on
                                // ownerNameEdit, so filling the name here does not start another
                                // lookup.
                                getOwnerNameEdit(ComplaintsActivity_new.this).setText(getPersonBean.getFullName());

                                DebugLog.log("BOD", getPersonBean.getBIRTHDT());
                                DebugLog.log("SEX", getPersonBean.getSEX());

                            }catch(Exception e) {
                                e.printStackTrace();
                            }
                        }else{
                            Toast.makeText(getApplicationContext(), ack.getSubMessage(), Toast.LENGTH_LONG).show();
                        }

                    }catch(Exception e){
                        DebugLog.log("ERROR", ""+e);
                    }finally{
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });
        }catch(Exception e){

        }
    }

    /**
     * Loads the sectors of one district. The body, for example {"DISTRICT_NUM":12}, comes from the
     * district listener and is encrypted before sending. On code 1 the sector spinner is rebuilt.
     */
    void loadSectors(String data){
        ApiInterface webservice = ServiceGenerator.createService(ApiInterface.class);

        try{
            Call<ResponseBody>  call = webservice.request("api/Shakawe/GetComp",
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), AppController.appHelper.encrypt(data)));

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        ResponseBody apiResponse = response.body();
                        String responseStr = apiResponse.string();

                        JSONArray jsonArray = new JSONArray(AppController.appHelper.decrypt(responseStr));
                        DebugLog.log("response : ", responseStr);
                        String JSON = jsonArray.getJSONObject(1).toString();
                        Gson gson = new Gson();
                        ACK ack = gson.fromJson(JSON, ACK.class);
                        if (ack.getCode() == 1){
                            try{
                                populateSectors(jsonArray);
                            }catch(Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }catch(Exception e){
                        DebugLog.log("ERROR", ""+e);
                    }finally{
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });
        }catch(Exception e){

        }
    }

    /**
     * Loads the roads of one sector from the body built by the sector listener. On code 1
     * populateRoads replaces the road list and the road spinner.
     */
    void loadRoads(String json){
        ApiInterface webservice = ServiceGenerator.createService(ApiInterface.class);

        try{
            Call<ResponseBody>  call = webservice.request("api/Shakawe/GetRoad",
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), AppController.appHelper.encrypt(json)));

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        ResponseBody apiResponse = response.body();
                        String responseStr = apiResponse.string();

                        JSONArray jsonArray = new JSONArray(AppController.appHelper.decrypt(responseStr));
                        DebugLog.log("response : ", responseStr);
                        String JSON = jsonArray.getJSONObject(1).toString();
                        Gson gson = new Gson();
                        ACK ack = gson.fromJson(JSON, ACK.class);
                        if (ack.getCode() == 1){
                            try{
                                populateRoads(jsonArray);
                            }catch(Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }catch(Exception e){
                        DebugLog.log("ERROR", ""+e);
                    }finally{
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });
        }catch(Exception e){

        }
    }


    /**
     * Loads the sub-subjects of the main subject picked. The body comes from the main-subject
     * listener, and a code-1 reply rebuilds the sub-subject spinner.
     */
    void loadSubSubjects(String data){
        ApiInterface webservice = ServiceGenerator.createService(ApiInterface.class);

        try{
            Call<ResponseBody>  call = webservice.request("api/Shakawe/GetSubSubjects",
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), AppController.appHelper.encrypt(data)));

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        ResponseBody apiResponse = response.body();
                        String responseStr = apiResponse.string();

                        JSONArray jsonArray = new JSONArray(AppController.appHelper.decrypt(responseStr));
                        DebugLog.log("response : ", responseStr);
                        String JSON = jsonArray.getJSONObject(1).toString();
                        Gson gson = new Gson();
                        ACK ack = gson.fromJson(JSON, ACK.class);
                        if (ack.getCode() == 1){
                            try{
                              populateSubSubjects(jsonArray);
                            }catch(Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }catch(Exception e){
                        DebugLog.log("ERROR", ""+e);
                    }finally{
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });
        }catch(Exception e){

        }
    }

    /**
     * Appends one DistrictsBean per row of element 0 to districts, which initViews creates empty.
     * PHONE_NO is read with getInt, so a non-numeric value throws, stops the loop and is only
     * logged, and the spinner is not bound.
     */
    void populateDistricts(JSONArray jsonArray){
        try{
            JSONArray districtRows =  jsonArray.getJSONArray(0);
            DebugLog.log("CODE", ""+jsonArray.getJSONObject(1).getInt("Code"));
            for(int i =0; i<districtRows.length(); i++){
                LandChecksBean.DistrictsBean bean = new LandChecksBean.DistrictsBean();
                bean.setDISTRICT_NUM(districtRows.getJSONObject(i).getInt("DISTRICT_NUM"));
                bean.setDISTRICT_NAME(districtRows.getJSONObject(i).getString("DISTRICT_NAME"));
                bean.setPHONE_NO(districtRows.getJSONObject(i).getInt("PHONE_NO"));
                districts.add(bean);

            }

            DistrictDetailAdapter districtAdapter = new DistrictDetailAdapter(appContext, districts);
            districtSpinner.setPrompt("Choose");
            districtSpinner.setAdapter(
                    new DistrictSpinnerAdapter(
                            districtAdapter,
                            R.layout.spinner_item,
                            appContext));

            // Position 0 is the prompt and is ignored. For position 3 the listener reads
            // districts.get(2).
            districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    if(position !=0){
                        districtPosition = position;
                        districtNum = ""+districts.get(position-1).getDISTRICT_NUM();
                        districtPhoneNo = districts.get(position-1).getPHONE_NO();
                        // Resets the sector and road so that a pick from another district cannot
                        // reach submitComplaint. The user must pick a sector and a road again.
                        communityNumber = roadNumber = 0;

                        // The number goes in unquoted. For example, district 12 gives
                        // {"DISTRICT_NUM":12}.
                        String data = "{\"DISTRICT_NUM\":"+districts.get(position-1).getDISTRICT_NUM()+"}";
                        DebugLog.log("JSON", data);
                        progressDialog.show();
                        loadSectors(data);


                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }


            });

        }catch(Exception e){
            DebugLog.log("ERROR",""+e);
        }
    }

    /**
     * Replaces subSubjects with the Gson-parsed rows of element 0 and rebinds the spinner. Its
     * listener records the pick that submitComplaint later uses for SUB_CLASS_NO and SECTION_NUM.
     */
    void populateSubSubjects(JSONArray jsonArray){
        try{

            DebugLog.log("CODE", ""+jsonArray.getJSONObject(1).getInt("Code"));
            subSubjects = new ArrayList<>();
            DebugLog.log("JSON_ARRAY",""+jsonArray);

            Type listType = new TypeToken<ArrayList<GetSubSubjectsBean>>(){}.getType();
            subSubjects = new Gson().fromJson(jsonArray.getJSONArray(0).toString(), listType);


            MinorSubjectAdapter minorSubjectAdapter = new MinorSubjectAdapter(appContext, subSubjects);
            subSubjectSpinner.setPrompt("Choose");
            subSubjectSpinner.setAdapter(
                    new DistrictSpinnerAdapter(
                            minorSubjectAdapter,
                            R.layout.spinner_acount_type_item,
                            appContext));


            subSubjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // Checking nationalIdRadio also fires onCheckedChanged, which sets secretNum
                    // back to 1. majorSubjectNum is already set, because sub-subjects load only
                    // after a main subject is picked.
                    if(position !=0){
                        nationalIdRadio.setChecked(true);
                        subSubjectPosition = position;
                        minorSubjectNum = ""+subSubjects.get(position-1).getMINOR_SUBJECT_NO();

                        // The pairs major 28 with minor 34 and major 30 with minor 1 are compared
                        // as exact strings and hide the optional choice. Any other pair keeps the
                        // visibility that the main-subject listener set.
                        if (majorSubjectNum.equals("28") && minorSubjectNum.equals("34")) {
                            // Hide optional radio and label for major 28, minor 34
                            optionalRadio.setVisibility(View.INVISIBLE);
                            optionalLabel.setVisibility(View.INVISIBLE);
                        } else if (majorSubjectNum.equals("30") && minorSubjectNum.equals("1")) {
                            // Hide optional radio and label for major 30, minor 1
                            optionalRadio.setVisibility(View.INVISIBLE);
                            optionalLabel.setVisibility(View.INVISIBLE);
                        }


                        if (majorSubjectNum.equals("28") && minorSubjectNum.equals("34")) {
                            // Hide optional radio and label for major 28, minor 34
                            optionalRadio.setVisibility(View.INVISIBLE);
                            optionalLabel.setVisibility(View.INVISIBLE);
                        }else if (majorSubjectNum.equals("30") && minorSubjectNum.equals("1")) {
                            // Hide optional radio and label for major 30, minor 1
                            optionalRadio.setVisibility(View.INVISIBLE);
                            optionalLabel.setVisibility(View.INVISIBLE);
                        }

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {

                }
            });


        }catch(Exception e){
            DebugLog.log("ERROR",""+e);
        }

    }

    /**
     * Replaces mainSubjects with the parsed rows of element 0 and binds them to the main-subject
     * spinner, whose listener starts the sub-subject request.
     */
    void populateMainSubjects(JSONArray jsonArray){
        try{
            mainSubjects = new ArrayList<>();

            Type listType = new TypeToken<ArrayList<GetMainSubjectsBean>>(){}.getType();
            mainSubjects = new Gson().fromJson(jsonArray.getJSONArray(0).toString(), listType);
            DebugLog.log("JSON_ARRAY",""+jsonArray);

            MajorSubjectAdapter majorSubjectAdapter = new MajorSubjectAdapter(appContext, mainSubjects);

            mainSubjectSpinner.setPrompt("Choose");
            mainSubjectSpinner.setAdapter(
                    new DistrictSpinnerAdapter(
                            majorSubjectAdapter,
                            R.layout.spinner_acount_type_item,
                            appContext));

            mainSubjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // subSubjectPosition goes back to 0, so submission is blocked until a
                    // sub-subject from the new list is picked.
                    if(position !=0){
                        mainSubjectPosition = position;
                        subSubjectPosition = 0;
                        majorSubjectNum = mainSubjects.get(position-1).getMAJOR_SUBJECT_NO();
                        // Unlike the district body, the number is quoted. For example, major 29
                        // gives {"MAJOR_SUBJECT_NO":"29"}.
                        String data = "{\"MAJOR_SUBJECT_NO\":"+"\""+majorSubjectNum+"\""+"}";
                        subSubjectsLoader= new ServiceCaller("https://www.municipality.example/publish/api/Shakawe/GetSubSubjects", activity, appContext, null);
                        progressDialog.show();
                        loadSubSubjects(data);

                        nationalIdRadio.setChecked(true);
                        // The optional choice is shown for every major subject except 29. Together
                        // with the next check, 29 always hides it.
                        if(!majorSubjectNum.equals("29")) {
                            optionalRadio.setVisibility(View.VISIBLE);
                            optionalLabel.setVisibility(View.VISIBLE);
                        }

                        if (majorSubjectNum.equals("29")){
                            optionalRadio.setVisibility(View.INVISIBLE);
                            optionalLabel.setVisibility(View.INVISIBLE);

                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {

                }
            });

        }catch(Exception e){
            DebugLog.log("ERROR",""+e);
        }
    }

    /**
     * Replaces roads with the parsed rows of element 0 and binds them to the road spinner. The
     * listener turns the picked row's ROAD_NUMBER string into the int roadNumber that
     * submitComplaint checks and sends.
     */
    void populateRoads(JSONArray jsonArray){
        try{
            DebugLog.log("JSONARRAY", jsonArray.toString());
            Type listType = new TypeToken<ArrayList<RoadBean>>(){}.getType();
            roads = new Gson().fromJson(jsonArray.getJSONArray(0).toString(), listType);
            DebugLog.log("JSON_ARRAY",""+roads.size());

            RoadAdapter roadAdapter = new RoadAdapter(appContext, roads);

            roadSpinner.setPrompt("Choose");
            roadSpinner.setAdapter(
                    new DistrictSpinnerAdapter(
                            roadAdapter,
                            R.layout.spinner_page_layout,
                            appContext));

            roadSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    if(position > 0){
                        // ROAD_NUMBER arrives as a string, so it is parsed before it is compared
                        // with roadNumber and stored. Picking the same road again leaves
                        // roadNumber as it is.
                        if(roadNumber != Integer.parseInt(roads.get(position-1).getROAD_NUMBER())){
                            roadNumber = Integer.parseInt(getRoads(ComplaintsActivity_new.this).get(position-1).getROAD_NUMBER());
                        }


                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {

                }
            });

        }catch(Exception e){
            DebugLog.log("ERROR",""+e);
            try{
                DebugLog.log("CODE", ""+jsonArray.getJSONObject(0).getInt("Code"));

            }catch(Exception ex){
                DebugLog.log("ERROr",""+ex);
            }

        }
    }

    /**
     * Replaces sectors with the parsed rows and binds the sector spinner. Its listener stores the
     * community number and starts the road request for that sector.
     */
    void populateSectors(JSONArray jsonArray){
        try{

            Type listType = new TypeToken<ArrayList<SectorBean>>(){}.getType();
            sectors = new Gson().fromJson(jsonArray.getJSONArray(0).toString(), listType);
            DebugLog.log("JSON_ARRAY",""+sectors.size());

            SectorAdapter sectorAdapter = new SectorAdapter(appContext, sectors);
            sectorSpinner.setPrompt("Choose");
            sectorSpinner.setAdapter(
                    new DistrictSpinnerAdapter(
                            sectorAdapter,
                            R.layout.spinner_acount_type_item,
                            appContext));

            sectorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    if(position > 0){
                        // Only a change of community triggers work. Picking the same sector again
                        // keeps the loaded roads and the current roadNumber.
                        if(communityNumber != getSectors(ComplaintsActivity_new.this).get(position-1).getCOMMUNITY_NUMBER()){
                            communityNumber = getSectors(ComplaintsActivity_new.this).get(position-1).getCOMMUNITY_NUMBER();
                            roadNumber = 0;


                            // Both values are sent quoted. For example, district 5 and community 3
                            // give {"DISTRICT_NO":"5","COMP_NO":"3"}.
                            String json = "{\"DISTRICT_NO\":"+"\""+getSectors(ComplaintsActivity_new.this).get(position-1).getDISTRICT_NO()+"\""
                                    +","+"\"COMP_NO\":"+"\""+getSectors(ComplaintsActivity_new.this).get(position-1).getCOMMUNITY_NUMBER()+"\""+"}";

                            progressDialog.show();
                            loadRoads(json);
                        }


                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {

                }
            });
        }catch(Exception e){
            DebugLog.log("ERROR",""+e);
            try{
                DebugLog.log("CODE", ""+jsonArray.getJSONObject(0).getInt("Code"));

            }catch(Exception ex){
                DebugLog.log("ERROr",""+ex);
            }

        }
    }

    /**
     * Below API 33 it asks through ActivityCompat with request code 1, the code the location
     * requests use, so that answer also passes through the location branch of
     * onRequestPermissionsResult. On API 33 and above it uses permissionLauncher, whose answer
     * goes to onPermissionsResult. Each branch asks only when none of the permissions it checks is
     * granted.
     */
    public void requestMediaPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, legacyStoragePermissions, 1);
            }
        } else {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionLauncher.launch(ComplaintsActivity_new.mediaPermissions);
            }
        }


    }



    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast naming it.
     * Only when every check passes does it build the bean, serialize it and send it. Spinner
     * positions and the community and road numbers must all be non-zero, and the phone must pass
     * KeyLoader.isValidPhone after the empty check.
     */
    public void submitComplaint(){
        if(districtPosition == 0){
            Toast.makeText(getApplicationContext(), "يرجى اختيار المنطقة", Toast.LENGTH_LONG).show();
        } else if (mainSubjectPosition == 0) {
            Toast.makeText(getApplicationContext(), "يرجى اختيار الموضوع", Toast.LENGTH_LONG).show();
        }else if (subSubjectPosition == 0) {
            Toast.makeText(getApplicationContext(), "يرجى اختيار الموضوع الفرعي", Toast.LENGTH_LONG).show();
        }else if (ownerNameEdit.getText().toString().equals("")) {
            // In national-ID mode the name field is filled only by a successful checkPerson
            // lookup, so an empty name there points at the national number or card ID instead.
            if(nationalIdMode){
                Toast.makeText(getApplicationContext(), "يرجى التأكد من الرقم الوطني ورقم الهوية", Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(getApplicationContext(), "يرجى ادخال الاسم", Toast.LENGTH_LONG).show();
            }

        }else if(phoneEdit.getText().toString().equals("")){
            Toast.makeText(getApplicationContext(), "يرجى ادخال رقم الهاتف", Toast.LENGTH_LONG).show();

        }
        else if (detailsEdit.getText().toString().equals("")) {
            Toast.makeText(getApplicationContext(), "يرجى ادخال التفاصيل", Toast.LENGTH_LONG).show();
        }else if(!KeyLoader.isValidPhone(phoneEdit.getText().toString())){
            Toast.makeText(getApplicationContext(), "رقم الهاتف غير صحيح يجب ان يبدأ ب 077, 078, 079", Toast.LENGTH_LONG).show();

        }else if(streetEdit.getText().toString().equals("")){
            Toast.makeText(getApplicationContext(), "يرجى ادخال أقرب موقع", Toast.LENGTH_LONG).show();
        }else if(communityNumber == 0){
            Toast.makeText(getApplicationContext(), "يرجى اختيار حي المنطقة", Toast.LENGTH_LONG).show();
        }
        else if(roadNumber == 0){
            Toast.makeText(getApplicationContext(), "يرجى إختيار الشارع", Toast.LENGTH_LONG).show();
        }

        else{

            SendComplaintBean sendComplaintBean = new SendComplaintBean();
            sendComplaintBean.setDISTRICT_NUM(Integer.parseInt(districtNum));
            sendComplaintBean.setMAJOR_SUBJECT_NUM(Integer.parseInt(majorSubjectNum));
            sendComplaintBean.setPhoneNum(phoneEdit.getText().toString());
            sendComplaintBean.setStreetName(streetEdit.getText().toString());
            sendComplaintBean.setPhoto(photoBase64);
            sendComplaintBean.setROAD_NUMBER(roadNumber);
            sendComplaintBean.setCOMMUNITY_NUMBER(communityNumber);
            sendComplaintBean.setDetails(detailsEdit.getText().toString());

            // Passport mode sends the passport number in the same NAT_NUM field.
            if(nationalIdMode){
                sendComplaintBean.setNAT_NUM(nationalNumEdit.getText().toString());
            }else{
                sendComplaintBean.setNAT_NUM(passportEdit.getText().toString());
            }
            sendComplaintBean.setBUILD_NUM_2(buildingNumEdit.getText().toString());

            // The picked sub-subject supplies SUB_CLASS_NO and SECTION_NUM when they hold non-zero
            // numbers. Otherwise the district number and "1" are used. For example, a SUB_CLASS_NO
            // of "7" is sent as "7", and "0" is replaced by districtNum.
            try{
                int subClass =Integer.parseInt(subSubjects.get(subSubjectPosition-1).getSUB_CLASS_NO());
                if(subClass != 0 && !subSubjects.get(subSubjectPosition-1).getSUB_CLASS_NO().isEmpty()){
                    sendComplaintBean.setSUB_CLASS_NO(subSubjects.get(subSubjectPosition-1).getSUB_CLASS_NO());
                }else{
                    sendComplaintBean.setSUB_CLASS_NO(districtNum);
                }

                int sectionNo = Integer.parseInt(subSubjects.get(subSubjectPosition-1).getSECTION_NUM());

                if(sectionNo!= 0 && !subSubjects.get(subSubjectPosition-1).getSECTION_NUM().isEmpty()){
                    sendComplaintBean.setSECTION_NUM(subSubjects.get(subSubjectPosition-1).getSECTION_NUM());
                }else{
                    sendComplaintBean.setSECTION_NUM("1");
                }

            }catch(Exception e){
                // an empty number is not parsed: it falls back as 0 does
                String subClass = subSubjects.get(subSubjectPosition-1).getSUB_CLASS_NO();
                // The empty check runs before parsing. An empty value therefore takes the fallback
                // without parseInt being reached, while a non-numeric value throws out of this
                // catch.
                if(!subClass.isEmpty() && Integer.parseInt(subClass) != 0){
                    sendComplaintBean.setSUB_CLASS_NO(subClass);
                }else{
                    sendComplaintBean.setSUB_CLASS_NO(districtNum);
                }

                String sectionNo = subSubjects.get(subSubjectPosition-1).getSECTION_NUM();

                if(!sectionNo.isEmpty() && Integer.parseInt(sectionNo) != 0){
                    sendComplaintBean.setSECTION_NUM(sectionNo);
                }else{
                    sendComplaintBean.setSECTION_NUM("1");
                }

            }

            sendComplaintBean.setMINOR_SUBJECT_NUM(Integer.parseInt(minorSubjectNum));
            // CLASS_NO is sent as "1" for every complaint.
            sendComplaintBean.setCLASS_NO("1");
            sendComplaintBean.setOwner_Name(ownerNameEdit.getText().toString());
            // latitude goes to setAttitude and longitude to setLongtitud, the bean's own names.
            // Both are 0 when no fix was read.
            sendComplaintBean.setAttitude(latitude);
            sendComplaintBean.setLongtitud(longitude);
            sendComplaintBean.setSecretNum(secretNum);



            // Serialized with Gson here. sendComplaint encrypts the JSON before posting it.
            Gson gson = new Gson();
            String json = gson.toJson(sendComplaintBean);
            DebugLog.log("j", json);
            progressDialog.show();
            sendComplaint(json);

        }
    }

    /**
     * Asks the content resolver, through the deprecated managedQuery, for the file path column of
     * the first row. A null cursor gives null. The result is only printed by onActivityResult.
     */
    public String getRealPathFromUri(Uri uri){
        String[] projection = {MediaStore.Images.Media.DATA};
        @SuppressWarnings("deprecation")
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if(cursor!=null){
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }else
            return null;
    }



    /**
     * Acts only on RESULT_OK. A gallery pick and a camera capture both end as a JPEG at quality
     * 20, Base64 encoded with NO_WRAP so the value has no line breaks, and stored in photoBase64.
     * A cancelled pick keeps any earlier photo.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        DebugLog.log("requestCode",""+requestCode);
        DebugLog.log("resultCode",""+resultCode);

        if(resultCode== RESULT_OK){
            if(requestCode==galleryRequestCode){

                Uri selectedImageUri = data.getData();
                fileManagerPath= selectedImageUri.getPath();
                selectedImagePath= getRealPathFromUri(selectedImageUri);
                imageUri = selectedImageUri;
                attachStatusText.setText("تم إرفاق الصورة");
                try{
                    Bitmap myBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();

                    // Quality 20 out of 100 keeps the encoded photo small for the request body, at
                    // the cost of image detail.
                    myBitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);
                    photoBase64 = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
                    DebugLog.log("Bit", photoBase64);

                }catch(Exception e){
                    DebugLog.log("Error",""+e);
                }



                if (selectedImagePath != null){
                    System.out.println(selectedImagePath);
                }else{
                    System.out.println("selectedImagePath is null");
                }
                if(fileManagerPath!=null){
                    System.out.println(fileManagerPath);
                }else{
                    System.out.println("filemanagerstring is null");
                }

                if(selectedImagePath!=null){
                    System.out.println("selectedImagePath is the right one for you!");
                }else{
                    System.out.println("filemanagerstring is the right one for you!");
                }

            }else {
                // Camera result. The file path is rebuilt exactly as launchCamera built it,
                // because the capture was written there and not returned in the intent.
                if (requestCode == 1888) {

                    try{
                        File mediaStorageDir = new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                                "MyCustomApp");
                        if (!mediaStorageDir.exists()) {
                            if (!mediaStorageDir.mkdirs()) {
                                DebugLog.debug("MyCustomApp", "failed to create directory");
                            }
                        }

                        // Create a media file name
                        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "Capture_image.jpg");



                        // If the file is missing, photoBase64 keeps its previous value and the
                        // status text is not changed.
                        if (mediaFile.exists()) {

                            cameraPhotoUri = Uri.fromFile(mediaFile);

                            try{
                                capturedBitmap = MediaStore.Images.Media
                                        .getBitmap(getContentResolver(),
                                                cameraPhotoUri);
                                attachStatusText.setText("تم إرفاق الصورة");
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                capturedBitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);
                                photoBase64 = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
                                DebugLog.log("Bit", photoBase64);

                            }catch(Exception e){
                                e.printStackTrace();
                            }

                        }else{
                            DebugLog.log("IMAGE_URI", "File not found");
                        }
                    }catch (Exception e){
                        try {
                            e.printStackTrace();
                            Toast.makeText(this, "Error while capture image ",
                                    Toast.LENGTH_LONG).show();
                        }catch(Exception ex){
                            ex.printStackTrace();
                            try {
                                Bitmap bitmap = MediaStore.Images.Media
                                        .getBitmap(getContentResolver(),
                                                cameraPhotoUri);
                                attachStatusText.setText("تم إرفاق الصورة");
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);
                                photoBase64 = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
                                DebugLog.log("Bit", photoBase64);

                            } catch (FileNotFoundException fe) {
                                DebugLog.log("ERROR2", ""+fe);

                            } catch (IOException io) {
                                DebugLog.log("ERROR 3", ""+io);
                            } catch (Exception error) {
                                DebugLog.log("Error", ""+error);
                            }
                        }
                    }




                }
            }
        }
    }


    /**
     * super is not called, so every branch here handles the navigation itself. An open side menu
     * is closed first. A fully untouched form goes straight to BaseActivity and finishes. Anything
     * entered or attached brings up the AlertBack confirmation instead.
     */
    @Override
    public void onBackPressed() {

            if (sideMenu.isMenuOpen()) {
                DebugLog.log("isShown", "" + sideMenu.isMenuOpen());
                sideMenu.toggleMenu();
            }else{

                if(districtPosition == 0 &&
                        mainSubjectPosition ==0 &&
                        subSubjectPosition ==0 && ownerNameEdit.getText().toString().equals("")
                        && phoneEdit.getText().toString().equals("")
                        && detailsEdit.getText().toString().equals("") && streetEdit.getText().toString().equals("")
                && photoBase64.equals("")){

                    Intent intent = new Intent(getApplicationContext(), BaseActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    try{
                        Dialog dialog = new AlertBack(this, ComplaintsActivity_new.this);
                        dialog.setTitle("الرجوع للقائمة الرئيسية");
                        dialog.show();
                    }catch(Exception e){
                        DebugLog.log("ERROr", ""+e);
                    }
                }
            }
        }

    /**
     * Serves both radio groups. identityTypeGroup switches between passport entry, where the name
     * is typed, and national number plus card ID, where the name comes from checkPerson and the
     * field is locked. Either way, the identity fields being left are cleared. The secondary group
     * sets secretNum to 1 or 2.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if(radioGroup == identityTypeGroup){
            if(i == R.id.passportRadio){
                cardIdLayout.setVisibility(View.GONE);
                nationalIdLayout.setVisibility(View.GONE);
                passportLayout.setVisibility(View.VISIBLE);

                ownerNameEdit.setText("");
                // Clearing the national number fires its watcher, which also clears any owner name
                // already looked up.
                nationalNumEdit.setText("");
                cardIdEdit.setText("");
                ownerNameEdit.setEnabled(true);
                nationalIdMode = false;
            }
            else{
                ownerNameEdit.setEnabled(false);
                ownerNameEdit.setClickable(false);
                ownerNameEdit.setText("");
                passportEdit.setText("");
                cardIdLayout.setVisibility(View.VISIBLE);
                nationalIdLayout.setVisibility(View.VISIBLE);
                passportLayout.setVisibility(View.GONE);
                nationalIdMode = true;
            }
        }else{
            if(i == R.id.nationalIdRadio){
               secretNum = 1;
            }else{
                // Any choice other than nationalIdRadio sets secretNum to 2 and unlocks the name
                // so it can be typed.
                secretNum = 2;
                ownerNameEdit.setEnabled(true);
                ownerNameEdit.setClickable(true);
            }
        }
    }

    /**
     * The attach button opens the image-source dialog on every API level, whether or not the media
     * permissions are held. The camera button starts a capture only when the permissions for its
     * API level are held. Otherwise it asks for them and the user taps again after granting.
     */
    @Override
    public void onClick(View v) {
        if(v == attachButton){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                boolean hasAllMediaPermissions = hasPermissions(mediaPermissions);


                if (hasAllMediaPermissions) {

                    showImageSourceDialog();

                }else{
                    showImageSourceDialog();
                }
            } else {
                // API 32 and below - Check legacy storage permissions
                boolean hasLegacyPermissions = hasPermissions(legacyStoragePermissions);

                if (hasLegacyPermissions) {

                    showImageSourceDialog();

                } else {
                    showImageSourceDialog();
                }
            }

        }

        // The submit button routes into submitComplaint, which checks the form before anything is
        // sent.
        if(v == submitButton){
            submitComplaint();
        }

        if(v == locationLayout){
            fetchLocation();
        }

        if(v == cameraButton){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // API 33+ - Request modern media permissions
                boolean hasAllMediaPermissions = hasPermissions(mediaPermissions);

                if (hasAllMediaPermissions) {

                   launchCamera();
                }else{
                    requestMediaPermissions();
                }
            } else {
                // API 32 and below - Request legacy storage permissions
                boolean hasLegacyPermissions = hasPermissions(legacyStoragePermissions);

                if (hasLegacyPermissions) {

                    launchCamera();

                } else {
                    requestMediaPermissions();
                }
            }



        }



    }

    /**
     * The order matters. The insets fix is posted to run after layout. activity and appContext
     * must be set before initViews, because it creates adapters and dialogs from them and starts
     * network requests whose callbacks use the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().post(() -> {
            applyWindowInsets();
        });

        setStatusBarAppearance(this, true);
        setContentView(R.layout.complaints_layout);
        // Hides the action bar. This assumes the theme provides one, because getSupportActionBar
        // is used without a null check.
        getSupportActionBar().hide();
        this.savedInstanceState = savedInstanceState;
        getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        startBackgroundService();
        activityHolder = new ActivityHolder(this);
        activity = this;

        infoImage = findViewById(R.id.infoImage);
        sideMenu = new NavigationMenu (getApplicationContext(), this);
        sideMenu.initMenu();

        infoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 getSideMenu(ComplaintsActivity_new.this).showMenu();
            }
        });

        appContext = this;

        initViews();

    }

    /**
     * After a one-shot location read locationManager is usually null, so removeUpdates throws here
     * and the exception is caught and logged.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            locationManager.removeUpdates(locationListeners[0]);
            locationManager.removeUpdates(locationListeners[1]);
            locationManager = null;
        }catch (Exception e){
            DebugLog.log("EXC", ""+e);
        }

    }


    /**
     * Request code 1 is shared by the location requests and the legacy storage request. The branch
     * checks the current permission state, not grantResults, and repeats the one-shot GPS read
     * when either location permission is held. It does not start the background location service.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {

                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    locationManager = (LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE);
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 30000, 0, locationListeners[1]);
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 30000, 0, locationListeners[0]);

                    try {
                        DebugLog.log("1", "" + locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER).getLatitude());
                        DebugLog.log("1", "" + locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER).getLongitude());

                        longitude = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER).getLongitude();
                        latitude = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER).getLatitude();

                    } catch (Exception e) {
                        DebugLog.log("ERROR", "" + e);
                    }

                    locationManager.removeUpdates(locationListeners[0]);
                    locationManager.removeUpdates(locationListeners[1]);
                    locationManager = null;
                }

            }
        }
    }



    /**
     * Offers the camera only when DeviceCapabilities reports one. The click handler compares the
     * tapped label with the same literals, so the labels here and there must stay identical.
     */
    public void showImageSourceDialog() {
        final CharSequence[] items;
        deviceCapabilities = new DeviceCapabilities(activity);
        if(deviceCapabilities.hasCamera()){
             items = new CharSequence[]{"الكاميرا", "الإستوديو"};
        }else{
             items = new CharSequence[]{"الإستوديو"};
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("إضافة صورة");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (items[which].equals("الكاميرا")) {

                   openCamera(ComplaintsActivity_new.this);


                } else if (items[which].equals("الإستوديو")) {
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(galleryIntent, galleryRequestCode);
                }
            }
        });
        builder.show();
    }

    /**
     * Above API 21 the service starts only if fine location is already granted. Otherwise both
     * location permissions are requested with code 1, and the result callback does not start the
     * service, so it starts on a later create.
     */
    void startBackgroundService() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            int fine_location_permission = ContextCompat.checkSelfPermission(ComplaintsActivity_new.this, locationPermissions[0]);
            if (fine_location_permission == PackageManager.PERMISSION_GRANTED) {
                try {
                    startService(new Intent(this, MyServiceLocation.class));
                } catch (Exception e) {
                    DebugLog.log("ERROR", "" + e);
                }


            } else {
                ActivityCompat.requestPermissions(ComplaintsActivity_new.this, locationPermissions, 1);
            }
        } else {
            try {
                startService(new Intent(this, MyServiceLocation.class));
            } catch (Exception e) {
                DebugLog.log("ERROR", "" + e);
            }
        }
    }


    /**
     * Posts the encrypted complaint. The decrypted reply has element 0 as the complaint number or
     * extra text and element 1 as the ACK. Code 1 shows the number with the district phone number,
     * code -10 shows the waiting message, and any other code shows a notice. Closing either the
     * info or the notice dialog finishes the activity.
     */
    void sendComplaint(String json){
        ApiInterface webservice = ServiceGenerator.createService(ApiInterface.class);

        try{
            Call<ResponseBody>  call = webservice.request("api/Shakawe/ShakaweeInsert",
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), AppController.appHelper.encrypt(json)));

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        DebugLog.log("Code",""+response.code());
                        ResponseBody apiResponse = response.body();
                        String responseStr = apiResponse.string();

                        JSONArray jsonArray = new JSONArray(AppController.appHelper.decrypt(responseStr));
                        DebugLog.log("response : ", ""+jsonArray);

                        String JSON = jsonArray.getJSONObject(1).toString();
                        Gson gson = new Gson();
                        ACK ack = gson.fromJson(JSON, ACK.class);
                        if (ack.getCode() == 1){
                            String message = ack.getSubMessage();
                            String num = jsonArray.getString(0);

                            progressDialog.dismiss();

                            InfoDialog infoDialog = new InfoDialog(ComplaintsActivity_new.this, ComplaintsActivity_new.this);
                            // districtPhoneNo is the phone number stored from the picked district
                            // row. It is appended so that the confirmation tells the user where to
                            // follow up.
                            infoDialog.setMessage(message + " " + num +" \nلمتابعة شكواكم يرجى الإتصال على الرقم "+districtPhoneNo);
                            infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    ComplaintsActivity_new.this.finish();
                                }
                            });
                            try {
                                infoDialog.show();
                            } catch (Exception exception) {
                                DebugLog.log("ERROR_THREAD", "" + exception);
                            }
                        }else{
                            if(ack.getCode() == -10){
                                showMessageDialog(jsonArray.getJSONObject(1).getString("SubMessage") + " " +jsonArray.getJSONArray(0).getJSONObject(0).getString("RemainingTime"));
                            }else{
                                progressDialog.dismiss();

                                NoticeDialog noticeDialog = new NoticeDialog(ComplaintsActivity_new.this, ComplaintsActivity_new.this);
                                noticeDialog.setMessage(ack.getSubMessage()+" " + jsonArray.getString(0));
                                noticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        ComplaintsActivity_new.this.finish();
                                    }
                                });

                                try {
                                    noticeDialog.show();
                                } catch (Exception exception) {
                                    DebugLog.log("ERROR_THREAD", "" + exception);
                                }

                            }

                        }


                    }catch(Exception e){
                        DebugLog.log("ERROR", ""+e);
                    }finally{
                        // Dismisses the progress dialog again on every path that reaches a reply,
                        // including parse failures.
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), R.string.connection_error, Toast.LENGTH_LONG).show();
                }
            });
        }catch(Exception e){

        }
    }

    /**
     * Resets the static state that may survive an earlier instance, then binds the views and
     * listeners. It ends by reading location, showing the progress dialog and starting the
     * district request, which in turn loads the main subjects.
     */
    void initViews() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("يرجى الإنتظار ...");
        progressDialog.setCancelable(false);

        subSubjects = new ArrayList<>();
        districts = new ArrayList<>();
        mainSubjects = new ArrayList<>();
        // The positions, communityNumber and roadNumber return to 0 and secretNum to 1, so nothing
        // from an earlier instance can pass submitComplaint.
        districtPosition = mainSubjectPosition = subSubjectPosition = communityNumber = roadNumber = 0; secretNum = 1;

        districtSpinner = findViewById(R.id.districtSpinner);
        mainSubjectSpinner = findViewById(R.id.mainSubjectSpinner);
        subSubjectSpinner = findViewById(R.id.subSubjectSpinner);
        phoneEdit = findViewById(R.id.phoneEdit);
        detailsEdit = findViewById(R.id.detailsEdit);
        ownerNameEdit = findViewById(R.id.ownerNameEdit);
        // Locked at first because the screen starts in national-ID mode, where the name is filled
        // by checkPerson.
        ownerNameEdit.setEnabled(false);

        attachButton = findViewById(R.id.attachButton);
        cameraButton = findViewById(R.id.cameraButton);
        optionalLabel = findViewById(R.id.optionalLabel);
        identityTypeGroup = findViewById(R.id.identityTypeGroup);
        nationalIdLayout = findViewById(R.id.nationalIdLayout);
        nationalNumEdit = findViewById(R.id.nationalNumEdit);
        cardIdLayout = findViewById(R.id.cardIdLayout);
        cardIdEdit = findViewById(R.id.cardIdEdit);

        secondaryGroup = findViewById(R.id.secondaryGroup);
        nationalIdRadio = findViewById(R.id.nationalIdRadio);
        optionalRadio = findViewById(R.id.optionalRadio);
        submitButton = findViewById(R.id.submitButton);

        attachStatusText = findViewById(R.id.attachStatusText);
        submitButton = findViewById(R.id.submitButton);
        hintView = findViewById(R.id.hintView);
        locationLayout = findViewById(R.id.locationLayout);

        passportLayout = findViewById(R.id.passportLayout);
        passportEdit = findViewById(R.id.passportEdit);
        sectorSpinner = findViewById(R.id.sectorSpinner);
        roadSpinner = findViewById(R.id.roadSpinner);
        streetEdit = findViewById(R.id.streetEdit);
        buildingNumEdit = findViewById(R.id.buildingNumEdit);


        identityTypeGroup.setOnCheckedChangeListener(this);
        secondaryGroup.setOnCheckedChangeListener(this);

        nationalNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // A lookup starts once the card ID has 8 characters and the national number has 10.
            // The card ID is upper-cased, so "ab123456" is sent as "AB123456". This watcher shows
            // the progress dialog before the lookup, and checkPerson dismisses it when the reply
            // arrives.
            @Override
            public void afterTextChanged(Editable s) {
                if(getCardIdEdit(ComplaintsActivity_new.this).getText().toString().length() == 8
                        && getNationalNumEdit(ComplaintsActivity_new.this).getText().toString().length() == 10){


                    String json = "{\"NatNU\":"+"\""+ getNationalNumEdit(ComplaintsActivity_new.this).getText().toString() +"\""
                    +","+"\"CardID\":"+"\""+ getCardIdEdit(ComplaintsActivity_new.this).getText().toString().toUpperCase()+ "\"" +"}";

                    DebugLog.log("123", json);

                    progressDialog.show();

                    checkPerson(json);
                }
                // Any name already shown is cleared on each edit, so a name from an earlier lookup
                // cannot stay with changed identity digits. The reply of a new lookup arrives
                // later and fills the field again.
                if(!getOwnerNameEdit(ComplaintsActivity_new.this).getText().toString().equals("")){
                    getOwnerNameEdit(ComplaintsActivity_new.this).setText("");
                }
            }
        });

        cardIdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the national-number watcher: 8 characters of card ID and 10 of
                // national number. This one calls checkPerson without showing the progress dialog
                // first.
                if(getCardIdEdit(ComplaintsActivity_new.this).getText().toString().length() == 8
                        && getNationalNumEdit(ComplaintsActivity_new.this).getText().toString().length() == 10){


                    String json = "{\"NatNU\":"+"\""+ getNationalNumEdit(ComplaintsActivity_new.this).getText().toString() +"\""
                            +","+"\"CardID\":"+"\""+ getCardIdEdit(ComplaintsActivity_new.this).getText().toString().toUpperCase()+ "\"" +"}";

                    DebugLog.log("123", json);
                    checkPerson(json);
                }
                if(!getOwnerNameEdit(ComplaintsActivity_new.this).getText().toString().equals("")){
                    getOwnerNameEdit(ComplaintsActivity_new.this).setText("");
                }
            }
        });


        submitButton.setOnClickListener(this);
        attachButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        locationLayout.setOnClickListener(this);

        // Location is read before the districts load. The progress dialog shown next stays up
        // until the district and main-subject chain ends.
        fetchLocation();

        progressDialog.show();

        loadDistricts();

    }



}
