/*
 * Runs a complaint form whose pick-lists fill one after another from server responses, and then
 * posts the filled form as one JSON body. init resets the shared state and asks for lesion types.
 * loadLesionTypes then asks for districts. A district choice asks for villages, and loadVillages
 * then asks for that district's sub-districts. A village choice asks for basins, and a basin
 * choice asks for sub-basins. Each static loader parses a response shaped as [rows, {"Code": n}],
 * binds a spinner whose position 0 is a placeholder, and stores the user's choices in static
 * fields. onClick validates those fields and submits them, and codeBack reports the result.
 */
package com.lorvinex.activity;

import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.WindowCompat;

import app.adapters.BasinAdapter;
import app.adapters.DistrictSpinnerAdapter;
import app.adapters.LesionDistrictAdapter;
import app.adapters.LesionTypeAdapter;
import app.adapters.SubBasinAdapter;
import app.adapters.SubDistrictAdapter;
import app.adapters.VillageDetailAdapter;

import com.lorvinex.dialog.DialogFragmentClosed;
import app.dialog.InfoDialog;
import app.dialog.NoticeDialog;

import app.core.DebugLog;
import app.core.KeyLoader;
import app.core.ServiceCaller;

import com.lorvinex.interfaces.OnRequestFinish;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvinex.R;
import com.lorvinex.bean.Distrect_model_Lesion;
import com.lorvinex.bean.LandChecksBean;
import com.lorvinex.bean.LesionTypeModel;
import com.lorvinex.bean.Sub_Dist_Model;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Almost all state is static so the static loaders can reach the views, the lists and the current
 * selections. The state therefore outlives a single instance, and it is valid only after init has
 * run for the current instance.
 */
public class LesionActivity extends AppCompatActivity implements View.OnClickListener, OnRequestFinish {
    EditText ed_first, ed_phone, ed_id,ed_address, ed_build, ed_notes, ed_ni_care, ed_family,ed_second;
    EditText sheetNumText;
    RadioGroup radioGroup;
    TextView idTitle;
    RadioButton radioPassport,radioID;
    Button btn_submit;
    /**
     * Becomes true only when a non-placeholder lesion type is picked. onClick refuses to submit
     * while it is false.
     */
    static Boolean flagLesion = Boolean.FALSE;
    static Context context;
    static Activity activity;
    static ArrayList<LesionTypeModel> lesionTypeArrayList;
    static ArrayList<Distrect_model_Lesion> listDistrectLesion;
    static ArrayList<LandChecksBean.VillageBean> listVillage;
    static ArrayList<LandChecksBean.BasinBean> listBasin;
    static ArrayList<LandChecksBean.SubBasinBean> listSubBasin;
    static ArrayList<Sub_Dist_Model> listsub;
    static JSONArray mJsonArray;
    static ServiceCaller serviceCall;
    static String lesion_url = "api/Shakawe/Lesion";
    static String district_url = "api/Shakawe/GetDistrictService";
    static String sub_district_url = "api/Shakawe/GetSubDistrictService";
    static String COMP_DESC;
    static LinearLayout layoutBasin,layoutSubBasin,layoutExtra,layoutField;
    static Spinner spinner_lesion_type,spinner_dist,spinner_vil,spinnerBasin,spinnerSubBasin,spinner_sub;

    /**
     * Selected ids, where 0 means nothing has been chosen. Submit needs non-zero district_id and
     * subDistrict_id. Village, basin and sub-basin may stay 0 and are then sent as "0". basin_Id
     * and subBasinNumber are sent as BASINNUM and SUBBASINNUM; subBasin_Id is not sent.
     */
    static int district_id=0;
    static int subDistrict_id=0;
    static int village_id = 0;
    static int basin_Id=0;
    static int subBasin_Id=0;
    static int subBasinNumber=0;

    /**
     * comp_center_code is copied from the chosen district, and the other three codes from the
     * chosen lesion type. All four are sent unchanged in the submit body.
     */
    static int comp_center_code=0;
    static int comp_sec_code=0;
static int comp_div_code=0;
 static int comp_ins_code=0;
 static EditText plotText;

