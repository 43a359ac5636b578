/*
 * Runs a registration form. findViews binds the widgets and registers this activity as the click,
 * radio, spinner and request listener. Radio choices decide which identity fields are shown and
 * set userTypeId, spinners record the chosen ids, and submitForm validates everything, serializes
 * a SignUpObject with Gson and posts it through ServiceCaller. Replies arrive through the
 * OnRequestFinish methods: callback routes JSON by tag ("req" fills the lookup spinners, "email"
 * and "username" update availability UI), and codeBack shows a success dialog or a toast. Static
 * fields hold the activity, its context, the password field and natId for the static dialog
 * helpers, so onCreate must set them before those helpers run.
 */
package com.lorvinex.activity;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.adapters.BankAdapter;
import app.adapters.CountryAdapter;
import app.adapters.JobAdapter;
import app.adapters.StringAdapter;

import com.lorvinex.interfaces.OnRequestFinish;

import app.core.ServiceCaller;
import app.core.DebugLog;
import app.core.NavigationMenu;
import app.core.PasswordPolicy;
import app.core.UserPrefs;

import app.dialog.InfoDialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvinex.AppController;
import com.lorvinex.R;
import com.lorvinex.bean.EmailCheckBean;
import com.lorvinex.bean.RegestrationBean;
import com.lorvinex.bean.SignUpObject;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance acts as the click listener, the radio-group listener, the listener for all four
 * spinners and the request callback, so each handler switches on the view or group id, or on the
 * request tag, to tell its sources apart.
 */
public class SignUp_Activity extends AppCompatActivity implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        AdapterView.OnItemSelectedListener, OnRequestFinish {

    // ── Static fields ─────────────────────────────────────────────────────────
    static ServiceCaller emailCheckTask;
    /**
     * Built in onCreate with usernameCheckUrl and this activity as the listener. Its replies, when
     * tagged "username", are handled by onUsernameChecked.
     */
    static ServiceCaller usernameCheckTask;
    /**
     * Replaced by a new InfoDialog on each call to showSuccessDialog.
     */
    static InfoDialog successDialog;
    /**
     * Set to this activity in onCreate. The static helpers showResponseToast and showSuccessDialog
     * build toasts, dialogs and intents from it.
     */
    static Context appContext;
    /**
     * Set to this activity in onCreate. showSuccessDialog's dismiss listener uses it to start the
     * sign-in screen and to finish this one.
     */
    static Activity activity;
    /**
     * Holds the array most recently parsed by showResponseToast.
     */
    static JSONArray lastResponse;
    static UserPrefs sessionStore;
    /**
     * Reassigned by both submitForm and deleteAccount, so it refers to whichever request was
     * started last.
     */
    static ServiceCaller signUpTask;
    public static int requestCount;
    /**
     * Primary identifier copied from natIdField by submitForm and deleteAccount. It is static so
     * the success dialog's dismiss listener can pass it to the sign-in screen.
     */
    static String natId = "";

    // ── Static EditText references (accessed from multiple inner classes) ──────
    static EditText natIdField;
    /**
     * Source of the email availability check and of the payload's email. Its tag is set to 0 when
     * it is flagged as empty or rejected by the server.
     */
    static EditText emailField;
    static EditText phoneField;
    static EditText passwordField;
    /**
     * Compared with passwordField after both are trimmed. A mismatch marks both password boxes
     * with the error style.
     */
    static EditText confirmPasswordField;

    // ── ViewGroups ────────────────────────────────────────────────────────────
    LinearLayout idTypeRow;
    LinearLayout nationalIdOptions;
    LinearLayout typeDetailsRow;
    LinearLayout foreignRow;
    LinearLayout passportRow;
    LinearLayout numberRow;
    LinearLayout passportContainer;
    LinearLayout fileNumberContainer;
    /**
     * Background of the ID number row. Like the other containers it switches between
     * edittext_style, used for errors, and edittext_style2, the normal look.
     */
    RelativeLayout idNumberContainer;
    RelativeLayout yearContainer;
    RelativeLayout birthDateContainer;
    RelativeLayout ageBox;
    RelativeLayout genderBox;
    RelativeLayout natIdBox;
    RelativeLayout phoneBox;
    RelativeLayout usernameBox;
    RelativeLayout emailBox;
    RelativeLayout passwordBox;
    RelativeLayout confirmPasswordBox;

    // ── EditText ──────────────────────────────────────────────────────────────

    EditText nationalIdNumberField;
    /**
     * Read only on the foreign branch of the citizen type, where it forms the first half of
     * nationalCode.
     */
    EditText passportNumberField;
    /**
     * Read only on the foreign branch of the citizen type, where it forms the second half of
     * nationalCode, after the slash.
     */
    EditText fileNumberField;

    // ── RadioGroups ───────────────────────────────────────────────────────────
    RadioGroup userTypeGroup;
    /**
     * Sub-type group shown for the citizen user type. submitForm treats -1 here as incomplete
     * whenever the citizen type is chosen.
     */
    RadioGroup citizenSubtypeGroup;
    RadioGroup genderGroup;


    // ── RadioButtons ──────────────────────────────────────────────────────────
    RadioButton citizenTypeRadio;
    RadioButton nationalIdTypeRadio;
    RadioButton fileTypeRadio;
    RadioButton personalIdTypeRadio;
    RadioButton nationalIdRadio;
    RadioButton foreignIdRadio;
    RadioButton maleRadio;
    RadioButton femaleRadio;

    // ── Spinners ──────────────────────────────────────────────────────────────
    Spinner countrySpinner;
    Spinner bankSpinner;
    Spinner jobSpinner;
    Spinner yearSpinner;

    // ── Adapters ──────────────────────────────────────────────────────────────
    CountryAdapter countryAdapter;
    StringAdapter yearAdapter;
    BankAdapter bankAdapter;
    JobAdapter jobAdapter;

    // ── Buttons & misc ────────────────────────────────────────────────────────
    ImageButton submitButton;
    ImageButton deleteButton;

    TextView birthDateText;
    TextView emailErrorText;
    TextView usernameErrorText;

    TextView idNumberLabel;
    TextView idDocumentLabel;

