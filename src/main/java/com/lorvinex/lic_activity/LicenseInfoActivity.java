package com.lorvinex.lic_activity;

import app.core.NavigationMenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.lorvinex.lic_util.APIWrapper;
import com.lorvinex.lic_util.DistrictObject;
import com.lorvinex.lic_util.LicenseInfoObject;
import com.lorvinex.lic_util.Util;

import java.util.List;

/**
 * Entry of the licence renewal: district and licence number, then the licence information
 */
public class LicenseInfoActivity extends Activity implements View.OnClickListener {
    NavigationMenu navigationMenu;
    private Spinner districtSpinner;
    private EditText licenseNoInput;
    private LinearLayout progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lorvinex.R.layout.activity_license_info);
        // Runs before the first APIWrapper request below.
        APIWrapper.getInstance().initAPIManager();
        navigationMenu = new NavigationMenu(getApplicationContext(), this);
        navigationMenu.initMenu();
        findViewById(com.lorvinex.R.id.imgMenuBtn).setOnClickListener(view -> navigationMenu.showMenu());
        districtSpinner = (Spinner) findViewById(com.lorvinex.R.id.spinnerDistrict);
        licenseNoInput = (EditText) findViewById(com.lorvinex.R.id.inputLicenseNo);
        progressLayout = (LinearLayout) findViewById(com.lorvinex.R.id.progressLayout);
        findViewById(com.lorvinex.R.id.btnSearch).setOnClickListener(this);

        // The spinner is empty until the regions arrive; a search before then gets the
        // enter-licence toast, as no item is selected.
        progressLayout.setVisibility(View.VISIBLE);
        APIWrapper.getInstance().getRegions(this, result -> {
            progressLayout.setVisibility(View.GONE);
            // The callback's result must be a List of DistrictObject; each item's toString is what
            // the spinner shows.
            districtSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, (List<DistrictObject>) result));
        });
    }

    @Override
    public void onClick(View view) {
        DistrictObject district = (DistrictObject) districtSpinner.getSelectedItem();
        // Trimmed, so a number of only spaces counts as empty.
        String licenseNo = licenseNoInput.getText().toString().trim();
        if (district == null || licenseNo.isEmpty()) {
            Toast.makeText(this, getString(com.lorvinex.R.string.enter_license_no), Toast.LENGTH_SHORT).show();
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        APIWrapper.getInstance().getLicenseInfo(this, district.getDistrictNo(), licenseNo, result -> {
            progressLayout.setVisibility(View.GONE);
            LicenseInfoObject licenseInfo = (LicenseInfoObject) result;
            // A null answer and an answer without LicNo both count as not found.
            if (licenseInfo == null || licenseInfo.getLicNo() == null) {
                Toast.makeText(this, getString(com.lorvinex.R.string.license_not_found), Toast.LENGTH_SHORT).show();
                return;
            }
            // The licence reaches the next screen through this static field, not through the
            // Intent.
            Util.licenseInfoObject = licenseInfo;
            startActivity(new Intent(getApplicationContext(), LicenseListInfoActivity.class));
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open menu and leaves the screen only on a second press.
        if (navigationMenu.isMenuOpen()) {
            navigationMenu.toggleMenu();
        } else {
            finish();
        }
    }
}
