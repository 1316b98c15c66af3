/*
 * Forwards each message's what value to PushApi.dispatchMessage for the service;
 * NotificationCallback posts notification ids here.
 */
package cn.jpush.android.service;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.PushApi;

final public class ServiceHandler extends Handler {
	public final DownloadService service;	
	public ServiceHandler(DownloadService service) {
		this.service = service;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		PushApi.dispatchMessage(this.service, msg.what);
	}
}
