/*
 * Runs push-delivered APK and file downloads one intent at a time and keeps the user informed
 * through notifications. onHandleIntent reads the task, adds it to the static pendingTasks queue,
 * and starts a DownloadWorker with a NotificationCallback. That callback feeds progress back into
 * updateProgress, completion into processTask (install, open, or post a task notification), and
 * the end status into showResultNotification. The callback reads the task through getCurrentTask,
 * so currentTask, the notification manager and the lazily built progress-notification objects are
 * state shared between the service and the callback. onCreate must have run first, because it sets
 * notificationManager, statusHandler and the layout resource ids that the other methods use.
 */
package cn.jpush.android.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.PushSdkManager;
import cn.jpush.android.api.PushApi;
import cn.jpush.android.data.ApkDownloadTask;
import cn.jpush.android.data.BaseMessage;
import cn.jpush.android.data.DownloadTaskHelper;
import cn.jpush.android.data.FileDownloadTask;
import cn.jpush.android.helpers.EventReporter;
import cn.jpush.android.helpers.InstallChecker;
import cn.jpush.android.util.AndroidUtils;
import cn.jpush.android.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DownloadService extends IntentService {
	/**
	 * Static, so it outlives each service instance; onCreate creates it once and every
	 * DownloadWorker receives the same Bundle.
	 */
	public static Bundle sharedBundle = null;
	public static final String[] STRINGS;
	/**
	 * Static and shared with NotificationCallback, which removes a task once its download is
	 * finished; flushPendingTasks dispatches the tasks marked ready.
	 */
	public static ConcurrentLinkedQueue<BaseMessage> pendingTasks = null;
	/**
	 * Built on the first progress update and then reused for the life of the service; the Builder
	 * is used on HONEYCOMB and later, the plain Notification below it.
	 */
	public Notification legacyNotification = null;
	public Notification.Builder notificationBuilder = null;
	public RemoteViews remoteViews = null;
	public Handler handler = null;
	public NotificationManager notificationManager = null;
	
	/**
	 * Resource ids for the custom progress layout, resolved in onCreate; a layoutId of 0 or null
	 * makes showProgressNotification fall back to plain title and text.
	 */
	public Integer titleViewId = 0;
	public Integer progressViewId = 0;
	public Integer iconViewId = 0;
	public Integer textViewId = 0;
	public Integer layoutId = 0;
	
	public ToastHandler statusHandler = null;
	/**
	 * Set by onHandleIntent and read by NotificationCallback through getCurrentTask, so callback
	 * methods act on whichever task was stored last.
	 */
	public BaseMessage currentTask = null;

	static {
		// encoded string table, each char XOR-ed with a five-value key
		String[] encoded = {
			"", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", ""
		};
		int[] key = {55, 95, 3, 101, 39};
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
		// Initialised here rather than at the field, because the field initialiser above runs
		// first and would otherwise leave the queue null.
		pendingTasks = new ConcurrentLinkedQueue<BaseMessage>();
	}
		
	public DownloadService() {
		// The name passed to IntentService names its worker thread.
		super(STRINGS[13]);
		// Created in the constructor with no looper argument, so it binds to the looper of the
		// thread that constructs the service.
		handler = new ServiceHandler(this);
	}

	/**
	 * Drains the queue fully, then puts back only the tasks not yet ready. Re-offering inside the
	 * loop would let poll return the same task again and never end. Example: queue [A ready, B not
	 * ready, C ready] dispatches A and C and leaves [B].
	 */
	public static void flushPendingTasks(Context context) {		
		ArrayList<BaseMessage> temp = new ArrayList<BaseMessage>();

		int count = pendingTasks.size();
		// log text is built but not handed to the logger
		new StringBuilder(STRINGS[10]).append(count);
		Logger.debug();

		while (true) {
			BaseMessage task = pendingTasks.poll();
			if (task == null) { break; }			

			if (task.ready) {
				new StringBuilder(STRINGS[9]).append(task.messageId);
				Logger.debug();
				ServiceInterface.dispatch(context, task);
			} else {
				Logger.verbose();
				temp.add(task);
			}
		}

		for (BaseMessage t : temp) {
			pendingTasks.offer(t);
		}		
	}
	
	/**
	 * ConcurrentLinkedQueue.size walks the whole queue, so it costs time proportional to its
	 * length.
	 */
	public static boolean hasPendingTasks() {
		return pendingTasks.size() > 0;
	}
	
	private void showProgressNotification(BaseMessage task, int notificationId, long downloadedBytes, long totalBytes) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { 
			// The builder and its content intent are made once, using the notificationId of the
			// first call; later calls only update text and progress.
			if (notificationBuilder == null) {
				notificationBuilder = new Notification.Builder(getApplicationContext())
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setWhen(System.currentTimeMillis())
				.setDefaults(Notification.DEFAULT_LIGHTS)
				.setOngoing(true);

				Intent targetIntent = new Intent();				
				PendingIntent contentIntent = PendingIntent.getActivity(
						getApplicationContext(), notificationId, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				notificationBuilder.setContentIntent(contentIntent);
			}
			
			String contentTitle = task.title;
			String contentText = "";
			// Example: 512 of 2048 bytes gives 0.25 × 100, so percent is 25. The first call from
			// onHandleIntent passes 0 and 0, and the NaN from 0/0 casts to an int 0.
			final int percent = ((int) (((float)downloadedBytes / (float)totalBytes) * 100.0f));
			
			// Without a known total, only the prefix text is shown, with no number.
			if (totalBytes > 0) {
				contentText = STRINGS[8] + percent + "";
			} else {
				contentText = STRINGS[8];
			}
			
			if (layoutId != null && layoutId > 0) {
				// Title and icon are written only when the RemoteViews is first created; later
				// calls change only the percent text and the progress bar.
				if (remoteViews == null) {
					remoteViews = new RemoteViews(getPackageName(), layoutId);
					remoteViews.setTextViewText(titleViewId, contentTitle);
					remoteViews.setImageViewResource(iconViewId, PushSdkManager.appIcon);
				}

				remoteViews.setTextViewText(textViewId, percent + "");
				remoteViews.setProgressBar(progressViewId, 100, percent, false);
				
				notificationBuilder.setContent(remoteViews);
			} else {
				// The plain-text path replaces the content intent on every call.
				Intent targetIntent = new Intent();				
				PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext()
						, notificationId, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				
				notificationBuilder.setContentTitle(contentTitle)
				.setContentText(contentText)
				.setContentIntent(contentIntent);
			}

			notificationManager.notify(notificationId, notificationBuilder.getNotification());
			
		} else {
			if (legacyNotification == null) {
				legacyNotification = new Notification();
				legacyNotification.icon = android.R.drawable.stat_sys_download;
				legacyNotification.when = System.currentTimeMillis();
				// FLAG_ONGOING_EVENT keeps the notification from being swiped away while the
				// download runs.
				legacyNotification.flags = Notification.FLAG_ONGOING_EVENT;
				legacyNotification.defaults = Notification.DEFAULT_LIGHTS;

				Intent targetIntent = new Intent();				
				PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext()
						, notificationId, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				
				legacyNotification.contentIntent = contentIntent;
			}
			
			String contentTitle = task.title;
			String contentText = "";
			final int percent = ((int) (((float)downloadedBytes / (float)totalBytes) * 100.0f));
			
			if (totalBytes > 0) {
				contentText = STRINGS[8] + percent + "";
			} else {
				contentText = STRINGS[8];
			}
			
			if (layoutId != null && layoutId > 0) {
				if (remoteViews == null) {
					remoteViews = new RemoteViews(getPackageName(), layoutId);
					remoteViews.setTextViewText(titleViewId, contentTitle);
					remoteViews.setImageViewResource(iconViewId, PushSdkManager.appIcon);
				}

				remoteViews.setTextViewText(textViewId, percent + "");
				remoteViews.setProgressBar(progressViewId, 100, percent, false);

				legacyNotification.contentView = remoteViews;
			} else {
				Intent targetIntent = new Intent();				
				PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext()
						, notificationId, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				
				PushApi.fillNotification(legacyNotification, this, contentTitle, contentText, contentIntent);
			}

			if (legacyNotification != null) {
				notificationManager.notify(notificationId, legacyNotification);
			}
		}
	}

	/**
	 * When the task is an APK and the flag is false, the notification gets a custom view and an
	 * intent addressed to PushReceiver that carries the task. In every other case the intent comes
	 * from AndroidUtils.buildTaskIntent. Its id is taken with 0 as the second argument, while the
	 * progress notification in onHandleIntent uses 1.
	 */
	private void postTaskNotification(BaseMessage task, boolean showNotification) {
		boolean clickable = task.isClickable();
		Intent contentIntent = null;
		boolean hasCustomView = false;

		if (task.isApkTask() && !showNotification) {
			hasCustomView = true;

			contentIntent = new Intent();
			// Same extra key that onHandleIntent reads, so receivers can restore the serialized
			// task.
			contentIntent.putExtra(STRINGS[17], task);
			contentIntent.setClass(getApplicationContext(), PushReceiver.class);
			contentIntent.setAction(STRINGS[15]);

			// The status text is chosen by isClickable before the notification is built, so
			// buildNotification sees the updated value.
			task.statusText = task.isClickable() ? STRINGS[14] : STRINGS[16];
		} else {
			contentIntent = AndroidUtils.buildTaskIntent(getApplicationContext(), task, false);
		}	

		int notificationId = PushApi.getNotificationId(task, 0);
		Notification notification = PushApi.buildNotification(getApplicationContext()
				, notificationId, contentIntent, task, clickable, hasCustomView);
		
		if (notification != null) {
			notificationManager.notify(notificationId, notification);
		} else {
			Logger.error();
		}
	}
	
	public static void showResultNotification(DownloadService service, int notificationId, BaseMessage task, int status) {
		// Status 0 and tasks already completed produce no result notification; statuses other than
		// 1, 2 and 3 return below.
		if (status == 0) {
			return;
		}
		
		if (task.isCompleted()) {
			return;
		}
		
		int flags = Notification.FLAG_AUTO_CANCEL;
		String contentTitle = task.title;
		String contentText = "";
		
		if (2 == status) {	
			contentText = STRINGS[20];
		} else if (3 == status) {	
			contentText = STRINGS[18];
		} else if (1 == status) {	
			contentText = STRINGS[19];
			// Status 1 keeps the result notification ongoing; statuses 2 and 3 use auto-cancel so
			// a tap dismisses it.
			flags = Notification.FLAG_ONGOING_EVENT;
		} else {
			return;
		}

		Intent intent = new Intent();
		
		// For an error status, the intent targets this service with the task and retryCount set to
		// -1, so tapping the notification resubmits the download through onHandleIntent. Otherwise
		// the intent is empty.
		if (DownloadWorker.isErrorStatus(status)) {
			intent.setClass(service.getApplicationContext(), DownloadService.class);
			task.retryCount = -1;
			intent.putExtra(STRINGS[17], task);
		}
		
		// With notificationId as request code and FLAG_UPDATE_CURRENT, a later result for the same
		// id replaces the extras of the earlier PendingIntent.
		PendingIntent contentIntent = PendingIntent.getService(
				service, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		Notification notification;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			notification = new Notification.Builder(service.getApplicationContext())
			.setContentTitle(contentTitle)
			.setContentText(contentText)
			.setContentIntent(contentIntent)
			.setWhen(System.currentTimeMillis())
			.setSmallIcon(android.R.drawable.stat_sys_download_done)
			.getNotification();

			// Assigning flags replaces any flags the builder set, so only the flag chosen above
			// remains.
			notification.flags = flags;
		} else {
			notification = new Notification();
			notification.icon = android.R.drawable.stat_sys_download_done;
			notification.when = System.currentTimeMillis();
			notification.flags = flags;

			PushApi.fillNotification(notification, service.getApplicationContext(), contentTitle, contentText, contentIntent);
		}
		
		service.notificationManager.notify(notificationId, notification);
	}

	/**
	 * Static bridge so NotificationCallback can reach the private progress method.
	 */
	public static void updateProgress(DownloadService service, 
			BaseMessage task, int notificationId, long downloadedBytes, long totalBytes){
		
		service.showProgressNotification(task, notificationId, downloadedBytes, totalBytes);
	}
	
	public static void processTask(DownloadService service, BaseMessage task) {
		// A completed task is only opened; no path lookup or notification follows.
		if (task.isCompleted()) {
			AndroidUtils.openTask(service.getApplicationContext(), task);
			return;
		}
		
		String path = "";
		
		if (task.isApkTask()) {
			ApkDownloadTask ad = (ApkDownloadTask) task;
			path = ad.apkPath;
		} else if (task.isFileTask()) {
			FileDownloadTask fd = (FileDownloadTask) task;
			path = fd.filePath;
		}

		if (task.isApkTask() && !TextUtils.isEmpty(path)) {
			String packageName = "";
			ApkDownloadTask adt = (ApkDownloadTask)task;
			// Falls back to a fixed string table entry when the task carries no app name.
			String appName = adt.hasAppName ? adt.appName : STRINGS[11];

			PackageInfo info = null;
	
			try {
				// Reads the package name from the downloaded archive. A failure is logged, and the
				// task's own packageName is used instead when it is set.
				info = service.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_CONFIGURATIONS);
			} catch (Exception e) {
				Logger.exception(); 
			}

			if (info != null) { packageName = info.packageName; }
			if (TextUtils.isEmpty(packageName) 
					&& !TextUtils.isEmpty(adt.packageName)) {
				packageName = adt.packageName;
			}
			
			DownloadTaskHelper.updateTaskInfo(service, task, packageName, appName);
			
			// If the target is not installed yet, retryFlag posts a task notification and
			// installAfterDownload launches the installer; each flag acts on its own. If both are
			// unset, only a log call follows.
			if (!InstallChecker.checkInstalled(adt.targetPackage, adt.targetVersion, service.getApplicationContext())) {
				if (adt.retryFlag) {
					service.postTaskNotification(task, false);
				}
				
				if (adt.installAfterDownload) {
					AndroidUtils.installApk(service.getApplicationContext(), path);
				}

				if (!adt.retryFlag && !adt.installAfterDownload) {
					Logger.debug();
				}
			} else {
				// Already installed: the notification takes the buildTaskIntent path instead of
				// PushReceiver.
				service.postTaskNotification(task, true);
			}
		} else if (task.isFileTask() && !TextUtils.isEmpty(path)) {
			service.postTaskNotification(task, false);
		} else{
			// Reached when the task is neither an APK nor a file task, or when its path is empty.
			new StringBuilder(STRINGS[12]).append(path);
			Logger.debug();
		}
	}
	
	@Override
	public void onCreate() {
		Logger.debug();
		super.onCreate();

		statusHandler = new ToastHandler(this, getApplicationContext());
		notificationManager = (NotificationManager) getSystemService(STRINGS[3]);
				
		// Only the first service instance creates the shared bundle; later instances reuse it.
		if (sharedBundle == null) { sharedBundle = new Bundle(); }
		
		try {
			// Resource lookup runs only while layoutId is still 0.
			if (layoutId == 0) {			
				HashMap<String, Integer> layouts = PushApi.lookupResourceIds(STRINGS[2], new String[]{STRINGS[7]});
	
				// An empty lookup result leaves the ids at 0, which selects the plain-text
				// notification.
				if (layouts.size() > 0) {
					layoutId = layouts.get(STRINGS[7]);
				}
				
				HashMap<String, Integer> ids = PushApi.lookupResourceIds(STRINGS[5], new String[]{
						STRINGS[6]
						, STRINGS[0]
						, STRINGS[4]
						, STRINGS[1]});
	
				if (ids.size() > 0) {				
					titleViewId = ids.get(STRINGS[6]);
					progressViewId = ids.get(STRINGS[0]);
					iconViewId = ids.get(STRINGS[4]);
					textViewId = ids.get(STRINGS[1]);
				}
			}
		} catch (Exception e) {
			// Any lookup failure is logged, and the service still starts with whatever ids were
			// already assigned.
			Logger.exception();
		}
	}	

	@Override
	public void onDestroy() {
		Logger.debug();
		super.onDestroy();
	}
	
	/**
	 * Static accessors used by NotificationCallback to reach this instance's state.
	 */
	public static Handler getHandler(DownloadService service) { return service.handler; }
	public static BaseMessage getCurrentTask(DownloadService service) { return service.currentTask; }
	public static NotificationManager getNotificationManager(DownloadService service) { return service.notificationManager; }
	
	@Override
	public void onHandleIntent(Intent intent) {	
		Logger.debug();
		// IntentService calls this on its worker thread for one intent at a time, so currentTask
		// changes only between tasks.
		currentTask = (BaseMessage) intent.getSerializableExtra(STRINGS[17]);

		if (currentTask == null) {
			Logger.warn();
			return;
		}							

		// Without the expected external storage state, statusHandler gets message 0 and the task
		// is neither queued nor downloaded.
		if (!Environment.getExternalStorageState().equals(STRINGS[21])) {
			Logger.warn();			
			statusHandler.sendEmptyMessage(0);
			return;
		}

		// The finished flag is set by NotificationCallback.onDownloaded.
		if (currentTask.finished) {
			Logger.debug();
			return;
		}
		
		// eventReported is set by NotificationCallback.onFinished after an error, so this report
		// (1012) fires when a failed task comes back, for example through the retry notification.
		if (currentTask.eventReported) {
			EventReporter.reportEvent(currentTask.messageId, 1012, this);
		}

		// contains uses equals, so a task already queued is not added twice.
		if (!pendingTasks.contains(currentTask)) {
			pendingTasks.offer(currentTask);
		}

		int notificationId = PushApi.getNotificationId(currentTask, 1);

		// forceUpdate is true for completed tasks and for APK tasks whose target check already
		// passes; only other APK tasks get the initial 0% progress notification.
		boolean forceUpdate = currentTask.isCompleted() ? true : false;

		if (!currentTask.isCompleted()) {
			if (currentTask.isApkTask()) {
				ApkDownloadTask ad = (ApkDownloadTask) currentTask;

				if (InstallChecker.checkInstalled(ad.targetPackage, ad.targetVersion, this)) {
					forceUpdate = true;
				} else {
					showProgressNotification(currentTask, notificationId, 0, 0);
				}
			}
		}

		// Both branches differ only in the callback's silent flag: it is true for completed,
		// already installed or file tasks, and false for other APK tasks, which get live progress
		// updates.
		if (forceUpdate || currentTask.isFileTask()) {
			DownloadCallback callback = new NotificationCallback(this, true, notificationId);
			// Lowers the priority of the IntentService worker thread, which runs the download.
			Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
			
			// Only the constructor is called, and the worker is not kept in a field.
			new DownloadWorker(this, currentTask, sharedBundle, callback, 3000);
		} else {
			DownloadCallback callback = new NotificationCallback(this, false, notificationId);
			Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

			new DownloadWorker(this, currentTask, sharedBundle, callback, 3000);
		}		
	}
}
