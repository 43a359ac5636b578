package com.lorvinex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.dialog.NoticeDialog;

import com.lorvinex.R;
import com.lorvinex.ServerTestBase;
import com.lorvinex.bean.LandChecksBean;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Profile screen tests. The four groups are indexed 0 to 3 as cars, real estate, lands and
 * licences, and each is filled from the test server's saved lists for the logged-in user.
 */
public class MyProfileTest extends ServerTestBase {
    private JSONObject user;

    @Before
    public void openProfile() throws Exception {
        // The saved lists are keyed by this user, so the same object is passed to every
        // server.saved call below.
        user = logIn();
        String guid = user.getString("GuidID");
        // saved as the add screens' Insert* operations store them: the insert request plus the server's fields
        server.saved("cars", user).add(new JSONObject().put("UserID", 1).put("p_veh_code", "12").put("p_veh_no", "34567")
                .put("p_reg_no", "AB12345678").put("RegNum", "AB12345678").put("CarOwner", "أحمد صالح")
                .put("CuID", 7).put("UN_ID", "900123456").put("TicketsNu", 2));
        server.saved("reals", user).add(new JSONObject().put("CardID", "ABC12345").put("NatNu", "9851012345").put("UserGuidID", guid)
                .put("FullName", "أحمد محمد صالح").put("GuidID", "real-1"));
        // PLOT_NUM 105 is the plot whose details the server answers with two lines.
        // landDetailsTheServerRefusesShowItsMessage changes it to 106 to get the refusal.
        server.saved("lands", user).add(new JSONObject().put("OWNER", "أحمد صالح").put("USERGUIDID", guid).put("DISTRICT_NUM", 1)
                .put("VILLAGE_NUM", 11).put("BASIN_NUMBER", 3).put("SUB_BASIN_NUMBER", 1).put("PLOT_NUM", 105)
                .put("TAX_KEY", 70415).put("GUIDID", "land-1"));
        server.saved("lics", user).add(new JSONObject().put("LIC_NUM", "555").put("OwnerName", "مخبز صالح")
                .put("DISTRICT_NUM", "3").put("USERGUIDID", guid).put("GUIDID", "lic-1"));
        // Built only after every list is filled, so the first load of each group already sees
        // these items.
        Robolectric.buildActivity(MyProfileActivity.class).setup();
    }

    /** Taps a group's header as the user does and waits for its list. */
    private static void openGroup(int group) throws InterruptedException {
        ExpandableListView list = MyProfileActivity.expandableList;
        // A header click at its flat position expands the group, which sends that group's request.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), group);
        // The group's request is done once the screen's progress dialog is hidden.
        idleUntil(() -> !((MyProfileActivity) MyProfileActivity.activity).progressDialog.isShowing());
    }

