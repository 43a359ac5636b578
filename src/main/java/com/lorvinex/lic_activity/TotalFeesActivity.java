package com.lorvinex.lic_activity;

import insets.LegacyStatusBarController;
import insets.StatusBarController;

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

import com.lorvinex.lic_util.AppConstants;
import com.lorvinex.lic_util.Fee;
import com.lorvinex.lic_util.LicenseService;
import com.lorvinex.lic_util.ResultCallback;
import com.lorvinex.lic_util.SubBasinItems;

import java.util.ArrayList;
import java.util.List;

import compat.ContextCompatHelper;

public class TotalFeesActivity extends Activity implements View.OnClickListener {
    private LinearLayout feeListContainer;
    private LinearLayout progressLayout;

    List fees = (List) new ArrayList<>();
    private void loadFees(boolean addMailFees) {
        showProgress();
        LicenseService.getInstance().updateMailDeliveryStatus(getApplicationContext(),
                addMailFees,
                SubBasinItems.current.getBankId().toString(),
                new ResultCallback() {
                    @Override
                    public void onResult(Object data) {
                        hideProgress();
                        if(data != null) {
                            fees = (List) data;
                            renderFeeRows();
                        }
                    }
                });
    }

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

    private void renderFeeRows() {
        if(feeListContainer.getChildCount() > 0)
            feeListContainer.removeAllViews();
        LayoutInflater layoutInflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for(Fee fee: (List<Fee>)fees) {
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
        if(SubBasinItems.current.isOffline()) {
            getCheckBox().setEnabled(false);
            getAmountInput().setEnabled(false);
            getAmountInput().setText(SubBasinItems.current.getDefaultAmount());
            LicenseService.getInstance().getAppFees(getApplicationContext(), SubBasinItems.current.getBankId(), new ResultCallback() {
                @Override
                public void onResult(Object data) {
                    hideProgress();
                    if(data != null) {
                        fees = (List)data;
                        renderFeeRows();
                        getCheckBox().setChecked(hasSelectedFee());
                    }
                }
            });
        } else {
            LicenseService.getInstance().calculateFees(getApplicationContext(), SubBasinItems.current.getBranchId(),
                    SubBasinItems.current.getName(), SubBasinItems.current.getBankId().toString(), new ResultCallback() {
                        @Override
                        public void onResult(Object data) {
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

    private double totalAmount() {
        double amount = 0;
        for(Fee fee: (List<Fee>)fees)
            amount = amount + fee.getFeeAmount();
        return amount;
    }

    private void submitPayment() {
        if(SubBasinItems.current.isOffline()) {
            startActivity(new Intent(getApplicationContext(), ElectronicPaymentActivity.class));
        } else {
            LicenseService.getInstance().insertEFawateercomBill(getApplicationContext(), SubBasinItems.current.getBranchId(),
                    SubBasinItems.current.getName(),
                    getCheckBox().isChecked(),
                    totalAmount() + "",
                    getAmountInput().getText().toString(),
                    SubBasinItems.current.getBankId().toString(), SubBasinItems.current.getTitle(),
                    new ResultCallback() {
                        @Override
                        public void onResult(Object data) {
                            if (data != null) {
                                SubBasinItems.current.setPaymentReference((String)data);
                                startActivity(new Intent(getApplicationContext(), ElectronicPaymentActivity.class));
                            }
                        }
                    });
        }
    }

    private static boolean isPreAndroid35() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE; // Android <= Android 14 (API 34)
    }

    private boolean hasSelectedFee() {
        for(Fee fee: (List<Fee>)fees) {
            if(fee.getFeeKindCode() == AppConstants.DEFAULT_ID)
                return true;
        }
        return false;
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.lorvinex.R.id.btnPay:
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
        findViewById(com.lorvinex.R.id.btnPay).setOnClickListener(this);
        getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                loadFees(isChecked);
            }
        });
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
