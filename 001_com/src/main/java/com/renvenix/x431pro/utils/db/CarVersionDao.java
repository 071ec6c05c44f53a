package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "CAR_VERSION", as greenDAO 3.3 generates it.
 */
public class CarVersionDao extends AbstractDao<CarVersion, Long> {

    public static final String TABLENAME = "CAR_VERSION";

    /** Properties of entity CarVersion. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SerialNo = new Property(1, String.class, "serialNo", false, "SERIAL_NO");
        public final static Property SoftPackageId = new Property(2, String.class, "softPackageId", false, "SOFT_PACKAGE_ID");
        public final static Property VersionNo = new Property(3, String.class, "versionNo", false, "VERSION_NO");
        public final static Property LanguageList = new Property(4, String.class, "languageList", false, "LANGUAGE_LIST");
        public final static Property VehiclePath = new Property(5, String.class, "vehiclePath", false, "VEHICLE_PATH");
    }

    public CarVersionDao(DaoConfig config) {
        super(config);
    }

    public CarVersionDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CAR_VERSION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SERIAL_NO\" TEXT," + // 1: serialNo
                "\"SOFT_PACKAGE_ID\" TEXT," + // 2: softPackageId
                "\"VERSION_NO\" TEXT," + // 3: versionNo
                "\"LANGUAGE_LIST\" TEXT," + // 4: languageList
                "\"VEHICLE_PATH\" TEXT );"); // 5: vehiclePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAR_VERSION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CarVersion entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String serialNo = entity.getSerialNo();
        if (serialNo != null) {
            stmt.bindString(2, serialNo);
        }
        String softPackageId = entity.getSoftPackageId();
        if (softPackageId != null) {
            stmt.bindString(3, softPackageId);
        }
        String versionNo = entity.getVersionNo();
        if (versionNo != null) {
            stmt.bindString(4, versionNo);
        }
        String languageList = entity.getLanguageList();
        if (languageList != null) {
            stmt.bindString(5, languageList);
        }
        String vehiclePath = entity.getVehiclePath();
        if (vehiclePath != null) {
            stmt.bindString(6, vehiclePath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CarVersion entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String serialNo = entity.getSerialNo();
        if (serialNo != null) {
            stmt.bindString(2, serialNo);
        }
        String softPackageId = entity.getSoftPackageId();
        if (softPackageId != null) {
            stmt.bindString(3, softPackageId);
        }
        String versionNo = entity.getVersionNo();
        if (versionNo != null) {
            stmt.bindString(4, versionNo);
        }
        String languageList = entity.getLanguageList();
        if (languageList != null) {
            stmt.bindString(5, languageList);
        }
        String vehiclePath = entity.getVehiclePath();
        if (vehiclePath != null) {
            stmt.bindString(6, vehiclePath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CarVersion readEntity(Cursor cursor, int offset) {
        CarVersion entity = new CarVersion( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // serialNo
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // softPackageId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // versionNo
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // languageList
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // vehiclePath
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CarVersion entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSerialNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSoftPackageId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVersionNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLanguageList(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVehiclePath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(CarVersion entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CarVersion entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CarVersion entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
