/*
 * Lists the fees of the current renewal application and starts payment for them. initFees picks
 * the source. For an application that already exists it loads the saved fees and locks the mail
 * checkbox and amount field; otherwise it asks APIWrapper to calculate the fees, and toggling the
 * mail checkbox reloads them with the mail delivery choice applied. Every non-null reply replaces
 * the fees list wholesale and renderFeeRows redraws the container from it, while totalAmount and
 * hasSelectedFee read the same list. The pay button requires a non-empty amount field, then either
 * opens ElectronicPaymentActivity directly or first creates a bill and stores the payment number
 * it returns.
 */
package com.lorvinex.lic_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.lorvinex.lic_util.APIWrapper;
import com.lorvinex.lic_util.CompletionListener;
import com.lorvinex.lic_util.Constants;
import com.lorvinex.lic_util.FeeObject;
import com.lorvinex.lic_util.Util;

import java.util.ArrayList;
import java.util.List;

public class TotalFeesActivity extends Activity implements View.OnClickListener {
    private LinearLayout feeListContainer;
    private LinearLayout progressLayout;

    /**
     * A raw list of FeeObject items. It stays empty until a reply arrives, so before then
     * totalAmount returns 0 and no rows are drawn.
     */
    List fees = new ArrayList<>();
    /**
     * Sends the mail delivery choice and the application id as a string, then redraws the rows
     * from whatever fee list comes back.
     */
    private void loadFees(boolean addMailFees) {
        showProgress();
        APIWrapper.getInstance().updateApplicationMailDeliveryStatus(getApplicationContext(),
                addMailFees,
                Util.licenseInfoObject.getAppID().toString(),
                new CompletionListener() {
                    @Override
                    public void onCompletion(Object data) {
                        hideProgress();
                        if(data != null) {
                            fees = (List) data;
                            renderFeeRows();
                        }
                    }
                });
    }

    /**
     * Same status bar handling as in SMSVerificationActivity: direct color and icon settings up to
     * API 34, and from API 35 a white decor background plus a hide and show of the status bars.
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

    private void renderFeeRows() {
        // Old rows are removed first, so a reload after a checkbox toggle replaces the list
        // instead of appending to it.
        if(feeListContainer.getChildCount() > 0)
            feeListContainer.removeAllViews();
        LayoutInflater layoutInflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for(FeeObject fee: (List<FeeObject>)fees) {
            // Inflating with a null parent drops the layout parameters of the item's root, so
            // addView gives each row the container's default ones.
            View view = layoutInflater.inflate(com.lorvinex.R.layout.item_fee, null);
            TextView name = (TextView)view.findViewById(com.lorvinex.R.id.txtItem);
            name.setText(fee.getFeeName().trim());
            TextView value = (TextView)view.findViewById(com.lorvinex.R.id.txtFeeAmount);
            value.setText(fee.getFeeAmount().toString());
            feeListContainer.addView(view);
        }
    }

    private void initFees() {
        showProgress();
        if(Util.licenseInfoObject.getAppExistsFlag()) {
            // For an existing application the mail choice and amount are fixed: both controls are
            // disabled, and the amount field is filled from the license's address value.
            getCheckBox().setEnabled(false);
            getAmountInput().setEnabled(false);
            getAmountInput().setText(Util.licenseInfoObject.getAddress());
            APIWrapper.getInstance().getAppSavedFees(getApplicationContext(), Util.licenseInfoObject.getAppID(), new CompletionListener() {
                @Override
                public void onCompletion(Object data) {
                    hideProgress();
                    if(data != null) {
                        fees = (List)data;
                        renderFeeRows();
                        // The listener is removed before setChecked. Otherwise checking the box
                        // here would fire loadFees and send a mail delivery update for a saved
                        // application. The box ends up checked only when the saved fees include a
                        // mail delivery fee.
                        getCheckBox().setOnCheckedChangeListener(null);
                        getCheckBox().setChecked(hasSelectedFee());
                    }
                }
            });
        } else {
            // A new application has its fees calculated from the district number, license number
            // and application id. The checkbox stays live in this case, so every later toggle
            // triggers loadFees.
            APIWrapper.getInstance().calculateApplicationFees(getApplicationContext(), Util.licenseInfoObject.getDistrictNo(),
                    Util.licenseInfoObject.getLicNo(), Util.licenseInfoObject.getAppID().toString(), new CompletionListener() {
                        @Override
                        public void onCompletion(Object data) {
                            hideProgress();
                            if (data != null) {
                                fees = (List) data;
                                renderFeeRows();
                            }
                        }
                    });
        }
    }

    private CheckBox getCheckBox() {
        return (CheckBox)findViewById(com.lorvinex.R.id.chkMail);
    }

    private EditText getAmountInput() {
        return (EditText)findViewById(com.lorvinex.R.id.inputAmount);
    }

    /**
     * Sums every fee amount in the current list. For fees of 10 and 5 it returns 15.0, which
     * submitPayment turns into the string "15.0".
     */
    private double totalAmount() {
        double amount = 0;
        for(FeeObject fee: (List<FeeObject>)fees)
            amount = amount + fee.getFeeAmount();
        return amount;
    }

