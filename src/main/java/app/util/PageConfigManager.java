/*
 * Reads and writes MyPageConfig rows through one lazily built, synchronized singleton. The DAO
 * comes from DaoSessionHolder when the singleton is built. If that throws, dao stays null,
 * saveConfigs does nothing and queryConfigs returns null.
 */
package app.util;

import android.text.TextUtils;

import com.ixsatia.leaderhelper.bean.MyPageConfig;
import com.ixsatia.leaderhelper.dao.MyPageConfigDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class PageConfigManager {
	public MyPageConfigDao dao;
	
	public PageConfigManager() {
		try {
			dao = DaoSessionHolder.getSession().getMyPageConfigDao();
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}
	
	public static PageConfigManager instance;
	
	public static synchronized PageConfigManager getInstance() {
		if (instance == null) {
			instance = new PageConfigManager();
		}
		return instance;
	}
	
	/** 保存页面配置 */
	public void saveConfigs(List<MyPageConfig> configs) {
		if (dao != null && configs != null) {
			// Rows with an existing key are replaced, all within one transaction.
			dao.insertOrReplaceInTx(configs);
		}
	}
	
	/** 查询页面配置 */
	public List<MyPageConfig> queryConfigs(int posGroup, String pageID) {
		if (dao != null) {
			try {
				QueryBuilder<MyPageConfig> queryBuilder = dao.queryBuilder();
				// Only Status "0" rows for the given group and page are listed, sorted by PosID.
				// Rows with KindId "0" are always included, and once a school is set, rows whose
				// KindId equals UserInfoStore.schoolId are added.
				if (TextUtils.isEmpty(UserInfoStore.schoolId)) {
					return queryBuilder.where(MyPageConfigDao.Properties.PosGroup.eq(posGroup), MyPageConfigDao.Properties.Status.eq("0"), MyPageConfigDao.Properties.PageID.eq(pageID), MyPageConfigDao.Properties.KindId.eq("0")).orderAsc(MyPageConfigDao.Properties.PosID).list();
				} else {
					return queryBuilder.where(MyPageConfigDao.Properties.PosGroup.eq(posGroup), MyPageConfigDao.Properties.Status.eq("0"), MyPageConfigDao.Properties.PageID.eq(pageID), queryBuilder.or(MyPageConfigDao.Properties.KindId.eq("0"), MyPageConfigDao.Properties.KindId.eq(UserInfoStore.schoolId))).orderAsc(MyPageConfigDao.Properties.PosID).list();
				}
			} catch (Exception e) {
				LogUtils.logException(e);
			}
		}
		return null;
	}
}
