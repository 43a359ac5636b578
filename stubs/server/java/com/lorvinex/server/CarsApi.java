// Replacement of the city's car services: the tickets and notes of a vehicle, answered from the
// seed data in vehicles.json, and the cars users add to their profile (kept in CityServer.saved("cars")).
package com.lorvinex.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class CarsApi {
    private final CityServer server;
    private final JSONArray vehicles = CityServer.seed("vehicles.json");
    private int lastCarId;

    public CarsApi(CityServer server) throws JSONException {
        this.server = server;
        server.api("cars/checkcarticketsandnotes", this::check);
        server.api("cars/insertcars", this::insert);
    }

    /** The seeded vehicle of the request's code, number and registration number, or null. */
    private JSONObject vehicle(JSONObject request) throws Exception {
        for (int i = 0; i < vehicles.length(); i++) {
            JSONObject vehicle = vehicles.getJSONObject(i);
            if (vehicle.getString("veh_code").equals(request.optString("p_veh_code"))
                    && vehicle.getString("veh_no").equals(request.optString("p_veh_no"))
                    && vehicle.getString("reg_no").equalsIgnoreCase(request.optString("p_reg_no"))) {
                return vehicle;
            }
        }
        return null;
    }

    /** Code 1 tickets and notes, 2 tickets only, 3 notes only, -1 neither, -2 no such vehicle. */
    private JSONArray check(JSONObject request) throws Exception {
        JSONObject vehicle = vehicle(request);
        if (vehicle == null) {
            return CityServer.reply(new JSONArray(), -2, "بيانات المركبة غير صحيحة");
        }
        JSONArray tickets = vehicle.getJSONArray("tickets");
        JSONArray notes = vehicle.getJSONArray("notes");
        for (int i = 0; i < tickets.length(); i++) {
            tickets.getJSONObject(i).put("UN_ID", vehicle.getString("UN_ID"));
        }
        JSONArray data = new JSONArray().put(tickets).put(notes);
        if (tickets.length() > 0) {
            return CityServer.reply(data, notes.length() > 0 ? 1 : 2, "");
        }
        if (notes.length() > 0) {
            return CityServer.reply(data, 3, "لا يوجد مخالفات على هذه المركبة ويوجد عليها تعاميم");
        }
        return CityServer.reply(data, -1, "لا يوجد مخالفات أو تعاميم على هذه المركبة");
    }

    /** Saves the request as the user's car, with its CuID, payment number and ticket count. */
    private JSONArray insert(JSONObject request) throws Exception {
        JSONObject user = server.userById(request.optInt("UserID"));
        JSONObject vehicle = vehicle(request);
        if (user == null || vehicle == null) {
            return CityServer.reply(new JSONArray(), -2, "بيانات المركبة غير صحيحة");
        }
        List<JSONObject> cars = server.saved("cars", user);
        if (cars.size() >= user.getInt("MaxCarNum")) {
            return CityServer.reply(new JSONArray(), -1, "لا يمكن إضافة أكثر من " + user.getInt("MaxCarNum") + " مركبات");
        }
        cars.add(request.put("CuID", ++lastCarId).put("UN_ID", vehicle.getString("UN_ID"))
                .put("TicketsNu", vehicle.getJSONArray("tickets").length()));
        return CityServer.reply(new JSONArray(), 1, "تمت إضافة المركبة إلى ملفك");
    }
}
