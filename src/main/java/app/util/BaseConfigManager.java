/*
 * Lazily created singleton that gets the BaseConfig DAO from the shared DaoSession, stores config
 * lists in one transaction and looks up a config by name.
 */
package app.util;

import com.ixsatia.leaderhelper.bean.BaseConfig;
import com.ixsatia.leaderhelper.dao.BaseConfigDao;

import java.util.List;

public class BaseConfigManager {
	public BaseConfigDao configDao;
	public static BaseConfigManager instance;

	public BaseConfigManager() {
		try {
			// On failure configDao stays null, so saveAll does nothing and findByName returns
			// null.
			configDao = DaoSessionHolder.getSession().getBaseConfigDao();
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}

	public synchronized static BaseConfigManager getInstance() {
		if (instance == null) {
			instance = new BaseConfigManager();
		}
		return instance;
	}

	public void saveAll(List<BaseConfig> configList) {
		if (configDao != null) {
			if (configList != null) {
				configDao.insertOrReplaceInTx(configList);
			}
		}
	}

	public BaseConfig findByName(String name) {
		List<BaseConfig> configs = null;
		if (configDao != null) {
			// Only rows with Status 0 match; when several share the name, the first listed is
			// returned.
			configs = configDao
					.queryBuilder()
					.where(BaseConfigDao.Properties.Name.eq(name),
							BaseConfigDao.Properties.Status.eq(0)).list();
		}
		
		BaseConfig config = null;
		if (configs != null && configs.size() != 0) {
			config = configs.get(0);
		}
		return config;
	}
}
