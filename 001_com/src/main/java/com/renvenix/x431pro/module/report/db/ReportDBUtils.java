package com.renvenix.x431pro.module.report.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvenix.x431pro.module.report.model.UpLoadReportInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The local cache of diagnosis reports that could not be sent to the report cloud (database
 * "upload_report.db"); one row per report key, a newer report replaces the older one.
 */
public class ReportDBUtils {
    private static final String DB_NAME = "upload_report.db";

    private final SQLiteOpenHelper helper;
    private final ReportDaoSession session;

    public ReportDBUtils(Context context) {
        helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                UpLoadReportInfoDao.createTable(new StandardDatabase(db), true);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        StandardDatabase db = new StandardDatabase(helper.getWritableDatabase());
        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<>();
        configs.put(UpLoadReportInfoDao.class, new DaoConfig(db, UpLoadReportInfoDao.class));
        session = new ReportDaoSession(db, IdentityScopeType.None, configs);
    }

    /** Keeps the report; a cached report with the same key is replaced. */
    public void saveReport(UpLoadReportInfo info) {
        UpLoadReportInfoDao dao = session.getUpLoadReportInfoDao();
        dao.queryBuilder().where(UpLoadReportInfoDao.Properties.Report_key.eq(info.getReport_key()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        info.setId(null);
        dao.insert(info);
    }

    public void close() {
        session.clear();
        helper.close();
    }
}
