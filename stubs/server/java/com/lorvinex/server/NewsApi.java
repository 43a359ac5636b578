// Replacement of the city's news web API (CityController/News: plain JSON, the items of news.json, each dated
// DaysAgo days before today so that the seed stays within the year the app asks for; CityController/NewsImage: the
// items' pictures) and of the notifications sent to a user (Notifications/SelectUserNotification, notifications.json).
package com.lorvinex.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsApi {
    static final int PAGE = 10;
    private final JSONArray news;
    private final JSONArray notifications;

    public NewsApi(CityServer server) throws JSONException {
        news = CityServer.seed("news.json");
        notifications = CityServer.seed("notifications.json");
        server.plain("citycontroller/news", this::news);
        server.plain("citycontroller/newsimage", (exchange, body) -> picture());
        server.api("notifications/selectusernotification", this::notifications);
    }

    /** The news dated from DateFrom to DateTo, newest first, at most RecordsNo of them. */
    private String news(HttpExchange exchange, String body) throws Exception {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getQuery().split("&")) {
            query.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        LocalDate from = LocalDate.parse(query.get("DateFrom"));
        LocalDate to = LocalDate.parse(query.get("DateTo"));
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < news.length(); i++) {
            LocalDate date = LocalDate.now().minusDays(news.getJSONObject(i).getInt("DaysAgo"));
            if (!date.isBefore(from) && !date.isAfter(to)) {
                items.add(new JSONObject(news.getJSONObject(i).toString()).put("Date", date.toString()));
            }
        }
        items.sort(Comparator.comparing((JSONObject item) -> item.optString("Date")).reversed());
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        return new JSONArray(items.subList(0, Math.min(items.size(), Integer.parseInt(query.get("RecordsNo"))))).toString();
    }

    /** A small grey picture: a 4x4 BMP, whose bytes all stay below 0x80 so that it travels as the text CityServer answers. */
    private static String picture() {
        ByteBuffer bmp = ByteBuffer.allocate(102).order(ByteOrder.LITTLE_ENDIAN);
        bmp.put((byte) 'B').put((byte) 'M').putInt(102).putInt(0).putInt(54).putInt(40).putInt(4).putInt(4)
                .putShort((short) 1).putShort((short) 24).putInt(0).putInt(48).position(54);
        while (bmp.hasRemaining()) {
            bmp.put((byte) 0x60);
        }
        return new String(bmp.array(), StandardCharsets.US_ASCII);
    }

    /** Page Top (0 when absent) of the user's notifications, ten a page; an empty page ends the list. */
    private JSONArray notifications(JSONObject request) throws Exception {
        List<Object> mine = new ArrayList<>();
        for (int i = 0; i < notifications.length(); i++) {
            if (notifications.getJSONObject(i).getString("GuidID").equalsIgnoreCase(request.optString("GuidID"))) {
                mine.add(notifications.get(i));
            }
        }
        int from = Math.min(mine.size(), request.optInt("Top") * PAGE);
        return CityServer.reply(new JSONArray(mine.subList(from, Math.min(mine.size(), from + PAGE))), 1, "");
    }
}
