/*
 * Initializes ActiveAndroid once per process start, which its models such as
 * ElectricalPaymentDBObject require.
 */
package com.lorvinex.lic_util;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.app.Application;

public class LPIApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // init active android
        ActiveAndroid.initialize(this);
    }
}
