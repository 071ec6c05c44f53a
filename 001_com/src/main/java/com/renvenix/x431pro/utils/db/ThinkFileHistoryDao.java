package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import com.evtavo.thinkbase.bean.thinkfle.ThinkFileHistory;
import com.renvenix.x431pro.utils.db.base.DaoSession;

/**
 * DAO for table "THINK_FILE_HISTORY", as greenDAO generates it for ThinkFileHistory.
 */
public class ThinkFileHistoryDao extends AbstractDao<ThinkFileHistory, Long> {
    public static final String TABLENAME = "THINK_FILE_HISTORY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property SerialNo = new Property(1, String.class, "serialNo", false, "SERIAL_NO");
        public final static Property SoftPackId = new Property(2, String.class, "softPackId", false, "SOFT_PACK_ID");
        public final static Property CreateTime = new Property(3, long.class, "createTime", false, "CREATE_TIME");
        public final static Property FileId = new Property(4, long.class, "fileId", false, "FILE_ID");
        public final static Property Path = new Property(5, String.class, "path", false, "PATH");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property Vin = new Property(7, String.class, "vin", false, "VIN");
        public final static Property ReportId = new Property(8, Long.class, "reportId", false, "REPORT_ID");
        public final static Property Make = new Property(9, String.class, "make", false, "MAKE");
        public final static Property Year = new Property(10, String.class, "year", false, "YEAR");
        public final static Property Model = new Property(11, String.class, "model", false, "MODEL");
    }

    public ThinkFileHistoryDao(DaoConfig config) {
        super(config);
    }

    public ThinkFileHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"THINK_FILE_HISTORY\" (\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT, \"SERIAL_NO\" TEXT, \"SOFT_PACK_ID\" TEXT, \"CREATE_TIME\" INTEGER NOT NULL, \"FILE_ID\" INTEGER NOT NULL, \"PATH\" TEXT, \"TYPE\" INTEGER NOT NULL, \"VIN\" TEXT, \"REPORT_ID\" INTEGER, \"MAKE\" TEXT, \"YEAR\" TEXT, \"MODEL\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"THINK_FILE_HISTORY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ThinkFileHistory entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String serialNo = entity.getSerialNo();
        if (serialNo != null) {
            stmt.bindString(2, serialNo);
        }
        String softPackId = entity.getSoftPackId();
        if (softPackId != null) {
            stmt.bindString(3, softPackId);
        }
        stmt.bindLong(4, entity.getCreateTime());
        stmt.bindLong(5, entity.getFileId());
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(6, path);
        }
        stmt.bindLong(7, entity.getType());
        String vin = entity.getVin();
        if (vin != null) {
            stmt.bindString(8, vin);
        }
        Long reportId = entity.getReportId();
        if (reportId != null) {
            stmt.bindLong(9, reportId);
        }
        String make = entity.getMake();
        if (make != null) {
            stmt.bindString(10, make);
        }
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(11, year);
        }
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(12, model);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ThinkFileHistory entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String serialNo = entity.getSerialNo();
        if (serialNo != null) {
            stmt.bindString(2, serialNo);
        }
        String softPackId = entity.getSoftPackId();
        if (softPackId != null) {
            stmt.bindString(3, softPackId);
        }
        stmt.bindLong(4, entity.getCreateTime());
        stmt.bindLong(5, entity.getFileId());
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(6, path);
        }
        stmt.bindLong(7, entity.getType());
        String vin = entity.getVin();
        if (vin != null) {
            stmt.bindString(8, vin);
        }
        Long reportId = entity.getReportId();
        if (reportId != null) {
            stmt.bindLong(9, reportId);
        }
        String make = entity.getMake();
        if (make != null) {
            stmt.bindString(10, make);
        }
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(11, year);
        }
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(12, model);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ThinkFileHistory readEntity(Cursor cursor, int offset) {
        ThinkFileHistory entity = new ThinkFileHistory();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ThinkFileHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSerialNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSoftPackId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.getLong(offset + 3));
        entity.setFileId(cursor.getLong(offset + 4));
        entity.setPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setVin(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReportId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setMake(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setYear(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setModel(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(ThinkFileHistory entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ThinkFileHistory entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ThinkFileHistory entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
