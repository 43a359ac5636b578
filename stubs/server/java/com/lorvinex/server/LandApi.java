// Replacement of the city's land-tax and real-estate services: the district → village → basin →
// sub-basin tree (tax_places.json), the tax lines of plots (land_tax.json), the civil registry (persons.json)
// and the property units with their fees (real_estate.json); plots and owners users save to their profile
// are kept in CityServer.saved("lands") and saved("reals").
package com.lorvinex.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class LandApi {
    private static final String[] UNIT_KEYS = {"MUN_NU", "VILLAGE_NU", "BASIN_NU", "SUBBASIN_NU", "SHEET_NU", "PLOT_NU", "BUILD_NU", "FLOOR_NU", "FLAT_NU"};
    private static final String[] PIECE_KEYS = {"MUN_NUM", "VILLAGE_NUM", "BASIN_NUMBER", "SUB_BASIN_NUMBER", "SHEET_NUM", "PLOT_NUM", "BUILD_NUM", "FLOOR_NUM", "FLAT_NUM"};
    private final CityServer server;
    private final JSONArray places = CityServer.seed("tax_places.json");
    private final JSONArray taxLines = CityServer.seed("land_tax.json");
    private final JSONArray persons = CityServer.seed("persons.json");
    private final JSONArray units = CityServer.seed("real_estate.json");

    public LandApi(CityServer server) throws JSONException {
        this.server = server;
        server.api("tax/getdistricts", request -> list(places, "villages"));
        server.api("tax/getvillage", request -> list(children(places, "DISTRICT_NUM", request, "DISTRICT_NUM", "villages"), "basins"));
        CityServer.Api basins = request -> list(basins(request), "subBasins");
        CityServer.Api subBasins = request -> list(children(basins(request), "Basin_NUM", request, "BASIN_NUMBER", "subBasins"), "");
        server.api("tax/getbasin", basins);
        server.api("tax/getsubbasin", subBasins);
        server.api("land/getvillagetaxofland", request -> list(villages(), "basins"));
        server.api("land/getbasintaxofland", basins);
        server.api("land/getsubbasintaxofland", subBasins);
        server.api("tax/selectpiecedetails", this::pieceDetails);
        server.api("tax/insertpieceinfo", this::insertPiece);
        server.api("land/checkperson", this::checkPerson);
        server.api("land/selectland", this::selectLand);
        server.api("land/searchwithnat", request -> unitsReply(matching(units, request, "NatNu", "NatNu"), UNIT_KEYS));
        server.api("land/selectpiecetaxofland", this::selectPiece);
        server.api("land/selectlanddetails", this::landDetails);
        server.api("land/insertuser", this::insertUser);
    }

    /** The rows with {@code nested} left out, as the lists of the spinners. */
    private static JSONArray list(JSONArray rows, String nested) throws Exception {
        JSONArray data = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = new JSONObject(rows.getJSONObject(i).toString());
            row.remove(nested);
            data.put(row);
        }
        return CityServer.reply(data, 1, "");
    }

    /** The {@code nested} rows of the entries whose {@code key} equals the request's {@code requestKey}. */
    private static JSONArray children(JSONArray rows, String key, JSONObject request, String requestKey, String nested) throws Exception {
        JSONArray children = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).get(key).toString().equals(request.opt(requestKey) + "")) {
                JSONArray nestedRows = rows.getJSONObject(i).getJSONArray(nested);
                for (int k = 0; k < nestedRows.length(); k++) {
                    children.put(nestedRows.get(k));
                }
            }
        }
        return children;
    }

    private JSONArray villages() throws Exception {
        JSONArray villages = new JSONArray();
        for (int i = 0; i < places.length(); i++) {
            JSONArray rows = places.getJSONObject(i).getJSONArray("villages");
            for (int k = 0; k < rows.length(); k++) {
                villages.put(rows.get(k));
            }
        }
        return villages;
    }

    /** The basins of the request's VILLAGE_NUM (village numbers are unique across districts). */
    private JSONArray basins(JSONObject request) throws Exception {
        return children(villages(), "VILLAGE_NUM", request, "VILLAGE_NUM", "basins");
    }

    /** The rows whose {@code key} equals the request's {@code requestKey} (compared as text). */
    private static JSONArray matching(JSONArray rows, JSONObject request, String key, String requestKey) throws Exception {
        JSONArray found = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).opt(key).toString().equals(request.opt(requestKey) + "")) {
                found.put(rows.getJSONObject(i));
            }
        }
        return found;
    }

    /** The tax lines of the request's plot. */
    private JSONArray lines(JSONObject request) throws Exception {
        JSONArray found = taxLines;
        for (String key : new String[] {"DISTRICT_NUM", "VILLAGE_NUM", "BASIN_NUMBER", "SUB_BASIN_NUMBER", "PLOT_NUM"}) {
            found = matching(found, request, key, key);
        }
        return found;
    }

    private JSONArray pieceDetails(JSONObject request) throws Exception {
        JSONArray lines = lines(request);
        return lines.length() == 0 ? CityServer.reply(lines, -1, "لا يوجد بيانات لهذه القطعة") : CityServer.reply(lines, 1, "");
    }

    /** Saves the plot to the user's profile with its TAX_KEY and a GUIDID the delete uses. */
    private JSONArray insertPiece(JSONObject request) throws Exception {
        JSONObject user = server.userByGuid(request.optString("USERGUIDID"));
        JSONArray lines = lines(request);
        if (user == null || lines.length() == 0) {
            return CityServer.reply(new JSONArray(), -1, "لا يوجد بيانات لهذه القطعة");
        }
        List<JSONObject> lands = server.saved("lands", user);
        for (JSONObject land : lands) {
            if (lines(land).toString().equals(lines.toString())) {
                return CityServer.reply(new JSONArray(), 0, "القطعة مضافة مسبقاً إلى ملفك");
            }
        }
        if (lands.size() >= user.getInt("MaxTaxNum")) {
            return CityServer.reply(new JSONArray(), -1, "لا يمكن إضافة أكثر من " + user.getInt("MaxTaxNum") + " قطع");
        }
        lands.add(request.put("TAX_KEY", lines.getJSONObject(0).getInt("TAX_KEY")).put("GUIDID", UUID.randomUUID().toString()));
        return CityServer.reply(new JSONArray(), 1, "تمت إضافة القطعة إلى ملفك");
    }

    /** The registered person of the request's national no. and card id (NatNU or NatNu), or null. */
    private JSONObject person(JSONObject request) throws Exception {
        String natNo = request.has("NatNU") ? request.getString("NatNU") : request.optString("NatNu");
        for (int i = 0; i < persons.length(); i++) {
            JSONObject person = persons.getJSONObject(i);
            if (person.getString("NatNU").equals(natNo) && person.getString("CardID").equals(request.optString("CardID"))) {
                return person;
            }
        }
        return null;
    }

    private JSONArray checkPerson(JSONObject request) throws Exception {
        JSONObject person = person(request);
        if (person == null) {
            return CityServer.reply(new JSONArray(), -1, "الرقم الوطني أو رقم الهوية غير صحيح");
        }
        return CityServer.reply(new JSONArray().put(request).put(person), 1, "");
    }

    /** The units of the listed rows, with only the given keys (the search results' shape). */
    private static JSONArray unitsReply(JSONArray found, String[] keys) throws Exception {
        if (found.length() == 0) {
            return CityServer.reply(found, -1, "لا يوجد أملاك مطابقة");
        }
        JSONArray data = new JSONArray();
        for (int i = 0; i < found.length(); i++) {
            JSONObject row = new JSONObject();
            for (int k = 0; k < UNIT_KEYS.length; k++) {
                row.put(keys[k], found.getJSONObject(i).get(UNIT_KEYS[k]));
            }
            data.put(keys == UNIT_KEYS ? row.put("NatNu", found.getJSONObject(i).get("NatNu"))
                    .put("x_unid", found.getJSONObject(i).get("x_unid")).put("StatusCode", found.getJSONObject(i).get("StatusCode")) : row);
        }
        return CityServer.reply(data, 1, "");
    }

    private JSONArray selectLand(JSONObject request) throws Exception {
        JSONObject person = person(request);
        if (person == null) {
            return CityServer.reply(new JSONArray(), -1, "الرقم الوطني أو رقم الهوية غير صحيح");
        }
        return unitsReply(matching(units, person, "NatNu", "NatNU"), UNIT_KEYS);
    }

    /** Units by location: village, basin, sub-basin and plot, and building, floor and flat when given. */
    private JSONArray selectPiece(JSONObject request) throws Exception {
        JSONArray found = units;
        for (int k = 1; k < UNIT_KEYS.length; k++) {
            if (k != 4 && !request.optString(PIECE_KEYS[k]).trim().isEmpty()) {
                found = matching(found, request, UNIT_KEYS[k], PIECE_KEYS[k]);
            }
        }
        return unitsReply(found, PIECE_KEYS);
    }

    /** The fees of one unit, with their total due (current and previous fees and penalty, less the discount). */
    private JSONArray landDetails(JSONObject request) throws Exception {
        JSONArray found = units;
        for (String key : UNIT_KEYS) {
            found = matching(found, request, key, key);
        }
        if (found.length() == 0 || !found.getJSONObject(0).has("Msg")) {
            return CityServer.reply(new JSONArray(), -1, "لا يوجد بيانات لهذا العقار");
        }
        JSONObject unit = new JSONObject(found.getJSONObject(0).toString());
        double sum = unit.getDouble("xcurr_BLD_amt") + unit.getDouble("xtot_prv_bld_amt") + unit.getDouble("xcurr_edu_amt")
                + unit.getDouble("xtot_prv_edu_amt") + unit.getDouble("xCURR_SWG_AMT") + unit.getDouble("xPRV_swg_AMT")
                + unit.getDouble("Xpen_BLD_AMT") - unit.getDouble("xdiscount_amt");
        return CityServer.reply(new JSONArray().put(unit.put("Sum", String.format(Locale.ROOT, "%.3f", sum))), 1, "");
    }

    /** Saves the registered person to the user's profile, with a GuidID the delete uses. */
    private JSONArray insertUser(JSONObject request) throws Exception {
        JSONObject user = server.userByGuid(request.optString("UserGuidID"));
        JSONObject person = person(request);
        if (user == null || person == null) {
            return CityServer.reply(new JSONArray(), -1, "الرقم الوطني أو رقم الهوية غير صحيح");
        }
        List<JSONObject> reals = server.saved("reals", user);
        for (JSONObject real : reals) {
            if (real.getString("NatNu").equals(request.getString("NatNu"))) {
                return CityServer.reply(new JSONArray(), 0, "المالك مضاف مسبقاً إلى ملفك");
            }
        }
        if (reals.size() >= user.getInt("MaxRealNum")) {
            return CityServer.reply(new JSONArray(), -1, "لا يمكن إضافة أكثر من " + user.getInt("MaxRealNum") + " مالكين");
        }
        reals.add(request.put("GuidID", UUID.randomUUID().toString()));
        return CityServer.reply(new JSONArray(), 1, "تمت إضافة المالك إلى ملفك");
    }
}
