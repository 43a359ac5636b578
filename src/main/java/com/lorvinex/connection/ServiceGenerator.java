package com.lorvinex.connection;

import android.os.Handler;
import android.os.Looper;

import app.core.ServiceCaller;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    // this is the main URL that is used in every request we send to the server
    public static final String API_BASE_URL = "https://www.city-portal.example/gam_publish/";

    private static OkHttpClient httpClient = new OkHttpClient();

    private static Retrofit.Builder builder = new Retrofit.Builder().baseUrl(API_BASE_URL).addConverterFactory(GsonConverterFactory.create());

    public static <S> S createService(Class<S> serviceClass) {

        // answers land on the main thread, as Retrofit does on a device, on any host
        Retrofit retrofit = builder.baseUrl(ServiceCaller.route(API_BASE_URL)).callbackExecutor(new Handler(Looper.getMainLooper())::post).client(httpClient).build();

        return retrofit.create(serviceClass);
    }
}
