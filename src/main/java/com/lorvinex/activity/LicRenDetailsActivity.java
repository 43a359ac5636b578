package com.lorvinex.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class LicRenDetailsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558445);
    }
}
