/*
 * On each broadcast, asks AppController whether the network is connected and passes the answer to
 * the single static listener, if one is set.
 */
package com.lorvinex.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvinex.AppController;

public class ConnectivityReceiver extends BroadcastReceiver {

    public static ConnectivityListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onNetworkConnectionChanged(checkConnection());
        }
    }

    public static boolean checkConnection() {
        return AppController.getInstance().isNetworkConnected();
    }

    public interface ConnectivityListener {
        /**
         * The body is empty by default, so implementers need not override it.
         */
        default void onNetworkConnectionChanged(boolean isConnected) {
        }
    }
}
