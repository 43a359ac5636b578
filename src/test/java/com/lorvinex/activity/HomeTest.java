package com.lorvinex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import app.core.UserPrefs;

import com.lorvinex.R;
import com.lorvinex.ServerTestBase;
import com.lorvinex.lic_activity.LicenseInfoActivity;

import fragments.HomeFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each test builds its home screen through home(), which keeps the controller so closeHome can
 * destroy it and a test can recreate it.
 */
public class HomeTest extends ServerTestBase {
    private ActivityController<BaseActivity> controller;

    /**
     * Drains the main looper after setup so work the screen posted while starting has run before
     * any view is checked.
     */
    private BaseActivity home() {
        controller = Robolectric.buildActivity(BaseActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** A home screen left open would still hear sign-ins of the next tests. */
    @After
    public void closeHome() {
        if (controller != null) {
            controller.destroy();
        }
    }

    /**
     * Fails straight away if the side menu did not open, so row clicks below are never made on a
     * closed menu.
     */
    private ListView menuRows(BaseActivity home) {
        home.findViewById(R.id.menuBtn).performClick();
        assertTrue(home.sideMenu.isMenuOpen());
        return home.findViewById(R.id.list_slidermenu);
    }

    @Test
    public void guestHomeOffersTheMenuDestinations() {
        BaseActivity home = home();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HomeFragment);
        assertEquals(View.VISIBLE, home.findViewById(R.id.homeSignIn).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.homeProfile).getVisibility());
        home.findViewById(R.id.homeRadio).performClick();
        assertEquals(RadioHawaAmmanActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // a recreated home keeps its one back-stack entry, so back still leaves the screen
        controller.recreate();
        // Lets the recreated screen's posted work run before its back stack is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, controller.get().getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void guestMenuRowsOpenTheirScreensAndBackClosesIt() {
        BaseActivity home = home();
        ListView rows = menuRows(home);
        home.onBackPressed();
        assertFalse(home.sideMenu.isMenuOpen());
        // Targets in adapter order. The store entry is a market URI, not a class, and the list
        // includes home itself.
        String[] opened = {ElectronicServiceActivity.class.getName(), NewsActivity.class.getName(),
                "market://details?id=ammancitygis.gov.jo", ComplaintsActivity_new.class.getName(),
                LicenseInfoActivity.class.getName(), BaseActivity.class.getName(), SignInUp_activity.class.getName()};
        // The count is checked first, so an added or removed row fails here instead of shifting
        // every later target.
        assertEquals(opened.length, rows.getAdapter().getCount());
        for (int row = 0; row < opened.length; row++) {
            // No view is passed; the position and the id are both the row index.
            rows.performItemClick(null, row, row);
            // getNextStartedActivity consumes the intent, so each row is matched against its own
            // start only.
            Intent started = shadowOf(home).getNextStartedActivity();
            // An intent with no component, like the store link, is compared by its data string.
            assertEquals(opened[row], started.getComponent() == null ? started.getDataString() : started.getComponent().getClassName());
        }
    }

    @Test
    public void signedInMenuLogsOut() throws Exception {
        logIn();
        BaseActivity home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.homeProfile).getVisibility());
        ListView rows = menuRows(home);
        // Signed in, the menu has 10 rows: row 0 opens the profile and row 9, the last, asks to
        // log out.
        assertEquals(10, rows.getAdapter().getCount());
        rows.performItemClick(null, 0, 0);
        assertEquals(MyProfileActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        rows.performItemClick(null, 9, 9);
        // The confirmation dialog appears only after the looper runs, so it must be idled before
        // its button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new UserPrefs(RuntimeEnvironment.getApplication()).isLoggedIn());
        // After logging out, home is started again.
        assertEquals(BaseActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void servicesHubOpensEachService() {
        // This hub is not kept in controller, so closeHome does not destroy it.
        ElectronicServiceActivity hub = Robolectric.buildActivity(ElectronicServiceActivity.class).setup().get();
        // Pairs of button id and the screen it must start; the loop casts index 0 to Integer and
        // index 1 to Class.
        Object[][] buttons = {{R.id.trafficViolationsButton, TrafficViolationsActivity.class},
                {R.id.landChecksButton, LandChecksActivity.class}, {R.id.realStateButton, RealStateActivity.class},
                {R.id.licRen_button, LicRenActivity.class}, {R.id.lesionButton, LesionActivity.class},
                {R.id.generalServiceButton, GeneralServiceActivity.class},
                {R.id.diseaseFreeCertificateImage, Certificate_of_disease_free_activity.class},
                {R.id.webServiceButtonB, ServicesWebView.class}};
        for (Object[] button : buttons) {
            hub.findViewById((Integer) button[0]).performClick();
            Intent started = shadowOf(hub).getNextStartedActivity();
            assertEquals(((Class<?>) button[1]).getName(), started.getComponent().getClassName());
        }
        // The loop already consumed this button's intent, so it is clicked again to read the title
        // extra.
        hub.findViewById(R.id.webServiceButtonB).performClick();
        assertEquals("خدمات الأملاك", shadowOf(hub).getNextStartedActivity().getStringExtra("title"));
    }
}
