/*
 * Asks the server for the latest version of the running app and reports the outcome to an
 * UpdateListener as one UpdateInfo or null. The constructor prepares the JsonCallback once.
 * checkVersion sends the package name and a device type. Errors and a missing network go straight
 * to null, while a successful body goes through parseVersion.
 */
package b.b.a.i.api;

import android.content.Context;
import android.text.TextUtils;

import app.util.LogUtils;
import app.util.ResponseParser;
import app.net.task.Result;

import com.google.gson.Gson;
import com.ixsatia.leaderhelper.bean.UpdateInfo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class UpdateChecker {
    /**
     * Read only when initCallback builds the callback, so changing it after construction does not
     * affect the existing callback.
     */
    public boolean showProgress = false;
    public Context context;
    public UpdateListener listener;
    public JsonCallback callback;

    public UpdateChecker(Context context, UpdateListener listener) {
        this.context = context;
        this.showProgress = false;
        this.listener = listener;
        this.initCallback();
    }

    public void checkVersion() {
        Map params = new HashMap(2);
        params.put("appName", context.getPackageName());
        params.put("deviceType", 2);
        new HttpClient().send(context, "common/client/getVersion.do", params, this.callback);
    }

    /**
     * Only code 10000 with non-null data counts as success, and that data must be a JSONObject
     * whose "versionInfo" string Gson maps to UpdateInfo. An empty body, another code or a parse
     * exception leaves updateInfo null, and the listener is called once in every case.
     */
    public final void parseVersion(String result) {
        UpdateInfo updateInfo = null;
        if (!TextUtils.isEmpty(result)) {
            Result returnData = ResponseParser.parseJsonResult(result);
            if (returnData != null && returnData.code == 10000 && returnData.data != null) {
                try {
                    JSONObject dataObj = (JSONObject) returnData.data;
                    String resultText = dataObj.getString("versionInfo");
                    if (!TextUtils.isEmpty(resultText)) {
                        Gson gson = new Gson();
                        updateInfo = gson.fromJson(resultText, UpdateInfo.class);
                    }
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }
        }

        listener.onResult(updateInfo);
    }

    public final void initCallback() {
        this.callback = new JsonCallback(context, showProgress, false) {

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                listener.onResult(null);
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                listener.onResult(null);
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                parseVersion(s);
            }
        };
    }

    public interface UpdateListener {
        void onResult(UpdateInfo result);
    }
}
