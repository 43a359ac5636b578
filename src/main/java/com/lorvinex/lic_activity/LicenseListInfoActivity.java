/*
 * Shows the license held in the shared Util.licenseInfoObject and offers a renew action for it.
 * onCreate binds the layout, sets up the side menu and the text views, then fillDetails copies the
 * shared object's values into them, so that object must be filled before this activity starts. The
 * renew button opens TotalFeesActivity directly when the license already has an application, and
 * otherwise shows a DialogMobileFormFragment prompt.
 */
package com.lorvinex.lic_activity;

import app.core.DebugLog;
import app.core.NavigationMenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvinex.lic_util.Util;

public class LicenseListInfoActivity extends Activity implements View.OnClickListener {
    NavigationMenu navigationMenu;
    ImageView menuButton;
    private TextView nameText;
    private TextView idText;
    private TextView addressText;
    private TextView phoneText;
    private TextView amountText;
    private TextView dueDateText;

    /**
     * The view names do not match what they show: nameText gets the license number, idText the
     * trade name, amountText the last renewal date and dueDateText the status name. Only the
     * mobile number is null-checked, and it falls back to an empty string.
     */
    private void fillDetails() {
        nameText.setText(Util.licenseInfoObject.getLicNo().trim());
        idText.setText(Util.licenseInfoObject.getTradeName().trim());
        addressText.setText(Util.licenseInfoObject.getAddress().trim());
        phoneText.setText(Util.licenseInfoObject.getMobileNo() == null ? "" : Util.licenseInfoObject.getMobileNo().trim());
        DebugLog.log("Here", phoneText.getText().toString());
        amountText.setText(Util.getDate(Util.licenseInfoObject.getLastRenDate()));
        dueDateText.setText(Util.licenseInfoObject.getLicStatusName().trim());
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open menu, and only finishes the activity when the menu is already
        // closed.
        if (navigationMenu.isMenuOpen()) {
            DebugLog.log("isShown", "" + navigationMenu.isMenuOpen());
            navigationMenu.toggleMenu();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.lorvinex.R.id.btnRenew:
                // The app-exists flag chooses the path: true skips the prompt and goes straight to
                // the fee screen.
                if (Util.licenseInfoObject.getAppExistsFlag()) {
                    startActivity(new Intent(getApplicationContext(), TotalFeesActivity.class));
                } else {
                    DialogMobileFormFragment promptDialog = new DialogMobileFormFragment(this);
                    promptDialog.show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lorvinex.R.layout.activity_license_info_list);
        menuButton = (ImageView) findViewById(com.lorvinex.R.id.imgMenuBtn);
        navigationMenu = new NavigationMenu(getApplicationContext(), this);
        navigationMenu.initMenu();
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigationMenu.showMenu();
            }
        });

        nameText = (TextView)  findViewById(com.lorvinex.R.id.txtName);
        idText = (TextView)  findViewById(com.lorvinex.R.id.txtBasinId);
        addressText = (TextView)  findViewById(com.lorvinex.R.id.txtAddress);
        phoneText = (TextView)  findViewById(com.lorvinex.R.id.txtPhone);
        amountText = (TextView)  findViewById(com.lorvinex.R.id.txtAmount);
        dueDateText = (TextView)  findViewById(com.lorvinex.R.id.txtDueDate);

        findViewById(com.lorvinex.R.id.btnRenew).setOnClickListener(this);

        // Runs last so every text view has already been looked up; calling it earlier would hit
        // null fields.
        fillDetails();
    }


}
