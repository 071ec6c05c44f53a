/*
 * Stores and reads rows of the online_info table, each pairing an id with an integer status, on
 * top of a Room database. The constructor prepares one insert adapter and two reusable delete
 * statements. Each write method wraps its statement in a transaction, so a batch either commits
 * whole or is rolled back, and it returns pooled statements in finally blocks. Reads map cursor
 * rows to OnlineInfo objects, either once or through LiveData that reruns the query whenever
 * online_info is invalidated.
 */
package com.evtavo.net.socket.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class OnlineDao_Impl implements OnlineDao {
  /**
   * Every statement, query and the LiveData invalidation tracker run against this database.
   */
  final RoomDatabase db;

  private final EntityInsertionAdapter<OnlineInfo> insertionAdapterOfOnlineInfo;

  private final SharedSQLiteStatement deleteByIdStatement;

  private final SharedSQLiteStatement clearStatement;

  public OnlineDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfOnlineInfo = new EntityInsertionAdapter<OnlineInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an existing on_id get overwritten rather than fail: inserting (5,1)
        // then (5,0) leaves one row with status 0.
        return "INSERT OR REPLACE INTO `online_info` (`on_id`,`online_status`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OnlineInfo value) {
        // Placeholders are 1-based, with 1 for on_id and 2 for online_status; a null id is bound
        // as SQL NULL instead of being unboxed, which would throw.
        if (value.getOn_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getOn_id());
        }
        stmt.bindLong(2, value.getOnlineState());
      }
    };
    // The query is compiled once and the same statement is handed out again; every acquire must be
    // matched by a release.
    this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM online_info WHERE on_id = ?";
        return _query;
      }
    };
    this.clearStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM online_info";
        return _query;
      }
    };
  }

  @Override
  public void insertOnline(final OnlineInfo... users) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // All rows go in one transaction, so if any row fails, none of the batch is kept.
      insertionAdapterOfOnlineInfo.insert(users);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertOnlines(final List<OnlineInfo> users) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapterOfOnlineInfo.insert(users);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delectById(final long bId) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction opens; the statement stays bound until it is
    // released.
    _stmt.bindLong(_argIndex, bId);
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Release comes after endTransaction and inside finally, so the statement returns to the
      // pool even when the delete throws.
      deleteByIdStatement.release(_stmt);
    }
  }

  @Override
  public void clear() {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = clearStatement.acquire();
    db.beginTransaction();
    try {
      // This has no WHERE clause, so it removes every row; on an empty table it does nothing.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      clearStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<List<OnlineInfo>> getAll() {
    final String _sql = "SELECT * FROM online_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable reruns each time online_info changes while the LiveData is observed. The false
    // flag means the query is not wrapped in a transaction.
    LiveData data = db.getInvalidationTracker().createLiveData(new String[]{"online_info"}, false, new Callable<List<OnlineInfo>>() {
      @Override
      public List<OnlineInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfOnId = CursorUtil.getColumnIndexOrThrow(_cursor, "on_id");
          final int _cursorIndexOfOnlineState = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
          // The list is sized to the cursor's row count, so it never has to grow.
          final List<OnlineInfo> _result = new ArrayList<OnlineInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OnlineInfo _item;
            final Long _tmpOn_id;
            // The isNull check keeps a NULL id as null; getLong alone would turn it into 0.
            if (_cursor.isNull(_cursorIndexOfOnId)) {
              _tmpOn_id = null;
            } else {
              _tmpOn_id = _cursor.getLong(_cursorIndexOfOnId);
            }
            final int _tmpOnlineState;
            _tmpOnlineState = _cursor.getInt(_cursorIndexOfOnlineState);
            _item = new OnlineInfo(_tmpOn_id,_tmpOnlineState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query statement is shared by every rerun of the callable, so it is released only when
      // the callable itself is finalized.
      protected void finalize() {
        _statement.release();
      }
    });
    return data;
  }

  @Override
  public List<OnlineInfo> getUserInfo(final String userId) {
    final String _sql = "SELECT * FROM online_info WHERE on_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId binds NULL, and on_id = NULL matches no row, so the result is an empty list.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfOnId = CursorUtil.getColumnIndexOrThrow(_cursor, "on_id");
      final int _cursorIndexOfOnlineState = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
      final List<OnlineInfo> _result = new ArrayList<OnlineInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OnlineInfo _item;
        final Long _tmpOn_id;
        if (_cursor.isNull(_cursorIndexOfOnId)) {
          _tmpOn_id = null;
        } else {
          _tmpOn_id = _cursor.getLong(_cursorIndexOfOnId);
        }
        final int _tmpOnlineState;
        _tmpOnlineState = _cursor.getInt(_cursorIndexOfOnlineState);
        _item = new OnlineInfo(_tmpOn_id,_tmpOnlineState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released only after the cursor that reads from it is closed.
      _statement.release();
    }
  }

  /**
   * The list is empty; ThinkIMDatabase_Impl reads it to know which type converters this DAO needs.
   */
  public static List<Class<?>> getRequiredConverters() {
    List list = Collections.emptyList();
    return list;
  }
}
