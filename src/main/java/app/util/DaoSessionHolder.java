/*
 * Lazily builds one shared DaoSession over the writable database from the LeaderDbHelper
 * singleton; getSession is synchronized, but calling initSession directly replaces the session.
 */
package app.util;

import android.database.sqlite.SQLiteDatabase;

import app.db.DaoMaster;
import app.db.DaoSession;

import com.ixsatia.leaderhelper.MyApplication;

public class DaoSessionHolder {
	public static DaoSession session;
	
	public synchronized static DaoSession getSession() {
		if (session == null) {
			initSession();
		}
		return session;
	}
	
	public static void initSession() {
		LeaderDbHelper openHelper = LeaderDbHelper.getInstance(MyApplication.getInstance());
		SQLiteDatabase db = openHelper.getWritableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		session = daoMaster.newSession();
	}
}
