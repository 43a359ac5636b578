package com.lorvinex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import app.core.ServiceCaller;
import app.dialog.InfoDialog;

import com.lorvinex.R;
import com.lorvinex.ServerTestBase;
import com.lorvinex.dialog.AlertBack;
import com.lorvinex.server.CityServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * Fills and submits the city's request forms against the test server, checking both the message
 * shown and the JSON the server received.
 */
public class FormsTest extends ServerTestBase {

    /** Waits for the spinner's rows (prompt included) to load, then picks one. */
    private static void pick(Activity screen, int spinner, int rows, int position) throws InterruptedException {
        Spinner view = screen.findViewById(spinner);
        // A matching count cannot tell a reloaded list from an older one of the same size; tests
        // that reload wait for a new adapter first.
        idleUntil(() -> view.getAdapter() != null && view.getAdapter().getCount() == rows);
        view.setSelection(position);
        // Runs the selection listener, which may start loading the next spinner in the chain.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** Types the seeded person's national number and card id, and waits for the name the person check fills. */
    private static void identify(Activity screen, int natNo, int cardId, int name) throws InterruptedException {
        type(screen, natNo, "9851012345");
        type(screen, cardId, "abc12345");
        // The name is filled by the person check that runs on the typed numbers, so reaching it
        // means the check has answered.
        idleUntil(() -> ((EditText) screen.findViewById(name)).getText().toString().equals("أحمد محمد صالح"));
    }

    private static String shownMessage() throws InterruptedException {
        // Waits for an InfoDialog in particular, since other dialogs, such as progress dialogs,
        // can be latest before it.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof InfoDialog);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogMessage)).getText().toString();
    }

    /** Clicks {@code button} with the server out of reach, waits for the screen to say so, and brings the server back. */
    private void submitOffline(Activity screen, int button) throws InterruptedException {
        // Nothing listens on loopback port 1, so the click fails to connect. The real address is
        // put back after the error toast, so the next click in the same test must still go
        // through.
        System.setProperty(ServiceCaller.SERVER_PROPERTY, "http://127.0.0.1:1");
        screen.findViewById(button).performClick();
        String error = RuntimeEnvironment.getApplication().getString(R.string.connection_error);
        idleUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty(ServiceCaller.SERVER_PROPERTY, server.url());
    }

    /** Complaint screen with district, community, road, subject and sub-subject chosen. */
    private ComplaintsActivity_new complaint() throws InterruptedException {
        // Each pick waits for its own list, which loads only after the pick before it: district,
        // community, road, then subject and sub-subject.
        ComplaintsActivity_new screen = Robolectric.buildActivity(ComplaintsActivity_new.class).setup().get();
        pick(screen, R.id.districtSpinner, 3, 1);
        pick(screen, R.id.sectorSpinner, 3, 1);
        pick(screen, R.id.roadSpinner, 3, 1);
        pick(screen, R.id.mainSubjectSpinner, 3, 1);
        pick(screen, R.id.subSubjectSpinner, 3, 1);
        return screen;
    }

    @Test
    public void complaintWithPhotoAndLocationShowsItsNumberAndTheDistrictPhone() throws Exception {
        // Grants location and feeds a fix, so the complaint carries coordinates; the latitude
        // comes back as "Attitude".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.95);
        fix.setLongitude(35.91);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        ComplaintsActivity_new screen = complaint();
        identify(screen, R.id.nationalNumEdit, R.id.cardIdEdit, R.id.ownerNameEdit);
        type(screen, R.id.phoneEdit, "0791234567");
        type(screen, R.id.detailsEdit, "حاوية ممتلئة");
        type(screen, R.id.streetEdit, "قرب المسجد");
        screen.findViewById(R.id.attachButton).performClick();
        AlertDialog source = ShadowAlertDialog.getLatestAlertDialog();
        // Picks the gallery entry by its label rather than by position.
        shadowOf(source).clickOnItem(Arrays.asList(shadowOf(source).getItems()).indexOf("الإستوديو"));
        File jpeg = new File(screen.getCacheDir(), "photo.jpg");
        // Writes a real 8x8 JPEG into the cache so the screen has an image to read; the sent Photo
        // must not be empty.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        Uri photo = Uri.fromFile(jpeg);
        // Answers the pick request the gallery choice started with the file's URI.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo));
        screen.findViewById(R.id.submitButton).performClick();

        assertEquals("تم استلام شكواكم بنجاح، رقم الشكوى 1001 \nلمتابعة شكواكم يرجى الإتصال على الرقم 64630001", shownMessage());
        JSONObject sent = server.forms.complaints.get(0);
        assertEquals(1101, sent.getInt("ROAD_NUMBER"));
        assertEquals("4", sent.getString("SUB_CLASS_NO"));
        assertEquals("أحمد محمد صالح", sent.getString("Owner_Name"));
        assertEquals(31.95, sent.getDouble("Attitude"), 0);
        assertTrue(sent.getString("Photo").length() > 0);
    }

    /** Complaint screen filled in for a passport holder. */
    private ComplaintsActivity_new passportComplaint(String phone, String details) throws InterruptedException {
        ComplaintsActivity_new screen = complaint();
        ((android.widget.RadioButton) screen.findViewById(R.id.passportRadio)).setChecked(true);
        type(screen, R.id.passportEdit, "N123456");
        type(screen, R.id.ownerNameEdit, "John Smith");
        type(screen, R.id.phoneEdit, phone);
        type(screen, R.id.detailsEdit, details);
        type(screen, R.id.streetEdit, "قرب المسجد");
        return screen;
    }

    /** Pest-report screen with its type and first district picked and the reporter typed. */
    private LesionActivity pestReport(int lesionType, String notes) throws InterruptedException {
        LesionActivity screen = Robolectric.buildActivity(LesionActivity.class).setup().get();
        pick(screen, R.id.spn_lesion_type, 3, lesionType);
        pick(screen, R.id.spn_dist, 3, 1);
        type(screen, R.id.lesion_ed_first, "أحمد");
        type(screen, R.id.lesion_ed_second, "محمد");
        type(screen, R.id.lesion_ed_family, "صالح");
        type(screen, R.id.lesion_ed_phone, "0791234567");
        type(screen, R.id.lesion_ed_id, "9851012345");
        type(screen, R.id.lesion_ed_build, "5");
        type(screen, R.id.lesion_ed_notes, notes);
        return screen;
    }

    @Test
    public void complaintRefusesABadPhoneNumberAndAsksBeforeLeaving() throws Exception {
        ComplaintsActivity_new screen = passportComplaint("0761234567", "حفرة");
        screen.findViewById(R.id.submitButton).performClick();
        // A number starting 076 is refused; the message names 077, 078 and 079 as the only allowed
        // prefixes.
        assertEquals("رقم الهاتف غير صحيح يجب ان يبدأ ب 077, 078, 079", ShadowToast.getTextOfLatestToast());
        screen.onBackPressed();
        // Leaving a filled form asks first through AlertBack, and nothing is sent.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertBack);
        assertTrue(server.forms.complaints.isEmpty());
    }

    @Test
    public void complaintSendsTheSubjectAndPlacePickedLast() throws Exception {
        ComplaintsActivity_new screen = passportComplaint("0791234567", "إنارة معطلة");
        View submit = screen.findViewById(R.id.submitButton);
        // another community, district or subject: what was picked under the old one is not sent
        pick(screen, R.id.sectorSpinner, 3, 2);
        submit.performClick();
        assertEquals("يرجى إختيار الشارع", ShadowToast.getTextOfLatestToast());
        // This community has one road, so its list has two rows with the prompt.
        pick(screen, R.id.roadSpinner, 2, 1);
        Spinner roads = screen.findViewById(R.id.roadSpinner);
        SpinnerAdapter oldRoads = roads.getAdapter();
        // Changing the district clears the community, and with it the road.
        pick(screen, R.id.districtSpinner, 3, 2);
        submit.performClick();
        assertEquals("يرجى اختيار حي المنطقة", ShadowToast.getTextOfLatestToast());
        pick(screen, R.id.sectorSpinner, 2, 1);
        // The old and new road lists both have two rows, so only a new adapter shows that the
        // reload happened.
        idleUntil(() -> roads.getAdapter() != oldRoads);
        pick(screen, R.id.roadSpinner, 2, 1);
        Spinner subs = screen.findViewById(R.id.subSubjectSpinner);
        SpinnerAdapter oldSubs = subs.getAdapter();
        pick(screen, R.id.mainSubjectSpinner, 3, 2);
        submit.performClick();
        assertEquals("يرجى اختيار الموضوع الفرعي", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> subs.getAdapter() != oldSubs);
        pick(screen, R.id.subSubjectSpinner, 3, 1); // its class and section numbers are empty
        // A failed send first; the retry below must still submit the form, exactly once.
        submitOffline(screen, R.id.submitButton);
        submit.performClick();

        assertTrue(shownMessage().startsWith("تم استلام شكواكم بنجاح، رقم الشكوى 1001"));
        JSONObject sent = server.forms.complaints.get(0);
        assertEquals(2101, sent.getInt("ROAD_NUMBER"));
        assertEquals(6, sent.getInt("MINOR_SUBJECT_NUM"));
        assertEquals("2", sent.getString("SUB_CLASS_NO"));
        assertEquals("1", sent.getString("SECTION_NUM"));
    }

    @Test
    public void complaintScreenIsFreedWhenItsDistrictsCannotBeRead() throws Exception {
        // An empty district list must still close the progress dialog shown at start-up.
        server.api("shakawe/getdistricts", request -> new JSONArray());
        Robolectric.buildActivity(ComplaintsActivity_new.class).setup();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ProgressDialog);
        // idleUntil fails the test if the dialog never closes.
        idleUntil(() -> !wait.isShowing());
    }

