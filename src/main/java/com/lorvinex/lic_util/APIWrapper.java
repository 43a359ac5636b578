package com.lorvinex.lic_util;

import android.content.Context;
import android.widget.Toast;

import com.lorvinex.R;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton wrapper that turns each server call into one onCompletion result. List fetches deliver
 * an empty list on network failure. License, fee and text calls deliver null on any failure.
 */
public class APIWrapper {

    private static APIWrapper ourInstance = new APIWrapper();

    public static APIWrapper getInstance() {
        return ourInstance;
    }

    /**
     * Shared by every request and null until initAPIManager runs, so that must be called before
     * any request method here.
     */
    private static HashMap<String, String> headers = null;

    private APIWrapper() {
    }

    /**
     * Sets the base URL and default headers on the shared request manager. Calling it again
     * rebuilds the same headers.
     */
    public void initAPIManager() {

        // set base url
        APIManager.getInstance().init(Constants.baseUrl);
        // create http request header
        headers = defaultHeaders();
        // configure ssl socket factory
        APIManager.getInstance().setSSLSocketFactory();
    }

    /**
     * creates request header object
     *
     * @return default request header object
     */
    private HashMap<String, String> defaultHeaders() {
        // Every request sends the JSON content type plus the fixed authorization header; no method
        // here adds per-request headers.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put(Constants.Authorization_Key, Constants.Authorization_Value);
        return headers;
    }

