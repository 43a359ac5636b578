package com.lorvinex.activity;

import app.adapters.CertificateTypeAdapter;
import app.adapters.DistrictDetailAdapter;
import app.adapters.DistrictSpinnerAdapter;
import app.adapters.NationalityAdapter;

import app.dialog.InfoDialog;
import app.dialog.NoticeDialog;

import app.core.DebugLog;

import com.lorvinex.connection.ServiceGenerator;
import com.lorvinex.connection.ApiInterface;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvinex.AppController;
import com.lorvinex.R;
import com.lorvinex.bean.ACK;
import com.lorvinex.bean.DieseaseFreeSend_model;
import com.lorvinex.bean.DiseaseOfFree_model;
import com.lorvinex.bean.GetPersonBean;
import com.lorvinex.bean.LandChecksBean;
import com.lorvinex.bean.NatBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class Certificate_of_disease_free_activity extends AppCompatActivity {

    private EditText addressField;
    private EditText birthDateField;
    private EditText cardIdField;
    private EditText companyField;
    private Spinner certificateTypeSpinner;
    private Spinner districtSpinner;
    private EditText jobField;
    private LinearLayout otherLayout;
    private EditText extraField;
    private EditText mobileField;
    private EditText nameField;
    private EditText natNumberField;
    private Spinner nationalitySpinner;
    private Button submitButton;
    private EditText sexField;

    String sexCode="";
    int certificateTypeCode=-1;
    int natCode=-1;
    int districtNumber=-1;

    ArrayList districts;
    ArrayList certificateTypes;
    ArrayList nationalities;
    private LinearLayout containerLayout;
    private EditText containerField;

    void loadDiseaseFreeInfo(){
        ApiInterface apiService = (ApiInterface) ServiceGenerator.createService(ApiInterface.class);

        try {
            Call<ResponseBody> register_call = apiService.request("api/PublicServices/DiseaseFreeInfo", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ""));

            register_call.enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        String strRes = response.body().string().toString();
                        JSONArray array = new JSONArray(AppController.appHelper.decrypt(strRes));
                        DebugLog.log("response : ", strRes);

                        if (new Gson().fromJson(array.getJSONObject(1).toString(), ACK.class).getCode() == 1) {
                            try {
                                DebugLog.log("RES", array.toString());
                                populateCertificateTypes(array);

                            } catch (Exception ex) {
                                ex.printStackTrace();

                            }
                        }

                    } catch (Exception ex) {
                        DebugLog.log("ERROR", ex + "");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        } catch (Exception ex) {

        }
    }
    void loadDistricts(){
        ApiInterface apiService = (ApiInterface) ServiceGenerator.createService(ApiInterface.class);

        try {
            Call<ResponseBody> register_call = apiService.request("api/Shakawe/GetDistricts", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ""));

            register_call.enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        String strRes = response.body().string().toString();
                        JSONArray array = new JSONArray(AppController.appHelper.decrypt(strRes));
                        DebugLog.log("response : ", strRes);

                        if (new Gson().fromJson(array.getJSONObject(1).toString(), ACK.class).getCode() == 1) {
                            try {

                                populateDistricts(array);
                                loadDiseaseFreeInfo();

                            } catch (Exception ex) {
                                ex.printStackTrace();

                            }
                        }

                    } catch (Exception ex) {
                        DebugLog.log("ERROR", ex + "");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        } catch (Exception ex) {

        }
    }
    void loadNationalities(){
        ApiInterface apiService = (ApiInterface) ServiceGenerator.createService(ApiInterface.class);

        try {
            Call<ResponseBody> register_call = apiService.request("api/PublicServices/Nationality", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ""));

            register_call.enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        String strRes = response.body().string().toString();
                        JSONArray array = new JSONArray(AppController.appHelper.decrypt(strRes));
                        DebugLog.log("response : ", strRes);

                        if (new Gson().fromJson(array.getJSONObject(1).toString(), ACK.class).getCode() == 1) {
                            try {

                                DebugLog.log("JSON_ARRAY", "" + array);

                                    populateNationalities(array);
                                    loadDistricts();

                            } catch (Exception ex) {
                                ex.printStackTrace();

                            }
                        }

                    } catch (Exception ex) {
                        DebugLog.log("ERROR", ex + "");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        } catch (Exception ex) {

        }
    }

    void checkPerson(String body){
        ApiInterface apiService = (ApiInterface) ServiceGenerator.createService(ApiInterface.class);

        try {
            Call<ResponseBody> register_call = apiService.request("api/Land/CheckPerson", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), AppController.appHelper.encrypt(body)));

            register_call.enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        String strRes = response.body().string().toString();
                        JSONArray array = new JSONArray(AppController.appHelper.decrypt(strRes));
                        DebugLog.log("response : ", AppController.appHelper.decrypt(strRes));

                        if (new Gson().fromJson(array.getJSONObject(1).toString(), ACK.class).getCode() == 1) {
                            try {

                                GetPersonBean mObj = new Gson().fromJson(array.getJSONArray(0).getJSONObject(1).toString(), GetPersonBean.class);

                                nameField.setText(mObj.getFullName());

                                if (mObj.getSEX().equals("Male")){
                                    sexField.setText("ذكر");
                                    sexCode ="1";

                                }else {
                                    sexField.setText("أنثى");
                                    sexCode ="2";

                                }
                                String bod=mObj.getBIRTHDT();
                                birthDateField.setText(bod.substring(0,10));


                                DebugLog.log("BOD", mObj.getBIRTHDT());
                                DebugLog.log("SEX", mObj.getSEX());




                            } catch (Exception ex) {
                                ex.printStackTrace();

                            }
                        }

                    } catch (Exception ex) {
                        DebugLog.log("ERROR", ex + "");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        } catch (Exception ex) {

        }
    }



    void populateDistricts(JSONArray array){
        try{
            Type mType = new TypeToken<ArrayList<LandChecksBean.DistrictsBean>>() {
            }.getType();
            districts = new Gson().fromJson(array.getJSONArray(0).toString(), mType);
            DebugLog.log("JSON_ARRAY", "" + array);

            DistrictDetailAdapter districtCodeAdapter=new DistrictDetailAdapter(getApplicationContext(),districts);

            districtSpinner.setPrompt("Choose");
            districtSpinner.setAdapter(new DistrictSpinnerAdapter(districtCodeAdapter, 2131558476, getApplicationContext()));

            districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // position 0 is the prompt entry
                    if (position != 0) {
                        districtNumber=((LandChecksBean.DistrictsBean) districts.get(position-1)).getDISTRICT_NUM();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        }catch (Exception ex){
            DebugLog.log("ERROR",ex+"");

        }
    }
    void populateCertificateTypes(JSONArray array){
        try{
            Type mType = new TypeToken<ArrayList<DiseaseOfFree_model>>() {
            }.getType();
            certificateTypes = new Gson().fromJson(array.getJSONArray(0).toString(), mType);
            DebugLog.log("JSON_ARRAY", "" + array);

            CertificateTypeAdapter certificateTypeAdapter = new CertificateTypeAdapter(getApplicationContext(), certificateTypes);

            certificateTypeSpinner.setPrompt("Choose");
            certificateTypeSpinner.setAdapter(new DistrictSpinnerAdapter(certificateTypeAdapter, 2131558474, getApplicationContext()));

            certificateTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    if (position != 0) {
                        certificateTypeCode=Integer.parseInt(((DiseaseOfFree_model) certificateTypes.get(position-1)).getCERT_TYPE_CODE());
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        }catch (Exception ex){
            DebugLog.log("ERROR",ex+"");

        }
    }
    void populateNationalities(JSONArray array){
        try{
            Type mType = new TypeToken<ArrayList<NatBean>>() {
            }.getType();
            nationalities = new Gson().fromJson(array.getJSONArray(0).toString(), mType);
            DebugLog.log("JSON_ARRAY", "" + array);

            NationalityAdapter nationalityAdapter = new NationalityAdapter(getApplicationContext(), nationalities);

            nationalitySpinner.setPrompt("Choose");
            nationalitySpinner.setAdapter(new DistrictSpinnerAdapter(nationalityAdapter, 2131558590, getApplicationContext()));

            nationalitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    if (position != 0) {
                        natCode=Integer.parseInt(((NatBean) nationalities.get(position-1)).getNAT_CODE());

                        // personal data is filled from the person lookup for nationality code 1
                        if (natCode==1){
                            nameField.setEnabled(false);
                            birthDateField.setEnabled(false);
                            sexField.setEnabled(false);

                        }else {
                            nameField.setEnabled(true);
                            birthDateField.setEnabled(true);
                            sexField.setEnabled(true);
                        }

                        DebugLog.log("JSON", "{\"NAT_CODE\":" + natCode + "}");
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        }catch (Exception ex){
            DebugLog.log("ERROR",ex+"");

        }
    }

    void submitDisease(String body){
        ApiInterface apiService = (ApiInterface) ServiceGenerator.createService(ApiInterface.class);

        try {
            Call<ResponseBody> register_call = apiService.request("api/PublicServices/DiseaseInsert", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), AppController.appHelper.encrypt(body)));

            register_call.enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        DebugLog.log("Code",response.code()+"");

                        String strRes = response.body().string().toString();
                        JSONArray array = new JSONArray(AppController.appHelper.decrypt(strRes));
                        DebugLog.log("response : ",array+"");

                        ACK mObj = new Gson().fromJson(array.getJSONObject(1).toString(), ACK.class);
                        if (mObj.getCode() == 1) {
                            String resMsg = mObj.getSubMessage();
                            String appNum = array.getJSONArray(0).getJSONObject(0).getString("App_No");
                            String EPAY = array.getJSONArray(0).getJSONObject(0).getString("EPAY");
                            InfoDialog infoDialog = null;
                            infoDialog = new InfoDialog(Certificate_of_disease_free_activity.this, Certificate_of_disease_free_activity.this);
                            infoDialog.setMessage(resMsg + " " +appNum+"\n"+"رقم الدفع الإلكتروني "+EPAY);

                            infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    finish();
                                }
                            });
                            try {
                                infoDialog.show();
                            } catch (Exception ex) {
                                DebugLog.log("ERROR_THREAD", ex + "");

                            }

                        }else {
                            NoticeDialog noticeDialog = new NoticeDialog(Certificate_of_disease_free_activity.this, Certificate_of_disease_free_activity.this);
                            noticeDialog.setMessage(mObj.getSubMessage()+ " " + array.getString(0));

                            noticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    finish();
                                }
                            });

                            try {
                                noticeDialog.show();
                            } catch (Exception e) {
                                DebugLog.log("ERROR_THREAD", e + "");
                            }
                        }



                    } catch (Exception ex) {
                        DebugLog.log("ERROR", ex + "");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), R.string.connection_error, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception ex) {

        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558435);
        getSupportActionBar().hide();
        initViews();

    }

    void initViews(){
         certificateTypeSpinner = (Spinner) findViewById(R.id.certificateTypeSpinner);
         nationalitySpinner = (Spinner) findViewById(R.id.nationalitySpinner);
         natNumberField = (EditText) findViewById(R.id.natNumberField);
         containerLayout = (LinearLayout) findViewById(R.id.containerLayout);
         containerField = (EditText) findViewById(R.id.containerField);
         otherLayout = (LinearLayout) findViewById(R.id.otherLayout);
         cardIdField = (EditText) findViewById(R.id.cardIdField);
         nameField = (EditText) findViewById(R.id.nameField);
         sexField = (EditText) findViewById(R.id.sexField);
         birthDateField = (EditText) findViewById(R.id.birthDateField);
         addressField = (EditText) findViewById(R.id.addressField);
         mobileField = (EditText) findViewById(R.id.mobileField);
         districtSpinner = (Spinner) findViewById(R.id.districtSpinner);
         companyField = (EditText) findViewById(R.id.companyField);
         jobField = (EditText) findViewById(R.id.jobField);
         extraField = (EditText) findViewById(R.id.extraField);
         submitButton = (Button) findViewById(R.id.submitButton);


        natNumberField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // look the person up once both the card id and the national number are complete
                if (cardIdField.getText().toString().length()==8 && natNumberField.getText().toString().length()==10){

                    String body="{\"NatNU\":\""+natNumberField.getText().toString()+"\",\"CardID\":\""+cardIdField.getText().toString().toUpperCase()+"\"}";
                    DebugLog.log("123",body);

                    checkPerson(body);
                }

            }
        });
        cardIdField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (cardIdField.getText().toString().length()==8 && natNumberField.getText().toString().length()==10){
                    String body="{\"NatNU\":\""+natNumberField.getText().toString()+"\",\"CardID\":\""+cardIdField.getText().toString().toUpperCase()+"\"}";
                    DebugLog.log("123",body);

                    checkPerson(body);
                }

            }
        });



        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DieseaseFreeSend_model mObj=new DieseaseFreeSend_model();
                if (natCode != -1){
                    if (certificateTypeCode > 0 && natCode != -1 && !natNumberField.getText().toString().equals("") && !cardIdField.getText().toString().equals("") && !nameField.getText().toString().equals("") && !sexField.getText().toString().equals("") && !birthDateField.getText().toString().equals("") && !addressField.getText().toString().equals("") && !mobileField.getText().toString().equals("") && districtNumber != -1 && !companyField.getText().toString().equals("") && !jobField.getText().toString().equals("")) {
                        mObj.setCERT_TYPE_CODE(certificateTypeCode);
                        mObj.setAddress(addressField.getText().toString());
                        mObj.setBirthDate(birthDateField.getText().toString());
                        mObj.setCompName(companyField.getText().toString());
                        mObj.setDetails(extraField.getText().toString());
                        mObj.setDistrictNumber(districtNumber);
                        mObj.setJobDesc(jobField.getText().toString());
                        mObj.setMobileNum(mobileField.getText().toString());
                        mObj.setName(nameField.getText().toString());
                        mObj.setNAT_CODE(natCode);
                        mObj.setNAT_Num(natNumberField.getText().toString());
                        // a person looked up has its code; other nationalities type the sex, coded the same way
                        mObj.setSexCode(natCode==1 ? sexCode : sexField.getText().toString().equals("ذكر") ? "1" : "2");

                        String json=new Gson().toJson(mObj);
                        DebugLog.log("JSON",json);

                        submitDisease(json);

                    } else {
                        Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(2131886216), Toast.LENGTH_LONG).show();

                    }
                }

            }
        });

        loadNationalities();



    }
}