    @Test
    public void generalServiceOrderShowsItsNumber() throws Exception {
        GeneralServiceActivity screen = Robolectric.buildActivity(GeneralServiceActivity.class).setup().get();
        pick(screen, R.id.complaintTypeSpinner, 3, 2);
        pick(screen, R.id.districtSpinner, 3, 1);
        pick(screen, R.id.sectorSpinner, 3, 1);
        pick(screen, R.id.roadSpinner, 3, 1);
        // A second community after the road was picked; the submit below must ask for the road
        // again.
        pick(screen, R.id.sectorSpinner, 3, 2);
        identify(screen, R.id.nationalIdEditText, R.id.cardIdEditText, R.id.ownerNameEditText);
        type(screen, R.id.phoneEditText, "0781234567");
        type(screen, R.id.emailEditText, "ahmad@mail.example");
        type(screen, R.id.addressEditText, "قرب الدوار");
        type(screen, R.id.buildingNumberEditText, "12");
        type(screen, R.id.detailsEditText, "شجرة مائلة");
        // the road picked in the other community is not sent
        screen.findViewById(R.id.submitButton).performClick();
        assertEquals("يرجى اختيار الشارع", ShadowToast.getTextOfLatestToast());
        pick(screen, R.id.roadSpinner, 2, 1);
        submitOffline(screen, R.id.submitButton);
        screen.findViewById(R.id.submitButton).performClick();

        assertEquals("تم استلام طلبكم بنجاح، رقم الطلب 1001", shownMessage());
        JSONObject sent = server.forms.orders.get(0);
        assertEquals("12", sent.getString("COMMUNITY_NUMBER"));
        assertEquals("1201", sent.getString("StreetName"));
        assertEquals("9", sent.getString("SUB_CLASS_NO"));
        // No plot was typed, and "0" is sent.
        assertEquals("0", sent.getString("PLOT_NUM"));
    }

