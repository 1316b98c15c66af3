// Stand-in for the push SDK's missing DownloadWorker, written from its callers (DownloadService,
// DownloadProgressHandler, NotificationCallback, PushReceiver): downloads a task's file on the
// calling thread, reporting progress every few seconds and the end to its DownloadCallback.
// Status codes: 1 no network, 2 download failed, 3 file not written.
package cn.jpush.android.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.data.BaseMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadWorker {
    public static boolean networkAvailable = true;
    public boolean stopped = false;
    private final DownloadProgressHandler handler;
    private volatile long downloadedBytes;
    private volatile long totalBytes;

    public DownloadWorker(DownloadService service, BaseMessage task, Bundle shared, DownloadCallback callback, int timeoutMillis) {
        handler = new DownloadProgressHandler(this, Looper.getMainLooper(), callback);
        if (!networkAvailable || task.downloadUrl == null) {
            callback.onFinished(networkAvailable ? 2 : 1);
            return;
        }
        File dir = service.getExternalFilesDir(null) != null ? service.getExternalFilesDir(null) : service.getFilesDir();
        File file = new File(dir, task.messageId + (task.isApkTask() ? ".apk" : ""));
        handler.sendEmptyMessage(0);
        int status = download(task.downloadUrl, file, timeoutMillis);
        stopped = true;
        handler.removeMessages(0);
        if (status == 0) {
            callback.onDownloaded(file.getAbsolutePath(), false);
        } else {
            callback.onFinished(status);
        }
    }

    private int download(String url, File file, int timeoutMillis) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return 2;
            }
            totalBytes = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    downloadedBytes += n;
                }
            } catch (java.io.FileNotFoundException e) {
                return 3;
            }
            return 0;
        } catch (Exception e) {
            return 2;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static boolean isErrorStatus(int status) {
        return status == 2 || status == 3;
    }

    public static long getDownloadedBytes(DownloadWorker worker) {
        return worker.downloadedBytes;
    }

    public static long getTotalBytes(DownloadWorker worker) {
        return worker.totalBytes;
    }

    public static Handler getHandler(DownloadWorker worker) {
        return worker.handler;
    }
}
