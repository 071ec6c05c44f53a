/*
 * Reads and writes rows of the merchant table through a Room database, turning each row into a
 * Merchant or MerchantInfo object and back. The constructor builds two insertion adapters that
 * differ only in their conflict rule, plus two reusable UPDATE and DELETE statements. Each write
 * wraps its statement in a transaction that is committed only if the statement returns without
 * throwing. Reads either run once on the caller's thread, or are wrapped in LiveData that runs the
 * query again whenever the invalidation tracker reports a change to the observed tables. Each read
 * looks up column indexes by name once, then walks the cursor, mapping SQL NULL to Java null for
 * every column except online_status before calling the 14-argument constructor.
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
public final class MerchantDao_Impl implements MerchantDao {
  /**
   * The database every method works through: it opens and ends transactions, runs queries and
   * supplies the invalidation tracker that the LiveData reads depend on.
   */
  final  RoomDatabase db;

  /**
   * Adapter used by insertAllUser; its INSERT OR ABORT makes a constraint conflict throw instead
   * of overwriting the existing row.
   */
  private final EntityInsertionAdapter<Merchant> insertionAdapterOfMerchant;

  /**
   * Adapter used by both insertUsers overloads; its INSERT OR REPLACE deletes a conflicting row
   * and writes the new one in its place.
   */
  private final EntityInsertionAdapter<Merchant> insertionAdapterOfMerchant_1;

  /**
   * Single compiled UPDATE statement shared by every updateUsers call; each call must acquire it
   * and release it again before another call can reuse it.
   */
  private final SharedSQLiteStatement preparedStmtOfUpdateUsers;

  /**
   * Shared DELETE statement for clear, handled with the same acquire and release pairing as the
   * update statement.
   */
  private final SharedSQLiteStatement preparedStmtOfClear;

  /**
   * Builds all four statement holders up front so each write method only binds and executes,
   * without parsing SQL on each call; the database passed in is kept for the life of this object.
   */
  public MerchantDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // Column order in the INSERT below fixes the bind positions: position 1 is b_id and position
    // 14 is extend_4, so adding or moving a column means updating both the SQL and every index in
    // bind.
    this.insertionAdapterOfMerchant = new EntityInsertionAdapter<Merchant>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `merchant` (`b_id`,`shop_type`,`im_user_name`,`name`,`logo_url`,`online_status`,`lat`,`lon`,`repair_model`,`is_sign`,`extend_1`,`extend_2`,`extend_3`,`extend_4`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Merchant value) {
        // Every nullable field follows this pattern: a null value binds SQL NULL and any other
        // value binds at the same position. For example, a Merchant whose name is null gets NULL
        // at position 4.
        if (value.getB_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getB_id());
        }
        if (value.getShopType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getShopType());
        }
        if (value.getHxId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHxId());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLogo());
        }
        // online_status is bound with no null check, so every inserted row receives a numeric
        // value here and never NULL.
        stmt.bindLong(6, value.getOnlineState());
        if (value.getLat() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLat());
        }
        if (value.getLon() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLon());
        }
        if (value.getRepair_model() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRepair_model());
        }
        // is_sign is an object-typed integer, so null becomes NULL and any other value, such as 1,
        // is widened to a long for bindLong.
        if (value.is_sign() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.is_sign());
        }
        if (value.getExtend_1() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getExtend_1());
        }
        if (value.getExtend_2() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getExtend_2());
        }
        if (value.getExtend_3() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getExtend_3());
        }
        if (value.getExtend_4() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getExtend_4());
        }
      }
    };
    // Same bind layout as the first adapter; the only difference is the conflict clause in the
    // query text, so a change to one bind method must be mirrored in the other.
    this.insertionAdapterOfMerchant_1 = new EntityInsertionAdapter<Merchant>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `merchant` (`b_id`,`shop_type`,`im_user_name`,`name`,`logo_url`,`online_status`,`lat`,`lon`,`repair_model`,`is_sign`,`extend_1`,`extend_2`,`extend_3`,`extend_4`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Merchant value) {
        if (value.getB_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getB_id());
        }
        if (value.getShopType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getShopType());
        }
        if (value.getHxId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHxId());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLogo());
        }
        stmt.bindLong(6, value.getOnlineState());
        if (value.getLat() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLat());
        }
        if (value.getLon() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLon());
        }
        if (value.getRepair_model() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRepair_model());
        }
        if (value.is_sign() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.is_sign());
        }
        if (value.getExtend_1() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getExtend_1());
        }
        if (value.getExtend_2() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getExtend_2());
        }
        if (value.getExtend_3() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getExtend_3());
        }
        if (value.getExtend_4() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getExtend_4());
        }
      }
    };
    // Placeholder 1 takes the new status and placeholder 2 the b_id of the row to change;
    // updateUsers binds them in that order.
    this.preparedStmtOfUpdateUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE merchant SET  online_status = ? WHERE b_id = ?";
      }
    };
    // Removes every row of the merchant table and leaves the online_info table untouched.
    this.preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM merchant";
      }
    };
  }

  /**
   * Inserts all given merchants in one transaction using the ABORT rule; if any row conflicts, the
   * exception skips setTransactionSuccessful and endTransaction rolls back the rows already
   * inserted in this batch.
   */
  @Override
  public void insertAllUser(final Merchant... user) {
    // Throws if a suspending transaction is active that this thread does not own, so this blocking
    // call cannot interleave with it.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapterOfMerchant.insert(user);
      db.setTransactionSuccessful();
    } finally {
      // Runs whether or not the insert threw; without the success flag set, ending the transaction
      // discards its changes, and an empty array still commits an empty transaction.
      db.endTransaction();
    }
  }

  /**
   * Varargs upsert: each merchant either adds a row or replaces the row it conflicts with, and the
   * whole batch commits together.
   */
  @Override
  public void insertUsers(final Merchant... user) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapterOfMerchant_1.insert(user);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * List form of the upsert above, with the same transaction and REPLACE rule; an empty list
   * commits without writing anything.
   */
  @Override
  public void insertUsers(final List<Merchant> merchantList) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapterOfMerchant_1.insert(merchantList);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Sets online_status for one merchant and returns the number of rows changed. For example,
   * updateUsers(1, 42) runs UPDATE merchant SET online_status = 1 WHERE b_id = 42 and returns 1 if
   * that row exists, 0 if it does not.
   */
  @Override
  public int updateUsers(final int online, final long userId) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfUpdateUsers.acquire();
    // Arguments are bound before the transaction starts; positions 1 and 2 match the order of the
    // placeholders in the UPDATE text.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, online);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    db.beginTransaction();
    try {
      // executeUpdateDelete returns the count of rows the WHERE clause matched, and that count is
      // passed back to the caller unchanged.
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      // Releasing only after endTransaction hands the shared statement back for the next call,
      // even when the update threw.
      preparedStmtOfUpdateUsers.release(_stmt);
    }
  }

  /**
   * Deletes all merchant rows in a transaction; the row count returned by the statement is
   * dropped, so callers cannot tell how many rows were removed.
   */
  @Override
  public void clear() {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfClear.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfClear.release(_stmt);
    }
  }

  /**
   * Returns LiveData holding every merchant joined with its online_info row; the query runs when
   * the LiveData becomes active and again after each change to either table.
   */
  @Override
  public LiveData<List<Merchant>> getAllOnline() {
    // The LEFT JOIN keeps merchants that have no matching online_info row, filling that side's
    // columns with NULL instead of dropping the merchant.
    final String _sql = "select * from Merchant  as m  left  join online_info as i  on m.b_id = i.on_id Order by online_status DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both table names are registered with the invalidation tracker, so a write to either one
    // reruns the query. The false argument means the callable is not wrapped in a transaction.
    LiveData _result = db.getInvalidationTracker().createLiveData(new String[]{"Merchant","online_info"}, false, new Callable<List<Merchant>>() {
      @Override
      public List<Merchant> call() throws Exception {
        // Runs on the database's query executor rather than the caller's thread, and opens a new
        // cursor on each run.
        Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Indexes are resolved by column name once per run; a missing column throws
          // IllegalArgumentException before any row is read.
          int _cursorIndexOfBId = CursorUtil.getColumnIndexOrThrow(_cursor, "b_id");
          int _cursorIndexOfShopType = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_type");
          int _cursorIndexOfHxId = CursorUtil.getColumnIndexOrThrow(_cursor, "im_user_name");
          int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
          int _cursorIndexOfOnlineState = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
          int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          int _cursorIndexOfRepairModel = CursorUtil.getColumnIndexOrThrow(_cursor, "repair_model");
          int _cursorIndexOfIsSign = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sign");
          int _cursorIndexOfExtend1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend_1");
          int _cursorIndexOfExtend2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend_2");
          int _cursorIndexOfExtend3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend_3");
          int _cursorIndexOfExtend4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend_4");
          int _cursorIndexOfOnlineState_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
          // The list is sized from the row count, so an empty result yields an empty list rather
          // than null.
          final List<Merchant> _result = new ArrayList<Merchant>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Merchant _item;
            final Long _tmpB_id;
            // SQL NULL in b_id becomes a null Long; any other value is read as a long and boxed.
            if (_cursor.isNull(_cursorIndexOfBId)) {
              _tmpB_id = null;
            } else {
              _tmpB_id = _cursor.getLong(_cursorIndexOfBId);
            }
            final String _tmpShopType;
            if (_cursor.isNull(_cursorIndexOfShopType)) {
              _tmpShopType = null;
            } else {
              _tmpShopType = _cursor.getString(_cursorIndexOfShopType);
            }
            final String _tmpHxId;
            if (_cursor.isNull(_cursorIndexOfHxId)) {
              _tmpHxId = null;
            } else {
              _tmpHxId = _cursor.getString(_cursorIndexOfHxId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpLogo;
            if (_cursor.isNull(_cursorIndexOfLogo)) {
              _tmpLogo = null;
            } else {
              _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
            }
            // online_status is read with getInt and no null check, matching the primitive
            // parameter the constructor takes at this position.
            final int _tmpOnlineState;
            _tmpOnlineState = _cursor.getInt(_cursorIndexOfOnlineState);
            final String _tmpLat;
            if (_cursor.isNull(_cursorIndexOfLat)) {
              _tmpLat = null;
            } else {
              _tmpLat = _cursor.getString(_cursorIndexOfLat);
            }
            final String _tmpLon;
            if (_cursor.isNull(_cursorIndexOfLon)) {
              _tmpLon = null;
            } else {
              _tmpLon = _cursor.getString(_cursorIndexOfLon);
            }
            final String _tmpRepairModel;
            if (_cursor.isNull(_cursorIndexOfRepairModel)) {
              _tmpRepairModel = null;
            } else {
              _tmpRepairModel = _cursor.getString(_cursorIndexOfRepairModel);
            }
            // A NULL is_sign stays null instead of collapsing to 0, so callers can tell a missing
            // value from an explicit 0.
            final Integer _tmpIs_sign;
            if (_cursor.isNull(_cursorIndexOfIsSign)) {
              _tmpIs_sign = null;
            } else {
              _tmpIs_sign = _cursor.getInt(_cursorIndexOfIsSign);
            }
            final String _tmpExtend1;
            if (_cursor.isNull(_cursorIndexOfExtend1)) {
              _tmpExtend1 = null;
            } else {
              _tmpExtend1 = _cursor.getString(_cursorIndexOfExtend1);
            }
            final String _tmpExtend2;
            if (_cursor.isNull(_cursorIndexOfExtend2)) {
              _tmpExtend2 = null;
            } else {
              _tmpExtend2 = _cursor.getString(_cursorIndexOfExtend2);
            }
            final String _tmpExtend3;
            if (_cursor.isNull(_cursorIndexOfExtend3)) {
              _tmpExtend3 = null;
            } else {
              _tmpExtend3 = _cursor.getString(_cursorIndexOfExtend3);
            }
            final String _tmpExtend4;
            if (_cursor.isNull(_cursorIndexOfExtend4)) {
              _tmpExtend4 = null;
            } else {
              _tmpExtend4 = _cursor.getString(_cursorIndexOfExtend4);
            }
            final int _tmpOnlineState_1;
            _tmpOnlineState_1 = _cursor.getInt(_cursorIndexOfOnlineState_1);
            _item = new Merchant(_tmpB_id,_tmpShopType,_tmpHxId,_tmpName,_tmpLogo,_tmpOnlineState,_tmpLat,_tmpLon,_tmpRepairModel,_tmpIs_sign,_tmpExtend1,_tmpExtend2,_tmpExtend3,_tmpExtend4);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object must outlive each single run because the LiveData can rerun it at any
      // time, so it is released only when this callable is finalized rather than after the first
      // run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
    return _result;
  }

  /**
   * Synchronous form of the joined read: it runs on the calling thread, blocks until every row is
   * read, and returns MerchantInfo objects instead of LiveData.
   */
  @Override
  public List<MerchantInfo> getAllOnlineRx() {
    // Rows are ordered by the online_info side's online_status, highest first, after the CASE
    // expression in the ORDER BY clause.
    final String _sql = "select * from Merchant  as m  left  join online_info  as i  on m.b_id = i.on_id Order by  case i.online_status  when  null  then 0 else 1 end, i.online_status DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checked before the query so this blocking read cannot run inside a suspending transaction
    // owned by another thread.
    db.assertNotSuspendingTransaction();
    // The two false and null arguments mean the cursor is not copied into memory and no
    // cancellation signal is passed, so the query cannot be cancelled once it has started.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column lookups mirror those in getAllOnline, so a schema change to either joined table
      // must keep these names valid or the call throws.
      final int _cursorIndexOfBId = CursorUtil.getColumnIndexOrThrow(_cursor, "b_id");
      final int _cursorIndexOfShopType = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_type");
      final int _cursorIndexOfHxId = CursorUtil.getColumnIndexOrThrow(_cursor, "im_user_name");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
      final int _cursorIndexOfOnlineState = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
      final int _cursorIndexOfRepairModel = CursorUtil.getColumnIndexOrThrow(_cursor, "repair_model");
      final int _cursorIndexOfIsSign = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sign");
      final int _cursorIndexOfExtend1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend_1");
      final int _cursorIndexOfExtend2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend_2");
      final int _cursorIndexOfExtend3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend_3");
      final int _cursorIndexOfExtend4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend_4");
      final int _cursorIndexOfOnlineState_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
      // Each cursor row becomes one MerchantInfo, built with the same column-to-argument order as
      // Merchant.
      final List<MerchantInfo> _result = new ArrayList<MerchantInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MerchantInfo _item;
        final Long _tmpB_id;
        if (_cursor.isNull(_cursorIndexOfBId)) {
          _tmpB_id = null;
        } else {
          _tmpB_id = _cursor.getLong(_cursorIndexOfBId);
        }
        final String _tmpShopType;
        if (_cursor.isNull(_cursorIndexOfShopType)) {
          _tmpShopType = null;
        } else {
          _tmpShopType = _cursor.getString(_cursorIndexOfShopType);
        }
        final String _tmpHxId;
        if (_cursor.isNull(_cursorIndexOfHxId)) {
          _tmpHxId = null;
        } else {
          _tmpHxId = _cursor.getString(_cursorIndexOfHxId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpLogo;
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _tmpLogo = null;
        } else {
          _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        }
        // Read without a null check, as in the other readers, so it always yields an int.
        final int _tmpOnlineState;
        _tmpOnlineState = _cursor.getInt(_cursorIndexOfOnlineState);
        final String _tmpLat;
        if (_cursor.isNull(_cursorIndexOfLat)) {
          _tmpLat = null;
        } else {
          _tmpLat = _cursor.getString(_cursorIndexOfLat);
        }
        final String _tmpLon;
        if (_cursor.isNull(_cursorIndexOfLon)) {
          _tmpLon = null;
        } else {
          _tmpLon = _cursor.getString(_cursorIndexOfLon);
        }
        final String _tmpRepairModel;
        if (_cursor.isNull(_cursorIndexOfRepairModel)) {
          _tmpRepairModel = null;
        } else {
          _tmpRepairModel = _cursor.getString(_cursorIndexOfRepairModel);
        }
        final Integer _tmpIs_sign;
        if (_cursor.isNull(_cursorIndexOfIsSign)) {
          _tmpIs_sign = null;
        } else {
          _tmpIs_sign = _cursor.getInt(_cursorIndexOfIsSign);
        }
        final String _tmpExtend1;
        if (_cursor.isNull(_cursorIndexOfExtend1)) {
          _tmpExtend1 = null;
        } else {
          _tmpExtend1 = _cursor.getString(_cursorIndexOfExtend1);
        }
        final String _tmpExtend2;
        if (_cursor.isNull(_cursorIndexOfExtend2)) {
          _tmpExtend2 = null;
        } else {
          _tmpExtend2 = _cursor.getString(_cursorIndexOfExtend2);
        }
        final String _tmpExtend3;
        if (_cursor.isNull(_cursorIndexOfExtend3)) {
          _tmpExtend3 = null;
        } else {
          _tmpExtend3 = _cursor.getString(_cursorIndexOfExtend3);
        }
        final String _tmpExtend4;
        if (_cursor.isNull(_cursorIndexOfExtend4)) {
          _tmpExtend4 = null;
        } else {
          _tmpExtend4 = _cursor.getString(_cursorIndexOfExtend4);
        }
        final int _tmpOnlineState_1;
        _tmpOnlineState_1 = _cursor.getInt(_cursorIndexOfOnlineState_1);
        _item = new MerchantInfo(_tmpB_id,_tmpShopType,_tmpHxId,_tmpName,_tmpLogo,_tmpOnlineState,_tmpLat,_tmpLon,_tmpRepairModel,_tmpIs_sign,_tmpExtend1,_tmpExtend2,_tmpExtend3,_tmpExtend4);
        _result.add(_item);
      }
      // The list is complete once the loop exhausts the cursor; the finally block below still runs
      // after this return.
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData reads, this query runs only once, so the statement is released right
      // after its cursor is closed.
      _statement.release();
    }
  }

  /**
   * LiveData of every merchant row with no join or ordering; only writes to the merchant table
   * trigger a rerun.
   */
  @Override
  public LiveData<List<Merchant>> getAll() {
    final String _sql = "SELECT * FROM merchant";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only merchant is observed here, so changes to online_info do not refresh this LiveData.
    LiveData _result = db.getInvalidationTracker().createLiveData(new String[]{"merchant"}, false, new Callable<List<Merchant>>() {
      @Override
      public List<Merchant> call() throws Exception {
        Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          int _cursorIndexOfBId = CursorUtil.getColumnIndexOrThrow(_cursor, "b_id");
          int _cursorIndexOfShopType = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_type");
          int _cursorIndexOfHxId = CursorUtil.getColumnIndexOrThrow(_cursor, "im_user_name");
          int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
          int _cursorIndexOfOnlineState = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
          int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          int _cursorIndexOfRepairModel = CursorUtil.getColumnIndexOrThrow(_cursor, "repair_model");
          int _cursorIndexOfIsSign = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sign");
          int _cursorIndexOfExtend1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend_1");
          int _cursorIndexOfExtend2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend_2");
          int _cursorIndexOfExtend3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend_3");
          int _cursorIndexOfExtend4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend_4");
          // Only the fourteen merchant columns are mapped here, because this query does not join
          // online_info.
          final List<Merchant> _result = new ArrayList<Merchant>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Merchant _item;
            final Long _tmpB_id;
            if (_cursor.isNull(_cursorIndexOfBId)) {
              _tmpB_id = null;
            } else {
              _tmpB_id = _cursor.getLong(_cursorIndexOfBId);
            }
            final String _tmpShopType;
            if (_cursor.isNull(_cursorIndexOfShopType)) {
              _tmpShopType = null;
            } else {
              _tmpShopType = _cursor.getString(_cursorIndexOfShopType);
            }
            final String _tmpHxId;
            if (_cursor.isNull(_cursorIndexOfHxId)) {
              _tmpHxId = null;
            } else {
              _tmpHxId = _cursor.getString(_cursorIndexOfHxId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpLogo;
            if (_cursor.isNull(_cursorIndexOfLogo)) {
              _tmpLogo = null;
            } else {
              _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
            }
            final int _tmpOnlineState;
            // Same primitive read of online_status as in the other methods; no null check is made.
            _tmpOnlineState = _cursor.getInt(_cursorIndexOfOnlineState);
            final String _tmpLat;
            if (_cursor.isNull(_cursorIndexOfLat)) {
              _tmpLat = null;
            } else {
              _tmpLat = _cursor.getString(_cursorIndexOfLat);
            }
            final String _tmpLon;
            if (_cursor.isNull(_cursorIndexOfLon)) {
              _tmpLon = null;
            } else {
              _tmpLon = _cursor.getString(_cursorIndexOfLon);
            }
            final String _tmpRepairModel;
            if (_cursor.isNull(_cursorIndexOfRepairModel)) {
              _tmpRepairModel = null;
            } else {
              _tmpRepairModel = _cursor.getString(_cursorIndexOfRepairModel);
            }
            // NULL is kept as null rather than 0, the same as in the joined reads.
            final Integer _tmpIs_sign;
            if (_cursor.isNull(_cursorIndexOfIsSign)) {
              _tmpIs_sign = null;
            } else {
              _tmpIs_sign = _cursor.getInt(_cursorIndexOfIsSign);
            }
            final String _tmpExtend1;
            if (_cursor.isNull(_cursorIndexOfExtend1)) {
              _tmpExtend1 = null;
            } else {
              _tmpExtend1 = _cursor.getString(_cursorIndexOfExtend1);
            }
            final String _tmpExtend2;
            if (_cursor.isNull(_cursorIndexOfExtend2)) {
              _tmpExtend2 = null;
            } else {
              _tmpExtend2 = _cursor.getString(_cursorIndexOfExtend2);
            }
            final String _tmpExtend3;
            if (_cursor.isNull(_cursorIndexOfExtend3)) {
              _tmpExtend3 = null;
            } else {
              _tmpExtend3 = _cursor.getString(_cursorIndexOfExtend3);
            }
            final String _tmpExtend4;
            if (_cursor.isNull(_cursorIndexOfExtend4)) {
              _tmpExtend4 = null;
            } else {
              _tmpExtend4 = _cursor.getString(_cursorIndexOfExtend4);
            }
            _item = new Merchant(_tmpB_id,_tmpShopType,_tmpHxId,_tmpName,_tmpLogo,_tmpOnlineState,_tmpLat,_tmpLon,_tmpRepairModel,_tmpIs_sign,_tmpExtend1,_tmpExtend2,_tmpExtend3,_tmpExtend4);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released on finalization for the same reason as in getAllOnline: each invalidation reruns
      // the same query object.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
    return _result;
  }

  /**
   * Looks up merchants by b_id and returns every matching row as a list, which is empty when none
   * match.
   */
  @Override
  public List<Merchant> getUserInfo(final String b_id) {
    final String _sql = "SELECT * FROM merchant WHERE b_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and because b_id = NULL is never true in SQL, a null id returns
    // an empty list.
    if (b_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, b_id);
    }
    db.assertNotSuspendingTransaction();
    // Blocking query on the caller's thread; the cursor and statement are both freed in the
    // finally block.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfBId = CursorUtil.getColumnIndexOrThrow(_cursor, "b_id");
      final int _cursorIndexOfShopType = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_type");
      final int _cursorIndexOfHxId = CursorUtil.getColumnIndexOrThrow(_cursor, "im_user_name");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
      final int _cursorIndexOfOnlineState = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
      final int _cursorIndexOfRepairModel = CursorUtil.getColumnIndexOrThrow(_cursor, "repair_model");
      final int _cursorIndexOfIsSign = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sign");
      final int _cursorIndexOfExtend1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend_1");
      final int _cursorIndexOfExtend2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend_2");
      final int _cursorIndexOfExtend3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend_3");
      final int _cursorIndexOfExtend4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend_4");
      // Capacity comes from the cursor's row count, so the list never needs to grow while the rows
      // are copied.
      final List<Merchant> _result = new ArrayList<Merchant>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Merchant _item;
        final Long _tmpB_id;
        if (_cursor.isNull(_cursorIndexOfBId)) {
          _tmpB_id = null;
        } else {
          _tmpB_id = _cursor.getLong(_cursorIndexOfBId);
        }
        final String _tmpShopType;
        if (_cursor.isNull(_cursorIndexOfShopType)) {
          _tmpShopType = null;
        } else {
          _tmpShopType = _cursor.getString(_cursorIndexOfShopType);
        }
        final String _tmpHxId;
        if (_cursor.isNull(_cursorIndexOfHxId)) {
          _tmpHxId = null;
        } else {
          _tmpHxId = _cursor.getString(_cursorIndexOfHxId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpLogo;
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _tmpLogo = null;
        } else {
          _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        }
        final int _tmpOnlineState;
        _tmpOnlineState = _cursor.getInt(_cursorIndexOfOnlineState);
        final String _tmpLat;
        if (_cursor.isNull(_cursorIndexOfLat)) {
          _tmpLat = null;
        } else {
          _tmpLat = _cursor.getString(_cursorIndexOfLat);
        }
        final String _tmpLon;
        if (_cursor.isNull(_cursorIndexOfLon)) {
          _tmpLon = null;
        } else {
          _tmpLon = _cursor.getString(_cursorIndexOfLon);
        }
        final String _tmpRepairModel;
        if (_cursor.isNull(_cursorIndexOfRepairModel)) {
          _tmpRepairModel = null;
        } else {
          _tmpRepairModel = _cursor.getString(_cursorIndexOfRepairModel);
        }
        final Integer _tmpIs_sign;
        if (_cursor.isNull(_cursorIndexOfIsSign)) {
          _tmpIs_sign = null;
        } else {
          _tmpIs_sign = _cursor.getInt(_cursorIndexOfIsSign);
        }
        final String _tmpExtend1;
        if (_cursor.isNull(_cursorIndexOfExtend1)) {
          _tmpExtend1 = null;
        } else {
          _tmpExtend1 = _cursor.getString(_cursorIndexOfExtend1);
        }
        final String _tmpExtend2;
        if (_cursor.isNull(_cursorIndexOfExtend2)) {
          _tmpExtend2 = null;
        } else {
          _tmpExtend2 = _cursor.getString(_cursorIndexOfExtend2);
        }
        final String _tmpExtend3;
        if (_cursor.isNull(_cursorIndexOfExtend3)) {
          _tmpExtend3 = null;
        } else {
          _tmpExtend3 = _cursor.getString(_cursorIndexOfExtend3);
        }
        final String _tmpExtend4;
        if (_cursor.isNull(_cursorIndexOfExtend4)) {
          _tmpExtend4 = null;
        } else {
          _tmpExtend4 = _cursor.getString(_cursorIndexOfExtend4);
        }
        _item = new Merchant(_tmpB_id,_tmpShopType,_tmpHxId,_tmpName,_tmpLogo,_tmpOnlineState,_tmpLat,_tmpLon,_tmpRepairModel,_tmpIs_sign,_tmpExtend1,_tmpExtend2,_tmpExtend3,_tmpExtend4);
        _result.add(_item);
      }
      // Rows appear in whatever order SQLite returns them, since the query has no ORDER BY.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, stating that no type converter classes are needed to read or write any
   * column this class touches.
   */
  public static List<Class<?>> getRequiredConverters() {
    List<Class<?>> _emptyList = Collections.emptyList();
    return _emptyList;
  }
}
