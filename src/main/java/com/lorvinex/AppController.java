/*
 * Sets up shared app state when the process starts: it creates a static AesCipher, registers a
 * connectivity broadcast receiver, and records whether a network is up in
 * CryptoConfig.networkAvailable. It then publishes itself through getInstance. It also seeds
 * Firebase Remote Config defaults, fetches remote values, and listens for real-time updates, which
 * it activates as they arrive. Helper methods expose a lazily built Volley queue, the first
 * non-loopback IP address and a connectivity check. getInstance returns null until onCreate has
 * run.
 */
package com.lorvinex;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

import app.core.AesCipher;
import app.core.CryptoConfig;
import app.core.DebugLog;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import com.lorvinex.utility.ConnectivityReceiver;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class AppController extends Application {

    private static final String LOG_TAG = AppController.class.getSimpleName();

    /**
     * Assigned in onCreate after the receiver and connectivity setup, so getInstance returns null
     * before that point.
     */
    private static AppController mInstance;

     /**
      * Created in onCreate just before registerConnectivityReceiver uses it.
      */
     BroadcastReceiver connectivityReceiver;


    /**
     * Static so callers without a context can reach the cipher; it is null until onCreate runs.
     */
    public static AesCipher appHelper;

    private RequestQueue requestQueue;

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /** The app's one Volley queue: its worker threads serve every request. */
    public synchronized RequestQueue getRequestQueue() {
        // The check sits inside the synchronized method, so concurrent first callers all get the
        // same queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    private void registerConnectivityReceiver() {

            // Both branches register for the same action. On API levels below M neither branch
            // runs, so no receiver is registered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                registerReceiver(this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                registerReceiver(this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            }

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so secondary dex files are installed before onCreate or any
        // other app code loads classes from them.
        MultiDex.install(this);
    }

    /**
     * Walks every interface and each of its addresses, returning the text form of the first
     * non-loopback one, which may be IPv4 or IPv6 depending on enumeration order. Returns null
     * when every address is loopback or when enumeration throws SocketException.
     */
    public String getIpAddress(){

        try {
            String ip = null;
            for (Enumeration<NetworkInterface> nilist = NetworkInterface.getNetworkInterfaces(); nilist.hasMoreElements(); ) {
                for (Enumeration<InetAddress> ialist = nilist.nextElement().getInetAddresses(); ialist.hasMoreElements(); ) {
                    InetAddress myaddr = ialist.nextElement();
                    if (!myaddr.isLoopbackAddress()) {

                        ip = myaddr.getHostAddress();

                        DebugLog.debug("IP", "***** IP=" + ip);

                        return ip;
                    }
                }
            }
        } catch (SocketException e) {

            DebugLog.log("ERROR",e.toString());
        }
        return  null;
    }
    /**
     * Stops at the first network entry whose state is CONNECTED. It returns false when the service
     * or its list is missing.
     */
    public boolean isNetworkConnected() {
        boolean isConnected = false;
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null) {
            NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();
            if (netInfo != null) {
                for (NetworkInfo anInfo : netInfo) {
                    if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                        isConnected = true;
                        break;
                    }
                }
            }
        }
        return isConnected;
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityListener listener) {

        // The listener lives in a static field of ConnectivityReceiver, so each call replaces the
        // previous listener for the whole app.
        ConnectivityReceiver.listener = listener;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        appHelper = new AesCipher();
        connectivityReceiver = new ConnectivityReceiver();
        registerConnectivityReceiver();
        // Only ever set to true here, never false; with no network at startup the flag keeps
        // whatever value CryptoConfig gave it.
        if(isNetworkConnected())
            CryptoConfig.networkAvailable = true;

        mInstance = this;

        final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // These defaults are what getString returns until fetched values are activated.
        Map<String, Object> firebseDefaultMap = new HashMap<>();
        firebseDefaultMap.put("isReq",true);
        firebseDefaultMap.put("update_ver", "4.2.14");
        firebseDefaultMap.put("store_url", "https://play.google.com/store/apps/details?id=com.lorvinex");
        firebseDefaultMap.put("service_name", "خدمات المدينة");

        firebaseRemoteConfig.setDefaults(firebseDefaultMap);

        // fetch only downloads values; it does not activate them. So getString inside this
        // callback still sees the defaults or previously activated values.
        firebaseRemoteConfig.fetch().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {

                    task.getResult();

                    DebugLog.info("firebaseRemoteConfig", "remote config is fetched.");



                    try {

                        String data = FirebaseRemoteConfig.getInstance().getString("service_name");

                    }catch (Exception e){

                        e.printStackTrace();

                    }

                }
            }
        });


        // Real-time updates report which keys changed; activate then makes the new values visible
        // to getString.
        firebaseRemoteConfig.addOnConfigUpdateListener(new ConfigUpdateListener() {
            @Override
            public void onUpdate(ConfigUpdate configUpdate) {

                DebugLog.info(getLogTag(),"Updated keys: " + configUpdate.getUpdatedKeys());

                // Apply Updated Value
                firebaseRemoteConfig.activate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {

                        try {

                            String data = FirebaseRemoteConfig.getInstance().getString("service_name");

                        }catch (Exception e){

                            e.printStackTrace();

                        }
                    }
                });
            }

            @Override
            public void onError(FirebaseRemoteConfigException error) {
                   DebugLog.error(getLogTag(), "Config update error with code: " + error.getCode() + ": " + error.getMessage());
            }
        });


    }

    /**
     * Static accessor so the anonymous listeners in onCreate can log under this class's simple
     * name.
     */
    static String getLogTag() {
        return LOG_TAG;
    }

}
