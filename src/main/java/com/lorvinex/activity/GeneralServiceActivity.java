/*
 * Drives a service-request form. On start it fetches complaint types, then districts, and the user
 * narrows the location through chained district, sector and road spinners, where each pick fetches
 * the next list. Every request goes through ServiceGenerator's ApiInterface, with a body that is
 * either empty or passed through AppController.appHelper.encrypt. Each reply is passed through
 * decrypt and read as a JSON array whose element 0 holds the payload and element 1 an ACK, where
 * code 1 means success and -10 an expired session. The spinner listeners write the chosen numbers
 * into static fields, which onClick reads after validating the inputs, then builds a JSON order
 * and posts it. A complete national ID and card ID pair triggers a person lookup that fills the
 * owner name; passport mode lets the user type the name.
 */
package com.lorvinex.activity;

import app.adapters.DistrictDetailAdapter;
import app.adapters.DistrictSpinnerAdapter;
import app.adapters.RoadAdapter;
import app.adapters.SectorAdapter;
import app.adapters.ComplaintTypeAdapter;

import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.WindowCompat;

import app.dialog.InfoDialog;
import com.lorvinex.dialog.DialogFragmentClosed;
import app.dialog.NoticeDialog;

import app.core.DebugLog;
import app.core.KeyLoader;

