/*
 * Eagerly created singleton that forwards configuration and requests to the static APIClient.
 * sendRequest attaches a fresh APIJSONResponse wrapping the caller's listener, resets the shared
 * headers and then dispatches on HTTPMethod.
 */
package com.lorvinex.lic_util;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import java.util.HashMap;

/**
 * Layer which controls APIClient to perform network operations
 */
public class APIManager {
    private static APIManager ourInstance = new APIManager();

    public static APIManager getInstance() {
        return ourInstance;
    }

    private APIManager() {
    }

    public void init(String url){
        APIClient.initAPIClient(url);
    }

    public void setSSLSocketFactory(){
        APIClient.setSSLSocketFactory();
    }

    public void sendRequest(Context context, HTTPMethod type, String requestUrl, HashMap<String, String> bodyParams, OnRequestCompletionListener requestCompletionListener){
        // Passing null headers clears any headers set by an earlier request.
        sendRequest(context,type,requestUrl,bodyParams,null,requestCompletionListener);
    }

    public void sendRequest(Context context, HTTPMethod type, String requestUrl, HashMap<String, String> bodyParams, HashMap<String, String>  headerParams, OnRequestCompletionListener requestCompletionListener){
        // Stays null when there is no body map; GET, PUT and DELETE then send no parameters.
        RequestParams params = null;
        if (bodyParams != null) {
            params = new RequestParams(bodyParams);
        }

        APIJSONResponse response = new APIJSONResponse(requestCompletionListener);

        APIClient.addHeaders(headerParams);
        switch (type) {
            case GET:
                APIClient.get(requestUrl, params, response);
                break;
            case POST:
                // POST sends the raw map as a JSON body instead of the form params built above.
                APIClient.post(context, requestUrl, bodyParams, response);
                break;
            case PUT:
                APIClient.put(requestUrl, params, response);
                break;
            case DELETE:
                APIClient.delete(requestUrl, params, response);
                break;
        }
    }
}
