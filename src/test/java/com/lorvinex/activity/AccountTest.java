package com.lorvinex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import app.core.UserPrefs;
import app.dialog.InfoDialog;

import com.lorvinex.R;
import com.lorvinex.ServerTestBase;

import listeners.ModelState;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class AccountTest extends ServerTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void allowNotifications() {
        // Granted before every test so no permission request holds up a screen.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    private static void type(Object screen, int id, String text) {
        // Works on an activity or a dialog; the view must be a TextView.
        View view = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id);
        ((TextView) view).setText(text);
    }

    private static boolean shown(Object screen, int id) {
        View view = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id);
        // Checks only the view's own visibility, not its parents'.
        return view.getVisibility() == View.VISIBLE;
    }

    private static void toastSays(String text) throws InterruptedException {
        // Waits up to idleUntil's 10 s for the latest toast to carry this text.
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The code of the last SMS or e-mail the server sent. */
    private String lastCode() {
        String message = server.messages.get(server.messages.size() - 1);
        // Takes the last five characters: a message ending in 48213 gives "48213".
        return message.substring(message.length() - 5);
    }

    private SignIn_Activity signIn(String userName, String password) {
        SignIn_Activity screen = Robolectric.buildActivity(SignIn_Activity.class).setup().get();
        type(screen, R.id.userName, userName);
        type(screen, R.id.password, password);
        screen.findViewById(R.id.loginButton).performClick();
        return screen;
    }

    private Intent opened(Activity screen) throws InterruptedException {
        // peek leaves the intent in place, get then consumes it.
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    private SignUp_Activity signUpScreen() throws InterruptedException {
        SignUp_Activity screen = Robolectric.buildActivity(SignUp_Activity.class).setup().get();
        Spinner jobs = screen.findViewById(R.id.spinner);
        // The job list arrives from the server; waiting for its 4 entries makes the screen ready.
        idleUntil(() -> jobs.getAdapter() != null && jobs.getAdapter().getCount() == 4);
        return screen;
    }

    private void fillAccount(SignUp_Activity screen, String natId, String password) {
        type(screen, R.id.etNationalID, natId);
        type(screen, R.id.phone, "0791112233");
        type(screen, R.id.etPassword, password);
        type(screen, R.id.confirmPassword, password);
    }

    @Test
    public void signInSavesTheUserAndOpensMyProfile() throws Exception {
        // Reset first, so the true read at the end can only come from this sign-in.
        ModelState.getInstance().setLoggedIn(false);
        SignInUp_activity choice = Robolectric.buildActivity(SignInUp_activity.class).setup().get();
        choice.findViewById(R.id.signInButton).performClick();
        // Built from the intent the choice screen started, as the app would open it.
        SignIn_Activity screen = Robolectric.buildActivity(SignIn_Activity.class, opened(choice)).setup().get();
        type(screen, R.id.userName, "9851012345");
        type(screen, R.id.password, "Amman@2024");
        screen.findViewById(R.id.loginButton).performClick();
        assertEquals(MyProfileActivity.class.getName(), opened(screen).getComponent().getClassName());
        UserPrefs prefs = new UserPrefs(app);
        assertTrue(prefs.isLoggedIn());
        assertEquals("6f1c2a9e-3b7d-4c55-9a10-2d4e8b7f0c11", prefs.getGuid());
        assertEquals(2, prefs.getMaxLand());
        assertEquals(true, ModelState.getInstance().getState());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordKeepTheUserOut() throws Exception {
        // Empty fields are rejected on the device, so the toast is there without idling.
        SignIn_Activity screen = signIn("", "");
        assertEquals("يرجى مـلء كافة الحقول", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.userName, "ahmad.saleh");
        type(screen, R.id.password, "Amman@2025");
        screen.findViewById(R.id.loginButton).performClick();
        toastSays("اسم المستخدم أو كلمة المرور غير صحيحة");
        assertFalse(new UserPrefs(app).isLoggedIn());
    }

    @Test
    public void smsCodeActivatesTheAccountAndCanBeSentAgain() throws Exception {
        // put returns the seeded object, so user follows the server-side account.
        JSONObject user = server.users.get(0).put("Activated", false);
        signIn("ahmad.saleh", "Amman@2024");
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(server.messages.get(0).startsWith("0791234567: "));
        assertTrue(shown(dialog, R.id.timerText));
        // Picks a code that surely differs from the real one: 54321 if the real one is 12345.
        type(dialog, R.id.verificationCodeInput, lastCode().equals("12345") ? "54321" : "12345");
        dialog.findViewById(R.id.confirmButton).performClick();
        toastSays("رمز التفعيل غير صحيح");

        // Moves the looper clock 61 s so the countdown ends and the resend link shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(shown(dialog, R.id.resendCodeText));
        dialog.findViewById(R.id.resendCodeText).performClick();
        // A second message and a restarted timer show the resend reached the server.
        idleUntil(() -> server.messages.size() == 2 && shown(dialog, R.id.timerText));
        type(dialog, R.id.verificationCodeInput, lastCode());
        dialog.findViewById(R.id.confirmButton).performClick();
        idleUntil(() -> !dialog.isShowing());
        assertTrue(user.getBoolean("Activated"));
    }

    @Test
    public void signUpChecksTheEmailAndCreatesAnInactiveAccount() throws Exception {
        SignUp_Activity screen = signUpScreen();
        type(screen, R.id.t1, "ahmad.saleh@mail.example");
        // A taken address shows the message; a free one hides both message and progress.
        idleUntil(() -> shown(screen, R.id.tvEmailMessage));
        type(screen, R.id.t1, "sara@mail.example");
        idleUntil(() -> !shown(screen, R.id.tvEmailMessage) && !shown(screen, R.id.progress_email));

        screen.findViewById(R.id.dobContainer).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, pick).setup().get();
        ((DatePicker) calendar.findViewById(R.id.datePicker)).updateDate(1990, 4, 7);
        calendar.findViewById(R.id.btn_ok).performClick();
        // Robolectric does not return results between activities, so the calendar's result is
        // handed back by hand.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
        assertEquals("07/05/1990", ((TextView) screen.findViewById(R.id.txtDate)).getText().toString());

        ((RadioButton) screen.findViewById(R.id.userTypeCitizen)).setChecked(true);
        type(screen, R.id.idNumber, "XY123456");
        fillAccount(screen, "9901234567", "weakpass");
        screen.findViewById(R.id.create_account).performClick();
        // A weak password is rejected on the device, before any request.
        assertEquals("كلمة المرور لا تفي بمتطلبات التعقيد.", ShadowToast.getTextOfLatestToast());

        fillAccount(screen, "9901234567", "Zarqa2025x");
        screen.findViewById(R.id.create_account).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof InfoDialog);
        // The new account is the second user, after the seeded one.
        JSONObject user = server.users.get(1);
        assertEquals("XY123456", user.getString("NationalCode"));
        assertEquals("1", user.getString("UserTypeID"));
        assertEquals("07/05/1990", user.getString("BirthDate"));
        assertFalse(user.getBoolean("Activated"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("لقد تم تسجيلك بنجاح ...", ((TextView) done.findViewById(R.id.dialogMessage)).getText().toString());
        done.findViewById(R.id.positiveBtn).performClick();
        Intent next = opened(screen);
        assertEquals(SignIn_Activity.class.getName(), next.getComponent().getClassName());
        // The sign-in screen receives the new credentials as extras.
        assertEquals("9901234567", next.getStringExtra("data"));
        assertEquals("Zarqa2025x", next.getStringExtra("password"));
    }

    @Test
    public void foreignResidentSendsPassportAndFileNumber() throws Exception {
        SignUp_Activity screen = signUpScreen();
        ((RadioButton) screen.findViewById(R.id.userTypeCitizen)).setChecked(true);
        ((RadioButton) screen.findViewById(R.id.foreignID)).setChecked(true);
        type(screen, R.id.passportNumber, "P1234567");
        type(screen, R.id.fileNumber, "F998");
        // Typed straight into the date field instead of the picker.
        type(screen, R.id.txtDate, "01/02/1985");
        type(screen, R.id.t1, "omar@mail.example");
        fillAccount(screen, "2000123456", "Aqaba2025x");
        screen.findViewById(R.id.create_account).performClick();
        // Waits on the server's list, as this test checks no dialog.
        idleUntil(() -> server.users.size() == 2);
        // A foreign resident's NationalCode joins passport and file number with "/".
        assertEquals("P1234567/F998", server.users.get(1).getString("NationalCode"));
        assertEquals("2", server.users.get(1).getString("UserTypeID"));
    }

    @Test
    public void accountIsDeletedOnlyWithItsIdNumber() throws Exception {
        // Deleting needs this ID number together with the national ID.
        server.users.get(0).put("NationalCode", "AB123456");
        SignUp_Activity screen = signUpScreen();
        type(screen, R.id.etNationalID, "9851012345");
        type(screen, R.id.idNumber, "AB999999");
        screen.findViewById(R.id.deleteAccount).performClick();
        toastSays("لا يوجد حساب بهذه البيانات");
        type(screen, R.id.idNumber, "AB123456");
        screen.findViewById(R.id.deleteAccount).performClick();
        toastSays("تم حذف الحساب");
        assertTrue(server.users.isEmpty());
    }

    @Test
    public void signUpLoadsItsListsOnceAndKeepsThePickOnReturn() throws Exception {
        ActivityController<SignUp_Activity> controller = Robolectric.buildActivity(SignUp_Activity.class).setup();
        SignUp_Activity screen = controller.get();
        Spinner jobs = screen.findViewById(R.id.spinner);
        idleUntil(() -> jobs.getAdapter() != null && jobs.getAdapter().getCount() == 4);
        jobs.setSelection(2);
        // A full pause-to-resume cycle; the list must be neither reloaded nor reset.
        controller.pause().stop().restart().start().resume();
        type(screen, R.id.t1, "sara@mail.example");
        idleUntil(() -> shown(screen, R.id.emailStatusIcon));
        // Still 4 entries with the pick at 2 shows the list was kept.
        assertEquals(4, jobs.getAdapter().getCount());
        assertEquals(2, jobs.getSelectedItemPosition());
    }

    /** Opens the forgotten-password dialog and has a code e-mailed. */
    private Dialog resetDialog(SignIn_Activity screen) throws InterruptedException {
        screen.findViewById(R.id.termsText).performClick();
        Dialog reset = ShadowDialog.getLatestDialog();
        type(reset, R.id.emailOrUsernameEditText, "ahmad.saleh@mail.example");
        reset.findViewById(R.id.firstBtnCon).performClick();
        idleUntil(() -> shown(reset, R.id.secondLin));
        // The code goes to the e-mail address, not by SMS.
        assertTrue(server.messages.get(server.messages.size() - 1).startsWith("ahmad.saleh@mail.example: "));
        return reset;
    }

    @Test
    public void forgottenPasswordIsResetWithTheEmailedCode() throws Exception {
        SignIn_Activity screen = Robolectric.buildActivity(SignIn_Activity.class).setup().get();
        Dialog wrong = resetDialog(screen);
        // A wrong code passes step two; it is rejected only with the new password in step three.
        type(wrong, R.id.verificationCode, lastCode().equals("12345") ? "54321" : "12345");
        wrong.findViewById(R.id.secondBtnCon).performClick();
        type(wrong, R.id.pass, "Irbid#2030");
        type(wrong, R.id.Confirm_pass, "Irbid#2030");
        wrong.findViewById(R.id.thirdBtnCon).performClick();
        idleUntil(() -> shown(wrong, R.id.successLin));
        assertEquals("رمز التحقق غير صحيح", ((TextView) wrong.findViewById(R.id.titleTv)).getText().toString());
        // The rejected attempt leaves the password unchanged.
        assertEquals("Amman@2024", server.users.get(0).getString("Password"));
        wrong.dismiss();

        Dialog reset = resetDialog(screen);
        type(reset, R.id.verificationCode, lastCode());
        reset.findViewById(R.id.secondBtnCon).performClick();
        // The right code opens step three without a server round trip.
        assertTrue(shown(reset, R.id.thirdLin));

        type(reset, R.id.pass, "Irbid#2030");
        type(reset, R.id.Confirm_pass, "Irbid#2031");
        // Mismatched passwords are caught on the device, so the toast shows without idling.
        reset.findViewById(R.id.thirdBtnCon).performClick();
        assertEquals("كلمة المرور غير متطابقة", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.Confirm_pass, "Irbid#2030");
        reset.findViewById(R.id.thirdBtnCon).performClick();
        idleUntil(() -> shown(reset, R.id.successLin));
        reset.dismiss();

        type(screen, R.id.userName, "ahmad.saleh");
        type(screen, R.id.password, "Irbid#2030");
        screen.findViewById(R.id.loginButton).performClick();
        assertEquals(MyProfileActivity.class.getName(), opened(screen).getComponent().getClassName());
    }

    private Dialog changePassword(String oldPassword) throws InterruptedException {
        SignInUp_activity host = Robolectric.buildActivity(SignInUp_activity.class).setup().get();
        host.navHelper.navigate(7);
        Dialog change = ShadowDialog.getLatestDialog();
        type(change, R.id.old_pass, oldPassword);
        type(change, R.id.pass, "Salt2031x");
        type(change, R.id.Confirm_pass, "Salt2031x");
        change.findViewById(R.id.thirdBtnCon).performClick();
        // The success panel shows for right and wrong old passwords alike; titleTv tells them
        // apart.
        idleUntil(() -> shown(change, R.id.successLin));
        return change;
    }

    @Test
    public void changedPasswordIsStoredOnServerAndDevice() throws Exception {
        // Signs in first, so the device holds the old password before the change.
        JSONObject user = logIn();
        changePassword("Amman@2024");
        assertEquals("Salt2031x", user.getString("Password"));
        // The change must reach the device prefs as well as the server.
        assertEquals("Salt2031x", new UserPrefs(app).getPassword());
    }

    @Test
    public void wrongOldPasswordChangesNothing() throws Exception {
        JSONObject user = logIn();
        Dialog change = changePassword("Amman@2023");
        assertEquals("كلمة المرور القديمة غير صحيحة", ((TextView) change.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("Amman@2024", user.getString("Password"));
        // A rejected change leaves the device password unchanged too.
        assertEquals("Amman@2024", new UserPrefs(app).getPassword());
    }
}
