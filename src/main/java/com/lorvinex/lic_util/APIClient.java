/*
 * Holds one shared AsyncHttpClient and a static base URL, and adds the base URL in front of paths
 * for GET, POST and DELETE calls. initAPIClient must run first; until then BASE_URL is empty and
 * paths resolve against nothing. Headers live on the shared client, so addHeaders replaces them
 * for every later request.
 */
package com.lorvinex.lic_util;

import android.content.Context;

import app.core.ServiceCaller;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * Uses AsynchttpClient to do all network operations
 */
public class APIClient {
    public static String BASE_URL = "";

    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Adds a slash only when neither side has one: base "a" with "b" gives "a/b", while base "a/"
     * with "b" is joined as it stands, also giving "a/b".
     */
    private static String getAbsoluteUrl(String relativeUrl) {
        if (!BASE_URL.endsWith("/") && !relativeUrl.startsWith("/"))
            return BASE_URL + "/" + relativeUrl;
        else
            return BASE_URL + relativeUrl;
    }

    public static void initAPIClient(String baseURL) {
        // The value passed in goes through ServiceCaller.route before it is stored as the base.
        BASE_URL = ServiceCaller.route(baseURL);
    }

    /**
     * This will set the platform's default SSL socket factory, with certificate and hostname checks.
     */
    public static void setSSLSocketFactory(){
        try {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

            client.setSSLSocketFactory(sf);
        } catch (Exception e) {
        }
    }

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.get(getAbsoluteUrl(url), params, responseHandler);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.post(getAbsoluteUrl(url), params, responseHandler);
    }

    public static void post(Context context, String url, HashMap<String, String> postBody,AsyncHttpResponseHandler responseHandler) {
        StringEntity reqBody = null;

        // A null map sends the request with no body; a map becomes a JSON object such as
        // {"k":"v"}, encoded as UTF-8.
        if (postBody != null){
            Gson gson = new Gson();
            try {
                String strJson = gson.toJson(postBody);
                reqBody = new StringEntity(strJson, "application/json", "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        client.post(context, getAbsoluteUrl(url), reqBody, "application/json", responseHandler);
    }

    public static void put(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.put(url, params, responseHandler);
    }

    public static void delete(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.delete(getAbsoluteUrl(url), params, responseHandler);
    }

    public static void addHeaders(HashMap<String, String> headerParams){
        // Clearing first means a null map leaves the client with no headers at all.
        client.removeAllHeaders();
        if (headerParams != null) {
            for (String key : headerParams.keySet()) {
                client.addHeader(key, headerParams.get(key));
            }
        }
    }
}
