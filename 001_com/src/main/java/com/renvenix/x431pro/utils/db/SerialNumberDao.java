package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "SERIAL_NUMBER", as greenDAO 3.3 generates it, plus the queries its callers use.
 */
public class SerialNumberDao extends AbstractDao<SerialNumber, Long> {

    public static final String TABLENAME = "SERIAL_NUMBER";

    /** Properties of entity SerialNumber. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SerialNo = new Property(1, String.class, "serialNo", false, "SERIAL_NO");
        public final static Property Cc = new Property(2, String.class, "cc", false, "CC");
        public final static Property State = new Property(3, String.class, "state", false, "STATE");
        public final static Property IsMine = new Property(4, boolean.class, "isMine", false, "IS_MINE");
        public final static Property IsDefault = new Property(5, boolean.class, "isDefault", false, "IS_DEFAULT");
    }

    public SerialNumberDao(DaoConfig config) {
        super(config);
    }

    public SerialNumberDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SERIAL_NUMBER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SERIAL_NO\" TEXT UNIQUE ," + // 1: serialNo
                "\"CC\" TEXT," + // 2: cc
                "\"STATE\" TEXT," + // 3: state
                "\"IS_MINE\" INTEGER NOT NULL ," + // 4: isMine
                "\"IS_DEFAULT\" INTEGER NOT NULL );"); // 5: isDefault
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SERIAL_NUMBER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SerialNumber entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        String serialNo = entity.getSerialNo();
        if (serialNo != null) stmt.bindString(2, serialNo);
        String cc = entity.getCc();
        if (cc != null) stmt.bindString(3, cc);
        String state = entity.getState();
        if (state != null) stmt.bindString(4, state);
        stmt.bindLong(5, entity.getIsMine() ? 1L : 0L);
        stmt.bindLong(6, entity.getIsDefault() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SerialNumber entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        String serialNo = entity.getSerialNo();
        if (serialNo != null) stmt.bindString(2, serialNo);
        String cc = entity.getCc();
        if (cc != null) stmt.bindString(3, cc);
        String state = entity.getState();
        if (state != null) stmt.bindString(4, state);
        stmt.bindLong(5, entity.getIsMine() ? 1L : 0L);
        stmt.bindLong(6, entity.getIsDefault() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SerialNumber readEntity(Cursor cursor, int offset) {
        return new SerialNumber(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // serialNo
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cc
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // state
                cursor.getShort(offset + 4) != 0, // isMine
                cursor.getShort(offset + 5) != 0 // isDefault
        );
    }

    @Override
    public void readEntity(Cursor cursor, SerialNumber entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSerialNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setState(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsMine(cursor.getShort(offset + 4) != 0);
        entity.setIsDefault(cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(SerialNumber entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SerialNumber entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SerialNumber entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    // ---- queries of the app ----

    /** Every serial number, in serial order. */
    public List<SerialNumber> getAllSerialList() {
        return queryBuilder().orderAsc(Properties.SerialNo).list();
    }

    /** The stored state of one serial number, or "" when it is unknown. */
    public String getSerialNoState(String serialNo) {
        SerialNumber sn = queryBuilder().where(Properties.SerialNo.eq(serialNo)).unique();
        return sn == null || sn.getState() == null ? "" : sn.getState();
    }

    /** Stores the list: rows with a key are updated, new serial numbers inserted, in one transaction. */
    public void updateSeriaNoList(List<SerialNumber> list) {
        if (list == null) return;
        for (SerialNumber sn : list) {
            if (sn.getId() == null) {
                SerialNumber old = queryBuilder().where(Properties.SerialNo.eq(sn.getSerialNo())).unique();
                if (old != null) sn.setId(old.getId());
            }
        }
        insertOrReplaceInTx(list);
    }
}
