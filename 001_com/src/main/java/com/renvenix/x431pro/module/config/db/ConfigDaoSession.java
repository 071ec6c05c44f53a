/*
 * Sets up the greenDAO session for ConfigInfo entities. The constructor copies the shared DAO
 * config, gives the copy its own identity scope and registers one ConfigInfoDao, which callers get
 * through the getter. clear() empties that scope's cached entities.
 */
package com.renvenix.x431pro.module.config.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class ConfigDaoSession extends AbstractDaoSession {
    private final DaoConfig configInfoDaoConfig;
    private final ConfigInfoDao configInfoDao;

    public ConfigDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps the identity-scope state on this session rather than on the shared map
        // entry. A map without a ConfigInfoDao.class key makes clone() throw NullPointerException.
        configInfoDaoConfig = daoConfigMap.get(ConfigInfoDao.class).clone();
        configInfoDaoConfig.initIdentityScope(type);
        configInfoDao = new ConfigInfoDao(configInfoDaoConfig, this);
        registerDao(ConfigInfo.class, configInfoDao);
    }

    public void clear() {
        configInfoDaoConfig.clearIdentityScope();
    }

    public ConfigInfoDao getConfigInfoDao() {
        return configInfoDao;
    }
}
