// Stand-in for the push SDK's missing LocalNotificationRecord, written from its callers
// (NotificationScheduler, ScheduledNotificationTask): one row of LocalNotificationDb.
package cn.jpush.android.data;

public class LocalNotificationRecord {
    long id = -1L;
    int remaining;
    int cancelFlag;
    int type;
    String content;
    long broadcastTime;
    long addTime;

    public long getId() {
        return id;
    }

    /** Broadcasts still to send; 0 once sent or removed. */
    public int getRemaining() {
        return remaining;
    }

    public int getCancelFlag() {
        return cancelFlag;
    }

    public String getContent() {
        return content;
    }

    public long getBroadcastTime() {
        return broadcastTime;
    }

    public long getAddTime() {
        return addTime;
    }
}
