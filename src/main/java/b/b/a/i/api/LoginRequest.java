/*
 * Logs a user in by posting the name and hashed password, then reports the parsed result through
 * LoginListener. The constructor builds one JsonCallback subclass that is reused for every login
 * call. Its success path keeps the base token saving and then hands the body to
 * parseLoginResponse, which stores the returned staff data in UserInfoStore. Error and no-network
 * paths pass null to the listener; it is called without a null check, so it must be set.
 */
package b.b.a.i.api;

import android.content.Context;
import android.text.TextUtils;

import app.util.CommonUtils;
import app.util.LogUtils;
import app.util.ResponseParser;
import app.util.UserInfoStore;
import app.net.task.Result;

import com.google.gson.Gson;
import com.ixsatia.leaderhelper.bean.StaffInfo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * login
 */
public class LoginRequest {
    public Context context;
    public LoginListener listener;
    public JsonCallback jsonCallback;
    public boolean showErrorToast;
    public boolean showLoading;

    public LoginRequest(Context context, boolean showLoading, boolean showErrorToast, LoginListener listener) {
        this.context = context;
        this.showErrorToast = showErrorToast;
        this.showLoading = showLoading;
        this.listener = listener;
        createCallback();
    }

    /**
     * create login callback
     */
    public final void createCallback() {
        // Built from the constructor's flags, so changing showLoading or showErrorToast later has
        // no effect on this callback.
        jsonCallback = new JsonCallback(context, showLoading, showErrorToast) {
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
            public void onSuccess(String body, Call call, Response response) {
                super.onSuccess(body, call, response);
                parseLoginResponse(body);
            }
        };

    }

    /**
     * log in
     *
     * @param name     user name
     * @param password clear text
     */
    public void login(String name, String password) {
        // Only userName and the CommonUtils.md5Encrypt output of the password go into the request;
        // the clear text is not put in the map.
        Map<String, Object> params = new HashMap<>(2);
        params.put("userName", name);
        // password encrypt
        params.put("password", CommonUtils.md5Encrypt(password));

        new HttpClient().send(context, "headmasterLogin/client/login.do", params, jsonCallback);
    }

    /**
     * parse login response
     *
     * @param resp login response
     */
    public final void parseLoginResponse(final String resp) {
        if (TextUtils.isEmpty(resp)) {
            listener.onResult(null);
            return;
        }
        try {
            Result result = ResponseParser.parseJsonResult(resp);
            // Only code 10000 is examined further. Other codes reach the listener unchanged, so
            // the caller decides what they mean.
            if (result != null && result.code == 10000) {
                if (result.data != null) {
                    final JSONObject jsonObject = (JSONObject) result.data;
                    // getString throws when staffInfo is absent, and the catch turns that into a
                    // null result. If the text is present but empty, the code is rewritten to
                    // 10001 instead.
                    String staffStr = jsonObject.getString("staffInfo");
                    if (!TextUtils.isEmpty(staffStr)) {
                        Gson gson = new Gson();
                        // Gson maps the staff JSON onto StaffInfo, and UserInfoStore.setFromStaff
                        // keeps it before the listener is told.
                        StaffInfo staffInfo = gson.fromJson(staffStr, StaffInfo.class);
                        UserInfoStore.setFromStaff(staffInfo);
                    } else {
                        result.code = 10001;
                    }
                } else {
                    // Rewriting to 10001 makes a 10000 reply without data reach the caller as a
                    // non-10000 code, even though a Result is still returned.
                    result.code = 10001;
                }
            }
            listener.onResult(result);
        } catch (Exception e) {
            LogUtils.logException(e);
            listener.onResult(null);
        }
    }

    /**
     * Receives null for an empty body, a thrown parse error, a request error or no network;
     * otherwise it receives the Result from ResponseParser.
     */
    public interface LoginListener {
        void onResult(Result result);
    }
}
