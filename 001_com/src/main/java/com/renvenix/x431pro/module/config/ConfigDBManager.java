package com.renvenix.x431pro.module.config;

import android.content.Context;

import com.renvenix.framework.network.http.HttpException;

import com.renvenix.x431pro.module.config.db.ConfigDaoMaster;
import com.renvenix.x431pro.module.config.db.ConfigDaoSession;
import com.renvenix.x431pro.module.config.db.ConfigInfo;
import com.renvenix.x431pro.module.config.db.ConfigInfoDao;

import org.greenrobot.greendao.database.Database;

import java.util.List;

/**
 * The server's address list kept on the tablet (database "config"): the address of a page or
 * API under its key. Callers fall back to their built-in address when a key has none.
 */
public class ConfigDBManager {
    private static final String DB_NAME = "config";
    private static ConfigDBManager instance;

    private final ConfigDaoSession daoSession;

    private ConfigDBManager(Context context) {
        ConfigDaoMaster.DevOpenHelper helper = new ConfigDaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME, null);
        Database database = helper.getWritableDb();
        daoSession = new ConfigDaoMaster(database).newSession();
    }

    public static ConfigDBManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigDBManager.class) {
                if (instance == null) {
                    instance = new ConfigDBManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The address stored under key, or "" when the list has none.
     */
    public String getUrlByKey(String key) throws HttpException {
        List<ConfigInfo> list = daoSession.getConfigInfoDao().queryBuilder()
                .where(ConfigInfoDao.Properties.Key.eq(key)).limit(1).list();
        if (list.isEmpty() || list.get(0).getUrl() == null) {
            return "";
        }
        return list.get(0).getUrl();
    }
}
