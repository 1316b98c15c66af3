package app.net.task;

/**
 * {@link RequestTask} 任务执行完成返回结果
 */
public class Result {
    // 返回码或请求状态
    public int code;
    public int errorType;
    /**
     * ImageUploader replaces this with the uploaded image address string.
     */
    public Object data;
    public Object extra;
}
