/*
 * Base callback for requests sent through HttpClient. It shows an optional loading dialog, logs
 * errors, can show error toasts, and stores the session token from each successful response.
 * Subclasses override onSuccess, onError or onNoNetwork and call the super method first so these
 * shared steps still run. onBefore shows the dialog and onAfter dismisses it.
 */
package b.b.a.i.api;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import app.http.client.HttpRequests;
import app.ui.widget.LoadingDialog;
import app.util.LogUtils;
import app.util.PrefsHelper;
import app.util.ToastUtils;

import com.ixsatia.leaderhelper.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * common request callback
 */
public class JsonCallback {

    public boolean showErrorToast;
    /**
     * context
     */
    public Context context;
    public Dialog progressDialog;

    /**
     * With showLoading set, the dialog is created here but shown only in onBefore. It cannot be
     * cancelled by the user, so it stays until dismissProgress runs.
     */
    public JsonCallback(Context context, boolean showLoading, boolean showErrorToast) {
        this.context = context;
        if (showLoading) {
            progressDialog = new LoadingDialog(context);
            progressDialog.setCancelable(false);
        }
        this.showErrorToast = showErrorToast;
    }

    public void onBefore(HttpRequests.Builder builder) {
        if (progressDialog != null) {
            // Exceptions from show are logged instead of thrown, so a dialog failure never stops
            // the request flow; dismissProgress does the same.
            try {
                progressDialog.show();
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    public void onError(Call call, Response response, Exception e) {
        LogUtils.logException(e);
        if (showErrorToast) {
            ToastUtils.showToastRes(context, R.string.err_service_interactive_fail);
        }
    }

    /**
     * Only logs; no toast is shown here, whatever showErrorToast says.
     */
    public void onFailure(Call call, IOException e) {
        LogUtils.logException(e);
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    /**
     * network is not available
     */
    public void onNoNetwork() {
        LogUtils.error("----noNetWork----");
        if (showErrorToast) {
            ToastUtils.showToastRes(context, R.string.err_connect_fail);
        }
        // Called directly because HttpClient returns before executing the request when offline, so
        // nothing else would close a loading dialog.
        onAfter("", null);
    }

    public void onAfter(String body, Exception e) {
        dismissProgress();
    }
    
    /**
     * save session token
     *
     * @param resp     response
     * @param call     okhttp call
     * @param response okhttp response
     */
    public void onSuccess(String resp, Call call, Response response) {
        String session = response.header("Ixsatia-Token");
        // A missing, empty or literal "null" token (any case) is skipped, keeping the stored one.
        // HttpClient reads this same preference key for the request header.
        if (!TextUtils.isEmpty(session) && !"null".equalsIgnoreCase(session)) {
            PrefsHelper.putString("session", session);
        }
    }
}
