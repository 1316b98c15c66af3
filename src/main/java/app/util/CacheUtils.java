/*
 * Measures, formats and deletes the app's internal cache directory, plus the external one when
 * storage is mounted. clearCache and getTotalCacheSize both walk the same two directories through
 * the recursive deleteDir and getDirSize. formatFileSize turns the summed byte count into a short
 * text.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {
	/**
	 * 清除缓存
	 * 
	 * @param context
	 */
	public static void clearCache(Context context) {
		// 内部缓存
		File cacheDir = context.getCacheDir();
		// deleteDir removes the cache directory itself along with its contents, not just the files
		// inside it.
		deleteDir(cacheDir);
		
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// 外部存储中的缓存
			File externalCacheDir = context.getExternalCacheDir();
			deleteDir(externalCacheDir);
		}
	}
	
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				// Deletion stops at the first child that cannot be removed and reports false;
				// children already deleted stay gone.
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir != null && dir.delete();
	}

	public static long getDirSize(File dir) {
		long size = 0;
		try {
			// A null dir or a failed listing throws inside the try and is swallowed, so the bytes
			// counted so far are returned.
			File[] flist = dir.listFiles();
			for (int i = 0; i < flist.length; i++) {
				if (flist[i].isDirectory()) {
					size = size + getDirSize(flist[i]);

				} else {
					size = size + flist[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	public static String formatFileSize(double size) {
		double kiloByte = size / 1024.0;
		// Under 1024 bytes the result is "0K"; e.g. 1536 bytes gives 1.5 KB, rounded half-up to
		// "1.50KB".
		if (kiloByte < 1) {
			return "0K";
		}

		double megaByte = kiloByte / 1024.0;
		if (megaByte < 1) {
			BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
			return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "KB";
		}

		double gigaByte = megaByte / 1024.0;
		if (gigaByte < 1) {
			BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
			return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "MB";
		}

		double teraBytes = gigaByte / 1024.0;
		if (teraBytes < 1) {
			BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
			return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "GB";
		}
		BigDecimal result4 = new BigDecimal(teraBytes);
		return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
				+ "TB";
	}

	public static String getTotalCacheSize(Context context) {
		long cacheSize = getDirSize(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			cacheSize += getDirSize(context.getExternalCacheDir());
		}
		return formatFileSize(cacheSize);
	}
}
