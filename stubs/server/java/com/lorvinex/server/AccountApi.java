// Replacement of the city's account service (Account/* and Users/* operations) on CityServer's users:
// signs in, activates accounts with an SMS code, creates and deletes accounts, resets and changes passwords.
package com.lorvinex.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class AccountApi {

    private static final String[] USER_FIELDS = {"ID", "CountryID", "FirstName", "LastName", "Email", "Tel", "GuidID",
            "MaxCarNum", "MaxLicNum", "MaxRealNum", "MaxTaxNum"};

    private final CityServer server;
    private final Random random = new Random();
    /** Codes sent and not used yet: "activate/GuidID" and "reset/GuidID". */
    private final Map<String, String> codes = new HashMap<>();

    public AccountApi(CityServer server) {
        this.server = server;
        server.api("account/login", this::logIn);
        server.api("account/smsactivation", this::activate);
        server.api("account/prenew", request -> CityServer.reply(new JSONArray().put(CityServer.seed("countries.json"))
                .put(CityServer.seed("banks.json")).put(CityServer.seed("jobs.json")), 1, ""));
        server.api("account/checkemail", request -> find("Email", request.getString("Email")) == null
                ? CityServer.reply("", 1, "") : CityServer.reply("", -1, "البريد الإلكتروني مسجل مسبقاً"));
        server.api("account/newaccount", this::newAccount);
        server.api("account/deleteaccount", this::deleteAccount);
        server.api("users/getpassword", this::getPassword);
        server.api("users/changeforgetpassword", this::changeForgetPassword);
        server.api("users/changepassword", this::changePassword);
    }

    /** The user whose field equals the value (e-mail and user name ignoring case). */
    private JSONObject find(String field, String value) {
        for (JSONObject user : server.users) {
            if (user.optString(field).equalsIgnoreCase(value.trim())) {
                return user;
            }
        }
        return null;
    }

    /** Sign-in names: the user name or the national id. */
    private JSONObject byLogin(String name) {
        JSONObject user = find("UserName", name);
        return user != null ? user : find("NatID", name);
    }

    private String sendCode(String kind, JSONObject user, String to) throws Exception {
        String code = String.format("%05d", random.nextInt(100000));
        codes.put(kind + "/" + user.getString("GuidID"), code);
        server.message(to, "رمز التحقق " + code);
        return code;
    }

    private JSONArray logIn(JSONObject request) throws Exception {
        JSONObject user = byLogin(request.optString("UserName"));
        if (user == null || !user.getString("Password").equals(request.optString("Password"))) {
            return CityServer.reply(new JSONObject(), -1, "اسم المستخدم أو كلمة المرور غير صحيحة");
        }
        JSONObject data = new JSONObject(user, USER_FIELDS);
        if (!user.optBoolean("Activated")) {
            sendCode("activate", user, user.getString("Tel"));
            return CityServer.reply(data, -66, "الحساب غير مفعل، تم إرسال رمز التفعيل إلى هاتفك");
        }
        user.put("DeviceToken", request.optString("DeviceToken"));
        return CityServer.reply(data, 1, "");
    }

    private JSONArray activate(JSONObject request) throws Exception {
        String key = "activate/" + request.optString("GuidID");
        if (!request.optString("RandomNumber").equals(codes.get(key))) {
            return CityServer.reply("", -1, "رمز التفعيل غير صحيح");
        }
        codes.remove(key);
        server.userByGuid(request.getString("GuidID")).put("Activated", true);
        return CityServer.reply("", 1, "تم تفعيل الحساب");
    }

    private JSONArray newAccount(JSONObject request) throws Exception {
        if (request.optString("NatID").isEmpty() || request.optString("NationalCode").isEmpty()) {
            return CityServer.reply("", -1, "يرجى إدخال بيانات الهوية");
        }
        if (find("NatID", request.getString("NatID")) != null || find("Email", request.getString("Email")) != null) {
            return CityServer.reply("", -1, "الحساب مسجل مسبقاً");
        }
        int id = 0;
        for (JSONObject user : server.users) {
            id = Math.max(id, user.getInt("ID"));
        }
        JSONObject user = new JSONObject(request.toString()).put("ID", id + 1).put("GuidID", UUID.randomUUID().toString())
                .put("UserName", request.getString("NatID")).put("Password", request.getString("Pass1"))
                .put("FirstName", "").put("LastName", "").put("Activated", false)
                .put("MaxCarNum", 3).put("MaxLicNum", 2).put("MaxRealNum", 2).put("MaxTaxNum", 2);
        server.users.add(user);
        return CityServer.reply("", 1, "تم إنشاء الحساب");
    }

    private JSONArray deleteAccount(JSONObject request) throws Exception {
        JSONObject user = find("NatID", request.optString("NatID"));
        if (user == null || !user.optString("NationalCode").equals(request.optString("NationalCode"))) {
            return CityServer.reply("", -1, "لا يوجد حساب بهذه البيانات");
        }
        server.users.remove(user);
        return CityServer.reply("", 1, "تم حذف الحساب");
    }

    /** Type "1": Text is the e-mail, the code goes there; "2": Text is the user name, the code goes by SMS. */
    private JSONObject resetUser(JSONObject request) {
        boolean byEmail = request.optString("Type").equals("1");
        return byEmail ? find("Email", request.optString("Text")) : byLogin(request.optString("Text"));
    }

    private JSONArray getPassword(JSONObject request) throws Exception {
        JSONObject user = resetUser(request);
        if (user == null) {
            return CityServer.reply("", -1, "لا يوجد حساب بهذه البيانات");
        }
        String to = user.getString(request.optString("Type").equals("1") ? "Email" : "Tel");
        sendCode("reset", user, to);
        return CityServer.reply("", 1, "تم إرسال رمز التحقق");
    }

    private JSONArray changeForgetPassword(JSONObject request) throws Exception {
        JSONObject user = resetUser(request);
        if (user == null || !request.optString("RandomNumber").equals(codes.remove("reset/" + user.getString("GuidID")))) {
            return CityServer.reply("", -1, "رمز التحقق غير صحيح");
        }
        user.put("Password", request.getString("NewPassword"));
        return CityServer.reply("", 1, "تم تغيير كلمة المرور بنجاح");
    }

    private JSONArray changePassword(JSONObject request) throws Exception {
        JSONObject user = server.userByGuid(request.optString("GuidID"));
        if (user == null || !user.getString("Password").equals(request.optString("Password"))) {
            return CityServer.reply("", -1, "كلمة المرور القديمة غير صحيحة");
        }
        user.put("Password", request.getString("NewPassword"));
        return CityServer.reply("", 1, "تم تغيير كلمة المرور بنجاح");
    }
}
