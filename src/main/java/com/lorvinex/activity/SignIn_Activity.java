/*
 * Runs the sign-in screen. It reads the user name and password and posts them as JSON, with the
 * device's messaging token, through ServiceCaller. handleLoginResponse turns a JSON array reply
 * into one of two outcomes: a saved session and a jump to the profile screen, or a
 * verification-code dialog. Most state sits in static fields so the static helpers, the dialog
 * listeners and ActivationCallback can all reach the current activity, context, dialog and timer.
 * The dialog's confirm button posts the entered code with the stored GuidID, phone and email, and
 * its resend link repeats the login with isFirstRequest false.
 */
package com.lorvinex.activity;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import listeners.ModelState;

import app.core.DebugLog;
import app.core.NavigationMenu;
import app.core.ServiceCaller;
import app.core.UserPrefs;

import com.lorvinex.dialog.AlertResetPass;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lorvinex.R;
import com.lorvinex.bean.LoginBean;
import com.lorvinex.bean.LoginObject;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignIn_Activity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Static so that the static sendLoginRequest can read the inputs on the current screen;
     * initViews rebinds them each time the activity is created.
     */
    static EditText userNameInput, passwordInput;
    /**
     * userName and password are captured on the login click, and those are the values
     * handleLoginResponse saves. fcmToken stays null until the token request started in onCreate
     * completes.
     */
    static String userName, password, fcmToken;
    /**
     * appContext and activity point at the latest SignIn_Activity instance. They are set in
     * onCreate and used by every static helper for toasts, dialogs, requests and navigation.
     */
    static Context appContext;

    static Activity activity;
    static Boolean rememberMe = false;
    static ServiceCaller request;
    /**
     * Filled from element 0 of a reply with code 1 or -66. The verification dialog later reads
     * GuidID, Tel and Email from it, so those come from the reply that opened the dialog.
     */
    static LoginBean loginBean = new LoginBean();
    static JSONArray responseArray;
    static UserPrefs userSession;
    /**
     * The dialog currently on screen; it is replaced on each showVerificationDialog call and
     * dismissed by ActivationCallback.
     */
    private static Dialog verificationDialog;
    private static TextView timerText;
    /**
     * Created only inside startCountdownTimer. A resend reply cancels it, which relies on the
     * dialog having started it first.
     */
    private static CountDownTimer countDownTimer;
    static TextView resendText;
    /**
     * Read by startCountdownTimer: 60000 ms in 1000 ms steps gives about sixty ticks before the
     * resend link appears.
     */
    private static long timeoutMillis = 60000; // نفس مدة العد التنازلي الأولى كمثال
    private static long tickMillis = 1000; // نفس مدة العد التنازلي الأولى كمثال

    TextView termsText;
    ImageView helpButton, loginButton;
    CheckBox rememberMeBox;
    ArrayList pendingItems;
    NavigationMenu sideMenu;
    /**
     * Registered as a field initializer because the activity result API requires registration
     * before the activity is started; onCreate launches it for the notification permission.
     */
    private ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    isGranted -> {
                        if (isGranted) {
                        } else {
                        }
                    });


    public static Dialog getVerificationDialog() {
        return verificationDialog;
    }

    public static TextView getTimerText() {
        return timerText;
    }

    /**
     * Parses a reply shaped as a JSON array whose element 0 is the user record and element 1 the
     * status object with Code, Message and SubMessage. Code "1" saves the session and opens
     * MyProfileActivity. Code "-66" loads the user into loginBean and shows or restarts the
     * verification countdown. Codes "-1" and "-77" show a toast, and any other code does nothing.
     * The returned list is the one created at the start and gets no entries here.
     */
    public static ArrayList handleLoginResponse(String response, Context appContext, Activity activity, boolean isFirstRequest) {

        ArrayList data = new ArrayList<>();

        try {
            // Parse the response string into a JSONArray
            responseArray = new JSONArray(response);

            // The second element of the array holds the result code and messages
            JSONObject status = responseArray.getJSONObject(1);

            String loginResult = status.getString("Code");

            if (loginResult.equals("1")) {
                DebugLog.debug("TRUE", "TRUE");

                // Any missing key throws JSONException and jumps to the catch before saveUser
                // runs, so a partial record is not persisted.
                loginBean.setID(responseArray.getJSONObject(0).getInt("ID"));
                loginBean.setCountryID(responseArray.getJSONObject(0).getInt("CountryID"));

                loginBean.setFirstName(responseArray.getJSONObject(0).getString("FirstName"));
                loginBean.setLastName(responseArray.getJSONObject(0).getString("LastName"));
                loginBean.setEmail(responseArray.getJSONObject(0).getString("Email"));
                loginBean.setTel(responseArray.getJSONObject(0).getString("Tel"));
                loginBean.setGuidID(responseArray.getJSONObject(0).getString("GuidID"));
                loginBean.setMaxCarNum(responseArray.getJSONObject(0).getInt("MaxCarNum"));
                loginBean.setMaxLicNum(responseArray.getJSONObject(0).getInt("MaxLicNum"));
                loginBean.setMaxRealNum(responseArray.getJSONObject(0).getInt("MaxRealNum"));
                loginBean.setMaxTaxNum(responseArray.getJSONObject(0).getInt("MaxTaxNum"));


                DebugLog.debug("fName", loginBean.getFirstName());
                DebugLog.debug("lName", loginBean.getLastName());
                DebugLog.debug("GuidID", loginBean.getGuidID());
                DebugLog.debug("Mobile", loginBean.getTel());


                // Save the user's login details and limits
                userSession = new UserPrefs(appContext);
                // The saved password and user name are the static values captured at click time,
                // not values re-read from the inputs.
                userSession.saveUser(true, loginBean.getID(), password, userName, loginBean.getEmail(), loginBean.getGuidID(), loginBean.getFirstName(), loginBean.getLastName(), loginBean.getCountryID(), loginBean.getTel());

                userSession.saveLimits(loginBean.getMaxCarNum(), loginBean.getMaxLicNum(), loginBean.getMaxTaxNum(), loginBean.getMaxRealNum());

                // Marks the shared model as logged in before the profile screen starts, then
                // finishes this activity so Back does not return to sign-in.
                ModelState.getInstance().setLoggedIn(true);
                activity.startActivity(new Intent(appContext, MyProfileActivity.class));
                activity.finish();
            } else if (loginResult.equals("-66")) {
                // Same record parsing as the success branch, but nothing is saved; the user is
                // only kept in loginBean for the verification request.
                loginBean.setID(responseArray.getJSONObject(0).getInt("ID"));
                loginBean.setCountryID(responseArray.getJSONObject(0).getInt("CountryID"));

                loginBean.setFirstName(responseArray.getJSONObject(0).getString("FirstName"));
                loginBean.setLastName(responseArray.getJSONObject(0).getString("LastName"));
                loginBean.setEmail(responseArray.getJSONObject(0).getString("Email"));
                loginBean.setTel(responseArray.getJSONObject(0).getString("Tel"));
                loginBean.setGuidID(responseArray.getJSONObject(0).getString("GuidID"));
                loginBean.setMaxCarNum(responseArray.getJSONObject(0).getInt("MaxCarNum"));
                loginBean.setMaxLicNum(responseArray.getJSONObject(0).getInt("MaxLicNum"));
                loginBean.setMaxRealNum(responseArray.getJSONObject(0).getInt("MaxRealNum"));
                loginBean.setMaxTaxNum(responseArray.getJSONObject(0).getInt("MaxTaxNum"));


                DebugLog.debug("fName", loginBean.getFirstName());
                DebugLog.debug("lName", loginBean.getLastName());
                DebugLog.debug("GuidID", loginBean.getGuidID());
                DebugLog.debug("Mobile", loginBean.getTel());


                // true means the reply answers a login click, so a new dialog opens with a fresh
                // countdown. false means a resend: the open dialog stays, and the timer is
                // cancelled, reset to 60000 ms with 1000 ms ticks, and started again.
                if (isFirstRequest) {
                    showVerificationDialog();

                    Toast.makeText(SignIn_Activity.appContext, status.getString("SubMessage"), Toast.LENGTH_LONG).show();
                } else {
                    countDownTimer.cancel();
                    timeoutMillis = 60000;
                    tickMillis = 1000;
                    startCountdownTimer();
                }


            } else if (loginResult.equals("-1")) {
                Toast.makeText(SignIn_Activity.appContext, status.getString("SubMessage"), Toast.LENGTH_LONG).show();


            } else if (loginResult.equals("-77")) {
                Toast.makeText(SignIn_Activity.appContext, status.getString("Message"), Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            // Covers both malformed text and missing keys; the user sees only the generic server
            // error string.
            DebugLog.debug("ERROR", "" + e);
            e.printStackTrace();
            Toast.makeText(SignIn_Activity.appContext, R.string.server_error, Toast.LENGTH_LONG).show();
        }
        return data;
    }

    /**
     * Builds a new ServiceCaller on each call and reads the inputs directly. It sends device type
     * "1" with the cached messaging token, serialized by Gson, and hands isFirstRequest to signIn
     * unchanged.
     */
    private static void sendLoginRequest(boolean isFirstRequest) {
        request = new ServiceCaller("https://www.city.example/publish/api/Account/LogIn", activity, activity, null);
        LoginObject loginObject = new LoginObject();
        loginObject.setUserName(userNameInput.getText().toString());
        loginObject.setPassword(passwordInput.getText().toString());
        loginObject.setDeviceType("1");
        loginObject.setDeviceToken(fcmToken);
        Gson myGson = new Gson();
        String loginEmp = myGson.toJson(loginObject);
        request.signIn(loginEmp, isFirstRequest);
    }

    /**
     * Makes the status bar icons dark when isLightBars is true and shows accentColor behind them.
     * Up to API 34 the window's status bar color is set. From API 35 the decor view background is
     * painted instead, and the platform controller hides and reshows the status bar.
     */
    public static void configureSystemBars(Activity activity, boolean isLightBars) {
        Window window = activity.getWindow();
        View view = window.getDecorView();

        if (isBelowApi35()) {
            WindowCompat.getInsetsController(window, view).setAppearanceLightStatusBars(isLightBars);
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.accentColor));

        } else {

            WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, view);
            insetsController.setAppearanceLightStatusBars(isLightBars);
            view.setBackgroundColor(ContextCompat.getColor(activity, R.color.accentColor));

            // Additional handling for Android 14+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {

                // Hide and show the status bar again through the platform insets controller
                WindowInsetsController controller = window.getInsetsController();
                if (controller != null) {
                    controller.hide(WindowInsets.Type.statusBars());
                    controller.show(WindowInsets.Type.statusBars());
                }
            }
        }
    }

    // دالة مساعدة لتحديد ما إذا كان الجهاز يعمل بإصدار Android 14 أو أدنى
    private static boolean isBelowApi35() {
        // Example: API 34 gives true and API 35 gives false.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE; // API 34
    }

    /**
     * Posted from onCreate, so it runs after setContentView has added the layout and the content
     * frame's first child is the layout root. If no child exists yet, nothing happens.
     */
    private void applyWindowInsets() {
        // Apply the fitsSystemWindows to the root view
        ViewGroup contentView = findViewById(android.R.id.content);
        if (contentView.getChildCount() > 0) {
            View rootView = contentView.getChildAt(0);
            rootView.setFitsSystemWindows(true);

            rootView.requestApplyInsets();
        }
    }

    private static void resendLoginRequest() {
        // Passes false, the value handleLoginResponse treats as a resend.
        sendLoginRequest(false);
    }

    public static void showAlertDialog(String text) {
        // Built on appContext, so it needs the current activity as a live window context; the
        // continue button only closes the alert.
        AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
        builder.setCancelable(true);
        builder.setTitle("تنبيه");
        builder.setMessage(text);
        builder.setPositiveButton("متابعة", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    private static void showVerificationDialog() {

        // Dismisses a dialog still showing, so only one verification dialog is visible and the
        // static reference points at the new one.
        if (verificationDialog != null && verificationDialog.isShowing()) {
            verificationDialog.dismiss();
        }
        verificationDialog = new Dialog(appContext);
        verificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        verificationDialog.setContentView(R.layout.dialog_verification);
        verificationDialog.setCancelable(true);
        if (verificationDialog.getWindow() != null) {
            // Full-screen window with a transparent background, so only the layout's own drawing
            // shows.
            verificationDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            verificationDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        EditText codeInput = verificationDialog.findViewById(R.id.verificationCodeInput);
        Button confirmButton = verificationDialog.findViewById(R.id.confirmButton);
        ImageButton closeButton = verificationDialog.findViewById(R.id.closeButton);
        // resendText and timerText are kept static because the countdown callbacks toggle their
        // visibility.
        resendText = verificationDialog.findViewById(R.id.resendCodeText);

        timerText = verificationDialog.findViewById(R.id.timerText);


        startCountdownTimer();

        closeButton.setOnClickListener(v -> verificationDialog.dismiss());

        // Accepts only a trimmed code of exactly five characters: "" gives the empty-code toast,
        // "1234" gives the length toast, and "12345" is sent. ActivationCallback then decides
        // whether the dialog closes.
        confirmButton.setOnClickListener(v -> {
            String code = codeInput.getText().toString().trim();
            if (code.isEmpty()) {
                Toast.makeText(appContext, R.string.enter_verification_code, Toast.LENGTH_SHORT).show();
            } else if (code.length() != 5) {
                Toast.makeText(appContext, "يرجى ادخال رقم التحقق الصحيح المكون من 5 خانات", Toast.LENGTH_SHORT).show();
            } else {

                DebugLog.debug("GuidID", loginBean.getGuidID());
                DebugLog.debug("Email", loginBean.getEmail());
                DebugLog.debug("Mobile", loginBean.getTel());


                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("RandomNumber", code);
                    jsonObject.put("GuidID", loginBean.getGuidID());
                    jsonObject.put("MobileNum", loginBean.getTel());
                    jsonObject.put("Email", loginBean.getEmail());


                    String requestBody = jsonObject.toString();

                    request = new ServiceCaller("https://www.city.example/publish/api/Account/SMSactivAtion", activity, appContext, new ActivationCallback());
                    request.submitForm(requestBody);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Resend code functionality

        resendText.setOnClickListener(v -> resendLoginRequest());

        verificationDialog.show();
    }

    private static void startCountdownTimer() {
        // Replaces the static timer with one built from the current timeoutMillis and tickMillis.
        // Each tick shows whole seconds left, e.g. 42350 / 1000 = 42, and hides the resend link;
        // onFinish swaps them back.
        countDownTimer = new CountDownTimer(timeoutMillis, tickMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                // Update the timer text
                getTimerText().setVisibility(View.VISIBLE);
                getTimerText().setText("الوقت المتبقي: " + seconds + " ثانية");
                resendText.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // Timer finished
                getTimerText().setVisibility(View.GONE);
                resendText.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Binds the form views and listeners. When launched with the FromSignUp extra, the fields are
     * prefilled from the data and password extras; any exception there is swallowed so the screen
     * still opens.
     */
    public void initViews() {


        pendingItems = new ArrayList<>();

        userNameInput = findViewById(R.id.userName);
        passwordInput = findViewById(R.id.password);
        loginButton = findViewById(R.id.loginButton);
        termsText = findViewById(R.id.termsText);
        rememberMeBox = findViewById(R.id.rememberMeBox);


        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dialog myDialog = new AlertResetPass(appContext, SignIn_Activity.this);
                // Not cancelable, so Back and outside taps do not close the reset-password dialog.
                myDialog.setCancelable(false);
                myDialog.show();
            }
        });

        loginButton.setOnClickListener(this);

        try {
            if (getIntent().getExtras() != null && getIntent().hasExtra("FromSignUp")) {
                userNameInput.setText(getIntent().getStringExtra("data"));
                passwordInput.setText(getIntent().getStringExtra("password"));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        
        // Back first closes the side menu if it is open; otherwise it returns to SignInUp_activity
        // and finishes this screen.
        if (sideMenu.isMenuOpen()) {
            DebugLog.debug("isShown", "" + sideMenu.isMenuOpen());
            sideMenu.toggleMenu();
        } else {
            startActivity(new Intent(getApplicationContext(), SignInUp_activity.class));
            finish();
        }
    }

    @Override
    public void onClick(View view) {

        // Only the login button is registered with this listener.
        switch (view.getId()) {
            case R.id.loginButton:

                userName = userNameInput.getText().toString();
                password = passwordInput.getText().toString();

                // Fields of spaces only count as empty, but the untrimmed values are what get sent
                // and saved.
                if (userName.trim().isEmpty() || password.trim().isEmpty())
                    Toast.makeText(getApplicationContext(), "يرجى مـلء كافة الحقول", Toast.LENGTH_LONG).show();
                else {

                    sendLoginRequest(true);

                    if (rememberMeBox.isChecked()) {
                        rememberMe = true;

                    } else {
                        rememberMe = false;

                    }
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Posted so applyWindowInsets runs after setContentView below has installed the layout.
        getWindow().getDecorView().post(this::applyWindowInsets);

        configureSystemBars(this, true);

        setContentView(R.layout.signin);
        getSupportActionBar().hide();

        // Must run before initViews and any request, because the static helpers and the terms
        // dialog use appContext and activity.
        appContext = this;
        activity = this;
        helpButton = findViewById(R.id.helpButton);
        sideMenu = new NavigationMenu(getApplicationContext(), this);
        sideMenu.initMenu();


        // Get token
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            // The token arrives asynchronously and is cached for the next login request; on
            // success the device is also subscribed to the All topic.
            if (task.isSuccessful()) {
                fcmToken = task.getResult();
                DebugLog.debug("Token", fcmToken);
                FirebaseMessaging.getInstance().subscribeToTopic("All");
            } else {
                DebugLog.error("Error", "Fetching FCM registration token failed" + task.getException().toString());
            }
        });


        helpButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                sideMenu.showMenu();
            }
        });

        initViews();
        appContext = this;
        // Replaced again by handleLoginResponse when a successful login is parsed.
        userSession = new UserPrefs(getApplicationContext());

        // From API 33, posting notifications needs a runtime grant, so it is requested on each
        // creation while not yet held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                // FCM SDK (and your app) can post notifications.
            } else {
                permissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }


}
