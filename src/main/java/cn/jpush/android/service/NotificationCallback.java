/*
 * Turns DownloadWorker events into notifications, event reports and follow-up handling on
 * DownloadService. The task is always taken from DownloadService.getCurrentTask rather than held
 * here. onDownloaded records the result path and the finished and installed state, reports a
 * status code, and hands the task to processTask. onFinished removes the progress notification,
 * reports failures, and shows the result notification. Both mark the task ready, so
 * flushPendingTasks can dispatch it.
 */
package cn.jpush.android.service;

import cn.jpush.android.data.ApkDownloadTask;
import cn.jpush.android.data.FileDownloadTask;
import cn.jpush.android.helpers.EventReporter;
import cn.jpush.android.helpers.InstallChecker;
import cn.jpush.android.util.AndroidUtils;
import cn.jpush.android.util.Logger;

public final class NotificationCallback implements DownloadCallback {
	public final DownloadService service;
	/**
	 * When true, progress is still logged but the progress notification is not updated.
	 */
	public final boolean silent;
	public final int notificationId;
	
	public static final String[] STRINGS;
	static {
		// encoded string table, each char XOR-ed with a five-value key
		String[] encoded = { "", "", "" };
		int[] key = {1, 92, 72, 113, 26};
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int pos = 0;
			while (pos < chars.length) {
				chars[pos] = (char) (chars[pos] ^ key[pos % 5]);
				pos++;
			}
			decoded[n] = new String(chars).intern();
		}
		STRINGS = decoded;
	}
	
	public NotificationCallback(DownloadService service, boolean silent, int notificationId) {
		this.service = service;
		this.silent = silent;
		this.notificationId = notificationId;
		
	}
	
	@Override
	public final void onFinished(int status) {
		// Removes the progress notification before any result notification is posted under the
		// same id.
		DownloadService.getNotificationManager(this.service).cancel(notificationId);
		
		// Setting eventReported makes the next onHandleIntent for this task send event 1012.
		if (DownloadWorker.isErrorStatus(status)) {
			DownloadService.getCurrentTask(service).eventReported = true;
			EventReporter.reportEvent(DownloadService.getCurrentTask(service).messageId, 1011, service);
			String installSource = "";
			
			try {
				// For a task that is not an APK, the cast throws and installSource stays empty.
				installSource = ((ApkDownloadTask)(DownloadService.getCurrentTask(service))).installSource;
			} catch (Exception e) {
				// not an APK task, keep the empty source
			}
			
			EventReporter.reportEvent(DownloadService.getCurrentTask(service).messageId, 1022, 
					AndroidUtils.buildEventParams(service, installSource), service);
		}
		
		DownloadService.getCurrentTask(this.service).ready = true;			
		DownloadService.showResultNotification(service, notificationId, DownloadService.getCurrentTask(service), status);
	}
	
	@Override
	public final void onProgress(long downloadedBytes, long totalBytes) {
		// log text is built but not handed to the logger
		new StringBuilder(STRINGS[1]).append((int) (((float)downloadedBytes / (float)totalBytes) * 100.0f))
				.append(STRINGS[0]).append(downloadedBytes)
				.append(STRINGS[2]).append(totalBytes);
		Logger.debug();
		
		if (!this.silent) {
			DownloadService.updateProgress(service, DownloadService.getCurrentTask(service), notificationId, downloadedBytes, totalBytes);
		}
	}

	@Override
	public final void onDownloaded(String path, boolean success) {
		DownloadService.getCurrentTask(service).finished = true;
		
		// Removes the task from the shared queue, so flushPendingTasks will not dispatch it again.
		DownloadService.pendingTasks.remove(DownloadService.getCurrentTask(service));
		
		// Default 1001; 1003 for an APK whose target is installed, 1004 for a file task. success
		// overrides any of these with 1013, so an APK download with success true reports 1013, not
		// 1003.
		int status = 1001;
		
		if (DownloadService.getCurrentTask(service).isApkTask()) {
			ApkDownloadTask ad = (ApkDownloadTask) DownloadService.getCurrentTask(service);
			
			ad.apkPath = path;
			ad.installed = false;

			if (InstallChecker.checkInstalled(ad.targetPackage, ad.targetVersion, this.service)) {
				status = 1003;
				ad.installed = true;
			}
		} else if (DownloadService.getCurrentTask(service).isFileTask()) {
			FileDownloadTask fd = (FileDownloadTask) DownloadService.getCurrentTask(service);
			fd.filePath = path;
			status = 1004;
		} else if (DownloadService.getCurrentTask(service).isCompleted()) {
			DownloadService.getCurrentTask(service).resultPath = path;
		}
		
		if (success) {
			status = 1013;
		}

		EventReporter.reportEvent(DownloadService.getCurrentTask(service).messageId, status, this.service);

		// Posts notificationId to the service handler after 500 ms; ServiceHandler passes that
		// value to PushApi.dispatchMessage.
		if (!DownloadService.getCurrentTask(service).isCompleted()) {
			DownloadService.getHandler(service).sendEmptyMessageDelayed(notificationId, 500);
		}

		// Marked ready before processTask, so the task's state is set whatever processTask then
		// does.
		DownloadService.getCurrentTask(this.service).ready = true;
		DownloadService.processTask(this.service, DownloadService.getCurrentTask(this.service));
	}
}
