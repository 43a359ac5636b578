/*
 * Collects an application for a disease-free certificate: three reference lists are fetched from
 * the server in a fixed chain and bound to spinners, a person lookup fills the personal fields,
 * and a submit request sends the form. Each request posts a body typed as JSON through
 * ServiceGenerator's ApiInterface. Each reply is passed through appHelper.decrypt and parsed as a
 * JSONArray: element 0 holds the data and element 1 is an ACK, whose code 1 means success. Spinner
 * listeners and the lookup write the chosen codes into shared fields, and the submit handler reads
 * those fields and the text boxes to build a DieseaseFreeSend_model.
 */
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

    /**
     * Selection state read by the submit handler, where -1 (or an empty string for the sex code)
     * means nothing has been set yet. The spinner listeners and the person lookup overwrite these
     * values. Submission is refused while the nationality or district is still -1 or the
     * certificate type is not above 0.
     */
    String sexCode="";
    int certificateTypeCode=-1;
    int natCode=-1;
    int districtNumber=-1;

    /**
     * Lists parsed from the server replies, which stay null until the matching populate method
     * runs. Index i here matches spinner position i+1, because position 0 is the prompt row.
     */
    ArrayList districts;
    ArrayList certificateTypes;
    ArrayList nationalities;
    private LinearLayout containerLayout;
    private EditText containerField;

    /**
     * Last step of the load chain, reached only after districts load with code 1. It sends an
     * empty body and, on a code-1 reply, fills the certificate-type spinner; any other outcome
     * leaves that spinner as it was.
     */
    void loadDiseaseFreeInfo(){
        ApiInterface apiService = ServiceGenerator.createService(ApiInterface.class);

        try {
            Call<ResponseBody> call = apiService.request("api/PublicServices/DiseaseFreeInfo", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ""));

            call.enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        String strRes = response.body().string();
                        // The raw body is decrypted before parsing, so a body that does not parse
                        // lands in the outer catch and is only logged.
                        JSONArray array = new JSONArray(AppController.appHelper.decrypt(strRes));
                        DebugLog.log("response : ", strRes);

                        // Element 1 of the reply is the ACK, and only code 1 lets the data in
                        // element 0 be used.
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
    /**
     * Second step of the chain, started only by a successful nationality load. On success it
     * populates districts and then starts the certificate-type load, so the three requests run one
     * after another rather than in parallel.
     */
    void loadDistricts(){
        ApiInterface apiService = ServiceGenerator.createService(ApiInterface.class);

        try {
            Call<ResponseBody> call = apiService.request("api/Shakawe/GetDistricts", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ""));

            call.enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        String strRes = response.body().string();
                        JSONArray array = new JSONArray(AppController.appHelper.decrypt(strRes));
                        DebugLog.log("response : ", strRes);

                        if (new Gson().fromJson(array.getJSONObject(1).toString(), ACK.class).getCode() == 1) {
                            try {

                                // Populating first leaves the district spinner filled even if the
                                // certificate-type request then fails.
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
    /**
     * First step of the load chain, started from initViews. If this request fails or returns a
     * code other than 1, neither districts nor certificate types are ever requested.
     */
    void loadNationalities(){
        ApiInterface apiService = ServiceGenerator.createService(ApiInterface.class);

        try {
            Call<ResponseBody> call = apiService.request("api/PublicServices/Nationality", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ""));

            call.enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        String strRes = response.body().string();
                        JSONArray array = new JSONArray(AppController.appHelper.decrypt(strRes));
                        DebugLog.log("response : ", strRes);

                        if (new Gson().fromJson(array.getJSONObject(1).toString(), ACK.class).getCode() == 1) {
                            try {

                                DebugLog.log("JSON_ARRAY", "" + array);

                                    // The nationality spinner is filled before the next request
                                    // starts, so it is usable even if the district load fails.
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

    /**
     * Looks up a person by national number and card id and fills the name, sex and birth date
     * fields from the reply. It also sets sexCode, which the submit handler uses when the
     * nationality code is 1. The body is the plain JSON built by the text watchers and is
     * encrypted before sending.
     */
    void checkPerson(String body){
        ApiInterface apiService = ServiceGenerator.createService(ApiInterface.class);

        try {
            Call<ResponseBody> call = apiService.request("api/Land/CheckPerson", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), AppController.appHelper.encrypt(body)));

            call.enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        String strRes = response.body().string();
                        JSONArray array = new JSONArray(AppController.appHelper.decrypt(strRes));
                        DebugLog.log("response : ", AppController.appHelper.decrypt(strRes));

                        if (new Gson().fromJson(array.getJSONObject(1).toString(), ACK.class).getCode() == 1) {
                            try {

                                // The person record is element 1 of the data array in element 0,
                                // not element 0 as in the submit reply.
                                GetPersonBean person = new Gson().fromJson(array.getJSONArray(0).getJSONObject(1).toString(), GetPersonBean.class);

                                nameField.setText(person.getFullName());

                                // Only the exact string "Male" maps to the male label and code
                                // "1"; any other value gives the female label and code "2".
                                if (person.getSEX().equals("Male")){
                                    sexField.setText("ذكر");
                                    sexCode ="1";

                                }else {
                                    sexField.setText("أنثى");
                                    sexCode ="2";

                                }
                                String bod=person.getBIRTHDT();
                                // Keeps the first 10 characters of the birth date, so
                                // "1990-05-01T00:00:00" becomes "1990-05-01". A shorter string
                                // throws here and is caught below, after the name and sex have
                                // already been set.
                                birthDateField.setText(bod.substring(0,10));


                                DebugLog.log("BOD", person.getBIRTHDT());
                                DebugLog.log("SEX", person.getSEX());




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
            // The TypeToken keeps the element type for Gson; without it the items would come back
            // as generic maps and the cast in the listener would fail.
            Type mType = new TypeToken<ArrayList<LandChecksBean.DistrictsBean>>() {
            }.getType();
            districts = new Gson().fromJson(array.getJSONArray(0).toString(), mType);
            DebugLog.log("JSON_ARRAY", "" + array);

            // The parsed list is wrapped in the detail adapter, which is then wrapped in
            // DistrictSpinnerAdapter with its own row layout.
            DistrictDetailAdapter districtCodeAdapter=new DistrictDetailAdapter(getApplicationContext(),districts);

            districtSpinner.setPrompt("Choose");
            districtSpinner.setAdapter(new DistrictSpinnerAdapter(districtCodeAdapter, R.layout.contact_spinner_row_nothing_selected_district, getApplicationContext()));

            districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // position 0 is the prompt entry
                    if (position != 0) {
                        // Spinner positions are one ahead of list indexes, so position 3 reads
                        // districts.get(2). Picking the prompt row again keeps the last district
                        // number instead of resetting it to -1.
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
    /**
     * Follows the same pattern as the district list, but for certificate types, reusing the
     * DistrictSpinnerAdapter wrapper with a different row layout.
     */
    void populateCertificateTypes(JSONArray array){
        try{
            Type mType = new TypeToken<ArrayList<DiseaseOfFree_model>>() {
            }.getType();
            certificateTypes = new Gson().fromJson(array.getJSONArray(0).toString(), mType);
            DebugLog.log("JSON_ARRAY", "" + array);

            CertificateTypeAdapter certificateTypeAdapter = new CertificateTypeAdapter(getApplicationContext(), certificateTypes);

            certificateTypeSpinner.setPrompt("Choose");
            certificateTypeSpinner.setAdapter(new DistrictSpinnerAdapter(certificateTypeAdapter, R.layout.district_layout, getApplicationContext()));

            certificateTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    if (position != 0) {
                        // The type code arrives as a string and is parsed, so "3" becomes 3. The
                        // submit check later needs this value to be above 0.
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
    /**
     * Fills the nationality spinner. Its listener sets natCode, which gates submission and decides
     * whether the personal fields are typed by hand or come from the person lookup.
     */
    void populateNationalities(JSONArray array){
        try{
            Type mType = new TypeToken<ArrayList<NatBean>>() {
            }.getType();
            nationalities = new Gson().fromJson(array.getJSONArray(0).toString(), mType);
            DebugLog.log("JSON_ARRAY", "" + array);

            NationalityAdapter nationalityAdapter = new NationalityAdapter(getApplicationContext(), nationalities);

            nationalitySpinner.setPrompt("Choose");
            nationalitySpinner.setAdapter(new DistrictSpinnerAdapter(nationalityAdapter, R.layout.nationality_spinner_row_nothing_selected, getApplicationContext()));

            nationalitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    if (position != 0) {
                        // For example, position 1 reads nationalities.get(0) and parses its
                        // NAT_CODE string into natCode.
                        natCode=Integer.parseInt(((NatBean) nationalities.get(position-1)).getNAT_CODE());

                        // personal data is filled from the person lookup for nationality code 1
                        if (natCode==1){
                            nameField.setEnabled(false);
                            birthDateField.setEnabled(false);
                            sexField.setEnabled(false);

                        }else {
                            // Any other nationality re-enables the fields, so switching away from
                            // code 1 lets the user edit values the lookup may already have filled.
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

    /**
     * Sends the finished application as encrypted JSON. Whether the server accepts or rejects it,
     * dismissing the resulting dialog finishes the activity, so the user never returns to the form
     * after a reply.
     */
    void submitDisease(String body){
        ApiInterface apiService = ServiceGenerator.createService(ApiInterface.class);

        try {
            Call<ResponseBody> call = apiService.request("api/PublicServices/DiseaseInsert", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), AppController.appHelper.encrypt(body)));

            call.enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        DebugLog.log("Code",response.code()+"");

                        String strRes = response.body().string();
                        JSONArray array = new JSONArray(AppController.appHelper.decrypt(strRes));
                        DebugLog.log("response : ",array+"");

                        // On code 1, the first object in the data array carries App_No and EPAY. A
                        // missing key throws here and is only logged, so no dialog appears.
                        ACK ack = new Gson().fromJson(array.getJSONObject(1).toString(), ACK.class);
                        if (ack.getCode() == 1) {
                            String resMsg = ack.getSubMessage();
                            String appNum = array.getJSONArray(0).getJSONObject(0).getString("App_No");
                            String EPAY = array.getJSONArray(0).getJSONObject(0).getString("EPAY");
                            InfoDialog infoDialog = new InfoDialog(Certificate_of_disease_free_activity.this, Certificate_of_disease_free_activity.this);
                            // The message is the server's sub-message and the application number,
                            // then, on a new line, a label followed by the EPAY value.
                            infoDialog.setMessage(resMsg + " " +appNum+"\n"+"رقم الدفع الإلكتروني "+EPAY);

                            infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    finish();
                                }
                            });
                            // Displaying the dialog is guarded so that an exception from show() is
                            // logged instead of escaping the callback.
                            try {
                                infoDialog.show();
                            } catch (Exception ex) {
                                DebugLog.log("ERROR_THREAD", ex + "");

                            }

                        }else {
                            NoticeDialog noticeDialog = new NoticeDialog(Certificate_of_disease_free_activity.this, Certificate_of_disease_free_activity.this);
                            // On any other code, the notice shows the sub-message followed by
                            // element 0 of the reply read as a string.
                            noticeDialog.setMessage(ack.getSubMessage()+ " " + array.getString(0));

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
                    // Unlike the loading requests, a network failure here is reported with a
                    // toast, and the form stays open for another attempt.
                    Toast.makeText(getApplicationContext(), R.string.connection_error, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception ex) {

        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate_of_disease_free);
        getSupportActionBar().hide();
        // Must follow setContentView, because the lookups in initViews search the layout set
        // there.
        initViews();

    }

    /**
     * Binds the views, attaches the lookup watchers and the submit handler, and then starts the
     * load chain. Because the chain starts last, the spinner references exist before any reply
     * tries to fill them.
     */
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

                    // The card id is upper-cased while the national number is sent as typed, so
                    // "ab123456" goes out as "AB123456".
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
                // Uses the same trigger as the national number watcher, so whichever field is
                // completed last starts the lookup. Every later edit that keeps both lengths exact
                // sends another request.
                if (cardIdField.getText().toString().length()==8 && natNumberField.getText().toString().length()==10){
                    String body="{\"NatNU\":\""+natNumberField.getText().toString()+"\",\"CardID\":\""+cardIdField.getText().toString().toUpperCase()+"\"}";
                    DebugLog.log("123",body);

                    checkPerson(body);
                }

            }
        });



        // Validates the form and builds the request from the current text fields and selection
        // codes.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DieseaseFreeSend_model application=new DieseaseFreeSend_model();
                // With no nationality chosen, the click does nothing at all, not even the
                // required-fields toast.
                if (natCode != -1){
                    // Each text field except the extra details must be non-empty, the certificate
                    // type must be above 0, and a district must be chosen. Field contents are not
                    // checked beyond being non-empty.
                    if (certificateTypeCode > 0 && natCode != -1 && !natNumberField.getText().toString().equals("") && !cardIdField.getText().toString().equals("") && !nameField.getText().toString().equals("") && !sexField.getText().toString().equals("") && !birthDateField.getText().toString().equals("") && !addressField.getText().toString().equals("") && !mobileField.getText().toString().equals("") && districtNumber != -1 && !companyField.getText().toString().equals("") && !jobField.getText().toString().equals("")) {
                        application.setCERT_TYPE_CODE(certificateTypeCode);
                        application.setAddress(addressField.getText().toString());
                        application.setBirthDate(birthDateField.getText().toString());
                        application.setCompName(companyField.getText().toString());
                        // The extra details are sent even when empty, because they are not part of
                        // the check above.
                        application.setDetails(extraField.getText().toString());
                        application.setDistrictNumber(districtNumber);
                        application.setJobDesc(jobField.getText().toString());
                        application.setMobileNum(mobileField.getText().toString());
                        application.setName(nameField.getText().toString());
                        application.setNAT_CODE(natCode);
                        application.setNAT_Num(natNumberField.getText().toString());
                        // a person looked up has its code; other nationalities type the sex, coded the same way
                        application.setSexCode(natCode==1 ? sexCode : sexField.getText().toString().equals("ذكر") ? "1" : "2");

                        // The model is serialized with Gson and handed to submitDisease, which
                        // encrypts it before sending.
                        String json=new Gson().toJson(application);
                        DebugLog.log("JSON",json);

                        submitDisease(json);

                    } else {
                        Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.fill_required_fields), Toast.LENGTH_LONG).show();

                    }
                }

            }
        });

        // Starts the nationality, district and certificate-type chain. The chain runs
        // asynchronously, so the form is usable before the spinners are filled.
        loadNationalities();



    }
}
