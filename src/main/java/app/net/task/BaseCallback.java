/*
 * Base TaskCallback that turns request outcomes into Toast messages. parseException records a
 * localized error text, and onConnectFailed later shows it. parseErrorStream only logs the code
 * and closes the stream. onSuccess shows the no-data message, so subclasses override it to use
 * real data. Every Toast here is skipped when showToast is false.
 */
package app.net.task;

import android.content.Context;
import android.text.TextUtils;

import b.b.a.i.api.ApiException;
import b.b.a.i.api.RequestParams;
import app.util.IoUtil;
import app.util.LogUtils;
import app.util.ToastUtils;

import com.ixsatia.leaderhelper.R;

import java.io.InputStream;

/**
 * 请求回调基类，默认以 Toast 提示错误
 */
public abstract class BaseCallback implements TaskCallback {
    protected Context context;
    /**
     * 连接异常时的错误描述
     */
    protected String errorMessage;
    /**
     * 若有错误，是否显示提示
     */
    private boolean showToast;
    /**
     * 为 true 时连接失败只显示通用提示
     */
    private static boolean showDetailedError;

    /**
     * The flag is static, so setting it changes the behaviour of every BaseCallback instance at
     * once, including instances already created.
     */
    public static void setShowDetailedError(boolean show) {
        showDetailedError = show;
    }

    public BaseCallback(Context context) {
        this(context, true);
    }

    public BaseCallback(Context context, boolean showToast) {
        this.context = context;
        this.showToast = showToast;
    }

    @Override
    public Object parseErrorStream(InputStream errorStream, int code, RequestParams p) {
        LogUtils.debug("与服务器交互失败，错误代码:" + code);
        IoUtil.closeQuietly(errorStream);
        return null;
    }

    /**
     * @see ApiException
     */
    @Override
    public Object parseException(ApiException e, RequestParams p) {
        // Kept on the instance so onConnectFailed, which RequestTask calls after parsing, can show
        // it. It stays set until the next parseException on this callback overwrites it.
        errorMessage = e.toLocalizedMessage(context);
        LogUtils.error(errorMessage);
        LogUtils.logException(e);
        return null;
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onServiceError(Object msg) {
        if (showToast) {
            ToastUtils.showToastRes(context, R.string.err_service_interactive_fail);
        }
    }

    @Override
    public void onConnectFailed(Object data) {
        if (showToast) {
            // When showDetailedError is true, or no message was recorded (for example when
            // parseException never ran), the generic connect-failure text is shown. Otherwise the
            // recorded message is shown.
            if (showDetailedError || TextUtils.isEmpty(errorMessage)) {
                ToastUtils.showToastRes(context, R.string.err_connect_fail);
            } else {
                ToastUtils.showShortToast(context, errorMessage);
            }
        }
    }

    @Override
    public void onSuccess(Object data) {
        if (showToast) {
            ToastUtils.showToastRes(context, R.string.no_data);
        }
    }
}
