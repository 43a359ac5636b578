/*
 * Takes one location reading through GPSTracker for each handled intent, writes it into the
 * complaints screen's static latitude and longitude fields, then stops the tracker. isRunning
 * becomes true when the service object is constructed.
 */
package com.lorvinex.utility;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.lorvinex.activity.ComplaintsActivity_new;

public class MyServiceLocation extends IntentService {

    public static boolean isRunning = false;
    GPSTracker tracker;
    double lat, lng;

    public MyServiceLocation() {
        super("MyServiceLocation");
        isRunning = true;

    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Runs on the IntentService worker thread; a failure is only logged, and the complaint
        // screen keeps its previous coordinates.
        try {
            tracker = new GPSTracker(getApplicationContext());
            lng = tracker.getLongitude();
            lat = tracker.getLatitude();
            Log.e("Loc", lng + "   " + lat);

            ComplaintsActivity_new.longitude = lng;
            ComplaintsActivity_new.latitude = lat;


            tracker.stopUsingGPS();

        } catch (Exception e) {
            Log.e("ERROR", "" + e);
        }

    }
}
