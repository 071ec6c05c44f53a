package com.renvenix.x431pro.module.report.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.x431pro.module.report.model.UpLoadReportInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Field;

/**
 * DAO for table "UP_LOAD_REPORT_INFO" (the cache of reports not yet sent). Column i+1 holds the
 * text field COLUMNS[i] of UpLoadReportInfo; column 0 is the row id.
 */
public class UpLoadReportInfoDao extends AbstractDao<UpLoadReportInfo, Long> {

    public static final String TABLENAME = "UP_LOAD_REPORT_INFO";

    static final String[] COLUMNS = {"report_key", "theme", "cars", "fault_codes", "data_flow", "language",
            "diagnosis_time", "diagnosis_start_time", "type", "messagelist", "operationlist", "pro_serial_no",
            "serial_no", "vin", "odo", "model", "year", "version", "plate_num", "technician_lat",
            "technician_lon", "car_lat", "car_lon", "conclusion"};

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Report_key = new Property(1, String.class, "report_key", false, "REPORT_KEY");
        public final static Property Theme = new Property(2, String.class, "theme", false, "THEME");
        public final static Property Cars = new Property(3, String.class, "cars", false, "CARS");
        public final static Property Fault_codes = new Property(4, String.class, "fault_codes", false, "FAULT_CODES");
        public final static Property Data_flow = new Property(5, String.class, "data_flow", false, "DATA_FLOW");
        public final static Property Language = new Property(6, String.class, "language", false, "LANGUAGE");
        public final static Property Diagnosis_time = new Property(7, String.class, "diagnosis_time", false, "DIAGNOSIS_TIME");
        public final static Property Diagnosis_start_time = new Property(8, String.class, "diagnosis_start_time", false, "DIAGNOSIS_START_TIME");
        public final static Property Type = new Property(9, String.class, "type", false, "TYPE");
        public final static Property Messagelist = new Property(10, String.class, "messagelist", false, "MESSAGELIST");
        public final static Property Operationlist = new Property(11, String.class, "operationlist", false, "OPERATIONLIST");
        public final static Property Pro_serial_no = new Property(12, String.class, "pro_serial_no", false, "PRO_SERIAL_NO");
        public final static Property Serial_no = new Property(13, String.class, "serial_no", false, "SERIAL_NO");
        public final static Property Vin = new Property(14, String.class, "vin", false, "VIN");
        public final static Property Odo = new Property(15, String.class, "odo", false, "ODO");
        public final static Property Model = new Property(16, String.class, "model", false, "MODEL");
        public final static Property Year = new Property(17, String.class, "year", false, "YEAR");
        public final static Property Version = new Property(18, String.class, "version", false, "VERSION");
        public final static Property Plate_num = new Property(19, String.class, "plate_num", false, "PLATE_NUM");
        public final static Property Technician_lat = new Property(20, String.class, "technician_lat", false, "TECHNICIAN_LAT");
        public final static Property Technician_lon = new Property(21, String.class, "technician_lon", false, "TECHNICIAN_LON");
        public final static Property Car_lat = new Property(22, String.class, "car_lat", false, "CAR_LAT");
        public final static Property Car_lon = new Property(23, String.class, "car_lon", false, "CAR_LON");
        public final static Property Conclusion = new Property(24, String.class, "conclusion", false, "CONCLUSION");
    }

    public UpLoadReportInfoDao(DaoConfig config) {
        super(config);
    }

    public UpLoadReportInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        StringBuilder sql = new StringBuilder("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "\"" + TABLENAME + "\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String column : COLUMNS) {
            sql.append(", \"").append(column.toUpperCase()).append("\" TEXT");
        }
        db.execSQL(sql.append(");").toString());
    }

    private static Field field(String name) {
        try {
            Field f = UpLoadReportInfo.class.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new DaoException(e);
        }
    }

    private static String text(UpLoadReportInfo entity, int i) {
        try {
            return (String) field(COLUMNS[i]).get(entity);
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UpLoadReportInfo entity) {
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        for (int i = 0; i < COLUMNS.length; i++) {
            String value = text(entity, i);
            if (value != null) stmt.bindString(i + 2, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UpLoadReportInfo entity) {
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        for (int i = 0; i < COLUMNS.length; i++) {
            String value = text(entity, i);
            if (value != null) stmt.bindString(i + 2, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public UpLoadReportInfo readEntity(Cursor cursor, int offset) {
        UpLoadReportInfo entity = new UpLoadReportInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UpLoadReportInfo entity, int offset) {
        entity.setId(readKey(cursor, offset));
        try {
            for (int i = 0; i < COLUMNS.length; i++) {
                field(COLUMNS[i]).set(entity, cursor.isNull(offset + i + 1) ? null : cursor.getString(offset + i + 1));
            }
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(UpLoadReportInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UpLoadReportInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UpLoadReportInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
