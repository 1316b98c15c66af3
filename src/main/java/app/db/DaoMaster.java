/*
 * Sets up the greenDAO schema at version 1 for seven entity tables. createAllTables creates each
 * DAO's table on a given database, and OpenHelper runs it with ifNotExists false when Android
 * first creates the database. The constructor registers the same seven DAO classes, which builds
 * their shared configs. Each newSession call hands those configs to a fresh DaoSession, by default
 * with a session-wide identity scope.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixsatia.leaderhelper.dao.BaseConfigDao;
import com.ixsatia.leaderhelper.dao.DeviceDao;
import com.ixsatia.leaderhelper.dao.HKSearchHistoryDao;
import com.ixsatia.leaderhelper.dao.HealthKnowledgeTypeDao;
import com.ixsatia.leaderhelper.dao.KnowledgeDao;
import com.ixsatia.leaderhelper.dao.LogInfoDao;
import com.ixsatia.leaderhelper.dao.MyPageConfigDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to SQLiteOpenHelper and to the base master; raising it makes Android call
     * onUpgrade on existing databases, which subclasses of OpenHelper must supply because it stays
     * abstract here.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        KnowledgeDao.createTable(db, ifNotExists);
        HealthKnowledgeTypeDao.createTable(db, ifNotExists);
        DeviceDao.createTable(db, ifNotExists);
        HKSearchHistoryDao.createTable(db, ifNotExists);
        MyPageConfigDao.createTable(db, ifNotExists);
        LogInfoDao.createTable(db, ifNotExists);
        BaseConfigDao.createTable(db, ifNotExists);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is used because onCreate runs only on a newly created database, where none of
            // the tables exist yet.
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(KnowledgeDao.class);
        registerDaoClass(HealthKnowledgeTypeDao.class);
        registerDaoClass(DeviceDao.class);
        registerDaoClass(HKSearchHistoryDao.class);
        registerDaoClass(MyPageConfigDao.class);
        registerDaoClass(LogInfoDao.class);
        registerDaoClass(BaseConfigDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
