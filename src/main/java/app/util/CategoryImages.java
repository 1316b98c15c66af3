/*
 * Lazy singleton over the DAO for health-knowledge categories. It saves category lists and looks
 * up a category's cover image by id. If getting the DAO throws, typeDao stays null and every
 * method quietly does nothing or returns null.
 */
package app.util;

import com.ixsatia.leaderhelper.bean.HealthKnowledgeType;
import com.ixsatia.leaderhelper.dao.HealthKnowledgeTypeDao;

import java.util.ArrayList;

/** 健康知识分类（封面图） */
public class CategoryImages {
	public HealthKnowledgeTypeDao typeDao;
	public static CategoryImages instance;

	public CategoryImages() {
		try {
			typeDao = DaoSessionHolder.getSession().getHealthKnowledgeTypeDao();
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}

	/**
	 * synchronized on the class, so two threads cannot create two instances.
	 */
	public synchronized static CategoryImages getInstance() {
		if (instance == null) {
			instance = new CategoryImages();
		}
		return instance;
	}

	public void saveAll(ArrayList<HealthKnowledgeType> types) {
		if (typeDao != null && types != null) {
			// Writes all rows in one transaction, replacing any row that has the same key.
			typeDao.insertOrReplaceInTx(types);
		}
	}

	/** 分类的封面图，没有则为 null */
	public String getCategoryImage(Long cateId) {
		if (typeDao == null || cateId == null) {
			return null;
		}
		HealthKnowledgeType type = typeDao.load(cateId);
		return type != null ? type.getImage() : null;
	}
}
