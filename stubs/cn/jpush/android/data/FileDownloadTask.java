// Stand-in for the push SDK's missing FileDownloadTask, written from its callers: a file to
// download.
package cn.jpush.android.data;

public class FileDownloadTask extends BaseMessage {
    public String filePath;

    @Override
    public boolean isFileTask() {
        return true;
    }
}
