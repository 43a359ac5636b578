package com.lorvinex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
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
import app.core.ServiceCaller;
import com.google.gson.Gson;

import org.json.JSONArray;

/**
 * Three-step password reset dialog: request a code by email or username, enter the code, then set
 * a new password. Server replies for the first and last steps both arrive in codeBack.
 */
public class AlertResetPass extends Dialog implements OnRequestFinish {
    ImageView closeBtn;
    String json;
    /**
     * Static, so these values are shared by every instance of the dialog and are read back in
     * Third to build the change request.
     */
    static String s_Type;
    static String s_Text;
    static String s_RandomNum;
    TextView titleTv;
    static LinearLayout f_Lin, s_Lin, t_Lin, successLin;
    ServiceCaller getPassRequest, checkGetPassRequest, changeForGetPassRequest;
    Context context;
    Gson gson;
    static Button firstBtnCon, secondBtnCon, thirdBtnCon;
    Activity activity;
    static EditText emailOrUsernameEditText, verificationCode ,Confirm_pass,pass;

    String randomNum;

    /**
     * Only first is read, in codeBack, to tell a code-request reply from a password-change reply.
     */
    Boolean first, sec ,third;
    {
        // Boxed Booleans start as null, and codeBack unboxes first, so all three must be set to
        // false before any reply can arrive.
        first = false;
        sec = false;
        third = false;
    }
    static String checkGetPassUrl = "https://portal.example/publish/api/Users/checkgetpassword";
    static String getPassUrl = "https://portal.example/publish/api/Users/getpassword";
    static String  changeGetPass= "https://portal.example/publish/api/Users/ChangeForGetPassword";

    /**
     * Only this constructor sets activity and context, which onCreate passes to each
     * ServiceCaller; the other constructors leave them null.
     */
    public AlertResetPass(Context context, Activity activity) {
        super(context);
        this.activity = activity;
        this.context = context;
    }

