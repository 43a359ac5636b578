package com.lorvinex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.dialog.InfoDialog;
import app.dialog.NoticeDialog;

import com.lorvinex.R;
import com.lorvinex.ServerTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Drives the car screens end to end under Robolectric against the server of ServerTestBase, and
 * asserts the values its seeded vehicles return.
 */
public class CarsTest extends ServerTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void type(View screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Builds a fresh violations screen, fills the three fields and clicks Check without waiting.
     * Callers idle themselves, but a validation toast is already showing when this returns.
     */
    private TrafficViolationsActivity check(String code, String number, String registration) {
        TrafficViolationsActivity screen = Robolectric.buildActivity(TrafficViolationsActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        type(root, R.id.codeInput, code);
        type(root, R.id.vehicleNumberInput, number);
        type(root, R.id.regNumberInput, registration);
        screen.findViewById(R.id.checkButton).performClick();
        return screen;
    }

    /**
     * Takes the next started activity from the application's queue, so each click must start
     * exactly one activity. A start left unconsumed earlier would be returned here instead, and a
     * click that starts nothing gives a null intent.
     */
    private Intent browserOpenedBy(View row, int button) {
        row.findViewById(button).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent;
    }

    /**
     * Returns whichever dialog is latest; callers check its class, since InfoDialog and
     * NoticeDialog stand for different outcomes.
     */
    private static Object dialogShown() throws InterruptedException {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The details screen takes the vehicle code and number as int extras, so both strings must be
     * digits or parseInt throws. Waiting for either the accordion or the error message lets a
     * vehicle with no data return too.
     */
    private CarsDetailsActivity details(String code, String number, String registration) throws InterruptedException {
        Intent intent = new Intent(app, CarsDetailsActivity.class).putExtra("veh_code", Integer.parseInt(code))
                .putExtra("veh_no", Integer.parseInt(number)).putExtra("reg_id", registration);
        CarsDetailsActivity screen = Robolectric.buildActivity(CarsDetailsActivity.class, intent).setup().get();
        idleUntil(() -> screen.findViewById(R.id.accordian).getVisibility() == View.VISIBLE
                || screen.findViewById(R.id.tv_ErrorMessage).getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    @Config(qualifiers = "h300dp") // a short screen: the ticket rows are below the summary and the note
    public void checkListsTicketsAndNotesAndOpensTheirLinks() throws Exception {
        TrafficViolationsActivity screen = check("12", "34567", "AB12345678");
        ListView list = screen.findViewById(R.id.ticketList);
        idleUntil(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.formContainer).getVisibility());
        ListAdapter rows = list.getAdapter();
        // The four rows are the summary, one note and the two tickets, in that order.
        assertEquals(4, rows.getCount());
        View summary = rows.getView(0, null, list);
        assertEquals("2", text(summary, R.id.text_view_count));
        assertEquals("45.5 دينار", text(summary, R.id.check_total));
        assertEquals("900123456", text(summary, R.id.un_id_number));
        assertEquals("يوجد تعاميم على هذه المركبة", text(summary, R.id.state));
        summary.findViewById(R.id.copyButton).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("900123456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("مطلوب مراجعة دائرة الترخيص", text(rows.getView(1, null, list), R.id.note_view));
        // Both ticket rows are built before either is clicked, so a link kept from the row drawn
        // last would show up on the camera row.
        View camera = rows.getView(2, null, list);
        View parking = rows.getView(3, null, list);
        assertEquals("55001001", text(camera, R.id.licence_view));
        // the first ticket's photo, though the second row was drawn after it
        assertEquals("https://www.portal.example/tkts/syn.aspx?t=1001&veh_no=34567&nbr=npr1001.jpg&small=small1001.jpg",
                browserOpenedBy(camera, R.id.imageButton).getDataString());
        assertEquals("https://tkts.city.example/img/R-1002.jpg", browserOpenedBy(parking, R.id.imageButton).getDataString());
        assertEquals("https://maps.city.example/tkt?x=31.9539&y=35.9106", browserOpenedBy(parking, R.id.mapButton).getDataString());
        // No logIn() in this test, so the add-car box stays gone; the next test logs in first and
        // waits for it.
        assertEquals(View.GONE, screen.findViewById(R.id.addNewNoteCB).getVisibility());
    }

    @Test
    public void checkedCarIsAddedToTheProfile() throws Exception {
        JSONObject user = logIn();
        TrafficViolationsActivity screen = check("12", "34567", "AB12345678");
        CheckBox addCar = screen.findViewById(R.id.addNewNoteCB);
        idleUntil(() -> addCar.getVisibility() == View.VISIBLE);
        addCar.setChecked(true);
        type(screen.getWindow().getDecorView(), R.id.carOwnerInput, "أحمد صالح");
        screen.findViewById(R.id.addCarButton).performClick();
        // An InfoDialog means the car was accepted; a refusal shows a NoticeDialog instead.
        assertSame(InfoDialog.class, dialogShown().getClass());
        List<JSONObject> cars = server.saved("cars", user);
        assertEquals(1, cars.size());
        assertEquals("أحمد صالح", cars.get(0).getString("CarOwner"));
        assertEquals(1, cars.get(0).getInt("CuID"));
        // a second check on the same screen still goes to the check service
        ((InfoDialog) ShadowDialog.getLatestDialog()).dismiss();
        // Back from the results returns to the form on the same activity, so the second check runs
        // with the box still ticked.
        screen.onBackPressed();
        View root = screen.getWindow().getDecorView();
        type(root, R.id.codeInput, "10");
        type(root, R.id.vehicleNumberInput, "11223");
        type(root, R.id.regNumberInput, "CD87654321");
        screen.findViewById(R.id.checkButton).performClick();
        ListView list = screen.findViewById(R.id.ticketList);
        // Waiting for either the list or a message makes a message-only answer fail the assertion
        // instead of timing out.
        idleUntil(() -> list.getVisibility() == View.VISIBLE || screen.findViewById(R.id.messageText).isShown());
        assertEquals("لا يوجد مخالفات", text(list.getAdapter().getView(0, null, list), R.id.text_view_count));
        // Still one car: a later check on the same screen must not save the car again.
        assertEquals(1, server.saved("cars", user).size());
    }

    @Test
    public void carAddedFromTheProfileReloadsIt() throws Exception {
        JSONObject user = logIn();
        Robolectric.buildActivity(MyProfileActivity.class).setup();
        // The static reference is taken now so that a later reload shows up as a different
        // instance.
        Object profile = MyProfileActivity.activity;
        AddCarActivity screen = Robolectric.buildActivity(AddCarActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        type(root, R.id.editPVehcode, "10");
        type(root, R.id.editPVehno, "11223");
        type(root, R.id.editRegNum, "CD87654321");
        screen.findViewById(R.id.addCar).performClick();
        InfoDialog dialog = (InfoDialog) dialogShown();
        assertSame(InfoDialog.class, dialog.getClass());
        assertEquals("11223", server.saved("cars", user).get(0).getString("p_veh_no"));
        dialog.findViewById(R.id.positiveBtn).performClick();
        // Runs the dialog's follow-up work, the finish and the profile reload, before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertNotSame(profile, MyProfileActivity.activity);
    }

    @Test
    public void carsPastTheLimitAreRefused() throws Exception {
        JSONObject user = logIn();
        // Fills the profile up to MaxCarNum with empty cars, so the next add is one past the
        // limit.
        for (int i = 0; i < user.getInt("MaxCarNum"); i++) {
            server.saved("cars", user).add(new JSONObject());
        }
        AddCarActivity screen = Robolectric.buildActivity(AddCarActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        type(root, R.id.editPVehcode, "12");
        type(root, R.id.editPVehno, "34567");
        type(root, R.id.editRegNum, "AB12345678");
        screen.findViewById(R.id.addCar).performClick();
        assertSame(NoticeDialog.class, dialogShown().getClass());
        // The refused car leaves the count exactly at the limit.
        assertEquals(user.getInt("MaxCarNum"), server.saved("cars", user).size());
    }

    @Test
    public void tooShortRegistrationNumberIsNotSent() throws Exception {
        // "AB1234567" has nine characters, one short of the ten in "AB12345678"; the toast is
        // already shown when check() returns.
        TrafficViolationsActivity check = check("12", "34567", "AB1234567");
        assertEquals(app.getString(R.string.car_registration_min), ShadowToast.getTextOfLatestToast());
        logIn();
        AddCarActivity add = Robolectric.buildActivity(AddCarActivity.class).setup().get();
        View root = add.getWindow().getDecorView();
        type(root, R.id.editPVehcode, "12");
        type(root, R.id.editPVehno, "34567");
        // The add-car screen checks the length itself and has its own message for it.
        type(root, R.id.editRegNum, "AB123");
        add.findViewById(R.id.addCar).performClick();
        assertEquals(app.getString(R.string.valid_reg_num_length), ShadowToast.getTextOfLatestToast());
        // Gives any request that had gone out time to answer before asserting that no message and
        // no dialog appeared.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, check.findViewById(R.id.messageText).getVisibility());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void carDetailsShowCountsTotalPaymentAndGroups() throws Exception {
        CarsDetailsActivity screen = details("12", "34567", "AB12345678");
        assertEquals("2", text(screen.getWindow().getDecorView(), R.id.tv_TicketCount));
        // Same total and note text as the summary row of the violations list for this vehicle.
        assertEquals("45.5 دينار", text(screen.getWindow().getDecorView(), R.id.tv_TotalPrice));
        assertEquals("يوجد تعاميم على هذه المركبة", text(screen.getWindow().getDecorView(), R.id.tv_NoOfNotes));
        screen.findViewById(R.id.img1).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("900123456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ExpandableListAdapter groups = ((android.widget.ExpandableListView) screen.findViewById(R.id.accordian))
                .getExpandableListAdapter();
        // Group 0 holds the two tickets; group 1 holds the single note.
        assertEquals(app.getString(R.string.tickets), groups.getGroup(0));
        assertEquals(2, groups.getChildrenCount(0));
        assertEquals(1, groups.getChildrenCount(1));
        assertEquals("مركز ترخيص جنوب عمان", text(groups.getChildView(1, 0, true, null, null), R.id.tv_circulars));
        View ticket = groups.getChildView(0, 0, false, null, null);
        assertEquals("تجاوز السرعة المقررة", text(ticket, R.id.tv_ticket_description));
        // Ticket 1001's link here uses another host than on the violations list, so each screen
        // builds its own.
        assertEquals("https://www.city-services.example/tkts/syn.aspx?t=1001&veh_no=34567&nbr=npr1001.jpg&small=small1001.jpg",
                browserOpenedBy(ticket, R.id.iv_tickets_details_report_noti).getDataString());
    }

    @Test
    public void vehicleWithoutTicketsShowsItsNotesOrTheServersMessage() throws Exception {
        CarsDetailsActivity notesOnly = details("10", "11223", "CD87654321");
        View root = notesOnly.getWindow().getDecorView();
        assertEquals("0", text(root, R.id.tv_TicketCount));
        // With no tickets the total is still written as a decimal, "0.0", not "0".
        assertEquals("0.0 دينار", text(root, R.id.tv_TotalPrice));
        assertEquals(" * لا يوجد مخالفات على هذه المركبة ويوجد عليها تعاميم", text(root, R.id.tv_Note));
        ExpandableListAdapter groups = ((android.widget.ExpandableListView) root.findViewById(R.id.accordian))
                .getExpandableListAdapter();
        // The empty tickets group gets one placeholder child instead of none.
        assertEquals(1, groups.getChildrenCount(0));
        assertEquals(app.getString(R.string.empty_data), text(groups.getChildView(0, 0, true, null, null), R.id.tv_empty_data));
        // With neither tickets nor notes only the error message shows, which details() also waits
        // for.
        CarsDetailsActivity none = details("15", "99887", "EF11223344");
        assertEquals("لا يوجد مخالفات أو تعاميم على هذه المركبة", text(none.getWindow().getDecorView(), R.id.tv_ErrorMessage));
    }
}