    @Test
    public void generalServiceByPassportTakesATypedName() throws Exception {
        GeneralServiceActivity screen = Robolectric.buildActivity(GeneralServiceActivity.class).setup().get();
        pick(screen, R.id.complaintTypeSpinner, 3, 1);
        pick(screen, R.id.districtSpinner, 3, 1);
        pick(screen, R.id.sectorSpinner, 3, 1);
        pick(screen, R.id.roadSpinner, 3, 1);
        pick(screen, R.id.districtSpinner, 3, 2);
        ((android.widget.RadioButton) screen.findViewById(R.id.passportRadio)).setChecked(true);
        // With a passport the name field is editable, since no person check fills it.
        assertTrue(screen.findViewById(R.id.ownerNameEditText).isEnabled());
        type(screen, R.id.nationalIdEditText, "N123456");
        type(screen, R.id.ownerNameEditText, "John Smith");
        type(screen, R.id.phoneEditText, "0771234567");
        type(screen, R.id.emailEditText, "john@mail.example");
        type(screen, R.id.addressEditText, "قرب الدوار");
        type(screen, R.id.buildingNumberEditText, "3");
        type(screen, R.id.detailsEditText, "حاوية");
        // the community and road picked in the other district are not sent
        screen.findViewById(R.id.submitButton).performClick();
        assertEquals("يرجى اختيار حي المنطقة", ShadowToast.getTextOfLatestToast());
        pick(screen, R.id.sectorSpinner, 2, 1);
        pick(screen, R.id.roadSpinner, 2, 1);
        screen.findViewById(R.id.submitButton).performClick();

        assertEquals("تم استلام طلبكم بنجاح، رقم الطلب 1001", shownMessage());
        assertEquals("2", server.forms.orders.get(0).getString("SUB_CLASS_NO"));
    }

