package com.renvenix.x431pro.utils.db.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import com.renvenix.x431pro.utils.db.DiagReportOrHistoryDao;
import com.renvenix.x431pro.utils.db.SiteCollectionDao;
import com.renvenix.x431pro.utils.db.UserInfoDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the SD card database, as greenDAO 3.3 generates it: creates and drops the tables and opens sessions.
 * createAllTables/dropAllTables also take the raw SQLiteDatabase, as DBManager hands it.
 */
public class SDCardDaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // one file "prodb" with DBManager's tables: whichever manager opens it first makes them all
        DaoMaster.createAllTables(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        DiagReportOrHistoryDao.dropTable(db, ifExists);
        SiteCollectionDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
    }

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        createAllTables(new StandardDatabase(db), ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        dropAllTables(new StandardDatabase(db), ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static SDCardDaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        SDCardDaoMaster daoMaster = new SDCardDaoMaster(db);
        return daoMaster.newSession();
    }

    public SDCardDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public SDCardDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DiagReportOrHistoryDao.class);
        registerDaoClass(SiteCollectionDao.class);
        registerDaoClass(UserInfoDao.class);
    }

    public SDCardDaoSession newSession() {
        return new SDCardDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public SDCardDaoSession newSession(IdentityScopeType type) {
        return new SDCardDaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}-
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            createAllTables(db, true);
        }
    }
}
