// Stand-in for the push SDK's missing DownloadTaskHelper, written from its callers: remembers,
// by package name, which pushed message downloaded an app ("messageId,version,package").
package cn.jpush.android.data;

import android.content.Context;

public final class DownloadTaskHelper {
    private static final String PREFS = "cn.jpush.android.downloads";

    private DownloadTaskHelper() {
    }

    public static String findDownloadInfo(Context context, String packageName) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(packageName, null);
    }

    public static void updateTaskInfo(Context context, BaseMessage task, String packageName, String appName) {
        if (packageName == null || packageName.length() == 0) {
            return;
        }
        if (task instanceof ApkDownloadTask) {
            ((ApkDownloadTask) task).packageName = packageName;
            ((ApkDownloadTask) task).appName = appName;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(packageName, task.messageId + ",," + packageName).apply();
    }
}
