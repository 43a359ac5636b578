package com.lorvinex.lic_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorvinex.R;
import com.lorvinex.ServerTestBase;
import com.lorvinex.lic_util.APIWrapper;
import com.lorvinex.lic_util.CompletionListener;
import com.lorvinex.lic_util.LicenseInfoObject;
import com.lorvinex.lic_util.Util;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

/**
 * Licence renewal tests against the test server. Util.licenseInfoObject is static and carries the
 * looked-up licence between screens.
 */
public class RenewalTest extends ServerTestBase {
    private final Context app = RuntimeEnvironment.getApplication();
    private final APIWrapper api = APIWrapper.getInstance();

    @Before
    public void pointAtServer() {
        // Cleared so no licence from an earlier test reaches these screens.
        Util.licenseInfoObject = null;
        api.initAPIManager();
    }

    private Object call(Consumer<CompletionListener> request) throws InterruptedException {
        // Starts as `this` instead of null because a null answer is valid, as for an unknown
        // licence.
        Object[] result = {this};
        request.accept(answer -> result[0] = answer);
        idleUntil(() -> result[0] != this);
        return result[0];
    }

    private String lastCode() {
        String message = server.messages.get(server.messages.size() - 1);
        // The code is the last six characters of the most recent message sent by the server.
        return message.substring(message.length() - 6);
    }

    /**
     * Builds a renewal application the way the screens do: look up, send the code, validate with
     * it, then keep the returned id.
     */
    private void newApplication() throws InterruptedException {
        Util.licenseInfoObject = (LicenseInfoObject) call(l -> api.getLicenseInfo(app, 1, "1001", l));
        call(l -> api.sendConfirmation(app, 501, l));
        String appId = (String) call(l -> api.validateAndCreateRenewalApplication(app, 501, "1001", 1, lastCode(), l));
        // The application id comes back as a string and is kept as an int.
        Util.licenseInfoObject.setAppID(Integer.parseInt(appId));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String nextScreen(Activity activity) throws InterruptedException {
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private LinearLayout feeRows(TotalFeesActivity fees, int count) throws InterruptedException {
        LinearLayout rows = fees.findViewById(R.id.feeListContainer);
        idleUntil(() -> rows.getChildCount() == count);
        return rows;
    }

    @Test
    public void districtAndLicenceNumberShowTheLicence() throws Exception {
        LicenseInfoActivity entry = Robolectric.buildActivity(LicenseInfoActivity.class).setup().get();
        Spinner districts = entry.findViewById(R.id.spinnerDistrict);
        idleUntil(() -> districts.getAdapter() != null);
        // The district list holds three entries once loaded.
        assertEquals(3, districts.getAdapter().getCount());
        districts.setSelection(1);
        ((EditText) entry.findViewById(R.id.inputLicenseNo)).setText("1001");
        entry.findViewById(R.id.btnSearch).performClick();
        assertEquals(LicenseListInfoActivity.class.getName(), nextScreen(entry));
        // Built without an intent. It shows the licence the search stored in
        // Util.licenseInfoObject.
        LicenseListInfoActivity info = Robolectric.buildActivity(LicenseListInfoActivity.class).setup().get();
        assertEquals("محل النور", text(info, R.id.txtBasinId));
        assertEquals("0777654321", text(info, R.id.txtPhone));
    }

    @Test
    public void unknownLicenceIsReported() throws Exception {
        LicenseInfoActivity entry = Robolectric.buildActivity(LicenseInfoActivity.class).setup().get();
        Spinner districts = entry.findViewById(R.id.spinnerDistrict);
        idleUntil(() -> districts.getAdapter() != null);
        ((EditText) entry.findViewById(R.id.inputLicenseNo)).setText("9999");
        entry.findViewById(R.id.btnSearch).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(entry.getString(R.string.license_not_found), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(entry).getNextStartedActivity());
        // The API answers an unknown licence with null, which call() can tell apart from no
        // answer.
        assertNull(call(l -> api.getLicenseInfo(app, 1, "9999", l)));
    }

    @Test
    public void renewalSendsTheCodeRefusesAWrongOneAndCreatesTheApplication() throws Exception {
        Util.licenseInfoObject = (LicenseInfoObject) call(l -> api.getLicenseInfo(app, 1, "1001", l));
        LicenseListInfoActivity info = Robolectric.buildActivity(LicenseListInfoActivity.class).setup().get();
        info.findViewById(R.id.btnRenew).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        // The shown number keeps the first three and last two digits: "0791234567" becomes
        // "079XXXXX67".
        assertEquals("079XXXXX67", ((TextView) form.findViewById(R.id.textView_phone)).getText().toString());
        form.findViewById(R.id.button_send_code).performClick();
        assertEquals(SMSVerificationActivity.class.getName(), nextScreen(info));
        // Each sent message begins with the number it goes to.
        assertTrue(server.messages.get(0).startsWith("0791234567"));
        String code = lastCode();

        SMSVerificationActivity sms = Robolectric.buildActivity(SMSVerificationActivity.class).setup().get();
        EditText otp = sms.findViewById(R.id.inputOtp);
        // Any code other than the one sent. The choice depends on the real code so the two can
        // never match.
        otp.setText(code.equals("111111") ? "222222" : "111111");
        sms.findViewById(R.id.btnPay).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("رمز التحقق غير صحيح", ShadowToast.getTextOfLatestToast());
        // A wrong code opens no screen.
        assertNull(shadowOf(sms).getNextStartedActivity());
        otp.setText(code);
        sms.findViewById(R.id.btnPay).performClick();
        assertEquals(TotalFeesActivity.class.getName(), nextScreen(sms));
        // A valid code creates the application and stores its id.
        assertTrue(Util.licenseInfoObject.getAppID() > 0);
    }

    @Test
    public void aNewMobileNumberIsSavedAndGetsTheCode() throws Exception {
        Util.licenseInfoObject = (LicenseInfoObject) call(l -> api.getLicenseInfo(app, 1, "1002", l));
        // Without a mobile number the form asks for one instead of sending to a stored number.
        Util.licenseInfoObject.setMobileNo(null);
        LicenseListInfoActivity info = Robolectric.buildActivity(LicenseListInfoActivity.class).setup().get();
        info.findViewById(R.id.btnRenew).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.textField_phone)).setText("0785555555");
        form.findViewById(R.id.button_edit_mobile).performClick();
        assertEquals(SMSVerificationActivity.class.getName(), nextScreen(info));
        assertTrue(server.messages.get(0).startsWith("0785555555"));
        // The edited number replaces the one on the licence object.
        assertEquals("0785555555", Util.licenseInfoObject.getMobileNo());
    }

