/*
 * Posts a JSON string to a routed URL with a blocking OkHttp call and logs the response body.
 */
package com.lorvinex.utility;

import android.util.Log;

import app.core.ServiceCaller;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHTTP_Request {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient();

    public void run(String url, String json) throws Exception {

        RequestBody body = RequestBody.create(JSON, json);

        Request request = new Request.Builder()
                .url(ServiceCaller.route(url))
                .post(body)
                .build();

        // execute blocks until the response arrives, so run must be called off the main thread.
        // Network errors reach the caller as exceptions, and the body is logged, not returned.
        Response response = client.newCall(request).execute();
        String str = response.body().string();
        Log.e("HERE",str);
    }
}
