// Replacement of the city's web services for tests and the start command: one HTTP server on
// 127.0.0.1 doing the real work on real state (accounts, saved items), with lookups answered from the
// seed data under stubs/server/data. The app reaches it through the lorvinex.server setting.
package com.lorvinex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CityServer {

    /** An operation of the encrypted API: the request's JSON object in, {@code [data, status]} out. */
    public interface Api {
        JSONArray answer(JSONObject request) throws Exception;
    }

    /** An operation answering plain text (the licensing service, news). */
    public interface Plain {
        String answer(HttpExchange exchange, String body) throws Exception;
    }

    private final byte[] key;
    private final Map<String, Object> routes = new HashMap<>();
    private HttpServer http;

    /** Accounts, as the city's user service keeps them (seeded from users.json). */
    public final List<JSONObject> users = new ArrayList<>();
    /** Items users saved to their profile, by kind ("cars", "lics", "lands", "reals") and user ID. */
    private final Map<String, List<JSONObject>> saved = new HashMap<>();
    /** Every SMS and e-mail the server would send, as "to: text". */
    public final List<String> messages = new ArrayList<>();
    /** The complaint and e-service forms' operations, with what was submitted to them. */
    public final FormsApi forms = new FormsApi(this);

    /** @param base64Key the shared AES key, Base64 encoded as the app keeps it */
    public CityServer(String base64Key) throws JSONException {
        byte[] secret = Base64.getMimeDecoder().decode(base64Key);
        key = new byte[16];
        System.arraycopy(secret, 0, key, 0, Math.min(secret.length, 16));
        JSONArray seeded = seed("users.json");
        for (int i = 0; i < seeded.length(); i++) {
            users.add(seeded.getJSONObject(i));
        }
        // each service's operations
        new LandApi(this);
        new NewsApi(this);
        new LicensingApi(this);
        new ProfileApi(this);
        new LicApi(this);
        new CarsApi(this);
        new AccountApi(this);
    }

    public CityServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The origin to give the app's lorvinex.server setting. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Registers an encrypted operation under the end of its path, e.g. "account/login". */
    public void api(String path, Api operation) {
        routes.put(path.toLowerCase(), operation);
    }

    /** Registers a plain operation under the end of its path, e.g. "service.svc/getdistricts". */
    public void plain(String path, Plain operation) {
        routes.put(path.toLowerCase(), operation);
    }

    /** {@code [data, {"Code", "Message", "SubMessage"}]}, the shape of every encrypted answer. */
    public static JSONArray reply(Object data, int code, String message) throws JSONException {
        JSONObject status = new JSONObject().put("Code", code).put("Message", message).put("SubMessage", message);
        return new JSONArray().put(data).put(status);
    }

    /** A seed data file of stubs/server/data. */
    public static JSONArray seed(String name) throws JSONException {
        try (InputStream in = CityServer.class.getResourceAsStream("/server/" + name)) {
            return new JSONArray(new JSONTokener(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new IllegalStateException(name, e);
        }
    }

    /** Sends an SMS or e-mail: printed on the console and kept in {@link #messages}. */
    public void message(String to, String text) {
        System.out.println("[city server] message to " + to + ": " + text);
        messages.add(to + ": " + text);
    }

    public JSONObject userByGuid(String guid) throws JSONException {
        for (JSONObject user : users) {
            if (user.getString("GuidID").equalsIgnoreCase(guid)) {
                return user;
            }
        }
        return null;
    }

    public JSONObject userById(int id) throws JSONException {
        for (JSONObject user : users) {
            if (user.getInt("ID") == id) {
                return user;
            }
        }
        return null;
    }

    /** The live list of a user's saved items of one kind: add to it, read it, remove from it. */
    public List<JSONObject> saved(String kind, JSONObject user) throws JSONException {
        String key = kind + "/" + user.getInt("ID");
        return saved.computeIfAbsent(key, k -> new ArrayList<>());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8").trim().toLowerCase();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Object route = null;
        for (String rest = path.replaceAll("^/+", ""); route == null && !rest.isEmpty();
                rest = rest.contains("/") ? rest.substring(rest.indexOf('/') + 1) : "") {
            route = routes.get(rest);
        }
        int status = 200;
        String answer;
        try {
            if (route instanceof Api) {
                String json = body.trim().isEmpty() ? "{}" : crypt(Cipher.DECRYPT_MODE, body);
                System.out.println("[city server] " + path + " " + json);
                answer = crypt(Cipher.ENCRYPT_MODE, ((Api) route).answer(new JSONObject(json)).toString());
            } else if (route instanceof Plain) {
                System.out.println("[city server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
                answer = ((Plain) route).answer(exchange, body);
            } else {
                status = 404;
                answer = "no such service: " + path;
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = String.valueOf(e);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** AES/CBC/PKCS5 with the key as IV, Base64 text, as the app's AesCipher does it. */
    private String crypt(int mode, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text.trim())), StandardCharsets.UTF_8);
    }
}
