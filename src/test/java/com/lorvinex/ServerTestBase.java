package com.lorvinex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import app.core.CryptoConfig;
import app.core.KeyLoader;
import app.core.ServiceCaller;
import app.core.UserPrefs;

import com.android.volley.NetworkDispatcher;
import com.lorvinex.server.CityServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Runs each test against a fresh replacement server, with lorvinex.server pointing at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected CityServer server;

    @Before
    public void startServer() throws Exception {
        // The same key goes to CryptoConfig and to the server, so requests and answers decrypt on
        // both sides.
        String key = KeyLoader.loadKey(RuntimeEnvironment.getApplication());
        // as SplashScreen does before any request
        CryptoConfig.secretKey = new String(Base64.decode(key, Base64.DEFAULT), StandardCharsets.UTF_8);
        server = new CityServer(key).start();
        // Set per test and cleared after it, so only tests of this base are routed to the server.
        System.setProperty(ServiceCaller.SERVER_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty(ServiceCaller.SERVER_PROPERTY);
        server.stop();
    }

    /** Runs the main looper until {@code done} holds: network answers land on it from other threads. */
    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // A 10 s wall-clock limit; idle runs only due tasks, and the sleep gives Volley threads
        // time to post answers.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The live worker threads of Volley request queues. */
    protected static long volleyWorkers() {
        // Counts NetworkDispatcher threads across every queue in the JVM, not one queue's.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Signs the seeded user in the way a sign-in saves it, with the limits of the account. */
    protected JSONObject logIn() throws Exception {
        // The first user is the seeded account; the prefs get the same fields a sign-in saves.
        JSONObject user = server.users.get(0);
        UserPrefs prefs = new UserPrefs(RuntimeEnvironment.getApplication());
        prefs.saveUser(true, user.getInt("ID"), user.getString("Password"), user.getString("UserName"),
                user.getString("Email"), user.getString("GuidID"), user.getString("FirstName"),
                user.getString("LastName"), user.getInt("CountryID"), user.getString("Tel"));
        prefs.saveLimits(user.getInt("MaxCarNum"), user.getInt("MaxLicNum"), user.getInt("MaxTaxNum"),
                user.getInt("MaxRealNum"));
        return user;
    }
}
