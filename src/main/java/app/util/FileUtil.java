/*
 * Picks the app's external Pictures directory, or a Pictures folder in internal storage when
 * external storage is unavailable.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** 文件目录 */
public class FileUtil {
	/** 保存图片的目录：应用的图片目录 */
	public static File getSaveDir(Context context) {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		return dir != null ? dir : new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
	}
}
