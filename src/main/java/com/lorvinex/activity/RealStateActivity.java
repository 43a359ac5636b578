/*
 * Runs the real-estate lookup screen, which searches records in three ways: by a person's national
 * number and card id, by an owner's national number, or by a land location. The location is picked
 * through chained village, basin and sub-basin spinners, plus typed building, floor, flat and plot
 * values. Widgets, lists and selection numbers live in static fields so the static loaders and
 * listener classes can reach them, which means onCreate must bind them before any of that code
 * runs. Choosing a village requests its basins, and choosing a basin requests its sub-basins; the
 * chosen numbers are kept in villageNum, basinNum and subBasinNum and sent with the land search.
 * Search results are parsed into a list, and for a logged-in user a confirm checkbox leads to a
 * person check and a registration request, whose outcomes arrive through codeBack and callback.
 */
package com.lorvinex.activity;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.adapters.BasinAdapter;
import app.adapters.DistrictSpinnerAdapter;
import app.adapters.RealStateAdapter;
import app.adapters.SubBasinAdapter;
import app.adapters.VillageDetailAdapter;

import com.lorvinex.dialog.DialogFragmentClosed;
import app.dialog.InfoDialog;
import app.dialog.NoticeDialog;

import app.core.DebugLog;
import app.core.NavigationMenu;
import app.core.ServiceCaller;
import app.core.UserPrefs;

import com.lorvinex.interfaces.OnRequestFinish;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvinex.R;
import com.lorvinex.bean.CheckRealStateBean;
import com.lorvinex.bean.CheckRealStateDetailsBean;
import com.lorvinex.bean.LandChecksBean;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnRequestFinish so the person-check and registration ServiceCallers, which are built
 * with this activity as listener, can report back through callback and codeBack.
 */
public class RealStateActivity extends AppCompatActivity implements OnRequestFinish {

    /**
     * The search click handler tests which search panel is visible and sends that panel's request.
     */
    Button searchButton;
    /**
     * Which of the three search panels is visible decides the request the search button sends;
     * confirmLayout only appears after a successful search for a logged-in user.
     */
    static RelativeLayout ownerSearchLayout, personSearchLayout, confirmLayout;
    static LinearLayout landSearchLayout, personResultLayout,  villageLayout;
    /**
     * Raw lists of LandChecksBean entries; the spinner listeners cast elements back to the
     * matching bean type and read them at spinner position minus one.
     */
    static ArrayList villageList, basinList, subBasinList;
    /**
     * Service endpoints: selectLandUrl serves the person search, searchNatUrl the owner search,
     * pieceTaxUrl the land search, the three tax URLs feed the chained spinners, and
     * checkPersonUrl and insertUserUrl serve the confirm and register steps.
     */
    String selectLandUrl = "https://portal.city-services.example/publish/api/Land/selectland";
    String searchNatUrl = "https://portal.city-services.example/publish/api/Land/SearchWithNat";
    static String checkPersonUrl = "https://portal.city-services.example/publish/api/Land/CheckPerson";
    static String villageTaxUrl = "https://portal.city-services.example/publish/api/Land/GetVillageTaxOfLand";
    static String basinTaxUrl = "https://portal.city-services.example/publish/api/Land/GetBasinTaxOfLand";
    static String subBasinTaxUrl = "https://portal.city-services.example/publish/api/Land/GetSubBasinTaxOfLand";

    String pieceTaxUrl = "https://portal.city-services.example/publish/api/Land/SelectPieceTaxOfLand";
    /**
     * Each spinner is re-bound whenever its list is reloaded, and its listener is replaced at the
     * same time.
     */
    static Spinner villageSpinner, basinSpinner, subBasinSpinner;
    /**
     * Selected location numbers, where 0 means nothing chosen; a change at a higher level resets
     * the lower ones to 0 so a stale basin or sub-basin is never sent with a new parent.
     */
    static int villageNum, basinNum, subBasinNum;
    static EditText natNumberInput, cardIdInput, fullNameInput, ownerNatNumberInput, buildingInput, floorInput, flatInput, plotInput;
    static LinearLayout listLayout;
    static Button sendButton;
    static ListView resultsList;
    /**
     * Search result beans; this list is replaced before each search and again at the start of each
     * parse, so rows never pile up across searches.
     */
    static ArrayList detailsList;
    /**
     * currentRequest is replaced on every spinner or search request, while personRequest and
     * registerRequest are built once in onCreate and then reused.
     */
    static ServiceCaller currentRequest, registerRequest, personRequest;
    static CheckBox confirmCheckBox;
    /**
     * Set to the activity itself in onCreate and handed to RealStateAdapter.
     */
    static Context appContext;

    static LinearLayout landSection, basinButtonsLayout, basinSection, subBasinSection, buildingSection, floorSection, flatSection;

