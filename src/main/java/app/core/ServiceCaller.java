package app.core;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import app.adapters.ProfileExpandableAdapter;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.lorvinex.AppController;
import com.lorvinex.R;
import com.lorvinex.activity.AddLandProfile_Activity;
import com.lorvinex.activity.AddLicnActivity;
import com.lorvinex.activity.LandChecksActivity;
import com.lorvinex.activity.LesionActivity;
import com.lorvinex.activity.LicDetailsActivity;
import com.lorvinex.activity.LicRenActivity;
import com.lorvinex.activity.NewsActivity;
import com.lorvinex.activity.NotificationActivity;
import com.lorvinex.activity.RealStateActivity;
import com.lorvinex.activity.RealStateDetails_Activity;
import com.lorvinex.activity.SignIn_Activity;
import com.lorvinex.activity.SplashScreen;
import com.lorvinex.activity.TrafficViolationsActivity;
import com.lorvinex.interfaces.OnAddListener;
import com.lorvinex.interfaces.OnRequestFinish;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Posts a request to one of the city's web services: the body is the AES-encrypted JSON text, the
 * answer is encrypted text holding {@code [data, {"Code", "Message", "SubMessage"}]}. Each named
 * method hands the decrypted answer to what its screen expects.
 */
public class ServiceCaller {

    /** System property naming the origin (e.g. http://127.0.0.1:8089) that every request of the app goes to. */
    public static final String SERVER_PROPERTY = "lorvinex.server";

    /**
     * Never changed after construction; every request of this caller goes to this url, passed
     * through route at send time.
     */
    String url;
    Activity activity;
    Context context;
    OnRequestFinish requestFinish;
    /**
     * Null when built with the four-argument constructor, so submitInsert, insertLicUser and
     * requestLicViolations need the five-argument one.
     */
    OnAddListener addListener;

    public ServiceCaller(String url, Activity activity, Context context, OnRequestFinish requestFinish) {
        this(url, activity, context, requestFinish, null);
    }

    public ServiceCaller(String url, Activity activity, Context context, OnRequestFinish requestFinish, OnAddListener addListener) {
        this.url = url;
        this.activity = activity;
        this.context = context;
        this.requestFinish = requestFinish;
        this.addListener = addListener;
    }

    /** The url with its origin replaced by the {@link #SERVER_PROPERTY} setting, path and query kept. */
    public static String route(String url) {
        // Read on every call, so changing the property redirects later requests without rebuilding
        // callers.
        String server = System.getProperty(SERVER_PROPERTY);
        int scheme = url.indexOf("://");
        // A url without "://", or any url while the property is unset or empty, is used as given.
        if (server == null || server.isEmpty() || scheme < 0) {
            return url;
        }
        // The search starts after "://" so the scheme's own slashes are not taken as the start of
        // the path.
        int path = url.indexOf('/', scheme + 3);
        // Trailing slashes of the setting are stripped so the joined url has exactly one slash
        // before the path; a url with nothing after the host gets "/".
        return server.replaceAll("/+$", "") + (path < 0 ? "/" : url.substring(path));
    }

    /**
     * Lets handlers parse JSON without their own try; send logs and drops what they throw.
     */
    interface Answer {
        void onAnswer(String result) throws Exception;
    }

    /** Sends the encrypted json; the decrypted answer goes to {@code answer}, a failed request to {@code failure}. */
    void send(String json, Answer answer, Runnable failure) {
        String body;
        try {
            // If encryption fails nothing is sent and neither answer nor failure runs.
            body = AppController.appHelper.encrypt(json);
        } catch (Exception e) {
            DebugLog.log("ServiceCaller", "" + e);
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST, route(url), response -> {
            String result = AppController.appHelper.decrypt(response);
            DebugLog.log("RESPONSE", url);
            try {
                // An exception here, such as a malformed or short answer, is only logged; failure
                // does not run for it.
                answer.onAnswer(result);
            } catch (Exception e) {
                DebugLog.log("ServiceCaller", "" + e);
            }
        }, error -> {
            DebugLog.log("ServiceCaller", "" + error);
            failure.run();
        }) {
            @Override
            public String getBodyContentType() {
                return "text/html";
            }

            @Override
            public byte[] getBody() {
                // The body is the encrypted text from above, sent as UTF-8 bytes.
                return body.getBytes(StandardCharsets.UTF_8);
            }
        };
        // 20 s timeout, one retry, backoff multiplier 1: Volley gives the retry 20 + 20 × 1 = 40
        // s, so failure can come about 60 s after sending.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1));
        AppController.getInstance().getRequestQueue().add(request);
    }

