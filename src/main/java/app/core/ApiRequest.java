/*
 * A Volley StringRequest that sends a prepared body with caller-supplied headers to the URL
 * returned by ServiceCaller.route. The response string goes to the given listeners.
 */
package app.core;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/** A Volley request posting an already encrypted body with the given headers (My profile's lists). */
public class ApiRequest extends StringRequest {
    Map<String, String> headers;
    String body;

    public ApiRequest(int method, String url, Map<String, String> headers, String body, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, ServiceCaller.route(url), listener, errorListener);
        this.headers = headers;
        this.body = body;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public byte[] getBody() {
        // The body is encoded as UTF-8. A null body throws NullPointerException when Volley asks
        // for it.
        return body.getBytes(StandardCharsets.UTF_8);
    }
}
