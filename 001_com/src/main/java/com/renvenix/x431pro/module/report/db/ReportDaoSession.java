/*
 * Holds the greenDAO session for report upload records. The constructor takes the
 * UpLoadReportInfoDao config from the supplied map, gives it an identity scope of the requested
 * type, builds the DAO and registers it for UpLoadReportInfo.
 */
package com.renvenix.x431pro.module.report.db;

import com.renvenix.x431pro.module.report.model.UpLoadReportInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class ReportDaoSession extends AbstractDaoSession {

    private final DaoConfig upLoadReportInfoDaoConfig;

    private final UpLoadReportInfoDao upLoadReportInfoDao;
    public ReportDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);
        // Cloning means the identity scope set up next belongs to this session's copy rather than
        // to the map's shared entry.
        upLoadReportInfoDaoConfig = daoConfigMap.get(UpLoadReportInfoDao.class).clone();
        upLoadReportInfoDaoConfig.initIdentityScope(type);
        upLoadReportInfoDao = new UpLoadReportInfoDao(upLoadReportInfoDaoConfig, this);
        registerDao(UpLoadReportInfo.class, upLoadReportInfoDao);
    }

    /**
     * Empties only the cached entities in the identity scope; stored rows are untouched.
     */
    public void clear() {
        upLoadReportInfoDaoConfig.getIdentityScope().clear();
    }

    public UpLoadReportInfoDao getUpLoadReportInfoDao() {
        return upLoadReportInfoDao;
    }

}
