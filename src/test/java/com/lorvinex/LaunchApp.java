package com.lorvinex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.KeyLoader;
import app.core.ServiceCaller;

import com.lorvinex.server.CityServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start command (README): the replacement server, lorvinex.server pointed at it, then the launcher
 * activity under Robolectric; prints each screen the app opens until it rests. Not a test: Robolectric has
 * no entry point of its own, so main() runs launch() through JUnitCore.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    public static void main(String[] args) {
        // Set before JUnitCore creates the Robolectric runner, which reads it at start.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Runs only launch().
        Result result = new JUnitCore().run(Request.method(LaunchApp.class, "launch"));
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Robolectric's main thread never ends by itself
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // The server uses the same key KeyLoader returns for the app, so both sides encrypt alike.
        CityServer server = new CityServer(KeyLoader.loadKey(RuntimeEnvironment.getApplication())).start();
        // Set before any activity is built, as route reads it when each request is sent.
        System.setProperty(ServiceCaller.SERVER_PROPERTY, server.url());
        System.out.println("replacement server: " + server.url());
        // the user allows notifications when the splash screen asks
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher activity comes from the manifest instead of a fixed class name.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Intent next = main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        // Each pass builds the activity the previous one started; the loop ends when a screen
        // starts none.
        while (next != null) {
            Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            // the screen rests when it neither finishes nor opens another within 3 s
            for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end
                    && !activity.isFinishing() && shadowOf(activity).peekNextStartedActivity() == null; ) {
                // Moves the looper clock 100 ms so delayed posts run; the sleep lets Volley
                // threads deliver answers.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView(), "");
            // Consumes the started intent; null ends the loop.
            next = shadowOf(activity).getNextStartedActivity();
        }
        server.stop();
    }

    private static void print(View view, String indent) {
        // Skips invisible and gone views together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
