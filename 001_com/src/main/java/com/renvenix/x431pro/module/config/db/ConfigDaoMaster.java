package com.renvenix.x431pro.module.config.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the address-list database, as greenDAO 3.3 generates it: creates and drops the table and opens sessions.
 */
public class ConfigDaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        ConfigInfoDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        ConfigInfoDao.dropTable(db, ifExists);
    }

    public ConfigDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ConfigInfoDao.class);
    }

    public ConfigDaoSession newSession() {
        return new ConfigDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public ConfigDaoSession newSession(IdentityScopeType type) {
        return new ConfigDaoSession(db, type, daoConfigMap);
    }

    /** WARNING: Drops all table on Upgrade! The list is fetched again anyway. */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
