/*
 * Reads the position once, in the constructor, and never refreshes it. Both getters return 0 when
 * no fix was cached.
 */
package com.lorvinex.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** The device's last known position, from the GPS or else the network provider. */
public class GPSTracker {

    Location location;

    @SuppressLint("MissingPermission")
    public GPSTracker(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // Falls back to the network provider only when GPS has no cached location.
        if (location == null) {
            location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
    }

    public double getLatitude() {
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }

    public void stopUsingGPS() {
        // After this call, both getters return 0, as when no fix exists.
        location = null;
    }
}
