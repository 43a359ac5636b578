/*
 * Reports device hardware features by asking the supplied activity's package manager, and requires
 * that activity to also implement Host.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;

public class DeviceCapabilities {

    Context context;
    private Activity activity;
    private Host host;
    private File cacheFile = null;
    private int counter = 0;
    private String label = "";

    /**
     * The activity must implement Host, or the cast throws ClassCastException here during
     * construction.
     */
    public DeviceCapabilities(Activity activity) {
        this.context = activity;
        this.activity = activity;
        this.host = (Host) activity;
    }

    /**
     * Queries the package manager on every call; nothing is cached.
     */
    public boolean hasCamera() {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    public interface Host {

    }
}
