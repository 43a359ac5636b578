/*
 * Adapts the library's JSON response callbacks to an OnRequestCompletionListener. Each success
 * override passes the parsed body straight to onSuccess, whether it is a JSONObject, a JSONArray
 * or a plain string. Each failure override packs the status code, the throwable and whatever error
 * body arrived into an APIError for onFailure. The remaining overrides only call the superclass
 * and add no behaviour.
 */
package com.lorvinex.lic_util;

import android.util.Log;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wrapper class for the JSON response
 */
public class APIJSONResponse extends JsonHttpResponseHandler {

    /**
     * Set only by the listener constructor; every success and failure callback here calls it.
     */
    OnRequestCompletionListener onRequestCompletionListener;

    public APIJSONResponse(OnRequestCompletionListener onRequestCompletionListener) {
        this.onRequestCompletionListener = onRequestCompletionListener;
    }

    public APIJSONResponse(String encoding) {
        super(encoding);
    }

    public APIJSONResponse(boolean useRFC5179CompatibilityMode) {
        super(useRFC5179CompatibilityMode);
    }

    public APIJSONResponse(String encoding, boolean useRFC5179CompatibilityMode) {
        super(encoding, useRFC5179CompatibilityMode);
    }


    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // Object responses are logged at error level before being forwarded; array and string
        // responses are not logged.
        Log.e("Json response", response.toString());
        this.onRequestCompletionListener.onSuccess(response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        super.onSuccess(statusCode, headers, response);

        this.onRequestCompletionListener.onSuccess(response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        this.onRequestCompletionListener.onFailure(getFailureError(statusCode, throwable, errorResponse));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        this.onRequestCompletionListener.onFailure(getFailureError(statusCode, throwable, errorResponse));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // Here the body is a raw string, so APIError receives that string as its error response.
        this.onRequestCompletionListener.onFailure(getFailureError(statusCode, throwable, responseString));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        this.onRequestCompletionListener.onSuccess(responseString);
    }

    @Override
    protected Object parseResponse(byte[] responseBody) throws JSONException {
        return super.parseResponse(responseBody);
    }

    @Override
    public boolean isUseRFC5179CompatibilityMode() {
        return super.isUseRFC5179CompatibilityMode();
    }

    @Override
    public void setUseRFC5179CompatibilityMode(boolean useRFC5179CompatibilityMode) {
        super.setUseRFC5179CompatibilityMode(useRFC5179CompatibilityMode);
    }

    /**
     * errorResponse is a JSONObject, a JSONArray or a String, depending on which failure override
     * called this method.
     */
    private APIError getFailureError(int statusCode, Throwable throwable, Object errorResponse){

        APIError error = new APIError();

        error.setStatusCode(statusCode);
        error.setThrowable(throwable);
        error.setErrorResponse(errorResponse);

        return error;
    }
}
