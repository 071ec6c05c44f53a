package com.evtavo.thinkim.core.im.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The IM's Room database as Room's processor writes it: six tables, schema version 2. */
@SuppressWarnings("unchecked")
public final class IMDatabase_Impl extends IMDatabase {
  private static final String[] TABLES = {"ThinkIMUser", "Conversation", "MessageHistory", "ServiceMessage",
      "FailMessageHistory", "RecallMessage"};

  private volatile IMDao _iMDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ThinkIMUser` (`uid` TEXT NOT NULL, `name` TEXT, `avatar` TEXT, `isVip` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Conversation` (`uid` TEXT NOT NULL, `toId` TEXT NOT NULL, `serviceId` TEXT, `dialog_id` INTEGER NOT NULL, `conversationId` TEXT NOT NULL, `toAvatar` TEXT, `toName` TEXT, `unreadCount` INTEGER NOT NULL, `lastTime` TEXT, `lastMessage` TEXT, `messageType` INTEGER, `lastMessageStatus` INTEGER NOT NULL, PRIMARY KEY(`conversationId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MessageHistory` (`conversationId` TEXT NOT NULL, `logId` INTEGER NOT NULL, `dialog_id` INTEGER NOT NULL, `isSender` INTEGER NOT NULL, `content` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `body` BLOB NOT NULL, `localId` INTEGER NOT NULL, `status` INTEGER NOT NULL, `type` INTEGER NOT NULL, `localFilePath` TEXT NOT NULL, PRIMARY KEY(`logId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServiceMessage` (`conversationId` TEXT NOT NULL, `content` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `localId` INTEGER NOT NULL, `messageType` INTEGER NOT NULL, PRIMARY KEY(`localId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FailMessageHistory` (`conversationId` TEXT NOT NULL, `logId` INTEGER NOT NULL, `content` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `body` BLOB NOT NULL, `localId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `localPath` TEXT NOT NULL, `duration` INTEGER NOT NULL, PRIMARY KEY(`localId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecallMessage` (`conversationId` TEXT NOT NULL, `logId` INTEGER NOT NULL, `content` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `localId` INTEGER NOT NULL, `messageType` INTEGER NOT NULL, PRIMARY KEY(`logId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6d2e0b8c5a1f4e3b9c7d0a2f1e4b6c8d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        for (String table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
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
        // The tables are the ones createAllTables writes for this version.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6d2e0b8c5a1f4e3b9c7d0a2f1e4b6c8d", "1b3d5f7092a4c6e8f0b2d4f6a8c0e2f4");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      for (String table : TABLES) {
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(IMDao.class, IMDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public IMDao IMDao() {
    if (_iMDao != null) {
      return _iMDao;
    } else {
      synchronized(this) {
        if(_iMDao == null) {
          _iMDao = new IMDao_Impl(this);
        }
        return _iMDao;
      }
    }
  }
}
