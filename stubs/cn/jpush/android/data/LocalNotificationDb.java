// Stand-in for the push SDK's missing LocalNotificationDb, written from its callers
// (NotificationScheduler, ScheduledNotificationTask): the local notifications in SQLite.
package cn.jpush.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LocalNotificationDb extends SQLiteOpenHelper {
    private static final String TABLE = "local_notification";
    private SQLiteDatabase db;

    public LocalNotificationDb(Context context) {
        super(context, "jpush_local_notification.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, remaining INTEGER, cancel INTEGER,"
                + " type INTEGER, content TEXT, broadcast_time INTEGER, add_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open(boolean writable) {
        db = writable ? getWritableDatabase() : getReadableDatabase();
    }

    @Override
    public synchronized void close() {
        db = null;
        super.close();
    }

    public boolean clear() {
        return db.delete(TABLE, null, null) > 0;
    }

    public Cursor queryById(long id, int type) {
        return db.query(TABLE, null, "id = ? AND type = ?", new String[]{String.valueOf(id), String.valueOf(type)},
                null, null, null);
    }

    /** Rows with this many broadcasts left whose time has come. */
    public Cursor queryDue(int remaining, long now) {
        return db.query(TABLE, null, "remaining = ? AND broadcast_time <= ?",
                new String[]{String.valueOf(remaining), String.valueOf(now)}, null, null, "broadcast_time");
    }

    /** Rows still to broadcast whose time comes within the window. */
    public Cursor queryUpcoming(long now, long window) {
        return db.query(TABLE, null, "remaining > 0 AND cancel = 0 AND broadcast_time > ? AND broadcast_time <= ?",
                new String[]{String.valueOf(now), String.valueOf(now + window)}, null, null, "broadcast_time");
    }

    /** Reads the cursor's row (its first one if none is current); no row gives id -1. */
    public void readRecord(Cursor cursor, LocalNotificationRecord record) {
        if (cursor.isBeforeFirst() && !cursor.moveToFirst() || cursor.isAfterLast()) {
            record.id = -1L;
            record.remaining = 0;
            record.cancelFlag = 0;
            record.content = null;
            return;
        }
        record.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        record.remaining = cursor.getInt(cursor.getColumnIndexOrThrow("remaining"));
        record.cancelFlag = cursor.getInt(cursor.getColumnIndexOrThrow("cancel"));
        record.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
        record.content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
        record.broadcastTime = cursor.getLong(cursor.getColumnIndexOrThrow("broadcast_time"));
        record.addTime = cursor.getLong(cursor.getColumnIndexOrThrow("add_time"));
    }

    public long insert(long id, int remaining, int cancel, int type, String content, long broadcastTime, long addTime) {
        return db.insert(TABLE, null, values(id, remaining, cancel, type, content, broadcastTime, addTime));
    }

    public int update(long id, int remaining, int cancel, int type, String content, long broadcastTime, long addTime) {
        return db.update(TABLE, values(id, remaining, cancel, type, content, broadcastTime, addTime), "id = ?",
                new String[]{String.valueOf(id)});
    }

    private static ContentValues values(long id, int remaining, int cancel, int type, String content,
                                        long broadcastTime, long addTime) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("remaining", remaining);
        values.put("cancel", cancel);
        values.put("type", type);
        values.put("content", content);
        values.put("broadcast_time", broadcastTime);
        values.put("add_time", addTime);
        return values;
    }
}
