package com.evnodex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.x431pro.utils.db.base.DaoSession;
import com.evnodex.model.PrinterBean;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PRINTER_BEAN", as greenDAO generates it for PrinterBean.
 */
public class PrinterBeanDao extends AbstractDao<PrinterBean, Long> {
    public static final String TABLENAME = "PRINTER_BEAN";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Vin = new Property(1, String.class, "vin", false, "VIN");
        public final static Property Make = new Property(2, String.class, "make", false, "MAKE");
        public final static Property Model = new Property(3, String.class, "model", false, "MODEL");
        public final static Property Year = new Property(4, String.class, "year", false, "YEAR");
        public final static Property Sn = new Property(5, String.class, "sn", false, "SN");
        public final static Property SoftPackageId = new Property(6, String.class, "softPackageId", false, "SOFT_PACKAGE_ID");
        public final static Property Version = new Property(7, String.class, "version", false, "VERSION");
        public final static Property ReportID = new Property(8, String.class, "reportID", false, "REPORT_ID");
        public final static Property ReportTime = new Property(9, String.class, "reportTime", false, "REPORT_TIME");
        public final static Property ReportUrl = new Property(10, String.class, "reportUrl", false, "REPORT_URL");
        public final static Property ReportType = new Property(11, String.class, "reportType", false, "REPORT_TYPE");
        public final static Property RepairType = new Property(12, String.class, "repairType", false, "REPAIR_TYPE");
        public final static Property RepairTypeInt = new Property(13, int.class, "repairTypeInt", false, "REPAIR_TYPE_INT");
        public final static Property Json = new Property(14, String.class, "json", false, "JSON");
        public final static Property RelationData = new Property(15, String.class, "relationData", false, "RELATION_DATA");
        public final static Property Mileage = new Property(16, String.class, "mileage", false, "MILEAGE");
        public final static Property Displacement = new Property(17, String.class, "displacement", false, "DISPLACEMENT");
        public final static Property Plate = new Property(18, String.class, "plate", false, "PLATE");
        public final static Property Pics = new Property(19, String.class, "pics", false, "PICS");
        public final static Property Diagnosetime = new Property(20, String.class, "diagnosetime", false, "DIAGNOSETIME");
        public final static Property Filepath = new Property(21, String.class, "filepath", false, "FILEPATH");
        public final static Property Expand3 = new Property(22, String.class, "expand3", false, "EXPAND3");
    }

    public PrinterBeanDao(DaoConfig config) {
        super(config);
    }

    public PrinterBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRINTER_BEAN\" (\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT, \"VIN\" TEXT, \"MAKE\" TEXT, \"MODEL\" TEXT, \"YEAR\" TEXT, \"SN\" TEXT, \"SOFT_PACKAGE_ID\" TEXT, \"VERSION\" TEXT, \"REPORT_ID\" TEXT, \"REPORT_TIME\" TEXT, \"REPORT_URL\" TEXT, \"REPORT_TYPE\" TEXT, \"REPAIR_TYPE\" TEXT, \"REPAIR_TYPE_INT\" INTEGER NOT NULL, \"JSON\" TEXT, \"RELATION_DATA\" TEXT, \"MILEAGE\" TEXT, \"DISPLACEMENT\" TEXT, \"PLATE\" TEXT, \"PICS\" TEXT, \"DIAGNOSETIME\" TEXT, \"FILEPATH\" TEXT, \"EXPAND3\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRINTER_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PrinterBean entity) {
        stmt.clearBindings();
        Long key0 = entity.getId();
        if (key0 != null) {
            stmt.bindLong(1, key0);
        }
        String v1 = entity.getVin();
        if (v1 != null) {
            stmt.bindString(2, v1);
        }
        String v2 = entity.getMake();
        if (v2 != null) {
            stmt.bindString(3, v2);
        }
        String v3 = entity.getModel();
        if (v3 != null) {
            stmt.bindString(4, v3);
        }
        String v4 = entity.getYear();
        if (v4 != null) {
            stmt.bindString(5, v4);
        }
        String v5 = entity.getSn();
        if (v5 != null) {
            stmt.bindString(6, v5);
        }
        String v6 = entity.getSoftPackageId();
        if (v6 != null) {
            stmt.bindString(7, v6);
        }
        String v7 = entity.getVersion();
        if (v7 != null) {
            stmt.bindString(8, v7);
        }
        String v8 = entity.getReportID();
        if (v8 != null) {
            stmt.bindString(9, v8);
        }
        String v9 = entity.getReportTime();
        if (v9 != null) {
            stmt.bindString(10, v9);
        }
        String v10 = entity.getReportUrl();
        if (v10 != null) {
            stmt.bindString(11, v10);
        }
        String v11 = entity.getReportType();
        if (v11 != null) {
            stmt.bindString(12, v11);
        }
        String v12 = entity.getRepairType();
        if (v12 != null) {
            stmt.bindString(13, v12);
        }
        stmt.bindLong(14, entity.getRepairTypeInt());
        String v14 = entity.getJson();
        if (v14 != null) {
            stmt.bindString(15, v14);
        }
        String v15 = entity.getRelationData();
        if (v15 != null) {
            stmt.bindString(16, v15);
        }
        String v16 = entity.getMileage();
        if (v16 != null) {
            stmt.bindString(17, v16);
        }
        String v17 = entity.getDisplacement();
        if (v17 != null) {
            stmt.bindString(18, v17);
        }
        String v18 = entity.getPlate();
        if (v18 != null) {
            stmt.bindString(19, v18);
        }
        String v19 = entity.getPics();
        if (v19 != null) {
            stmt.bindString(20, v19);
        }
        String v20 = entity.getDiagnosetime();
        if (v20 != null) {
            stmt.bindString(21, v20);
        }
        String v21 = entity.getFilepath();
        if (v21 != null) {
            stmt.bindString(22, v21);
        }
        String v22 = entity.getExpand3();
        if (v22 != null) {
            stmt.bindString(23, v22);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PrinterBean entity) {
        stmt.clearBindings();
        Long key0 = entity.getId();
        if (key0 != null) {
            stmt.bindLong(1, key0);
        }
        String v1 = entity.getVin();
        if (v1 != null) {
            stmt.bindString(2, v1);
        }
        String v2 = entity.getMake();
        if (v2 != null) {
            stmt.bindString(3, v2);
        }
        String v3 = entity.getModel();
        if (v3 != null) {
            stmt.bindString(4, v3);
        }
        String v4 = entity.getYear();
        if (v4 != null) {
            stmt.bindString(5, v4);
        }
        String v5 = entity.getSn();
        if (v5 != null) {
            stmt.bindString(6, v5);
        }
        String v6 = entity.getSoftPackageId();
        if (v6 != null) {
            stmt.bindString(7, v6);
        }
        String v7 = entity.getVersion();
        if (v7 != null) {
            stmt.bindString(8, v7);
        }
        String v8 = entity.getReportID();
        if (v8 != null) {
            stmt.bindString(9, v8);
        }
        String v9 = entity.getReportTime();
        if (v9 != null) {
            stmt.bindString(10, v9);
        }
        String v10 = entity.getReportUrl();
        if (v10 != null) {
            stmt.bindString(11, v10);
        }
        String v11 = entity.getReportType();
        if (v11 != null) {
            stmt.bindString(12, v11);
        }
        String v12 = entity.getRepairType();
        if (v12 != null) {
            stmt.bindString(13, v12);
        }
        stmt.bindLong(14, entity.getRepairTypeInt());
        String v14 = entity.getJson();
        if (v14 != null) {
            stmt.bindString(15, v14);
        }
        String v15 = entity.getRelationData();
        if (v15 != null) {
            stmt.bindString(16, v15);
        }
        String v16 = entity.getMileage();
        if (v16 != null) {
            stmt.bindString(17, v16);
        }
        String v17 = entity.getDisplacement();
        if (v17 != null) {
            stmt.bindString(18, v17);
        }
        String v18 = entity.getPlate();
        if (v18 != null) {
            stmt.bindString(19, v18);
        }
        String v19 = entity.getPics();
        if (v19 != null) {
            stmt.bindString(20, v19);
        }
        String v20 = entity.getDiagnosetime();
        if (v20 != null) {
            stmt.bindString(21, v20);
        }
        String v21 = entity.getFilepath();
        if (v21 != null) {
            stmt.bindString(22, v21);
        }
        String v22 = entity.getExpand3();
        if (v22 != null) {
            stmt.bindString(23, v22);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PrinterBean readEntity(Cursor cursor, int offset) {
        PrinterBean entity = new PrinterBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PrinterBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVin(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMake(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setModel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setYear(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSn(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSoftPackageId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVersion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReportID(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReportTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setReportUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setReportType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRepairType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRepairTypeInt(cursor.getInt(offset + 13));
        entity.setJson(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRelationData(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMileage(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDisplacement(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPlate(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPics(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDiagnosetime(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setFilepath(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setExpand3(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
    }

    @Override
    protected final Long updateKeyAfterInsert(PrinterBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PrinterBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(PrinterBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
