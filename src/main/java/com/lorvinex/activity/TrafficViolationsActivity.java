/*
 * Drives a screen where the user enters a vehicle code, vehicle number and registration number,
 * checks them against a remote service, and can optionally register the car. A tap on the check or
 * add button validates the three fields in a fixed order, then serializes a bean with Gson and
 * hands it to a ServiceCaller. The static parseResponse turns a JSON reply into ticket and note
 * lists and binds them to a CheckCarsAdapter, or shows a message. Views, result lists and the
 * session live in static fields set by onCreate and initViews, so those must run before any reply
 * is parsed. The back key steps from the side menu to the results to closing the screen, and
 * codeBack shows a message in a dialog chosen by its code.
 */
package com.lorvinex.activity;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.adapters.CheckCarsAdapter;

import app.dialog.InfoDialog;
import com.lorvinex.dialog.DialogFragmentClosed;

import app.core.DebugLog;
import app.core.UserPrefs;
import app.core.ServiceCaller;
import app.core.NavigationMenu;

import com.lorvinex.interfaces.OnAddListener;

import app.dialog.NoticeDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvinex.R;
import com.lorvinex.bean.AddCarsBean;
import com.lorvinex.bean.CheckCarsBean;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * codeBack below comes from OnAddListener, so the activity itself can be handed to a ServiceCaller
 * as that listener.
 */
