package com.lorvinex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvinex.AppController;
import com.lorvinex.R;
import com.lorvinex.activity.BaseActivity;
import com.lorvinex.activity.SplashScreen;
import com.lorvinex.utility.ConstantClass;

/**
 * Variant of the network popup that keeps the reload button visible but gives it the back image.
 * Pressing it still runs the full network check.
 */
public class DialogFragmentClosed extends Dialog implements View.OnClickListener {
     Context context;
     ImageButton closeBtn, reloadBtn;
     TextView title;
     ImageView iconImageView;
    int resource;
    String message;
    AppController appController;
    Activity activity;

    public DialogFragmentClosed(Context context, int resource, String message, Activity activity) {
        super(context);
        this.context = context;
        this.resource = resource;
        this.message= message;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_popup_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        closeBtn = findViewById(R.id.closeBtn);
        reloadBtn = findViewById(R.id.reloadBtn);
        // Only the image changes here. The click below still checks the connection and may finish
        // the activity.
        reloadBtn.setImageResource(R.drawable.btn_back);
        closeBtn.setOnClickListener(this);
        reloadBtn.setOnClickListener(this);
        title = (TextView)findViewById(R.id.titleTv);
        iconImageView =  (ImageView)findViewById(R.id.icon);
        iconImageView.setImageResource(resource);
        title.setText(message);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.closeBtn) {
            dismiss();
        }  else {
            // When offline, both the popup and the host activity close, so activity must be
            // non-null.
            try {
                if (BaseActivity.app.isNetworkConnected()) {
                    ConstantClass.isOnline = true;
                    dismiss();

                } else {
                    ConstantClass.isOnline = false ;
                    dismiss();
                    activity.finish();
                }

            } catch (Exception e) {
                // Reached if the BaseActivity check throws. Here SplashScreen.appController is
                // checked and, when online, the splash activity is recreated.
                if (SplashScreen.appController.isNetworkConnected()) {
                    ConstantClass.isOnline = true;
                    SplashScreen.recreateActivity();
                    dismiss();
                } else {
                    ConstantClass.isOnline = false;
                    dismiss();
                    activity.finish();
                }
            }
        }
    }

}
