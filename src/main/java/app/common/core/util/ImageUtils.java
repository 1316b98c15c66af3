/*
 * Loads an image file into a Bitmap and encodes a Bitmap as JPEG base64 text for upload. A caller
 * reads with readBitmap, checks the result for null, and then passes it to toBase64.
 */
package app.common.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Reads a local image and turns it into the base64 text that the .asmx upload takes.
 */
public class ImageUtils {

    /** The image at a plain path or a "file://" URI; null when it cannot be read. */
    public static Bitmap readBitmap(String path) {
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        return BitmapFactory.decodeFile(path);
    }

    /** The image as JPEG, in base64 without line breaks. */
    public static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
