// Replacement of the city portal's trade-licence operations (…/publish/api/lic/…): districts, licence
// renewal records and violation tickets from seed data, filtered by the request; the licences users add
// to their profile are kept in server.saved("lics", user), up to the user's MaxLicNum.
package com.lorvinex.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.UUID;

public class LicApi {
    private final CityServer server;
    private final JSONArray districts = CityServer.seed("lic_districts.json");
    private final JSONArray licences = CityServer.seed("licences.json");
    private final JSONArray violations = CityServer.seed("lic_violations.json");

    public LicApi(CityServer server) throws JSONException {
        this.server = server;
        server.api("lic/GetDistricts", request -> CityServer.reply(districts, 1, ""));
        server.api("lic/LicInfo", request -> found(of(licences, request), "لا يوجد رخصة بهذا الرقم"));
        server.api("Lic/SelectLicDetails", request -> found(of(violations, request), "لا يوجد مخالفات على هذه الرخصة"));
        server.api("Lic/InsertLicUser", this::insert);
    }

    /** The rows of a licence: those of the request's district and licence number. */
    private static JSONArray of(JSONArray rows, JSONObject request) throws JSONException {
        JSONArray found = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (row.optString("DISTRICT_NUM").equals(request.optString("DISTRICT_NUM"))
                    && row.optString("LIC_NUM").equals(request.optString("LIC_NUM"))) {
                found.put(row);
            }
        }
        return found;
    }

    private static JSONArray found(JSONArray rows, String none) throws JSONException {
        return rows.length() > 0 ? CityServer.reply(rows, 1, "") : CityServer.reply(rows, 0, none);
    }

    private JSONArray insert(JSONObject request) throws JSONException {
        JSONObject user = server.userByGuid(request.optString("USERGUIDID"));
        if (user == null) {
            return CityServer.reply(new JSONArray(), 0, "يرجى تسجيل الدخول");
        }
        List<JSONObject> lics = server.saved("lics", user);
        if (of(licences, request).length() == 0) {
            return CityServer.reply(new JSONArray(), 0, "لا يوجد رخصة بهذا الرقم");
        }
        if (lics.size() >= user.getInt("MaxLicNum")) {
            return CityServer.reply(new JSONArray(), 0, "لقد وصلت إلى الحد الأعلى لعدد الرخص");
        }
        lics.add(request.put("GUIDID", UUID.randomUUID().toString()));
        return CityServer.reply(new JSONArray(), 1, "تمت إضافة الرخصة بنجاح");
    }
}
