/*
 * Holds one shared OkHttpClient and a set of common headers. Static post and get create a Builder
 * that collects params, headers and a tag; at send time, build() reads the current shared client
 * and headers through getInstance. The setters replace the client with a rebuilt copy, so they
 * affect only requests sent afterwards. execute enqueues the call and moves every callback to the
 * main thread, executeSync blocks the caller, and cancelRequests matches calls by the tag set with
 * Builder.tag.
 */
package app.http.client;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.http.client.header.RequestHeaders;
import b.b.a.i.api.JsonCallback;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's HTTP client over okhttp: one shared client with common headers and timeouts, and
 * request builders whose {@link JsonCallback} hooks run on the main thread.
 */
public class HttpRequests {

    /**
     * Setting (a Java system property): a base URL such as {@code http://127.0.0.1:8080}. When set,
     * every request made here goes to that scheme, host and port instead of the host written in
     * the code. Unset or empty: the hosts as written.
     */
    public static final String SERVER_PROPERTY = "leaderhelper.server";

    private static HttpRequests instance;

    /**
     * Replaced, not changed in place, by setTag and the timeout setters. okhttp's newBuilder keeps
     * the same dispatcher, so cancelRequests still finds calls made with an earlier client.
     */
    private OkHttpClient client = new OkHttpClient();
    /**
     * Read by every build(). An object passed to setCommonHeaders stays live, so later addHeader
     * calls on it reach later requests.
     */
    private RequestHeaders commonHeaders = new RequestHeaders();

    public static void init(Application application) {
        // Only creates the shared instance ahead of first use.
        getInstance();
    }

    public static synchronized HttpRequests getInstance() {
        if (instance == null) {
            instance = new HttpRequests();
        }
        return instance;
    }

