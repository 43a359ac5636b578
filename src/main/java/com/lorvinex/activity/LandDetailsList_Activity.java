/*
 * Shows a list of land records passed in by the launching intent, sums their remaining amounts
 * into a static total, and lets a logged-in user save an owner name for the plot when the "from"
 * extra is empty and the list has entries. onCreate reads the intent extras into static location
 * numbers and the tax key, binds the list adapter and wires the save button. The save button
 * serializes an AddLandCheck body with Gson and hands it to the ServiceCaller. codeBack, from
 * OnAddListener, shows an info dialog for status 1 and a notice dialog for any other status. total
 * and taxKey are public static, so they outlive this activity; total is set to zero in onCreate
 * and again on back.
 */
package com.lorvinex.activity;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.adapters.LandListAdapter;

import app.core.DebugLog;
import app.core.NavigationMenu;
import app.core.ServiceCaller;
import app.core.UserPrefs;

import app.dialog.InfoDialog;
import app.dialog.NoticeDialog;

import com.lorvinex.interfaces.OnAddListener;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvinex.R;
import com.lorvinex.bean.LandChecksBean;
import com.google.gson.Gson;

import java.util.ArrayList;

public class LandDetailsList_Activity extends AppCompatActivity implements OnAddListener {

    CheckBox ownerCheckBox;
    RelativeLayout ownerLayout;
    UserPrefs userSession;
    EditText ownerInput;
    Button saveButton;
    NavigationMenu sideMenu;
    LandListAdapter adapter;
    /**
     * Raw list from the "arrayList" extra; each entry is cast to LandChecksBean.DetailsBean where
     * it is used, so any other element type fails with a ClassCastException.
     */
    ArrayList items;
    ListView listView;
    /**
     * Sum of REMAINING_AMOUNT over all items, rebuilt from zero in onCreate so a reopened screen
     * does not add onto the previous list's sum.
     */
    public static double total;
    ImageView menuButton;
    ServiceCaller apiRequest;
    LinearLayout formLayout;
    /**
     * Location numbers copied from int extras (a missing key gives 0 under Bundle.getInt); static,
     * so they keep the values of the last screen opened, and the save button reads them when it
     * builds the request.
     */
    static int districtNum;
    static int villageNum;
    static int basinNum;
    static int subBasinNum;
    static int plotNum;
    String fromScreen;
    /**
     * TAX_KEY of the first item as text; it is not assigned when the list is empty, so it then
     * keeps whatever value it last held.
     */
    public static String taxKey;
    /**
     * Paints the status bar area white and picks light or dark icons. Up to API 34 the window's
     * status bar color is set directly; on newer versions the color goes on the decor view
     * background, which shows through under edge-to-edge.
     */
    public static void configureStatusBar(Activity activity, boolean lightStatusBar) {

        final int bg = androidx.core.content.ContextCompat.getColor(activity, R.color.white);
        final Window w = activity.getWindow();
        final View decor = w.getDecorView();

        if (isLegacyApi()) {
            // ====== Legacy API (≤ 34)
            WindowCompat.getInsetsController(w, decor).setAppearanceLightStatusBars(lightStatusBar);          // (dark / light icons)
            w.setStatusBarColor(bg);                // (legacy)
        } else {
            // ====== Modern API (≥ 35): EdgeToEdge API
            WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(w, decor);
            controller.setAppearanceLightStatusBars(lightStatusBar);               // (dark / light icons)

            // Status bar color is drawn by the decor view under edge-to-edge
            decor.setBackgroundColor(bg);
            // The controller is checked for null before use; the hide and show calls run back to
            // back, so the status bar ends up visible.
            WindowInsetsController insetsController = w.getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars());
                insetsController.show(WindowInsets.Type.statusBars());
            }
        }
    }
    private static boolean isLegacyApi() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE; // Android 14 and below
    }
    /**
     * Makes the first child of the content frame fit system windows and asks for insets again, so
     * the layout is padded clear of the status bar; with no child yet it does nothing.
     */
    private void applyContentOffset() {
        ViewGroup root = findViewById(android.R.id.content);
        if (root.getChildCount() > 0) {
            View content = root.getChildAt(0);
            content.setFitsSystemWindows(true);
            content.requestApplyInsets();
        }
    }
    /**
     * Status 1 shows the message in an InfoDialog and any other status shows it in a NoticeDialog;
     * the dismiss listeners are empty, so closing a dialog triggers nothing further.
     */
    @Override
    public void codeBack(int responseStat, String message) {
        if (responseStat != 1) {
            NoticeDialog noticeDialog = new NoticeDialog(this, LandDetailsList_Activity.this);
            noticeDialog.setMessage(message);
            noticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
            // show() can throw when the activity can no longer host a window, so the failure is
            // logged instead of crashing the screen.
            try {
                noticeDialog.show();

            } catch (Exception ex) {
                DebugLog.log("ERROR_THREAD", "" + ex);
            }
        } else {
            InfoDialog infoDialog = new InfoDialog(this, LandDetailsList_Activity.this);
            infoDialog.setMessage(message);
            infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {

                }
            });
            try {
                infoDialog.show();

            } catch (Exception e) {
                DebugLog.log("ERROR_THREAD", "" + e);
            }
        }

    }
    /**
     * A first back press only closes an open side menu; otherwise the shared total is cleared and
     * the activity finishes without calling super.
     */
    @Override
    public void onBackPressed() {
        if (sideMenu.isMenuOpen()) {
            // Close the menu on back press
            DebugLog.log("isShown", "" + sideMenu.isMenuOpen());
            sideMenu.toggleMenu();
        } else {
            total=0;
            finish();


        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted to the decor view so it runs after setContentView below has attached the layout
        // that applyContentOffset looks for.
        getWindow().getDecorView().post(() -> applyContentOffset());
        configureStatusBar(LandDetailsList_Activity.this,true);
        setContentView(R.layout.activity_landdetails_list_);
        getSupportActionBar().hide();
        menuButton = findViewById(R.id.menu_image);
        // sideMenu has to exist before any back press, because onBackPressed reads it without a
        // null check.
        sideMenu = new NavigationMenu(getApplicationContext(), LandDetailsList_Activity.this);
        sideMenu.initMenu();
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sideMenu.showMenu();
            }
        });
        userSession = new UserPrefs(getApplicationContext());
        formLayout = findViewById(R.id.formLayout);

        apiRequest = new ServiceCaller("https://portal.example/publish/api/Tax/InsertPieceInfo", this, getApplicationContext(), null, this);
        // The intent must carry extras holding a serializable list under "arrayList"; getExtras()
        // is dereferenced directly here and for every key below.
        items = (ArrayList) getIntent().getExtras().getSerializable("arrayList");
        total=0;
        // For example, two items with remaining amounts 12.5 and 7.5 give total 20.0, and taxKey
        // comes from the first item.
        if(items.size()>0) {
            for (int i = 0; i < items.size(); i++) {
                LandChecksBean.DetailsBean object = ((LandChecksBean.DetailsBean) items.get(i));
                total += object.getREMAINING_AMOUNT();
            }
            taxKey=""+((LandChecksBean.DetailsBean) items.get(0)).getTAX_KEY();
        }
        DebugLog.log("SUM ",""+total);
        districtNum=getIntent().getExtras().getInt("distrect");
        villageNum=getIntent().getExtras().getInt("village");
        basinNum=getIntent().getExtras().getInt("basin");
        subBasinNum=getIntent().getExtras().getInt("sub_basin");
        plotNum=getIntent().getExtras().getInt("plot");
        // fromScreen is compared with "" further down, so the "from" extra has to be present and
        // non-null.
        fromScreen=getIntent().getExtras().getString("from");
        DebugLog.log("Size", "" + items.size());
        listView = findViewById(R.id.listview);
        ownerInput = findViewById(R.id.owner);

        adapter = new LandListAdapter(items, getApplicationContext());
        listView.setAdapter(adapter);
        saveButton = findViewById(R.id.save);
        ownerLayout = findViewById(R.id.ownerLayout);
        ownerCheckBox = findViewById(R.id.saveOwner);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty owner name only shows a toast; no request is sent.
                if (ownerInput.getText().toString().equals(""))
                    Toast.makeText(getApplicationContext(), "يرجى ادخال اسم المالك", Toast.LENGTH_LONG).show();
                else {
                    // The body combines the location numbers from the extras, the user GUID from
                    // prefs and the typed owner name.
                    LandChecksBean.AddLandCheck addBody = new LandChecksBean.AddLandCheck();
                    addBody.setDISTRICT_NUM(districtNum );
                    addBody.setVILLAGE_NUM(villageNum );
                    addBody.setBASIN_NUMBER(basinNum);
                    addBody.setSUB_BASIN_NUMBER(subBasinNum);
                    addBody.setPLOT_NUM(plotNum);
                    addBody.setUSERGUIDID("" + userSession.getGuid());
                    addBody.setOWNER(ownerInput.getText().toString());
                    Gson gson = new Gson();
                    String json = gson.toJson(addBody);
                    apiRequest.insertPiece(json);
                }
            }
        });
        // The owner section is offered only when "from" is empty, the list is non-empty and the
        // user is logged in; in any other case these views keep the visibility set by the layout.
        if(fromScreen.equals(""))
        {
            if (items.size() != 0 ) {
                if (userSession.isLoggedIn()) {
                    ownerLayout.setVisibility(View.VISIBLE);
                    ownerCheckBox.setVisibility(View.VISIBLE);
                    // The checkbox shows or hides the form and the save button together, so saving
                    // is possible only while it is checked.
                    ownerCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                            if (b) {

                                formLayout.setVisibility(View.VISIBLE);
                                saveButton.setVisibility(View.VISIBLE);
                            } else {
                                formLayout.setVisibility(View.GONE);
                                saveButton.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        }

    }
}
