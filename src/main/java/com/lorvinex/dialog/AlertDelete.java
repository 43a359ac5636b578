package com.lorvinex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvinex.R;
import com.lorvinex.activity.MyProfileActivity;
import com.lorvinex.bean.DeleteCarBean;
import com.lorvinex.bean.DeleteLicBean;
import com.lorvinex.interfaces.OnRequestFinish;
import com.lorvinex.utility.Preferances;
import app.core.ServiceCaller;
import com.google.gson.Gson;

import org.json.JSONArray;

/**
 * Confirmation dialog that deletes one record chosen by from. "c" posts a DeleteCarBean to
 * urlCars. "land", "l" and "real" post a DeleteLicBean to urlLand, urlLic and urlReal. The
 * server's message then shows on the success panel.
 */
public class AlertDelete extends Dialog implements OnRequestFinish {
    Activity activity;
    static LinearLayout t_Lin, successLin;
    static EditText pass, Confirm_pass, oldPass;
    ImageView closeBtn;
    /**
     * Msg and ID are static, so constructing another AlertDelete replaces the values this one
     * reads in onCreate and in its click handlers.
     */
    static String Msg;
    static String ID;
    static Button yesBtn, noBtn;
    Preferances preferances;
    TextView titleSuccessTv, titleTv;
    static Boolean third = false;
    String from;
    String urlCars = "https://www.city-portal.example/gam_publish/api/Cars/DeleteCars";    //Car Url
    String urlLic = "https://www.city-portal.example/gam_publish/api/Lic/DeleteLic";      //licence Url
    String urlLand = "https://www.city-portal.example/gam_publish/api/Tax/DeletePiece";    //Land Url
    String urlReal = "https://www.city-portal.example/gam_publish/api/Land/DeleteNat";     //Real Estate Url
    static String changeGetPass = "https://www.city-portal.example/gam_publish/api/Users/ChangePassword";
    String json;
    Gson gson;
    OnRequestFinish onRequestFinish;

    Context context, mContext;
    String randomNum;
    ServiceCaller serviceCaller;
    String verCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.delete_dialog);
        preferances = new Preferances(context);
        // The onRequestFinish argument given to the constructor is never stored. Results always
        // come back to this dialog's codeBack.
        onRequestFinish = this;
        gson = new Gson();

        t_Lin = (LinearLayout) findViewById(R.id.thirdLin);
        successLin = (LinearLayout) findViewById(R.id.successLin);
        titleSuccessTv = (TextView) findViewById(R.id.titleSuccessTv);
        titleTv = (TextView) findViewById(R.id.titleTv);
        closeBtn = (ImageView) findViewById(R.id.closeBtn);

        // Msg is the question shown before the user confirms.
        titleTv.setText(Msg);
        pass = (EditText) findViewById(R.id.pass);


        // from must be non-null here. Any value other than the four below leaves the yes and no
        // buttons without listeners.
        if (from.equals("c")) {
            yesBtn = (Button) findViewById(R.id.yesBtnCon);
            noBtn = (Button) findViewById(R.id.noBtnCon);

            noBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    third = false;
                    dismiss();
                }
            });

            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeleteCarBean deleteBean = new DeleteCarBean();
                    // Car deletion identifies the user with preferances.getID, while the other
                    // three kinds use getGuidNo.
                    deleteBean.setUserID(preferances.getID());
                    deleteBean.setCuID(ID);

                    gson = new Gson();
                    json = gson.toJson(deleteBean);
                    Log.e("json", json);
                    serviceCaller = new ServiceCaller(urlCars, activity, context, onRequestFinish);
                    serviceCaller.reqDeleteCar(json);

                }
            });
        } else if (from.equals("land")) {

            yesBtn = (Button) findViewById(R.id.yesBtnCon);
            noBtn = (Button) findViewById(R.id.noBtnCon);

            noBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    third = false;
                    dismiss();
                }
            });

            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeleteLicBean deleteBean = new DeleteLicBean();
                    deleteBean.setUserGuidID(preferances.getGuidNo());
                    deleteBean.setGUIDID(ID);

                    gson = new Gson();
                    json = gson.toJson(deleteBean);
                    Log.e("json", json);
                    // "land" reuses the licence bean and reqDeleteLic but posts to urlLand.
                    serviceCaller = new ServiceCaller(urlLand, activity, context, onRequestFinish);
                    serviceCaller.reqDeleteLic(json);

                }
            });
        } else if (from.equals("l")) {

            yesBtn = (Button) findViewById(R.id.yesBtnCon);
            noBtn = (Button) findViewById(R.id.noBtnCon);

            noBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    third = false;
                    dismiss();
                }
            });

            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeleteLicBean deleteBean = new DeleteLicBean();
                    deleteBean.setUserGuidID(preferances.getGuidNo());
                    deleteBean.setGUIDID(ID);

                    gson = new Gson();
                    json = gson.toJson(deleteBean);
                    Log.e("json", json);
                    serviceCaller = new ServiceCaller(urlLic, activity, context, onRequestFinish);
                    serviceCaller.reqDeleteLic(json);

                }
            });
        } else if (from.equals("real")) {

            yesBtn = (Button) findViewById(R.id.yesBtnCon);
            noBtn = (Button) findViewById(R.id.noBtnCon);

            noBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    third = false;
                    dismiss();
                }
            });

            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeleteLicBean deleteBean = new DeleteLicBean();
                    deleteBean.setUserGuidID(preferances.getGuidNo());
                    deleteBean.setGUIDID(ID);

                    gson = new Gson();
                    json = gson.toJson(deleteBean);
                    Log.e("json", json);
                    serviceCaller = new ServiceCaller(urlReal, activity, context, onRequestFinish);
                    // "real" sends the same bean shape through reqDeleteReal.
                    serviceCaller.reqDeleteReal(json);

                }
            });

        }


    }


    public void Success() {
        t_Lin.setVisibility(View.GONE);
        successLin.setVisibility(View.VISIBLE);

        // closeBtn gets a listener only here, so before a result arrives it has no handler in this
        // class. dismiss runs first, then MyProfileActivity.resetState.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                MyProfileActivity.resetState();
            }
        });
    }

    @Override
    public void callback(JSONArray response, String key) {


    }

    @Override
    public void codeBack(int code, String msg) {
        // Both branches show the message the same way. The code value changes nothing else.
        if (code == 1) {
            titleSuccessTv.setText(msg);
            Success();
        } else {
            titleSuccessTv.setText(msg);
            Success();
        }
    }

    /**
     * context and activity must be non-null, because Preferances and each ServiceCaller receive
     * them.
     */
    public AlertDelete(Context context, Activity activity, String Msg, String from, String ID, OnRequestFinish onRequestFinish) {
        super(context);
        this.activity = activity;
        this.context = context;
        this.Msg = Msg;
        this.from = from;
        this.ID = ID;
    }

    protected AlertDelete(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public AlertDelete(Context context, int themeResId) {
        super(context, themeResId);
    }

}
