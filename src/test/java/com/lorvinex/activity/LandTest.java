package com.lorvinex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.dialog.InfoDialog;
import app.dialog.NoticeDialog;

import com.lorvinex.R;
import com.lorvinex.ServerTestBase;
import com.lorvinex.server.CityServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Land tax: a plot's tax lines from district → village → basin → sub-basin → plot, and plots saved to the profile. */
public class LandTest extends ServerTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Picks the spinner's row once its list has loaded (row 0 is the prompt). */
    static void pick(Activity screen, int spinnerId, int position) throws InterruptedException {
        // Waits until the spinner is shown and has more rows than position, since each pick loads
        // the next level.
        Spinner spinner = screen.findViewById(spinnerId);
        idleUntil(() -> spinner.isShown() && spinner.getAdapter() != null && spinner.getAdapter().getCount() > position);
        spinner.setSelection(position);
        // Lets the selection listener, and any load it starts, run before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Looks up plot 105 (district 1, village 11, basin 3, sub-basin 1) or another number on that sub-basin. */
    private LandChecksActivity lookUp(String plot) throws InterruptedException {
        LandChecksActivity screen = Robolectric.buildActivity(LandChecksActivity.class).setup().get();
        pick(screen, R.id.districtSpinner, 1);
        pick(screen, R.id.villageSpinner, 1);
        pick(screen, R.id.basinSpinner, 1);
        pick(screen, R.id.subBasinSpinner, 1);
        type(screen, R.id.plotInput, plot);
        // The lookup runs asynchronously; callers wait for its outcome.
        screen.findViewById(R.id.searchButton).performClick();
        return screen;
    }

    private LandDetailsList_Activity taxLines() throws InterruptedException {
        lookUp("105");
        // peek leaves the intent in place while waiting; get then consumes it for the details
        // screen.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(LandDetailsList_Activity.class, intent).setup().get();
    }

    @Test
    public void landTaxShowsThePlotsLinesAndTheirTotal() throws Exception {
        // District, village, basin, sub-basin and plot make five lookups. One Volley queue starts
        // four network dispatchers, so at most four new workers means they share a queue.
        long workers = volleyWorkers();
        ListView lines = taxLines().findViewById(R.id.listview);
        // Two tax lines. Only the last row shows the total and payment number; earlier rows hide
        // the total.
        assertEquals(2, lines.getAdapter().getCount());
        View last = lines.getAdapter().getView(1, null, lines);
        assertEquals("رسوم النفايات / 2024/031", ((TextView) last.findViewById(R.id.tv_land_row_name)).getText().toString());
        assertEquals("المجموع 115.5 دينار / رقم الدفع 70415", ((TextView) last.findViewById(R.id.tv_land_row_total)).getText().toString());
        assertEquals(View.GONE, lines.getAdapter().getView(0, null, lines).findViewById(R.id.tv_land_row_total).getVisibility());
        assertTrue("five lookups share one queue", volleyWorkers() - workers <= 4);
    }

    @Test
    public void savesTheLookedUpPlotToTheProfile() throws Exception {
        JSONObject user = logIn();
        LandDetailsList_Activity screen = taxLines();
        ((CheckBox) screen.findViewById(R.id.saveOwner)).setChecked(true);
        type(screen, R.id.owner, "أحمد صالح");
        screen.findViewById(R.id.save).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof InfoDialog);
        // logIn returns the user whose saved lands the server keeps. TAX_KEY matches the payment
        // number 70415 shown on the last line.
        JSONObject plot = server.saved("lands", user).get(0);
        assertEquals(105, plot.getInt("PLOT_NUM"));
        assertEquals(1, plot.getInt("SUB_BASIN_NUMBER"));
        assertEquals("أحمد صالح", plot.getString("OWNER"));
        assertEquals(70415, plot.getInt("TAX_KEY"));
    }

    @Test
    public void aPlotNumberThatIsNotDigitsIsNotSentAndAnUnknownPlotIsRefused() throws Exception {
        LandChecksActivity screen = lookUp("12a");
        // The plot number 12a is refused by a toast before any request is made.
        assertEquals("رقم القطعة يجب ان يحتوي على أرقام فقط", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.plotInput, "999");
        screen.findViewById(R.id.searchButton).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        // The pause and idle give a second dialog time to appear; exactly one must have been
        // shown.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoticeDialog);
        // An unknown plot starts no details screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aVillagePickedAgainAfterTheDistrictChangedBackLoadsItsBasins() throws Exception {
        // Both forms must behave the same when the district changes.
        for (Class<? extends Activity> form : List.of(LandChecksActivity.class, AddLandProfile_Activity.class)) {
            Activity screen = Robolectric.buildActivity(form).setup().get();
            Spinner villages = screen.findViewById(R.id.villageSpinner);
            View basins = screen.findViewById(R.id.basinSpinner);
            pick(screen, R.id.districtSpinner, 1);
            pick(screen, R.id.villageSpinner, 1);
            idleUntil(basins::isShown);
            pick(screen, R.id.districtSpinner, 2);
            // District 2 gives 2 village rows and district 1 gives 3, so the row count shows which
            // list has loaded.
            idleUntil(() -> villages.getAdapter().getCount() == 2);
            pick(screen, R.id.districtSpinner, 1);
            idleUntil(() -> villages.getAdapter().getCount() == 3);
            // The same village position is picked again after the district went back. Its basins
            // must still load.
            pick(screen, R.id.villageSpinner, 1);
            idleUntil(basins::isShown);
        }
    }

    @Test
    public void aNewBasinSendsNoSubBasinPickedBeforeAndFailedListsLeaveNoOldRows() throws Exception {
        // A failed reply: an empty array with status -1 and an empty message.
        String failed = CityServer.reply(new JSONArray(), -1, "").toString();
        for (Class<? extends Activity> form : List.of(LandChecksActivity.class, AddLandProfile_Activity.class)) {
            Activity screen = Robolectric.buildActivity(form).setup().get();
            Spinner villages = screen.findViewById(R.id.villageSpinner);
            Spinner basins = screen.findViewById(R.id.basinSpinner);
            View subBasins = screen.findViewById(R.id.subBasinSpinner);
            pick(screen, R.id.districtSpinner, 1);
            pick(screen, R.id.villageSpinner, 1);
            pick(screen, R.id.basinSpinner, 1);
            // Sub-basin 2 is picked so that a stale value would show after the basin changes.
            pick(screen, R.id.subBasinSpinner, 2);
            // basin 8 of district 2, village 21 has sub-basins, none of them picked
            pick(screen, R.id.districtSpinner, 2);
            idleUntil(() -> villages.getAdapter().getCount() == 2);
            pick(screen, R.id.villageSpinner, 1);
            pick(screen, R.id.basinSpinner, 2);
            idleUntil(subBasins::isShown);
            boolean checks = form == LandChecksActivity.class;
            // After a new basin, the static sub-basin number must be 0, not the earlier pick.
            assertEquals(0, checks ? LandChecksActivity.subBasinNum : AddLandProfile_Activity.selectedSubBasinNum);
            if (!checks) {
                // Feeding failed replies directly must hide the sub-basins and empty the basins,
                // leaving no earlier rows.
                AddLandProfile_Activity.loadSubBasins(failed, screen);
                AddLandProfile_Activity.loadBasins(failed, screen);
                assertFalse(subBasins.isShown());
                assertEquals(0, basins.getAdapter().getCount());
            }
        }
    }

    /** Adds plot 27 (district 1, village 11, basin 4 without sub-basins) from My profile. */
    private Dialog addFromProfile() throws InterruptedException {
        // The profile is built first so MyProfileActivity.activity exists for the reload check.
        Robolectric.buildActivity(MyProfileActivity.class).setup();
        AddLandProfile_Activity screen = Robolectric.buildActivity(AddLandProfile_Activity.class).setup().get();
        pick(screen, R.id.districtSpinner, 1);
        pick(screen, R.id.villageSpinner, 1);
        // Basin row 2 has no sub-basins, so the plot input shows without a sub-basin pick.
        pick(screen, R.id.basinSpinner, 2);
        idleUntil(() -> screen.findViewById(R.id.plotNumberInput).isShown());
        type(screen, R.id.plotNumberInput, "27");
        type(screen, R.id.ownerNameInput, "أحمد صالح");
        screen.findViewById(R.id.submitButton).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void addsAPlotFromTheProfileWhichReloads() throws Exception {
        JSONObject user = logIn();
        Dialog dialog = addFromProfile();
        assertTrue(dialog instanceof InfoDialog);
        JSONObject plot = server.saved("lands", user).get(0);
        assertEquals(27, plot.getInt("PLOT_NUM"));
        // A basin without sub-basins is saved with sub-basin 0.
        assertEquals(0, plot.getInt("SUB_BASIN_NUMBER"));
        Activity profile = MyProfileActivity.activity;
        dialog.findViewById(R.id.positiveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button reloads the profile, so the static reference now points to a new
        // instance.
        assertTrue(MyProfileActivity.activity != profile);
    }

    @Test
    public void addingAPlotPastTheLimitIsRefused() throws Exception {
        JSONObject user = logIn();
        List<JSONObject> lands = server.saved("lands", user);
        // With two lands already saved, adding another is refused and the list stays at two.
        lands.add(new JSONObject());
        lands.add(new JSONObject());
        assertTrue(addFromProfile() instanceof NoticeDialog);
        assertEquals(2, lands.size());
    }
}
