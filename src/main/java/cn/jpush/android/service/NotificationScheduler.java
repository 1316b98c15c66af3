/*
 * Keeps local notifications in a database and delivers each one as an ordered broadcast to the
 * app's own package when its time comes. addLocalNotification stores a row and, if it is due
 * within five minutes, posts a ScheduledNotificationTask on a main-thread Handler. Later rows are
 * picked up when triggerLocalNotifications runs a DueNotificationsTask on the single-thread
 * executor, which sends overdue rows and posts tasks for the next five-minute window. The database
 * handle, the single LocalNotificationRecord used as a read buffer and the string table are static
 * and shared by every caller and both task classes. Each database use opens the shared handle
 * first and closes it on the normal path.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.data.JPushLocalNotification;
import cn.jpush.android.data.LocalNotificationDb;
import cn.jpush.android.data.LocalNotificationRecord;
import cn.jpush.android.util.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NotificationScheduler {
   /**
    * Fourteen strings filled by the static block, read by index as the intent action, extra keys,
    * permission suffix and log text.
    */
   public static final String[] lookupStrings;
   /**
    * Created lazily by getInstance under lock and null until the first call.
    */
   public static NotificationScheduler instance = null;
   /**
    * One worker thread, so queued DueNotificationsTask runs never overlap and run in submission
    * order.
    */
   public static ExecutorService executor;
   /**
    * Bound to the main looper, so every ScheduledNotificationTask runs on the UI thread.
    */
   public Handler handler = null;
   public Context context = null;
   public String packageName = "";
   /**
    * Created lazily on first use by any method here or by ScheduledNotificationTask.
    */
   public static LocalNotificationDb database;
   /**
    * A single reusable buffer that readRecord fills; every reader overwrites it, so its values
    * hold only until the next read.
    */
   public static LocalNotificationRecord record;
   /**
    * Guards only instance creation; the other synchronized methods lock on the scheduler object
    * itself.
    */
   public static Object lock;

   // decodes the lookup strings with a five-value XOR key
   static {
      // The loop is a state machine: step starts at -1, so the default branch stores slot 0 and
      // moves to step 0 with slot 1; each later step stores its slot and advances both by one
      // until step 12 stores slot 13 and leaves, so every slot is written once.
      String[] strings = new String[14];
      String encoded = "";
      int step = -1;
      int slot = 0;

      outer:
      while(true) {
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int index = 0;
         int decoding;
         if(length == 1) {
            decoding = 1;
         } else {
            decoding = 0;
         }

         while(true) {
            if(decoding != 0) {
               int position = index;

               while(true) {
                  char value = chars[index];
                  char key;
                  // The key depends on the character's position modulo 5, so positions 0 and 5
                  // share a key.
                  switch(position % 5) {
                  case 0:
                     key = 117;
                     break;
                  case 1:
                     key = 62;
                     break;
                  case 2:
                     key = 15;
                     break;
                  case 3:
                     key = 70;
                     break;
                  default:
                     key = 75;
                  }

                  chars[index] = (char)(value ^ key);
                  ++position;
                  if(length != 0) {
                     break;
                  }

                  index = length;
               }

               index = position;
               decoding = 0;
               continue;
            }

            if(length <= index) {
               String decoded = (new String(chars)).intern();
               switch(step) {
               case 0:
                  strings[slot] = decoded;
                  encoded = "";
                  step = 1;
                  slot = 2;
                  continue outer;
               case 1:
                  strings[slot] = decoded;
                  encoded = "";
                  step = 2;
                  slot = 3;
                  continue outer;
               case 2:
                  strings[slot] = decoded;
                  encoded = "";
                  step = 3;
                  slot = 4;
                  continue outer;
               case 3:
                  strings[slot] = decoded;
                  encoded = "";
                  step = 4;
                  slot = 5;
                  continue outer;
               case 4:
                  strings[slot] = decoded;
                  encoded = "";
                  step = 5;
                  slot = 6;
                  continue outer;
               case 5:
                  strings[slot] = decoded;
                  encoded = "";
                  step = 6;
                  slot = 7;
                  continue outer;
               case 6:
                  strings[slot] = decoded;
                  encoded = "";
                  step = 7;
                  slot = 8;
                  continue outer;
               case 7:
                  strings[slot] = decoded;
                  encoded = "";
                  step = 8;
                  slot = 9;
                  continue outer;
               case 8:
                  strings[slot] = decoded;
                  encoded = "";
                  step = 9;
                  slot = 10;
                  continue outer;
               case 9:
                  strings[slot] = decoded;
                  encoded = "";
                  step = 10;
                  slot = 11;
                  continue outer;
               case 10:
                  strings[slot] = decoded;
                  encoded = "";
                  step = 11;
                  slot = 12;
                  continue outer;
               case 11:
                  strings[slot] = decoded;
                  slot = 13;
                  encoded = "";
                  step = 12;
                  continue outer;
               case 12:
                  strings[slot] = decoded;
                  break outer;
               default:
                  strings[slot] = decoded;
                  encoded = "";
                  step = 0;
                  slot = 1;
                  continue outer;
               }
            }

            decoding = 1;
         }
      }

      lookupStrings = strings;
      instance = null;
      executor = Executors.newSingleThreadExecutor();
      database = null;
      record = new LocalNotificationRecord();
      lock = new Object();
   }

   /**
    * Captures the main-looper Handler and the package name once; the package name later serves as
    * broadcast category and permission prefix.
    */
   public NotificationScheduler(Context context) {
      Logger.trace();
      this.handler = new Handler(Looper.getMainLooper());
      this.context = context;
      this.packageName = context.getPackageName();
   }

   /**
    * The lock prevents a second instance, but the context passed on later calls is ignored; the
    * first caller's context is kept.
    */
   public static NotificationScheduler getInstance(Context context) {
      Logger.trace();
      synchronized(lock) {
         if(instance == null) {
            instance = new NotificationScheduler(context);
         }
      }

      return instance;
   }

   /**
    * Posts a ScheduledNotificationTask for the id on the main-thread Handler; negative ids are
    * logged and dropped, and nothing happens if the handler is null.
    */
   private synchronized void scheduleNotification(long notificationId, long delay) {
      Logger.trace();
      if(notificationId < 0L) {
         Logger.warn();
      } else if(this.handler != null) {
         ScheduledNotificationTask task = new ScheduledNotificationTask(this, notificationId);
         // A delay of zero or less, e.g. a broadcast time 2000 ms in the past giving -2000, posts
         // for immediate run; a positive delay waits that many milliseconds.
         if(delay <= 0L) {
            Logger.trace();
            this.handler.post(task);
         } else {
            new StringBuilder(lookupStrings[6]).append(delay);
            Logger.trace();
            this.handler.postDelayed(task, delay);
         }
      }
   }

   /**
    * Sends an ordered broadcast whose action and extra keys come from the string table, carrying
    * the notification content, the package name, the extra string and a fixed int 1, limited by
    * category to the given package.
    */
   private void sendNotificationBroadcast(Context context, String content, String packageName, String extra) {
      Logger.trace();
      Intent intent = new Intent(lookupStrings[3]);
      intent.putExtra(lookupStrings[5], extra);
      intent.putExtra(lookupStrings[2], packageName);
      intent.putExtra(lookupStrings[4], content);
      intent.putExtra(lookupStrings[1], 1);
      intent.addCategory(packageName);
      // Only receivers holding the permission named by the package name plus the table's suffix
      // get the broadcast.
      context.sendOrderedBroadcast(intent, packageName + lookupStrings[0]);
      Logger.trace();
   }

   /**
    * Returns at once; the due sweep and rescheduling happen later on the executor thread.
    */
   public final void triggerLocalNotifications(Context context) {
      Logger.trace();
      executor.execute(new DueNotificationsTask(this, context));
   }

   /**
    * Sends every row queryDue reports for the current time, then rewrites each sent row with its
    * content and times unchanged. Errors are logged with the table's tag; the cursor is closed
    * either way, but the database only on success.
    */
   private synchronized void dispatchDueNotifications(Context context) {
      Logger.trace();
      Cursor cursor = null;

      try {
         if(database == null) {
            database = new LocalNotificationDb(context);
         }

         database.open(true);
         long now = System.currentTimeMillis();
         cursor = database.queryDue(1, now);
         // moveToFirst is false for an empty result, so no broadcast is sent.
         if(cursor.moveToFirst()) {
            do {
               database.readRecord(cursor, record);
               this.sendNotificationBroadcast(context, record.getContent(), this.packageName, "");
               // The second argument is the remaining count that ScheduledNotificationTask
               // decrements; setting it to 0 means a task that later reads this row sends nothing.
               database.update(record.getId(), 0, 0, 0, record.getContent(), record.getBroadcastTime(), record.getAddTime());
            } while(cursor.moveToNext());
         }

         database.close();
      } catch (Exception e) {
         Logger.error(lookupStrings[9], new StringBuilder(lookupStrings[11]).append(e.getMessage()).toString());
         e.printStackTrace();
      } finally {
         if(cursor != null) {
            cursor.close();
         }

      }

   }

   /**
    * Marks a row as cancelled instead of deleting it: a remaining count above 0 becomes count 0
    * with cancel flag 1, which a later ScheduledNotificationTask keeps unsent. Rows already at 0
    * stay as they are, and an already posted Handler task is not removed but runs and finds the
    * flag.
    */
   public final synchronized boolean removeLocalNotification(Context context, long notificationId) {
      Logger.verbose(lookupStrings[9], lookupStrings[12]);
      if(database == null) {
         database = new LocalNotificationDb(context);
      }

      Cursor cursor = null;

      try {
         database.open(true);
         cursor = database.queryById(notificationId, 0);
         database.readRecord(cursor, record);
         if(record.getRemaining() > 0) {
            new StringBuilder(lookupStrings[13]).append(record.getRemaining());
            Logger.trace();
            database.update(notificationId, 0, 1, 0, record.getContent(), record.getBroadcastTime(), record.getAddTime());
         }

         database.close();
      } catch (Exception e) {
         // failures are ignored; the call still reports success
         return true;
      } finally {
         if(cursor != null) {
            cursor.close();
         }

      }

      return true;
   }

   /**
    * Stores the notification with remaining count 1 and cancel flag 0, inserting a new row or
    * overwriting one with the same id, and stamps the current time as its add time. Always returns
    * true, even if storage failed.
    */
   public final synchronized boolean addLocalNotification(Context context, JPushLocalNotification notification) {
      Logger.verbose(lookupStrings[9], lookupStrings[10]);
      long now = System.currentTimeMillis();
      long delay = notification.getBroadcastTime() - now;
      // A stopped service is only logged; the notification is still stored and scheduled.
      if(ServiceInterface.isStopped(context)) {
         Logger.trace();
      }

      if(database == null) {
         database = new LocalNotificationDb(context);
      }

      Cursor cursor = null;

      try {
         database.open(true);
         cursor = database.queryById(notification.getNotificationId(), 0);
         database.readRecord(cursor, record);
         // The shared record stands for the lookup result; an id differing from the requested one
         // is taken as no stored row, so a new row is inserted.
         if(record.getId() != notification.getNotificationId()) {
            database.insert(notification.getNotificationId(), 1, 0, 0, notification.toJSON(), notification.getBroadcastTime(), now);
         } else {
            database.update(notification.getNotificationId(), 1, 0, 0, notification.toJSON(), notification.getBroadcastTime(), now);
         }

         database.close();
      } catch (Exception e) {
         // storage failures do not stop the scheduling below
      } finally {
         if(cursor != null) {
            cursor.close();
         }

      }

      // Only notifications due within 300000 ms (five minutes) get a Handler task now, e.g. one
      // due in 120000 ms is posted while one due in 600000 ms waits for a later
      // scheduleUpcomingNotifications sweep; a past time gives a negative delay and an immediate
      // post.
      if(delay < 300000L) {
         this.scheduleNotification(notification.getNotificationId(), delay);
      }

      return true;
   }

   /**
    * Deletes all stored rows; with no try block, an error from open or clear reaches the caller,
    * and already posted Handler tasks still run.
    */
   public final synchronized void clearLocalNotifications(Context context) {
      Logger.verbose(lookupStrings[9], lookupStrings[8]);
      if(database == null) {
         database = new LocalNotificationDb(context);
      }

      database.open(true);
      if(database.clear()) {
         Logger.trace();
      }

      database.close();
   }

   /**
    * Posts a Handler task for every row queryUpcoming returns in the next five-minute window, with
    * delay equal to broadcast time minus now; a row already past due gets a negative delay and
    * runs right away.
    */
   public final synchronized void scheduleUpcomingNotifications(Context context) {
      Logger.trace();

      try {
         if(database == null) {
            database = new LocalNotificationDb(context);
         }

         Cursor cursor = null;

         try {
            database.open(false);
            long now = System.currentTimeMillis();
            cursor = database.queryUpcoming(now, 300000L);
            if(cursor.moveToFirst()) {
               do {
                  database.readRecord(cursor, record);
                  this.scheduleNotification(record.getId(), record.getBroadcastTime() - now);
               } while(cursor.moveToNext());
            }

            database.close();
         } catch (Exception e) {
            // failures while reading are ignored
         } finally {
            if(cursor != null) {
               cursor.close();
            }

         }
      } catch (Exception e) {
         // Reached only for errors outside the inner try, such as creating the database; errors
         // while reading are swallowed by the inner catch.
         new StringBuilder(lookupStrings[7]).append(e);
         Logger.trace();
         e.printStackTrace();
      }

   }

   /**
    * These static accessors let the two task classes reach the shared state and call the private
    * dispatch and broadcast methods; they add no checks.
    */
   public static Context getContext(NotificationScheduler scheduler) {
      return scheduler.context;
   }

   public static LocalNotificationDb getDatabase() {
      return database;
   }

   public static LocalNotificationDb setDatabase(LocalNotificationDb db) {
      database = db;
      return db;
   }

   public static LocalNotificationRecord getRecord() {
      return record;
   }

   public static String getPackageName(NotificationScheduler scheduler) {
      return scheduler.packageName;
   }

   /**
    * Calls the synchronized dispatch, so it waits for any other synchronized method running on the
    * same scheduler.
    */
   public static void runDueNotifications(NotificationScheduler scheduler, Context context) {
      scheduler.dispatchDueNotifications(context);
   }

   public static void sendBroadcastFor(NotificationScheduler scheduler, Context context, String content, String packageName, String extra) {
      scheduler.sendNotificationBroadcast(context, content, packageName, extra);
   }
}
