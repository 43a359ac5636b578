/*
 * Keeps one Activity reference, package-visible, set once when constructed.
 */
package app.core;

import android.app.Activity;

public class ActivityHolder {
    Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