import com.lorvinex.connection.ApiInterface;
import com.lorvinex.connection.ServiceGenerator;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.lorvinex.interfaces.OnRequestFinish;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.lorvinex.AppController;
import com.lorvinex.R;
import com.lorvinex.bean.ACK;
import com.lorvinex.bean.GetPersonBean;
import com.lorvinex.bean.LandChecksBean;
import com.lorvinex.bean.RoadBean;
import com.lorvinex.bean.SectorBean;
import com.lorvinex.bean.TypeOfComplaintsBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GeneralServiceActivity extends AppCompatActivity implements View.OnClickListener, OnRequestFinish {
    /**
     * Holds the TypeOfComplaintsBean list parsed by populateComplaintTypes. The complaint spinner
     * row at position p maps to entry p - 1 because row 0 is the prompt row.
     */
    static ArrayList complaintTypes;
    /**
     * Holds the LandChecksBean.DistrictsBean list from the districts reply, indexed the same way
     * as the complaint list.
     */
    static ArrayList districts;
    static LinearLayout extraLayoutOne, extraLayoutTwo,plotLayout,buildingLayout,streetLayout,idNumberLayout;
    static ArrayList extraListOne, extraListTwo, extraListThree;


    /**
     * Codes picked so far, where 0 means not yet chosen; onClick rejects the form when district,
     * community or street is still 0. Village, basin and sub-basin are not assigned in this class,
     * so they go out in the order as 0.
     */
    static int selectedCommunityNumber,
            selectedVillageNumber,
            selectedBasinNumber,
            selectedSubBasinNumber,
            selectedMajorSubjectNumber,
            selectedMinorSubjectNumber,
            selectedClassNumber,
            selectedSubClassNumber,
            selectedSectionNumber,
            selectedStreetNumber, selectedDistrictNumber;
    /**
     * Static so the anonymous spinner listeners and populate methods share them; all are bound in
     * initViews before any request is started.
     */
    static Spinner sectorSpinner, roadSpinner, districtSpinner, complaintTypeSpinner, extraSpinnerOne, extraSpinnerTwo, extraSpinnerThree;
    static EditText addressEditText, plotNumberEditText;
    /**
     * Both are set in onCreate. The static showSessionExpiredDialog uses currentActivity as dialog
     * owner and to launch BaseActivity, and appContext is handed to the adapters built in the
     * populate methods.
     */
    static Activity currentActivity;
    static Context appContext;
    /**
     * Becomes true only when a real complaint row (position > 0) is picked; onClick refuses to
     * submit while it is false. initViews resets it because a static value outlives the previous
     * screen.
     */
    static Boolean complaintSelected = false;
    EditText ownerNameEditText, phoneEditText, nationalIdEditText, cardIdEditText, emailEditText, extraEditTextOne, extraEditTextTwo, buildingNumberEditText, detailsEditText;
    RadioGroup idTypeGroup;
    RadioButton nationalIdRadio, passportRadio;
    Button submitButton;
    ArrayList sectors;
    TextView idLabelTextView;
    private ArrayList roads;
    /**
     * True in national ID mode, the default. The id type radio group switches it, and onClick
     * reads it to choose which name message and which ID check apply.
     */
    boolean nationalIdSelected = true;


    /**
     * Posts the finished order JSON, encrypted, to OrderApply. On ACK code 1 the success dialog
     * shows the sub-message followed by element 0 of the reply read as a string. On -10 the
     * session-expired dialog appears, and any other code shows a notice dialog. The success and
     * notice dialogs both finish the activity when dismissed, so the form closes after any server
     * answer.
     */
    void submitOrder(String data) {
        ApiInterface apiService = ServiceGenerator.createService(ApiInterface.class);
        try {
            apiService.request("api/Shakawe/OrderApply", RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), AppController.appHelper.encrypt(data)
            )).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, Throwable t) {
                    t.getStackTrace();
                    // A transport failure only shows a toast and leaves the form open, so the user
                    // can press submit again.
                    Toast.makeText(getApplicationContext(), R.string.connection_error, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    DebugLog.log("CODE", "" + response.code());
                    try {
                        DebugLog.log("Code", response.code() + "");
                        // Retrofit leaves body() null for an error status, so such a reply throws
                        // here and lands in the catch below, where it is only logged.
                        String dataString = ((ResponseBody) response.body()).string();
                        // The body is ciphertext and parses as a JSON array only after decrypt; a
                        // body that fails either step also ends in the catch below.
                        JSONArray jsonArray = new JSONArray(AppController.appHelper.decrypt(dataString));
                        DebugLog.log("response : ", "" + jsonArray);
                        // Element 1 of the decrypted array is the status object, and element 0
                        // stays as the payload.
                        ACK ackBean = new Gson().fromJson(jsonArray.getJSONObject(1).toString(), ACK.class);

                        if (ackBean.getCode() == 1) {
                            InfoDialog dialog = new InfoDialog(GeneralServiceActivity.this, GeneralServiceActivity.this);
                            dialog.setMessage(ackBean.getSubMessage() + " " + jsonArray.getString(0));
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    finish();
                                }
                            });
                            // show() is wrapped so an exception from it, such as when the activity
                            // window is no longer valid, is logged instead of propagating out of
                            // the callback.
                            try {
                                dialog.show();
                            } catch (Exception e) {
                                DebugLog.log("ERROR_THREAD", "" + e);
                            }
                        } else if (ackBean.getCode() == -10) {
                            showSessionExpiredDialog(ackBean.getSubMessage());
                        } else {
                            NoticeDialog dialog = new NoticeDialog(GeneralServiceActivity.this, GeneralServiceActivity.this);
                            dialog.setMessage(ackBean.getSubMessage());
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    finish();
                                }
                            });
                            try {
                                dialog.show();
                            } catch (Exception e) {
                                DebugLog.log("ERROR_THREAD", "" + e);
                            }
                        }
                    } catch (Exception e) {
                        DebugLog.log("ERROR", "" + e);
                    }
                }
            });
        } catch (Exception e) {
            DebugLog.log("ERROR", "" + e);
        }
    }

    /**
     * Fetches all districts with an empty body and, on code 1, hands the whole decrypted array to
     * populateDistricts. It is called only from the success path of loadPublicServices, so the
     * district spinner fills after the complaint types.
     */
    void loadDistricts() {
        ApiInterface apiService = ServiceGenerator.createService(ApiInterface.class);
        try {
            apiService.request("api/Shakawe/GetDistricts", RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), ""
            )).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, Throwable t) {
                    Toast.makeText(getApplicationContext(), R.string.connection_error, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        String dataString = ((ResponseBody) response.body()).string();
                        JSONArray jsonArray = new JSONArray(AppController.appHelper.decrypt(dataString));
                        DebugLog.log("response : ", dataString);
                        ACK ackBean = new Gson().fromJson(jsonArray.getJSONObject(1).toString(), ACK.class);
                        if (ackBean.getCode() == 1) {

                            try {
                                populateDistricts(jsonArray);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (ackBean.getCode() == -10) {
                            // For an expired session this reply carries the wait time in element
                            // 0. The message is the ACK SubMessage, a space, and the RemainingTime
                            // of the first object there; for example SubMessage "X" and
                            // RemainingTime "5" give "X 5".
                            showSessionExpiredDialog(jsonArray.getJSONObject(1).getString("SubMessage") + " " + jsonArray.getJSONArray(0).getJSONObject(0).getString("RemainingTime"));
                        }
                    } catch (Exception e) {
                        DebugLog.log("ERROR", "" + e);
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * First request of the screen, made from initViews. It loads complaint types and, only when
     * they arrive with code 1, chains loadDistricts. Any other code, -10 included, is ignored
     * here, which leaves both spinners empty.
     */
    void loadPublicServices() {
        ApiInterface apiService = ServiceGenerator.createService(ApiInterface.class);
        try {
            apiService.request("api/Shakawe/PublicServices", RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), ""
            )).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, Throwable t) {
                    Toast.makeText(getApplicationContext(), R.string.connection_error, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        String dataString = ((ResponseBody) response.body()).string();
                        JSONArray jsonArray = new JSONArray(AppController.appHelper.decrypt(dataString));
                        DebugLog.log("response : ", dataString);
                        ACK ackBean = new Gson().fromJson(jsonArray.getJSONObject(1).toString(), ACK.class);
                        if (ackBean.getCode() == 1) {
                            try {
                                populateComplaintTypes(jsonArray);
                                loadDistricts();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        DebugLog.log("ERROR", "" + e);
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Looks up a person by national ID and card ID. On code 1 the person object sits at index 1 of
     * element 0, and its full name is written into the owner name field; in national ID mode that
     * field is disabled, so this is how it gets text. Other codes show the sub-message as a toast.
     * A transport failure shows nothing and leaves the name empty, so onClick keeps blocking the
     * submit.
     */
    void checkPerson(String data) {
        ApiInterface apiService = ServiceGenerator.createService(ApiInterface.class);
        try {
            apiService.request("api/Land/CheckPerson", RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), AppController.appHelper.encrypt(data)
            )).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, Throwable t) {

                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        String dataString = ((ResponseBody) response.body()).string();
                        JSONArray jsonArray = new JSONArray(AppController.appHelper.decrypt(dataString));
                        DebugLog.log("response : ", AppController.appHelper.decrypt(dataString));
                        ACK ackBean = new Gson().fromJson(jsonArray.getJSONObject(1).toString(), ACK.class);
                        if (ackBean.getCode() == 1) {
                            try {
                                // Only the full name is used; birth date and sex are just logged.
                                GetPersonBean getPersonBean = new Gson().fromJson(jsonArray.getJSONArray(0).getJSONObject(1).toString(), GetPersonBean.class);
                                ownerNameEditText.setText(getPersonBean.getFullName());
                                DebugLog.log("BOD", getPersonBean.getBIRTHDT());
                                DebugLog.log("SEX", getPersonBean.getSEX());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), ackBean.getSubMessage(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        DebugLog.log("ERROR", "" + e);
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Requests the sectors of one district, sent as a body such as {"DISTRICT_NUM":7}. On code 1
     * it rebuilds the sector spinner through populateSectors.
     */
    void loadSectors(String data) {
        ApiInterface apiService = ServiceGenerator.createService(ApiInterface.class);
        try {
            apiService.request("api/Shakawe/GetComp", RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), AppController.appHelper.encrypt(data)
            )).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, Throwable t) {
                    Toast.makeText(getApplicationContext(), R.string.connection_error, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        String dataString = ((ResponseBody) response.body()).string();
                        JSONArray jsonArray = new JSONArray(AppController.appHelper.decrypt(dataString));
                        DebugLog.log("response : ", dataString);
                        ACK ackBean = new Gson().fromJson(jsonArray.getJSONObject(1).toString(), ACK.class);
                        if (ackBean.getCode() == 1) {
                            try {
                                populateSectors(jsonArray);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        DebugLog.log("ERROR", "" + e);
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Requests the roads of one district and community pair, sent as a body such as
     * {"DISTRICT_NO":"7","COMP_NO":"3"}. On code 1 it rebuilds the road spinner through
     * populateRoads.
     */
    void loadRoads(String data) {
        ApiInterface apiService = ServiceGenerator.createService(ApiInterface.class);
        try {
            apiService.request("api/Shakawe/GetRoad", RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), AppController.appHelper.encrypt(data)
            )).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, Throwable t) {
                    Toast.makeText(getApplicationContext(), R.string.connection_error, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        String dataString = ((ResponseBody) response.body()).string();
                        JSONArray jsonArray = new JSONArray(AppController.appHelper.decrypt(dataString));
                        DebugLog.log("response : ", dataString);
                        ACK ackBean = new Gson().fromJson(jsonArray.getJSONObject(1).toString(), ACK.class);
                        if (ackBean.getCode() == 1) {
                            try {
                                populateRoads(jsonArray);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        DebugLog.log("ERROR", "" + e);
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Parses element 0 into district beans with Gson and installs them in the district spinner.
     * The beans sit behind a DistrictSpinnerAdapter, which adds the prompt row drawn from the
     * given nothing-selected layout. A parse or view error is logged, followed by an attempt to
     * log a Code from the first element.
     */
    void populateDistricts(JSONArray array) {
        try {
            districts = new ArrayList();
            // TypeToken keeps the generic element type at runtime, so Gson builds DistrictsBean
            // objects instead of plain maps.
            Type listType = new TypeToken<ArrayList<LandChecksBean.DistrictsBean>>() {
            }.getType();
            districts = new Gson().fromJson(array.getJSONArray(0).toString(), listType);
            DebugLog.log("JSON_ARRAY", "" + array);
            DistrictDetailAdapter districtNameAdapter = new DistrictDetailAdapter(appContext, districts);
            districtSpinner.setPrompt("Choose");
            districtSpinner.setAdapter(
                    new DistrictSpinnerAdapter(
                            districtNameAdapter,
                            R.layout.contact_spinner_row_nothing_selected_district,
                            appContext));
            districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // position 0 is the prompt row
                    if (position > 0) {
                        // For example, the third district in the list is position 3 and list index
                        // 2.
                        DebugLog.log("Name", ((LandChecksBean.DistrictsBean) districts.get(position - 1)).getDISTRICT_NAME());
                        String data = "{\"DISTRICT_NUM\":" + ((LandChecksBean.DistrictsBean) districts.get(position - 1)).getDISTRICT_NUM() + "}";
                        DebugLog.log("JSON", data);
                        selectedDistrictNumber = ((LandChecksBean.DistrictsBean) districts.get(position - 1)).getDISTRICT_NUM();
                        // A new district makes the earlier sector and road meaningless, so both
                        // are zeroed before the sector list is refetched. Until the user picks
                        // again, onClick rejects the form.
                        selectedCommunityNumber = selectedStreetNumber = 0;
                        loadSectors(data);
                    }
                }


                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            DebugLog.log("ERROR", "" + e);
            try {
                DebugLog.log("CODE", "" + array.getJSONObject(0).getInt("Code"));
            } catch (Exception es) {
                DebugLog.log("ERROr", "" + es);
            }
        }
    }


    /**
     * Follows the same pattern as populateDistricts, for complaint types. Picking a real row
     * copies five numbers from that bean into the static fields the order payload uses and marks a
     * complaint as chosen. Returning to the prompt row leaves the earlier numbers in place.
     */
    void populateComplaintTypes(JSONArray array) {
        try {
            complaintTypes = new ArrayList();
            Type listType = new TypeToken<ArrayList<TypeOfComplaintsBean>>() {
            }.getType();
            complaintTypes = new Gson().fromJson(array.getJSONArray(0).toString(), listType);
            DebugLog.log("JSON_ARRAY", "" + array);
            ComplaintTypeAdapter complaintTypeAdapter = new ComplaintTypeAdapter(appContext, complaintTypes);
            complaintTypeSpinner.setPrompt("Choose");
            complaintTypeSpinner.setAdapter(
                    new DistrictSpinnerAdapter(
                            complaintTypeAdapter,
                            R.layout.contact_spinner_row_nothing_selected_order,
                            appContext));
            complaintTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position > 0) {
                        complaintSelected = true;
                        // Row p reads bean p - 1; for example position 1 copies the numbers of the
                        // first bean.
                        selectedMajorSubjectNumber = ((TypeOfComplaintsBean) complaintTypes.get(position - 1)).getMAJOR_SUBJECT_NUM();
                        selectedMinorSubjectNumber = ((TypeOfComplaintsBean) complaintTypes.get(position - 1)).getMINOR_SUBJECT_NUM();
                        selectedClassNumber = ((TypeOfComplaintsBean) complaintTypes.get(position - 1)).getCLASS_NUM();
                        selectedSubClassNumber = ((TypeOfComplaintsBean) complaintTypes.get(position - 1)).getSUB_CLASS_NUM();
                        selectedSectionNumber = ((TypeOfComplaintsBean) complaintTypes.get(position - 1)).getSECTION_NUM();
                    }
                }


                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            DebugLog.log("ERROR", "" + e);
            try {
                DebugLog.log("CODE", "" + array.getJSONObject(0).getInt("Code"));
            } catch (Exception es) {
                DebugLog.log("ERROr", "" + es);
            }
        }
    }

    /**
     * Installs the road list in the road spinner. The chosen road's ROAD_NUMBER is a string,
     * turned into selectedStreetNumber with Integer.parseInt; for example "15" becomes 15.
     */
    void populateRoads(JSONArray array) {
        try {
            DebugLog.log("JSONARRAY", "" + array.toString());
            Type listType = new TypeToken<ArrayList<RoadBean>>() {
            }.getType();
            // Replaces the list created in initViews. The listener reads this field when a row is
            // picked, so it indexes the list from the latest reply.
            roads = new Gson().fromJson(array.getJSONArray(0).toString(), listType);
            DebugLog.log("JSON_ARRAY", "" + roads.size());
            RoadAdapter roadAdapter = new RoadAdapter(appContext, roads);
            roadSpinner.setPrompt("Choose");
            roadSpinner.setAdapter(
                    new DistrictSpinnerAdapter(
                            roadAdapter,
                            R.layout.contact_spinner_row_nothing_selected_road,
                            appContext));
            roadSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position > 0) {
                        if (selectedStreetNumber != Integer.parseInt(((RoadBean) roads.get(position - 1)).getROAD_NUMBER())) {
                            selectedStreetNumber = Integer.parseInt(((RoadBean) roads.get(position - 1)).getROAD_NUMBER());
                        }
                    }
                }


                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            DebugLog.log("ERROR", "" + e);
            try {
                DebugLog.log("CODE", "" + array.getJSONObject(0).getInt("Code"));
            } catch (Exception es) {
                DebugLog.log("ERROr", "" + es);
            }
        }
    }

    /**
     * Installs the sector list. A pick acts only when its community number differs from the
     * current one: it stores the number, zeroes the street and requests that sector's roads.
     * Picking the same sector again keeps the chosen road and sends no request.
     */
    void populateSectors(JSONArray array) {
        try {
            Type listType = new TypeToken<ArrayList<SectorBean>>() {
            }.getType();
            sectors = new Gson().fromJson(array.getJSONArray(0).toString(), listType);
            DebugLog.log("JSON_ARRAY", "" + sectors.size());
            SectorAdapter communityAdapter = new SectorAdapter(appContext, sectors);
            sectorSpinner.setPrompt("Choose");
            sectorSpinner.setAdapter(
                    new DistrictSpinnerAdapter(
                            communityAdapter,
                            R.layout.contact_spinner_row_nothing_selected_sector,
                            appContext));
            sectorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A freshly set adapter reports the prompt row, position 0, which this check
                    // ignores, so installing a list does not by itself trigger a road request.
                    if (position > 0) {
                        if (selectedCommunityNumber != ((SectorBean) sectors.get(position - 1)).getCOMMUNITY_NUMBER()) {
                            selectedCommunityNumber = ((SectorBean) sectors.get(position - 1)).getCOMMUNITY_NUMBER();
                            selectedStreetNumber = 0;
                            // The district and community numbers both come from the chosen bean
                            // and are sent as quoted strings.
                            String data = "{\"DISTRICT_NO\":\"" + ((SectorBean) sectors.get(position - 1)).getDISTRICT_NO() + "\",\"COMP_NO\":\"" + ((SectorBean) sectors.get(position - 1)).getCOMMUNITY_NUMBER() + "\"}";
                            loadRoads(data);
                        }
                    }
                }


                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            DebugLog.log("ERROR", "" + e);
            try {
                DebugLog.log("CODE", "" + array.getJSONObject(0).getInt("Code"));
            } catch (Exception es) {
                DebugLog.log("ERROr", "" + es);
            }
        }
    }

    /**
     * Static so any callback can call it; it relies on currentActivity being set in onCreate. Back
     * or an outside touch cannot cancel the dialog, its window background is transparent, and
     * dismissing it opens BaseActivity.
     */
    public static void showSessionExpiredDialog(String message) {
        DialogFragmentClosed connectionActionDialog = new DialogFragmentClosed(currentActivity, R.drawable.ic_dialog_notice, message, currentActivity);
        connectionActionDialog.setCancelable(false);
        connectionActionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        connectionActionDialog.show();
        connectionActionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Intent intent = new Intent(currentActivity, BaseActivity.class);
                currentActivity.startActivity(intent);
            }
        });
    }


    @Override
    public void callback(JSONArray jsonArray, String s) {

    }

    /**
     * Handles status results reported through OnRequestFinish with the same three-way split as the
     * response in submitOrder. Code 1 shows an info dialog, -10 the session dialog and any other
     * code a notice. The info and notice dialogs close the activity when dismissed.
     */
    @Override
    public void codeBack(int code, String msg) {
        if (code == 1) {
            InfoDialog dialog = new InfoDialog(GeneralServiceActivity.this, GeneralServiceActivity.this);
            dialog.setMessage(msg);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    finish();
                }
            });
            try {
                dialog.show();
            } catch (Exception e) {
                DebugLog.log("ERROR_THREAD", "" + e);
            }
        } else if (code == -10) {
            showSessionExpiredDialog(msg);
        } else {
            NoticeDialog dialog = new NoticeDialog(GeneralServiceActivity.this, GeneralServiceActivity.this);
            dialog.setMessage(msg);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    finish();
                }
            });
            try {
                dialog.show();
            } catch (Exception e) {
                DebugLog.log("ERROR_THREAD", "" + e);
            }
        }
    }

    /**
     * Makes the status area white, with dark icons when isLightStatusBar is true. Up to API 34 it
     * colors the status bar directly. From API 35 it paints the decor view white instead, then
     * hides and immediately shows the status bars through the platform insets controller.
     */
    public static void setLightStatusBar(Activity activity, boolean isLightStatusBar) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();

        if (isLegacyStatusBarDevice()) {
            // Android 14 and below
            WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(isLightStatusBar);
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            // Android 15 and above
            WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decorView);
            controller.setAppearanceLightStatusBars(isLightStatusBar);
            decorView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
            // getInsetsController exists from API 30, and this branch runs only above API 34, so
            // the call is available here. It can still return null, hence the check.
            WindowInsetsController insetsController = window.getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars());
                insetsController.show(WindowInsets.Type.statusBars());
            }
        }
    }

    private static boolean isLegacyStatusBarDevice() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE; // API 34 and below
    }

    /**
     * Lets the root of the inflated layout take the system window insets and then asks for the
     * insets to be dispatched again. onCreate posts it so it runs after setContentView has added
     * that root; with no child present it does nothing.
     */
    private void applyWindowInsets() {
        // Dynamically get the content view layout
        ViewGroup contentView = findViewById(android.R.id.content);
        if (contentView.getChildCount() > 0) {
            View rootContent = contentView.getChildAt(0);
            // Request system windows to be applied to the root content
            rootContent.setFitsSystemWindows(true);
            rootContent.requestApplyInsets();
        }
    }

    // Escapes user text for embedding inside a JSON string literal
    private static String jsonEscape(String value) {
        // quote wraps the text in double quotes and escapes special characters, and the substring
        // removes the outer quotes again. For example, the input a"b is quoted as "a\"b" and
        // returned as a\"b, ready to sit between the quotes the callers add.
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted instead of called directly, so it runs after onCreate has set the content view.
        getWindow().getDecorView()
                .post(() -> applyWindowInsets());
        setLightStatusBar(this, true);
        setContentView(R.layout.activity_general_service);
        getSupportActionBar().hide();
        // These statics must be set before initViews, because the first request it starts calls
        // back into code that uses them.
        appContext = this.getApplicationContext();
        currentActivity = this;
        initViews();
    }

    /**
     * Binds the views and wires the id type toggle, the two lookup watchers and the submit button.
     * It then resets the static selection state, which may still hold values from an earlier
     * instance of this screen, and starts the request chain.
     */
    public void initViews() {
        ownerNameEditText = findViewById(R.id.ownerNameEditText);
        // The field starts read-only because in the default national ID mode the person lookup
        // fills it.
        ownerNameEditText.setEnabled(false);
        phoneEditText = findViewById(R.id.phoneEditText);
        nationalIdEditText = findViewById(R.id.nationalIdEditText);
        emailEditText = findViewById(R.id.emailEditText);
        extraEditTextOne = findViewById(R.id.extraEditTextOne);
        buildingNumberEditText = findViewById(R.id.buildingNumberEditText);
        detailsEditText = findViewById(R.id.detailsEditText);
        plotNumberEditText = findViewById(R.id.plotNumberEditText);


        idNumberLayout = findViewById(R.id.idNumberLayout);
        buildingLayout = findViewById(R.id.buildingLayout);
        extraEditTextTwo = findViewById(R.id.extraEditTextTwo);
        streetLayout = findViewById(R.id.streetLayout);

        idLabelTextView = findViewById(R.id.idLabelTextView);
        complaintTypeSpinner = findViewById(R.id.complaintTypeSpinner);
        districtSpinner = findViewById(R.id.districtSpinner);

        extraSpinnerOne = findViewById(R.id.extraSpinnerOne);
        extraSpinnerThree = findViewById(R.id.extraSpinnerThree);
        extraSpinnerTwo = findViewById(R.id.extraSpinnerTwo);

        extraLayoutOne = findViewById(R.id.extraLayoutOne);
        extraLayoutTwo = findViewById(R.id.extraLayoutTwo);
        plotLayout = findViewById(R.id.plotLayout);

        idTypeGroup = findViewById(R.id.idTypeGroup);
        nationalIdRadio = findViewById(R.id.nationalIdRadio);
        passportRadio = findViewById(R.id.passportRadio);

        sectorSpinner = findViewById(R.id.sectorSpinner);
        roadSpinner = findViewById(R.id.roadSpinner);
        addressEditText = findViewById(R.id.addressEditText);
        cardIdEditText = findViewById(R.id.cardIdEditText);

        idTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Passport mode hides the ID number row, clears any looked-up name and lets the
                // user type one. Switching back clears the name again and locks the field until a
                // new lookup fills it.
                if (checkedId == R.id.passportRadio) {
                    idNumberLayout.setVisibility(View.GONE);
                    idLabelTextView.setText("رقم جواز السفر *");
                    ownerNameEditText.setText("");
                    nationalIdSelected = false;
                    ownerNameEditText.setEnabled(true);
                } else {
                    idNumberLayout.setVisibility(View.VISIBLE);
                    ownerNameEditText.setText("");
                    nationalIdSelected = true;
                    idLabelTextView.setText("الرقم الوطني *");
                    ownerNameEditText.setEnabled(false);
                }
            }
        });


        submitButton = findViewById(R.id.submitButton);
        submitButton.setOnClickListener(GeneralServiceActivity.this);

        nationalIdEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The lookup fires only when both fields reach their exact lengths, 8 characters
                // for the card ID and 10 for the national ID. The card ID is uppercased, and both
                // values are escaped before being placed in the JSON body.
                if (cardIdEditText.getText().toString().length() == 8) {
                    if (nationalIdEditText.getText().toString().length() == 10) {
                        String data = "{\"NatNU\":\"" + jsonEscape(nationalIdEditText.getText().toString()) + "\",\"CardID\":\"" + jsonEscape(cardIdEditText.getText().toString().toUpperCase()) + "\"}";
                        DebugLog.log("123", data);
                        checkPerson(data);
                    }
                }
                // Any edit clears a name already shown, so a name from an earlier ID pair never
                // stays. The lookup above is asynchronous, so its reply fills the name after this
                // clear.
                if (!ownerNameEditText.getText().toString().equals("")) {
                    ownerNameEditText.setText("");
                }
            }
        });
        // Same logic as the national ID watcher, so finishing either field, in either order,
        // triggers the lookup.
        cardIdEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (cardIdEditText.getText().toString().length() == 8) {
                    if (nationalIdEditText.getText().toString().length() == 10) {
                        String data = "{\"NatNU\":\"" + jsonEscape(nationalIdEditText.getText().toString()) + "\",\"CardID\":\"" + jsonEscape(cardIdEditText.getText().toString().toUpperCase()) + "\"}";
                        DebugLog.log("123", data);
                        checkPerson(data);
                    }
                }
                if (!ownerNameEditText.getText().toString().equals("")) {
                    ownerNameEditText.setText("");
                }
            }
        });
        complaintTypes = new ArrayList();
        districts = new ArrayList();
        // Static fields outlive the activity, so these are reset here to 0, the not-chosen value
        // onClick checks.
        complaintSelected = false; selectedCommunityNumber = selectedStreetNumber = selectedDistrictNumber = selectedSubClassNumber = 0;
        extraListOne = new ArrayList();
        extraListTwo = new ArrayList();
        extraListThree = new ArrayList();
        roads = new ArrayList();

        // Starts the chain: complaint types first, then districts. Sectors and roads are fetched
        // only after user picks.
        loadPublicServices();
    }

    /**
     * Validates in a fixed order and stops at the first problem with a toast. The checks cover
     * required texts and a chosen complaint, then owner name, district, community, street and
     * address, then phone, national ID (only in national ID mode) and email, the last three
     * through KeyLoader. Only after all pass does it build the payload and call submitOrder.
     */
    @Override
    public void onClick(View view) {
        if (!complaintSelected || phoneEditText.getText().toString().equals("") || addressEditText.getText().toString().equals("") || detailsEditText.getText().toString().equals("") || buildingNumberEditText.getText().toString().equals("")) {
            Toast.makeText(getApplicationContext(), "يرجى مـلء الحقول الإجبارية", Toast.LENGTH_LONG).show();
            return;
        }
        // An empty name in national ID mode means no lookup has succeeded, so the message points
        // at the ID numbers. In passport mode it asks for the name.
        if (ownerNameEditText.getText().toString().equals("")) {
            if (nationalIdSelected) {
                Toast.makeText(getApplicationContext(), "يرجى التأكد من الرقم الوطني ورقم الهوية", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "يرجى ادخال الاسم", Toast.LENGTH_LONG).show();
            }
            return;
        }
        if (selectedDistrictNumber == 0) {
            Toast.makeText(getApplicationContext(), "يرجى اختيار المنطقة", Toast.LENGTH_LONG).show();
            return;
        }
        if (selectedCommunityNumber == 0) {
            Toast.makeText(getApplicationContext(), "يرجى اختيار حي المنطقة", Toast.LENGTH_LONG).show();
            return;
        }
        if (selectedStreetNumber == 0) {
            Toast.makeText(getApplicationContext(), "يرجى اختيار الشارع", Toast.LENGTH_LONG).show();
            return;
        }
        if (addressEditText.getText().toString().equals("")) {
            Toast.makeText(getApplicationContext(), "يرجى ادخال أقرب موقع", Toast.LENGTH_LONG).show();
            return;
        }
        if (!KeyLoader.isValidPhone(phoneEditText.getText().toString())) {
            Toast.makeText(getApplicationContext(), "رقم الهاتف غير صحيح يجب ان يبدأ ب 077, 078, 079", Toast.LENGTH_LONG).show();
            return;
        }
        if (nationalIdSelected && !KeyLoader.isValidNationalId(nationalIdEditText.getText().toString())) {
            Toast.makeText(getApplicationContext(), "الرقم الوطني غير صحيح", Toast.LENGTH_LONG).show();
            return;
        }
        if (!KeyLoader.isValidEmail(emailEditText.getText().toString())) {
            Toast.makeText(getApplicationContext(), "البريد الإلكتروني غير صحيح", Toast.LENGTH_LONG).show();
            return;
        }
        // When the chosen complaint type has no sub-class, the district number is sent in its
        // place; for example sub-class 0 and district 12 give SUB_CLASS_NO "12". The value then
        // stays in the static field.
        if (selectedSubClassNumber == 0) {
            selectedSubClassNumber = selectedDistrictNumber;
        }
        // An empty plot number is written back into the field as "0", so the user sees the default
        // and the payload carries it.
        if (plotNumberEditText.getText().toString().equals("")) {
            plotNumberEditText.setText("0");
        }
        // The body is assembled by hand. Every value, numeric or not, is sent as a quoted string,
        // and user text goes through jsonEscape so quotes and backslashes stay valid inside the
        // JSON. SecretNum is fixed at "1", and the building number fills both BUILD_NUM and
        // BUILD_NUM_2.
        String data = "{\n" +
                "\t\"DISTRICT_NUM\": \"" + selectedDistrictNumber + "\",\n" +
                "\t\"MAJOR_SUBJECT_NUM\": \"" + selectedMajorSubjectNumber + "\",\n" +
                "\t\"MINOR_SUBJECT_NUM\": \"" + selectedMinorSubjectNumber + "\",\n" +
                "\t\"SecretNum\": \"1\",\n" +
                "\t\"NAT_NUM\": \"" + jsonEscape(nationalIdEditText.getText().toString()) + "\",\n" +
                "\t\"BUILD_NUM_2\": \"" + jsonEscape(buildingNumberEditText.getText().toString()) + "\",\n" +
                "\t\"StreetName\": \"" + selectedStreetNumber + "\",\n" +
                "\t\"COMMUNITY_NUMBER\": \"" + selectedCommunityNumber + "\",\n" +
                "\t\"PhoneNum\": \"" + jsonEscape(phoneEditText.getText().toString()) + "\",\n" +
                "\t\"Address\": \"" + jsonEscape(addressEditText.getText().toString()) + "\",\n" +
                "\t\"Details\": \"" + jsonEscape(detailsEditText.getText().toString()) + "\",\n" +
                "\t\"CLASS_NO\": \"" + selectedClassNumber + "\",\n" +
                "\t\"SUB_CLASS_NO\": \"" + selectedSubClassNumber + "\",\n" +
                "\t\"SECTION_NUM\": \"" + selectedSectionNumber + "\",\n" +
                "\t\"Owner_Name\": \"" + jsonEscape(ownerNameEditText.getText().toString()) + "\",\n" +
                "\t\"Email\": \"" + jsonEscape(emailEditText.getText().toString()) + "\",\n" +
                "\t\"VILLAGE_NUM\": \"" + selectedVillageNumber + "\",\n" +
                "\t\"BASIN_NUM\": \"" + selectedBasinNumber + "\",\n" +
                "\t\"SUBBASIN_NUM\": \"" + selectedSubBasinNumber + "\",\n" +
                "\t\"PLOT_NUM\": \"" + jsonEscape(plotNumberEditText.getText().toString()) + "\",\n" +
                "\t\"BUILD_NUM\": \"" + jsonEscape(buildingNumberEditText.getText().toString()) + "\"\n" +
                "}";
        submitOrder(data);
    }


}