    ImageView emailStatusIcon;
    ImageView helpIcon;
    ProgressBar emailProgress;
    ProgressBar usernameProgress;
    ProgressDialog loadingDialog;
    NavigationMenu sideMenu;
    AppController appController;
    Date registrationDate;


    /**
     * Secondary identifier sent with the request. By user type it holds the ID number field,
     * "passport/file", or the birth year string.
     */
    String nationalCode = "";
    /**
     * Set to "0" through "3" by the radio handlers alongside userTypeId.
     */
    String idType = "0";
    /**
     * User type code sent as UserTypeID. The handlers map citizen with national ID to "1", citizen
     * foreign to "2", the serial-number type to "3", file number to "4" and personal ID to "5".
     * The default "1" matches the first of these.
     */
    String userTypeId = "1";

    // ── Data lists ────────────────────────────────────────────────────────────
    ArrayList countryList;
    /**
     * Filled by populateLookups. The bank spinner's positions index this list.
     */
    ArrayList bankList;
    ArrayList jobList;
    ArrayList yearList = new ArrayList();
    /**
     * Parallel to inputBoxes: entry i of this list is checked for emptiness, and entry i of
     * inputBoxes gets the error background. Both lists must be appended in the same order.
     */
    List inputFields;      // EditText list for required-field validation
    List inputBoxes;       // corresponding background RelativeLayout list

    // ── State ─────────────────────────────────────────────────────────────────
    int pendingCount = 0;
    int retryCount = 0;
    int attemptCount = 0;
    /**
     * Zero means no bank has been reported by the spinner. submitForm then falls back to the first
     * entry in bankList.
     */
    int selectedBankId = 0;
    /**
     * Zero means no country selection has been recorded. submitForm falls back to countryList's
     * first entry.
     */
    int countryId = 0;
    /**
     * Zero means no job selection has been recorded. submitForm falls back to jobList's first
     * entry.
     */
    int jobId = 0;

    /**
     * Set from the year spinner. submitForm requires it to be non-empty for the personal ID type,
     * where it becomes nationalCode.
     */
    String birthYear = "";
    /**
     * Sent as Sex: 0 when the male button is checked and 1 for any other checked id in the gender
     * group.
     */
    int gender = 0;
    /**
     * Endpoint given to usernameCheckTask in onCreate.
     */
    String usernameCheckUrl = "https://www.city-portal.example/portal_publish/api/Account/CheckUserName";
    /**
     * Endpoint given to emailCheckTask in onCreate.
     */
    String emailCheckUrl = "https://www.city-portal.example/portal_publish/api/Account/CheckEmail";
    /**
     * Set to TRUE or FALSE by onEmailChecked according to the server's Code.
     */
    Boolean emailValid = Boolean.FALSE;
    Boolean usernameValid = Boolean.FALSE;



    /**
     * Parses result as a JSON array whose index 1 holds a status object. Code "1" is only logged;
     * any other code toasts the SubMessage text. Parse errors are logged and printed, and no toast
     * is shown.
     */
    public static void showResponseToast(String result) {
        JSONObject messageObj;
        try {
            lastResponse = new JSONArray(result);
            messageObj = lastResponse.getJSONObject(1);
            if (messageObj.getString("Code").equals("1")) {
                // success path
                DebugLog.log("TRUE", "TRUE");
            } else {
                String errorMsg = messageObj.getString("SubMessage");
                Toast.makeText(appContext, errorMsg, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            DebugLog.log("ERROR", "" + e);
            e.printStackTrace();
        }
    }

    /**
     * Needs appContext and activity from onCreate. Dismissing the dialog opens SignIn_Activity
     * with FromSignUp=true, natId under "data" and the typed password under "password", then
     * finishes this activity so back does not return to the form.
     */
    public static void showSuccessDialog() {
        successDialog = new InfoDialog(appContext, activity);
        successDialog.setMessage("لقد تم تسجيلك بنجاح ...");
        successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                Intent intent = new Intent(appContext, SignIn_Activity.class);
                intent.putExtra("FromSignUp", true);
                intent.putExtra("data", natId);
                intent.putExtra("password", passwordField.getText().toString());
                activity.startActivity(intent);
                activity.finish();
            }
        });

