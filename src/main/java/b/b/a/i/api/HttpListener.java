package b.b.a.i.api;

import java.io.InputStream;

/**
 * http listener
 */
public interface HttpListener {
    /**
     * response
     *
     * @param e    exception
     * @param data params
     */
    void onResponse(ApiException e, RequestParams data);

    /**
     * response stream
     *
     * @param in   input stream
     * @param data params
     */
    void onStream(InputStream in, RequestParams data);

    /**
     * response stream
     *
     * @param in          input stream
     * @param contentSize content size
     * @param data        params
     */
    void onStreamWithLength(InputStream in, int contentSize, RequestParams data);
}
