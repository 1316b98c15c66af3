/*
 * Runs on the main thread when a posted delay ends and decides from the stored row whether to
 * broadcast one notification. It reloads the row by id into the scheduler's shared record, then
 * either keeps a cancelled row cancelled, sends a due row whose remaining count is 1 and sets the
 * count to 0, or lowers a larger count by one without sending.
 */
package cn.jpush.android.service;

import android.database.Cursor;

import cn.jpush.android.data.LocalNotificationDb;
import cn.jpush.android.util.Logger;

public final class ScheduledNotificationTask implements Runnable {
   public final NotificationScheduler manager;
   public final long notificationId;

   public ScheduledNotificationTask(NotificationScheduler manager, long notificationId) {
      this.manager = manager;
      this.notificationId = notificationId;
   }

   @Override
   public final void run() {
      // Creates the shared database only when none exists yet and a context is available.
      if(NotificationScheduler.getDatabase() == null && NotificationScheduler.getContext(this.manager) != null) {
         NotificationScheduler.setDatabase(new LocalNotificationDb(NotificationScheduler.getContext(this.manager)));
      }

      Cursor cursor = null;

      try {
         NotificationScheduler.getDatabase().open(true);
         cursor = NotificationScheduler.getDatabase().queryById(this.notificationId, 0);
         NotificationScheduler.getDatabase().readRecord(cursor, NotificationScheduler.getRecord());
         if(1 == NotificationScheduler.getRecord().getCancelFlag()) {
            Logger.trace();
            NotificationScheduler.getDatabase().update(NotificationScheduler.getRecord().getId(), 0, 1, 0, NotificationScheduler.getRecord().getContent(), NotificationScheduler.getRecord().getBroadcastTime(), NotificationScheduler.getRecord().getAddTime());
         } else if(NotificationScheduler.getRecord().getRemaining() <= 1) {
            if(NotificationScheduler.getRecord().getRemaining() == 1) {
               Logger.trace();
               long now = System.currentTimeMillis();
               // A broadcast time still ahead of now sends nothing and leaves the count at 1, so a
               // later sweep or task can send it.
               if(NotificationScheduler.getRecord().getBroadcastTime() > now) {
                  Logger.trace();
               } else {
                  NotificationScheduler.sendBroadcastFor(this.manager, NotificationScheduler.getContext(this.manager), NotificationScheduler.getRecord().getContent(), NotificationScheduler.getPackageName(this.manager), "");
                  NotificationScheduler.getDatabase().update(NotificationScheduler.getRecord().getId(), 0, 0, 0, NotificationScheduler.getRecord().getContent(), NotificationScheduler.getRecord().getBroadcastTime(), NotificationScheduler.getRecord().getAddTime());
               }
            } else {
               Logger.trace();
            }
         } else {
            Logger.trace();
            // E.g. a count of 3 is written back as 2 and nothing is sent this run.
            NotificationScheduler.getDatabase().update(NotificationScheduler.getRecord().getId(), NotificationScheduler.getRecord().getRemaining() - 1, 0, 0, NotificationScheduler.getRecord().getContent(), NotificationScheduler.getRecord().getBroadcastTime(), NotificationScheduler.getRecord().getAddTime());
         }
      } catch (Exception e) {
         // Errors end the run silently; the finally block still closes the cursor and the
         // database.
         return;
      } finally {
         if(cursor != null) {
            cursor.close();
         }

         NotificationScheduler.getDatabase().close();
      }

   }
}
