// Stand-in for the push SDK's missing NotificationEntity, written from its callers (PushReceiver,
// InstallChecker): a notification to show.
package cn.jpush.android.data;

public class NotificationEntity {
    public int notificationId;
    public String alert;
    public String title;
    public String messageId;
    public String iconUrl;
    public boolean fromBroadcast;
}