    @Override
    public  void codeBack(int resultCode, String message){
        if(resultCode==1)
        {
            InfoDialog infoDialog=new InfoDialog(this,this);
            infoDialog.setMessage(message);
            infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(final DialogInterface dialog) {
                    finish();
                }
            });

            // If show throws, for example because the window is already gone, the error is only
            // logged. The dismiss listener then never runs, so the activity is not finished here.
            try {
                infoDialog.show();
            }catch(Exception e){
                DebugLog.log("ERROR_THREAD",""+e);
            }

        }
        else if(resultCode==-10){
            showBlockedDialog(message);
        }
        else{
            NoticeDialog noticeDialog=new NoticeDialog(this,this);
            noticeDialog.setMessage(message);
            noticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(final DialogInterface dialog) {
                    finish();
                }
            });

            try {
                noticeDialog.show();
            }catch(Exception e){
                DebugLog.log("ERROR_THREAD",""+e);
            }
        }
    }

    @Override
    public  void callback(org.json.JSONArray jsonArray, String res){

    }


    @Override
    public void onClick(View v) {
        serviceCall = new ServiceCaller("https://portal.cityservices.example/publish/api/Shakawe/ServicesVectorInsert", this, getApplicationContext(),this);
        // Checks run in order and only the first failing one shows its toast. The first check
        // needs a lesion type and seven text fields to be non-empty. Address, plot and sheet are
        // optional.
        if(!flagLesion||ed_first.getText().toString().equals("")||ed_phone.getText().toString().equals("")||ed_notes.getText().toString().equals("")||ed_second.getText().toString().equals("")||ed_family.getText().toString().equals("")||ed_id.getText().toString().equals("")||ed_build.getText().toString().equals("")){
            Toast.makeText(getApplicationContext(), "يرجى مـلء الحقول الإجبارية", Toast.LENGTH_LONG).show();

        }
        else if(district_id==0 ||subDistrict_id==0){
            Toast.makeText(getApplicationContext(), "يرجى اختيار المنطقة و رقم الحي", Toast.LENGTH_LONG).show();
        }
        else if(!radioPassport.isChecked() && !KeyLoader.isValidNationalId(ed_id.getText().toString())){
            Toast.makeText(getApplicationContext(), "الرقم الوطني غير صحيح", Toast.LENGTH_LONG).show();
        }
        else if(!KeyLoader.isValidPhone(ed_phone.getText().toString())){
            Toast.makeText(getApplicationContext(), "رقم الهاتف غير صحيح يجب ان يبدأ ب 077, 078, 079", Toast.LENGTH_LONG).show();
        }
        else{
            // Empty plot and sheet are written back into the fields as "0", so the body carries
            // "0" and the user sees it.
            if(plotText.getText().toString().equals("")){
                plotText.setText("0");
            }
            if(sheetNumText.getText().toString().equals("")){
                sheetNumText.setText("0");
            }
            if(ed_id.getText().toString().equals("")){
                ed_id.setText("0");
            }
            // Built by hand with string concatenation, so every value is a JSON string, numbers
            // included. For example, district_id 5 becomes "DISTNUM": "5". User text passes
            // through escapeJson so that quotes or backslashes cannot break the JSON.
            String params = "{" + "\n" +
                    "\t\"DISTNUM\": \"" + district_id + "\"," + "\n" +
                    "\t\"SUBDISTNUM\": \"" + subDistrict_id + "\"," + "\n" +
                    "\t\"COMPLAINERADD\": \"" + escapeJson(ed_address.getText().toString()) + "\"," + "\n" +
                    "\t\"COMPLAINERMOBILE\": \"" + escapeJson(ed_phone.getText().toString()) + "\"," + "\n" +
                    "\t\"NATNUM\": \"" + escapeJson(ed_id.getText().toString()) + "\"," + "\n" +
                    "\t\"NOTES\": \"" + escapeJson(ed_notes.getText().toString()) + "\"," + "\n" +
                    "\t\"FIRSTNAME\": \"" + escapeJson(ed_first.getText().toString()) + "\"," + "\n" +
                    "\t\"SECONDNAME\": \"" + escapeJson(ed_second.getText().toString()) + "\"," + "\n" +
                    "\t\"FAMILYNAME\": \"" + escapeJson(ed_family.getText().toString()) + "\"," + "\n" +
                    "\t\"BUILDNUM\": \"" + escapeJson(ed_build.getText().toString()) + "\"," + "\n" +
                    "\t\"VILLAGENUM\": \"" + village_id + "\"," + "\n" +
                    "\t\"BASINNUM\": \"" + basin_Id + "\"," + "\n" +
                    "\t\"SUBBASINNUM\": \"" + subBasinNumber + "\"," + "\n" +
                    "\t\"PLOTNUM\": \"" + escapeJson(plotText.getText().toString()) + "\"," + "\n" +
                    "\t\"SHEETNUM\": \"" + escapeJson(sheetNumText.getText().toString()) + "\"," + "\n" +
                    "\t\"COMPCENTERCODE\": \"" + comp_center_code + "\"," + "\n" +
                    "\t\"COMPDIVCODE\": \"" + comp_div_code+ "\"," + "\n" +
                    "\t\"COMPSECCODE\": \"" + comp_sec_code + "\"," + "\n" +
                    "\t\"COMPINSCODE\": \"" + comp_ins_code+ "\"" + "\n" +
                    "}";
            DebugLog.log("JSON",params);
            serviceCall.requestWithCodeCheck(params);
        }
    }

    // Escapes a value so it can be placed between quotes in the request JSON
    private static String escapeJson(String value) {
        // JSONObject.quote wraps the value in quotes and escapes it, and the substring drops the
        // outer quotes. For example, a"b becomes "a\"b" and the method returns a\"b.
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted so it runs after onCreate returns, once setContentView has added the layout that
        // fitContentToSystemWindows adjusts.
        getWindow().getDecorView().post(() -> fitContentToSystemWindows());
        applyStatusBarStyle(this, true);
        setContentView(R.layout.city_check_activity);
        this.getSupportActionBar().hide();
        // Kept in statics because the static loaders and showBlockedDialog need a context and
        // activity to build ServiceCallers and dialogs.
        context = getApplicationContext();
        activity = this;
        init();
    }
    /**
     * Binds the views, resets the static lists and ids left over from any earlier instance, then
     * starts the request chain with the lesion-type request.
     */
    public void init(){
        ed_first = (EditText) findViewById(R.id.lesion_ed_first);
        ed_phone = (EditText) findViewById(R.id.lesion_ed_phone);
        ed_id = (EditText) findViewById(R.id.lesion_ed_id);
        ed_ni_care = (EditText) findViewById(R.id.ed_ni_care);
        ed_address = (EditText) findViewById(R.id.lesion_ed_address);
        ed_build = (EditText) findViewById(R.id.lesion_ed_build);
        ed_notes = (EditText) findViewById(R.id.lesion_ed_notes);
        plotText = (EditText) findViewById(R.id.lesion_ed_plot);
        ed_family = (EditText) findViewById(R.id.lesion_ed_family);
        ed_second = (EditText) findViewById(R.id.lesion_ed_second);
        sheetNumText = (EditText) findViewById(R.id.lesion_ed_sheet);
        spinner_lesion_type = (Spinner) findViewById(R.id.spn_lesion_type);
        spinner_dist = (Spinner) findViewById(R.id.spn_dist);
        spinner_vil = (Spinner) findViewById(R.id.spn_vill);
        spinnerBasin = (Spinner) findViewById(R.id.basinSpinner);
        spinnerSubBasin= (Spinner) findViewById(R.id.subBasinSpinner);
        spinner_sub= (Spinner) findViewById(R.id.spn_sub);
        idTitle = (TextView)findViewById(R.id.lesion_id_text);
        layoutBasin = (LinearLayout)findViewById(R.id.layoutBasin);
        layoutSubBasin = (LinearLayout)findViewById(R.id.layoutSubBasin);
        layoutExtra = (LinearLayout)findViewById(R.id.LayoutExtraFields);
        layoutField = (LinearLayout)findViewById(R.id.LayoutFields);
        radioGroup = (RadioGroup)findViewById(R.id.radioGroup);
        radioPassport= (RadioButton)findViewById(R.id.radioButton2);
        radioID= (RadioButton)findViewById(R.id.radioButton);
        // Changes only the label. Validation reads radioPassport directly at submit time.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.radioButton2){
                    idTitle.setText("رقم جواز السفر");
                }
                else{
                    idTitle.setText("الرقم الوطني");
                }

            }
        });
        btn_submit = (Button) findViewById(R.id.lesion_btn_submit_text);
        btn_submit.setOnClickListener(this);

        lesionTypeArrayList = new ArrayList<LesionTypeModel>();
        // Reset here because the static values survive from earlier instances. The comp codes and
        // COMP_DESC are not reset on this line.
        flagLesion = false; district_id = subDistrict_id = village_id = basin_Id = subBasinNumber = 0;
        listDistrectLesion = new ArrayList<Distrect_model_Lesion>();
        listVillage = new ArrayList<LandChecksBean.VillageBean>();
        listBasin = new ArrayList<LandChecksBean.BasinBean>();
        listSubBasin = new ArrayList<LandChecksBean.SubBasinBean>();
        listsub = new ArrayList<Sub_Dist_Model>();
        serviceCall = new ServiceCaller("https://portal.cityservices.example/publish/" + lesion_url, this, getApplicationContext(),null);
        serviceCall.requestLesionTypes();


    }

    /**
     * Handles the lesion-type response. Code 1 appends one model per row. Code -10 shows the
     * blocked dialog with SubMessage plus the first row's RemainingTime. Any other code leaves the
     * list empty. Unless parsing throws, it always binds the spinner and then requests districts.
     * An exception skips both steps and stops the chain.
     */
    public static void loadLesionTypes(String res,final Context context){
        try {
            mJsonArray = new JSONArray(res);
            JSONArray jsonArray = mJsonArray.getJSONArray(0);
            JSONObject objCODE = mJsonArray.getJSONObject(1);
            int code = objCODE.getInt("Code");
            DebugLog.log("CODE", "" + mJsonArray.getJSONObject(1).getInt("Code"));
            if(code==1){
                for(int i = 0;i<jsonArray.length();i++){
                    JSONObject objectLesion= jsonArray.getJSONObject(i);

                    int secCode = objectLesion.getInt("COMP_SEC_CODE");
                    int divCode = objectLesion.getInt("COMP_DIV_CODE");
                    int insCode = objectLesion.getInt("COMP_INS_CODE");
                    String comp_ins_desc = objectLesion.getString("COMP_INS_DESC");

                    LesionTypeModel lesionTypeModel = new LesionTypeModel();

                    lesionTypeModel.setCOMP_SEC_CODE(secCode);
                    lesionTypeModel.setCOMP_DIV_CODE(divCode);
                    lesionTypeModel.setCOMP_INS_CODE(insCode);
                    lesionTypeModel.setCOMP_INS_DESC(comp_ins_desc);

                    lesionTypeArrayList.add(lesionTypeModel);
                }
            }
            else if(code==-10){
                String message = mJsonArray.getJSONObject(1).getString("SubMessage");
                String time = mJsonArray.getJSONArray(0).getJSONObject(0).getString("RemainingTime");
                showBlockedDialog(message+" "+time);
            }

            // The listeners treat position 0 as the placeholder and map position pos to list index
            // pos-1. For example, pos 3 reads lesionTypeArrayList.get(2).
            LesionTypeAdapter adapter = new LesionTypeAdapter(context, lesionTypeArrayList);
            spinner_lesion_type.setPrompt("Choose");
            spinner_lesion_type.setAdapter(new DistrictSpinnerAdapter(adapter, R.layout.order_type_spinner_row_nothing_selected, context));

            spinner_lesion_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    // Selecting the placeholder again neither clears flagLesion nor clears the
                    // codes, so the earlier choice still counts at submit.
                    if (pos != 0) {
                        flagLesion = Boolean.TRUE;
                        comp_sec_code = lesionTypeArrayList.get(pos-1).getCOMP_SEC_CODE();
                        comp_div_code = lesionTypeArrayList.get(pos-1).getCOMP_DIV_CODE();
                        comp_ins_code = lesionTypeArrayList.get(pos-1).getCOMP_INS_CODE();
                        COMP_DESC =lesionTypeArrayList.get(pos-1).getCOMP_INS_DESC();
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            //Load districts
            serviceCall = new ServiceCaller("https://portal.cityservices.example/publish/" + district_url, activity, context,null);
            serviceCall.requestLesionDistricts();
        }catch (Exception e){
            DebugLog.log("ERROR",""+e);
            try{
                // Reads a Code from element 0 for logging. If that fails, the failure is only
                // logged as well.
                DebugLog.log("CODE",""+mJsonArray.getJSONObject(0).getInt("Code"));
            }catch (Exception ee){
                DebugLog.log("ERROr",""+ee);
            }
        }
    }
    /**
     * Appends each district row when Code is 1 and binds the district spinner. There is no blocked
     * (-10) handling here. The list is not cleared, so it relies on init having created it empty.
     */
    public static void loadDistricts(String res,final Context context){
        try {
            mJsonArray = new JSONArray(res);
            JSONArray jsonArray = mJsonArray.getJSONArray(0);
            JSONObject objCODE = mJsonArray.getJSONObject(1);
            int code = objCODE.getInt("Code");
            DebugLog.log("CODE", "" + mJsonArray.getJSONObject(1).getInt("Code"));
            if(code==1){
                for(int i = 0;i<jsonArray.length();i++){
                    JSONObject objectLesion= jsonArray.getJSONObject(i);
                    int dist_num = objectLesion.getInt("DIST_NUM");
                    String dist_name = objectLesion.getString("DIST_NAME");
                    int comp_center_code = objectLesion.getInt("COMP_CENTER_CODE");

                    Distrect_model_Lesion distModel = new Distrect_model_Lesion();
                    distModel.setDISTRICT_NUM(dist_num);
                    distModel.setDISTRICT_NAME(dist_name);
                    distModel.setCOMP_CENTER_CODE(comp_center_code);

                    listDistrectLesion.add(distModel);


                }
            }
            LesionDistrictAdapter districtAdapter = new LesionDistrictAdapter(context, listDistrectLesion);
            spinner_dist.setPrompt("Choose");
            spinner_dist.setAdapter(new DistrictSpinnerAdapter(districtAdapter, R.layout.district_spinner_row_nothing_selected, context));
            spinner_dist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    if (pos != 0) {
                        DebugLog.log("Name", listDistrectLesion.get(pos-1).getDISTRICT_NAME());
                        // For example, district number 12 gives {"DISTRICT_NUM":12}.
                        String params = "{\"DISTRICT_NUM\":"+listDistrectLesion.get(pos-1).getDISTRICT_NUM()+"}";
                        DebugLog.log("JSON",params);
                        district_id=listDistrectLesion.get(pos-1).getDISTRICT_NUM();
                        comp_center_code=listDistrectLesion.get(pos-1).getCOMP_CENTER_CODE();
                        // Clears the dependent choices so a sub-district, village or basin from
                        // the previous district is not submitted with the new one.
                        subDistrict_id = village_id = basin_Id = subBasinNumber = 0;
                        serviceCall = new ServiceCaller("https://portal.cityservices.example/publish/API/TAX/GetVillage", activity, context,null);
                        serviceCall.requestLesionVillages(params);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

        }catch (Exception e){
            DebugLog.log("ERROR",""+e);
            try{
                DebugLog.log("CODE",""+mJsonArray.getJSONObject(0).getInt("Code"));
            }catch (Exception ee){
                DebugLog.log("ERROr",""+ee);
            }
        }
    }
    /**
     * Clears the list first so that choosing another district replaces the sub-districts instead
     * of adding to them. Choosing an entry sets subDistrict_id, and nothing further is requested.
     */
    public static void loadSubDistricts(String res,final Context context) {
        try {
            listsub.clear();


            mJsonArray = new JSONArray(res);
            JSONArray jsonArray = mJsonArray.getJSONArray(0);
            JSONObject objCODE = mJsonArray.getJSONObject(1);
            int code = objCODE.getInt("Code");
            DebugLog.log("CODE", "" + mJsonArray.getJSONObject(1).getInt("Code"));
            if (code == 1) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject Sub_dis = jsonArray.getJSONObject(i);
                    int sub_dis_id = Sub_dis.getInt("SUB_DIST_NUM");
                    String sub_dis_name = Sub_dis.getString("SUB_DIST_NAME");
                    Sub_Dist_Model sub_dist_model = new Sub_Dist_Model();
                    sub_dist_model.setSUB_DIST_NUM(sub_dis_id);
                    sub_dist_model.setSUB_DIST_NAME(sub_dis_name);
                    listsub.add(sub_dist_model);
                }
            }

            SubDistrictAdapter subDistrictAdapter = new SubDistrictAdapter(context, listsub);
            spinner_sub.setPrompt("Choose");
            spinner_sub.setAdapter(new DistrictSpinnerAdapter(subDistrictAdapter, R.layout.sub_district_spinner_row_nothing_selected, context));
            spinner_sub.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    // The placeholder leaves subDistrict_id unchanged, so it is 0 only until the
                    // first real choice after a district change.
                    if (pos > 0) {
                        if (subDistrict_id != listsub.get(pos - 1).getSUB_DIST_NUM()) {
                            subDistrict_id = listsub.get(pos - 1).getSUB_DIST_NUM();
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {


                }
            });
        } catch (Exception e) {
            DebugLog.log("ERROR", "" + e);
            try {
                DebugLog.log("CODE", "" + mJsonArray.getJSONObject(0).getInt("Code"));
            } catch (Exception ee) {
                DebugLog.log("ERROr", "" + ee);
            }
        }

    }

   /**
    * Rebuilds the village list, binds its spinner and wires the village choice to the basin
    * request. It then always asks for the current district's sub-districts, so that list loads
    * only after a village response arrives.
    */
   public static void loadVillages(String res,final Context context) {
        try {

            listVillage.clear();


            mJsonArray = new JSONArray(res);
            JSONArray jsonArray = mJsonArray.getJSONArray(0);
            JSONObject objCODE = mJsonArray.getJSONObject(1);
            int code = objCODE.getInt("Code");
            DebugLog.log("CODE", "" + mJsonArray.getJSONObject(1).getInt("Code"));
            if (code == 1) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    int vil_num = object.getInt("VILLAGE_NUM");
                    String vil_name = object.getString("VILLAGE_NAME");

                    LandChecksBean.VillageBean villageModel = new LandChecksBean.VillageBean();
                    villageModel.setVILLAGE_NUM(vil_num);
                    villageModel.setVILLAGE_NAME(vil_name);

                    listVillage.add(villageModel);
                }
            }
            VillageDetailAdapter adapter = new VillageDetailAdapter(context, listVillage);
            spinner_vil.setPrompt("Choose");
            spinner_vil.setAdapter(new DistrictSpinnerAdapter(adapter, R.layout.village_spinner_row_nothing_selected, context));

            spinner_vil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    // The checks skip the placeholder and a re-selection of the same village, so a
                    // basin request goes out only when the village actually changes.
                    if (pos > 0) {
                        if (village_id != listVillage.get(pos - 1).getVILLAGE_NUM()) {
                            layoutBasin.setVisibility(View.VISIBLE);
                            village_id = listVillage.get(pos - 1).getVILLAGE_NUM();
                            // Basin and sub-basin depend on the village, so they are cleared
                            // before the basins are requested.
                            basin_Id = subBasinNumber = 0;
                            LandChecksBean.GetBasin getBasin = new LandChecksBean.GetBasin();
                            getBasin.setDISTRICT_NUM(district_id);
                            getBasin.setVILLAGE_NUM(village_id);
                            Gson gson = new Gson();
                            // Gson serializes the request bean with the current district_id and
                            // the new village_id.
                            String jsonGetBasin = gson.toJson(getBasin);
                            serviceCall = new ServiceCaller("https://portal.cityservices.example/publish/api/Tax/GetBasin", activity, context,null);
                            serviceCall.requestLesionBasins(jsonGetBasin);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


        } catch (Exception e) {
            DebugLog.log("ERROR", "" + e);
        }
       // Placed after the try/catch, so the sub-district request is sent even when parsing the
       // village response failed.
       String params = "{\"DIST_NUM\":"+district_id+"}";
       DebugLog.log("JSON",params);
       serviceCall = new ServiceCaller("https://portal.cityservices.example/publish/" + sub_district_url, activity, context,null);
       serviceCall.requestLesionSubDistricts(params);
    }
   /**
    * Empties the basin list, then on Code 1 refills it with a new list from the rows. The spinner
    * is bound and the basin layout shown whatever the code is. Choosing a new basin sends
    * district, village and basin to the sub-basin service through sendEncrypted.
    */
   public static void loadBasins(String res,final Context context){
        try {
            mJsonArray = new JSONArray(res);
            //clear basin array list
            listBasin.clear();


            JSONArray jsonArray = mJsonArray.getJSONArray(0);
            JSONObject objCODE = mJsonArray.getJSONObject(1);
            int code = objCODE.getInt("Code");
            DebugLog.log("CODE", "" + mJsonArray.getJSONObject(1).getInt("Code"));
            if(code==1){
                // The listener reads the static field at selection time, and that field is the
                // same list handed to the adapter just below, so the indexes match.
                listBasin = new ArrayList<LandChecksBean.BasinBean>();
                for(int i = 0; i < jsonArray.length(); i++){
                    LandChecksBean.BasinBean b = new LandChecksBean.BasinBean();
                    b.setBasin_NUM(jsonArray.getJSONObject(i).getInt("Basin_NUM"));
                    b.setBasin_NAME(jsonArray.getJSONObject(i).getString("Basin_NAME"));
                    listBasin.add(b);
                }
            }
            BasinAdapter basinAdapter = new BasinAdapter(context, listBasin);
            spinnerBasin.setPrompt("Choose");
            spinnerBasin.setAdapter(new DistrictSpinnerAdapter(basinAdapter, R.layout.basin_spinner_row_nothing_selected, context));
            layoutBasin.setVisibility(View.VISIBLE);


            spinnerBasin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    if (pos > 0 ){
                        // The guard skips re-selection of the same basin. subBasinNumber is not
                        // cleared here.
                        if(basin_Id != listBasin.get(pos-1).getBasin_NUM()) {
                            layoutBasin.setVisibility(View.VISIBLE);
                            basin_Id = listBasin.get(pos-1).getBasin_NUM();
                            LandChecksBean.GetSubBasin getSubBasin = new LandChecksBean.GetSubBasin();
                            getSubBasin.setDISTRICT_NUM(district_id);
                            getSubBasin.setVILLAGE_NUM(village_id);
                            getSubBasin.setBASIN_NUMBER(basin_Id);
                            Gson gson = new Gson();
                            String jsonSubBasins = gson.toJson(getSubBasin);
                            serviceCall = new ServiceCaller("https://portal.cityservices.example/publish/api/Tax/GetSubBasin", activity, context,null);
                            serviceCall.sendEncrypted(jsonSubBasins);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }catch (Exception e){
            DebugLog.log("ERROR",""+e);
            try{
                DebugLog.log("CODE",""+mJsonArray.getJSONObject(0).getInt("Code"));
            }catch (Exception ee){
                DebugLog.log("ERROr",""+ee);
            }
        }

    }
    /**
     * Shows the extra and field layouts before parsing, so they appear even when the response
     * fails to parse. Code 1 fills a fresh sub-basin list.
     */
    public static void loadSubBasins(String res, final Context context){
        try {
            layoutExtra.setVisibility(View.VISIBLE);
            layoutField.setVisibility(View.VISIBLE);
            mJsonArray = new JSONArray(res);
            JSONArray jsonArray = mJsonArray.getJSONArray(0);
            JSONObject objCODE = mJsonArray.getJSONObject(1);
            int code = objCODE.getInt("Code");
            DebugLog.log("CODE", "" + mJsonArray.getJSONObject(1).getInt("Code"));
            listSubBasin = new ArrayList<LandChecksBean.SubBasinBean>();
            if(code==1) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    LandChecksBean.SubBasinBean b = new LandChecksBean.SubBasinBean();
                    b.setSubBasin_NUM(jsonArray.getJSONObject(i).getInt("SubBasin_NUM"));
                    b.setSubBasin_NAME(jsonArray.getJSONObject(i).getString("SubBasin_NAME"));
                    listSubBasin.add(b);
                }
            }

            // No sub-basins, either because Code is not 1 or because there are no rows, means only
            // the plot field is shown and 0 is sent as the sub-basin.
            if(listSubBasin.size()==0){
                plotText.setVisibility(View.VISIBLE);
                subBasinNumber=0;
            }
            else {
                SubBasinAdapter subBasinAdapter = new SubBasinAdapter(context, listSubBasin);
                spinnerSubBasin.setPrompt("Choose");
                spinnerSubBasin.setAdapter(new DistrictSpinnerAdapter(subBasinAdapter, R.layout.sub_basin_spinner_row_nothing_selected, context));
                spinnerSubBasin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        // Unlike the other spinners, the placeholder resets the value to 0. For
                        // example, pos 2 selects listSubBasin.get(1) and pos 0 gives 0.
                        subBasinNumber = pos > 0 ? listSubBasin.get(pos - 1).getSubBasin_NUM() : 0;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                layoutSubBasin.setVisibility(View.VISIBLE);
                plotText.setVisibility(View.VISIBLE);
            }

        }catch (Exception e){
            DebugLog.log("ERROR",""+e);
            try{
                DebugLog.log("CODE",""+mJsonArray.getJSONObject(0).getInt("Code"));
            }catch (Exception ee){
                DebugLog.log("ERROr",""+ee);
            }
        }
    }

    /**
     * Sets light or dark status-bar icons and the status-bar colour. Up to API 34 the colour goes
     * straight onto the status bar. Newer releases instead paint the decor view background behind
     * the bar, and then hide and show the status bars through the platform controller.
     */
    public static void applyStatusBarStyle(Activity activity, boolean darkIcons) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();

        if (usesLegacyInsets()) {
            WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(darkIcons);
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.status_bar));
            return;
        }

        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decorView);
        controller.setAppearanceLightStatusBars(darkIcons);
        decorView.setBackgroundColor(ContextCompat.getColor(activity, R.color.status_bar));

        WindowInsetsController windowInsetsController = window.getInsetsController();
        if (windowInsetsController != null) {
            windowInsetsController.hide(WindowInsets.Type.statusBars());
            windowInsetsController.show(WindowInsets.Type.statusBars());
        }
    }

    private static boolean usesLegacyInsets() {
        // UPSIDE_DOWN_CAKE is API 34, so this is true for API 34 and below.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    /**
     * The first child of the content frame is the inflated layout. Marking it fitsSystemWindows
     * lets it take system-bar insets as padding, and requestApplyInsets re-sends the insets so the
     * change applies at once. Nothing happens if no layout has been added yet.
     */
    private void fitContentToSystemWindows() {
        ViewGroup contentView = findViewById(android.R.id.content);
        if (contentView.getChildCount() > 0) {
            View root = contentView.getChildAt(0);
            root.setFitsSystemWindows(true);
            root.requestApplyInsets();
        }
    }

    /**
     * Uses the static activity, so it shows on the instance that init last recorded. The dialog
     * cannot be cancelled by back or an outside tap. The listener is attached after show but still
     * runs on the later dismiss.
     */
    public static void showBlockedDialog(String message){
        DialogFragmentClosed actionDialog = new DialogFragmentClosed(activity, R.drawable.block_dialog,message,activity);
        actionDialog.setCancelable(false);
        actionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        actionDialog.show();
        actionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissal starts BaseActivity without finishing this activity.
                Intent i = new Intent(activity, BaseActivity.class);
                activity.startActivity(i);
            }
        });
    }
}