        // Any exception from show() is logged under ERROR_THREAD instead of propagating, so no
        // navigation happens if the dialog cannot appear.
        try {
            successDialog.show();
        } catch (Exception e) {
            DebugLog.log("ERROR_THREAD", "" + e);
        }
    }

    // ── Window insets ─────────────────────────────────────────────────────────

    public static void setStatusBarStyle(Activity activity, boolean lightStatusBar) {
        // Two paths split by API level. Both set the status-bar icon appearance from
        // lightStatusBar, and both apply background_color, either as the status bar colour or as
        // the decor view's background.
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // On API 34 and below the colour is applied to the status bar itself. On newer levels it
        // is painted on the decor view instead.
        if (isLegacyApi()) {
            WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(lightStatusBar);
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.background_color));
        } else {
            WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decorView);
            controller.setAppearanceLightStatusBars(lightStatusBar);
            decorView.setBackgroundColor(ContextCompat.getColor(activity, R.color.background_color));
            // getInsetsController can return null, for example before the window has a view
            // attached, so the guard skips the hide/show step then. Hiding and immediately showing
            // leaves the status bars visible.
            WindowInsetsController c = window.getInsetsController();
            if (c != null) {
                c.hide(WindowInsets.Type.statusBars());
                c.show(WindowInsets.Type.statusBars());
            }
        }
    }

    /**
     * True for SDK levels up to and including UPSIDE_DOWN_CAKE (34). Only API 35 and above take
     * the insets-controller branch.
     */
    private static boolean isLegacyApi() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    /**
     * Lets the root content view fit the system windows and re-applies the insets.
     */
    private void applyWindowInsets() {
        // android.R.id.content is the framework frame that receives setContentView's layout. Its
        // first child is the inflated root, so this only has an effect after setContentView;
        // onCreate posts the call for that reason.
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        // With no child yet there is nothing to adjust, and the method returns silently.
        if (content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(true);
            root.requestApplyInsets();
        }
    }

    /**
     * Must run after setContentView, because every lookup here searches the inflated layout. It
     * also creates the lists that onStart and populateLookups rely on, so it has to run before
     * onStart.
     */
    private void findViews() {
        inputFields = new ArrayList<>();
        inputBoxes = new ArrayList<>();
        countryList = new ArrayList<>();
        bankList = new ArrayList<>();
        jobList = new ArrayList<>();

        natIdField = (EditText) findViewById(R.id.etNationalID);
        emailField = (EditText) findViewById(R.id.t1);
        phoneField = (EditText) findViewById(R.id.phone);
        passwordField = (EditText) findViewById(R.id.etPassword);
        confirmPasswordField = (EditText) findViewById(R.id.confirmPassword);
        emailErrorText = (TextView) findViewById(R.id.tvEmailMessage);
        usernameErrorText = (TextView) findViewById(R.id.tvWarningMessage);
        genderGroup = (RadioGroup) findViewById(R.id.sex);
        maleRadio = (RadioButton) findViewById(R.id.male);
        femaleRadio = (RadioButton) findViewById(R.id.female);
        idTypeRow = (LinearLayout) findViewById(R.id.radioGroupRow);
        userTypeGroup = (RadioGroup) findViewById(R.id.userTypeGroup);
        // Both identity radio groups and, further down, the gender group report to
        // onCheckedChanged, which tells them apart by group id.
        userTypeGroup.setOnCheckedChangeListener(this);
        citizenTypeRadio = (RadioButton) findViewById(R.id.userTypeCitizen);
        nationalIdTypeRadio = (RadioButton) findViewById(R.id.userTypeNationalID);
        fileTypeRadio = (RadioButton) findViewById(R.id.userTypeFileNumber);
        personalIdTypeRadio = (RadioButton) findViewById(R.id.userTypePersonalID);
        citizenSubtypeGroup = (RadioGroup) findViewById(R.id.identityTypeGroup);
        citizenSubtypeGroup.setOnCheckedChangeListener(this);
        nationalIdRadio = (RadioButton) findViewById(R.id.jordanianID);
        foreignIdRadio = (RadioButton) findViewById(R.id.foreignID);



        nationalIdOptions = (LinearLayout) findViewById(R.id.jord_id);


        typeDetailsRow = (LinearLayout) findViewById(R.id.radioGroupRow0);

        nationalIdNumberField = (EditText) findViewById(R.id.idNumber);
        passportNumberField = (EditText) findViewById(R.id.passportNumber);
        fileNumberField = (EditText) findViewById(R.id.fileNumber);
        foreignRow = (LinearLayout) findViewById(R.id.foreignDetailsRow);
        numberRow = (LinearLayout) findViewById(R.id.idNumberRow);
        passportRow = (LinearLayout) findViewById(R.id.passportRow);
        idNumberLabel = (TextView) findViewById(R.id.idDocLabel);
        idDocumentLabel = (TextView) findViewById(R.id.tvIdDocNumber);
        idNumberContainer = (RelativeLayout) findViewById(R.id.idNumberContainer);
        yearContainer = (RelativeLayout) findViewById(R.id.yearContainer);
        passportContainer = (LinearLayout) findViewById(R.id.passportInputRow);
        fileNumberContainer = (LinearLayout) findViewById(R.id.fileInputRow);
        emailStatusIcon = (ImageView) findViewById(R.id.emailStatusIcon);

        birthDateContainer = (RelativeLayout) findViewById(R.id.dobContainer);
        birthDateText = (TextView) findViewById(R.id.txtDate);
        ageBox = (RelativeLayout) findViewById(R.id.relative_layout);
        genderBox = (RelativeLayout) findViewById(R.id.gender);
        phoneBox = (RelativeLayout) findViewById(R.id.phoneContainer);
        emailBox = (RelativeLayout) findViewById(R.id.emailContainer);
        natIdBox = (RelativeLayout) findViewById(R.id.natIdContainer);
        usernameBox = (RelativeLayout) findViewById(R.id.usernameContainer);
        passwordBox = (RelativeLayout) findViewById(R.id.passwordBox);
        confirmPasswordBox = (RelativeLayout) findViewById(R.id.confirmPassBox);
        emailProgress = (ProgressBar) findViewById(R.id.progress_email);
        usernameProgress = (ProgressBar) findViewById(R.id.progress);
        countrySpinner = (Spinner) findViewById(R.id.spinner_nationality);
        bankSpinner = (Spinner) findViewById(R.id.banks);
        jobSpinner = (Spinner) findViewById(R.id.spinner);
        yearSpinner = (Spinner) findViewById(R.id.spinner_year);
        // All four spinners feed onItemSelected, which maps the position into the list behind that
        // spinner.
        countrySpinner.setOnItemSelectedListener(this);
        jobSpinner.setOnItemSelectedListener(this);
        bankSpinner.setOnItemSelectedListener(this);
        yearSpinner.setOnItemSelectedListener(this);

        // Pre-populate year list (1940–2020)
        int year = 1940;
        // Counts from 1940 to 2020 inclusive, giving 81 entries: index 0 is "1940" and index 80 is
        // "2020".
        while (year <= 2020) {
            yearList.add(String.valueOf(year));
            year++;
        }
        yearAdapter = new StringAdapter(this, yearList);
        yearSpinner.setAdapter(yearAdapter);

        // Register required input fields and their backgrounds
        inputFields.add(natIdField);
        inputBoxes.add(natIdBox);
        inputFields.add(phoneField);
        inputBoxes.add(phoneBox);
        inputFields.add(emailField);
        inputBoxes.add(emailBox);

        submitButton = (ImageButton) findViewById(R.id.create_account);
        deleteButton = (ImageButton) findViewById(R.id.deleteAccount);
        genderGroup.setOnCheckedChangeListener(this);
        submitButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        birthDateContainer.setOnClickListener(this);
        // Called last, so the watchers attach to fields that have already been bound.
        addTextWatchers();
    }

    /**
     * Adds TextWatchers for email and generic field reset behavior.
     */
    public void addTextWatchers() {

        // Reset natId field error tint when user starts typing again
        natIdField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // getTag() is null until submitForm or onEmailChecked sets it to 0, so this throws
                // before then, and the catch just logs it. Once tagged 0 the tag is never cleared,
                // so every later edit restores the normal background.
                try {
                    if (natIdField.getTag().equals(0)) {
                        natIdBox.setBackground(ContextCompat.getDrawable
                                (SignUp_Activity.this, R.drawable.edittext_style2));
                    }
                } catch (Exception e) {
                    DebugLog.log("OnTextChange", "" + e);
                }
            }
            @Override
            public void afterTextChanged(Editable et) { }
        });

        // Reset phone field error tint when user starts typing again
        phoneField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                try {
                    // Same tag rule as the national ID watcher: the background is reset only after
                    // submitForm has flagged the phone field as empty.
                    if (phoneField.getTag().equals(0)) {
                        phoneBox.setBackground(ContextCompat.getDrawable
                                (SignUp_Activity.this, R.drawable.edittext_style2));
                    }
                } catch (Exception e) {
                    DebugLog.log("OnTextChange", "" + e);
                }
            }
            @Override
            public void afterTextChanged(Editable et) { }
        });

        // Email field: trigger live email availability check after valid input
        emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                try {
                    // Same tag-based reset as the other fields. The empty catch also swallows the
                    // null-tag case before the first flag.
                    if (emailField.getTag().equals(0)) {
                        emailBox.setBackground(ContextCompat.getDrawable
                                (SignUp_Activity.this, R.drawable.edittext_style2));
                    }
                } catch (Exception e) { }
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field returns here, leaving the progress bar and status icon as
                // they were.
                if (TextUtils.isEmpty(editable)) return;
                if (Patterns.EMAIL_ADDRESS.matcher(editable).matches()) {
                    emailProgress.setVisibility(View.VISIBLE);
                    emailStatusIcon.setVisibility(View.INVISIBLE);

                    // Build JSON email object and send lookup request
                    EmailCheckBean emailObj = new EmailCheckBean();
                    emailObj.setEmail(emailField.getText().toString());
                    String json = new Gson().toJson(emailObj);
                    DebugLog.log("e", json);
                    // The reply comes back through callback, which sends the "email" tag to
                    // onEmailChecked to hide the progress bar and show the result.
                    emailCheckTask.sendEmailLookup(json);
                }
            }
        });

    }

    /**
     * Validates all required fields, checks userType/identity selection rules,
     * assembles the {@link SignUpObject} JSON, and dispatches the registration request.
     */
    public void submitForm() {
        // Starts TRUE and is only ever set to FALSE. Every check below still runs after a failure,
        // so all problems are highlighted in one pass.
        Boolean isFormComplete = Boolean.TRUE;

        // Mark all empty required fields with error styling
        for (int i = 0; i < inputFields.size(); i++) {
            // An empty trimmed value sets the field's tag to 0, which lets its text watcher
            // restore the background later, and gives the matching box at the same index the error
            // style.
            if (((EditText) inputFields.get(i)).getText().toString().trim().isEmpty()) {
                ((EditText) inputFields.get(i)).setTag(0);
                ((RelativeLayout) inputBoxes.get(i))
                        .setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style));
                isFormComplete = Boolean.FALSE;
            }
            // Sits inside the field loop, so it is evaluated once per registered field, three
            // times with the same outcome.
            if (birthDateText.getText().toString().isEmpty()) {
                birthDateText.setTag(0);
                birthDateContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style));
                isFormComplete = Boolean.FALSE;
            }
        }

        // getCheckedRadioButtonId returns -1 when no button in the group is checked. Nothing is
        // highlighted in that case, but the form cannot be sent.
        if (userTypeGroup.getCheckedRadioButtonId() == -1) {
            isFormComplete = Boolean.FALSE;

        } else if (userTypeGroup.getCheckedRadioButtonId() == citizenTypeRadio.getId()) {
            // ── Citizen type selected ──────────────────────────────────────────
            if (citizenSubtypeGroup.getCheckedRadioButtonId() == -1) {
                isFormComplete = Boolean.FALSE;

            } else if (citizenSubtypeGroup.getCheckedRadioButtonId() == nationalIdRadio.getId()) {
                // National ID: needs national ID number + ID number
                if (natIdField.getText().toString().isEmpty()) {
                    // Empty marks the box as an error and blocks sending, and a filled field
                    // restores the normal style. The same pattern repeats for each required field
                    // below.
                    natIdBox.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style));
                    isFormComplete = Boolean.FALSE;
                } else {
                    natIdBox.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style2));
                }

                if (nationalIdNumberField.getText().toString().isEmpty()) {
                    isFormComplete = Boolean.FALSE;
                    idNumberContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style));
                } else {
                    idNumberContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style2));
                }

                // natId and nationalCode are assigned even when checks failed. They are only sent
                // if isFormComplete is still TRUE.
                natId = natIdField.getText().toString().trim();
                nationalCode = nationalIdNumberField.getText().toString().trim();

            } else if (citizenSubtypeGroup.getCheckedRadioButtonId() == foreignIdRadio.getId()) {
                // Foreign national: needs national ID + passport number + file number
                if (natIdField.getText().toString().isEmpty()) {
                    natIdBox.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style));
                    isFormComplete = Boolean.FALSE;
                } else {
                    natIdBox.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style2));
                }
                if (passportNumberField.getText().toString().isEmpty()) {
                    passportContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style));
                    isFormComplete = Boolean.FALSE;
                } else {
                    passportContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style2));
                }
                if (fileNumberField.getText().toString().isEmpty()) {
                    fileNumberContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style));
                    isFormComplete = Boolean.FALSE;
                } else {
                    fileNumberContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style2));
                }

                natId = natIdField.getText().toString().trim();
                // Combines the two numbers with a slash: passport "P123" and file "45" give
                // "P123/45".
                nationalCode = passportNumberField.getText().toString().trim() + "/" + fileNumberField.getText().toString().trim();
            }

        } else if (userTypeGroup.getCheckedRadioButtonId() == nationalIdTypeRadio.getId()) {
            // The serial-number type has the same two required fields as the citizen national-ID
            // branch.
            if (natIdField.getText().toString().isEmpty()) {
                natIdBox.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style));
                isFormComplete = Boolean.FALSE;
            } else {
                natIdBox.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style2));
            }

            if (nationalIdNumberField.getText().toString().isEmpty()) {
                isFormComplete = Boolean.FALSE;
                idNumberContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style));
            } else {
                idNumberContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style2));
            }

            natId = natIdField.getText().toString().trim();
            nationalCode = nationalIdNumberField.getText().toString().trim();

        } else if (userTypeGroup.getCheckedRadioButtonId() == fileTypeRadio.getId()) {
            // The file-number type also reuses the national ID field and the ID number field; only
            // the labels set in onCheckedChanged differ.
            if (natIdField.getText().toString().isEmpty()) {
                natIdBox.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style));
                isFormComplete = Boolean.FALSE;
            } else {
                natIdBox.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style2));
            }

            if (nationalIdNumberField.getText().toString().isEmpty()) {
                isFormComplete = Boolean.FALSE;
                idNumberContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style));
            } else {
                idNumberContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style2));
            }

            natId = natIdField.getText().toString().trim();
            nationalCode = nationalIdNumberField.getText().toString().trim();

        } else if (userTypeGroup.getCheckedRadioButtonId() == personalIdTypeRadio.getId()) {
            if (natIdField.getText().toString().isEmpty()) {
                natIdBox.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style));
                isFormComplete = Boolean.FALSE;
            } else {
                natIdBox.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style2));
            }

            // For the personal ID type the year spinner's value replaces the number field. A
            // chosen year such as "1985" is sent as nationalCode.
            if (birthYear.isEmpty()) {
                isFormComplete = Boolean.FALSE;
                yearContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style));
            } else {
                yearContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style2));
            }

            natId = natIdField.getText().toString().trim();
            nationalCode = birthYear;
        }

        // Validate password match and complexity
        String password = passwordField.getText().toString().trim();
        // Both password values are trimmed before comparison, but the payload below sends
        // passwordField's untrimmed text.
        String confirmPassword = confirmPasswordField.getText().toString().trim();
        // String equality after trimming: "abc " and "abc" count as a match.
        if (!password.equals(confirmPassword)) {
            passwordBox.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style));
            confirmPasswordBox.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style));
            isFormComplete = Boolean.FALSE;
        }
        // Checked even when the passwords differ. When PasswordPolicy.isWeak reports true, the
        // password box is flagged and a short toast appears.
        if (PasswordPolicy.isWeak(password)) {
            passwordBox.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style));
            isFormComplete = Boolean.FALSE;
            Toast.makeText(this,
                    "كلمة المرور لا تفي بمتطلبات التعقيد.",
                    Toast.LENGTH_SHORT).show();
        }

        // ── All validations passed: build payload and send ─────────────────────
        if (isFormComplete) {
            // Reached only when no check above set the flag to FALSE.
            DebugLog.log("CHECK", "" + isFormComplete);
            try {
                // Capture current date/time for the registration timestamp
                registrationDate = new Date();
                // Locale.ENGLISH keeps Latin digits whatever the device locale is. The pattern
                // yields a four-digit year, then a two-digit month and day.
                String dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                        .format(registrationDate);
                // HH is the 24-hour clock, so an afternoon hour comes out as 13 to 23.
                String timeStr = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
                        .format(registrationDate);

                // Default selections to index-0 values if user did not pick explicitly
                if (selectedBankId == 0) {
                    // Falls back to the first bank when the spinner never reported one. If the
                    // lookups never loaded, get(0) throws IndexOutOfBoundsException, the outer
                    // catch prints it, and no request is sent.
                    selectedBankId = ((RegestrationBean.Banks) bankList.get(0)).getID();
                }
                if (jobId == 0) {
                    // Same fallback for job: the first loaded job's id.
                    jobId = ((RegestrationBean.Jobs) jobList.get(0)).getJob_id();
                }
                if (countryId == 0) {
                    // Same fallback for country: the first loaded country's id.
                    countryId = ((RegestrationBean.Countries) countryList.get(0)).getCo_id();
                }

                // Build the sign-up payload object
                SignUpObject payload = new SignUpObject();
                payload.setEmail(emailField.getText().toString());
                payload.setBirthDate(birthDateText.getText().toString());
                payload.setSex(gender);
                payload.setPass1(passwordField.getText().toString());
                payload.setTel(phoneField.getText().toString());
                payload.setRegDate(dateStr);
                payload.setRegTime(timeStr);
                // The IP address comes from the application object cast in onCreate.
                payload.setIPaddress(appController.getIpAddress());
                payload.setCountryID(countryId);
                payload.setBankiId(selectedBankId);
                payload.setJobID(jobId);
                // Fixed device type and an empty device token are sent with every sign-up.
                payload.setDeviceType("1");
                payload.setDeviceToken("");
                payload.setNatID(natId);
                payload.setNationalCode(nationalCode);
                // userTypeId reflects the most recent radio change, not the branch checked above.
                // The two normally agree because the radio handlers set it.
                payload.setUserTypeID(userTypeId);

                // Gson serializes the SignUpObject's fields into the JSON body.
                String json = new Gson().toJson(payload);

                // Dispatch the registration request
                signUpTask = new ServiceCaller(
                        "https://www.city-portal.example/portal_publish/api/Account/NewAccount",
                        this, this.getApplicationContext(), this);
                // This activity is the listener, so the outcome arrives in codeBack: code 1 opens
                // the success dialog.
                signUpTask.signUp(json);

            } catch (Exception e) {
                // Any failure while building or sending, such as empty lookup lists, is only
                // printed, and the user sees nothing.
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a delete-account request using the current national ID field values.
     */
    public void deleteAccount() {
        // Build a minimal payload using only means of identification
        natId = natIdField.getText().toString().trim();
        // Always reads the national ID and ID number fields, whatever user type is selected, and
        // performs no emptiness checks.
        nationalCode = nationalIdNumberField.getText().toString().trim();

        // Only NatID and NationalCode are set, so every other field keeps the default SignUpObject
        // gives it.
        SignUpObject payload = new SignUpObject();
        payload.setNatID(natId);
        payload.setNationalCode(nationalCode);

        String json = new Gson().toJson(payload);
        DebugLog.log("json", json);

        // Uses a separate anonymous listener, so the result never reaches this activity's codeBack
        // and cannot trigger the success dialog.
        signUpTask = new ServiceCaller(
                "https://www.city-portal.example/portal_publish/api/Account/DeleteAccount ",
                this, this.getApplicationContext(), new OnRequestFinish() {
                    @Override
                    public void callback(JSONArray response, String tag) { }

                    // success or not, the server's message tells the user
                    @Override
                    public void codeBack(int code, String message) {
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    }
                }
        );
        // The same signUp call as registration, pointed at the delete endpoint.
        signUpTask.signUp(json);
    }

    // ── OnRequestFinish status callback ───────────────────────────────────────

    @Override
    public void codeBack(int code, String message) {
        // Code 1 opens the success dialog, which leads to the sign-in screen when dismissed. Any
        // other code toasts the server's message and leaves the form as it is.
        if (code == 1) {
            showSuccessDialog();
        } else {
            Toast.makeText(this.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    // ── Activity result ───────────────────────────────────────────────────────

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 4 is the one onClick uses for the calendar screen. Cancelled results, or
        // other codes, leave the date unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4 && resultCode == RESULT_OK) {
            // The calendar returns the date string under the "Date" extra. onClick later splits
            // that text on "/" when reopening the calendar.
            birthDateText.setText(data.getStringExtra("Date"));
            DebugLog.log("DATE", birthDateText.getText().toString());
            // Clears any error indicator on the date text once a date is chosen.
            birthDateText.setError(null);
        }
    }

    // ── Back press ────────────────────────────────────────────────────────────

    @Override
    public void onBackPressed() {
        // An open side menu is closed first, and the back press goes no further.
        if (sideMenu.isMenuOpen()) {
            DebugLog.log("isShown", "" + sideMenu.isMenuOpen());
            sideMenu.toggleMenu();
            return;
        }
        // Otherwise it returns to SignInUp_activity and finishes this one instead of popping back
        // through the stack.
        startActivity(new Intent(this.getApplicationContext(), SignInUp_activity.class));
        finish();
    }

    // ── RadioGroup change listener ─────────────────────────────────────────────

    /**
     * Shows/hides form sections based on which user-type radio button is selected.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // One listener serves the gender, user-type and identity-sub-type groups, chosen by the
        // group's view id.
        switch (radioGroup.getId()) {

            case R.id.sex:
                // Gender selection: 0 = male, 1 = female
                if (checkedId == R.id.male) {
                    // Any checked id other than male, including female, yields 1.
                    gender = 0;
                } else {
                    gender = 1;
                }
                break;

            case R.id.userTypeGroup:
                // Reset all input box backgrounds to normal style before applying new layout
                natIdBox.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style2));
                idNumberContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style2));
                passportContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style2));
                fileNumberContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style2));
                yearContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style2));
                typeDetailsRow.setVisibility(View.VISIBLE);

                // Each branch sets which rows are visible, the two label texts, idType and
                // userTypeId. userTypeId is the value later sent as UserTypeID.
                if (checkedId == R.id.userTypeCitizen) {
                    // Citizen: show sub-type selector + number fields
                    nationalIdOptions.setVisibility(View.VISIBLE);
                    numberRow.setVisibility(View.VISIBLE);
                    idTypeRow.setVisibility(View.VISIBLE);
                    passportRow.setVisibility(View.GONE);
                    foreignRow.setVisibility(View.GONE);
                    // If nationalIdRadio was not already checked, this also fires the
                    // identityTypeGroup case below, which sets idType "0" and userTypeId "1"
                    // again.
                    nationalIdRadio.setChecked(true);
                    idNumberLabel.setText("الرقم الوطني");
                    idDocumentLabel.setText("رقم الهوية");
                    idType = "0";
                    userTypeId = "1";

                } else if (checkedId == R.id.userTypeNationalID) {
                    // Serial number: no passport/foreign fields
                    nationalIdOptions.setVisibility(View.GONE);
                    numberRow.setVisibility(View.VISIBLE);
                    idTypeRow.setVisibility(View.VISIBLE);
                    passportRow.setVisibility(View.GONE);
                    foreignRow.setVisibility(View.GONE);
                    // Serial type: same rows as a national ID without the sub-type selector;
                    // userTypeId becomes "3".
                    idNumberLabel.setText("الرقم المتسلسل");
                    idDocumentLabel.setText("رقم الوثيقة");
                    idType = "1";
                    userTypeId = "3";

                } else if (checkedId == R.id.userTypeFileNumber) {
                    // File number: no passport/foreign fields
                    nationalIdOptions.setVisibility(View.GONE);
                    numberRow.setVisibility(View.VISIBLE);
                    idTypeRow.setVisibility(View.VISIBLE);
                    passportRow.setVisibility(View.GONE);
                    foreignRow.setVisibility(View.GONE);
                    // File number type reuses the ID number row with different labels; userTypeId
                    // becomes "4".
                    idNumberLabel.setText("رقم الملف");
                    idDocumentLabel.setText("رقم الوثيقة");
                    idType = "2";
                    userTypeId = "4";

                } else if (checkedId == R.id.userTypePersonalID) {
                    // Personal ID: hide the ID number row, show the passport row
                    nationalIdOptions.setVisibility(View.GONE);
                    // Personal ID hides the number row and shows the passport row. The birth year,
                    // not the number field, becomes nationalCode in submitForm.
                    numberRow.setVisibility(View.GONE);
                    idTypeRow.setVisibility(View.VISIBLE);
                    passportRow.setVisibility(View.VISIBLE);
                    foreignRow.setVisibility(View.GONE);
                    idNumberLabel.setText("الرقم الشخصي");
                    idDocumentLabel.setText("رقم الوثيقة");
                    // Moves the year spinner back to its first entry.
                    yearSpinner.setSelection(0);
                    idType = "3";
                    userTypeId = "5";
                }
                break;

            case R.id.identityTypeGroup:
                // Reset all input box backgrounds before applying sub-type layout
                natIdBox.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style2));
                idNumberContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style2));
                passportContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style2));
                fileNumberContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style2));
                yearContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style2));

                // National sub-type: shows the ID number row; userTypeId "1".
                if (checkedId == R.id.jordanianID) {
                    // Show national ID number row
                    numberRow.setVisibility(View.VISIBLE);
                    idTypeRow.setVisibility(View.VISIBLE);
                    passportRow.setVisibility(View.GONE);
                    foreignRow.setVisibility(View.GONE);
                    idNumberLabel.setText("الرقم الوطني");
                    idDocumentLabel.setText("رقم الهوية");
                    idType = "0";
                    userTypeId = "1";

                } else if (checkedId == R.id.foreignID) {
                    // Show foreign ID row
                    numberRow.setVisibility(View.GONE);
                    idTypeRow.setVisibility(View.VISIBLE);
                    passportRow.setVisibility(View.GONE);
                    foreignRow.setVisibility(View.VISIBLE);
                    idNumberLabel.setText("الرقم الوطني");
                    idDocumentLabel.setText("الرقم الوطني");
                    idType = "0";
                    userTypeId = "2";
                }
                break;
        }
    }

    // ── Click listener ────────────────────────────────────────────────────────

    @Override
    public void onClick(View view) {
        // Dispatches by the clicked view's id: the date box, the submit button or the delete
        // button.
        switch (view.getId()) {
            case R.id.dobContainer:
                // Open the custom calendar; pre-fill the selected date if one is already set
                Intent calendarIntent = new Intent(this.getApplicationContext(), CalendarActivity.class);
                if (!birthDateText.getText().toString().isEmpty()) {
                    // Expects the shown date as three "/"-separated integers in day, month, year
                    // order. They are passed to the calendar screen so it can open on the current
                    // value.
                    String[] parts = birthDateText.getText().toString().split("/");
                    calendarIntent.putExtra("day", Integer.parseInt(parts[0]));
                    calendarIntent.putExtra("month", Integer.parseInt(parts[1]));
                    calendarIntent.putExtra("year", Integer.parseInt(parts[2]));
                }
                // Request code 4 ties the reply to onActivityResult.
                startActivityForResult(calendarIntent, 4);
                break;

            case R.id.create_account:
                submitForm();
                break;

            case R.id.deleteAccount:
                // Attempt account deletion using the current field values as identifiers
                deleteAccount();
        }
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The insets callback is posted before the layout exists and runs
        // after setContentView. The static references and tasks are set up before findViews
        // registers listeners that use them.
        super.onCreate(savedInstanceState);

        // Make the root view fit the system windows after layout
        getWindow().getDecorView().post(() -> applyWindowInsets());
        // Applies light status-bar icons and the background colour as described in
        // setStatusBarStyle.
        setStatusBarStyle(this, true);

        setContentView(R.layout.sign_up_fragment_container);
        // The layout supplies its own header, so the support action bar is hidden.
        getSupportActionBar().hide();

        // These static references point at the current instance until another onCreate replaces
        // them.
        appContext = this;
        activity = this;

        // Keep the soft keyboard hidden
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The cast assumes the application class is AppController. submitForm reads the device IP
        // address from it.
        appController = (AppController) getApplicationContext();

        // Initialize email and username availability-check tasks
        emailCheckTask = new ServiceCaller(emailCheckUrl, this, this.getApplicationContext(), this);
        // Both availability tasks report to this activity, and callback separates their replies by
        // tag.
        usernameCheckTask = new ServiceCaller(usernameCheckUrl, this, this.getApplicationContext(), this);

        // A non-cancelable progress dialog built with the progress_message string.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(this.getResources().getString(R.string.progress_message));
        loadingDialog.setCancelable(false);

        // Preferences helper built on the application context.
        sessionStore = new UserPrefs(this.getApplicationContext());

        // Must follow setContentView, because findViews looks up views in the inflated layout.
        findViews();

    }

    // ── Start ─────────────────────────────────────────────────────────────────

    @Override
    protected void onStart() {
        // The help icon listener and side menu are rebuilt on every start, so sideMenu always
        // refers to the latest NavigationMenu.
        super.onStart();

        helpIcon = (ImageView) findViewById(R.id.helpIcon);
        sideMenu = new NavigationMenu(this.getApplicationContext(), this);
        sideMenu.initMenu();
        helpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sideMenu.showMenu();
            }
        });

        // Lookup endpoint for the country, bank and job lists.
        String url = "https://www.city-portal.example/portal_publish/api/account/prenew";
        // countryList survives stop and start, so once countries have loaded the lookup is not
        // requested again. If the reply had no countries, it is requested on every start.
        if (countryList.isEmpty()) {
            // The reply reaches callback with the "req" tag and is handed to populateLookups.
            new ServiceCaller(url, this, this.getApplicationContext(), this).sendBareRequest();
        }

    }

    // ── OnRequestFinish callbacks ───────────────────────────────────────────

    /**
     * Routes an API response by its tag: lookup data, email check or username check.
     *
     * @param response JSON array returned by the request.
     * @param tag      routing tag of the request.
     */
    @Override
    public void callback(JSONArray response, String tag) {

        // Each request's tag selects a handler, and each handled tag returns right away.
        DebugLog.log("CALLBACk",tag);

        if (tag.equals("req")) {
            populateLookups(response);return;}

        if (tag.equals("email")) {
            onEmailChecked(response);return;}

        if (tag.equals("username") ) {
            onUsernameChecked(response);return;}



        // Any other tag only has its index-1 status object inspected and logged. Code "1" logs
        // TRUE, and nothing is shown to the user.
        try {
            JSONObject obj = response.getJSONObject(1);
            if (obj.getString("Code").equals("1")) {
                DebugLog.log("TRUE", "TRUE");
            }
        } catch (Exception e) {
            DebugLog.log("ERROR", "" + e);
        }

    }

    /**
     * Parses the email-check JSON response and updates the email field UI accordingly.
     */
    public void onEmailChecked(JSONArray response) {
        // Reads the status object at index 1 of the reply.
        int code = 0;
        try {

            // A missing or malformed index 1 jumps to the catch before the progress bar is hidden,
            // so it stays visible.
            JSONObject obj = response.getJSONObject(1);
            DebugLog.log("Object", "" + obj);
            code = obj.getInt("Code");

            // The progress bar is swapped for the status icon whether the address was accepted or
            // rejected.
            emailProgress.setVisibility(View.GONE);
            emailStatusIcon.setVisibility(View.VISIBLE);

            // Code 1 means the address passed the server check: emailValid becomes TRUE and the
            // box gets edittext_style3. Any other code shows SubMessage under the field.
            if (code == 1) {
                emailValid = Boolean.TRUE;
                emailBox.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style3));
                emailErrorText.setVisibility(View.INVISIBLE);
            } else {
                emailValid = Boolean.FALSE;
                emailBox.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style));
                emailErrorText.setText(obj.getString("SubMessage"));
                emailErrorText.setVisibility(View.VISIBLE);
                // Tagging the field 0 lets its text watcher restore the normal background on the
                // next edit.
                emailField.setTag(0);
            }

        } catch (Exception e) {
            DebugLog.log("ERROR", "" + e);
        }
    }
    /**
     * Parses the username-check JSON response and updates the username field UI accordingly.
     */
    public void onUsernameChecked(JSONArray response) {
        // Same index-1 status parsing as onEmailChecked.
        int code = 0;
        try {

            JSONObject obj = response.getJSONObject(1);
            DebugLog.log("Object", "" + obj);
            code = obj.getInt("Code");

            // Unlike the email check, there is no status icon to reveal.
            usernameProgress.setVisibility(View.GONE);

            // Code 1 sets usernameValid and the accepted style. Any other code shows the server's
            // SubMessage.
            if (code == 1) {
                usernameValid = Boolean.TRUE;
                usernameBox.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style3));
                usernameErrorText.setVisibility(View.INVISIBLE);
            } else {
                usernameValid = Boolean.FALSE;
                usernameBox.setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_style));
                usernameErrorText.setText(obj.getString("SubMessage"));
                usernameErrorText.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            DebugLog.log("ERROR", "" + e);
        }
    }

    /**
     * Fills the country, bank and job spinners from the lookup response.
     */
    public void populateLookups(JSONArray response) {
        // Starting with empty arrays means a parse failure below leaves all three loops with zero
        // iterations, so nothing is added.
        JSONArray countries = new JSONArray();
        JSONArray banks = new JSONArray();
        JSONArray jobs = new JSONArray();

        try {

            // Expects response[0] to be an array of three arrays: countries at index 0, banks at 1
            // and jobs at 2.
            response.getJSONArray(0);
            countries = response.getJSONArray(0).getJSONArray(0);
            DebugLog.log("1", "" + countries);
            banks = response.getJSONArray(0).getJSONArray(1);
            DebugLog.log("2", "" + banks);
            jobs = response.getJSONArray(0).getJSONArray(2);
            DebugLog.log("3", "" + jobs);

        } catch (Exception e) {
            DebugLog.log("Error", "" + e);
        }
        // The adapter is rebuilt and reset on every iteration. The last one holds the whole list.
        // A malformed entry is logged and skipped without stopping the loop.
        for (int i = 0; i < countries.length(); i++) {

            // ── Populate country spinner ──────────────────────────────────────────
            try {
                RegestrationBean.Countries country = new RegestrationBean.Countries();
                country.setCo_id(countries.getJSONObject(i).getInt("co_id"));
                country.setCo_name(countries.getJSONObject(i).getString("co_name"));
                // Items are appended and the list is never cleared, so a second "req" reply would
                // add duplicates.
                countryList.add(country);
            } catch (Exception e) {
                DebugLog.log("ERROR", "" + e);
            }
            countryAdapter = new CountryAdapter(this.getApplicationContext(), countryList);
            countrySpinner.setAdapter(countryAdapter);
        }

        // Banks are read from the id, arbankname and website keys, with the same per-item skip on
        // error.
        for (int i = 0; i < banks.length(); i++) {


            try {
                RegestrationBean.Banks bank = new RegestrationBean.Banks();
                bank.setID(banks.getJSONObject(i).getInt("id"));
                bank.setArbankname(banks.getJSONObject(i).getString("arbankname"));
                bank.setWebsite(banks.getJSONObject(i).getString("website"));
                bankList.add(bank);
            } catch (Exception e) {
                DebugLog.log("ERROR", "" + e);
            }
            bankAdapter = new BankAdapter(this.getApplicationContext(), bankList);
            bankSpinner.setAdapter(bankAdapter);
        }

        // Jobs are read from job_id and job_name. The spinner's positions map straight onto
        // jobList.
        for (int i = 0; i < jobs.length(); i++) {
            try {
                RegestrationBean.Jobs job = new RegestrationBean.Jobs();
                job.setJob_id(jobs.getJSONObject(i).getInt("job_id"));
                job.setJob_name(jobs.getJSONObject(i).getString("job_name"));
                jobList.add(job);
            } catch (Exception e) {
                DebugLog.log("ERROR", "" + e);
            }
            jobAdapter = new JobAdapter(this.getApplicationContext(), jobList);
            jobSpinner.setAdapter(jobAdapter);
        }

        // Keep the soft keyboard hidden
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    /**
     * Ignored, so the previously recorded ids stay in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) { }



    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the list the spinner's adapter was built from. This holds because each
        // adapter wraps the same list in the same order.
        switch (parent.getId()) {
            case R.id.spinner_nationality: {
                // The country id comes from the selected position, not from the row id argument.
                countryId = ((RegestrationBean.Countries) countryList.get(position)).getCo_id();
                DebugLog.log("countryID", "" + countryId);
                break;

            }
            case R.id.spinner: {
                jobId = ((RegestrationBean.Jobs) jobList.get(position)).getJob_id();
                DebugLog.log("jobID", "" + jobId);
                break;
            }

            case R.id.banks: {
                // Replaces the 0 that submitForm would otherwise replace with the first bank's id.
                selectedBankId = ((RegestrationBean.Banks) bankList.get(position)).getID();
                DebugLog.log("bankID", "" + selectedBankId);
                break;
            }

            case R.id.spinner_year: {
                // Position 0 is "1940" and position 45 is "1985", following the list built in
                // findViews.
                birthYear = (String) yearList.get(position);
                DebugLog.log("yearStr", "" + birthYear);
                break;
            }


        }
    }
}
