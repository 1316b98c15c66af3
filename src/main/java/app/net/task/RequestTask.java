/*
 * LoadingTask that runs one HTTP call on the background thread and routes its outcome to a
 * TaskCallback. The listener sets state to 0, 1 or 2 and lets the callback parse the stream or
 * exception into result. onPostExecute then uses that state to call onSuccess, onServiceError or
 * onConnectFailed on the main thread, followed by onFinished. An AsyncTask runs only once, so each
 * instance serves one request.
 */
package app.net.task;

import android.content.Context;

import b.b.a.i.api.ApiException;
import b.b.a.i.api.HttpExecutor;
import b.b.a.i.api.HttpExecutor.HttpMethod;
import b.b.a.i.api.HttpListener;
import b.b.a.i.api.RequestParams;
import app.util.LogUtils;

import java.io.InputStream;

/**
 * 请求任务，在 {@link LoadingTask} 执行完成后把结果通知给 {@link TaskCallback}
 */
public class RequestTask extends LoadingTask {

    private HttpListener listener = new RequestTaskListener();
    private TaskCallback callback;
    /**
     * 0 means success, 1 a server failure and 2 an exception. It stays 0 if the listener is never
     * called.
     */
    private int state;
    private Object result;

    public RequestTask(Context context, boolean showDialog) {
        super(context, showDialog, false);
    }

    public void startRequest(HttpMethod method, String url, RequestParams params, TaskCallback callback) {
        if (params != null) {
            LogUtils.debug(url + "?jsonStr=" + params.get("jsonStr"));
        } else {
            LogUtils.debug(url);
        }
        // Passes exactly four values in the order doInBackground unpacks them: method, url,
        // params, callback.
        execute(method, url, params, callback);
    }

    @Override
    protected Result doInBackground(Object... params) {
        if (params.length != 4) {
            throw new RuntimeException("参数个数不符合");
        }
        Result res = new Result();
        HttpMethod method = (HttpMethod) params[0];
        String url = (String) params[1];
        RequestParams ps = (RequestParams) params[2];
        // Stored on the instance so the listener and onPostExecute can reach it.
        callback = (TaskCallback) params[3];

        // state is read right after this returns, so the listener must have been called before
        // execute returns.
        HttpExecutor.execute(context, url, method, ps, listener);
        res.code = state;
        return res;
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        if (callback != null) {
            switch (result.code) {
                case 0:
                    notifySuccess();
                    break;
                case 1:
                    notifyServiceError();
                    break;
                case 2:
                    notifyConnectFailed();
                    break;
            }
            // Called after whichever notify method ran, and also for a state that matches no case.
            callback.onFinished();
        }
    }

    private void notifySuccess() {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    private void notifyConnectFailed() {
        if (callback != null) {
            callback.onConnectFailed(result);
        }
    }

    private void notifyServiceError() {
        if (callback != null) {
            callback.onServiceError(result);
        }
    }

    /**
     * 把参数提交到指定接口
     */
    public void postToServer(String url, RequestParams params, TaskCallback callback) {
        // Joins the fixed service base with the given method name, for example url foo becomes the
        // base followed by /foo.
        postToEndpoint("https://beta.app.edu-platform.example/V_1_1_0/EducationalAssistant.asmx", url, params, callback);
    }

    public void postToEndpoint(String endPoint, String url, RequestParams params, TaskCallback callback) {
        startRequest(HttpMethod.POST, endPoint + "/" + url, params, callback);
    }

    private class RequestTaskListener implements HttpListener {

        @Override
        public void onSuccess(InputStream stream, RequestParams p) {
            // Each handler runs on the background thread inside HttpExecutor.execute. The parsed
            // value is read later by onPostExecute.
            state = 0;
            if (callback != null) {
                result = callback.parseStream(stream, p);
            }
        }

        @Override
        public void onFailure(InputStream errorStream, int code, RequestParams p) {
            state = 1;
            if (callback != null) {
                result = callback.parseErrorStream(errorStream, code, p);
            }
        }

        @Override
        public void onError(ApiException e, RequestParams p) {
            state = 2;
            if (callback != null) {
                result = callback.parseException(e, p);
            }
        }
    }
}