    /** Certificate screen with the person checked and every field but the company filled. */
    private Certificate_of_disease_free_activity certificate() throws InterruptedException {
        Certificate_of_disease_free_activity screen = Robolectric.buildActivity(Certificate_of_disease_free_activity.class).setup().get();
        pick(screen, R.id.nationalitySpinner, 3, 1);
        pick(screen, R.id.districtSpinner, 3, 2);
        pick(screen, R.id.certificateTypeSpinner, 3, 2);
        identify(screen, R.id.natNumberField, R.id.cardIdField, R.id.nameField);
        type(screen, R.id.addressField, "عمان");
        type(screen, R.id.mobileField, "0791234567");
        type(screen, R.id.jobField, "طاهٍ");
        return screen;
    }

    @Test
    public void diseaseFreeCertificateShowsItsNumberAndPaymentReference() throws Exception {
        Certificate_of_disease_free_activity screen = certificate();
        // Sex and birth date come from the person check, not from typing.
        assertEquals("ذكر", ((EditText) screen.findViewById(R.id.sexField)).getText().toString());
        assertEquals("1985-03-14", ((EditText) screen.findViewById(R.id.birthDateField)).getText().toString());
        type(screen, R.id.companyField, "مطعم الأمل");
        type(screen, R.id.extraField, "فحص دوري");
        submitOffline(screen, R.id.submitButton);
        screen.findViewById(R.id.submitButton).performClick();

        assertEquals("تم تقديم الطلب بنجاح، رقم الطلب 1001\nرقم الدفع الإلكتروني 921001", shownMessage());
        JSONObject sent = server.forms.certificates.get(0);
        // "ذكر" is sent as SexCode "1"; the next test sends "أنثى" as "2".
        assertEquals("1", sent.getString("SexCode"));
        assertEquals(2, sent.getInt("DistrictNumber"));
        assertEquals("فحص دوري", sent.getString("Details"));
    }

    @Test
    public void diseaseFreeCertificateOfANonJordanianTakesThePersonAsTyped() throws Exception {
        Certificate_of_disease_free_activity screen = Robolectric.buildActivity(Certificate_of_disease_free_activity.class).setup().get();
        // The national number field starts empty for every nationality.
        assertEquals("", ((EditText) screen.findViewById(R.id.natNumberField)).getText().toString());
        pick(screen, R.id.nationalitySpinner, 3, 2);
        pick(screen, R.id.districtSpinner, 3, 1);
        pick(screen, R.id.certificateTypeSpinner, 3, 1);
        type(screen, R.id.natNumberField, "20012345");
        type(screen, R.id.cardIdField, "R998877");
        type(screen, R.id.nameField, "Maria Lopez");
        type(screen, R.id.sexField, "أنثى");
        type(screen, R.id.birthDateField, "1990-06-01");
        type(screen, R.id.addressField, "عمان");
        type(screen, R.id.mobileField, "0771234567");
        type(screen, R.id.companyField, "مخبز الحي");
        type(screen, R.id.jobField, "خبازة");
        screen.findViewById(R.id.submitButton).performClick();

        assertEquals("تم تقديم الطلب بنجاح، رقم الطلب 1001\nرقم الدفع الإلكتروني 911001", shownMessage());
        JSONObject sent = server.forms.certificates.get(0);
        assertEquals(2, sent.getInt("NAT_CODE"));
        assertEquals("Maria Lopez", sent.getString("Name"));
        assertEquals("2", sent.getString("SexCode"));
    }

