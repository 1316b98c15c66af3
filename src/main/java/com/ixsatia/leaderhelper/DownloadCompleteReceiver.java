/*
 * Reacts to download-complete broadcasts. When the finished download's id equals the one stored in
 * preferences under "downloadId", it reads that download's local URI, turns it into a file path
 * and opens the package installer view for the file. onReceive drives the flow, and
 * resolveFilePath maps content, file or other URIs to a plain path. Any exception along the way is
 * logged and ends in the update-error toast.
 */
package com.ixsatia.leaderhelper;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.util.LogUtils;
import app.util.PrefsHelper;
import app.util.ToastUtils;

import java.io.File;

public class DownloadCompleteReceiver extends BroadcastReceiver {
	
	public DownloadManager downloadManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				// Broadcasts for other downloads are ignored, because this id must equal the one
				// saved under downloadId.
				long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
				if (id == PrefsHelper.getLong("downloadId")) {
					ToastUtils.showToastRes(context, R.string.download_done);
					DownloadManager.Query query = new DownloadManager.Query();
					query.setFilterById(id);
					downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
					Cursor cursor = downloadManager.query(query);
					int columnCount = cursor.getColumnCount();
					String path = null;
					// The query is filtered by one id, so there is at most one row. Each column is
					// matched by name against "local_uri", and if the column is absent, path stays
					// null.
					while (cursor.moveToNext()) {
						for (int i = 0; i < columnCount; i++) {
							if (cursor.getColumnName(i).equals("local_uri")) {
								path = cursor.getString(i);
								break;
							}
						}
					}
					cursor.close();
					// A missing row or a null URI leaves path empty, which takes the error-toast
					// branch.
					if (!TextUtils.isEmpty(path)) {
						Intent appIntent = new Intent(Intent.ACTION_VIEW);
						LogUtils.info("转换前----path = " + path);
						path = resolveFilePath(context, Uri.parse(path));
						LogUtils.info("转换后----path = " + path);
						if (!TextUtils.isEmpty(path)) {
							File file = new File(path);
							//如果是7.0及以上的版本
							if (Build.VERSION.SDK_INT >= 24) {
								// From API 24, file URIs cannot be handed to other apps, so a
								// content URI is built. Its authority, package name plus
								// ".fileprovider", must match the provider declared in the
								// manifest.
								Uri contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file);//包名.fileprovider
								appIntent.setAction(Intent.ACTION_VIEW);
								//With the following flags, the launched app can read the URI that we're passing to it.
								appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								appIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
								appIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
							} else {
								appIntent.setAction(Intent.ACTION_VIEW);
								appIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
								// Before API 24 the raw file URI is passed. NEW_TASK is needed on
								// both branches because a receiver's context is not an Activity.
								appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							}
			            	context.startActivity(appIntent);
						} else
							ToastUtils.showToastRes(context, R.string.error_update_);
					} else
						ToastUtils.showToastRes(context, R.string.error_update_);
				}
			}
		} catch (Exception e) {
			// Any failure, including a null cursor or a bad path, is logged and shown as the
			// update-error toast.
			LogUtils.logException(e);
			ToastUtils.showToastRes(context, R.string.error_update_);
		}
	}
	
	/**
	 * 解析文件全路径
	 */
	public static String resolveFilePath(Context context, Uri uri) {
		String filePath;
		if ("content".equals(uri.getScheme())) {
			String[] filePathColumn = { MediaStore.MediaColumns.DATA };

			ContentResolver contentResolver = context.getContentResolver();
			// For content URIs, the path comes from the MediaStore DATA column of the first row.
			Cursor cursor = contentResolver.query(uri, filePathColumn, null, null, null);
			try {
				cursor.moveToFirst();

				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				filePath = cursor.getString(columnIndex);
			} finally {
				// The cursor is closed even when reading the column throws.
				cursor.close();
			}
		} else if ("file".equals(uri.getScheme())) {
			// For file URIs, the URI's path part is returned as an absolute path.
			filePath = new File(uri.getPath()).getAbsolutePath();
		} else {
			filePath = uri.getPath();
		}
		return filePath;
	}
}