    private static View row(int group, int child) {
        // The result is unused. The list always asks for the count before a child, so this puts
        // the adapter in the same state before getChildView.
        MyProfileActivity.adapter.getChildrenCount(group);
        // Child 0 is the group's summary row (the count, or the empty message), and child 1 is the
        // first saved item.
        return MyProfileActivity.adapter.getChildView(group, child, false, null, MyProfileActivity.expandableList);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void eachGroupListsTheSavedItemsWithTheCountOfTheLimit() throws Exception {
        // Counted before the first group opens, so the final check sees only threads started by
        // these four requests.
        long workers = volleyWorkers();
        openGroup(0);
        // Count of saved items over the limit for the group: 1 car saved against a limit of 3. The
        // other groups show a limit of 2.
        assertEquals("عدد السيارات المسجلة 1 / 3", text(row(0, 0), R.id.carText));
        // The car's code and number joined by a dash: "12" and "34567" give "12-34567".
        assertEquals("12-34567", text(row(0, 1), R.id.carNumText));
        assertEquals("2", text(row(0, 1), R.id.ticketsCountText));
        openGroup(1);
        assertEquals("عدد العقارات المسجلة 1 / 2", text(row(1, 0), R.id.carText));
        // The real-estate row reuses the ticket-count view for the owner's full name.
        assertEquals("أحمد محمد صالح", text(row(1, 1), R.id.ticketsCountText));
        openGroup(2);
        assertEquals("عدد الأراضي المسجلة 1 / 2", text(row(2, 0), R.id.carText));
        assertEquals("105", text(row(2, 1), R.id.plotText));
        openGroup(3);
        assertEquals("عدد الرخص المسجلة 1 / 2", text(row(3, 0), R.id.carText));
        assertEquals("555", text(row(3, 1), R.id.licNumText));
        // Four requests that each built their own queue would add more threads than one shared
        // queue does.
        assertTrue("the four groups' requests share one queue", volleyWorkers() - workers <= 4);
    }

    @Test
    public void copiesTheCarsPaymentNumber() throws Exception {
        openGroup(0);
        row(0, 1).findViewById(R.id.copyTextView).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button copies the car's UN_ID, not its plate or registration number.
        assertEquals("900123456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("تم نسخ رقم الدفع", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailsOpenTheItemsScreenWithWhatItReads() throws Exception {
        openGroup(0);
        row(0, 1).findViewById(R.id.detailsButton).performClick();
        // Car and licence details start straight from the profile activity. Real estate and lands
        // are started from the application once the server answers, which is what startedFromApp
        // waits for.
        Intent car = shadowOf(MyProfileActivity.activity).getNextStartedActivity();
        assertEquals(CarsDetailsActivity.class.getName(), car.getComponent().getClassName());
        // The saved code and number are strings, but they arrive as int extras: "12" becomes 12.
        assertEquals(12, car.getIntExtra("veh_code", 0));
        assertEquals(34567, car.getIntExtra("veh_no", 0));
        assertEquals("AB12345678", car.getStringExtra("reg_id"));
        openGroup(3);
        row(3, 1).findViewById(R.id.detailsButton).performClick();
        Intent lic = shadowOf(MyProfileActivity.activity).getNextStartedActivity();
        assertEquals(LicDetailsActivity.class.getName(), lic.getComponent().getClassName());
        // The district stays a string extra, unlike the car's numbers.
        assertEquals("3", lic.getStringExtra("disNum"));
        assertEquals("555", lic.getStringExtra("licNum"));
        openGroup(1);
        row(1, 1).findViewById(R.id.detailsButton).performClick();
        // The server lists two units for the saved owner, the same two the person search in
        // RealStateTest finds.
        assertEquals(2, ((ArrayList<?>) startedFromApp(RealStateFirstActivity.class).getSerializableExtra("arrayList")).size());
        openGroup(2);
        row(2, 1).findViewById(R.id.detailsButton).performClick();
        Intent land = startedFromApp(LandDetailsList_Activity.class);
        ArrayList<?> lines = (ArrayList<?>) land.getSerializableExtra("arrayList");
        assertEquals(2, lines.size());
        assertEquals(10.0, ((LandChecksBean.DetailsBean) lines.get(0)).getDISCOUNT_AMOUNT(), 0);
        // Tells the land details screen that it was opened from the profile.
        assertEquals("profile", land.getStringExtra("from"));
    }

    /** Waits for the screen the server's answer starts (it is started from the application). */
    private static Intent startedFromApp(Class<?> screen) throws InterruptedException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        idleUntil(() -> app.peekNextStartedActivity() != null);
        // Taking the intent removes it, so each call sees only the next screen started.
        Intent intent = app.getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void landDetailsTheServerRefusesShowItsMessage() throws Exception {
        // Changed after setup but before the group loads, so the row holds plot 106, for which the
        // server has no data.
        server.saved("lands", user).get(0).put("PLOT_NUM", 106);
        openGroup(2);
        row(2, 1).findViewById(R.id.detailsButton).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog);
        assertEquals("لا يوجد بيانات لهذه القطعة", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialogMessage));
    }

    @Test
    public void deletesAnItemAfterConfirmingAndReloads() throws Exception {
        openGroup(3);
        // This row icon is the delete action. It opens a confirmation dialog instead of a
        // document.
        row(3, 1).findViewById(R.id.openDocumentImage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("هل ترغب في حذف الرخصة من ملفك ؟", text(dialog.getWindow().getDecorView(), R.id.titleTv));
        dialog.findViewById(R.id.yesBtnCon).performClick();
        // Success is shown inside the same dialog, not in a new one.
        idleUntil(() -> dialog.findViewById(R.id.successLin).getVisibility() == View.VISIBLE);
        assertEquals("تم الحذف من ملفك بنجاح", text(dialog.getWindow().getDecorView(), R.id.titleSuccessTv));
        dialog.findViewById(R.id.closeBtn).performClick();
        // Runs the work posted by closing the dialog, including the reload, before the group is
        // opened again.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        openGroup(3);
        // With no licence left, child 0 shows the empty message instead of a count.
        assertEquals("لا يوجد رخص مهن مسجلة في ملفك", text(row(3, 0), R.id.no_car_text));
        assertTrue(server.saved("lics", user).isEmpty());
    }

    @Test
    public void addButtonsOpenTheAddScreensAndASavedCarShowsOnReturn() throws Exception {
        Class<?>[] screens = {AddCarActivity.class, AddRealStateProfile_Activity.class, AddLandProfile_Activity.class, AddLicnActivity.class};
        for (int group = 3; group >= 0; group--) {
            // The add button is on the group header, so a fresh header view is built for each
            // group and clicked.
            MyProfileActivity.adapter.getGroupView(group, false, null, MyProfileActivity.expandableList).findViewById(R.id.add_layout).performClick();
            // Taken right after each click, so each started screen is matched to its own group.
            assertEquals(screens[group].getName(), shadowOf(MyProfileActivity.activity).getNextStartedActivity().getComponent().getClassName());
        }
        // Emptied so the car added below is the only one and lands in child 1.
        server.saved("cars", user).clear();
        AddCarActivity add = Robolectric.buildActivity(AddCarActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.editPVehcode)).setText("10");
        ((EditText) add.findViewById(R.id.editPVehno)).setText("11223");
        ((EditText) add.findViewById(R.id.editRegNum)).setText("CD87654321");
        ((EditText) add.findViewById(R.id.editCarOwner)).setText("أحمد صالح");
        add.findViewById(R.id.addCar).performClick();
        // The add screen's result dialog must be showing before it can be dismissed.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // Lets the profile reload that follows the dismissal run before group 0 is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        openGroup(0);
        assertEquals("10-11223", text(row(0, 1), R.id.carNumText));
    }
}