    @Test
    public void diseaseFreeCertificateNeedsEveryField() throws Exception {
        // certificate() leaves the company field empty, so the form is refused with the
        // required-fields toast and nothing is sent.
        certificate().findViewById(R.id.submitButton).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fill_required_fields), ShadowToast.getTextOfLatestToast());
        assertTrue(server.forms.certificates.isEmpty());
    }

    @Test
    public void pestReportIsSubmittedWithItsDistrictChain() throws Exception {
        LesionActivity screen = pestReport(2, "فئران في الحديقة");
        Spinner subDistricts = screen.findViewById(R.id.spn_sub);
        // The sub-district list loads after the district pick; submitting before choosing one is
        // refused.
        idleUntil(() -> subDistricts.getAdapter() != null && subDistricts.getAdapter().getCount() == 3);
        screen.findViewById(R.id.lesion_btn_submit_text).performClick();
        assertEquals("يرجى اختيار المنطقة و رقم الحي", ShadowToast.getTextOfLatestToast());
        pick(screen, R.id.spn_sub, 3, 2);
        pick(screen, R.id.spn_vill, 3, 1);
        pick(screen, R.id.basinSpinner, 3, 1);
        pick(screen, R.id.subBasinSpinner, 3, 2);
        screen.findViewById(R.id.lesion_btn_submit_text).performClick();

        assertEquals("تم استلام البلاغ بنجاح، رقم البلاغ 1001", shownMessage());
        JSONObject sent = server.forms.reports.get(0);
        assertEquals("2", sent.getString("SUBDISTNUM"));
        assertEquals("101", sent.getString("COMPCENTERCODE"));
        assertEquals("2", sent.getString("COMPINSCODE"));
        assertEquals("3", sent.getString("BASINNUM"));
        assertEquals("2", sent.getString("SUBBASINNUM"));

        // basin 4 has no sub-basins: its answer shows the plot field again, and the earlier pick is not sent
        screen.findViewById(R.id.lesion_ed_plot).setVisibility(View.GONE);
        pick(screen, R.id.basinSpinner, 3, 2);
        idleUntil(() -> screen.findViewById(R.id.lesion_ed_plot).isShown());
        screen.findViewById(R.id.lesion_btn_submit_text).performClick();
        // Submission is asynchronous, so this waits for the second report to arrive.
        idleUntil(() -> server.forms.reports.size() == 2);
        assertEquals("4", server.forms.reports.get(1).getString("BASINNUM"));
        // A basin without sub-basins sends "0", not the sub-basin picked under basin 3.
        assertEquals("0", server.forms.reports.get(1).getString("SUBBASINNUM"));
    }

    @Test
    public void pestReportTakesTheAreaPickedLast() throws Exception {
        // basin numbers repeat from village to village: here every village has a basin 3
        server.api("tax/getbasin", request -> CityServer.reply(new JSONArray("[{\"Basin_NUM\":3,\"Basin_NAME\":\"الحوض الشمالي\"}]"), 1, ""));
        LesionActivity screen = pestReport(1, "بعوض");
        pick(screen, R.id.spn_sub, 3, 1);
        pick(screen, R.id.spn_vill, 3, 1);
        pick(screen, R.id.basinSpinner, 2, 1);
        pick(screen, R.id.subBasinSpinner, 3, 2);
        // village 12: its basin 3 has no sub-basins, so the sub-basin picked in village 11 is not sent
        Spinner basins = screen.findViewById(R.id.basinSpinner);
        SpinnerAdapter oldBasins = basins.getAdapter();
        screen.findViewById(R.id.lesion_ed_plot).setVisibility(View.GONE);
        pick(screen, R.id.spn_vill, 3, 2);
        // Both basin lists have two rows, so this waits for a new adapter rather than a count.
        idleUntil(() -> basins.getAdapter() != oldBasins);
        pick(screen, R.id.basinSpinner, 2, 1);
        idleUntil(() -> screen.findViewById(R.id.lesion_ed_plot).isShown());
        screen.findViewById(R.id.lesion_btn_submit_text).performClick();
        idleUntil(() -> server.forms.reports.size() == 1);
        assertEquals("12", server.forms.reports.get(0).getString("VILLAGENUM"));
        assertEquals("0", server.forms.reports.get(0).getString("SUBBASINNUM"));

        // another district: its sub-district, village and basin are picked anew
        pick(screen, R.id.spn_dist, 3, 2);
        screen.findViewById(R.id.lesion_btn_submit_text).performClick();
        assertEquals("يرجى اختيار المنطقة و رقم الحي", ShadowToast.getTextOfLatestToast());
        pick(screen, R.id.spn_sub, 2, 1);
        screen.findViewById(R.id.lesion_btn_submit_text).performClick();
        idleUntil(() -> server.forms.reports.size() == 2);
        assertEquals("3", server.forms.reports.get(1).getString("SUBDISTNUM"));
        assertEquals("0", server.forms.reports.get(1).getString("VILLAGENUM"));
        assertEquals("0", server.forms.reports.get(1).getString("BASINNUM"));
    }
}
