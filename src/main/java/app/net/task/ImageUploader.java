/*
 * Uploads one local image as a multipart POST. It can shrink the image first with Compressor,
 * using the width, height, quality and on/off prefs that ConfigLoader stores. The caller's
 * UploadCallback gets the picture position back together with a null result for a bad path, a
 * network error or no network. On success it gets the parsed Result, whose data for code 10000 is
 * replaced by the returned images string. That string is also kept on the singleton.
 */
package app.net.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import id.zelory.compressor.Compressor;
import b.b.a.i.api.JsonCallback;
import app.http.client.HttpRequests;
import app.util.LogUtils;
import app.util.PrefsHelper;
import app.util.ResponseParser;

import com.ixsatia.leaderhelper.MyApplication;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 图片上传，可按配置先压缩<br>
 */
public class ImageUploader {

    private static ImageUploader instance;
    /**
     * 最近一次上传成功后服务端返回的图片地址
     */
    private String uploadedImages;

    public static ImageUploader getInstance() {
        if (instance == null) {
            instance = new ImageUploader();
        }
        return instance;
    }

    /**
     * Returns null when compression throws an IOException, and uploadImage then sends the original
     * file.
     */
    private File compressImage(File file) {
        File compressedFile = null;
        try {
            long start = System.currentTimeMillis();
            //从服务器配置文件中获取图片信息
            int width = PrefsHelper.getInt("picture_compress_width");
            int height = PrefsHelper.getInt("picture_compress_height");
            int quanty = PrefsHelper.getInt("picture_compress_quality");

            Compressor compressor = new Compressor(MyApplication.getInstance());
            compressor.setCompressFormat(Bitmap.CompressFormat.JPEG);
            // The compressed copy is written to the shared public Pictures directory, not to
            // app-private storage.
            compressor.setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).getAbsolutePath());
            // A stored zero, which ConfigLoader writes when no picture config applies, leaves
            // Compressor's own default for that setting.
            if (width != 0) {
                compressor.setMaxWidth(width);
            }
            if (height != 0) {
                compressor.setMaxHeight(height);
            }
            if (quanty != 0) {
                compressor.setQuality(quanty);
            }
            compressedFile = compressor.compressToFile(file);

            LogUtils.debug("upload time........" + (System.currentTimeMillis() - start));
            LogUtils.debug("file.length==========" + file.length() + "  originalFile.getPath()==" + file.getPath());
            LogUtils.debug("compressFile.length==========" + compressedFile.length() + "  compressFile.getPath()==" + compressedFile.getPath());
        } catch (IOException e) {
            LogUtils.logException(e);
        }
        return compressedFile;
    }

    private String parseImages(Object data) {
        try {
            JSONObject json = (JSONObject) data;
            // A data object that is not a JSONObject, or one without an images key, throws and is
            // logged, and the method then returns an empty string instead of null.
            return json.getString("images");
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return "";
    }

    /**
     * 上传图片
     */
    public void uploadImage(final Context context, String picPath, int serviceType,
                            final UploadCallback callback, final int picPosition) {
        File file = null;
        if (!TextUtils.isEmpty(picPath)) {
            String path = picPath.replace("file://", "");
            file = new File(path);
        }
        // An empty path, a missing file or a directory ends the call before any request and
        // reports a null result for this position.
        if (file == null || !file.exists() || file.isDirectory()) {
            if (callback != null) {
                callback.onUploadFinished(null, picPosition);
            }
            return;
        }

        //--------------------压缩图片---------------------
        File compressFile = file;
        // Defaults to false when ConfigLoader has never written the pref, so uploads stay
        // uncompressed until a config response arrives.
        boolean isCompress = PrefsHelper.getBoolean("is_picture_compress", false);
        if (isCompress) {
            compressFile = compressImage(file);
            if (compressFile != null) {
                LogUtils.debug("上传 压缩图。。。。");
            } else {
                compressFile = file;
                LogUtils.debug("压缩失败，上传 原图。。。。");
            }
        } else {
            compressFile = file;
            LogUtils.debug("参数为无压缩上传。。。。");
        }
        //-------------------------------------------------

        LogUtils.debug("https://www.edu-platform.example/app/upload/client/uploadFile.do?file=" + file.getPath());
        // The request is tagged with the caller's context and carries the stored session token in
        // a header. The type parameter is fixed at 3, and serviceType is passed through from the
        // caller.
        HttpRequests.post("https://www.edu-platform.example/app/upload/client/uploadFile.do")
                .tag(context)
                .header("Ixsatia-Token", PrefsHelper.getString("session"))
                .addFile("file", compressFile)
                .addParam("type", 3)
                .addParam("serviceType", serviceType)
                .execute(new JsonCallback(context, false, false) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (callback != null) {
                            callback.onUploadFinished(null, picPosition);
                        }
                    }

                    @Override
                    public void onNoNetwork() {
                        super.onNoNetwork();
                        if (callback != null) {
                            callback.onUploadFinished(null, picPosition);
                        }
                    }

                    @Override
                    public void onSuccess(String msg, Call call, Response response) {
                        super.onSuccess(msg, call, response);
                        Result result = ResponseParser.parseJsonResult(msg);
                        // Only a code-10000 result has its data rewritten. Other results reach the
                        // callback with data as parsed, and a null result is passed on as null.
                        if (result != null && result.code == 10000) {
                            if (result.data != null) {
                                ImageUploader.this.uploadedImages = parseImages(result.data);
                            } else {
                                ImageUploader.this.uploadedImages = "";
                            }
                            // Replaces the parsed JSON with the plain images string, so callers
                            // read result.data as a String. It is empty when the server sent no
                            // data or no images key.
                            result.data = ImageUploader.this.uploadedImages;
                        }

                        if (callback != null) {
                            callback.onUploadFinished(result, picPosition);
                        }
                    }
                });
    }

    /**
     * picPosition is handed back unchanged, so one callback can tell which of several uploads
     * finished.
     */
    public interface UploadCallback {
        void onUploadFinished(Result result, int picPosition);
    }
}
