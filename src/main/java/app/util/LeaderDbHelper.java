/*
 * Singleton open helper for the "Leader.db" database, opened with no cursor factory. getInstance
 * keeps one helper per process, so every session built by DaoSessionHolder shares it.
 */
package app.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.db.DaoMaster;

import com.ixsatia.leaderhelper.dao.BaseConfigDao;
import com.ixsatia.leaderhelper.dao.DeviceDao;
import com.ixsatia.leaderhelper.dao.HKSearchHistoryDao;
import com.ixsatia.leaderhelper.dao.HealthKnowledgeTypeDao;
import com.ixsatia.leaderhelper.dao.KnowledgeDao;
import com.ixsatia.leaderhelper.dao.LogInfoDao;
import com.ixsatia.leaderhelper.dao.MyPageConfigDao;

public class LeaderDbHelper extends DaoMaster.OpenHelper {
	public static LeaderDbHelper instance;
	
	public synchronized static LeaderDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new LeaderDbHelper(context);
		}
		return instance;
	}

	public LeaderDbHelper(Context context) {
		super(context, "Leader.db", null);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// When the schema version rises, these seven DAO classes are passed to MigrationHelper; a
		// DAO not listed here is not passed to the migration, so a new table that must survive
		// upgrades has to be added.
		MigrationHelper.getInstance().migrate(db,
				DeviceDao.class,
				KnowledgeDao.class,
				HealthKnowledgeTypeDao.class,
				HKSearchHistoryDao.class,
				LogInfoDao.class,
				MyPageConfigDao.class,
				BaseConfigDao.class);
	}
}
