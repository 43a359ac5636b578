/*
 * Shows the complaints screen: an activity whose only work is to inflate the fragment_complaints
 * layout when it is created.
 */
package com.lorvinex.fragments;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvinex.R;

public class ComplaintsFragment extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_complaints);
    }
}
