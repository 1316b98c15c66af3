package b.b.a.i.api;

import java.io.InputStream;

/**
 * http listener
 */
public interface HttpListener {
    /**
     * the request failed
     *
     * @param e    exception
     * @param data params
     */
    void onError(ApiException e, RequestParams data);

    /**
     * response stream of a 2xx reply
     *
     * @param in   input stream
     * @param data params
     */
    void onSuccess(InputStream in, RequestParams data);

    /**
     * error stream of any other reply
     *
     * @param in   input stream
     * @param code HTTP status code
     * @param data params
     */
    void onFailure(InputStream in, int code, RequestParams data);
}