    @Test
    public void shortCodeIsRefusedBeforeSending() throws Exception {
        Util.licenseInfoObject = (LicenseInfoObject) call(l -> api.getLicenseInfo(app, 1, "1001", l));
        SMSVerificationActivity sms = Robolectric.buildActivity(SMSVerificationActivity.class).setup().get();
        EditText otp = sms.findViewById(R.id.inputOtp);
        otp.setText("123");
        sms.findViewById(R.id.btnPay).performClick();
        // A code shorter than required is marked on the field.
        assertEquals(sms.getString(R.string.msg_error_code_length), otp.getError().toString());
    }

    @Test
    public void mailDeliveryChangesTheFeesAndAnEmptyAddressIsRefused() throws Exception {
        newApplication();
        TotalFeesActivity fees = Robolectric.buildActivity(TotalFeesActivity.class).setup().get();
        // Without mail delivery there are two fee rows. Mail adds a third of 3.0.
        LinearLayout rows = feeRows(fees, 2);
        CheckBox mail = fees.findViewById(R.id.chkMail);
        mail.setChecked(true);
        idleUntil(() -> rows.getChildCount() == 3);
        assertEquals("3.0", ((TextView) rows.getChildAt(2).findViewById(R.id.txtFeeAmount)).getText().toString());
        mail.setChecked(false);
        idleUntil(() -> rows.getChildCount() == 2);
        // inputAmount holds the delivery address. Paying with it empty shows this message and
        // opens nothing.
        fees.findViewById(R.id.btnPay).performClick();
        assertEquals(fees.getString(R.string.msg_error_amount_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(fees).getNextStartedActivity());
    }

    @Test
    public void payingShowsTheBillWithTheBanksAndCopiesIt() throws Exception {
        newApplication();
        TotalFeesActivity fees = Robolectric.buildActivity(TotalFeesActivity.class).setup().get();
        LinearLayout rows = feeRows(fees, 2);
        ((CheckBox) fees.findViewById(R.id.chkMail)).setChecked(true);
        idleUntil(() -> rows.getChildCount() == 3);
        ((EditText) fees.findViewById(R.id.inputAmount)).setText("عمان - شارع الأردن 5");
        fees.findViewById(R.id.btnPay).performClick();
        assertEquals(ElectronicPaymentActivity.class.getName(), nextScreen(fees));
        // Paying stores the new bill number on the licence object.
        String bill = Util.licenseInfoObject.getElectricPaymentNumber();
        assertFalse(bill.isEmpty());

        ElectronicPaymentActivity pay = Robolectric.buildActivity(ElectronicPaymentActivity.class).setup().get();
        assertEquals(bill, text(pay, R.id.txtReference));
        ListView banks = pay.findViewById(R.id.bankList);
        idleUntil(() -> banks.getAdapter() != null);
        assertEquals(3, banks.getAdapter().getCount());
        pay.findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(bill, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void anExistingApplicationSkipsTheCodeAndShowsItsFees() throws Exception {
        newApplication();
        // Mail delivery is turned on and a bill is made, so the application already exists when
        // the licence is looked up again.
        call(l -> api.updateApplicationMailDeliveryStatus(app, true, "" + Util.licenseInfoObject.getAppID(), l));
        String bill = (String) call(l -> api.insertNewEFawateercomBill(app, 1, "1001", true, "138.5", "عمان - شارع الأردن 5",
                "" + Util.licenseInfoObject.getAppID(), "0791234567", l));

        Util.licenseInfoObject = (LicenseInfoObject) call(l -> api.getLicenseInfo(app, 1, "1001", l));
        LicenseListInfoActivity info = Robolectric.buildActivity(LicenseListInfoActivity.class).setup().get();
        info.findViewById(R.id.btnRenew).performClick();
        // With an open application the code dialog is skipped.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(TotalFeesActivity.class.getName(), nextScreen(info));
        TotalFeesActivity fees = Robolectric.buildActivity(TotalFeesActivity.class).setup().get();
        // Three rows, because mail delivery was already on.
        feeRows(fees, 3);
        assertEquals(View.GONE, fees.findViewById(R.id.progressLayout).getVisibility());
        CheckBox mail = fees.findViewById(R.id.chkMail);
        assertTrue(mail.isChecked());
        // Mail delivery cannot be switched off once the bill exists.
        assertFalse(mail.isEnabled());
        assertEquals("عمان - شارع الأردن 5", text(fees, R.id.inputAmount));
        fees.findViewById(R.id.btnPay).performClick();
        assertEquals(ElectronicPaymentActivity.class.getName(), nextScreen(fees));
        // The existing bill is reused, not replaced.
        assertEquals(bill, Util.licenseInfoObject.getElectricPaymentNumber());
    }
}