    /**
     * Generic message for transport failures. Server-reported errors show their own message from
     * isError instead.
     */
    private void showErrorToast(Context context) {
        Toast.makeText(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * extracts the "Data" part of a response as json text
     *
     * @param response JSONObject holding the "Data" entry
     * @param isArray  whether "Data" is an array or an object
     * @return json text of "Data", or an empty array / object on parse failure
     */
    private String getJsonString(Object response, boolean isArray) {
        // response must be a JSONObject; any other type throws ClassCastException, which is not
        // caught here. A missing or mistyped "Data" falls back to "[]" or "{}", so Gson yields an
        // empty list or a default-filled object, not null.
        try {
            if (isArray) {
                return ((JSONObject) response).getJSONArray("Data").toString();
            } else {
                return ((JSONObject) response).getJSONObject("Data").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (isArray) {
                return "[]";
            } else {
                return "{}";
            }
        }
    }

    /**
     * parses response object to check if it's an error or not
     *
     * @param response server response object
     * @param context  for show toast
     * @return is response error
     */
    private boolean isError(Object response, Context context) {
        // Only Code 1 counts as success; any other code, or a missing "Response" or "Code", counts
        // as an error. A non-1 code also toasts the server "Message", so calling this twice on one
        // response shows it twice.
        try {
            JSONObject response1 = ((JSONObject) response).getJSONObject("Response");
            int code = response1.getInt("Code");
            // valid response
            if (code == 1) return false;
            // erroneous data
            else {
                String msg;
                // When "Message" is absent, getString throws, so the catch below returns true
                // without a toast.
                if ((msg = response1.getString("Message")) != null) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * returns all available districts
     *
     * @param context           for cache and show toast
     * @param completionListener to retrieve districts list
     */
    public void getRegions(final Context context, final CompletionListener completionListener) {

        // The parsed list is delivered even when the server reports an error. Only the cache write
        // depends on success, so a failed reply never overwrites previously cached districts.
        APIManager.getInstance().sendRequest(context, HTTPMethod.POST, Constants.API_GetDistricts, null, headers, new OnRequestCompletionListener() {
            @Override
            public void onSuccess(Object response) {
                // Define the data object
                Type type = new TypeToken<List<DistrictObject>>() {
                }.getType();
                // extract array of districts
                String jsonString = getJsonString(response, true);
                // cache results for later use
                if (!isError(response, context))
                    CacheManager.getInstance().storeData(context, Constants.REGIONS_KEY, jsonString);
                // Parse json arrays of data
                List<DistrictObject> list = new GsonBuilder().create().fromJson(jsonString, type);
                completionListener.onCompletion(list);
            }

            @Override
            public void onFailure(APIError error) {
                showErrorToast(context);
                // An empty list rather than null, so callers can iterate the result without a null
                // check.
                completionListener.onCompletion(new ArrayList<>());
            }
        });
    }

    /**
     * returns all available banks
     *
     * @param context           for cache and show toast
     * @param completionListener to retrieve banks list
     */
    public void getBanks(final Context context, final CompletionListener completionListener) {

        // Same contract as getRegions: the list is always delivered and BANKS_KEY is rewritten
        // only on Code 1. isError runs after parsing, so its toast appears either way.
        APIManager.getInstance().sendRequest(context, HTTPMethod.POST, Constants.API_GETBank, null, headers, new OnRequestCompletionListener() {
            @Override
            public void onSuccess(Object response) {
                // Define the data object
                Type type = new TypeToken<List<BankObject>>() {
                }.getType();
                // extract array of banks
                String jsonString = getJsonString(response, true);
                // Parse json arrays of data
                List<BankObject> list = new GsonBuilder().create().fromJson(jsonString, type);
                // cache banks for later use
                if (!isError(response, context))
                    CacheManager.getInstance().storeData(context, Constants.BANKS_KEY, jsonString);
                completionListener.onCompletion(list);
            }

            @Override
            public void onFailure(APIError error) {
                showErrorToast(context);
                completionListener.onCompletion(new ArrayList<>());
            }
        });
    }

    /**
     * validate license no and returns license information
     *
     * @param context           for show toast
     * @param districtNo        current user district
     * @param licenseNo         license number
     * @param completionListener to retrieve license information
     */
    public void getLicenseInfo(final Context context, final Integer districtNo, final String licenseNo, final CompletionListener completionListener) {

        // add params
        HashMap<String, String> params = new HashMap<>();
        params.put("strLicNo", licenseNo);
        // districtNo must be non-null; calling toString on it throws before any request is made.
        params.put("strDistNo", districtNo.toString());

        // Delivers a LicenseInfoObject, or null on a server error or network failure.
        APIManager.getInstance().sendRequest(context, HTTPMethod.POST, Constants.API_GetLicenseInfo, params, headers, new OnRequestCompletionListener() {
            @Override
            public void onSuccess(Object response) {
                if (!isError(response, context)) {
                    // Define the data object
                    Type type = new TypeToken<LicenseInfoObject>() {
                    }.getType();
                    // extract licenseInfo
                    String jsonString = getJsonString(response, false);
                    // parse licenseInfo
                    LicenseInfoObject licenseInfoObject = new GsonBuilder().create().fromJson(jsonString, type);
                    // A Code 1 reply without a "Data" object still yields a non-null object with
                    // every field at its default.
                    completionListener.onCompletion(licenseInfoObject);
                } else
                    completionListener.onCompletion(null);
            }

            @Override
            public void onFailure(APIError error) {
                showErrorToast(context);
                completionListener.onCompletion(null);
            }
        });
    }

    /**
     * update license mobile phone number
     *
     * @param context            for show toast
     * @param phoneNumber        new phone number
     * @param applicantInfoID    current request number
     * @param completionListener whether request is done or not
     */
    public void updateMobileAndSendConfirmation(final Context context, final String phoneNumber, final Integer applicantInfoID, final CompletionListener completionListener) {

        // Add params
        HashMap<String, String> params = new HashMap<>();
        params.put("strMobileNo", phoneNumber);
        // applicantInfoID must be non-null, or toString throws before the request is sent.
        params.put("intApplicantInfoID", applicantInfoID.toString());

        // Delivers Boolean true only for a Code 1 reply, false on a server error or network
        // failure.
        APIManager.getInstance().sendRequest(context, HTTPMethod.POST, Constants.API_UpdateMobileNoAndGenerateConfirmationCode, params, headers, new OnRequestCompletionListener() {
            @Override
            public void onSuccess(Object response) {
                completionListener.onCompletion(!isError(response, context));
            }

            @Override
            public void onFailure(APIError error) {
                showErrorToast(context);
                completionListener.onCompletion(false);
            }
        });
    }

    /**
     * request verification code to be sent to license phone number
     *
     * @param context            for show toast
     * @param applicantInfoID    current request number
     * @param completionListener whether request is done or not
     */
    public void sendConfirmation(final Context context, final Integer applicantInfoID, final CompletionListener completionListener) {

        // Add params
        HashMap<String, String> params = new HashMap<>();
        params.put("intApplicantInfoID", applicantInfoID.toString());

        // Same Boolean contract as updateMobileAndSendConfirmation.
        APIManager.getInstance().sendRequest(context, HTTPMethod.POST, Constants.API_GenerateConfirmationCode, params, headers, new OnRequestCompletionListener() {
            @Override
            public void onSuccess(Object response) {
                completionListener.onCompletion(!isError(response, context));
            }

            @Override
            public void onFailure(APIError error) {
                showErrorToast(context);
                completionListener.onCompletion(false);
            }
        });
    }

    /**
     * verify confirmation code + create license application
     *
     * @param context            for show toast
     * @param applicantInfoID    current request number
     * @param licenseNo          license number to be renew
     * @param districtNo         user's district
     * @param validationCode     verification code
     * @param completionListener retrieve application id
     */
    public void validateAndCreateRenewalApplication(final Context context, final Integer applicantInfoID, final String licenseNo, final Integer districtNo, final String validationCode, final CompletionListener completionListener) {

        // Add params
        HashMap<String, String> params = new HashMap<>();
        params.put("strDistNo", districtNo.toString());
        params.put("strConfirmationCode", validationCode);
        params.put("intApplicantInfoID", applicantInfoID.toString());
        params.put("strLicNo", licenseNo);

        // "Data" is delivered as text, unparsed: org.json getString coerces a number to its string
        // form, so the application id arrives as a String. Delivers null on a server error, a
        // missing "Data" or a network failure.
        APIManager.getInstance().sendRequest(context, HTTPMethod.POST, Constants.API_ValidateAndCreateRenewalApplication, params, headers, new OnRequestCompletionListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    if (!isError(response, context)) {
                        String jsonString = ((JSONObject) response).getString("Data");
                        completionListener.onCompletion(jsonString);
                    } else
                        completionListener.onCompletion(null);
                } catch (JSONException e) {
                    e.printStackTrace();
                    completionListener.onCompletion(null);
                }
            }

            @Override
            public void onFailure(APIError error) {
                showErrorToast(context);
                completionListener.onCompletion(null);
            }
        });
    }

    /**
     * return application fees list
     *
     * @param context            for show toast
     * @param districtNo         user's district
     * @param licenseNo          license number to be renew
     * @param appID              application id
     * @param completionListener return application fees list
     */
    public void calculateApplicationFees(final Context context, final Integer districtNo, final String licenseNo, String appID, final CompletionListener completionListener) {

        // Add params
        HashMap<String, String> params = new HashMap<>();
        params.put("strLicNo", licenseNo);
        params.put("strDistNo", districtNo.toString());
        // appID is sent as given, unlike the Integer ids that are converted with toString.
        params.put("intAppID", appID);

        APIManager.getInstance().sendRequest(context, HTTPMethod.POST, Constants.API_CalculateApplicationFees, params, headers, new OnRequestCompletionListener() {
            @Override
            public void onSuccess(Object response) {
                if (!isError(response, context)) {
                    // Define the data object
                    java.lang.reflect.Type type = new TypeToken<List<FeeObject>>() {
                    }.getType();
                    // extract fees list
                    String jsonString = getJsonString(response, true);
                    // parse array
                    List<FeeObject> result = new GsonBuilder().create().fromJson(jsonString, type);
                    completionListener.onCompletion(result);
                } else
                    completionListener.onCompletion(null);
            }

            @Override
            public void onFailure(APIError error) {
                showErrorToast(context);
                completionListener.onCompletion(null);
            }
        });
    }

    /**
     * updates license delivery option
     *
     * @param context            for show toast
     * @param requiresDelivery   whether or not to be delivered
     * @param appID              current request number
     * @param completionListener retrieve fees list
     */
    public void updateApplicationMailDeliveryStatus(final Context context, final boolean requiresDelivery, String appID, final CompletionListener completionListener) {

        // Add params
        HashMap<String, String> params = new HashMap<>();
        // The flag travels as the literal text "true" or "false", like every other parameter
        // value.
        params.put("blnMailDeliveryFlag", requiresDelivery ? "true" : "false");
        params.put("intAppID", appID);

        // The reply's "Data" is parsed as a fee list, the same shape as calculateApplicationFees,
        // or null on any failure.
        APIManager.getInstance().sendRequest(context, HTTPMethod.POST, Constants.API_UpdateApplicationMailDeliveryStatus, params, headers, new OnRequestCompletionListener() {
            @Override
            public void onSuccess(Object response) {
                if (!isError(response, context)) {
                    // Define the data object
                    java.lang.reflect.Type type = new TypeToken<List<FeeObject>>() {
                    }.getType();
                    // extract fees list
                    String jsonString = getJsonString(response, true);
                    // parse array
                    List<FeeObject> result = new GsonBuilder().create().fromJson(jsonString, type);
                    completionListener.onCompletion(result);
                } else
                    completionListener.onCompletion(null);
            }

            @Override
            public void onFailure(APIError error) {
                showErrorToast(context);
                completionListener.onCompletion(null);
            }
        });
    }

    /**
     * create new e-fawateercom bill
     *
     * @param context            for show toast
     * @param districtNo         current user district
     * @param licenseNo          license number to be renew
     * @param requiresDelivery   whether or not to be delivered
     * @param totalFees          total required fees
     * @param licenseAddress     delivery address (if applicable)
     * @param appID              current request
     * @param mobileNumber       user mobile number
     * @param completionListener retrieve e-fawateercom no
     */
    public void insertNewEFawateercomBill(final Context context, final Integer districtNo, final String licenseNo, final boolean requiresDelivery, final String totalFees, final String licenseAddress, final String appID, String mobileNumber, final CompletionListener completionListener) {

        // Add params
        HashMap<String, String> params = new HashMap<>();
        // All values go as strings: totalFees, mobileNumber and licenseAddress are sent exactly as
        // passed in, with no formatting here.
        params.put("blnMailDeliveryFlag", requiresDelivery ? "true" : "false");
        params.put("strDistNo", districtNo.toString());
        params.put("strLicNo", licenseNo);
        params.put("strMobileNo", mobileNumber);
        params.put("decAmount", totalFees);
        params.put("strAddress", licenseAddress);
        params.put("intAppID", appID);

        // Delivers the bill reference from "Data" as text, or null on any failure.
        APIManager.getInstance().sendRequest(context, HTTPMethod.POST, Constants.API_InsertNewEFawateercomBill, params, headers, new OnRequestCompletionListener() {
            @Override
            public void onSuccess(Object response) {
                if (!isError(response, context)) {
                    try {
                        String jsonString = ((JSONObject) response).getString("Data");
                        completionListener.onCompletion(jsonString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        completionListener.onCompletion(null);
                    }
                } else
                    completionListener.onCompletion(null);
            }

            @Override
            public void onFailure(APIError error) {
                showErrorToast(context);
                completionListener.onCompletion(null);
            }
        });
    }

    /**
     * Fetches the fee list for an existing application id. Delivers List<FeeObject>, or null on a
     * server error or network failure. appID must be non-null.
     */
    public void getAppSavedFees(final Context context, Integer appID, final CompletionListener completionListener) {
        // Add params
        HashMap<String, String> params = new HashMap<>();
        params.put("intAppID", appID.toString());

        APIManager.getInstance().sendRequest(context, HTTPMethod.POST, Constants.API_GetAppFees, params, headers, new OnRequestCompletionListener() {
            @Override
            public void onSuccess(Object response) {
                if (!isError(response, context)) {
                    // Define the data object
                    java.lang.reflect.Type type = new TypeToken<List<FeeObject>>() {
                    }.getType();
                    // extract fees list
                    String jsonString = getJsonString(response, true);
                    // parse array
                    List<FeeObject> result = new GsonBuilder().create().fromJson(jsonString, type);
                    completionListener.onCompletion(result);
                } else
                    completionListener.onCompletion(null);
            }

            @Override
            public void onFailure(APIError error) {
                showErrorToast(context);
                completionListener.onCompletion(null);
            }
        });
    }
}
