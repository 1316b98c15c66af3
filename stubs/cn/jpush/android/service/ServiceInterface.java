// Stand-in for the push SDK's missing ServiceInterface, written from its callers (PushService,
// PushReceiver, DownloadService, NotificationScheduler): starts PushService with the actions that
// PushService.onStartCommand reads, and keeps the service's running state.
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.JPushUtil;
import cn.jpush.android.data.BaseMessage;

public final class ServiceInterface {
    private static volatile boolean serviceRunning;

    private ServiceInterface() {
    }

    public static void setServiceRunning(Context context, boolean running) {
        serviceRunning = running;
    }

    public static boolean isStopped(Context context) {
        return !serviceRunning || !JPushUtil.isEnabled();
    }

    public static boolean isRegistered(Context context) {
        return JPushUtil.isRegistered();
    }

    /** Notifications come from the push server, not from this device. */
    public static boolean isNotificationGeneratedLocally(Context context) {
        return false;
    }

    private static Intent serviceIntent(Context context, String action) {
        return new Intent(context, PushService.class).setAction(action);
    }

    /** Starts PushService to connect. */
    public static void handleServiceAction(Context context) {
        context.startService(serviceIntent(context, PushService.STRINGS[37]));
    }

    public static void restartService(final Context context, int delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                handleServiceAction(context);
            }
        }, delayMillis);
    }

    public static void onNetworkConnected(Context context) {
        onNetworkChanged(context, ConnectionState.CONNECTED);
    }

    public static void onNetworkDisconnected(Context context) {
        onNetworkChanged(context, ConnectionState.DISCONNECTED);
    }

    private static void onNetworkChanged(Context context, ConnectionState state) {
        context.startService(serviceIntent(context, PushService.STRINGS[29]).putExtra(PushService.STRINGS[25], state.name()));
    }

    /** Hands a download task to DownloadService. */
    public static void dispatch(Context context, BaseMessage task) {
        context.startService(new Intent(context, DownloadService.class).putExtra(DownloadService.STRINGS[17], task));
    }
}
