package app.util;

import com.ixsatia.leaderhelper.bean.Knowledge;
import com.ixsatia.leaderhelper.dao.KnowledgeDao;

import java.util.List;

/** 健康知识离线缓存，按页读取（新的在前） */
public class KnowledgeCache {
	public static final int PAGE_SIZE = 10;
	public KnowledgeDao knowledgeDao;
	public static KnowledgeCache instance;

	public KnowledgeCache() {
		try {
			knowledgeDao = DaoSessionHolder.getSession().getKnowledgeDao();
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}

	public synchronized static KnowledgeCache getInstance() {
		if (instance == null) {
			instance = new KnowledgeCache();
		}
		return instance;
	}

	public List<Knowledge> queryByPage(int page) {
		if (knowledgeDao == null) {
			return null;
		}
		return knowledgeDao.queryBuilder().orderDesc(KnowledgeDao.Properties.Id)
				.offset((page - 1) * PAGE_SIZE).limit(PAGE_SIZE).list();
	}

	public void saveAll(List<Knowledge> list) {
		if (knowledgeDao != null && list != null) {
			knowledgeDao.insertOrReplaceInTx(list);
		}
	}

	public void clearAll() {
		if (knowledgeDao != null) {
			knowledgeDao.deleteAll();
		}
	}
}
