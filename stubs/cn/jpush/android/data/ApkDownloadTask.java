// Stand-in for the push SDK's missing ApkDownloadTask, written from its callers: an app to
// download and install.
package cn.jpush.android.data;

public class ApkDownloadTask extends BaseMessage {
    public String apkPath;
    public String filePath;
    public String appName;
    public String packageName;
    public String installSource;
    public String targetPackage;
    public int targetVersion;
    public boolean hasAppName;
    public boolean installAfterDownload;
    public boolean installed;
    public boolean retryFlag;

    @Override
    public boolean isApkTask() {
        return true;
    }
}
