/*
 * Sends a like or cancel-like request for one object and reports the outcome through a
 * ParseCallback. praise fills the parameter map and sends it through HttpClient with this object
 * as the JsonCallback. onSuccess parses the reply, and parsePraiseResult repackages it before the
 * callback gets it. Error, no-network and parse-failure paths give the callback null, so callers
 * must treat null as failure.
 */
package b.b.a.i.api;

import android.content.Context;

import app.callback.ParseCallback;
import app.util.LogUtils;
import app.util.ResponseParser;
import app.net.task.Result;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * like or cancel a like
 */
public class LikeRequest extends JsonCallback {
    /**
     * user type
     */
    public int userType = 3;

    /**
     * child id
     */
    public String childId = "0";

    /**
     * id of the praised object
     */
    public int praiseObjId;

    public int type;

    /**
     * This raw map is kept across praise calls; each call overwrites the same four keys.
     */
    public Map params;

    public ParseCallback callback;

    public LikeRequest(Context context, int praiseObjId, int type, ParseCallback callback) {
        super(context, true, true);
        this.praiseObjId = praiseObjId;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        callback.onParsed(null);
    }

    @Override
    public void onNoNetwork() {
        super.onNoNetwork();
        callback.onParsed(null);
    }

    @Override
    public void onSuccess(String body, Call call, Response response) {
        super.onSuccess(body, call, response);
        Result result = ResponseParser.parseJsonResult(body);
        // A code of 10001, or missing data, is handled as a failure. Any other code with data goes
        // on to parsing.
        if (result != null && result.code != 10001 && result.data != null) {
            LogUtils.info("点赞结果---" + result.data.toString());
            parsePraiseResult(result);
        } else {
            if (callback != null) {
                callback.onParsed(null);
            }
        }
    }

    /**
     * parse praise result
     *
     * @param result http result
     */
    public final void parsePraiseResult(Result result) {
        try {
            // A failed cast or a missing praiseNum or praiseUserInfos key throws into the catch
            // below, which reports null.
            JSONObject jsonObject = (JSONObject) result.data;
            int praiseNum = jsonObject.getInt("praiseNum");
            // The Result object is reused for the answer: data becomes the praiseUserInfos text
            // and errorType holds the praiseNum count, so the callback must read the count from
            // errorType.
            result.data = jsonObject.getString("praiseUserInfos");
            result.errorType = praiseNum;
            if (callback != null) {
                callback.onParsed(result);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
            callback.onParsed(null);
        }
    }

    /**
     * post like request
     */
    public void praise() {
        if (params == null) {
            params = new HashMap<>(4);
        }
        params.put("praiseObjId", praiseObjId);
        params.put("childId", childId);
        params.put("userType", userType);
        params.put("type", type);
        // The map becomes the body of the BaseParam wrapper built in HttpClient.send.
        new HttpClient().send(context, "sns/client/LikeOrCancel.do", params, this);
    }
}
