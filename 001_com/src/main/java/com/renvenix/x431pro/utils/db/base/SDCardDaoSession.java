/*
 * Builds a greenDAO session that holds three DAOs: diagnostic report/history, user info and site
 * collection. The constructor takes each DAO's config from the shared map, clones it and gives the
 * clone its own identity scope. It then creates the DAO bound to this session and registers it
 * under its entity class. clear() empties the three identity caches, and the getters return the
 * DAOs built once in the constructor.
 */
package com.renvenix.x431pro.utils.db.base;

import com.renvenix.x431pro.module.diagnose.model.DiagReportOrHistoryInfo;
import com.renvenix.x431pro.utils.db.DiagReportOrHistoryDao;
import com.renvenix.x431pro.utils.db.SiteCollection;
import com.renvenix.x431pro.utils.db.SiteCollectionDao;
import com.renvenix.x431pro.utils.db.UserInfoDao;
import com.renvenix.x431pro.utils.db.UserInfoTable;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class SDCardDaoSession extends AbstractDaoSession
{

    private final DaoConfig diagReportOrHistoryDaoConfig;
    private final DiagReportOrHistoryDao diagReportOrHistoryDao;
    
    private final DaoConfig userInfoDaoConfig;
    private final UserInfoDao userInfoDao;
    
    private final DaoConfig siteCollectionDaoConfig;
    private final SiteCollectionDao siteCollectionDao;

    public SDCardDaoSession(Database db, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold a config for each of the three DAO classes, since a missing entry
        // makes get return null and clone throw. Cloning lets this session set its own identity
        // scope without touching the shared config.
        diagReportOrHistoryDaoConfig = daoConfigMap.get(DiagReportOrHistoryDao.class).clone();
        diagReportOrHistoryDaoConfig.initIdentityScope(identityScopeType);

        diagReportOrHistoryDao = new DiagReportOrHistoryDao(diagReportOrHistoryDaoConfig, this);

        // Registering maps the entity class to its DAO, which the base session uses for its
        // entity-typed calls such as insert(entity) or load(class, key).
        registerDao(DiagReportOrHistoryInfo.class, diagReportOrHistoryDao);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(identityScopeType);

        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);

        registerDao(UserInfoTable.class, userInfoDao);

        siteCollectionDaoConfig = daoConfigMap.get(SiteCollectionDao.class).clone();
        siteCollectionDaoConfig.initIdentityScope(identityScopeType);

        siteCollectionDao = new SiteCollectionDao(siteCollectionDaoConfig, this);

        registerDao(SiteCollection.class, siteCollectionDao);
    }
    
    /**
     * Drops cached entity instances from all three identity scopes so later loads build fresh
     * objects from the rows. Table contents are not changed.
     */
    public void clear() {
        diagReportOrHistoryDaoConfig.getIdentityScope().clear();
        userInfoDaoConfig.getIdentityScope().clear();
        siteCollectionDaoConfig.getIdentityScope().clear();
    }

    public DiagReportOrHistoryDao getDiagReportOrHistoryDao() {
        return diagReportOrHistoryDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public SiteCollectionDao getSiteCollectionDao() {
        return siteCollectionDao;
    }
    
}
