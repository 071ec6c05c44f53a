/*
 * Builds and opens the SQLite database holding the merchant and online_info tables, and hands out
 * their DAOs. createOpenHelper sets up a RoomOpenHelper delegate that creates the tables on first
 * open and drops them on destructive migration. On each open it checks that the stored columns
 * match the expected layout, then records the open database for the invalidation tracker. The
 * tracker watches both tables, so LiveData queries such as OnlineDao_Impl.getAll rerun after
 * writes. Each DAO is created lazily once, then cached.
 */
package com.evtavo.net.socket.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class ThinkIMDatabase_Impl extends ThinkIMDatabase {
  /**
   * The field is volatile so the unlocked read in userDao never sees a half-built instance.
   */
  private volatile MerchantDao _merchantDao;

  private volatile OnlineDao _onlineDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 is the schema version; a stored database at another version goes through migration
    // instead of createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // b_id is a nullable INTEGER primary key, and online_status is the only NOT NULL column
        // here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `merchant` (`b_id` INTEGER, `shop_type` TEXT, `im_user_name` TEXT, `name` TEXT, `logo_url` TEXT, `online_status` INTEGER NOT NULL, `lat` TEXT, `lon` TEXT, `repair_model` TEXT, `is_sign` INTEGER, `extend_1` TEXT, `extend_2` TEXT, `extend_3` TEXT, `extend_4` TEXT, PRIMARY KEY(`b_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `online_info` (`on_id` INTEGER, `online_status` INTEGER NOT NULL, PRIMARY KEY(`on_id`))");
        // The single row in room_master_table holds the schema hash that RoomOpenHelper compares
        // on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3ed2880105540a7bed88bff835d39373')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Both tables are dropped first, then the registered callbacks are told about the
        // destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `merchant`");
        _db.execSQL("DROP TABLE IF EXISTS `online_info`");
        // mCallbacks is null when no callback was registered, so every loop over it is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and tracking is installed before the user callbacks run, so they see a
        // database that already reports invalidations.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected layout is rebuilt column by column. b_id has primary-key position 1 and
        // every other column has 0; notNull is true only for online_status.
        final HashMap<String, TableInfo.Column> _columnsMerchant = new HashMap<String, TableInfo.Column>(14);
        _columnsMerchant.put("b_id", new TableInfo.Column("b_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMerchant.put("shop_type", new TableInfo.Column("shop_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMerchant.put("im_user_name", new TableInfo.Column("im_user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMerchant.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMerchant.put("logo_url", new TableInfo.Column("logo_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMerchant.put("online_status", new TableInfo.Column("online_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMerchant.put("lat", new TableInfo.Column("lat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMerchant.put("lon", new TableInfo.Column("lon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMerchant.put("repair_model", new TableInfo.Column("repair_model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMerchant.put("is_sign", new TableInfo.Column("is_sign", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMerchant.put("extend_1", new TableInfo.Column("extend_1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMerchant.put("extend_2", new TableInfo.Column("extend_2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMerchant.put("extend_3", new TableInfo.Column("extend_3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMerchant.put("extend_4", new TableInfo.Column("extend_4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMerchant = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMerchant = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMerchant = new TableInfo("merchant", _columnsMerchant, _foreignKeysMerchant, _indicesMerchant);
        final TableInfo _existingMerchant = TableInfo.read(_db, "merchant");
        // The first mismatch returns at once, so online_info is not checked when merchant differs.
        // The message carries both layouts, and RoomOpenHelper rejects the open with it.
        if (! _infoMerchant.equals(_existingMerchant)) {
          return new RoomOpenHelper.ValidationResult(false, "merchant(com.evtavo.net.socket.db.Merchant).\n"
                  + " Expected:\n" + _infoMerchant + "\n"
                  + " Found:\n" + _existingMerchant);
        }
        final HashMap<String, TableInfo.Column> _columnsOnlineInfo = new HashMap<String, TableInfo.Column>(2);
        _columnsOnlineInfo.put("on_id", new TableInfo.Column("on_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOnlineInfo.put("online_status", new TableInfo.Column("online_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOnlineInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOnlineInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOnlineInfo = new TableInfo("online_info", _columnsOnlineInfo, _foreignKeysOnlineInfo, _indicesOnlineInfo);
        final TableInfo _existingOnlineInfo = TableInfo.read(_db, "online_info");
        if (! _infoOnlineInfo.equals(_existingOnlineInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "online_info(com.evtavo.net.socket.db.OnlineInfo).\n"
                  + " Expected:\n" + _infoOnlineInfo + "\n"
                  + " Found:\n" + _existingOnlineInfo);
        }
        // Both tables matched, so the open continues.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3ed2880105540a7bed88bff835d39373", "ecccbd61941e0c1980d118207f8df0c6");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views are mapped, so only writes to these two tables trigger
    // invalidation.
    final InvalidationTracker _tracker = new InvalidationTracker(this, _shadowTablesMap, _viewTables, "merchant","online_info");
    return _tracker;
  }

  @Override
  public void clearAllTables() {
    // This throws on the main thread, because deleting and vacuuming can be slow.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `merchant`");
      _db.execSQL("DELETE FROM `online_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves logged changes into the main file.
      // VACUUM runs only when no outer transaction is still open, since it cannot run inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The list for each DAO comes from its own static method; both lists are empty.
    _typeConvertersMap.put(MerchantDao.class, MerchantDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OnlineDao.class, OnlineDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public MerchantDao userDao() {
    // The fast path skips the lock once the DAO exists. The second null check inside synchronized
    // stops two racing threads from each creating an instance.
    if (_merchantDao != null) {
      return _merchantDao;
    } else {
      synchronized(this) {
        if(_merchantDao == null) {
          _merchantDao = new MerchantDao_Impl(this);
        }
        return _merchantDao;
      }
    }

  }

  @Override
  public OnlineDao OnlineDao() {
    // This uses the same double-checked lazy creation as userDao, sharing the lock on this
    // database.
    if (_onlineDao != null) {
      return _onlineDao;
    } else {
      synchronized(this) {
        if(_onlineDao == null) {
          _onlineDao = new OnlineDao_Impl(this);
        }
        return _onlineDao;
      }
    }

  }
}
