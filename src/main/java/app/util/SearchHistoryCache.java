/*
 * Singleton over the HKSearchHistory DAO. Each method does nothing, and load returns null, when
 * the DAO could not be obtained at construction. Unlike KnowledgeCache, these methods are not
 * synchronized.
 */
package app.util;

import com.ixsatia.leaderhelper.bean.HKSearchHistory;
import com.ixsatia.leaderhelper.dao.HKSearchHistoryDao;

import java.util.List;

/** 健康知识搜索历史（新的在前） */
public class SearchHistoryCache {
	public HKSearchHistoryDao historyDao;
	public static SearchHistoryCache instance;

	public SearchHistoryCache() {
		try {
			historyDao = DaoSessionHolder.getSession().getHKSearchHistoryDao();
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}

	public synchronized static SearchHistoryCache getInstance() {
		if (instance == null) {
			instance = new SearchHistoryCache();
		}
		return instance;
	}

	public void save(HKSearchHistory history) {
		if (historyDao != null && history != null) {
			// The time is stamped on every save, so saving an entry whose key is already stored
			// refreshes it and moves it to the front of load.
			history.setSearchTime(System.currentTimeMillis());
			historyDao.insertOrReplace(history);
		}
	}

	public List<HKSearchHistory> load() {
		return historyDao == null ? null
				: historyDao.queryBuilder().orderDesc(HKSearchHistoryDao.Properties.SearchTime).list();
	}

	public void remove(long id) {
		if (historyDao != null) {
			// An id with no stored row deletes nothing.
			historyDao.deleteByKey(id);
		}
	}

	public void clear() {
		if (historyDao != null) {
			historyDao.deleteAll();
		}
	}
}
