/*
 * Shows the user's profile as an expandable list of four groups: cars, real estate, lands and
 * licenses. Each group's contents are fetched from the server the first time the group is clicked.
 * onCreate prepares the window, reads the user id from UserPrefs and calls initViews, which builds
 * empty lists, wraps them in one ListOfArrayListBean and hands them to ProfileExpandableAdapter.
 * onGroupClick starts a Volley POST for an empty group. That request's listener decrypts the
 * reply, fills the matching list or sets a static error flag, refreshes the adapter and dismisses
 * the shared progress dialog. Several lists, the flags, the adapter and the activity reference are
 * static, so the static resetState works on whichever instance last ran initViews.
 */
package com.lorvinex.activity;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.adapters.ProfileExpandableAdapter;

import com.lorvinex.dialog.AlertDelete;
import com.lorvinex.dialog.DialogFragment;

import com.lorvinex.interfaces.OnAddListener;
import com.lorvinex.interfaces.OnDeleteListener;

import app.core.AesCipher;
import app.core.ApiRequest;
import app.core.CryptoConfig;
import app.core.DebugLog;
import app.core.NavigationMenu;
import app.core.UserPrefs;

import com.lorvinex.AppController;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvinex.R;
import com.lorvinex.bean.ACK;
import com.lorvinex.bean.CarsBean;
import com.lorvinex.bean.GetRealStateProfileBean;
import com.lorvinex.bean.GuidIdBean;
import com.lorvinex.bean.ListOfArrayListBean;
import com.lorvinex.bean.SelectLandMyProfileBean;
import com.lorvinex.bean.SelectLicMyProfileBean;
import com.lorvinex.bean.UserID_Bean;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Serves as the list's group-click and group-expand listener, and is passed to the adapter as both
 * the add and the delete callback for its rows.
 */
public class MyProfileActivity extends AppCompatActivity implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupExpandListener, OnAddListener, OnDeleteListener {

    /**
     * Holds the last decrypted reply parsed by any of the four loaders; each listener overwrites
     * it, so it only describes the most recent response.
     */
    static JSONArray responseJson;
    /**
     * Groups handed to the adapter; it starts with the single bean from initViews, and each click
     * that fetches and each successful load append another bean.
     */
    ArrayList groups;
    ArrayList userIdList;
    /**
     * Although static, it is replaced by a fresh empty list on every initViews call, so a
     * recreated activity starts with no cars.
     */
    static ArrayList carsList;
    ArrayList licenseList;
    ArrayList landList;
    ArrayList realStateList;
    static Context appContext;
    static ExpandableListView expandableList;
    public static ProfileExpandableAdapter adapter;
    ListOfArrayListBean listOfLists;
    private List groupTitles;
    public static Activity activity;
    AesCipher cipher;
    ApiRequest request;
    UserPrefs storage;
    int userId;
    ImageView menuButton;
    NavigationMenu sideMenu;
    /**
     * Per-group failure flags set by the response listeners when the server code is not 1 or
     * parsing fails; resetState clears all four.
     */
    public static Boolean carsError = false, landError = false, licenseError = false, realStateError = false;

    /**
     * Code and message taken from the ACK object of the latest reply; for code -10 the message is
     * extended with the server's RemainingTime value.
     */
    public static int responseCode = 0;
    public static String responseMessage = "";
    ACK ackBean;
    ProgressDialog progressDialog;
    String carsUrl = "https://portal.example/api/Cars/SelectCars";
    String licenseUrl = "https://portal.example/api/Lic/SelectUserLic";
    String taxUrl = "https://portal.example/api/Tax/SelectPiece";
    String landUrl = "https://portal.example/api/Land/SelectUserNat";
    /**
     * lastResponse keeps the raw, still encrypted body of the latest reply, stored before any
     * decryption is attempted.
     */
    String userIdJson, lastResponse;
    /**
     * Position of the currently expanded group, -1 until the first expansion.
     */
    int expandedGroup = -1;

    /**
     * Collapses all four groups, clears the error flags and recreates the stored activity. Depends
     * on initViews having set expandableList and activity; before that both are null and the first
     * line throws NullPointerException.
     */
    public static void resetState() {
        expandableList.collapseGroup(0);
        expandableList.collapseGroup(1);
        expandableList.collapseGroup(2);
        expandableList.collapseGroup(3);
        carsError = false;
        landError = false;
        licenseError = false;
        realStateError = false;

        // recreate rebuilds the activity, so onCreate and initViews run again and every list
        // starts empty, which makes each group fetch anew on its next click.
        activity.recreate();
    }

