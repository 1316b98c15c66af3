// Stand-in for the push SDK's missing PushApi, written from its callers (DownloadService,
// ServiceHandler, PushReceiver): the notifications of download tasks, resource lookup by name,
// and opening an app from its notification.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.jpush.android.PushSdkManager;
import cn.jpush.android.data.BaseMessage;
import cn.jpush.android.service.DownloadService;
import cn.jpush.android.service.PushReceiver;

import java.util.HashMap;

public final class PushApi {
    private static final String CHANNEL = "push";

    private PushApi() {
    }

    public static Notification buildNotification(Context context, int notificationId, Intent intent, BaseMessage task,
                                                 boolean clickable, boolean customView) {
        if (intent == null) {
            return null;
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        boolean toReceiver = intent.getComponent() != null
                && PushReceiver.class.getName().equals(intent.getComponent().getClassName());
        PendingIntent contentIntent = toReceiver
                ? PendingIntent.getBroadcast(context, notificationId, intent, flags)
                : PendingIntent.getActivity(context, notificationId, intent, flags);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done).setContentTitle(task.title)
                .setContentText(task.statusText).setAutoCancel(clickable);
        if (clickable || customView) {
            builder.setContentIntent(contentIntent);
        }
        return builder.build();
    }

    /** A download's progress notification is dropped once the download ended. */
    public static void dispatchMessage(DownloadService service, int notificationId) {
        ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
    }

    public static void fillNotification(Notification notification, Context context, String title, String text,
                                        PendingIntent intent) {
        notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, text);
        notification.contentIntent = intent;
    }

    /** One id per task, and one for each of its notifications (kind 0: result, 1: progress). */
    public static int getNotificationId(BaseMessage task, int kind) {
        return (String.valueOf(task.messageId).hashCode() & 0x7ffffff0) + kind;
    }

    /** The ids of the app's resources of this type, by name; names not found are left out. */
    public static HashMap<String, Integer> lookupResourceIds(String type, String[] names) {
        HashMap<String, Integer> ids = new HashMap<>();
        Context context = PushSdkManager.appContext;
        if (context == null) {
            return ids;
        }
        for (String name : names) {
            int id = context.getResources().getIdentifier(name, type, context.getPackageName());
            if (id != 0) {
                ids.put(name, id);
            }
        }
        return ids;
    }

    public static void onNotificationClicked(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
