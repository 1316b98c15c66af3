// Stand-in for the push SDK's missing InstallChecker, written from its callers (PushReceiver,
// DownloadService, NotificationCallback): shows a notification, and tells whether an app is
// installed at a version.
package cn.jpush.android.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.jpush.android.PushSdkManager;
import cn.jpush.android.data.NotificationEntity;

public final class InstallChecker {
    private static final String CHANNEL = "push";

    private InstallChecker() {
    }

    public static NotificationEntity buildNotification(Context context, String alert, String messageId, String title,
                                                       String iconUrl) {
        NotificationEntity entity = new NotificationEntity();
        entity.alert = alert;
        entity.messageId = messageId;
        entity.title = title != null ? title : String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        entity.iconUrl = iconUrl;
        entity.notificationId = messageId != null ? messageId.hashCode() : alert.hashCode();
        return entity;
    }

    public static void showNotification(Context context, NotificationEntity entity) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, entity.title, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (open != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, entity.notificationId, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        int icon = PushSdkManager.appIcon != 0 ? PushSdkManager.appIcon : context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(entity.title).setContentText(entity.alert).setAutoCancel(true);
        nm.notify(entity.notificationId, builder.build());
    }

    public static boolean checkInstalled(String packageName, int minVersion, Context context) {
        if (packageName == null) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode >= minVersion;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