    public AlertResetPass(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AlertResetPass(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // define our view
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.change_pass_dialog);


        // view binding and request classes
        gson = new Gson();
        f_Lin = findViewById(R.id.firstLin);
        s_Lin = findViewById(R.id.secondLin);
        t_Lin = findViewById(R.id.thirdLin);
        successLin = findViewById(R.id.successLin);
        firstBtnCon = findViewById(R.id.firstBtnCon);
        secondBtnCon = findViewById(R.id.secondBtnCon);
        thirdBtnCon = findViewById(R.id.thirdBtnCon);
        titleTv = findViewById(R.id.titleTv);
        emailOrUsernameEditText = findViewById(R.id.emailOrUsernameEditText);
        verificationCode = findViewById(R.id.verificationCode);
        getPassRequest = new ServiceCaller(getPassUrl, activity, context, this);

        checkGetPassRequest = new ServiceCaller(checkGetPassUrl, activity, context, this);
        changeForGetPassRequest = new ServiceCaller(changeGetPass, activity, context, this);


        // extra edit text we need it when we change password
        Confirm_pass = findViewById(R.id.Confirm_pass);
        pass = findViewById(R.id.pass);
        thirdBtnCon = findViewById(R.id.thirdBtnCon);


        // for closing completely the view changing password
        closeBtn = findViewById(R.id.closeBtn);
        // Clearing the flags before dismissing makes codeBack treat the next reply as a
        // code-request reply again.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                first = false;
                sec = false;
                third = false;
                dismiss();
            }
        });

        // flow of changing password
        First();

    }

    /**
     * Step one. Any non-empty text is sent, including whitespace only, and the reply is handled by
     * codeBack while first is still false.
     */
    public void First(){
        f_Lin.setVisibility(View.VISIBLE);
        firstBtnCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String value = emailOrUsernameEditText.getText().toString();
                if (!emailOrUsernameEditText.getText().toString().equals("")) {

                    if (Patterns.EMAIL_ADDRESS.matcher(emailOrUsernameEditText.getText().toString()).matches()) {
                        s_Type = "1";
                        s_Text = value;
                        ChangePasswordReqBean.ChangePassFirstBean changePassFirstBean = new ChangePasswordReqBean.ChangePassFirstBean();
                        changePassFirstBean.setText(s_Text);
                        changePassFirstBean.setType(s_Type);

                        json = gson.toJson(changePassFirstBean);
                        Log.e("JSon1" ,json);
                        getPassRequest.resetPassFirst(json);
                    } else {
                        s_Type = "2";
                        s_Text = value;

                        ChangePasswordReqBean.ChangePassFirstBean changePassFirstBean = new ChangePasswordReqBean.ChangePassFirstBean();
                        changePassFirstBean.setText(s_Text);
                        changePassFirstBean.setType(s_Type);

                        json = gson.toJson(changePassFirstBean);
                        Log.e("JSon1" ,json);
                        getPassRequest.resetPassFirst(json);

                    }
                }
                else{Toast.makeText(getContext(),"يرجى تعبئة الحقل",Toast.LENGTH_LONG).show();}
            }
        });
    }

    /**
     * Step two. Setting first here makes every later reply count as the password-change result.
     */
    public void Second(){
        f_Lin.setVisibility(View.GONE);
        first=true;

        s_Lin.setVisibility(View.VISIBLE);
        secondBtnCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is only checked for being non-empty here. It is not sent until Third,
                // together with the new password.
                if (!verificationCode.getText().toString().equals("")){
                   s_RandomNum = verificationCode.getText().toString();
                   Third ();
                } else {
                    Toast.makeText(getContext(),"رقم التأكيد غير صحيح",Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Step three. Sends type, text, code and new password in one request.
     */
    public void Third(){
        f_Lin.setVisibility(View.GONE);
        s_Lin.setVisibility(View.GONE);
        first=true;
        sec=true;

        t_Lin.setVisibility(View.VISIBLE);
        thirdBtnCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The match is checked before the length, so a matching pair like "abc12" is still
                // rejected because it has only 5 characters.
                if (pass.getText().toString().equals(Confirm_pass.getText().toString())) {
                    if (pass.getText().length() < 6) {
                        Toast.makeText(context, "كلمة المرور يجب أن تكون من 6 خانات على الأقل", Toast.LENGTH_LONG).show();
                    } else {
                        ChangePasswordReqBean.ChangePassSecondBean changePassSecondBean = new ChangePasswordReqBean.ChangePassSecondBean();
                    changePassSecondBean.setType(s_Type);
                    changePassSecondBean.setText(s_Text);
                    changePassSecondBean.setNewPassword(pass.getText().toString());
                    changePassSecondBean.setRandomNumber(s_RandomNum);
                    json = gson.toJson(changePassSecondBean);
                    changeForGetPassRequest.resetPassSecond(json);
                    }
                } else {
                    Toast.makeText(getContext(),"كلمة المرور غير متطابقة" , Toast.LENGTH_LONG).show();

                }
            }
        });

    }

    public void Success(){
        f_Lin.setVisibility(View.GONE);
        s_Lin.setVisibility(View.GONE);
        t_Lin.setVisibility(View.GONE);
        successLin.setVisibility(View.VISIBLE);
    }

    @Override
    public void callback(JSONArray jsonArray, String errorMessage) {

    }

    // web service result flow
    @Override
    public void codeBack(int flag, String value) {
        // A flag of 1 means success. Before step two, success moves on to Second; anything else
        // shows the server message and stays on step one.
        if (!first) {
            if (flag == 1) {
                Second();
                Log.e("Message", "verification code sent");
            } else {
                Toast.makeText(getContext(), value, Toast.LENGTH_LONG).show();
            }
        }
        else {
            // After step two, both outcomes show the server message as the title and switch to the
            // success panel; a failure also shows it as a toast.
            if (flag == 1) {
                titleTv.setText(value);
                Success();

            } else {
                Toast.makeText(getContext(), value, Toast.LENGTH_LONG).show();
                titleTv.setText(value);
                Success();

            }
        }

    }
}
