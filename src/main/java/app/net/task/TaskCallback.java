package app.net.task;

import b.b.a.i.api.ApiException;
import b.b.a.i.api.RequestParams;

import java.io.InputStream;

/**
 * The parse methods run on a background thread. Their return value goes to onSuccess,
 * onServiceError or onConnectFailed on the main thread.
 */
public interface TaskCallback {

    Object parseStream(InputStream stream, RequestParams p);

    Object parseErrorStream(InputStream errorStream, int code, RequestParams p);

    /**
     * 异常处理
     */
    Object parseException(ApiException e, RequestParams p);

    /**
     * 执行完成，只要执行完成就会回调
     */
    void onFinished();

    /**
     * 服务端错误
     */
    void onServiceError(Object msg);

    /**
     * 发生链接错误
     */
    void onConnectFailed(Object msg);

    /**
     * 请求正常返回后回调，参数为解析结果
     */
    void onSuccess(Object data);
}
