/*
 * Shows the payment number from Util.licenseInfoObject, copies it to the clipboard when the button
 * is pressed, and lists banks loaded through APIWrapper. Tapping a bank opens its URL in a
 * browser. The list has no adapter until the getBanks callback replaces banks and sets one.
 */
package com.lorvinex.lic_activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvinex.lic_util.APIWrapper;
import com.lorvinex.lic_util.BankObject;
import com.lorvinex.lic_util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the e-fawateercom bill number to pay, and the banks taking it
 */
public class ElectronicPaymentActivity extends Activity implements View.OnClickListener {
    /**
     * Replaced, not filled, by the callback; the click lambda reads this field at tap time, so it
     * indexes the list the adapter was built from.
     */
    private List<BankObject> banks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lorvinex.R.layout.activity_electronic_payment);
        ((TextView) findViewById(com.lorvinex.R.id.txtReference)).setText(Util.licenseInfoObject.getElectricPaymentNumber());
        findViewById(com.lorvinex.R.id.btnCopy).setOnClickListener(this);
        ListView bankList = (ListView) findViewById(com.lorvinex.R.id.bankList);
        // Position maps straight into banks because the adapter wraps that same list.
        bankList.setOnItemClickListener((parent, view, position, id) -> Util.openBrowser(this, banks.get(position).getBankUrl()));
        APIWrapper.getInstance().getBanks(this, result -> {
            banks = (List<BankObject>) result;
            // ArrayAdapter labels each row with BankObject.toString, which gives the bank name, or
            // an empty string when the name is null.
            bankList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, banks));
        });
    }

    @Override
    public void onClick(View view) {
        Util.copyToClipboard(this, Util.licenseInfoObject.getElectricPaymentNumber());
        Toast.makeText(this, getString(com.lorvinex.R.string.copied), Toast.LENGTH_SHORT).show();
    }
}
