package com.renvenix.x431pro.utils.db.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import com.renvenix.x431pro.utils.db.FavoritesCarIconDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the favourites database, as greenDAO 3.3 generates it: creates and drops the tables and opens sessions.
 * createAllTables/dropAllTables also take the raw SQLiteDatabase, as DBManager hands it.
 */
public class FavoritesDaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        FavoritesCarIconDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        FavoritesCarIconDao.dropTable(db, ifExists);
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
    public static FavoritesDaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        FavoritesDaoMaster daoMaster = new FavoritesDaoMaster(db);
        return daoMaster.newSession();
    }

    public FavoritesDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public FavoritesDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(FavoritesCarIconDao.class);
    }

    public FavoritesDaoSession newSession() {
        return new FavoritesDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public FavoritesDaoSession newSession(IdentityScopeType type) {
        return new FavoritesDaoSession(db, type, daoConfigMap);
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
