/*
 * Displays the activity_lic_ren_details layout and nothing more; it reads no extras, loads no data
 * and wires no views.
 */
package com.lorvinex.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvinex.R;

public class LicRenDetailsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lic_ren_details);
    }
}
