// Replacement of the city's complaint and e-service form services: the lookups the forms load,
// answered from the seed data in forms.json and filtered by the request, and the submissions (complaint,
// general service order, disease-free certificate, pest report), each kept here and answered with its number.
package com.lorvinex.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FormsApi {
    private final JSONObject seed = CityServer.seed("forms.json").getJSONObject(0);
    /** Every form submitted, as received, by operation ("shakaweeinsert", "orderapply", "diseaseinsert", "servicesvectorinsert"). */
    public final List<JSONObject> complaints = new ArrayList<>(), orders = new ArrayList<>(),
            certificates = new ArrayList<>(), reports = new ArrayList<>();

    public FormsApi(CityServer server) throws JSONException {
        server.api("shakawe/getdistricts", request -> ok(rows("districts", null, null, "communities")));
        server.api("shakawe/getcomp", request -> ok(rows("communities", "DISTRICT_NO", request.optString("DISTRICT_NUM"), "roads",
                match(seed.getJSONArray("districts"), "DISTRICT_NUM", request.optString("DISTRICT_NUM")))));
        server.api("shakawe/getroad", request -> ok(rows("roads", null, null, null, match(
                match(seed.getJSONArray("districts"), "DISTRICT_NUM", request.optString("DISTRICT_NO")),
                "communities", "COMMUNITY_NUMBER", request.optString("COMP_NO")))));
        server.api("shakawe/getmainsubjects", request -> ok(rows("subjects", null, null, "subs")));
        server.api("shakawe/getsubsubjects", request -> ok(rows("subs", null, null, null,
                match(seed.getJSONArray("subjects"), "MAJOR_SUBJECT_NO", request.optString("MAJOR_SUBJECT_NO")))));
        server.api("shakawe/publicservices", request -> ok(seed.getJSONArray("services")));
        server.api("publicservices/nationality", request -> ok(seed.getJSONArray("nationalities")));
        server.api("publicservices/diseasefreeinfo", request -> ok(seed.getJSONArray("certificates")));
        server.api("shakawe/lesion", request -> ok(seed.getJSONArray("lesions")));
        server.api("shakawe/getdistrictservice", request -> ok(rows("serviceDistricts", null, null, "subDistricts")));
        server.api("shakawe/getsubdistrictservice", request -> ok(rows("subDistricts", null, null, null,
                match(seed.getJSONArray("serviceDistricts"), "DIST_NUM", request.optString("DIST_NUM")))));
        server.api("shakawe/shakaweeinsert", request -> CityServer.reply(store(complaints, request),
                1, "تم استلام شكواكم بنجاح، رقم الشكوى"));
        server.api("shakawe/orderapply", request -> CityServer.reply(store(orders, request), 1, "تم استلام طلبكم بنجاح، رقم الطلب"));
        server.api("publicservices/diseaseinsert", this::certificate);
        server.api("shakawe/servicesvectorinsert", request -> CityServer.reply(new JSONArray(), 1,
                "تم استلام البلاغ بنجاح، رقم البلاغ " + store(reports, request)));
    }

    private static JSONArray ok(JSONArray rows) throws JSONException {
        return CityServer.reply(rows, 1, "");
    }

    /** The row of {@code rows} whose {@code key} is {@code value}, or an empty row. */
    private static JSONObject match(JSONArray rows, String key, String value) throws JSONException {
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).get(key).toString().equals(value)) {
                return rows.getJSONObject(i);
            }
        }
        return new JSONObject();
    }

    private static JSONObject match(JSONObject parent, String list, String key, String value) throws JSONException {
        return match(parent.optJSONArray(list) == null ? new JSONArray() : parent.getJSONArray(list), key, value);
    }

    /** The rows of {@code list} (in the seed, or in {@code parent}), copied without {@code hidden}, with {@code key} added. */
    private JSONArray rows(String list, String key, String value, String hidden, JSONObject... parent) throws JSONException {
        JSONArray rows = (parent.length > 0 ? parent[0] : seed).optJSONArray(list);
        JSONArray answer = new JSONArray();
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = new JSONObject(rows.getJSONObject(i).toString());
            row.remove(hidden == null ? "" : hidden);
            answer.put(key == null ? row : row.put(key, value));
        }
        return answer;
    }

    /** Keeps the request and answers its number: a running number after a base per form. */
    private static int store(List<JSONObject> kept, JSONObject request) {
        kept.add(request);
        return 1000 + kept.size();
    }

    /** Needs a known certificate type and nationality; answers the application number and the e-payment reference for its fee. */
    private JSONArray certificate(JSONObject request) throws JSONException {
        JSONObject type = match(seed.getJSONArray("certificates"), "CERT_TYPE_CODE", request.optString("CERT_TYPE_CODE"));
        if (!type.has("CERT_TYPE_CODE") || !match(seed.getJSONArray("nationalities"), "NAT_CODE", request.optString("NAT_CODE")).has("NAT_CODE")) {
            return CityServer.reply("", -1, "لا يمكن تقديم الطلب");
        }
        int number = store(certificates, request);
        JSONObject application = new JSONObject().put("App_No", number).put("EPAY", "9" + type.getString("CERT_TYPE_CODE") + number);
        return CityServer.reply(new JSONArray().put(application), 1, "تم تقديم الطلب بنجاح، رقم الطلب");
    }
}
