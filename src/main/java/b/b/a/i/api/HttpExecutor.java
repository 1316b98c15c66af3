/*
 * Builds a POST from RequestParams, runs it synchronously and routes the outcome to one of the
 * listener's callbacks, always passing the original params back. A successful status goes to
 * onSuccess and any other status to onFailure, each with the body stream. The response is closed
 * after the callback returns, so listeners must read the stream inside the callback.
 */
package b.b.a.i.api;

import android.content.Context;

import app.http.client.HttpRequests;

import java.io.IOException;

import okhttp3.Response;

/**
 * Synchronous form request: reports to the listener on the calling thread before it returns.
 */
public class HttpExecutor {

    public enum HttpMethod {
        POST
    }

    /**
     * Failures reach {@link HttpListener#onError} as {@link ApiException} codes: 90000 the request
     * could not be built, 90001 no connection, 90002 no reply body, 90003 handling the reply threw.
     */
    public static void execute(Context context, String url, HttpMethod method, RequestParams params,
                               HttpListener listener) {
        HttpRequests.Builder request = HttpRequests.post(url);
        // Null params sends no fields; each value is looked up by its key at index i.
        for (int i = 0; params != null && i < params.size(); i++) {
            request.addParam(params.keyAt(i), params.get(params.keyAt(i)));
        }
        Response response;
        try {
            response = request.executeSync();
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from building or running the request, such as a
            // malformed url, is reported as 90000.
            listener.onError(new ApiException(90000, e), params);
            return;
        } catch (IOException e) {
            listener.onError(new ApiException(90001, e), params);
            return;
        }
        try {
            if (response.body() == null) {
                listener.onError(new ApiException(90002, null), params);
            } else if (response.isSuccessful()) {
                listener.onSuccess(response.body().byteStream(), params);
            } else {
                listener.onFailure(response.body().byteStream(), response.code(), params);
            }
        } catch (RuntimeException e) {
            listener.onError(new ApiException(90003, e), params);
        } finally {
            // Runs on every path once a response exists, releasing its connection.
            response.close();
        }
    }
}
