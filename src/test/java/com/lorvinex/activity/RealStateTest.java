package com.lorvinex.activity;

import static com.lorvinex.activity.LandTest.pick;
import static com.lorvinex.activity.LandTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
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

import java.time.Duration;

/** Real estate: searches, a unit's fees, and owners saved to the profile. */
public class RealStateTest extends ServerTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static ListAdapter search(RealStateActivity screen) throws InterruptedException {
        ListView results = screen.findViewById(R.id.realStateListView2);
        screen.findViewById(R.id.searchBtn).performClick();
        // Results count as ready once the list is shown.
        idleUntil(results::isShown);
        return results.getAdapter();
    }

    /** The units of the registered person 9851012345 / ABC12345, the card id typed in lower case. */
    private RealStateActivity personSearch(ListAdapter[] results) throws InterruptedException {
        RealStateActivity screen = Robolectric.buildActivity(RealStateActivity.class).setup().get();
        type(screen, R.id.fullNameNumberInput, "9851012345");
        // Typed in lower case on purpose. registersTheSearchedPersonToTheProfile expects the card
        // id stored as "ABC12345".
        type(screen, R.id.cardIdNumberInput, "abc12345");
        results[0] = search(screen);
        return screen;
    }

    private static String row(ListAdapter results, int position) {
        return text(results.getView(position, null, null), R.id.tv_pages_list);
    }

    @Test
    public void searchesByPersonByOwnerAndByLocationListTheUnits() throws Exception {
        ListAdapter[] results = new ListAdapter[1];
        RealStateActivity screen = personSearch(results);
        // This person has two units. The first one's row names plot, building, floor and
        // apartment.
        assertEquals(2, results[0].getCount());
        assertTrue(row(results[0], 0).contains("القطعة 105 / البناية 7 / الطابق 2 / الشقة 4"));
        // Back leaves the results so the search form and its tabs can be used again.
        screen.onBackPressed();
        screen.findViewById(R.id.fullNameTab).performClick();
        type(screen, R.id.ownerNatInput, "200012345");
        // A search by the owner's national number finds one unit.
        assertEquals(1, search(screen).getCount());
        screen.onBackPressed();
        screen.findViewById(R.id.landTab).performClick();
        pick(screen, R.id.villageSpinner, 1);
        pick(screen, R.id.basinSpinner, 1);
        pick(screen, R.id.SubBasinSpinner, 1);
        type(screen, R.id.plotInput, "105");
        ListAdapter byLocation = search(screen);
        assertEquals(1, byLocation.getCount());
        assertTrue(row(byLocation, 0).startsWith("البلدية 1 / القرية 11 / الحوض 3 / الحي 1 / اللوحة 2 / القطعة 105"));
        // a basin without sub-basins: the sub-basin picked before is not sent
        screen.onBackPressed();
        screen.findViewById(R.id.landTab).performClick();
        pick(screen, R.id.villageSpinner, 2);
        Spinner basins = screen.findViewById(R.id.basinSpinner);
        // Village 2 loads its basins asynchronously, so the test waits until exactly two are
        // listed.
        idleUntil(() -> basins.getAdapter().getCount() == 2);
        pick(screen, R.id.basinSpinner, 1);
        Spinner subBasins = screen.findViewById(R.id.SubBasinSpinner);
        // The picked basin has no sub-basins, so the list empties. The search below still finds
        // the plot only if the earlier pick is left out.
        idleUntil(() -> subBasins.getAdapter().getCount() == 0);
        type(screen, R.id.plotInput, "33");
        assertEquals(1, search(screen).getCount());
    }

    @Test
    public void detailsShowTheFeesAndCopyThePaymentNumberAndAPlotOutsideTheCityOnlyHasANotice() throws Exception {
        ListAdapter[] results = new ListAdapter[1];
        personSearch(results);
        results[0].getView(0, null, null).findViewById(R.id.iv_pages_list).performClick();
        // The details screen is started from the application, and the intent is taken here so the
        // later null check sees only the second click.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Built from that intent so the screen reads the unit's extras.
        RealStateDetails_Activity details = Robolectric.buildActivity(RealStateDetails_Activity.class, intent).setup().get();
        // The sums are filled in only after the server answers.
        idleUntil(() -> text(details, R.id.sumText).length() > 0);
        assertEquals("202.525 دينار", text(details, R.id.sumText));
        assertEquals("162.55 دينار", text(details, R.id.currentTotalText));
        assertEquals("44 دينار", text(details, R.id.prevTotalText));
        details.findViewById(R.id.copyButton).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button copies the unit's payment number, not an amount.
        assertEquals("2024118045701", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("تم نسخ رقم الدفع", ShadowToast.getTextOfLatestToast());

        results[0].getView(1, null, null).findViewById(R.id.iv_pages_list).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoticeDialog);
        // The second unit opens only a notice and no screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void registersTheSearchedPersonToTheProfile() throws Exception {
        // Logged in first, so the registration is saved to this user.
        JSONObject user = logIn();
        RealStateActivity screen = personSearch(new ListAdapter[1]);
        ((CheckBox) screen.findViewById(R.id.confirmCheckbox)).setChecked(true);
        // Ticking the confirmation fills the full name from the server. Sending before that would
        // miss it.
        idleUntil(() -> text(screen, R.id.fullNameInput).equals("أحمد محمد صالح"));
        screen.findViewById(R.id.sendRegisaterationBtn).performClick();
        // An InfoDialog marks a successful registration.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof InfoDialog);
        JSONObject owner = server.saved("reals", user).get(0);
        assertEquals("9851012345", owner.getString("NatNu"));
        // Stored upper-cased although it was typed as "abc12345".
        assertEquals("ABC12345", owner.getString("CardID"));
    }

    @Test
    public void addsAnOwnerFromTheProfileWhichReloads() throws Exception {
        JSONObject user = logIn();
        // The profile is built first, so its instance can be compared after the add screen
        // finishes.
        Robolectric.buildActivity(MyProfileActivity.class).setup();
        Activity profile = MyProfileActivity.activity;
        AddRealStateProfile_Activity screen = Robolectric.buildActivity(AddRealStateProfile_Activity.class).setup().get();
        type(screen, R.id.natNumber, "9902054321");
        type(screen, R.id.idNumber, "xyz67890");
        type(screen, R.id.FullName, "سلمى خليل");
        screen.findViewById(R.id.sendBtn).performClick();
        idleUntil(() -> text(screen, R.id.FullName).equals("تمت إضافة المالك إلى ملفك"));
        // Lets two seconds of posted work run before the dialog is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof InfoDialog);
        // The typed "xyz67890" is stored upper-cased.
        assertEquals("XYZ67890", server.saved("reals", user).get(0).getString("CardID"));
        dialog.findViewById(R.id.positiveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming reopens the profile as a new instance.
        assertTrue(MyProfileActivity.activity != profile);
    }

    @Test
    public void aSavedOwnersPropertiesAreListed() throws Exception {
        JSONObject user = logIn();
        server.saved("reals", user).add(new JSONObject().put("NatNu", "9851012345").put("CardID", "ABC12345")
                .put("UserGuidID", user.getString("GuidID")).put("FullName", "أحمد محمد صالح").put("GuidID", "real-1"));
        Robolectric.buildActivity(MyProfileActivity.class).setup();
        ExpandableListView list = MyProfileActivity.expandableList;
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1)), 1);
        idleUntil(() -> !((MyProfileActivity) MyProfileActivity.activity).progressDialog.isShowing());
        // The count is asked before the child, as the list itself does.
        MyProfileActivity.adapter.getChildrenCount(1);
        MyProfileActivity.adapter.getChildView(1, 1, false, null, list).findViewById(R.id.detailsButton).performClick();
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        RealStateFirstActivity screen = Robolectric.buildActivity(RealStateFirstActivity.class, intent).setup().get();
        // The saved owner's two units are listed.
        assertEquals(2, ((ListView) screen.findViewById(R.id.listView)).getAdapter().getCount());
    }
}
