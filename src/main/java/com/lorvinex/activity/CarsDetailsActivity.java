/*
 * Looks up a vehicle's traffic tickets and notes and shows them in a two-group expandable list.
 * onCreate reads the vehicle code, number and registration id from the launching intent, and
 * initViews binds the views, clears the shared static lists and total, and sends a JSON request
 * through ServiceCaller. The reply reaches callback, which passes its message string to
 * showCarDetails to parse. That method fills the lists, sums the ticket amounts and binds
 * everything through CarTicketsAdapter. A NavigationMenu side menu is opened from an icon, and the
 * back key closes it before finishing.
 */
package com.lorvinex.activity;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.lorvinex.interfaces.OnRequestFinish;

import app.adapters.CarTicketsAdapter;
import app.core.DebugLog;
import app.core.NavigationMenu;
import app.core.ServiceCaller;
import app.core.UserPrefs;
import app.dialog.NoticeDialog;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvinex.R;
import com.lorvinex.bean.CheckCarsBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CarsDetailsActivity extends androidx.appcompat.app.AppCompatActivity implements ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupClickListener, OnRequestFinish{
    int selectedIndex = -1;
    /**
     * Static, set from the intent in onCreate and read by initViews when it builds the request, so
     * onCreate must assign them before calling initViews.
     */
    public static int vehCode;
    public static int vehNo;
    ImageView imageView,img1;
    private String regId;
    static JSONArray result;
    Context context;
    Activity activity;
    ExpandableListView accordion;
    static List<String> accordionChoice;
    public CarTicketsAdapter adapter;
    /**
     * Static and shared across instances; initViews replaces both lists with empty ones before
     * each request, so a new screen never shows an earlier vehicle's entries.
     */
    static ArrayList<CheckCarsBean.CheckDetailsResponse> ticketsList;
    static ArrayList<CheckCarsBean.GeneralizationBean> notesList;
    String url,jsonRequest;
    ProgressDialog proDailog;
    UserPrefs userPrefs;
    ServiceCaller requestSender;
    TextView tv_ErrorMessage,tv_Note;
    RelativeLayout NotesLayout;
    /**
     * Sum of ticket amounts, added to on every parse; it is reset to 0 in initViews and
     * onBackPressed, otherwise a second parse would add to the previous sum.
     */
    public static double total=0;
    NavigationMenu navigationMenu;

    TextView tv_TicketCount,tv_TotalPrice,tv_PaymentNo,tv_NoOfNotes;
    /**
     * Expects a two-element array: element 0 is an array holding the tickets array and the notes
     * array, element 1 is an object with Code and SubMessage. Any parse failure goes to the catch
     * block, which shows a notice that finishes the activity.
     */
    public void showCarDetails(String result1,Context context){
        try {
            result=new JSONArray(result1);
            JSONArray data=result.getJSONArray(0);
            DebugLog.log("CODE",result.getJSONObject(1).getInt("Code")+"");
            int code=result.getJSONObject(1).getInt("Code");
            // 1 = tickets and notes, 2 = tickets only, 3 = notes only
            if(code==1||code==2||code==3){
                if(code==1||code==2){
                    Type token= new TypeToken<ArrayList<CheckCarsBean.CheckDetailsResponse>>(){}.getType();
                    // For code 3 this is skipped, so ticketsList stays the empty list from
                    // initViews and the count shows 0.
                    ticketsList = new Gson().fromJson(data.getJSONArray(0).toString(), token);
                }
                if(code==1||code==3){
                    if(code==3){
                        tv_Note.setText(" * " +result.getJSONObject(1).getString("SubMessage"));
                        tv_Note.setVisibility(View.VISIBLE);
                    }
                    // Notes are copied key by key, so a missing key or a wrong type throws a
                    // JSONException and sends control to the catch block.
                    JSONArray notesArray=data.getJSONArray(1);
                    DebugLog.log("JSONARRAY",notesArray.length()+"");
                    for (int i=0;i<notesArray.length();i++){
                        CheckCarsBean.GeneralizationBean model = new CheckCarsBean.GeneralizationBean();
                        model.setNOTE_SER(notesArray.getJSONObject(i).getInt("NOTE_SER"));
                        model.setNOTE(notesArray.getJSONObject(i).getString("NOTE"));
                        model.setGOV_CODE(notesArray.getJSONObject(i).getString("GOV_CODE"));
                        model.setNOT_CENTER_CODE(notesArray.getJSONObject(i).getString("NOT_CENTER_CODE"));
                        model.setCENTER_NAME(notesArray.getJSONObject(i).getString("CENTER_NAME"));
                        model.setUSER_ID(notesArray.getJSONObject(i).getInt("USER_ID"));
                        model.setGOV_NAME(notesArray.getJSONObject(i).getString("GOV_NAME"));
                        model.setENTRY_DATE(notesArray.getJSONObject(i).getString("ENTRY_DATE"));
                        // Appends rather than replaces, which relies on initViews having made
                        // notesList empty.
                        notesList.add(model);
                    }
                }
                // Each amount is a numeric string, so with amounts "10.5" and "4" total becomes
                // 14.5 and the label shows 14.5 followed by the currency text; a non-numeric
                // amount throws NumberFormatException into the catch block.
                for (int i=0;i<ticketsList.size();i++){
                    total=total+Double.parseDouble(ticketsList.get(i).getEPAY_TKT_AMT());
                }
                // The payment number is the first ticket's UN_ID; with no tickets the label keeps
                // its layout text, and that text is what the copy icon copies.
                if(!ticketsList.isEmpty()) tv_PaymentNo.setText(ticketsList.get(0).getUN_ID());
                tv_TicketCount.setText(ticketsList.size()+"");
                tv_TotalPrice.setText(total+" دينار");
                if(notesList.size()==0){
                    tv_NoOfNotes.setText("لا يوجد تعاميم على هذه المركبة");
                }else {
                    tv_NoOfNotes.setText("يوجد تعاميم على هذه المركبة");
                }
                adapter = new CarTicketsAdapter(context, accordionChoice, ticketsList, notesList,activity);
                accordion.setVisibility(View.VISIBLE);
                accordion.setAdapter(adapter);
            }else if (code==-1){
                tv_ErrorMessage.setVisibility(View.VISIBLE);
                tv_ErrorMessage.setText(result.getJSONObject(1).getString("SubMessage"));
            }else if(code==-2){
                tv_ErrorMessage.setVisibility(View.VISIBLE);
                tv_ErrorMessage.setText(result.getJSONObject(1).getString("SubMessage"));
            }
        } catch (Exception e) {
            // A failure to show the dialog is caught and logged below rather than propagated.
            DebugLog.log("ERROR",e+"");
                NoticeDialog noticeDialog=new NoticeDialog(activity,activity);
                noticeDialog.setMessage("لا يوجد مخالفات وتعاميم");
                noticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        activity.finish();
                    }
                });
                try {
                    noticeDialog.show();
                }catch (Exception ex){
                    DebugLog.log("ERROR_THREAD",ex+"");
                }

            // Logs Code from element 0; if that element is not an object, or the parse never set
            // result, the inner catch logs the error instead.
            try {
                DebugLog.log("CODE",result.getJSONObject(0).getInt("Code")+"");
            }catch (Exception ex){
                DebugLog.log("ERROr",ex+"");
            }
        }
    }
    /**
     * On API 34 and below the status bar colour is set directly; on newer levels the decor view
     * background takes that colour instead. isDarkIcon chooses dark icons for a light bar.
     */
    public static void setStatusBarStyle(Activity activity, boolean isDarkIcon) {
        final Window window = activity.getWindow();
        final View decorView = window.getDecorView();

        boolean isLegacy = isLegacySdk();

        if (isLegacy) {
            WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(isDarkIcon);

            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.white_var_102));
        } else {
            new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(isDarkIcon);

            decorView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white_var_102));

            // The platform controller can be null, so it is checked before the status bar is
            // hidden and then shown again.
            WindowInsetsController windowInsetsController = window.getInsetsController();
            if (windowInsetsController != null) {
                windowInsetsController.hide(WindowInsets.Type.statusBars());
                windowInsetsController.show(WindowInsets.Type.statusBars());
            }
        }
    }

    /**
     * True for API levels up to and including 34.
     */
    private static boolean isLegacySdk() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    /**
     * Lets the first child of the content frame fit the system bars; an empty content frame is
     * left alone.
     */
    private void applyWindowInsets() {
        final ViewGroup mainView = findViewById(android.R.id.content);
        if (mainView.getChildCount() > 0) {
            View child = mainView.getChildAt(0);
            child.setFitsSystemWindows(true);
            child.requestApplyInsets();
        }
    }

    @Override
    public void callback(JSONArray array, String msg) {
        // Ignores the array argument and parses the message string; the adapter gets the
        // application context rather than the activity.
        showCarDetails(msg,getApplicationContext());
    }

    public void initViews(){
        // Not cancelable, so the user cannot dismiss it by tapping outside it or pressing back.
        proDailog = new ProgressDialog(this);
        proDailog.setCancelable(false);
        accordion =  findViewById(R.id.accordian);
        NotesLayout=(RelativeLayout)findViewById(R.id.NotesLayout);
        tv_TicketCount=(TextView)findViewById(R.id.tv_TicketCount);
        tv_TotalPrice=(TextView)findViewById(R.id.tv_TotalPrice);
        tv_PaymentNo=(TextView)findViewById(R.id.tv_PaymentNo);
        tv_NoOfNotes=(TextView)findViewById(R.id.tv_NoOfNotes);
        tv_ErrorMessage=(TextView)findViewById(R.id.tv_ErrorMessage);
        tv_Note=(TextView)findViewById(R.id.tv_Note);
        img1=(ImageView)findViewById(R.id.img1);
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("CityPortal",tv_PaymentNo.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(),"تم نسخ رقم الدفع",Toast.LENGTH_LONG).show();
            }
        });
        accordion.setOnGroupExpandListener(this);
        accordion.setOnGroupClickListener(this);
        // Resets all shared static state before the request so that a reply parsed by this
        // instance starts from empty lists and a zero total.
        notesList=new ArrayList<>();
        ticketsList =new ArrayList<>();
        total=0;
        accordionChoice = new ArrayList<>();
        accordionChoice.add(getResources().getString(R.string.tickets));
        accordionChoice.add(getResources().getString(R.string.commodities));
        url="https://www.city-portal.example/publish/api/Cars/CheckCarTicketsAndNotes";
        context=this;
        activity=this;
        CheckCarsBean checkCarsBean=new CheckCarsBean();
        // The ints are sent as strings; regId is null when the intent had no reg_id extra.
        checkCarsBean.setP_veh_code(""+vehCode);
        checkCarsBean.setP_veh_no(""+vehNo);
        checkCarsBean.setP_reg_no(this.regId);
        checkCarsBean.setKey("1");
        jsonRequest=new Gson().toJson(checkCarsBean);
        // This activity is passed both as the listener for callback and codeBack and as the host
        // activity.
        requestSender =new ServiceCaller(url,this,getApplicationContext(),this);
        requestSender.sendAndUpdate(jsonRequest);
    }

    @Override
    public void codeBack(int code, String msg) {
        // Code 1 is handled silently; every other code shows the message as a long toast.
        if(code==1){
            return;
        }
        Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // With the menu open, back only closes it; otherwise total is cleared and the activity
        // finishes.
        if(navigationMenu.isMenuOpen()){
            DebugLog.log("isShown",""+navigationMenu.isMenuOpen());
            navigationMenu.toggleMenu();
        }else {
            total=0;
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted so that it runs after setContentView below has added the layout to the content
        // frame.
        getWindow().getDecorView().post(this::applyWindowInsets);
        setStatusBarStyle(this, true);
        setContentView(R.layout.activity_car_details);
        getSupportActionBar().hide();
        userPrefs =new UserPrefs(getApplicationContext());
        imageView = (ImageView)findViewById(R.id.syringe_Icon_Click);
        navigationMenu =new NavigationMenu(getApplicationContext(),this);
        navigationMenu.initMenu();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigationMenu.showMenu();
            }
        });
        Intent intent = getIntent();
        // Missing extras default to 0 for both numbers.
        vehCode = intent.getIntExtra("veh_code",0);
        vehNo = intent.getIntExtra("veh_no",0)	;
        regId = intent.getStringExtra("reg_id");
        DebugLog.log("veh_code",""+vehCode);
        DebugLog.log("veh_no",""+vehNo);
        DebugLog.log("reg_id",regId);
        initViews();
    }
    @Override
    public void onGroupExpand(int i) {
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        // The expanded state is read before the list toggles the group, because returning false
        // lets the default expand or collapse run afterwards. So clicking an open group shows
        // NotesLayout, and clicking a closed one hides it.
        if (expandableListView.isGroupExpanded(i)) {
            NotesLayout.setVisibility(View.VISIBLE);
        } else {
            NotesLayout.setVisibility(View.GONE);
        }
        return false;
    }
}
