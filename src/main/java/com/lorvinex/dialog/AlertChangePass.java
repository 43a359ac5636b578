package com.lorvinex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvinex.R;
import com.lorvinex.bean.ChangePasswordReqBean;
import com.lorvinex.interfaces.OnRequestFinish;
import com.lorvinex.utility.Preferances;
import app.core.ServiceCaller;
import com.google.gson.Gson;

import org.json.JSONArray;

/**
 * Dialog that sends the old and new password for the stored GUID. Whatever the server answers,
 * codeBack shows its message on the success panel.
 */
public class AlertChangePass extends Dialog implements OnRequestFinish {
    Activity activity;
    Context context;
    /**
     * These statics are shared by all instances. s_NewPassword carries the new password from the
     * click through to codeBack.
     */
    static String s_GuidID, s_Password, s_NewPassword;

    static Boolean third = false;
    String randomNum;
    ImageView closeBtn;
    Preferances preferances;
    static LinearLayout t_Lin, successLin;
    TextView titleTv;
    String verCode;
    ServiceCaller changePassRequest;
    static EditText pass, Confirm_pass, oldPass;
    static Button thirdBtnCon;
    static String changeGetPass = "https://www.city-portal.example/gam_publish/api/Users/ChangePassword";
    String json;
    Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.change_pass);
        preferances = new Preferances(context);
        gson= new Gson();

        t_Lin = (LinearLayout) findViewById(R.id.thirdLin);
        successLin = (LinearLayout) findViewById(R.id.successLin);
        titleTv = (TextView) findViewById(R.id.titleTv);

        // request class
        changePassRequest = new ServiceCaller(changeGetPass, activity, context, this);

        Confirm_pass = (EditText) findViewById(R.id.Confirm_pass);
        oldPass = (EditText) findViewById(R.id.old_pass);
        pass = (EditText) findViewById(R.id.pass);
        thirdBtnCon = (Button) findViewById(R.id.thirdBtnCon);

        closeBtn = (ImageView) findViewById(R.id.closeBtn);


        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                third = false;
                dismiss();
            }
        });

        // Third wires the confirm button, so it must run after every view above has been found.
        Third();

    }

    public void Third() {
        t_Lin.setVisibility(View.VISIBLE);
        thirdBtnCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two new-password fields are compared first and the length is checked second.
                // The old password is not checked on the device.
                if (pass.getText().toString().equals(Confirm_pass.getText().toString())) {
                    // Fewer than 6 characters is rejected: "12345" fails and "123456" passes.
                    if (pass.getText().length() < 6) {
                        Toast.makeText(context, "كلمة المرور يجب أن تكون من 6 خانات على الأقل", Toast.LENGTH_LONG).show();
                    } else {
                        ChangePasswordReqBean.ChangePassBean changePassBean= new ChangePasswordReqBean.ChangePassBean();
                        s_GuidID = preferances.getGuidNo();
                        changePassBean.setGuidID(s_GuidID);
                        String password = oldPass.getText().toString();
                        String newPassword = pass.getText().toString();
                        changePassBean.setPassword(password);
                        changePassBean.setNewPassword(newPassword);

                        // The new password is kept so codeBack can store it, and it is stored only
                        // when the server reports success.
                        s_NewPassword = newPassword;

                        json = gson.toJson(changePassBean);
                        changePassRequest.changePass(json);
                    }

                } else {
                    Toast.makeText(getContext(), "كلمة المرور غير متطابقة", Toast.LENGTH_LONG).show();
                }
            }
        });

    }


    public void Success() {
        t_Lin.setVisibility(View.GONE);
        successLin.setVisibility(View.VISIBLE);
    }

    @Override
    public void callback(JSONArray response, String key) {


    }

    @Override
    public void codeBack(int code, String msg) {

        // Code 1 is success and is the only case that saves the new password. Any other code shows
        // the message on the same panel without saving.
        if (code == 1) {
            titleTv.setText(msg);
            preferances.setPassword(s_NewPassword);
            Success();
        } else {
            titleTv.setText(msg);
            Success();

        }

    }

    /**
     * Only this constructor sets context and activity, which onCreate and the click handler use.
     */
    public AlertChangePass(Context context, Activity activity) {
        super(context);
        this.activity = activity;
        this.context = context;
    }

    protected AlertChangePass(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public AlertChangePass(Context context, int themeResId) {
        super(context, themeResId);
    }
}
