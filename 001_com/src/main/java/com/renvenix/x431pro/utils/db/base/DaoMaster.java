package com.renvenix.x431pro.utils.db.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import com.renvenix.x431pro.utils.db.CarDivisionDao;
import com.renvenix.x431pro.utils.db.CarIconDao;
import com.renvenix.x431pro.utils.db.CarVersionDao;
import com.renvenix.x431pro.utils.db.DiagLogHistoryInfoDao;
import com.renvenix.x431pro.utils.db.DiagReportOrHistoryDao;
import com.renvenix.x431pro.utils.db.EmailTemplateDao;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.utils.db.SiteCollectionDao;
import com.renvenix.x431pro.utils.db.ShoppingCarDao;
import com.renvenix.x431pro.utils.db.ThinkFileBeanDao;
import com.renvenix.x431pro.utils.db.ThinkFileHistoryDao;
import com.renvenix.x431pro.utils.db.UpdateDownloadLogDao;
import com.renvenix.x431pro.utils.db.UserInfoDao;
import com.evnodex.dao.ImUserBindingInfoDao;
import com.evnodex.dao.PrinterBeanDao;
import com.evnodex.dao.ShopInfoBeanDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the main database (prodb), as greenDAO 3.3 generates it: creates and drops the tables and opens sessions.
 * createAllTables/dropAllTables also take the raw SQLiteDatabase, as DBManager hands it.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        CarDivisionDao.createTable(db, ifNotExists);
        CarIconDao.createTable(db, ifNotExists);
        CarVersionDao.createTable(db, ifNotExists);
        DiagLogHistoryInfoDao.createTable(db, ifNotExists);
        EmailTemplateDao.createTable(db, ifNotExists);
        SerialNumberDao.createTable(db, ifNotExists);
        ShoppingCarDao.createTable(db, ifNotExists);
        ThinkFileBeanDao.createTable(db, ifNotExists);
        ThinkFileHistoryDao.createTable(db, ifNotExists);
        UpdateDownloadLogDao.createTable(db, ifNotExists);
        ImUserBindingInfoDao.createTable(db, ifNotExists);
        PrinterBeanDao.createTable(db, ifNotExists);
        ShopInfoBeanDao.createTable(db, ifNotExists);
        // SDCardDBManager opens the same file (PathUtils.getDBPath() + "/prodb"): its tables live here too
        DiagReportOrHistoryDao.createTable(db, ifNotExists);
        SiteCollectionDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        CarDivisionDao.dropTable(db, ifExists);
        CarIconDao.dropTable(db, ifExists);
        CarVersionDao.dropTable(db, ifExists);
        DiagLogHistoryInfoDao.dropTable(db, ifExists);
        EmailTemplateDao.dropTable(db, ifExists);
        SerialNumberDao.dropTable(db, ifExists);
        ShoppingCarDao.dropTable(db, ifExists);
        ThinkFileBeanDao.dropTable(db, ifExists);
        ThinkFileHistoryDao.dropTable(db, ifExists);
        UpdateDownloadLogDao.dropTable(db, ifExists);
        ImUserBindingInfoDao.dropTable(db, ifExists);
        PrinterBeanDao.dropTable(db, ifExists);
        ShopInfoBeanDao.dropTable(db, ifExists);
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
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CarDivisionDao.class);
        registerDaoClass(CarIconDao.class);
        registerDaoClass(CarVersionDao.class);
        registerDaoClass(DiagLogHistoryInfoDao.class);
        registerDaoClass(EmailTemplateDao.class);
        registerDaoClass(SerialNumberDao.class);
        registerDaoClass(ShoppingCarDao.class);
        registerDaoClass(ThinkFileBeanDao.class);
        registerDaoClass(ThinkFileHistoryDao.class);
        registerDaoClass(UpdateDownloadLogDao.class);
        registerDaoClass(ImUserBindingInfoDao.class);
        registerDaoClass(PrinterBeanDao.class);
        registerDaoClass(ShopInfoBeanDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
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
            onCreate(db);
        }
    }
}