    private void submitPayment() {
        // An existing application goes straight to payment. A new one first creates a bill with
        // the mail flag, the computed total, the typed amount, the application id and the mobile
        // number, and only moves on when the reply is not null.
        if(Util.licenseInfoObject.getAppExistsFlag()) {
            startActivity(new Intent(getApplicationContext(), ElectronicPaymentActivity.class));
        } else {
            APIWrapper.getInstance().insertNewEFawateercomBill(getApplicationContext(), Util.licenseInfoObject.getDistrictNo(),
                    Util.licenseInfoObject.getLicNo(),
                    getCheckBox().isChecked(),
                    totalAmount() + "",
                    getAmountInput().getText().toString(),
                    Util.licenseInfoObject.getAppID().toString(), Util.licenseInfoObject.getMobileNo(),
                    new CompletionListener() {
                        @Override
                        public void onCompletion(Object data) {
                            if (data != null) {
                                // The reply is kept on the shared object as the electronic payment
                                // number before the payment screen opens.
                                Util.licenseInfoObject.setElectricPaymentNumber((String)data);
                                startActivity(new Intent(getApplicationContext(), ElectronicPaymentActivity.class));
                            }
                        }
                    });
        }
    }

    private static boolean isPreAndroid35() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE; // Android <= Android 14 (API 34)
    }

    /**
     * Returns true as soon as one fee has the mail delivery kind code, and false for an empty
     * list.
     */
    private boolean hasSelectedFee() {
        for(FeeObject fee: (List<FeeObject>)fees) {
            if(fee.getFeeKindCode() == Constants.MAIL_DELIVERY_TYPE)
                return true;
        }
        return false;
    }

    private void applyWindowInsets() {
        // Handle window insets to prevent content from being drawn under system bars.
        ViewGroup mainView = findViewById(android.R.id.content);
        // As in SMSVerificationActivity, this does nothing until the content frame has a child,
        // which is why onCreate posts it.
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.lorvinex.R.id.btnPay:
                // Only emptiness of the amount field is checked; any other text is passed on as
                // typed.
                if(getAmountInput().getText().toString().isEmpty()) {
                    showToast(getString(com.lorvinex.R.string.msg_error_amount_empty));
                    return;
                }
                submitPayment();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Post the window insets application to ensure it happens after the view is laid out.
        getWindow().getDecorView().post(()-> applyWindowInsets());
        setStatusBarStyle(this, true); // Enable dark icons
        setContentView(com.lorvinex.R.layout.activity_fees);
        feeListContainer = (LinearLayout)findViewById(com.lorvinex.R.id.feeListContainer);
        feeListContainer.setVisibility(View.VISIBLE);
        progressLayout = (LinearLayout)findViewById(com.lorvinex.R.id.progressLayout);
        findViewById(com.lorvinex.R.id.btnPay).setOnClickListener(this);
        // Registered before initFees so that a new application reacts to toggles. For an existing
        // application, initFees removes it again once the saved fees arrive.
        getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                loadFees(isChecked);
            }
        });
        // Runs after every view reference is set, since its callbacks render into feeListContainer
        // and use the checkbox.
        initFees();
    }

    public void showProgress() {
        if(progressLayout != null)
            progressLayout.setVisibility(View.VISIBLE);
    }

    public void showToast(String message) {
        Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
        toast.show();
    }
}
