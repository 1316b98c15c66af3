/*
 * Drives NotificationScheduler, a static singleton with a static database and executor, through
 * adding, removing, clearing and triggering local notifications. Each test checks both the
 * broadcasts Robolectric recorded and the row each notification left in the local database. Tests
 * idle the main looper so that scheduled work runs before the checks.
 */
package cn.jpush.android.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import cn.jpush.android.data.JPushLocalNotification;
import cn.jpush.android.data.LocalNotificationDb;
import cn.jpush.android.data.LocalNotificationRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

// Local notifications, through PushService's calls on NotificationScheduler. The broadcast's
// action and extra names are hidden (empty): the tests look at what was sent and stored.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationSchedulerTest {
    private Application app;
    private NotificationScheduler scheduler;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the scheduler is a process-wide singleton; each test has a new Application
        NotificationScheduler.instance = null;
        // The static database is cleared too, so getInstance does not reuse one opened for an
        // earlier test's Application.
        NotificationScheduler.database = null;
        scheduler = NotificationScheduler.getInstance(app);
    }

    private JPushLocalNotification due(long id) {
        // Its time is one second in the past, so it is already due when added.
        return new JPushLocalNotification(id, System.currentTimeMillis() - 1000L, "title", "content " + id);
    }

    private List<Intent> broadcasts() {
        return shadowOf(app).getBroadcastIntents();
    }

    private LocalNotificationRecord stored(long id) {
        LocalNotificationDb db = new LocalNotificationDb(app);
        db.open(false);
        LocalNotificationRecord record = new LocalNotificationRecord();
        // try-with-resources closes the cursor before the database itself is closed.
        try (Cursor cursor = db.queryById(id, 0)) {
            db.readRecord(cursor, record);
        }
        db.close();
        return record;
    }

    @Test
    public void aDueNotificationIsBroadcastOnceAndMarkedSent() throws Exception {
        scheduler.addLocalNotification(app, due(7L));
        // Stored but not yet sent; remaining drops to 0 once it is broadcast.
        assertEquals(1, stored(7L).getRemaining());

        // the heartbeat's check finds it due before the scheduled task runs
        scheduler.triggerLocalNotifications(app);
        // Blocks on an empty task submitted after the trigger, then idles the main looper; exactly
        // one broadcast afterwards means it was not sent twice.
        NotificationScheduler.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, broadcasts().size());
        assertEquals(app.getPackageName(), broadcasts().get(0).getCategories().iterator().next());
        assertEquals(0, stored(7L).getRemaining());
    }

    @Test
    public void aScheduledNotificationIsBroadcastWhenItsTaskRuns() {
        scheduler.addLocalNotification(app, due(8L));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, broadcasts().size());
        assertEquals(0, stored(8L).getRemaining());
    }

    @Test
    public void removedOrClearedNotificationsAreNotBroadcast() {
        scheduler.addLocalNotification(app, due(9L));
        scheduler.removeLocalNotification(app, 9L);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, broadcasts().size());
        // Removal keeps the row in place and marks it with a cancel flag of 1.
        assertEquals(1, stored(9L).getCancelFlag());

        scheduler.addLocalNotification(app, due(10L));
        scheduler.clearLocalNotifications(app);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, broadcasts().size());
        // Clearing removes the row instead, so reading id 10 back gives a record whose id is -1
        // rather than 10.
        assertEquals(-1L, stored(10L).getId());
    }
}
