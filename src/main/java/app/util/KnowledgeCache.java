/*
 * Singleton over the Knowledge DAO that stores server list pages and reads them back by page
 * number. Each method returns null or does nothing when the DAO could not be obtained in the
 * constructor. All access goes through synchronized methods on the one instance, so a save's read
 * of the highest page and its insert cannot interleave with another save.
 */
package app.util;

import com.ixsatia.leaderhelper.bean.Knowledge;
import com.ixsatia.leaderhelper.dao.KnowledgeDao;

import java.util.List;

/**
 * 健康知识离线缓存: the knowledge list pages last fetched from the server, kept in the KNOWLEDGE
 * table. Each saveKnowledge call stores one page, numbered after the pages already held, so a
 * refresh that clears the cache first saves page 1 again.
 */
public class KnowledgeCache {
	public KnowledgeDao dao;

	public KnowledgeCache() {
		try {
			// A failure here leaves dao null for the lifetime of the singleton; every method
			// checks for that.
			dao = DaoSessionHolder.getSession().getKnowledgeDao();
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}

	public static KnowledgeCache instance;

	public static synchronized KnowledgeCache getInstance() {
		if (instance == null) {
			instance = new KnowledgeCache();
		}
		return instance;
	}

	/** 读取缓存的第page页 */
	public synchronized List<Knowledge> loadKnowledge(int page) {
		if (dao == null) return null;
		// Rows of one page come back highest id first; an unknown page gives an empty list.
		return dao.queryBuilder().where(KnowledgeDao.Properties.Page.eq(page)).orderDesc(KnowledgeDao.Properties.Id).list();
	}

	/** 缓存一页 */
	public synchronized void saveKnowledge(List<Knowledge> knowledgeList) {
		if (dao == null || knowledgeList == null || knowledgeList.isEmpty()) return;
		List<Knowledge> last = dao.queryBuilder().orderDesc(KnowledgeDao.Properties.Page).limit(1).list();
		// Next page number is one more than the highest stored Page. For example, with pages 1 and
		// 2 held the new rows get 3, while an empty table or a null Page gives 1.
		int page = last.isEmpty() || last.get(0).getPage() == null ? 1 : last.get(0).getPage() + 1;
		for (Knowledge k : knowledgeList) {
			k.setPage(page);
		}
		// Rows whose key is already stored are replaced, so an item saved before takes the new
		// page number.
		dao.insertOrReplaceInTx(knowledgeList);
	}

	/** 清空缓存 */
	public synchronized void clearCache() {
		if (dao != null) {
			dao.deleteAll();
		}
	}
}
