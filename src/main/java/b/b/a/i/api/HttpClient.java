/*
 * Sends a POST request with a JSON body to a fixed service base address plus the given path, and
 * hands the response to a JsonCallback. The session token that JsonCallback.onSuccess saves under
 * the "session" preference is read back here and sent as a request header, so each reply can
 * refresh the token used by the next request.
 */
package b.b.a.i.api;

import android.content.Context;
import android.text.TextUtils;

import app.http.client.HttpRequests;
import app.util.CommonUtils;
import app.util.LogUtils;
import app.util.PrefsHelper;

import com.google.gson.Gson;
import com.ixsatia.leaderhelper.bean.BaseParam;

/**
 * http request sender
 */
public class HttpClient {

    /**
     * send request
     *
     * @param context  calling context
     * @param url      request path, without parameters
     * @param bodyObj  body obj
     * @param callback the request callback
     */
    public void send(Context context, String url, Object bodyObj, JsonCallback callback) {
        // An empty url returns without telling the callback, so no loading dialog appears and no
        // result ever arrives.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // When offline the request is never built, and onNoNetwork is the only callback invoked.
        if (!CommonUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onNoNetwork();
            }
            return;
        }
        // common parameters
        BaseParam param = new BaseParam();
        // The body object goes into the body field of the BaseParam wrapper, and Gson serializes
        // the whole wrapper as the request JSON.
        if (bodyObj != null) {
            param.body = bodyObj;
        }
        LogUtils.info("https://www.service.example/app/" + url);
        // build request url
        HttpRequests.Builder requestBuilder = HttpRequests.post("https://www.service.example/app/" + url);
        // add header
        requestBuilder.header("Ixsatia-Token", PrefsHelper.getString("session"));
        // request body
        requestBuilder.upJson(new Gson().toJson(param));
        requestBuilder.tag(context);
        requestBuilder.execute(callback);
    }

}
