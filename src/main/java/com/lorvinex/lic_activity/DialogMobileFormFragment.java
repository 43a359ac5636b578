/*
 * Runs the phone-number step of a confirmation flow inside a dialog. On creation it reads the
 * stored mobile number from Util.licenseInfoObject and shows either a verification view with a
 * send-code button or an editable number field. The edit button either switches into the field or,
 * when already editing, submits the new number. Both submit paths call APIWrapper with the
 * applicant id and show a progress overlay until the completion callback. They open
 * SMSVerificationActivity on success and close the dialog whatever the outcome. isEditPhoneForm
 * and phoneNumber carry the current mode and number between these steps.
 */
package com.lorvinex.lic_activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvinex.R;
import com.lorvinex.lic_util.APIWrapper;
import com.lorvinex.lic_util.CompletionListener;
import com.lorvinex.lic_util.Util;

/**
 * Shown to input phone number and able to perform its operations like requesting to send confirmation,
 * updating phone number and send new confirmation message upon changing phone number
 */
public class DialogMobileFormFragment extends Dialog implements View.OnClickListener {

    /**
     * Selects what the edit button does: true submits the typed number, false opens the field for
     * editing.
     */
    boolean isEditPhoneForm = false;
    /**
     * Last known number, prefilled into the field when the dialog switches to edit mode.
     */
    String phoneNumber = "";
    private Button buttonChangePhone;
    private Button buttonSendCode;
    private LinearLayout progressView;
    private TextView textViewTitle;
    private TextView textViewPhone;
    private EditText textFieldPhone;
    /**
     * Kept to resolve strings, show toasts and start the verification activity.
     */
    private Context context;

    public DialogMobileFormFragment(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_mobile_form);

        progressView = findViewById(R.id.LinearLayout_progressBar);
        textViewTitle = findViewById(R.id.textView_title);
        textViewPhone = findViewById(R.id.textView_phone);
        textFieldPhone = findViewById(R.id.textField_phone);
        buttonChangePhone = findViewById(R.id.button_edit_mobile);
        buttonSendCode = findViewById(R.id.button_send_code);

        buttonChangePhone.setOnClickListener(this);
        buttonSendCode.setOnClickListener(this);

        // A null or empty stored number opens straight into edit mode; otherwise the user can
        // resend the code to the saved number.
        if (Util.licenseInfoObject.getMobileNo() != null && !Util.licenseInfoObject.getMobileNo().isEmpty()) {
            phoneNumber =Util.licenseInfoObject.getMobileNo();
            setupVerificationForm();
        } else {
            phoneNumber = "";
            setupPhoneNumberForm();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_edit_mobile:
                if (isEditPhoneForm) {
                    // An empty field only shows a toast and leaves the dialog open.
                    if (!textFieldPhone.getText().toString().isEmpty()) {
                        sendConfirmationMessageAndSaveMobileNumber();
                    } else {
                        Toast.makeText(context, context.getString(R.string.enter_phone_number), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    setupPhoneNumberForm();
                }
                break;
            case R.id.button_send_code:
                sendConfirmationMessage();
                break;
        }
    }

    private void setupVerificationForm() {
        isEditPhoneForm = false;
        textFieldPhone.setVisibility(View.GONE);
        buttonSendCode.setVisibility(View.VISIBLE);
        textViewPhone.setVisibility(View.VISIBLE);
        textViewTitle.setText(context.getString(R.string.confirmation_message));
        textViewPhone.setText(Util.encryptPhone(phoneNumber));
    }

    private void setupPhoneNumberForm() {
        isEditPhoneForm = true;
        textFieldPhone.setVisibility(View.VISIBLE);
        textFieldPhone.setText(phoneNumber);
        buttonSendCode.setVisibility(View.GONE);
        textViewPhone.setVisibility(View.GONE);
        textViewTitle.setText(context.getString(R.string.enter_phone_number));
    }

    private void sendConfirmationMessageAndSaveMobileNumber() {
        showProgress();
        APIWrapper.getInstance().updateMobileAndSendConfirmation(context, textFieldPhone.getText().toString(), Util.licenseInfoObject.getApplicantInfoID(), new CompletionListener() {
            @Override
            public void onCompletion(Object result) {
                // The result is unboxed, so the listener must deliver a non-null Boolean.
                Boolean isSuccess = (Boolean) result;
                hideProgress();
                if (isSuccess) {
                    //save mobile number
                    Util.licenseInfoObject.setMobileNo(textFieldPhone.getText().toString());
                    startSMSVerificationScreen();
                }
                // Runs on failure too, so the user has to reopen the dialog to retry.
                dismiss();
            }
        });
    }

    private void sendConfirmationMessage() {
        showProgress();
        // Resends to the number already on file; only the applicant id is passed, not a number.
        APIWrapper.getInstance().sendConfirmation(context, Util.licenseInfoObject.getApplicantInfoID(), new CompletionListener() {
            @Override
            public void onCompletion(Object result) {
                Boolean isSuccess = (Boolean) result;
                hideProgress();
                if (isSuccess) {
                    startSMSVerificationScreen();
                }
                dismiss();
            }
        });
    }

    private void startSMSVerificationScreen() {
        Intent _intent = new Intent(context,SMSVerificationActivity.class);
        context.startActivity(_intent);
    }

    private void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressView.setVisibility(View.GONE);
    }
}