    /**
     * Activity reference used by the static code as the owner for ServiceCallers and dialogs.
     */
    static Activity currentActivity;
    /**
     * Last parsed spinner response, kept so the catch blocks can still log its code; if parsing a
     * new response fails, it still holds the earlier one.
     */
    static JSONArray lastResponse;
    String insertUserUrl = "https://portal.city-services.example/publish/api/Land/InsertUser";
    /**
     * Tab bar: the tab for the visible panel is hidden and the other tabs are shown.
     */
    static TextView landTab, ownerTab, checkTab;
    /**
     * Decides whether the confirm row appears, and supplies the GUID sent with a registration.
     */
    static UserPrefs userSession;

    NavigationMenu sideMenu;
    ImageView menuButton;

    /**
     * قراءة قائمة الأحواض (Basins)
     */
    public static void loadBasins(String incomingData, Context incomingContext) {
        // Expects an array whose element 0 is the data rows and whose element 1 is a status object
        // with Code; rows are read only when Code is 1, otherwise the spinner is bound to an empty
        // list. The spinner is then bound and basinButtonsLayout shown.
        try {
            lastResponse = new JSONArray(incomingData);
            JSONArray dataArray = lastResponse.getJSONArray(0);
            JSONObject statusObj = lastResponse.getJSONObject(1);
            int statusCode = statusObj.getInt("Code");
            DebugLog.log("CODE", statusObj.getInt("Code") + "");

            // A fresh list is created on each call, so basins from a previously chosen village are
            // dropped.
            basinList = new ArrayList<>();
            if (statusCode == 1) {
                // نجاح
                for (int i = 0; i < dataArray.length(); i++) {
                    LandChecksBean.BasinBean basinBean = new LandChecksBean.BasinBean();
                    basinBean.setBasin_NUM(dataArray.getJSONObject(i).getInt("Basin_NUM"));
                    basinBean.setBasin_NAME(dataArray.getJSONObject(i).getString("Basin_NAME"));
                    basinList.add(basinBean);
                }
            }

            // The BasinAdapter is wrapped in DistrictSpinnerAdapter using the spinner_item layout;
            // the listener below skips position 0 and reads basinList at position - 1.
            BasinAdapter adapter = new BasinAdapter(incomingContext, basinList);
            basinSpinner.setPrompt("Choose");
            DistrictSpinnerAdapter adapterSpinner = new DistrictSpinnerAdapter(adapter, R.layout.spinner_item, incomingContext);
            basinSpinner.setAdapter(adapterSpinner);
            basinButtonsLayout.setVisibility(View.VISIBLE);

            basinSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Example: picking position 2 selects basinList.get(1). subBasinNum drops to 0
                    // until a new sub-basin is picked, and both numbers are sent as quoted
                    // strings.
                    if (position != 0) {
                        basinNum = ((LandChecksBean.BasinBean) basinList.get(position - 1)).getBasin_NUM();
                        subBasinNum = 0;
                        String payload = "{\"VILLAGE_NUM\":\"" + villageNum + "\",\"BASIN_NUMBER\":\"" + basinNum + "\"}";
                        // A new ServiceCaller replaces currentRequest on each basin choice.
                        currentRequest = new ServiceCaller(subBasinTaxUrl, currentActivity, currentActivity, null);
                        currentRequest.requestRealStateSubBasins(payload);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

        } catch (Exception e) {
            // Any parse or binding failure is only logged; the second read of Code from element 0
            // has its own catch, so nothing escapes this method.
            DebugLog.log("ERROR", e + "");
            try {
                DebugLog.log("CODE", lastResponse.getJSONObject(0).getInt("Code") + "");
            } catch (Exception e2) {
                DebugLog.log("ERROr", e2 + "");
            }
        }
    }

    /**
     * قراءة قائمة الأحواض الفرعية (Sub Basins)
     */
    public static void loadSubBasins(String incomingData, Context incomingContext) {
        // Uses the same response layout as loadBasins: it fills subBasinList from element 0 only
        // when Code in element 1 is 1, then binds the spinner and reveals the remaining land
        // fields.
        try {
            lastResponse = new JSONArray(incomingData);
            JSONArray dataArray = lastResponse.getJSONArray(0);
            JSONObject statusObj = lastResponse.getJSONObject(1);
            int statusCode = statusObj.getInt("Code");
            DebugLog.log("CODE", statusObj.getInt("Code") + "");

            subBasinList = new ArrayList<>();
            if (statusCode == 1) {
                for (int i = 0; i < dataArray.length(); i++) {
                    LandChecksBean.SubBasinBean subBasinBean = new LandChecksBean.SubBasinBean();
                    subBasinBean.setSubBasin_NUM(dataArray.getJSONObject(i).getInt("SubBasin_NUM"));
                    DebugLog.log("subBasinNum", dataArray.getJSONObject(i).getInt("SubBasin_NUM") + "");

                    subBasinBean.setSubBasin_NAME(dataArray.getJSONObject(i).getString("SubBasin_NAME"));
                    subBasinList.add(subBasinBean);
                }
            }
            // With no sub-basins, including when Code is not 1, subBasinNum stays 0 and the land
            // search sends "0" for it.
            if (subBasinList.size() == 0) {
                subBasinNum = 0;
            }

            SubBasinAdapter adapter = new SubBasinAdapter(incomingContext, subBasinList);
            subBasinSpinner.setPrompt("Choose");
            DistrictSpinnerAdapter adapterSpinner = new DistrictSpinnerAdapter(adapter, R.layout.spinner_item, incomingContext);
            subBasinSpinner.setAdapter(adapterSpinner);

            // إظهار الحقول التالية
            basinSection.setVisibility(View.VISIBLE);
            // Together with basinSection above, these sections are hidden again by a village
            // change and come back only once the sub-basins for a chosen basin have loaded.
            subBasinSection.setVisibility(View.VISIBLE);
            floorSection.setVisibility(View.VISIBLE);
            buildingSection.setVisibility(View.VISIBLE);
            flatSection.setVisibility(View.VISIBLE);

            subBasinSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 only logs, so subBasinNum keeps its earlier value if the user
                    // goes back to the first row.
                    if (position != 0) {
                        DebugLog.log("subBasinNum", ((LandChecksBean.SubBasinBean) subBasinList.get(position - 1)).getSubBasin_NUM() + "");
                        subBasinNum = ((LandChecksBean.SubBasinBean) subBasinList.get(position - 1)).getSubBasin_NUM();
                        DebugLog.log("SubBasinId", subBasinNum + "");
                    } else {
                        DebugLog.log("ELSE", "ELSE i = " + position);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

        } catch (Exception e) {
            DebugLog.log("ERROR", e + "");
            try {
                DebugLog.log("CODE", lastResponse.getJSONObject(0).getInt("Code") + "");
            } catch (Exception e2) {
                DebugLog.log("ERROr", e2 + "");
            }
        }
    }

    /**
     * Reads rows from element 0 and status from element 1. On Code 1 it hides every search panel,
     * shows the result list and binds a RealStateAdapter over beans built from the _NU keys.
     * Otherwise it shows a NoticeDialog with SubMessage. Any exception, such as a row missing one
     * of these keys, hands the same array to showLegacySearchResults.
     */
    public static void showSearchResults(JSONArray incomingData) {
        try {
            JSONArray dataArray = incomingData.getJSONArray(0);
            JSONObject statusObj = incomingData.getJSONObject(1);
            int statusCode = statusObj.getInt("Code");
            DebugLog.log("CODE", incomingData.getJSONObject(1).getInt("Code") + "");

            detailsList = new ArrayList<>();
            if (statusCode == 1) {
                if (personSearchLayout.getVisibility() == View.VISIBLE) {
                    personSearchLayout.setVisibility(View.GONE);
                }
                if (ownerSearchLayout.getVisibility() == View.VISIBLE) {
                    ownerSearchLayout.setVisibility(View.GONE);
                }
                if (landSearchLayout.getVisibility() == View.VISIBLE) {
                    landSearchLayout.setVisibility(View.GONE);
                }
                // A hidden listLayout is what onBackPressed treats as "results are showing".
                listLayout.setVisibility(View.GONE);
                villageLayout.setVisibility(View.GONE);
                landSection.setVisibility(View.GONE);
                resultsList.setVisibility(View.VISIBLE);
                for (int i = 0; i < dataArray.length(); i++) {
                    CheckRealStateDetailsBean item = new CheckRealStateDetailsBean();
                    if (landSearchLayout.getVisibility() == View.VISIBLE) {
                        item.setMUN_NU(Integer.parseInt(dataArray.getJSONObject(i).getString("MUN_NU")));
                    } else {
                        item.setMUN_NU(dataArray.getJSONObject(i).getInt("MUN_NU"));
                    }
                    item.setVILLAGE_NU(dataArray.getJSONObject(i).getInt("VILLAGE_NU"));
                    item.setBASIN_NU(dataArray.getJSONObject(i).getInt("BASIN_NU"));
                    item.setSUBBASIN_NU(dataArray.getJSONObject(i).getInt("SUBBASIN_NU"));
                    item.setSHEET_NU(dataArray.getJSONObject(i).getInt("SHEET_NU"));
                    item.setPLOT_NU(dataArray.getJSONObject(i).getInt("PLOT_NU"));
                    item.setBUILD_NU(dataArray.getJSONObject(i).getInt("BUILD_NU"));
                    item.setFLOOR_NU(dataArray.getJSONObject(i).getInt("FLOOR_NU"));
                    item.setFLAT_NU(dataArray.getJSONObject(i).getInt("FLAT_NU"));
                    // These three values are read as strings, while every other field is read as
                    // an int.
                    item.setNatNu(dataArray.getJSONObject(i).getString("NatNu"));
                    item.setX_unid(dataArray.getJSONObject(i).getString("x_unid"));
                    item.setStatusCode(dataArray.getJSONObject(i).getString("StatusCode"));
                    detailsList.add(item);

                }
                RealStateAdapter adapter = new RealStateAdapter(detailsList, appContext, currentActivity);
                resultsList.setAdapter(adapter);

                // The confirm row is offered only to a logged-in user.
                if (userSession.isLoggedIn()) {
                    if (userSession.isLoggedIn()) {
                        confirmLayout.setVisibility(View.VISIBLE);
                        confirmCheckBox.setVisibility(View.VISIBLE);
                        // The listener is replaced on every successful search. Ticking sends the
                        // person-search national number and the upper-cased card id through
                        // personRequest, with JSONObject.quote escaping the text. Unticking hides
                        // the person info and the send button.
                        confirmCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {

                                    String requestJson = "{\"NatNU\":" + JSONObject.quote(natNumberInput.getText().toString()) + ",\"CardID\":" + JSONObject.quote(cardIdInput.getText().toString().toUpperCase()) + "}";
                                    DebugLog.log("123", requestJson);
                                    personRequest.sendEncrypted(requestJson);
                                    personResultLayout.setVisibility(View.VISIBLE);
                                    sendButton.setVisibility(View.VISIBLE);

                                } else {
                                    personResultLayout.setVisibility(View.GONE);
                                    sendButton.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
            } else {
                // A Code other than 1 shows SubMessage in a dialog that cannot be cancelled, and
                // the search panels are left as they were.
                NoticeDialog dialog = new NoticeDialog(currentActivity, currentActivity);
                dialog.setMessage(incomingData.getJSONObject(1).getString("SubMessage"));
                dialog.setCancelable(false);
                dialog.show();
            }
        } catch (Exception e) {
            DebugLog.log("ERROR", e + "");
            // The fallback creates its own new detailsList, so rows added before the failure are
            // not repeated; panels already hidden by this method stay hidden.
            showLegacySearchResults(incomingData);


        }
    }

    /**
     * Parses the same response shape as showSearchResults, but the row keys are the _NUM and
     * BASIN_NUMBER style names. Fields that this format lacks are set to empty strings, and a
     * failure here is only logged, with no further fallback.
     */
    public static void showLegacySearchResults(JSONArray incomingData) {
        try {
            JSONArray dataArray = incomingData.getJSONArray(0);
            JSONObject statusObj = incomingData.getJSONObject(1);
            int statusCode = statusObj.getInt("Code");
            DebugLog.log("CODE", incomingData.getJSONObject(1).getInt("Code") + "");

            detailsList = new ArrayList<>();
            if (statusCode == 1) {
                if (personSearchLayout.getVisibility() == View.VISIBLE) {
                    personSearchLayout.setVisibility(View.GONE);
                }
                if (ownerSearchLayout.getVisibility() == View.VISIBLE) {
                    ownerSearchLayout.setVisibility(View.GONE);
                }
                if (landSearchLayout.getVisibility() == View.VISIBLE) {
                    landSearchLayout.setVisibility(View.GONE);
                }
                listLayout.setVisibility(View.GONE);
                villageLayout.setVisibility(View.GONE);
                landSection.setVisibility(View.GONE);
                resultsList.setVisibility(View.VISIBLE);
                for (int i = 0; i < dataArray.length(); i++) {
                    CheckRealStateDetailsBean item = new CheckRealStateDetailsBean();
                    if (landSearchLayout.getVisibility() == View.VISIBLE) {
                        item.setMUN_NU(Integer.parseInt(dataArray.getJSONObject(i).getString("MUN_NU")));
                    } else {
                        item.setMUN_NU(dataArray.getJSONObject(i).getInt("MUN_NUM"));
                    }
                    item.setVILLAGE_NU(dataArray.getJSONObject(i).getInt("VILLAGE_NUM"));
                    item.setBASIN_NU(dataArray.getJSONObject(i).getInt("BASIN_NUMBER"));
                    item.setSUBBASIN_NU(dataArray.getJSONObject(i).getInt("SUB_BASIN_NUMBER"));
                    item.setSHEET_NU(dataArray.getJSONObject(i).getInt("SHEET_NUM"));
                    item.setPLOT_NU(dataArray.getJSONObject(i).getInt("PLOT_NUM"));
                    item.setBUILD_NU(dataArray.getJSONObject(i).getInt("BUILD_NUM"));
                    item.setFLOOR_NU(dataArray.getJSONObject(i).getInt("FLOOR_NUM"));
                    item.setFLAT_NU(dataArray.getJSONObject(i).getInt("FLAT_NUM"));
                    // This format carries no national number, unid or status code, so empty
                    // strings stand in their place.
                    item.setNatNu("");
                    item.setX_unid("");
                    item.setStatusCode("");
                    detailsList.add(item);

                }
                RealStateAdapter adapter = new RealStateAdapter(detailsList, appContext, currentActivity);
                resultsList.setAdapter(adapter);

                if (userSession.isLoggedIn()) {
                    if (userSession.isLoggedIn()) {
                        confirmLayout.setVisibility(View.VISIBLE);
                        confirmCheckBox.setVisibility(View.VISIBLE);
                        confirmCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {

                                    String requestJson = "{\"NatNU\":" + JSONObject.quote(natNumberInput.getText().toString()) + ",\"CardID\":" + JSONObject.quote(cardIdInput.getText().toString().toUpperCase()) + "}";
                                    DebugLog.log("123", requestJson);
                                    personRequest.sendEncrypted(requestJson);
                                    personResultLayout.setVisibility(View.VISIBLE);
                                    sendButton.setVisibility(View.VISIBLE);

                                } else {
                                    personResultLayout.setVisibility(View.GONE);
                                    sendButton.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
            } else {
                NoticeDialog dialog = new NoticeDialog(currentActivity, currentActivity);
                dialog.setMessage(incomingData.getJSONObject(1).getString("SubMessage"));
                dialog.setCancelable(false);
                dialog.show();
            }
        } catch (Exception e) {
            // After a failure here the screen keeps whatever visibility changes were already
            // applied.
            DebugLog.log("ERROR2", e + "");
        }

    }

    /**
     * Fills villageList from element 0 when Code in element 1 is 1, then binds the village spinner
     * and installs the listener that starts the basin step.
     */
    public static void loadVillages(String incomingData, Context incomingContext) {
        try {
            // The list is created before parsing, so even when parsing fails villageList is a
            // non-null empty list; the land tab requests villages again whenever that list is
            // empty.
            villageList = new ArrayList<>();
            lastResponse = new JSONArray(incomingData);
            JSONArray dataArray = lastResponse.getJSONArray(0);
            JSONObject statusObj = lastResponse.getJSONObject(1);
            int statusCode = statusObj.getInt("Code");
            DebugLog.log("CODE", lastResponse.getJSONObject(1).getInt("Code") + "");

            if (statusCode == 1) {
                for (int i = 0; i < dataArray.length(); i++) {
                    LandChecksBean.VillageBean villageBean = new LandChecksBean.VillageBean();
                    villageBean.setVILLAGE_NUM(dataArray.getJSONObject(i).getInt("VILLAGE_NUM"));
                    villageBean.setVILLAGE_NAME(dataArray.getJSONObject(i).getString("VILLAGE_NAME"));
                    villageList.add(villageBean);
                }
            }

            VillageDetailAdapter adapter = new VillageDetailAdapter(incomingContext, villageList);
            villageSpinner.setPrompt("Choose");
            DistrictSpinnerAdapter adapterSpinner = new DistrictSpinnerAdapter(adapter, R.layout.spinner_item, incomingContext);
            villageSpinner.setAdapter(adapterSpinner);

            villageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    if (position != 0) {
                        // Picking the village already chosen does nothing. A different village
                        // clears the typed building, floor, owner number, flat and plot fields,
                        // hides the dependent sections, resets basinNum and subBasinNum to 0, and
                        // requests that village's basins.
                        if (villageNum != ((LandChecksBean.VillageBean) villageList.get(position - 1)).getVILLAGE_NUM()) {
                            basinSection.setVisibility(View.GONE);
                            buildingInput.setText("");
                            floorInput.setText("");
                            ownerNatNumberInput.setText("");
                            flatInput.setText("");
                            plotInput.setText("");
                            subBasinSection.setVisibility(View.GONE);
                            buildingSection.setVisibility(View.GONE);
                            floorSection.setVisibility(View.GONE);
                            flatSection.setVisibility(View.GONE);
                            villageNum = ((LandChecksBean.VillageBean) villageList.get(position - 1)).getVILLAGE_NUM();
                            basinNum = 0;
                            subBasinNum = 0;
                            // Example: village 12 gives the body {"VILLAGE_NUM":"12"}, with the
                            // number sent as a string.
                            String requestJson = "{\"VILLAGE_NUM\":\"" + villageNum + "\"}";
                            currentRequest = new ServiceCaller(basinTaxUrl, currentActivity, currentActivity, null);
                            currentRequest.requestRealStateBasins(requestJson);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

        } catch (Exception e) {
            DebugLog.log("ERROR", e + "");
            try {
                DebugLog.log("CODE", lastResponse.getJSONObject(0).getInt("Code") + "");
            } catch (Exception e2) {
                DebugLog.log("ERROr", e2 + "");
            }
        }
    }
    /**
     * Shows a non-cancelable dialog with the cancelled icon and a transparent window background;
     * when it is dismissed, BaseActivity is started, and this activity is not finished here.
     */
    public static void showSessionExpired(String message) {
        DialogFragmentClosed dialog = new DialogFragmentClosed(currentActivity, R.drawable.cancelled, message, currentActivity);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // The dismiss listener is attached after show(), but it is only used when the dialog
        // closes, so it still fires.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Intent intent = new Intent(currentActivity, BaseActivity.class);
                currentActivity.startActivity(intent);
            }
        });
    }

    /**
     * Through UPSIDE_DOWN_CAKE this sets the status-bar icon style and paints the status bar
     * white. On later releases it sets the icon style, paints the decor view white, and hides and
     * then shows the status bars through the platform controller when one is present.
     */
    public static void setStatusBarStyle(Activity activity, boolean isLight) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        if (isLegacyApi()) {
            WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(isLight);
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.white));
            return;
        }

        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decorView);
        controller.setAppearanceLightStatusBars(isLight);
        decorView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        WindowInsetsController insetsController = window.getInsetsController();
        if (insetsController != null) {
            insetsController.hide(WindowInsets.Type.statusBars());
            insetsController.show(WindowInsets.Type.statusBars());
        }
    }

    /**
     * True for every SDK level up to and including UPSIDE_DOWN_CAKE.
     */
    private static boolean isLegacyApi() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    /**
     * Marks the root view of the content layout to fit system windows and asks for insets to be
     * applied again; if there is no child yet, it does nothing.
     */
    private void fitContentToSystemBars() {
        ViewGroup content = findViewById(android.R.id.content);
        if (content.getChildCount() <= 0) {
            return;
        }
        View child = content.getChildAt(0);
        child.setFitsSystemWindows(true);
        child.requestApplyInsets();
    }

    /**
     * Looks at the status object in element 1. Code 1 shows an InfoDialog with SubMessage, and
     * Code -10 shows the session-expired dialog. Any other code shows a NoticeDialog, and any JSON
     * failure is only logged.
     */
    @Override
    public void callback(JSONArray response, String Screen) {

        try {
            JSONObject jsonobject = response.getJSONObject(1);
            int Result = jsonobject.getInt("Code");
            if (Result == 1) {
                InfoDialog dialog = new InfoDialog(this, RealStateActivity.this);
                dialog.setMessage(jsonobject.getString("SubMessage"));
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface arg0) {
                    }
                });
                // A failing show() is logged instead of thrown, so the callback always returns
                // normally.
                try {
                    dialog.show();
                } catch (Exception e) {
                    DebugLog.log("ERROR_THREAD", e + "");
                }
            } else if (Result == -10) {
                // The message is SubMessage, a space, then RemainingTime from the first data row;
                // for example, "Expired" and "5" become "Expired 5".
                showSessionExpired(response.getJSONObject(1).getString("SubMessage") + " " + response.getJSONArray(0).getJSONObject(0).getString("RemainingTime"));
            } else {

                NoticeDialog dialog = new NoticeDialog(this, RealStateActivity.this);
                dialog.setMessage(jsonobject.getString("SubMessage"));
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface arg0) {
                    }
                });
                try {
                    dialog.show();
                } catch (Exception e) {
                    DebugLog.log("ERROR_THREAD", e + "");
                }
            }
        } catch (Exception e) {
            DebugLog.log("ERROR", e + "");
        }


    }

    /**
     * On status 1 the message text is written into fullNameInput, which the send button later
     * includes as FullName; any other status shows the message in a NoticeDialog.
     */
    @Override
    public void codeBack(int statusCode, String responseMessage) {

        if (statusCode == 1) {

            DebugLog.log("1", responseMessage);
            fullNameInput.setText(responseMessage);

        } else {

            NoticeDialog dialog = new NoticeDialog(this, RealStateActivity.this);
            dialog.setMessage(responseMessage);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            try {
                dialog.show();
            } catch (Exception e) {
                DebugLog.log("ERROR_THREAD", e + "");
            }

        }


    }

    /**
     * Back first closes an open side menu. If results are showing (listLayout hidden), it restores
     * the search form with the person panel active. Only when the form is already showing does it
     * finish the activity.
     */
    @Override
    public void onBackPressed() {
        if (sideMenu.isMenuOpen()) {
            DebugLog.log("isShown", sideMenu.isMenuOpen() + "");
            sideMenu.toggleMenu();
        } else if (listLayout.getVisibility() == View.GONE) {
            listLayout.setVisibility(View.VISIBLE);
            personSearchLayout.setVisibility(View.VISIBLE);
            landSection.setVisibility(View.VISIBLE);
            villageLayout.setVisibility(View.VISIBLE);
            resultsList.setVisibility(View.GONE);
            // If the box was ticked, clearing it triggers the listener's unticked branch, which
            // also hides the person info and the send button.
            confirmCheckBox.setChecked(false);
            confirmCheckBox.setVisibility(View.GONE);
            confirmLayout.setVisibility(View.GONE);
            // The tabs are reset to match the person panel that was just made visible.
            landTab.setVisibility(View.VISIBLE);
            ownerTab.setVisibility(View.VISIBLE);
            checkTab.setVisibility(View.GONE);
        } else {

            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posting to the decor view delays the fitting until after setContentView below has added
        // the layout.
        getWindow().getDecorView().post(this::fitContentToSystemBars);
        setStatusBarStyle(this, true);
        setContentView(R.layout.fragment_real_state);
        getSupportActionBar().hide();
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        userSession = new UserPrefs(getApplicationContext());

        // Static references to this instance must be set before any loader, listener or dialog in
        // the static code runs.
        appContext = this;
        resultsList = findViewById(R.id.realStateListView2);
        menuButton = findViewById(R.id.menuBtn);
        sideMenu = new NavigationMenu(getApplicationContext(), this);
        sideMenu.initMenu();
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sideMenu.showMenu();
            }
        });
        detailsList = new ArrayList<>();
        currentActivity = this;
        sendButton = findViewById(R.id.sendRegisaterationBtn);
        searchButton = findViewById(R.id.searchBtn);
        confirmCheckBox = findViewById(R.id.confirmCheckbox);
        personResultLayout = findViewById(R.id.personInfo);
        listLayout = findViewById(R.id.listLayout);
        villageLayout = findViewById(R.id.villageSection);
        confirmLayout = findViewById(R.id.confirmLayout);
        fullNameInput = findViewById(R.id.fullNameInput);
        personSearchLayout = findViewById(R.id.personSection);
        landSection = findViewById(R.id.landDetailRls);
        landSearchLayout = findViewById(R.id.landSection);
        ownerNatNumberInput = findViewById(R.id.ownerNatInput);
        basinSection = findViewById(R.id.basinSection);
        subBasinSection = findViewById(R.id.subBasinSection);
        floorSection = findViewById(R.id.floorSection);
        buildingSection = findViewById(R.id.buildingSection);
        flatSection = findViewById(R.id.flatSection);
        flatInput = findViewById(R.id.flatInput);
        floorInput = findViewById(R.id.floorInput);
        villageSpinner = findViewById(R.id.villageSpinner);
        basinSpinner = findViewById(R.id.basinSpinner);
        subBasinSpinner = findViewById(R.id.SubBasinSpinner);
        buildingInput = findViewById(R.id.buildingInput);
        // The lists start empty, so the first tap on the land tab requests the villages.
        basinList = new ArrayList<>();
        villageList = new ArrayList<>();
        subBasinList = new ArrayList<>();
        // Starting at 0 means the first selection of any village with a nonzero number counts as a
        // change and requests its basins.
        villageNum = 0;
        plotInput = findViewById(R.id.plotInput);
        basinButtonsLayout = findViewById(R.id.basinButtons);
        checkTab = findViewById(R.id.checkTab);
        ownerTab = findViewById(R.id.fullNameTab);
        landTab = findViewById(R.id.landTab);
        // Hides the other panels, shows the land panel and hides its own tab; villages are fetched
        // only while villageList is empty, so an earlier successful load is reused.
        landTab.setOnClickListener((v) -> {
            if (ownerSearchLayout.getVisibility() == View.VISIBLE) {
                ownerSearchLayout.setVisibility(View.GONE);
            }
            if (personSearchLayout.getVisibility() == View.VISIBLE) {
                personSearchLayout.setVisibility(View.GONE);
            }
            landSearchLayout.setVisibility(View.VISIBLE);
            landTab.setVisibility(View.GONE);
            ownerTab.setVisibility(View.VISIBLE);
            checkTab.setVisibility(View.VISIBLE);
            if (villageList.size() == 0) {
                currentRequest = new ServiceCaller(villageTaxUrl, currentActivity, getApplicationContext(), null);
                currentRequest.requestRealStateVillages();
            }

        });
        // Shows the owner search panel and hides the other two panels and the owner tab.
        ownerTab.setOnClickListener((v) -> {
            if (landSearchLayout.getVisibility() == View.VISIBLE) {
                landSearchLayout.setVisibility(View.GONE);
            }
            if (personSearchLayout.getVisibility() == View.VISIBLE) {
                personSearchLayout.setVisibility(View.GONE);
            }
            ownerSearchLayout.setVisibility(View.VISIBLE);
            landTab.setVisibility(View.VISIBLE);
            ownerTab.setVisibility(View.GONE);
            checkTab.setVisibility(View.VISIBLE);
        });
        // Shows the person search panel and hides the other two panels and its own tab.
        checkTab.setOnClickListener((v) -> {
            if (ownerSearchLayout.getVisibility() == View.VISIBLE) {
                ownerSearchLayout.setVisibility(View.GONE);
            }
            if (landSearchLayout.getVisibility() == View.VISIBLE) {
                landSearchLayout.setVisibility(View.GONE);
            }
            personSearchLayout.setVisibility(View.VISIBLE);
            landTab.setVisibility(View.VISIBLE);
            ownerTab.setVisibility(View.VISIBLE);
            checkTab.setVisibility(View.GONE);
        });
        // Bound after the tab listeners are created, which is fine because those listeners only
        // read it when clicked.
        ownerSearchLayout = findViewById(R.id.ownerSection);
        ownerNatNumberInput = findViewById(R.id.ownerNatInput);
        landSection = findViewById(R.id.landDetailRls);
        // Both callers report to this activity; personRequest is reused by the confirm checkbox
        // and registerRequest by the send button.
        personRequest = new ServiceCaller(checkPersonUrl, currentActivity, appContext, this);
        registerRequest = new ServiceCaller(insertUserUrl, this, getApplicationContext(), this);
        // Builds the registration body from the national number, the upper-cased card id, the
        // session GUID and the full name (filled in by codeBack), then sends it through
        // registerRequest.
        sendButton.setOnClickListener((v) -> {

            String requestJson = "{\"NatNu\":" + JSONObject.quote(natNumberInput.getText().toString()) + ",\"CardID\":" + JSONObject.quote(cardIdInput.getText().toString().toUpperCase()) + ",\"UserGuidID\":\"" + userSession.getGuid() + "\",\"FullName\":" + JSONObject.quote(fullNameInput.getText().toString()) + "}";


            registerRequest.sendAndRelay(requestJson);

        });
        // Bound here, after the listeners that read them; those listeners run only on user action,
        // by which time these fields are set.
        natNumberInput = findViewById(R.id.fullNameNumberInput);
        cardIdInput = findViewById(R.id.cardIdNumberInput);
        // Each panel is tested on its own. Because every tab hides the other two panels, normally
        // only one is visible and only one request goes out per click.
        searchButton.setOnClickListener((v) -> {

            if (personSearchLayout.getVisibility() == View.VISIBLE) {
                // The person search needs both the national number and the card id; if either is
                // empty a long toast is shown and nothing is sent.
                if (natNumberInput.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "يرجى تعبئة الرقم الوطني", Toast.LENGTH_LONG).show();
                } else if (cardIdInput.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "يرجى تعبئة رقم الهوية", Toast.LENGTH_LONG).show();
                } else {
                    // The keyboard is closed only when some view holds focus.
                    View view = this.getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    detailsList = new ArrayList<>();
                    // The body comes from Gson serializing CheckRealStateBean, so its JSON key
                    // names follow that bean's fields.
                    CheckRealStateBean request = new CheckRealStateBean();
                    currentRequest = new ServiceCaller(selectLandUrl, this, getApplicationContext(), null);
                    request.setCardID(cardIdInput.getText().toString().toUpperCase());
                    request.setNatNU(natNumberInput.getText().toString());
                    Gson gson = new Gson();
                    String requestJson = gson.toJson(request);
                    DebugLog.log("json", requestJson);

                    currentRequest.loadRealStates(requestJson);
                }
            }
            if (ownerSearchLayout.getVisibility() == View.VISIBLE) {
                // The owner search needs a national number; if it is empty, a long toast is shown
                // and nothing is sent.
                if (ownerNatNumberInput.getText().toString().equals("")) {

                    Toast.makeText(getApplicationContext(), "يرجى تعبئة الرقم الوطني للمنشأة أو رقم المالك", Toast.LENGTH_LONG).show();
                } else {
                    View view = this.getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    detailsList = new ArrayList<>();
                    currentRequest = new ServiceCaller(searchNatUrl, this, getApplicationContext(), null);

                    String requestJson = "{\"NatNu\":" + JSONObject.quote(ownerNatNumberInput.getText().toString()) + "}";
                    DebugLog.log("json", requestJson);
                    currentRequest.loadRealStates(requestJson);
                }
            }
            // The land search has no input checks, and levels not chosen are sent as "0". Example:
            // village 12, basin 3, no sub-basin and building "7" give
            // {"VILLAGE_NUM":"12","BASIN_NUMBER":"3","SUB_BASIN_NUMBER":"0","BUILD_NUM":"7",...},
            // followed by a trailing newline.
            if (landSearchLayout.getVisibility() == View.VISIBLE) {
                String requestJson = "{\"VILLAGE_NUM\":\"" + villageNum + "\"," +
                        "\"BASIN_NUMBER\":\"" + basinNum + "\"," +
                        "\"SUB_BASIN_NUMBER\":\"" + subBasinNum + "\"," +
                        "\"BUILD_NUM\":" + JSONObject.quote(buildingInput.getText().toString()) + "," +
                        "\"FLOOR_NUM\":" + JSONObject.quote(floorInput.getText().toString()) + "," +
                        "\"FLAT_NUM\":" + JSONObject.quote(flatInput.getText().toString()) + "," +
                        "\"PLOT_NUM\":" + JSONObject.quote(plotInput.getText().toString()) + "}\n";
                DebugLog.log("Json", requestJson);
                // A new caller replaces currentRequest for each land search.
                currentRequest = new ServiceCaller(pieceTaxUrl, this, getApplicationContext(), null);
                currentRequest.loadRealStates(requestJson);
            }
        });

    }


}
