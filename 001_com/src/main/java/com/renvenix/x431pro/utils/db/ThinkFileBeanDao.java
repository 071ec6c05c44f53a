package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import com.evtavo.thinkbase.bean.thinkfle.ThinkFileBean;
import com.renvenix.x431pro.utils.db.base.DaoSession;

/**
 * DAO for table "THINK_FILE_BEAN", as greenDAO generates it for ThinkFileBean.
 */
public class ThinkFileBeanDao extends AbstractDao<ThinkFileBean, Long> {
    public static final String TABLENAME = "THINK_FILE_BEAN";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property SerialNo = new Property(1, String.class, "serialNo", false, "SERIAL_NO");
        public final static Property SoftPackId = new Property(2, String.class, "softPackId", false, "SOFT_PACK_ID");
        public final static Property SoftName = new Property(3, String.class, "softName", false, "SOFT_NAME");
        public final static Property Vin = new Property(4, String.class, "vin", false, "VIN");
        public final static Property Make = new Property(5, String.class, "make", false, "MAKE");
        public final static Property Model = new Property(6, String.class, "model", false, "MODEL");
        public final static Property Year = new Property(7, String.class, "year", false, "YEAR");
        public final static Property Name = new Property(8, String.class, "name", false, "NAME");
        public final static Property Email = new Property(9, String.class, "email", false, "EMAIL");
        public final static Property Phone = new Property(10, String.class, "phone", false, "PHONE");
        public final static Property Url = new Property(11, String.class, "url", false, "URL");
        public final static Property StartTime = new Property(12, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(13, String.class, "endTime", false, "END_TIME");
    }

    public ThinkFileBeanDao(DaoConfig config) {
        super(config);
    }

    public ThinkFileBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"THINK_FILE_BEAN\" (\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT, \"SERIAL_NO\" TEXT, \"SOFT_PACK_ID\" TEXT, \"SOFT_NAME\" TEXT, \"VIN\" TEXT, \"MAKE\" TEXT, \"MODEL\" TEXT, \"YEAR\" TEXT, \"NAME\" TEXT, \"EMAIL\" TEXT, \"PHONE\" TEXT, \"URL\" TEXT, \"START_TIME\" TEXT, \"END_TIME\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"THINK_FILE_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ThinkFileBean entity) {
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
        String softName = entity.getSoftName();
        if (softName != null) {
            stmt.bindString(4, softName);
        }
        String vin = entity.getVin();
        if (vin != null) {
            stmt.bindString(5, vin);
        }
        String make = entity.getMake();
        if (make != null) {
            stmt.bindString(6, make);
        }
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(7, model);
        }
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(8, year);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(10, email);
        }
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(11, phone);
        }
        String url = entity.getUrlOrPath();
        if (url != null) {
            stmt.bindString(12, url);
        }
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(13, startTime);
        }
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(14, endTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ThinkFileBean entity) {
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
        String softName = entity.getSoftName();
        if (softName != null) {
            stmt.bindString(4, softName);
        }
        String vin = entity.getVin();
        if (vin != null) {
            stmt.bindString(5, vin);
        }
        String make = entity.getMake();
        if (make != null) {
            stmt.bindString(6, make);
        }
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(7, model);
        }
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(8, year);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(10, email);
        }
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(11, phone);
        }
        String url = entity.getUrlOrPath();
        if (url != null) {
            stmt.bindString(12, url);
        }
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(13, startTime);
        }
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(14, endTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ThinkFileBean readEntity(Cursor cursor, int offset) {
        ThinkFileBean entity = new ThinkFileBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ThinkFileBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSerialNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSoftPackId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSoftName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVin(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMake(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setModel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setYear(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEmail(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPhone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStartTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setEndTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(ThinkFileBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ThinkFileBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ThinkFileBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