public class TrafficViolationsActivity extends AppCompatActivity implements
        View.OnClickListener, OnAddListener {

    EditText vehicleCodeInput;
    EditText vehicleNumberInput;
    EditText regNumberInput;
    EditText carOwnerInput;
    /**
     * Last parsed reply and the data array picked from it; each parseResponse call overwrites
     * them, and data keeps its old value if neither element can be read as an array.
     */
    static JSONArray response, data;
    /**
     * These views are static so the static parseResponse and showNotesOptions can reach them;
     * initViews reassigns them for each new instance, so they point at the most recently created
     * screen.
     */
    static Button checkButton;
    static Button addCarButton;
    static RelativeLayout vehicleCodeLayout, vehicleNumberLayout,
            regNumberLayout, extrasLayout;
    static ListView ticketList;
    static CheckCarsAdapter ticketAdapter;
    /**
     * Ticket beans and note beans that parseResponse appends to; a check tap replaces them with
     * new empty lists so one reply's results are not added to the last one's.
     */
    static ArrayList tickets;
    static ArrayList notes;
    ImageView helpImage;
    /**
     * Sum of EPAY_TKT_AMT over the parsed tickets; zeroed on each check tap and only increased
     * inside parseResponse.
     */
    public static double totalAmount;
    static LinearLayout notesContainer;
    /**
     * Code and number from the last check tap that passed validation, copied just before the
     * request is sent.
     */
    public static String vehicleCode, vehicleNumber;
    static LinearLayout footerLayout, formLayout;
    static CheckBox notesCheckBox;
    static Context appContext;
    static TextView messageText, noteText;
    /**
     * Owner of the dialog in showMessageAndExit and the context used to start BaseActivity; set in
     * onCreate.
     */
    static Activity currentActivity;
    static UserPrefs session;
    /**
     * Endpoints for the ticket check and for adding a car, assigned in initViews.
     */
    String checkUrl, insertUrl;
    NavigationMenu sideMenu;
    ServiceCaller apiClient;

    /**
     * Parses the JSON response of the server and shows the tickets and notes
     * it contains.
     */

    public static void parseResponse(String myJSON, Context context) {

        // A reply that is not a JSON array stops parsing here, with the error logged and nothing
        // on screen changed.
        try {
            response = new JSONArray(myJSON);
        } catch (Exception e) {
            DebugLog.log("ERROR", e + "");
            return;
        }
        // The data array is taken from the first element; if that is not an array, the second
        // element is tried instead.
        try {
            data = response.getJSONArray(0);
        } catch (Exception e) {
            try {
                data = response.getJSONArray(1);
            } catch (Exception e1) {
                DebugLog.log("ERROr", e1 + "");
            }
        } // end catchs

        try {

            DebugLog.log("CODE", response.getJSONObject(1).getInt("Code") + "");

            // The result code comes from the object in the second element; if that object or its
            // Code key is missing, the outer catch logs the error and nothing is shown.
            int resultCode = response.getJSONObject(1).getInt("Code");

            // Codes 1, 2 and 3 hide the form and footer and show the list; -1, -2 and -10 show a
            // message instead, and any other code leaves the screen unchanged.
            if (resultCode == 1 || resultCode == 2 || resultCode == 3) {

                // Result exists.

                formLayout.setVisibility(View.GONE);
                footerLayout.setVisibility(View.GONE);
                ticketList.setVisibility(View.VISIBLE);

                // data[0] is read for every success code, including 3, so a reply without it
                // throws here before any notes are read.
                JSONArray ticketListData = data.getJSONArray(0);

                // The note checkbox and extras area appear only when the session reports a
                // logged-in user.
                if (session.isLoggedIn()) {

                    // if the user is logged in, then show options for adding
                    // new notes.

                    showNotesOptions();
                }

                // Tickets are read for codes 1 and 2; each array element becomes one
                // CheckDetailsResponse, and a missing key throws and ends the parse before the
                // adapter is set.
                if (resultCode == 1 || resultCode == 2) {

                    for (int i = 0; i < ticketListData.length(); i++) {

                        CheckCarsBean.CheckDetailsResponse ticketData = new CheckCarsBean.CheckDetailsResponse();

                        ticketData.setTKT_DESC1(ticketListData.getJSONObject(i)
                                .getString("TKT_DESC1"));
                        ticketData.setTKT_NO(ticketListData.getJSONObject(i)
                                .getInt("TKT_NO"));

                        ticketData.setCURR_EDDITION(ticketListData
                                .getJSONObject(i).getString(
                                        "CURR_EDDITION"));
                        ticketData.setEPAY_TKT_AMT(ticketListData
                                .getJSONObject(i).getString(
                                        "EPAY_TKT_AMT"));
                        ticketData.setTKT_DATE(ticketListData.getJSONObject(i)
                                .getString("TKT_DATE"));

                        ticketData.setADDR_ROAD(ticketListData
                                .getJSONObject(i).getString(
                                        "ADDR_ROAD"));
                        ticketData.setGOV_NAME(ticketListData.getJSONObject(i)
                                .getString("GOV_NAME"));

                        ticketData.setECOLLECTION_NO(ticketListData
                                .getJSONObject(i).getString(
                                        "ECOLLECTION_NO"));
                        ticketData.setUN_ID(ticketListData.getJSONObject(i)
                                .getString("UN_ID"));

                        ticketData
                                .setTiketsNumber(ticketListData.getJSONObject(i)
                                        .getString(
                                                "TiketsNumber"));
                        ticketData.setNPR_IMAGE(ticketListData.getJSONObject(i)
                                .getString(
                                        "NPR_IMAGE"));

                        ticketData.setSMALL_IMAGE(ticketListData.getJSONObject(
                                i).getString(
                                "SMALL_IMAGE"));

                        ticketData.setINCIDENTID(ticketListData.getJSONObject(i)
                                .getString(
                                        "INCIDENTID"));

                        ticketData.setLtrx_coordinate(ticketListData
                                .getJSONObject(i)
                                .getString(
                                        "Ltrx_coordinate"));
                        ticketData.setLtry_coordinate(ticketListData
                                .getJSONObject(i)
                                .getString(
                                        "Ltry_coordinate"));
                        ticketData.setLtrref_no(ticketListData
                                .getJSONObject(i)
                                .getString(
                                        "Ltrref_no"));
                        ticketData.setMappath(ticketListData
                                .getJSONObject(i)
                                .getString(
                                        "Mappath"));
                        ticketData.setImgpath(ticketListData
                                .getJSONObject(i)
                                .getString(
                                        "Imgpath"));

                        // Amounts arrive as strings: for tickets with "150" and "75.5" the total
                        // grows by 225.5. A non-numeric amount throws before that ticket is added,
                        // and the outer catch stops the parse.
                        totalAmount += Double.parseDouble(ticketData
                                .getEPAY_TKT_AMT());

                        tickets.add(ticketData);

                    } // end for loop

                }

                // Notes are read from data[1] for codes 1 and 3; for code 3 the reply's SubMessage
                // is also shown under a " * " prefix.
                if (resultCode == 1 || resultCode == 3) {

                    if (resultCode == 3) {

                        noteText.setText(
                                " * "
                                        + response.getJSONObject(1).getString(
                                        "SubMessage"));
                        noteText.setVisibility(View.VISIBLE);
                    }

                    JSONArray notesData = data.getJSONArray(1);

                    for (int i = 0; i < notesData.length(); i++) {

                        CheckCarsBean.GeneralizationBean noteData = new CheckCarsBean.GeneralizationBean();

                        noteData.setNOTE_SER(notesData.getJSONObject(i).getInt(
                                "NOTE_SER"));
                        noteData.setNOTE(notesData.getJSONObject(i).getString(
                                "NOTE"));
                        noteData.setGOV_CODE(notesData.getJSONObject(i)
                                .getString("GOV_CODE"));
                        noteData.setNOT_CENTER_CODE(notesData.getJSONObject(i)
                                .getString(
                                        "NOT_CENTER_CODE"));
                        noteData.setCENTER_NAME(notesData.getJSONObject(i)
                                .getString(
                                        "CENTER_NAME"));
                        noteData.setUSER_ID(notesData.getJSONObject(i).getInt(
                                "USER_ID"));
                        noteData.setGOV_NAME(notesData.getJSONObject(i)
                                .getString("GOV_NAME"));
                        noteData.setENTRY_DATE(notesData.getJSONObject(i)
                                .getString(
                                        "ENTRY_DATE"));

                        // The note is appended only after all eight of its keys were read, so a
                        // partial note never reaches the list.
                        notes.add(noteData);
                    }
                }

                // create the adapter which will get the data and show it on the
                // list view
                ticketAdapter = new CheckCarsAdapter(tickets, notes,
                        context);
                // The adapter built just above wraps the same list objects, so for code 2 the
                // notes list is the one reset by the last check, which is empty unless something
                // else filled it.
                ticketList.setVisibility(View.VISIBLE);
                ticketList.setAdapter(ticketAdapter);

            } else {

                // -1 and -2 put SubMessage under the form, which stays visible; -10 joins
                // SubMessage and RemainingTime from the first object of the first array and shows
                // it in a dialog that opens BaseActivity.
                if (resultCode == -1 || resultCode == -2) {

                    // show the message in a TextView below the form.

                    messageText.setVisibility(View.VISIBLE);
                    messageText.setText(response.getJSONObject(1).getString(
                            "SubMessage"));
                } else if (resultCode == -10) {

                    // Show the message in a dialog.
                    showMessageAndExit(response.getJSONObject(1).getString(
                            "SubMessage")
                            + " "
                            + response.getJSONArray(0).getJSONObject(0)
                            .getString("RemainingTime"));
                }
            } // end else

        } catch (Exception e) {
            // Any failure from the code read, ticket or note parsing, or view updates ends up
            // here; items added before the failure stay in the lists but no new adapter is set.
            DebugLog.log("ERROR", e + "");

            try {
                DebugLog.log("CODE", response.getJSONObject(0).getInt("Code") + "");
            }catch (Exception e1) {
                DebugLog.log("ERROr", e1 + "");
            }
        }

    }

    /**
     * Shows the checkbox and the extras area and installs a checkbox listener, replacing any
     * listener from an earlier call; checking shows the note form and add button, unchecking hides
     * both.
     */
    public static void showNotesOptions() {

        notesCheckBox.setVisibility(View.VISIBLE);

        extrasLayout.setVisibility(View.VISIBLE);
        notesCheckBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton myCheckbox,
                                                 boolean checked) {
                        if (checked) {

                            // The user wants to add a new Note.

                            notesContainer.setVisibility(View.VISIBLE);
                            addCarButton.setVisibility(View.VISIBLE);

                        } else {
                            // The user does not want to add a new note

                            notesContainer.setVisibility(View.GONE);
                            addCarButton.setVisibility(View.GONE);
                        }
                    }
                });
    }

    // show the message in a dialog and open the base page when it is dismissed.
    public static void showMessageAndExit(String message) {

        // currentActivity is passed both as the dialog's context and as a further argument to
        // DialogFragmentClosed.
        Dialog dialog = new DialogFragmentClosed(currentActivity, R.drawable.ic_dialog_notice,
                message, currentActivity);

        // Cancelable, so the back key can close it; a cancel also dismisses, so the listener below
        // runs either way.
        dialog.setCancelable(true);
        // Replaces the default dialog window background with a transparent one, so only the
        // dialog's own layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // Set after show, the listener still runs on the later dismiss; it starts BaseActivity
        // without calling finish on this screen.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                Intent intent = new Intent(currentActivity, BaseActivity.class);

                currentActivity.startActivity(intent);
            }
        });

    }

    /**
     * isDark goes straight to setAppearanceLightStatusBars, so true asks for dark icons suited to
     * a light bar. On API 34 and lower the bar itself is painted white; on newer versions the
     * decor view background is painted white instead and the status bars are hidden and shown
     * again.
     */
    public static void setStatusBarStyle(Activity activity, boolean isDark) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();

        if (useLegacyInsets()) {

            WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(isDark);

            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.white));

        } else {
            new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(isDark);

            decorView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));

            WindowInsetsController insetsController = window.getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars());
                insetsController.show(WindowInsets.Type.statusBars());
            }
        }

    }

    /**
     * True for UPSIDE_DOWN_CAKE (API 34) and every lower level, so only newer versions take the
     * getInsetsController branch.
     */
    private static boolean useLegacyInsets() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    /**
     * Marks the first child of the content frame to fit system windows and asks for insets again;
     * if the frame has no child yet, nothing happens.
     */
    private void applyWindowInsets() {
        ViewGroup layout = findViewById(android.R.id.content);
        if (layout.getChildCount() > 0) {
            View rootView = layout.getChildAt(0);
            rootView.setFitsSystemWindows(true);
            rootView.requestApplyInsets();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Posted to the decor view so it runs after onCreate returns, when setContentView below
        // has already added the layout that applyWindowInsets needs.
        getWindow().getDecorView().post(this::applyWindowInsets);

        // Called before setContentView; it only touches the window and decor view, not the layout.
        setStatusBarStyle(this, true);
        setContentView(R.layout.traffic_violations);
        getSupportActionBar().hide();

        // session and currentActivity are static and must be set before any reply is parsed, since
        // parseResponse reads the session and showMessageAndExit uses the activity.
        session = new UserPrefs(getApplicationContext());
        currentActivity = this;
        helpImage = (ImageView) findViewById(R.id.hintButton);
        // create the menu.
        sideMenu = new NavigationMenu(
                getApplicationContext(), this);
        sideMenu.initMenu();
        // Tapping the hint image opens the side menu built just above.
        helpImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                sideMenu.showMenu();
            }
        });

        // initViews runs after setContentView because it looks up views in that layout.
        initViews();
    }

    /**
     * Sends the entered car to the server to be added.
     */
    public void submitCarRequest() {

        AddCarsBean carData = new AddCarsBean();

        // The user id comes from the session, and the registration number is written into both
        // P_reg_no and RegNum.
        carData.setUserID(session.getUserId());
        carData.setP_veh_code(vehicleCodeInput.getText().toString());
        carData.setP_veh_no(vehicleNumberInput.getText().toString());
        carData.setP_reg_no(regNumberInput.getText().toString());
        carData.setRegNum(regNumberInput.getText().toString());
        carData.setCarOwner(carOwnerInput.getText().toString());

        // Gson serializes the bean's fields into the JSON body sent to the server.
        Gson gson = new Gson();
        String jsonData = gson.toJson(carData);

        // A new ServiceCaller for insertUrl is built on each submit, with the activity, which
        // implements OnAddListener, as its last argument; apiClient is not used for inserts.
        ServiceCaller insertClient = new ServiceCaller(insertUrl,
                this, getApplicationContext(), null,
                this);
        insertClient.submitInsert(jsonData);
    }

    /**
     * Adds watchers to the code, number and registration fields that restore the normal wrapper
     * background as the user types in a field flagged by a failed validation; the owner field gets
     * none.
     */
    public void addTextWatchers() {

        vehicleCodeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

                // Until validation has set a tag, getTag() is null and equals throws; the catch
                // logs it and the background stays as is. The tag is never cleared, so after one
                // flag every keystroke resets the background.
                try {
                    if (vehicleCodeInput.getTag().equals(0)) {
                        vehicleCodeLayout.setBackground(getResources()
                                .getDrawable(R.drawable.textlayout_bg));
                    }
                } catch (Exception e) {
                    DebugLog.log("OnTextChange", e + "");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        vehicleNumberInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

                try {
                    // Same tag check as the code field, for the vehicle number wrapper.
                    if (vehicleNumberInput.getTag().equals(0)) {
                        vehicleNumberLayout.setBackground(getResources()
                                .getDrawable(R.drawable.textlayout_bg));
                    }
                } catch (Exception e) {
                    DebugLog.log("OnTextChange", e + "");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        regNumberInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                try {

                    // Same tag check again, for the registration number wrapper.
                    if (regNumberInput.getTag().equals(0)) {
                        regNumberLayout.setBackground(getResources()
                                .getDrawable(R.drawable.textlayout_bg));
                    }
                } catch (Exception e) {
                    DebugLog.log("OnTextChange", e + "");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Finds every view and stores most of them in the static fields parseResponse relies on,
     * creates fresh result lists and the check client, then adds the text watchers, which use the
     * inputs and wrappers found here.
     */
    public void initViews() {

        vehicleCodeInput = (EditText) findViewById(R.id.codeInput);
        vehicleNumberInput = (EditText) findViewById(R.id.vehicleNumberInput);
        regNumberInput = (EditText) findViewById(R.id.regNumberInput);
        carOwnerInput = (EditText) findViewById(R.id.carOwnerInput);

        // Focus starts on the vehicle number field rather than the code field.
        vehicleNumberInput.requestFocus();

        extrasLayout = (RelativeLayout) findViewById(R.id.extrasLayout);

        checkButton = (Button) findViewById(R.id.checkButton);
        addCarButton = (Button) findViewById(R.id.addCarButton);
        // Both buttons share onClick, which tells them apart by comparing the clicked view to
        // these fields.
        addCarButton.setOnClickListener(this);

        checkButton.setOnClickListener(this);

        vehicleCodeLayout = (RelativeLayout) findViewById(R.id.vehicleCodeWrapper);
        vehicleNumberLayout = (RelativeLayout) findViewById(R.id.vehicleNumberWrapper);
        regNumberLayout = (RelativeLayout) findViewById(R.id.regNumberWrapper);

        formLayout = (LinearLayout) findViewById(R.id.formContainer);

        footerLayout = (LinearLayout) findViewById(R.id.footerLayout);

        noteText = (TextView) findViewById(R.id.noteText);

        messageText = (TextView) findViewById(R.id.messageText);

        // Empty lists exist from the start so a parse has lists to append to even before the first
        // check tap.
        tickets = new ArrayList<>();

        notes = new ArrayList<>();

        ticketList = (ListView) findViewById(R.id.ticketList);

        notesContainer = (LinearLayout) findViewById(R.id.addNoteFormContainer);

        notesCheckBox = (CheckBox) findViewById(R.id.addNewNoteCB);

        appContext = this;

        checkUrl = "https://api.city.example/publish/api/Cars/CheckCarTicketsAndNotes";
        insertUrl = "https://api.city.example/publish/api/Cars/InsertCars";

        // The check client is created once per screen with checkUrl and reused by every check tap.
        apiClient = new ServiceCaller(checkUrl, this,
                getApplicationContext(), null);

        addTextWatchers();

    }

    /**
     * Compares v against the static button fields, so it depends on initViews having set them for
     * this instance.
     */
    @Override
    public void onClick(View v) {

        if (v == checkButton) {
            // The check button is clicked.

            // resetting any previously shown data.

            tickets = new ArrayList<>();

            notes = new ArrayList<>();

            // totalAmount is zeroed together with the lists so the sum covers only the next
            // reply's tickets.
            TrafficViolationsActivity.totalAmount = 0;

            // This reset runs before validation, so even a tap that fails validation hides the
            // list and the earlier message.
            messageText.setVisibility(View.GONE);
            ticketList.setVisibility(View.GONE);

            // vehicle code, vehicle number and registration number are
            // required.
            if (vehicleCodeInput.getText().toString().equals("")) {

                // Only the first failing field is flagged: its wrapper turns red, its tag becomes
                // 0 for the text watcher, it takes focus and a toast explains the problem. Empty
                // means exactly "", so a field of spaces passes this check.
                vehicleCodeLayout.setBackground(getResources().getDrawable(
                        R.drawable.red_textlayout_bg));

                vehicleCodeInput.setTag(0);
                vehicleCodeInput.requestFocus();

                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.car_code_message), Toast.LENGTH_LONG)
                        .show();
            } else if (vehicleNumberInput.getText().toString().equals("")) {

                vehicleNumberLayout.setBackground(getResources().getDrawable(
                        R.drawable.red_textlayout_bg));

                vehicleNumberInput.setTag(0);
                vehicleNumberInput.requestFocus();

                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.car_number_message),
                        Toast.LENGTH_LONG).show();
            } else if (regNumberInput.getText().toString().equals("")) {
                regNumberInput.setTag(0);
                regNumberInput.requestFocus();
                regNumberLayout.setBackground(getResources().getDrawable(
                        R.drawable.red_textlayout_bg));
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.car_registration),
                        Toast.LENGTH_LONG).show();

            } else if (regNumberInput.getText().length() < 10) {
                // Registration needs at least 10 characters, spaces included: "123456789" fails
                // here while "1234567890" passes.
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.car_registration_min),
                        Toast.LENGTH_LONG).show();
                regNumberInput.setTag(0);
                regNumberInput.requestFocus();
                regNumberLayout.setBackground(getResources().getDrawable(
                        R.drawable.red_textlayout_bg));

            } else {
                // Hides the soft keyboard using the tapped button's window token.
                if (v != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // Clears and hides any note left by an earlier code 3 reply.
                noteText.setText("");
                noteText.setVisibility(View.GONE);

                // The static code and number are updated only once all four checks have passed.
                TrafficViolationsActivity.vehicleCode = vehicleCodeInput
                        .getText().toString();
                TrafficViolationsActivity.vehicleNumber = vehicleNumberInput
                        .getText().toString();

                CheckCarsBean inputData = new CheckCarsBean();

                inputData.setP_veh_code(vehicleCodeInput.getText().toString());
                inputData.setP_veh_no(vehicleNumberInput.getText().toString());
                inputData.setP_reg_no(regNumberInput.getText().toString());

                // The key is fixed to "1" for every check request.
                inputData.setKey("1");

                Gson gson = new Gson();
                // The serialized bean is posted through the shared check client apiClient.
                String jsonData = gson.toJson(inputData);

                // post the request.

                apiClient.checkCarTickets(jsonData);

            } // end of else.

        } else if (v == addCarButton) {

            // Same four checks in the same order as the check branch, but earlier results are not
            // cleared first; only when all pass is the car submitted.
            if (vehicleCodeInput.getText().toString().equals("")) {

                vehicleCodeLayout.setBackground(getResources().getDrawable(
                        R.drawable.red_textlayout_bg));

                vehicleCodeInput.setTag(0);
                vehicleCodeInput.requestFocus();

                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.car_code_message), Toast.LENGTH_LONG)
                        .show();
            } else if (vehicleNumberInput.getText().toString().equals("")) {

                vehicleNumberLayout.setBackground(getResources().getDrawable(
                        R.drawable.red_textlayout_bg));

                vehicleNumberInput.setTag(0);
                vehicleNumberInput.requestFocus();

                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.car_number_message),
                        Toast.LENGTH_LONG).show();
            } else if (regNumberInput.getText().toString().equals("")) {
                regNumberInput.setTag(0);
                regNumberInput.requestFocus();
                regNumberLayout.setBackground(getResources().getDrawable(
                        R.drawable.red_textlayout_bg));
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.car_registration),
                        Toast.LENGTH_LONG).show();

            } else if (regNumberInput.getText().length() < 10) {
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.car_registration_min),
                        Toast.LENGTH_LONG).show();
                regNumberInput.setTag(0);
                regNumberInput.requestFocus();
                regNumberLayout.setBackground(getResources().getDrawable(
                        R.drawable.red_textlayout_bg));

            } else { // All are filled.

                // submit the data to server.

                submitCarRequest();
            }
        }

    }

    @Override
    public void onBackPressed() {

        // Back first closes an open side menu; otherwise, with results showing, it brings the form
        // back, and only with the form visible does it close the screen.
        if (sideMenu.isMenuOpen()) {

            DebugLog.log("isShown", sideMenu.isMenuOpen() + "");
            sideMenu.toggleMenu();

        } else {

            // A hidden form means results are on screen, since parseResponse hides the form when
            // it shows them.
            if (formLayout.getVisibility() == View.GONE) {

                formLayout.setVisibility(View.VISIBLE);
                footerLayout.setVisibility(View.VISIBLE);
                ticketList.setVisibility(View.GONE);
                // Unchecking runs the listener set by showNotesOptions, if one exists and the box
                // was checked, which hides the note form and add button before the box itself is
                // hidden.
                notesCheckBox.setChecked(false);
                notesCheckBox.setVisibility(View.GONE);

                extrasLayout.setVisibility(View.GONE);

            } else {
                finish();
            }
        }
    }

    @Override
    public void codeBack(int code, String message) {
        // Code 1 shows the message in an InfoDialog; any other code, including negative ones,
        // shows it in a NoticeDialog.
        if (code != 1) {

            NoticeDialog dialog = new NoticeDialog(TrafficViolationsActivity.this,this);

            dialog.setMessage(message);

            // The dismiss listener is empty, so closing the dialog leaves the screen as it was.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface arg0) {

                }
            });
            // Any exception from show is logged instead of being thrown out of codeBack.
            try {

                dialog.show();

            } // try
            catch (Exception e) {
                DebugLog.log("ERROR_THREAD", e + "");
            }

        } else {

            InfoDialog dialog = new InfoDialog(TrafficViolationsActivity.this, this);
            dialog.setMessage(message);

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface arg0) {

                }
            });

            try {

                // Same guarded show as in the other branch, for the info dialog.
                dialog.show();

            } // try
            catch (Exception e) {
                DebugLog.log("ERROR_THREAD", e + "");
            }
        }

    }
}