    void send(String json, Answer answer) {
        // The default failure is the connection-error toast.
        send(json, answer, () -> Toast.makeText(context, R.string.connection_error, Toast.LENGTH_LONG).show());
    }

    /** The status object of an answer: its second element. */
    static JSONObject status(String result) throws Exception {
        // Throws if the answer has fewer than two elements or its second element is not an object.
        return new JSONArray(result).getJSONObject(1);
    }

    public void splashLogin(String json) {
        // A failed request leads to SplashScreen.openHomeAfterDelay instead of the connection
        // toast.
        send(json, result -> SplashScreen.onLoginResponse(activity, context, result),
                () -> SplashScreen.openHomeAfterDelay(activity, context));
    }

    // --- account

    public void signIn(String json, boolean isFirstRequest) {
        send(json, result -> SignIn_Activity.handleLoginResponse(result, context, activity, isFirstRequest));
    }

    /** Hands the answer's Code and SubMessage to {@code requestFinish.codeBack}. */
    public void submitForm(String json) {
        // Passes SubMessage; the delete and licence-insert answers pass Message instead.
        send(json, result -> requestFinish.codeBack(status(result).getInt("Code"), status(result).getString("SubMessage")));
    }

    /**
     * signUp, changePass and both reset steps differ only in the url given to the constructor.
     */
    public void signUp(String json) {
        submitForm(json);
    }

    public void changePass(String json) {
        submitForm(json);
    }

    public void resetPassSecond(String json) {
        submitForm(json);
    }

    public void resetPassFirst(String json) {
        submitForm(json);
    }

    public void sendBareRequest() {
        // The tag "req" lets one callback tell this answer from the "email" lookup.
        send("{}", result -> requestFinish.callback(new JSONArray(result), "req"));
    }

    public void sendEmailLookup(String json) {
        send(json, result -> requestFinish.callback(new JSONArray(result), "email"));
    }

    // --- my profile

    public void loadDocument(String json) {
        send(json, result -> ProfileExpandableAdapter.handleRealStateResponse(new JSONArray(result)));
    }

    public void openDigitalDocument(String json) {
        send(json, result -> ProfileExpandableAdapter.handleLandResponse(result, context));
    }

    public void reqDeleteCar(String json) {
        // Passes Message, not SubMessage; the licence and real-estate deletes share this handling.
        send(json, result -> requestFinish.codeBack(status(result).getInt("Code"), status(result).getString("Message")));
    }

    public void reqDeleteLic(String json) {
        reqDeleteCar(json);
    }

    public void reqDeleteReal(String json) {
        reqDeleteCar(json);
    }

    // --- news and notifications

