/*
 * Handles broadcasts from the JPush SDK: most actions only produce a log line, while a tapped
 * notification opens a screen. openNotificationTarget first checks login state. A logged-in user
 * goes straight to the page that buildIntentFromExtras picks from the notification's JSON extra.
 * Anyone else gets the app's launch screen, with the notification bundle attached under "jpush".
 */
package com.ixsatia.leaderhelper.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.util.LogUtils;
import app.util.UserInfoStore;

import cn.jpush.android.api.JPushInterface;

import com.ixsatia.leaderhelper.LeaderInfoDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** 消息接收器
 */
public class JPushReceiver extends BroadcastReceiver {

	/**
	 * 根据消息数据生成要启动的Activity
	 */
	public static Intent buildIntentFromExtras(Context context, Bundle extras) {
		// Returns null for a null bundle, a blank extra, a type other than 2, or JSON that fails
		// to parse. Only type 2 maps to LeaderInfoDetailActivity; for example,
		// {"type":2,"Id":7,"ObjId":"a"} gives arg_id 7 and arg_nid "a".
		if(extras == null) return null;
		Intent result = null;
		String extraJson = extras.getString(JPushInterface.EXTRA_EXTRA);
		LogUtils.info("extra json=====" + extraJson);
		if(!TextUtils.isEmpty(extraJson)) {
			try {
				JSONObject jsonObject = new JSONObject(extraJson);
				int type = jsonObject.getInt("type");
				if(type == 2) {
					result = new Intent(context, LeaderInfoDetailActivity.class);
					result.putExtra("arg_id", jsonObject.getInt("Id"));
					String notificationObjId = jsonObject.getString("ObjId");
					result.putExtra("arg_nid", notificationObjId);
					result.putExtra("arg_isSend", false);
				}
			} catch (JSONException ex) {
				LogUtils.logException(ex);
			}
		}
		return result;
	}

	/**
	 * 打开点击通知后需要打开的页面
	 * @param extras bundle
	 */
	public final void openNotificationTarget(Context context, Bundle extras) {
		if(UserInfoStore.isLoggedIn()) {
			Intent intent = buildIntentFromExtras(context, extras);
			if(intent != null) {
				// NEW_TASK is required to start an activity from a receiver's non-Activity
				// context. CLEAR_TOP finishes any activities above an existing instance of the
				// target, so that instance is reused.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} else {
			//打开启动画面
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
			// Passes the whole notification bundle on under the "jpush" key for the launch
			// activity to read.
			intent.putExtra("jpush", extras);
			context.startActivity(intent);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Registration and notification-opened actions return early. Every other branch sets
		// logData, which is written once at the end.
		Bundle bundle = intent.getExtras();
		String logData = null;
		if(JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			return;
		} else if(JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			logData = "[MyReceiver] ACTION_MESSAGE_RECEIVED";
		} else if(JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			logData = "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId;
		} else if(JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			LogUtils.info("[MyReceiver] 用户点击打开了通知");
			openNotificationTarget(context, bundle);
			return;
		} else if(JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			logData = "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA);
		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			logData = "[MyReceiver]" + intent.getAction() + " connected state change to " + connected;
		} else {
			logData = "[MyReceiver] Unhandled intent - " + intent.getAction();
		}
        LogUtils.info(logData);
	}
}
