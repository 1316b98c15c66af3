/*
 * Polls a DownloadWorker's byte counters on the given looper and forwards them to a
 * DownloadCallback, then posts message 0 to the worker's handler again two seconds later.
 */
package cn.jpush.android.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jpush.android.util.Logger;

public final class DownloadProgressHandler extends Handler {
	public final DownloadWorker worker;
	public DownloadCallback callback = null;

	public DownloadProgressHandler(DownloadWorker worker, Looper looper, DownloadCallback callback) {
		super(looper);
		this.worker = worker;
		this.callback = callback;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		// A stopped worker ends the polling: nothing is reported and no further message is posted.
		if (this.worker.stopped) {
			Logger.verbose();
			return;
		}
		
		if (this.callback != null) {
			this.callback.onProgress(DownloadWorker.getDownloadedBytes(this.worker), DownloadWorker.getTotalBytes(this.worker));
		}

		DownloadWorker.getHandler(this.worker).sendEmptyMessageDelayed(0, 2000L);
	}
}
