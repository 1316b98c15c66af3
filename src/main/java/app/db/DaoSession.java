/*
 * Builds one unit of work over the database. For each of the seven entities it copies the master's
 * DaoConfig, gives the copy an identity scope of the requested type, creates the DAO on it, and
 * registers the DAO under its entity class. Because the configs are cloned, sessions made from the
 * same DaoMaster keep separate identity scopes even though they share one SQLite database. Callers
 * reach the DAOs through the public fields or getters, or through the base session's
 * entity-generic methods, which look up the DAO from the registrations made here.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import com.ixsatia.leaderhelper.bean.BaseConfig;
import com.ixsatia.leaderhelper.bean.Device;
import com.ixsatia.leaderhelper.bean.HKSearchHistory;
import com.ixsatia.leaderhelper.bean.HealthKnowledgeType;
import com.ixsatia.leaderhelper.bean.Knowledge;
import com.ixsatia.leaderhelper.bean.LogInfo;
import com.ixsatia.leaderhelper.bean.MyPageConfig;
import com.ixsatia.leaderhelper.dao.BaseConfigDao;
import com.ixsatia.leaderhelper.dao.DeviceDao;
import com.ixsatia.leaderhelper.dao.HKSearchHistoryDao;
import com.ixsatia.leaderhelper.dao.HealthKnowledgeTypeDao;
import com.ixsatia.leaderhelper.dao.KnowledgeDao;
import com.ixsatia.leaderhelper.dao.LogInfoDao;
import com.ixsatia.leaderhelper.dao.MyPageConfigDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    public final DaoConfig knowledgeConfig;
    public final DaoConfig healthKnowledgeTypeConfig;
    public final DaoConfig deviceConfig;
    public final DaoConfig hkSearchHistoryConfig;
    public final DaoConfig myPageConfigConfig;
    public final DaoConfig logInfoConfig;
    public final DaoConfig baseConfigConfig;

    public final KnowledgeDao knowledgeDao;
    public final HealthKnowledgeTypeDao healthKnowledgeTypeDao;
    public final DeviceDao deviceDao;
    public final HKSearchHistoryDao hkSearchHistoryDao;
    public final MyPageConfigDao myPageConfigDao;
    public final LogInfoDao logInfoDao;
    public final BaseConfigDao baseConfigDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for any DAO class the master did not register, and the clone call then
        // throws, so each class used here must match a registerDaoClass call in DaoMaster.
        knowledgeConfig = daoConfigMap.get(KnowledgeDao.class).clone();
        // The scope type decides entity caching: with Session, loading the same key twice in this
        // session returns the same object; with None, each load builds a new one.
        knowledgeConfig.initIdentityScope(type);

        healthKnowledgeTypeConfig = daoConfigMap.get(HealthKnowledgeTypeDao.class).clone();
        healthKnowledgeTypeConfig.initIdentityScope(type);

        deviceConfig = daoConfigMap.get(DeviceDao.class).clone();
        deviceConfig.initIdentityScope(type);

        hkSearchHistoryConfig = daoConfigMap.get(HKSearchHistoryDao.class).clone();
        hkSearchHistoryConfig.initIdentityScope(type);

        myPageConfigConfig = daoConfigMap.get(MyPageConfigDao.class).clone();
        myPageConfigConfig.initIdentityScope(type);

        logInfoConfig = daoConfigMap.get(LogInfoDao.class).clone();
        logInfoConfig.initIdentityScope(type);

        baseConfigConfig = daoConfigMap.get(BaseConfigDao.class).clone();
        baseConfigConfig.initIdentityScope(type);

        // The DAOs are built only after all configs exist, because each constructor takes its
        // config and this session.
        knowledgeDao = new KnowledgeDao(knowledgeConfig, this);
        healthKnowledgeTypeDao = new HealthKnowledgeTypeDao(healthKnowledgeTypeConfig, this);
        deviceDao = new DeviceDao(deviceConfig, this);
        hkSearchHistoryDao = new HKSearchHistoryDao(hkSearchHistoryConfig, this);
        myPageConfigDao = new MyPageConfigDao(myPageConfigConfig, this);
        logInfoDao = new LogInfoDao(logInfoConfig, this);
        baseConfigDao = new BaseConfigDao(baseConfigConfig, this);

        // Registration comes last so that it refers to fully built DAOs; it lets session-level
        // calls such as insert or delete of an entity object find the DAO from the object's class.
        registerDao(Knowledge.class, knowledgeDao);
        registerDao(HealthKnowledgeType.class, healthKnowledgeTypeDao);
        registerDao(Device.class, deviceDao);
        registerDao(HKSearchHistory.class, hkSearchHistoryDao);
        registerDao(MyPageConfig.class, myPageConfigDao);
        registerDao(LogInfo.class, logInfoDao);
        registerDao(BaseConfig.class, baseConfigDao);
    }
    
    public KnowledgeDao getKnowledgeDao() {
        return knowledgeDao;
    }

    public HealthKnowledgeTypeDao getHealthKnowledgeTypeDao() {
        return healthKnowledgeTypeDao;
    }

    public HKSearchHistoryDao getHKSearchHistoryDao() {
        return hkSearchHistoryDao;
    }

    public MyPageConfigDao getMyPageConfigDao() {
        return myPageConfigDao;
    }

    public BaseConfigDao getBaseConfigDao() {
        return baseConfigDao;
    }

}
