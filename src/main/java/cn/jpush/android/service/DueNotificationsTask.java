/*
 * Runnable queued on the scheduler's single-thread executor: it first broadcasts every stored
 * notification that is already due, then posts Handler tasks for those falling due within the next
 * five minutes.
 */
package cn.jpush.android.service;

import android.content.Context;

public final class DueNotificationsTask implements Runnable {
   public final NotificationScheduler manager;
   public final Context context;

   public DueNotificationsTask(NotificationScheduler manager, Context context) {
      this.manager = manager;
      this.context = context;
   }

   @Override
   public final void run() {
      // Due rows are sent and rewritten before the upcoming window is scanned.
      NotificationScheduler.runDueNotifications(this.manager, this.context);
      this.manager.scheduleUpcomingNotifications(this.context);
   }
}
