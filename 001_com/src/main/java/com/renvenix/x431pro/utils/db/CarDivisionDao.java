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
 * DAO for table "CAR_DIVISION", as greenDAO 3.3 generates it.
 */
public class CarDivisionDao extends AbstractDao<CarDivision, Long> {

    public static final String TABLENAME = "CAR_DIVISION";

    /** Properties of entity CarDivision. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DivisionSoftPackageId = new Property(1, String.class, "divisionSoftPackageId", false, "DIVISION_SOFT_PACKAGE_ID");
        public final static Property BaseSoftPackageId = new Property(2, String.class, "baseSoftPackageId", false, "BASE_SOFT_PACKAGE_ID");
        public final static Property Maxversion = new Property(3, String.class, "maxversion", false, "MAXVERSION");
        public final static Property Versionlist = new Property(4, String.class, "versionlist", false, "VERSIONLIST");
        public final static Property IsDownload = new Property(5, Boolean.class, "isDownload", false, "IS_DOWNLOAD");
        public final static Property VehiclePath = new Property(6, String.class, "vehiclePath", false, "VEHICLE_PATH");
        public final static Property SerialNo = new Property(7, String.class, "serialNo", false, "SERIAL_NO");
    }

    public CarDivisionDao(DaoConfig config) {
        super(config);
    }

    public CarDivisionDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CAR_DIVISION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DIVISION_SOFT_PACKAGE_ID\" TEXT," + // 1: divisionSoftPackageId
                "\"BASE_SOFT_PACKAGE_ID\" TEXT," + // 2: baseSoftPackageId
                "\"MAXVERSION\" TEXT," + // 3: maxversion
                "\"VERSIONLIST\" TEXT," + // 4: versionlist
                "\"IS_DOWNLOAD\" INTEGER," + // 5: isDownload
                "\"VEHICLE_PATH\" TEXT," + // 6: vehiclePath
                "\"SERIAL_NO\" TEXT );"); // 7: serialNo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAR_DIVISION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CarDivision entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String divisionSoftPackageId = entity.getDivisionSoftPackageId();
        if (divisionSoftPackageId != null) {
            stmt.bindString(2, divisionSoftPackageId);
        }
        String baseSoftPackageId = entity.getBaseSoftPackageId();
        if (baseSoftPackageId != null) {
            stmt.bindString(3, baseSoftPackageId);
        }
        String maxversion = entity.getMaxversion();
        if (maxversion != null) {
            stmt.bindString(4, maxversion);
        }
        String versionlist = entity.getVersionlist();
        if (versionlist != null) {
            stmt.bindString(5, versionlist);
        }
        Boolean isDownload = entity.getDownload();
        if (isDownload != null) {
            stmt.bindLong(6, isDownload ? 1L : 0L);
        }
        String vehiclePath = entity.getVehiclePath();
        if (vehiclePath != null) {
            stmt.bindString(7, vehiclePath);
        }
        String serialNo = entity.getSerialNo();
        if (serialNo != null) {
            stmt.bindString(8, serialNo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CarDivision entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String divisionSoftPackageId = entity.getDivisionSoftPackageId();
        if (divisionSoftPackageId != null) {
            stmt.bindString(2, divisionSoftPackageId);
        }
        String baseSoftPackageId = entity.getBaseSoftPackageId();
        if (baseSoftPackageId != null) {
            stmt.bindString(3, baseSoftPackageId);
        }
        String maxversion = entity.getMaxversion();
        if (maxversion != null) {
            stmt.bindString(4, maxversion);
        }
        String versionlist = entity.getVersionlist();
        if (versionlist != null) {
            stmt.bindString(5, versionlist);
        }
        Boolean isDownload = entity.getDownload();
        if (isDownload != null) {
            stmt.bindLong(6, isDownload ? 1L : 0L);
        }
        String vehiclePath = entity.getVehiclePath();
        if (vehiclePath != null) {
            stmt.bindString(7, vehiclePath);
        }
        String serialNo = entity.getSerialNo();
        if (serialNo != null) {
            stmt.bindString(8, serialNo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CarDivision readEntity(Cursor cursor, int offset) {
        CarDivision entity = new CarDivision( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // divisionSoftPackageId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // baseSoftPackageId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // maxversion
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // versionlist
                cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isDownload
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // vehiclePath
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // serialNo
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CarDivision entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDivisionSoftPackageId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBaseSoftPackageId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMaxversion(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVersionlist(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDownload(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setVehiclePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSerialNo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(CarDivision entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CarDivision entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CarDivision entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
