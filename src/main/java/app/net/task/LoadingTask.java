/*
 * AsyncTask base that can show a non-cancelable loading dialog while the task runs. It shows a
 * connect-failure Toast when the task returns a null Result and showErrorOnFailure is set.
 * Subclasses supply doInBackground. A subclass that overrides onPostExecute without calling super
 * loses the dialog dismissal and the Toast.
 */
package app.net.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import app.ui.widget.LoadingDialog;
import app.util.LogUtils;
import app.util.ToastUtils;

import com.ixsatia.leaderhelper.R;

import java.lang.reflect.Field;

/**
 * 可显示加载中对话框的异步任务基类
 */
public abstract class LoadingTask extends AsyncTask<Object, Object, Result> {
    static {
        // 把默认执行器替换为并行线程池
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            try {
                // Sets AsyncTask's private default executor through reflection, so plain execute()
                // runs tasks on the shared thread pool in parallel instead of one after another.
                // If the field cannot be set, the error is logged and the serial default stays.
                Field executor = AsyncTask.class.getDeclaredField("sDefaultExecutor");
                executor.setAccessible(true);
                executor.set(null, AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    protected Context context;

    private Dialog dialog;

    /**
     * 执行失败，是否显示错误提示
     */
    private boolean showErrorOnFailure;

    public LoadingTask(Context context, boolean showDialog, boolean showErrorOnFailure) {
        this.context = context;

        if (showDialog) {
            dialog = new LoadingDialog(context);
            dialog.setCancelable(false);
        }
        this.showErrorOnFailure = showErrorOnFailure;
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            // dismiss can throw once the hosting window is gone. The error is logged so that
            // onPostExecute still finishes.
            try {
                dialog.dismiss();
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    @Override
    protected void onPreExecute() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        dismissDialog();
        // A null Result is the failure signal. Subclasses that always return a Result never see
        // this Toast.
        if (result == null && showErrorOnFailure) {
            ToastUtils.showToastRes(context, R.string.error_connect_fail);
        }
    }
}
