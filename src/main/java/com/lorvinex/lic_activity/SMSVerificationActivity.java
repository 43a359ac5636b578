/*
 * Asks for a verification code of at least six characters and submits it through APIWrapper to
 * create a renewal application, along with the applicant, license and district numbers from
 * Util.licenseInfoObject. A non-null reply is parsed as the new application id and stored back on
 * the shared object, and then TotalFeesActivity is opened. A null reply only hides the progress
 * layout and leaves the user on this screen. onCreate also styles the status bar and posts an
 * inset adjustment for the content view.
 */
package com.lorvinex.lic_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.lorvinex.lic_util.APIWrapper;
import com.lorvinex.lic_util.CompletionListener;
import com.lorvinex.lic_util.Util;

public class SMSVerificationActivity extends Activity implements View.OnClickListener {
    private TextView titleText;
    private EditText otpInput;
    private LinearLayout progressLayout;

    /**
     * Up to API 34 the icon appearance and status bar color are set directly. From API 35 the
     * decor view background is painted white instead, and the status bars are hidden and shown
     * again through the platform insets controller when one is available.
     */
    public static void setStatusBarStyle(Activity activity, boolean darkIcons) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();

        if (isPreAndroid35()) {
            //noinspection deprecation
            WindowCompat.getInsetsController(window, decor).setAppearanceLightStatusBars(darkIcons);
            window.setStatusBarColor(ContextCompat.getColor(activity, com.lorvinex.R.color.white));
        } else { // android 15
            WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decor);
            controller.setAppearanceLightStatusBars(darkIcons);
            decor.setBackgroundColor(ContextCompat.getColor(activity, com.lorvinex.R.color.white));
            WindowInsetsController insets = window.getInsetsController();
            if (insets != null) {
                insets.hide(WindowInsets.Type.statusBars());
                insets.show(WindowInsets.Type.statusBars());
            }
        }
    }

    private void submitOtp() {
        // A validation failure leaves an error on the input and sends no request.
        if (!validateOtpInput()) {
            return;
        }
        showProgress();
        APIWrapper.getInstance().validateAndCreateRenewalApplication(getApplicationContext(),
                Util.licenseInfoObject.getApplicantInfoID(),
                Util.licenseInfoObject.getLicNo(),
                Util.licenseInfoObject.getDistrictNo(),
                otpInput.getText().toString(),
                new CompletionListener() {
                    @Override
                    public void onCompletion(Object data) {
                        hideProgress();
                        // Progress is hidden before this check, so it clears on both success and a
                        // null reply.
                        if(data != null) {
                            // The reply is cast to String and parsed as an int, so "1042" becomes
                            // application id 1042, while a non-numeric string throws
                            // NumberFormatException.
                            String requestId = (String)data;
                            Util.licenseInfoObject.setAppID(Integer.parseInt(requestId));
                            Intent fees = new Intent(getApplicationContext(), TotalFeesActivity.class);
                            startActivity(fees);
                        }

                    }
                });
    }

    /**
     * True for API 34 and lower, false from API 35 on.
     */
    private static boolean isPreAndroid35() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE; // Android <= Android 14 (API 34)
    }

    /**
     * Emptiness is checked first so that it gets its own message. After that only a lower bound
     * applies: "12345" fails with the length error, while "1234567" or non-digit text passes.
     */
    private boolean validateOtpInput() {
        if(otpInput.getText().toString().isEmpty()) {
            otpInput.setError(getString(com.lorvinex.R.string.msg_error_code_empty));
            return false;
        }
        if(otpInput.getText().toString().length() < 6) {
            otpInput.setError(getString(com.lorvinex.R.string.msg_error_code_length));
            return false;
        }
        return true;
    }

    private void applyWindowInsets() {
        // Handle window insets to prevent content from being drawn under system bars.
        ViewGroup mainView = findViewById(android.R.id.content);
        // Nothing happens if the content frame has no child yet; posting from onCreate makes sure
        // setContentView has added the layout before this runs.
        if (mainView.getChildCount() > 0) {
            View rootView = mainView.getChildAt(0);
            rootView.setFitsSystemWindows(true);
            rootView.requestApplyInsets();
        }
    }

    public void hideProgress() {
        // The null check covers a call made before onCreate has looked up the layout, or a layout
        // without that id.
        if(progressLayout != null)
            progressLayout.setVisibility(View.GONE);
    }

    public void showProgress() {
        if(progressLayout != null)
            progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.lorvinex.R.id.btnPay:
                submitOtp();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Post the window insets application to ensure it happens after the view is laid out.
        getWindow().getDecorView().post(()-> applyWindowInsets());
        // Works on the window rather than the content, so it can run before setContentView.
        setStatusBarStyle(this, true); // Enable dark icons
        setContentView(com.lorvinex.R.layout.activity_sms);
        progressLayout = (LinearLayout) findViewById(com.lorvinex.R.id.progressLayout);
        titleText = (TextView) findViewById(com.lorvinex.R.id.txtTitle);
        otpInput = (EditText) findViewById(com.lorvinex.R.id.inputOtp);
        findViewById(com.lorvinex.R.id.btnPay).setOnClickListener(this);
        titleText.setText(Util.licenseInfoObject.getMobileNo());
    }
}
