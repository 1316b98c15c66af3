/*
 * Saves an image URL into the app's save directory. It reads the image loader's disk cache first
 * and downloads the image only when the cache has no readable file. The outcome is kept in
 * resultCode and savedPath and is reported by Toast in onPostExecute. The task is built with
 * showErrorOnFailure false, so the null that doInBackground returns does not trigger LoadingTask's
 * error Toast.
 */
package app.net.task;

import android.content.Context;
import android.text.TextUtils;

import app.http.client.HttpRequests;
import app.util.FileUtil;
import app.util.ImageConfig;
import app.util.IoUtil;
import app.util.LogUtils;
import app.util.ToastUtils;

import com.ixsatia.leaderhelper.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 保存图片到相册
 */
public class SaveImageTask extends LoadingTask {

    /**
     * 10000 表示保存成功，10001 表示失败
     */
    private int resultCode = 10001;

    private String savedPath;

    private String sourceUrl;

    public SaveImageTask(Context context, boolean showDialog) {
        super(context, showDialog, false);
    }

    private void writeToFile(InputStream is) {
        BufferedOutputStream bos = null;
        try {
            // The file name keeps the leading slash, for example pics/a.jpg gives /a.jpg, which
            // File(dir, name) resolves inside dir. A URL with no slash gives index 0 and is used
            // whole.
            int index = sourceUrl.lastIndexOf("/");
            if (index < 0) {
                index = 0;
            }
            String filePath = sourceUrl.substring(index);
            File dir = FileUtil.getSaveDir(context);
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    return;
                }
            }

            File file = new File(dir, filePath);
            // Set before writing, so a failed write still records the path. Only resultCode
            // decides which message is shown.
            savedPath = file.getPath();
            // An existing file with the same name is opened and truncated, so it is overwritten.
            if (file.exists() || file.createNewFile()) {
                bos = new BufferedOutputStream(new FileOutputStream(file));
                byte[] buf = new byte[1024];
                int len = 0;
                while ((len = is.read(buf)) != -1) {
                    bos.write(buf, 0, len);
                }
                // Reached only after the whole stream is copied. Any exception leaves the code at
                // 10001.
                resultCode = 10000;
            } else {
                // 文件创建失败 返回
                return;
            }
        } catch (Exception e) {
            // 保存失败，忽略异常
        } finally {
            IoUtil.closeQuietly(bos);
        }
    }

    @Override
    protected Result doInBackground(Object... params) {
        sourceUrl = (String) params[0];
        if (TextUtils.isEmpty(sourceUrl)) {
            resultCode = 10001;
            return new Result();
        }

        // The query string is dropped so the cache key and the file name use the bare URL, for
        // example a.jpg?w=100 becomes a.jpg.
        if (sourceUrl.contains("?")) {
            sourceUrl = sourceUrl.substring(0, sourceUrl.indexOf("?"));
        }
        // A missing or unreadable cache file falls back to a blocking download on this background
        // thread.
        File file = ImageConfig.imageLoader.getDiscCache().get(sourceUrl);
        InputStream is = null;
        try {
            if (file != null && file.exists() && file.canRead()) {
                is = new FileInputStream(file);
                writeToFile(is);
            } else {
                is = HttpRequests.get(sourceUrl).executeSync().body().byteStream();
                writeToFile(is);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        } finally {
            // Closes the source stream; writeToFile closes only its own output stream.
            IoUtil.closeQuietly(is);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        if (resultCode == 10000) {
            ToastUtils.showLongToast(context, String.format(context.getResources().getString(R.string.save_image_success_format), savedPath));
        } else {
            ToastUtils.showShortToast(context, context.getResources().getString(R.string.save_image_fail));
        }
    }


}
