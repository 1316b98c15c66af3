/*
 * Receives progress, completion and end-status events from a download.
 */
package cn.jpush.android.service;

public interface DownloadCallback {
	void onProgress(long downloadedBytes, long totalBytes);

	void onDownloaded(String path, boolean success);
	
	void onFinished(int status);
}
