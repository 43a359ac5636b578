package com.lorvinex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import app.core.AesCipher;
import app.core.CryptoConfig;
import app.core.UserPrefs;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lorvinex.AppController;
import com.lorvinex.R;
import com.lorvinex.ServerTestBase;
import com.lorvinex.db.DBQuery;
import com.lorvinex.dialog.DialogFragment;
import com.lorvinex.utility.ConnectivityReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.NetworkInterface;
import java.time.Duration;

public class StartTest extends ServerTestBase {

    /** Runs the splash screen until it has opened the next screen. */
    private Intent runSplash(SplashScreen splash) throws InterruptedException {
        // Lets the splash's two seconds of posted work run before waiting for it to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idleUntil(() -> splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        // the permission request is started as an activity too
        return next.getComponent() == null ? shadowOf(splash).getNextStartedActivity() : next;
    }

    private SplashScreen startSplash() {
        // Granted beforehand so the splash goes on without stopping to ask. The guest test leaves
        // it ungranted to check the request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        return Robolectric.buildActivity(SplashScreen.class).setup().get();
    }

    @Test
    public void appStartSetsUpCipherConfigAndConnectivity() throws Exception {
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        // Set while the application starts, before any screen opens.
        assertTrue(CryptoConfig.networkAvailable);
        AesCipher cipher = AppController.appHelper;
        // A round trip through the cipher must give back the same JSON.
        assertEquals("{\"a\":1}", cipher.decrypt(cipher.encrypt("{\"a\":1}")));
        assertEquals("خدمات المدينة", FirebaseRemoteConfig.getInstance().getString("service_name"));
        // An array so the anonymous listener can write the result.
        boolean[] told = {false};
        app.setConnectivityListener(new ConnectivityReceiver.ConnectivityListener() {
            @Override
            public void onNetworkConnectionChanged(boolean isConnected) {
                told[0] = isConnected;
            }
        });
        // The application's receiver reports this broadcast to the listener set just above.
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(told[0]);
        String ip = app.getIpAddress();
        // No address is allowed. Otherwise it must be one of this machine's own interface
        // addresses.
        assertTrue(ip == null || NetworkInterface.networkInterfaces().flatMap(NetworkInterface::inetAddresses)
                .anyMatch(address -> address.getHostAddress().equals(ip)));
    }

    @Test
    public void guestStartCopiesStoreAsksPermissionAndOpensHome() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.lorvinex", 0).versionName, ((TextView) splash.findViewById(R.id.versionText)).getText().toString());
        // The notification store exists and is non-empty as soon as the splash is set up.
        assertTrue(new File(splash.getDatabasePath("notification.db").getPath()).length() > 0);
        DBQuery store = new DBQuery(splash).createDatabase().open();
        store.insert("body", "2024-05-01", "10:00");
        assertEquals("[body]", store.getNotification().toString());
        assertEquals("10:00", store.getAllNotes().get(0).getTime());
        // Asked a second time to check that reading notifications does not remove them.
        assertEquals("[body]", store.getNotification().toString());
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        // Even a denial lets the start go on to home.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        Intent next = runSplash(splash);
        assertEquals(BaseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(((TextView) splash.findViewById(R.id.versionText)).getText().toString().startsWith(splash.getString(R.string.version)));
    }

    @Test
    public void returningUserSignsInAgainAndKeepsTheLimits() throws Exception {
        JSONObject user = logIn();
        // Changed on the server's user before the splash signs in again, so the 7 can only come
        // from that sign-in.
        user.put("MaxCarNum", 7);
        SplashScreen splash = startSplash();
        assertEquals(BaseActivity.class.getName(), runSplash(splash).getComponent().getClassName());
        UserPrefs prefs = new UserPrefs(RuntimeEnvironment.getApplication());
        assertTrue(prefs.isLoggedIn());
        assertEquals(7, prefs.getMaxCar());
        // Signing in sends the device's messaging token to the server.
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), user.getString("DeviceToken"));
        String tel = user.getString("Tel");
        // The user's phone number must never appear in the log.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(tel)));
    }

    @Test
    public void refusedLoginClearsTheSavedUser() throws Exception {
        logIn();
        // The saved password no longer matches, so the server refuses the sign-in. The start still
        // reaches home, but without a saved user.
        new UserPrefs(RuntimeEnvironment.getApplication()).setPassword("changed elsewhere");
        SplashScreen splash = startSplash();
        assertEquals(BaseActivity.class.getName(), runSplash(splash).getComponent().getClassName());
        assertFalse(new UserPrefs(RuntimeEnvironment.getApplication()).isLoggedIn());
    }

    @Test
    public void offlineStartOffersRetry() throws Exception {
        logIn();
        // With no network the splash offers a retry dialog instead of signing in. Closing it
        // finishes the splash and keeps the saved user.
        CryptoConfig.networkAvailable = false;
        SplashScreen splash = startSplash();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        DialogFragment retry = (DialogFragment) ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        retry.findViewById(R.id.closeBtn).performClick();
        idleUntil(() -> splash.isFinishing());
        assertTrue(new UserPrefs(RuntimeEnvironment.getApplication()).isLoggedIn());
    }
}
