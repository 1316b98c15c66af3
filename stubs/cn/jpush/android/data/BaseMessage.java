// Stand-in for the push SDK's missing BaseMessage, written from its callers (DownloadService,
// NotificationCallback, PushReceiver): a pushed download task and its state.
package cn.jpush.android.data;

import java.io.Serializable;

public class BaseMessage implements Serializable {
    public String messageId;
    public String title;
    public String downloadUrl;
    public String resultPath;
    public String statusText;
    public boolean ready;
    public boolean finished;
    public boolean eventReported;
    public int retryCount;

    public boolean isApkTask() {
        return false;
    }

    public boolean isFileTask() {
        return false;
    }

    /** The task's result is there to open. */
    public boolean isCompleted() {
        return resultPath != null;
    }

    /** Its notification opens the downloaded result. */
    public boolean isClickable() {
        return finished;
    }
}