    /**
     * Logs each request and its status under this log tag.
     */
    public void setTag(final String tag) {
        // Each call wraps the chain in one more interceptor, which logs the method, URL and status
        // code once a response returns; a request whose proceed throws is not logged.
        client = client.newBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
                Log.d(tag, request.method() + " " + request.url() + " -> " + response.code());
                return response;
            }
        }).build();
    }

    public void setConnectTimeout(int millis) {
        client = client.newBuilder().connectTimeout(millis, TimeUnit.MILLISECONDS).build();
    }

    public void setReadTimeout(int millis) {
        client = client.newBuilder().readTimeout(millis, TimeUnit.MILLISECONDS).build();
    }

    public void setWriteTimeout(int millis) {
        client = client.newBuilder().writeTimeout(millis, TimeUnit.MILLISECONDS).build();
    }

    public void setCommonHeaders(RequestHeaders headers) {
        commonHeaders = headers;
    }

    /**
     * Cancels the queued and running requests made with this tag; their callbacks are not called.
     */
    public void cancelRequests(Object tag) {
        // Queued and running calls are both scanned, since a call sits in one list or the other; a
        // null tag cancels nothing.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public static Builder post(String url) {
        return new Builder("POST", url);
    }

    public static Builder get(String url) {
        return new Builder("GET", url);
    }

    /**
     * The URL with its scheme, host and port replaced by the {@link #SERVER_PROPERTY} setting.
     */
    public static String resolveUrl(String url) {
        // An unset, empty or unparsable setting makes base null, and an unparsable url makes
        // target null; either case returns url untouched.
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl base = server == null ? null : HttpUrl.parse(server);
        HttpUrl target = HttpUrl.parse(url);
        if (base == null || target == null) {
            return url;
        }
        // Path and query are kept. For example, a setting of http on port 8080 turns an https URL
        // on port 443 into http on port 8080 on the setting's host, with the same path and query.
        return target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }

    /**
     * One request: a JSON body ({@link #upJson}), or form fields, with files as multipart.
     */
    public static class Builder {
        private final String method;
        private final String url;
        /**
         * Insertion-ordered maps, so form fields, multipart parts, query parameters and headers go
         * out in the order they were added.
         */
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, Object> params = new LinkedHashMap<>();
        private Object tag;
        private String json;

        Builder(String method, String url) {
            this.method = method;
            this.url = url;
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * A null value sends no header.
         */
        public Builder header(String name, String value) {
            if (value != null) {
                headers.put(name, value);
            }
            return this;
        }

        public Builder upJson(String json) {
            this.json = json;
            return this;
        }

        public Builder addFile(String name, File file) {
            params.put(name, file);
            return this;
        }

        public Builder addParam(String name, Object value) {
            // Null becomes an empty string, so String.valueOf in build() never sends the text
            // null.
            params.put(name, value == null ? "" : value);
            return this;
        }

        Request build() {
            HttpUrl httpUrl = HttpUrl.get(resolveUrl(url));
            RequestBody body = null;
            // The body is chosen in this order. A JSON body wins, and params are then not sent.
            // Otherwise any File param makes the whole set multipart. Otherwise a POST gets a form
            // body and a GET gets query parameters.
            if (json != null) {
                body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
            } else if (hasFile()) {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    if (param.getValue() instanceof File) {
                        File file = (File) param.getValue();
                        multipart.addFormDataPart(param.getKey(), file.getName(),
                                RequestBody.create(MediaType.parse("application/octet-stream"), file));
                    } else {
                        multipart.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
                    }
                }
                body = multipart.build();
            } else if ("POST".equals(method)) {
                // A POST always gets a body, an empty form when there are no params, because
                // okhttp rejects POST without one.
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    form.add(param.getKey(), String.valueOf(param.getValue()));
                }
                body = form.build();
            } else if (!params.isEmpty()) {
                HttpUrl.Builder query = httpUrl.newBuilder();
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    query.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
                }
                httpUrl = query.build();
            }
            // okhttp's method() refuses a body with GET, so upJson and addFile need post().
            Request.Builder request = new Request.Builder().url(httpUrl).method(method, body).tag(tag);
            // Common headers go first and per-request ones after; header() replaces by name, so a
            // per-request header with the same name wins.
            for (Map.Entry<String, String> header : getInstance().commonHeaders.headers.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
            return request.build();
        }

        private boolean hasFile() {
            for (Object value : params.values()) {
                if (value instanceof File) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Sends the request on the calling thread.
         */
        public Response executeSync() throws IOException {
            // The caller owns the returned Response and must close it; none of execute's callback
            // handling applies here.
            return getInstance().client.newCall(build()).execute();
        }

        /**
         * Sends the request in the background. onBefore runs now; then, on the main thread,
         * onFailure and onError for a failed connection, onError for HTTP 404 or 5xx, or onSuccess
         * with the body; onAfter always comes last.
         */
        public void execute(final JsonCallback callback) {
            // Runs on the calling thread, before the request is even built.
            callback.onBefore(this);
            final HttpRequests http = getInstance();
            http.client.newCall(build()).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    // A cancelled call ends silently, with no onAfter either.
                    if (call.isCanceled()) {
                        return;
                    }
                    // okhttp calls back on its own thread; the Handler moves the callbacks to the
                    // main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(call, e);
                            callback.onError(call, null, e);
                            callback.onAfter(null, e);
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, final Response response) {
                    String text = null;
                    Exception error = null;
                    try {
                        // Only 404 and 5xx count as errors, and their bodies are not read; every
                        // other code, including other 4xx codes, goes to onSuccess with its body
                        // text.
                        if (response.code() == 404 || response.code() >= 500) {
                            error = new IOException("HTTP " + response.code());
                        } else {
                            text = response.body().string();
                        }
                    } catch (IOException e) {
                        error = e;
                    } finally {
                        // The body is read into text before closing, so the Response handed to the
                        // callbacks is already closed and its body cannot be read again.
                        response.close();
                    }
                    // Checked after reading, so a call cancelled while its response was being read
                    // still gets no callback.
                    if (call.isCanceled()) {
                        return;
                    }
                    final String body = text;
                    final Exception e = error;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (e == null) {
                                callback.onSuccess(body, call, response);
                            } else {
                                callback.onError(call, response, e);
                            }
                            callback.onAfter(body, e);
                        }
                    });
                }
            });
        }
    }
}
