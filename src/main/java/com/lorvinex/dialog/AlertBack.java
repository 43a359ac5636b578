package com.lorvinex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvinex.R;
import com.lorvinex.activity.BaseActivity;
import com.lorvinex.utility.Preferances;

/**
 * Dialog shown before leaving a screen. "No" starts BaseActivity and finishes the given activity,
 * while "yes" only dismisses the dialog.
 */
public class AlertBack extends Dialog {
    Activity activity;
    Context context;
    static LinearLayout t_Lin, successLin;
    static EditText pass ;
    static Button yesBtn , noBtn;
    ImageView closeBtn;
    Preferances preferances;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.back_dialog);
        preferances = new Preferances(context);

        // The views are kept in static fields, so every instance shares them and they stay
        // referenced after dismissal.
        t_Lin = (LinearLayout) findViewById(R.id.thirdLin);
        successLin = (LinearLayout) findViewById(R.id.successLin);
        closeBtn = (ImageView) findViewById(R.id.closeBtn);
        pass = (EditText) findViewById(R.id.pass);

        yesBtn = (Button) findViewById(R.id.yesBtnCon) ;
        noBtn= (Button) findViewById(R.id.noBtnCon) ;

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, BaseActivity.class);
                // NEW_TASK lets the start succeed even when context is not an activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                activity.finish();
            }
        });

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public AlertBack(Context context , Activity activity) {
        super(context);
        this.activity = activity;
        this.context = context;
    }



}