    /** The news web API is plain: a GET with its parameters in the url's query, answering a bare JSON array. */
    public void fetchNews(String json) {
        // The answer goes to showNews undecrypted, but the url still passes through route, and
        // timeout, retry and toast match send.
        AppController.getInstance().getRequestQueue().add(new StringRequest(Request.Method.GET, route(url),
                result -> NewsActivity.showNews(result, context),
                error -> Toast.makeText(context, R.string.connection_error, Toast.LENGTH_LONG).show())
                .setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1)));
    }

    public void fetchNotifications(String json) {
        send(json, result -> NotificationActivity.showNotifications(result, context));
    }

    // --- cars

    public void checkCarTickets(String json) {
        send(json, result -> TrafficViolationsActivity.parseResponse(result, context));
    }

    /** The answer goes to {@code callback} as parsed array and as raw text (CarsDetailsActivity reads the text). */
    public void sendAndUpdate(String json) {
        // A failed request reaches codeBack with code 0 and the connection-error text instead of a
        // toast.
        send(json, result -> requestFinish.callback(new JSONArray(result), result),
                () -> requestFinish.codeBack(0, context.getString(R.string.connection_error)));
    }

    public void checkCarTicketsAndNotes(String json) {
        sendAndUpdate(json);
    }

    /** Hands the answer's Code and SubMessage to {@code addListener.codeBack}. */
    public void submitInsert(String json) {
        // Needs addListener, so the caller must come from the five-argument constructor.
        send(json, result -> addListener.codeBack(status(result).getInt("Code"), status(result).getString("SubMessage")));
    }

    // --- licences

    public void requestAddLicDistricts() {
        send("{}", result -> AddLicnActivity.parseDistricts(result, context));
    }

    public void requestDistricts() {
        send("{}", result -> LicRenActivity.loadDistricts(result, context));
    }

    public void insertLicUser(String json) {
        send(json, result -> addListener.codeBack(status(result).getInt("Code"), status(result).getString("Message")));
    }

    public void openLicenseDetails(String json) {
        send(json, result -> LicDetailsActivity.parseLicenseDetails(result, context));
    }

    public void requestLicInfo(String json) {
        send(json, result -> LicRenActivity.loadLicenses(result, context));
    }

    public void requestLicViolations(String json) {
        // The list is parsed before codeBack, so the screen has the violations when the code
        // arrives.
        send(json, result -> {
            LicDetailsActivity.parseViolations(result, context);
            addListener.codeBack(status(result).getInt("Code"), status(result).getString("Message"));
        });
    }

    public void requestLicDetails(String json) {
        send(json, result -> LicRenActivity.loadViolations(result, context));
    }

    // --- land and real estate

    public void openAddLandProfileList() {
        send("{}", result -> AddLandProfile_Activity.loadDistricts(result, context));
    }

    public void requestVillages(String json) {
        send(json, result -> AddLandProfile_Activity.loadVillages(result, context));
    }

    public void requestBasins(String json) {
        send(json, result -> AddLandProfile_Activity.loadBasins(result, context));
    }

    public void requestSubBasins(String json) {
        send(json, result -> AddLandProfile_Activity.loadSubBasins(result, context));
    }

    public void insertPiece(String json) {
        submitInsert(json);
    }

    public void insertRealStateUser(String json) {
        submitInsert(json);
    }

    public void openLandChecksList() {
        send("{}", result -> LandChecksActivity.loadDistricts(result, context));
    }

    public void requestLandCheckVillages(String json) {
        send(json, result -> LandChecksActivity.loadVillages(result, context));
    }

    public void requestLandCheckBasins(String json) {
        send(json, result -> LandChecksActivity.loadBasins(result, context));
    }

    public void requestLandCheckSubBasins(String json) {
        send(json, result -> LandChecksActivity.loadSubBasins(result, context));
    }

    public void openLandCheckDetails(String json) {
        send(json, result -> LandChecksActivity.showDetails(result, context));
    }

    public void requestRealStateVillages() {
        send("{}", result -> RealStateActivity.loadVillages(result, context));
    }

    public void requestRealStateBasins(String json) {
        send(json, result -> RealStateActivity.loadBasins(result, context));
    }

    public void requestRealStateSubBasins(String json) {
        send(json, result -> RealStateActivity.loadSubBasins(result, context));
    }

    public void loadRealStates(String json) {
        send(json, result -> RealStateActivity.showSearchResults(new JSONArray(result)));
    }

    public void openRealEstateDetails(String json) {
        send(json, result -> RealStateDetails_Activity.showDetails(new JSONArray(result)));
    }

    public void sendAndRelay(String json) {
        // Passes the url as the second argument so one callback can tell which service answered.
        send(json, result -> requestFinish.callback(new JSONArray(result), url));
    }

    /** Land/CheckPerson (the person's FullName, or the refusal) and the Lesion form's Tax/GetSubBasin list. */
    public void sendEncrypted(String json) {
        send(json, result -> {
            // Matched case-insensitively on the url's end; this answer goes to the Lesion form
            // whatever its Code.
            if (url.toLowerCase().endsWith("/getsubbasin")) {
                LesionActivity.loadSubBasins(result, context);
            } else if (status(result).getInt("Code") == 1) {
                // With Code 1 the name is read from data[1]: for [[x, {"FullName": "N"}], {"Code":
                // 1}] the callback gets (1, "N").
                requestFinish.codeBack(1, new JSONArray(result).getJSONArray(0).getJSONObject(1).getString("FullName"));
            } else {
                requestFinish.codeBack(status(result).getInt("Code"), status(result).getString("SubMessage"));
            }
        });
    }

    // --- complaints and e-service forms

    public void requestLesionTypes() {
        send("{}", result -> LesionActivity.loadLesionTypes(result, context));
    }

    public void requestLesionDistricts() {
        send("{}", result -> LesionActivity.loadDistricts(result, context));
    }

    public void requestLesionVillages(String json) {
        send(json, result -> LesionActivity.loadVillages(result, context));
    }

    public void requestLesionSubDistricts(String json) {
        send(json, result -> LesionActivity.loadSubDistricts(result, context));
    }

    public void requestLesionBasins(String json) {
        send(json, result -> LesionActivity.loadBasins(result, context));
    }

    public void requestWithCodeCheck(String json) {
        submitForm(json);
    }
}
