/*
 * Keeps headers in insertion order; adding a name again replaces its value, and build() applies
 * these before the per-request headers.
 */
package app.http.client.header;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Headers that {@link app.http.client.HttpRequests} adds to every request.
 */
public class RequestHeaders {

    public final Map<String, String> headers = new LinkedHashMap<>();

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }
}