    /**
     * isDark is passed straight to setAppearanceLightStatusBars, so true requests dark status-bar
     * icons over the white background set below.
     */
    public static void applyStatusBarStyle(Activity activity, boolean isDark) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();

        // Up to API 34 the status bar color itself is set to white; later releases take the other
        // branch, which paints the decor view white instead.
        if (needsLegacyInsets()) {
            WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(isDark);

            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.white));

            return;
        }

        new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(isDark);

        decorView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));

        // getInsetsController exists from API 30, and this branch runs only above API 34, so the
        // call is available; it may return null, hence the check.
        WindowInsetsController insetsController = window.getInsetsController();
        if (insetsController != null) {
            insetsController.hide(WindowInsets.Type.statusBars());
            insetsController.show(WindowInsets.Type.statusBars());
        }
    }

    /**
     * Builds a new map on each call with one content-type entry of text/html; the body sent with
     * it is the cipher output string.
     */
    public static Map createHeaders() {
        Map headerMap = new HashMap();
        headerMap.put("content-type", "text/html");

        return headerMap;

    }

    /**
     * True on API 34 and below; for example a device on API 35 gets false and uses the second
     * branch of applyStatusBarStyle.
     */
    private static boolean needsLegacyInsets() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    /**
     * Runs from a post on the decor view in onCreate, so by then setContentView has attached the
     * layout; if the content root has no child the method does nothing.
     */
    private void applyWindowInsets() {
        ViewGroup contentRoot = findViewById(android.R.id.content); // Get root layout
        if (contentRoot.getChildCount() > 0) {
            View rootView = contentRoot.getChildAt(0); // Get your actual layout content
            // setFitsSystemWindows makes the layout's root pad itself for the system bars, and
            // requestApplyInsets asks for insets to be dispatched again so the flag takes effect.
            rootView.setFitsSystemWindows(true); // Let system handle insets
            rootView.requestApplyInsets();      // Force apply
        }
    }

    /**
     * Posts the encrypted user-id JSON to the cars endpoint and fills carsList when the reply
     * arrives. The caller shows progressDialog first, since each listener path dismisses it.
     * Without network it shows the connection dialog and returns an empty string.
     */
    public String loadCars(String userIdJson) {
        // CryptoConfig.networkAvailable is only read here; this method does not test connectivity
        // itself.
        if (CryptoConfig.networkAvailable) {
            try {
                // cipher.encrypt runs while building the request; if anything in this block
                // throws, the outer catch logs it and no request is queued.
                request = new ApiRequest(Request.Method.POST,
                        carsUrl,
                        createHeaders(),
                        cipher.encrypt(userIdJson),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                VolleyLog.v("Response:%n %s", response);
                                lastResponse = response;
                                DebugLog.log("RESPONSE", response);

                                String decryptedResponse;
                                try {
                                    // Expected reply: an encrypted JSON array whose element 0 is
                                    // the data array and element 1 is the ACK object with code,
                                    // message and subMessage.
                                    decryptedResponse = cipher.decrypt(response);

                                    responseJson = new JSONArray(decryptedResponse);
                                    ackBean = new Gson().fromJson(responseJson.getJSONObject(1).toString(), ACK.class);
                                    responseCode = ackBean.getCode();
                                    responseMessage = ackBean.getMessage();
                                    // Code 1 carries data; code -10 appends the first data
                                    // element's RemainingTime to subMessage, e.g. subMessage
                                    // "wait" and RemainingTime "5" give "wait 5"; any other code
                                    // only marks cars as failed.
                                    if (responseCode == 1) {
                                        DebugLog.log("RES", decryptedResponse);
                                        JSONArray dataArray = responseJson.getJSONArray(0);
                                        // A null entry goes ahead of the records when there is at
                                        // least one, so 3 cars leave carsList with 4 elements,
                                        // index 0 null; an empty data array adds nothing, so the
                                        // next click fetches again.
                                        if (dataArray.length() > 0) {
                                            carsList.add(null);
                                        }
                                        for (int i = 0; i < dataArray.length(); ++i) {
                                            CarsBean carsBean = new CarsBean();
                                            // Each getInt or getString throws JSONException on a
                                            // missing or mistyped key, which sends the reply to
                                            // the catch below and clears the rows added so far.
                                            carsBean.setCuID(dataArray.getJSONObject(i).getInt("CuID"));
                                            carsBean.setVEH_NO(dataArray.getJSONObject(i).getInt("VEH_NO"));
                                            carsBean.setVeh_code(dataArray.getJSONObject(i).getInt("veh_code"));
                                            carsBean.setCarOwner(dataArray.getJSONObject(i).getString("CarOwner"));
                                            carsBean.setTicketsNu(dataArray.getJSONObject(i).getInt("TicketsNu"));
                                            carsBean.setUN_ID(dataArray.getJSONObject(i).getString("UN_ID"));
                                            carsBean.setRegNum(dataArray.getJSONObject(i).getString("RegNum"));
                                            carsList.add(carsBean);
                                        }

                                        // A new bean wrapping the same carsList object is appended
                                        // to groups on each successful reply.
                                        ListOfArrayListBean listOfArrayListBean = new ListOfArrayListBean();
                                        listOfArrayListBean.setCarsList(carsList);

                                        groups.add(listOfArrayListBean);

                                    } else if (responseCode == -10) {
                                        carsError = true;
                                        responseMessage = ackBean.getSubMessage() + " " + responseJson.getJSONArray(0).getJSONObject(0).getString("RemainingTime");
                                    } else {
                                        carsError = true;
                                    }
                                    // Called for success, -10 and other codes alike, so the list
                                    // redraws from the adapter whatever the outcome.
                                    adapter.notifyDataSetInvalidated();

                                } catch (JSONException e) {
                                    // Parse failures clear any partly filled rows and mark cars as
                                    // failed; the dialog is still dismissed after this block.
                                    DebugLog.log("ERROR", "" + e);
                                    e.printStackTrace();
                                    carsList.clear();
                                    carsError = true;
                                    adapter.notifyDataSetInvalidated();
                                }
                                // Reached after success, server-side error and parse error, so the
                                // loading dialog closes in each of those cases.
                                progressDialog.dismiss();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                VolleyLog.e("Error: ", error.getMessage());
                                error.printStackTrace();
                                progressDialog.dismiss();
                            }
                        });
                // 20000 ms first timeout, one retry, backoff multiplier 1; Volley adds the timeout
                // times the multiplier, so the retry waits 40000 ms.
                request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1));

                // Queued on the application-wide Volley queue; Volley delivers the listeners on
                // the main thread, which lets them touch the adapter and dialog directly.
                AppController.getInstance().getRequestQueue().add(request);

            } catch (Exception e) {
                DebugLog.log("EXCEPTION", "" + e);
            }

            return lastResponse;
        }
        showErrorDialog();
        return "";
    }

    /**
     * Same flow as loadCars, but posts the GUID JSON to taxUrl and fills landList with village,
     * basin, sub-basin, plot, tax key, owner, district and GUID for each record.
     */
    public String loadLand(String guidJson) {

        if (CryptoConfig.networkAvailable) {
            try {


                request = new ApiRequest(Request.Method.POST,
                        taxUrl,
                        createHeaders(),
                        cipher.encrypt(guidJson),
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {
                                VolleyLog.v("Response:%n %s", response);
                                lastResponse = response;


                                String decryptedResponse;
                                try {
                                    decryptedResponse = cipher.decrypt(response);

                                    DebugLog.log("RESPONSE", decryptedResponse);
                                    responseJson = new JSONArray(decryptedResponse);
                                    ackBean = new Gson()
                                            .fromJson(responseJson.getJSONObject(1).toString(), ACK.class);
                                    responseCode = ackBean.getCode();
                                    responseMessage = ackBean.getMessage();
                                    if (responseCode == 1) {


                                        JSONArray dataArray = responseJson.getJSONArray(0);
                                        // Same leading null entry as for cars, so 2 land records
                                        // give landList a size of 3.
                                        if (dataArray.length() > 0) {
                                            landList.add(null);
                                        }
                                        for (int i = 0; i < dataArray.length(); ++i) {
                                            SelectLandMyProfileBean responseBean = new SelectLandMyProfileBean();
                                            responseBean.setVILLAGE_NUM(dataArray.getJSONObject(i).getString("VILLAGE_NUM"));
                                            responseBean.setBASIN_NUMBER(dataArray.getJSONObject(i).getString("BASIN_NUMBER"));
                                            responseBean.setSUB_BASIN_NUMBER(dataArray.getJSONObject(i).getString("SUB_BASIN_NUMBER"));
                                            responseBean.setPLOT_NUM(dataArray.getJSONObject(i).getString("PLOT_NUM"));
                                            // TAX_KEY is read as an int while the other land
                                            // fields are strings; a non-numeric value throws and
                                            // the catch below clears the list.
                                            responseBean.setTAX_KEY(dataArray.getJSONObject(i).getInt("TAX_KEY"));
                                            responseBean.setOWNER(dataArray.getJSONObject(i).getString("OWNER"));
                                            responseBean.setDISTRICT_NUM(dataArray.getJSONObject(i).getString("DISTRICT_NUM"));
                                            responseBean.setGUIDID(dataArray.getJSONObject(i).getString("GUIDID"));


                                            landList.add(responseBean);
                                        }

                                        ListOfArrayListBean listOfArrayListBean = new ListOfArrayListBean();
                                        listOfArrayListBean.setLandArrayList(landList);

                                        groups.add(listOfArrayListBean);
                                    } else if (responseCode == -10) {
                                        landError = true;
                                        responseMessage = ackBean.getSubMessage() + " " + responseJson.getJSONArray(0).getJSONObject(0).getString("RemainingTime");
                                    } else {
                                        landError = true;
                                    }
                                    adapter.notifyDataSetInvalidated();
                                    // The land path also calls notifyDataSetChanged after
                                    // invalidating, which the cars path does not.
                                    adapter.notifyDataSetChanged();

                                } catch (Exception e) {
                                    DebugLog.log("ERROR", "" + e);
                                    e.printStackTrace();
                                    landList.clear();
                                    landError = true;
                                    adapter.notifyDataSetInvalidated();
                                }
                                progressDialog.dismiss();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                VolleyLog.e("Error: ", error.getMessage());
                                error.printStackTrace();
                                progressDialog.dismiss();
                            }
                        });
                request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1));

                AppController.getInstance().getRequestQueue().add(request);


            } catch (Exception e) {
                DebugLog.log("EXCEPTION", "" + e);
            }

            return lastResponse;
        }
        showErrorDialog();
        return "";
    }

    /**
     * Same request pattern for licenses, posting the GUID JSON to licenseUrl and filling
     * licenseList with district, GUID, license number and owner name.
     */
    public String loadLicenses(String guidJson) {
        if (CryptoConfig.networkAvailable) {
            try {
                request = new ApiRequest(Request.Method.POST,
                        licenseUrl,
                        createHeaders(),
                        cipher.encrypt(guidJson),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                VolleyLog.v("Response:%n %s", response);
                                lastResponse = response;
                                String decryptedResponse;

                                try {
                                    decryptedResponse = cipher.decrypt(response);
                                    DebugLog.log("RESPONSE", decryptedResponse);
                                    responseJson = new JSONArray(decryptedResponse);
                                    ackBean = new Gson()
                                            .fromJson(responseJson.getJSONObject(1).toString(), ACK.class);
                                    responseCode = ackBean.getCode();
                                    responseMessage = ackBean.getMessage();
                                    if (responseCode == 1) {
                                        JSONArray dataArray = responseJson.getJSONArray(0);

                                        if (dataArray.length() > 0) {
                                            licenseList.add(null);
                                        }
                                        for (int i = 0; i < dataArray.length(); ++i) {

                                            SelectLicMyProfileBean responseBean = new SelectLicMyProfileBean();
                                            responseBean.setDISTRICT_NUM(dataArray.getJSONObject(i).getInt("DISTRICT_NUM"));
                                            responseBean.setGUIDID(dataArray.getJSONObject(i).getString("GUIDID"));
                                            responseBean.setLIC_NUM(dataArray.getJSONObject(i).getInt("LIC_NUM"));
                                            responseBean.setOwnerName(dataArray.getJSONObject(i).getString("OwnerName"));

                                            licenseList.add(responseBean);
                                        }

                                        // With code 1 but an empty data array nothing was added,
                                        // so size 0 here marks licenses as failed; the other three
                                        // groups have no such check.
                                        if (licenseList.size() == 0) {
                                            licenseError = true;
                                        }
                                        ListOfArrayListBean listOfArrayListBean = new ListOfArrayListBean();
                                        listOfArrayListBean.setLicArrayList(licenseList);
                                        groups.add(listOfArrayListBean);
                                    } else if (responseCode == -10) {
                                        licenseError = true;
                                        responseMessage = ackBean.getSubMessage() + " " + responseJson.getJSONArray(0).getJSONObject(0).getString("RemainingTime");
                                    } else {
                                        licenseError = true;
                                    }
                                    adapter.notifyDataSetInvalidated();
                                    adapter.notifyDataSetChanged();

                                } catch (JSONException e) {
                                    DebugLog.log("ERROR", "" + e);
                                    e.printStackTrace();
                                    licenseList.clear();
                                    licenseError = true;
                                    adapter.notifyDataSetInvalidated();
                                }
                                progressDialog.dismiss();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                VolleyLog.e("Error: ", error.getMessage());
                                error.printStackTrace();
                                progressDialog.dismiss();
                            }
                        });
                request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1));
                AppController.getInstance().getRequestQueue().add(request);


            } catch (Exception e) {
                DebugLog.log("EXCEPTION", "" + e);
            }

            return lastResponse;
        }
        showErrorDialog();
        return "";
    }

    /**
     * Posts the GUID JSON to landUrl and fills realStateList with card id, national number, GUID
     * and owner for each real-estate record.
     */
    public String loadRealState(String guidJson) {


        if (CryptoConfig.networkAvailable) {
            try {


                request = new ApiRequest(Request.Method.POST,
                        landUrl,
                        createHeaders(),
                        cipher.encrypt(guidJson),
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {
                                VolleyLog.v("Response:%n %s", response);
                                lastResponse = response;


                                String decryptedResponse;
                                try {
                                    // This first decryption only feeds the log; a failure is
                                    // printed and ignored, and the block below decrypts the same
                                    // body again for parsing.
                                    decryptedResponse = cipher.decrypt(response);

                                    DebugLog.log("RESPONSE", decryptedResponse);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    decryptedResponse = cipher.decrypt(response);

                                    responseJson = new JSONArray(decryptedResponse);
                                    ackBean = new Gson()
                                            .fromJson(responseJson.getJSONObject(1).toString(), ACK.class);
                                    responseCode = ackBean.getCode();
                                    responseMessage = ackBean.getMessage();
                                    if (responseCode == 1) {
                                        JSONArray dataArray = responseJson.getJSONArray(0);
                                        // Same leading null entry rule as the other groups, so one
                                        // record gives a list of size 2.
                                        if (dataArray.length() > 0) {
                                            realStateList.add(null);
                                        }

                                        for (int i = 0; i < dataArray.length(); ++i) {

                                            GetRealStateProfileBean responseBean = new GetRealStateProfileBean();
                                            responseBean.setCardID(dataArray.getJSONObject(i).getString("CardID"));
                                            responseBean.setNatNu(dataArray.getJSONObject(i).getString("NatNu"));
                                            responseBean.setGuidID(dataArray.getJSONObject(i).getString("GuidID"));
                                            responseBean.setOwner(dataArray.getJSONObject(i).getString("Owner"));

                                            realStateList.add(responseBean);
                                        }


                                        ListOfArrayListBean listOfArrayListBean = new ListOfArrayListBean();
                                        listOfArrayListBean.setRealStateArrayList(realStateList);
                                        groups.add(listOfArrayListBean);
                                    } else if (responseCode == -10) {
                                        realStateError = true;
                                        responseMessage = ackBean.getSubMessage() + " " + responseJson.getJSONArray(0).getJSONObject(0).getString("RemainingTime");
                                    } else {
                                        realStateError = true;
                                    }
                                    adapter.notifyDataSetInvalidated();

                                } catch (JSONException e) {
                                    DebugLog.log("ERROR", "" + e);
                                    e.printStackTrace();
                                    realStateList.clear();
                                    realStateError = true;
                                    adapter.notifyDataSetInvalidated();
                                }
                                progressDialog.dismiss();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                VolleyLog.e("Error: ", error.getMessage());
                                error.printStackTrace();
                                progressDialog.dismiss();
                            }
                        });
                request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1));

                AppController.getInstance().getRequestQueue().add(request);


            } catch (Exception e) {
                DebugLog.log("EXCEPTION", "" + e);
            }

            return lastResponse;
        }
        showErrorDialog();
        return "";
    }


    /**
     * Builds a non-cancelable dialog with the no-connection icon and the connection_error text,
     * passing this activity as the callback target. It reads the static activity and appContext,
     * so initViews must have run first.
     */
    public void showErrorDialog() {
        DialogFragment dialog = new DialogFragment(activity, R.drawable.ic_no_connection, "" +
                appContext.getResources().getString(R.string.connection_error), this);
        dialog.setCancelable(false);
        // A transparent window background leaves only the dialog's own layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


    /**
     * Must run after setContentView and after userId is read, because it looks up the list view
     * and serializes userId into userIdJson.
     */
    public void initViews() {
        progressDialog = new ProgressDialog(MyProfileActivity.this);
        progressDialog.setCancelable(false);
        expandableList = (ExpandableListView) findViewById(R.id.expandable_list);
        // Both listeners are this activity: group clicks trigger loading, and expansions keep only
        // one group open.
        expandableList.setOnGroupExpandListener(MyProfileActivity.this);
        expandableList.setOnGroupClickListener(this);
        groups = new ArrayList();
        userIdList = new ArrayList();
        carsList = new ArrayList();
        licenseList = new ArrayList();
        realStateList = new ArrayList();
        landList = new ArrayList();
        // Group order: cars, real estate, lands, licenses
        groupTitles = new ArrayList();
        // Title indices match the positions onGroupClick tests: 0 cars, 1 real estate, 2 lands, 3
        // licenses.
        groupTitles.add(getResources().getString(R.string.my_cars));
        groupTitles.add(getResources().getString(R.string.my_real_estates));
        groupTitles.add(getResources().getString(R.string.my_lands));
        groupTitles.add(getResources().getString(R.string.my_licenses));

        // Static references to this instance; resetState, showErrorDialog and the AlertDelete
        // dialogs go through them.
        appContext = this;
        activity = this;

        UserID_Bean userIdBean = new UserID_Bean();
        userIdBean.setUserID(userId);
        // The id is both kept in userIdList inside listOfLists and serialized by Gson into
        // userIdJson, which loadCars encrypts and posts.
        userIdList.add(userIdBean);

        Gson gson = new Gson();

        userIdJson = gson.toJson(userIdBean);

        // listOfLists holds the same list objects the loaders fill, so rows added later show
        // through this bean without rebuilding it.
        listOfLists = new ListOfArrayListBean();
        listOfLists.setCarsList(carsList);
        listOfLists.setArrayListID(userIdList);
        listOfLists.setLicArrayList(licenseList);
        listOfLists.setLandArrayList(landList);
        listOfLists.setRealStateArrayList(realStateList);

        groups.add(listOfLists);
        // The adapter gets the application context, the four titles, the groups list, and this
        // activity twice as its add and delete listeners.
        adapter = new ProfileExpandableAdapter(getApplicationContext(), groupTitles, groups, this, this);

        // The group indicator is drawn between x = 0 and x = 20 pixels of each group row.
        expandableList.setIndicatorBounds(0, 20);

        expandableList.setAdapter(adapter);


    }

    @Override
    public void codeBack(int requestCode, String errorMessage) {
        if (requestCode == 1) {
            recreate();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open side menu; only when it is closed does it start BaseActivity
        // and finish this one.
        if (sideMenu.isMenuOpen()) {
            DebugLog.log("isShown", "" + sideMenu.isMenuOpen());

            sideMenu.toggleMenu();
        } else {
            Intent intent = new Intent(getApplicationContext(), BaseActivity.class);
            startActivity(intent);
            finish();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Apply insets manually
        getWindow().getDecorView().post(this::applyWindowInsets);

        applyStatusBarStyle(this, true);
        setContentView(R.layout.activity_my_profile);
        getSupportActionBar().hide();
        cipher = new AesCipher();
        storage = new UserPrefs(getApplicationContext());

        DebugLog.log("MAX", "CAR : "+storage.getMaxCar()+"  Lic : "+storage.getMaxLic()+"   Real : "+storage.getMaxReal()+"   Land : "+storage.getMaxLand());

        menuButton = findViewById(R.id.menu_button);
        // initMenu runs before the click listener can call showMenu and before onBackPressed
        // queries isMenuOpen.
        sideMenu = new NavigationMenu(getApplicationContext(), this);
        sideMenu.initMenu();
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sideMenu.showMenu();
            }
        });
        // Read before initViews, which copies userId into the JSON posted by loadCars; reading it
        // later would serialize 0.
        userId = storage.getUserId();
        initViews();
    }


    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {


        if (groupPosition == 0) {
            DebugLog.log("ARRAYLISTSIZE_IF", "" +
                    carsList.size());
            // A successful non-empty load leaves a null plus rows, so size > 0 means data is
            // present; after an empty result or any failure the list stays empty and a click
            // fetches again.
            if (carsList.size() > 0) {
                adapter.notifyDataSetInvalidated();
            } else {
                progressDialog.setMessage(getResources().getString(R.string.loading));
                progressDialog.show();

                // Each fetch also appends listOfLists to groups again, so groups grows by one per
                // request.
                groups.add(listOfLists);
                loadCars(userIdJson);
            }

        } else if (groupPosition == 3) {
            DebugLog.log("ARRAYLISTSIZE_IF", "" +
                    licenseList.size());
            if (licenseList.size() > 0) {
                adapter.notifyDataSetInvalidated();
            } else {
                progressDialog.setMessage(getResources().getString(R.string.loading));
                progressDialog.show();

                // Licenses, lands and real estate post the stored GUID wrapped in GuidIdBean,
                // whereas cars post the numeric user id.
                Gson gson = new Gson();
                GuidIdBean guidIdBean = new GuidIdBean();

                guidIdBean.setUSERGUIDID(storage.getGuid());
                String dataPost = gson.toJson(guidIdBean);

                groups.add(listOfLists);
                loadLicenses(dataPost);
            }

        } else if (groupPosition == 2) {

            DebugLog.log("ARRAYLISTSIZE_IF", "" +
                    landList.size());
            if (landList.size() > 0) {
                adapter.notifyDataSetInvalidated();
            } else {
                progressDialog.setMessage(getResources().getString(R.string.loading));
                progressDialog.show();

                Gson gson = new Gson();
                GuidIdBean guidIdBean = new GuidIdBean();

                guidIdBean.setUSERGUIDID(storage.getGuid());
                String dataPost = gson.toJson(guidIdBean);

                groups.add(listOfLists);
                loadLand(dataPost);


            }

        } else if (groupPosition == 1) {
            DebugLog.log("ARRAYLISTSIZE_IF", "" +
                    realStateList.size());
            if (realStateList.size() > 0) {
                adapter.notifyDataSetInvalidated();
            } else {
                progressDialog.setMessage(getResources().getString(R.string.loading));
                progressDialog.show();

                Gson gson = new Gson();
                GuidIdBean guidIdBean = new GuidIdBean();

                guidIdBean.setUSERGUIDID(storage.getGuid());
                String dataPost = gson.toJson(guidIdBean);

                groups.add(listOfLists);
                loadRealState(dataPost);
            }

        }

        return false;
    }

    @Override
    public void onGroupExpand(int groupPosition) {

        if (groupPosition != expandedGroup) {
            expandableList.collapseGroup(expandedGroup);
        }
        expandedGroup = groupPosition;
    }

    @Override
    public void onDelete(String option, String object) {

        // Each known option opens a non-cancelable AlertDelete with a matching confirmation
        // prompt, the same option code and the object string; an unknown option does nothing.
        if (option.equals("c")) {
            Dialog dialog = new AlertDelete(appContext, MyProfileActivity.this, "هل ترغب في حذف السيارة من ملفك ؟", "c", object, null);
            dialog.setCancelable(false);
            dialog.show();

        } else if (option.equals("l")) {
            Dialog dialog = new AlertDelete(appContext, MyProfileActivity.this, "هل ترغب في حذف الرخصة من ملفك ؟", "l", "" + object, null);
            dialog.setCancelable(false);
            dialog.show();

        } else if (option.equals("land")) {
            Dialog dialog = new AlertDelete(appContext, MyProfileActivity.this, "هل ترغب في حذف الارض من ملفك ؟", "land", "" + object, null);
            dialog.setCancelable(false);
            dialog.show();


        } else if (option.equals("real")) {
            Dialog dialog = new AlertDelete(appContext, MyProfileActivity.this, "هل ترغب في حذف العقار من ملفك ؟", "real", "" + object, null);
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
