/*
 * Posts a comment or reply to the server and hands the comment list from the reply back through a
 * ParseCallback. The constructor builds one JsonCallback that serves every request. addComment
 * fills a shared parameter map and sends it. The callback screens the reply, and parseDiscussList
 * turns the data's "list" string into Discuss objects. Failures reach the listener as a null
 * result, while success replaces result.data with the list before passing the Result on.
 */
package b.b.a.i.api;

import android.content.Context;
import android.text.TextUtils;

import app.callback.ParseCallback;
import app.util.LogUtils;
import app.util.ResponseParser;
import app.util.UserInfoStore;
import app.net.task.Result;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixsatia.leaderhelper.bean.Discuss;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class CommentPoster {
    /**
     * Built once in the constructor and shared by every addComment call.
     */
    public JsonCallback callback;
    /**
     * Created on the first addComment and reused afterwards, so each call overwrites the same keys
     * rather than starting from an empty map.
     */
    public Map params;
    public Context context;
    public ParseCallback listener;

    public CommentPoster(Context context, ParseCallback listener) {
        this.context = context;
        this.listener = listener;
        initCallback();
    }

    public final void initCallback() {
        callback = new JsonCallback(context, true, false) {

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (listener != null) {
                    listener.onParsed(null);
                }
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                // An empty body counts as failure; the listener null check only decides whether
                // anyone is told, and the method stops either way.
                if (TextUtils.isEmpty(s)) {
                    if (listener != null) {
                        listener.onParsed(null);
                        return;
                    }
                    return;
                }
                Result result = ResponseParser.parseJsonResult(s);
                // code 10001 is treated as a failed result
                if (result == null || result.code == 10001) {
                    if (listener != null) {
                        listener.onParsed(null);
                        return;
                    }
                    return;
                }
                Object data = result.data;
                // A Result without data has nothing to parse, so it is reported as a failure like
                // an empty body.
                if (data == null) {
                    if (listener != null) {
                        listener.onParsed(null);
                        return;
                    }
                    return;
                }
                LogUtils.info("评论结果---" + data.toString());
                parseDiscussList(result);
            }
        };
    }

    /**
     * Expects result.data to be a JSONObject whose "list" string holds a JSON array. Gson needs
     * the TypeToken because List<Discuss> loses its element type at runtime. On success the same
     * Result object is reused with data swapped for the list. A failed cast or a missing key lands
     * in the catch, which logs it and reports null.
     */
    public final void parseDiscussList(Result result) {
        try {
            JSONObject dataObj = ((JSONObject) (result.data));
            String listStr = dataObj.getString("list");
            if (TextUtils.isEmpty(listStr)) {
                listener.onParsed(null);
            } else {
                Gson gson = new Gson();
                List<Discuss> discussList = gson.fromJson(listStr, new TypeToken<List<Discuss>>() {
                }.getType());
                result.data = discussList;
                if (listener != null) {
                    listener.onParsed(result);
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
            listener.onParsed(null);
        }
    }

    /**
     * paramArray is positional: 0 comment target id, 1 reply id, 2 reply user id, 3 reply user
     * phone, 4 reply child id, 5 content, 6 type. Element 6 must be an Integer because of the cast
     * below. The author fields come from the stored user, not from the array.
     */
    public void addComment(Object[] paramArray) {
        if (params == null)
            params = new HashMap(16);
        params.put("commentObjId", paramArray[0]);
        params.put("replyId", paramArray[1]);
        params.put("authorId", UserInfoStore.userId);
        params.put("authorPhone", UserInfoStore.userTel);
        params.put("childId", "0");
        params.put("replyUserId", paramArray[2]);
        params.put("replyUserPhone", paramArray[3]);
        params.put("replyChildId", paramArray[4]);
        params.put("content", paramArray[5]);
        params.put("type", paramArray[6]);
        params.put("commentsType", "0");

        // type 3 is sent with comment type 0, every other type with 1
        params.put("commentType", (int) paramArray[6] == 3 ? 0 : 1);

        // The outcome reaches the listener only through the shared callback's onSuccess or onError
        // overrides.
        new HttpClient().send(context, "sns/client/addComment.do", params, callback);
    }

}
