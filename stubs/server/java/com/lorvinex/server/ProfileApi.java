// Replacement of the city's "my profile" services: the cars, licences, land plots and real estate a user
// saved (CityServer.saved, stored as their insert requests by the add screens' Insert* operations), listed in the
// rows My profile reads, and deleted.
package com.lorvinex.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public class ProfileApi {
    private final CityServer server;

    public ProfileApi(CityServer server) {
        this.server = server;
        server.api("cars/selectcars", r -> list("cars", server.userById(r.optInt("UserID"))));
        server.api("lic/selectuserlic", r -> list("lics", server.userByGuid(r.optString("USERGUIDID"))));
        server.api("tax/selectpiece", r -> list("lands", server.userByGuid(r.optString("USERGUIDID"))));
        server.api("land/selectusernat", r -> list("reals", server.userByGuid(r.optString("USERGUIDID"))));
        server.api("cars/deletecars", r -> delete("cars", server.userById(r.optInt("UserID")), "CuID", r.optString("CuID")));
        server.api("lic/deletelic", r -> delete("lics", server.userByGuid(r.optString("UserGuidID")), "GUIDID", r.optString("GUIDID")));
        server.api("tax/deletepiece", r -> delete("lands", server.userByGuid(r.optString("UserGuidID")), "GUIDID", r.optString("GUIDID")));
        server.api("land/deletenat", r -> delete("reals", server.userByGuid(r.optString("UserGuidID")), "GuidID", r.optString("GUIDID")));
    }

    /** The user's saved items as stored, plus the names the profile reads where the insert request names them otherwise. */
    private JSONArray list(String kind, JSONObject user) throws Exception {
        JSONArray rows = new JSONArray();
        for (JSONObject item : server.saved(kind, user)) {
            JSONObject row = new JSONObject(item.toString());
            if (kind.equals("cars")) {
                row.put("veh_code", item.get("p_veh_code")).put("VEH_NO", item.get("p_veh_no"));
            } else if (kind.equals("reals")) {
                row.put("Owner", item.get("FullName"));
            }
            rows.put(row);
        }
        return CityServer.reply(rows, 1, "");
    }

    /** Removes the user's item whose {@code idName} is {@code id}. */
    private JSONArray delete(String kind, JSONObject user, String idName, String id) throws Exception {
        List<JSONObject> items = server.saved(kind, user);
        if (!items.removeIf(item -> String.valueOf(item.opt(idName)).equals(id))) {
            return CityServer.reply(new JSONArray(), -1, "العنصر غير موجود في ملفك");
        }
        return CityServer.reply(new JSONArray(), 1, "تم الحذف من ملفك بنجاح");
    }
}
