package com.lorvinex.lic_activity;

import insets.LegacyStatusBarController;
import insets.StatusBarController;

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

import com.lorvinex.lic_util.LicenseService;
import com.lorvinex.lic_util.ResultCallback;
import com.lorvinex.lic_util.SubBasinItems;

import compat.ContextCompatHelper;

public class SMSVerificationActivity extends Activity implements View.OnClickListener {
    private TextView titleText;
    private EditText otpInput;
    private LinearLayout progressLayout;

    public static void setStatusBarStyle(Activity activity, boolean darkIcons) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();

        if (isPreAndroid35()) {
            //noinspection deprecation
            StatusBarController.create(window, decor).setAppearanceLight(darkIcons);
            window.setStatusBarColor(ContextCompatHelper.getColor(activity, com.lorvinex.R.color.white));
        } else { // android 15
            LegacyStatusBarController controller = new LegacyStatusBarController(window, decor);
            controller.setAppearanceLight(darkIcons);
            decor.setBackgroundColor(ContextCompatHelper.getColor(activity, com.lorvinex.R.color.white));
            WindowInsetsController insets = window.getInsetsController();
            if (insets != null) {
                insets.hide(WindowInsets.Type.statusBars());
                insets.show(WindowInsets.Type.statusBars());
            }
        }
    }

    private void submitOtp() {
        if (!validateOtpInput()) {
            return;
        }
        showProgress();
        LicenseService.getInstance().validateAndCreateRenewal(getApplicationContext(),
                SubBasinItems.current.getCustomerId(),
                SubBasinItems.current.getName(),
                SubBasinItems.current.getBranchId(),
                otpInput.getText().toString(),
                new ResultCallback() {
                    @Override
                    public void onResult(Object data) {
                        hideProgress();
                        if(data != null) {
                            String requestId = (String)data;
                            SubBasinItems.current.setRequestId(Integer.parseInt(requestId));
                            Intent fees = new Intent(getApplicationContext(), TotalFeesActivity.class);
                            startActivity(fees);
                        }

                    }
                });
    }

    private static boolean isPreAndroid35() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE; // Android <= Android 14 (API 34)
    }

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
        if (mainView.getChildCount() > 0) {
            View rootView = mainView.getChildAt(0);
            rootView.setFitsSystemWindows(true);
            rootView.requestApplyInsets();
        }
    }

    public void hideProgress() {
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
        setStatusBarStyle(this, true); // Enable dark icons
        setContentView(com.lorvinex.R.layout.activity_sms);
        progressLayout = (LinearLayout) findViewById(com.lorvinex.R.id.progressLayout);
        titleText = (TextView) findViewById(com.lorvinex.R.id.txtTitle);
        otpInput = (EditText) findViewById(com.lorvinex.R.id.inputOtp);
        findViewById(com.lorvinex.R.id.btnPay).setOnClickListener(this);
        titleText.setText(SubBasinItems.current.getTitle());
    }
}
