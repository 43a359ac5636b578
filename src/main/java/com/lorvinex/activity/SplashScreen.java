/*
 * Shows a splash screen that styles the window, loads the cipher key, prepares the local
 * notification database, and then decides where to go after a notification-permission step. If
 * prefs report a logged-in user, it builds a login request from the stored credentials and the
 * messaging token and sends it through ServiceCaller. The static onLoginResponse then reads the
 * reply, saves four limits or clears prefs, and opens BaseActivity after a one-second pause.
 * Without a saved login, BaseActivity opens directly after one second. onCreate sets the static
 * fields that the static callbacks read, so it must run before any of them.
 */
package com.lorvinex.activity;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.core.AesCipher;
import app.core.CryptoConfig;
import app.core.DebugLog;
import app.core.KeyLoader;
import app.core.ServiceCaller;
import app.core.UserPrefs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.TextView;

import com.lorvinex.AppController;
import com.lorvinex.R;
import com.lorvinex.bean.LoginObject;
import com.lorvinex.db.DBHelper;
import com.lorvinex.db.DBQuery;
import com.lorvinex.dialog.DialogFragment;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;

public class SplashScreen extends AppCompatActivity {
    ServiceCaller apiRequest;
    public static AppController appController;
    public static Activity currentActivity;
    static UserPrefs sessionPrefs;
    String loginJson = "";
    String fcmToken;
    AesCipher cipherHelper;
    String versionName;
    static TextView versionText;
    String userName, password;
    /**
     * Limits read from the first object of a successful login reply and also persisted through
     * saveLimits.
     */
    static int maxCarNum, maxLicNum, maxTaxNum, maxRealNum;
    /**
     * Lets scheduleNavigation post the delayed login check at most once per instance.
     */
    boolean navigationScheduled;
    /**
     * Registered as a field initializer because AndroidX result launchers must be registered
     * before the activity starts. The callback forwards the granted flag to onPermissionResult.
     */
    private ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    result -> onPermissionResult(result));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getWindow().getDecorView();
        // Posted to the decor view so it runs after setContentView has added the content child.
        // Run immediately, the content frame would have no child yet and applyRootInsets would do
        // nothing.
        root.post(() -> applyRootInsets());
        setStatusBarStyle(this, true);
        setContentView(R.layout.activity_splash_screen);
        getSupportActionBar().hide();
        try {
            // The stored key is Base64 encoded; the cipher helpers read the decoded value
            byte[] keyBytes = Base64.decode(KeyLoader.loadKey(this), Base64.DEFAULT);
            // The decoded bytes are stored as a UTF-8 string in the shared CryptoConfig before
            // AesCipher is created below. UTF-8 is always supported, so the rethrow is not
            // expected to fire.
            CryptoConfig.secretKey = new String(keyBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        appController = (AppController) getApplicationContext();
        sessionPrefs = new UserPrefs(this);
        cipherHelper = new AesCipher();
        try {
            // If the package lookup fails, versionName stays null and the version label below
            // shows no text.
            versionName = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            DebugLog.log("Enc",cipherHelper.encrypt("{\"Type\":1,\"Text\":\"jane.doe@mail.example\"}"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }

        // The label first shows only the version name. checkLoginAndProceed later replaces it with
        // the localized prefix plus the version.
        versionText = findViewById(R.id.versionText);
        versionText.setText(versionName);
        // Replaces the prefs object made above with one bound to the application context. The
        // static login callbacks keep using this object.
        sessionPrefs = new UserPrefs(this.getApplicationContext());
        // Saved so recreateActivity can reach this screen without an instance.
        currentActivity = this;
        DBHelper notificationDbHelper = new DBHelper(this.getApplicationContext());
        // On first run the bundled database is copied in; a failed copy is only logged and startup
        // continues. Otherwise the database is opened and its notifications are read.
        if (!notificationDbHelper.Exist()) {
            DebugLog.log("not exist", "not exist");
            try {
                notificationDbHelper.copyDataBase();
            } catch (IOException e) {
                e.printStackTrace();
                DebugLog.log("ERR", "" + e);
            }
        } else {
            DebugLog.log(" exist", " exist");
            DBQuery notificationStore = new DBQuery(this.getApplicationContext());
            notificationStore.createDatabase().open().getNotification();
        }
    }

    /**
     * True up to API 34. Newer releases take the other branch in setStatusBarStyle.
     */
    private static boolean isLegacySdk() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    private void applyRootInsets() {
        final ViewGroup root = findViewById(android.R.id.content);
        if (root.getChildCount() > 0) {
            View content = root.getChildAt(0);
            content.setFitsSystemWindows(true);
            content.requestApplyInsets();
        }
    }

    /**
     * dark goes to setAppearanceLightStatusBars, so true requests dark status-bar icons. Up to API
     * 34 the status bar takes the splash background colour. Later, the decor view gets that colour
     * instead and the status bar is hidden and shown again through the platform controller, which
     * is checked for null first.
     */
    public static void setStatusBarStyle(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        if (isLegacySdk()) {
            WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(dark);
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.splash_screen_background));
        } else {
            new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(dark);
            decorView.setBackgroundColor(ContextCompat.getColor(activity, R.color.splash_screen_background));
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars());
                controller.show(WindowInsets.Type.statusBars());
            }
        }

    }
    private void scheduleNavigation() {
        // onResume runs again after the permission dialog: navigate once
        if (navigationScheduled) return;
        navigationScheduled = true;
        // Posted on the main looper, so checkLoginAndProceed runs on the UI thread two seconds
        // after scheduling.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                checkLoginAndProceed();
            }
        }, 2000);
    }

    /**
     * Navigation is scheduled whether or not the permission was granted.
     */
    private void onPermissionResult(Boolean granted) {
        if (granted) scheduleNavigation();
        else scheduleNavigation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // From API 33 notifications need a runtime permission. While it is missing, the request is
        // launched and scheduling waits for its result. onResume runs again after the dialog, and
        // the flag in scheduleNavigation stops a second schedule.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
            } else scheduleNavigation();
        } else scheduleNavigation();
    }

    public void checkLoginAndProceed() {
        // Kept in a field so showRetryDialog can resend the same login through this helper.
        apiRequest = new ServiceCaller("https://www.cityservices.example/portal_publish/api/Account/LogIn", this, this.getApplicationContext(), null);

        try {
            String version = this.getApplicationContext().getPackageManager().getPackageInfo(this.getApplicationContext().getPackageName(), 0).versionName;
            versionText.setText(this.getApplicationContext().getResources().getString(R.string.version) + " " + version);

            // This token fetch only logs the token and subscribes to the topic. Its failure is
            // logged and does not stop the login decision below.
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(task -> {
                        if (!task.isSuccessful()) {
                            DebugLog.logError("Error", "Fetching FCM registration token failed" + task.getException().toString());
                            return;
                        }
                        fcmToken = task.getResult();
                        DebugLog.log("Token", fcmToken);
                        FirebaseMessaging.getInstance().subscribeToTopic("All");
                    });
        } catch (Exception e) {
            DebugLog.log("ERROR", "" + e);
        }

        if (sessionPrefs.isLoggedIn()) {
            userName = sessionPrefs.getUsername();
            password = sessionPrefs.getPassword();
            LoginObject loginObject = new LoginObject();
            loginObject.setUserName(sessionPrefs.getUsername());
            loginObject.setPassword(sessionPrefs.getPassword());
            // Device type is always sent as the string "1".
            loginObject.setDeviceType("1");
            // the device token comes when its task completes: the login is sent with it then
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                // A failed token task still sends the login, with a null device token.
                loginObject.setDeviceToken(task.isSuccessful() ? task.getResult() : null);
                Gson gson = new Gson();
                loginJson = gson.toJson(loginObject);
                try {
                    // When the network flag is false, the retry dialog is shown instead. loginJson
                    // is already filled by then, so the dialog's resend uses this same request.
                    if (CryptoConfig.networkAvailable) {
                        apiRequest.splashLogin(loginJson);
                    } else showRetryDialog();
                } catch (Exception e) {
                    DebugLog.log("ERROr", "" + e);
                }
            });
        } else {
            DebugLog.log("TRUE", "TRUE");
            // The sleep runs on a background thread, and navigation goes back to the UI thread. An
            // interrupt only ends the one-second wait early.
            new Thread() {
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    SplashScreen.this.runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                Intent i = new Intent(getApplicationContext(), BaseActivity.class);
                                startActivity(i);
                                finish();
                            } catch (Exception e) {
                                DebugLog.log("Error", "" + e);
                            }

                        }
                    });

                }
            }.start();

        }
    }

    public void showRetryDialog() {
        DialogFragment dialog = new DialogFragment(this, R.drawable.ic_no_connection,
                "" + this.getApplicationContext().getResources().getString(R.string.connection_error), this);

        // Not cancelable, so it closes only through its own controls. Any dismissal resends
        // loginJson through apiRequest, and both are set by checkLoginAndProceed before this
        // dialog can appear.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // Closing the dialog retries the login
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                apiRequest.splashLogin(loginJson);
            }
        });
    }

    /**
     * Expects a JSON array whose element 1 holds a string "Code" and whose element 0 holds the
     * four integer limits. For example, a reply of [{"MaxCarNum":3,…},{"Code":"1"}] stores 3 as
     * the car limit, saves all four limits and opens BaseActivity after one second. Any other code
     * clears prefs and still opens BaseActivity. A reply that is not JSON, is too short or lacks a
     * key falls to openHomeAfterDelay.
     */
    public static void onLoginResponse(Activity a, Context mContext, String result) {
        try {
            JSONArray response = new JSONArray(result);
            // getString throws if Code is missing, so that case ends in the catch block rather
            // than the else branch.
            if (response.getJSONObject(1).getString("Code").equals("1")) {
                DebugLog.log("TRUE", "TRUE");
                maxCarNum = response.getJSONObject(0).getInt("MaxCarNum");
                maxLicNum = response.getJSONObject(0).getInt("MaxLicNum");
                maxTaxNum = response.getJSONObject(0).getInt("MaxTaxNum");
                maxRealNum = response.getJSONObject(0).getInt("MaxRealNum");
                sessionPrefs.saveLimits(maxCarNum, maxLicNum, maxTaxNum, maxRealNum);
                DebugLog.log("TRUE", "TRUE");

                // Waits one second off the UI thread, then starts BaseActivity from the calling
                // activity and finishes it so back does not return to the splash.
                new Thread() {
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                        }
                        a.runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    Intent i = new Intent(a, BaseActivity.class);
                                    a.startActivity(i);
                                    a.finish();
                                } catch (Exception e) {
                                    DebugLog.log("Error", "" + e);
                                }
                            }
                        });

                    }
                }.start();
            } else {
                // Prefs are cleared before the wait, so the next launch takes the not-logged-in
                // path.
                new Thread() {
                    public void run() {
                        try {
                            sessionPrefs.clearPrefs();
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                        }
                        a.runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    Intent i = new Intent(a, BaseActivity.class);
                                    a.startActivity(i);
                                    a.finish();
                                } catch (Exception e) {
                                    DebugLog.log("Error", "" + e);
                                }
                            }
                        });

                    }
                }.start();
            }
        } catch (Exception e) {
            // Parse and navigation-setup errors land here and are only logged before the fallback
            // runs.
            DebugLog.log("PackageInFo:", e + "");
            openHomeAfterDelay(a, mContext);
        }
    }

    /**
     * Clears saved prefs on a background thread, waits one second, then opens BaseActivity from a
     * and finishes it. It is the fallback when the login reply cannot be read. mContext is not
     * used.
     */
    public static void openHomeAfterDelay(Activity a, Context mContext) {
        new Thread() {
            public void run() {
                try {
                    sessionPrefs.clearPrefs();
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
                a.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            Intent i = new Intent(a, BaseActivity.class);
                            a.startActivity(i);
                            a.finish();
                        } catch (Exception e) {
                            DebugLog.log("Error", "" + e);
                        }
                    }
                });

            }
        }.start();
    }

    /**
     * Uses the activity saved in onCreate, so it needs a prior onCreate; before that the field is
     * null.
     */
    public static void recreateActivity() {
        currentActivity.recreate();
    }
}
