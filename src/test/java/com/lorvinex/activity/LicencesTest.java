package com.lorvinex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.dialog.InfoDialog;
import app.dialog.NoticeDialog;

import com.lorvinex.R;
import com.lorvinex.ServerTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class LicencesTest extends ServerTestBase {

    /** Picks the first district of the screen's spinner once the districts have loaded, and types the number. */
    private <T extends Activity> T fill(T screen, int numberInput, String number) throws InterruptedException {
        Spinner districts = screen.findViewById(R.id.districtSpinner);
        // Waits for exactly 4 rows; index 1 is the first district, and row 0 is not one.
        idleUntil(() -> districts.getAdapter() != null && districts.getAdapter().getCount() == 4);
        districts.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(numberInput)).setText(number);
        return screen;
    }

    private LicRenActivity lookUp(String number) throws InterruptedException {
        return fill(Robolectric.buildActivity(LicRenActivity.class).setup().get(), R.id.licNoInput, number);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Builds a fresh row with no convertView, so any position can be checked without the list
     * laying it out.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void lookUpShowsTheLicenceRenewals() throws Exception {
        LicRenActivity screen = lookUp("1001");
        screen.findViewById(R.id.searchBtn).performClick();
        ListView list = screen.findViewById(R.id.licenseList);
        idleUntil(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("مخبز الأمل", text(row(list, 0), R.id.tradeName));
        assertEquals("120 دينار", text(row(list, 0), R.id.amount));
        assertEquals("9851012345", text(row(list, 0), R.id.natNum));
        // No user is logged in here, and llcheckLayout stays gone.
        assertEquals(View.GONE, screen.findViewById(R.id.llcheckLayout).getVisibility());
    }

    @Test
    public void lookUpRefusesMissingZeroAndUnknownNumbers() throws Exception {
        // An empty number is refused by a toast.
        LicRenActivity screen = lookUp("");
        View search = screen.findViewById(R.id.searchBtn);
        search.performClick();
        assertEquals("أدخل رقم الرخصة", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.licNoInput)).setText("0");
        search.performClick();
        // 0 is refused at once, with no wait, so no request is awaited for it.
        assertEquals("لا يوجد رخصة بهذا الرقم", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.licNoInput)).setText("4242");
        search.performClick();
        // 4242 goes to the server; its not-found toast is the third shown.
        idleUntil(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("لا يوجد رخصة بهذا الرقم", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.licenseList).getVisibility());
    }

    @Test
    public void violationsListAndTheirItems() throws Exception {
        LicRenActivity screen = lookUp("1001");
        // The select button fills the same list with violations instead of renewals.
        screen.findViewById(R.id.selectButton).performClick();
        ListView list = screen.findViewById(R.id.licenseList);
        idleUntil(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("5501/2024", text(row(list, 0), R.id.tktNo));
        // The click goes to the row view's own listener, not to the ListView's item listener.
        row(list, 0).performClick();
        ListView items = screen.findViewById(R.id.violationsList);
        assertEquals(View.VISIBLE, items.getVisibility());
        assertEquals(2, items.getAdapter().getCount());
        assertEquals("مفصولة", text(row(items, 0), R.id.caseStatus));
        // Opening the items shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        // Back leaves the items and shows the violation list again.
        screen.onBackPressed();
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void addsTheFoundLicenceToTheProfile() throws Exception {
        JSONObject user = logIn();
        LicRenActivity screen = lookUp("1001");
        screen.findViewById(R.id.searchBtn).performClick();
        CheckBox insert = screen.findViewById(R.id.insertCheck);
        idleUntil(() -> insert.getVisibility() == View.VISIBLE);
        insert.setChecked(true);
        ((EditText) screen.findViewById(R.id.ownerInput)).setText("أحمد صالح");
        screen.findViewById(R.id.insertBtn).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof InfoDialog);
        List<JSONObject> saved = server.saved("lics", user);
        assertEquals(1, saved.size());
        assertEquals("1001", saved.get(0).getString("LIC_NUM"));
        assertEquals("أحمد صالح", saved.get(0).getString("OwnerName"));
    }

    private Dialog addFromProfile() throws InterruptedException {
        // The profile is built first so MyProfileActivity.activity exists for the reload check.
        Robolectric.buildActivity(MyProfileActivity.class).setup();
        AddLicnActivity screen = fill(Robolectric.buildActivity(AddLicnActivity.class).setup().get(), R.id.licNoInput, "1002");
        ((EditText) screen.findViewById(R.id.licNameInput)).setText("أحمد صالح");
        screen.findViewById(R.id.addBtn).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void addsALicenceFromTheProfile() throws Exception {
        JSONObject user = logIn();
        Dialog dialog = addFromProfile();
        assertTrue(dialog instanceof InfoDialog);
        assertEquals("1002", server.saved("lics", user).get(0).getString("LIC_NUM"));
        Activity profile = MyProfileActivity.activity;
        dialog.findViewById(R.id.positiveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MyProfileActivity.activity != profile);
    }

    @Test
    public void addingPastTheLicenceLimitIsRefused() throws Exception {
        JSONObject user = logIn();
        // With two licences already saved, adding another is refused and the count stays at two.
        server.saved("lics", user).add(new JSONObject());
        server.saved("lics", user).add(new JSONObject());
        assertTrue(addFromProfile() instanceof NoticeDialog);
        assertEquals(2, server.saved("lics", user).size());
    }

    private LicDetailsActivity details(String number) throws InterruptedException {
        // Both extras are passed as strings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LicDetailsActivity.class)
                .putExtra("disNum", "1").putExtra("licNum", number);
        LicDetailsActivity screen = Robolectric.buildActivity(LicDetailsActivity.class, intent).setup().get();
        // Waits until the licence has loaded before asking for its violations.
        idleUntil(() -> text(screen.getWindow().getDecorView(), R.id.tradeName).length() > 0);
        screen.findViewById(R.id.violationsButton).performClick();
        return screen;
    }

    @Test
    public void profileLicenceDetailsAndViolations() throws Exception {
        LicDetailsActivity screen = details("1001");
        assertEquals("9851012345", text(screen.getWindow().getDecorView(), R.id.natNum));
        ListView list = screen.findViewById(R.id.violationsListView);
        idleUntil(() -> list.getVisibility() == View.VISIBLE);
        row(list, 1).performClick();
        ListView items = screen.findViewById(R.id.violation_items_listview);
        assertEquals(View.VISIBLE, items.getVisibility());
        assertEquals("إشغال الرصيف", text(row(items, 0), R.id.tktDescription));
    }

    @Test
    public void detailsOfALicenceWithoutViolationsSayNone() throws Exception {
        LicDetailsActivity screen = details("1002");
        // Licence 1002 has no violations: a notice is shown, and the button and list are hidden.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog);
        assertEquals(View.GONE, screen.findViewById(R.id.violationsButton).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.violationsListView).getVisibility());
    }
}
