package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.x431pro.module.diagnose.model.DiagReportOrHistoryInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DIAG_REPORT_OR_HISTORY": the saved reports' list columns (the content itself
 * stays in the report file).
 */
public class DiagReportOrHistoryDao extends AbstractDao<DiagReportOrHistoryInfo, Long> {

    public static final String TABLENAME = "DIAG_REPORT_OR_HISTORY";

    /** Properties of entity DiagReportOrHistoryInfo. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property RepairType = new Property(2, int.class, "repairType", false, "REPAIR_TYPE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property StrTime = new Property(4, String.class, "strTime", false, "STR_TIME");
        public final static Property PdfFileName = new Property(5, String.class, "pdfFileName", false, "PDF_FILE_NAME");
        public final static Property StrCarVin = new Property(6, String.class, "strCarVin", false, "STR_CAR_VIN");
        public final static Property StrcarType = new Property(7, String.class, "strcarType", false, "STRCAR_TYPE");
        public final static Property StrCarMode = new Property(8, String.class, "strCarMode", false, "STR_CAR_MODE");
        public final static Property StrCarYear = new Property(9, String.class, "strCarYear", false, "STR_CAR_YEAR");
        public final static Property StrCustomer = new Property(10, String.class, "strCustomer", false, "STR_CUSTOMER");
        public final static Property StrSerialNo = new Property(11, String.class, "strSerialNo", false, "STR_SERIAL_NO");
        public final static Property StrSoftVer = new Property(12, String.class, "strSoftVer", false, "STR_SOFT_VER");
        public final static Property StrRemoteReportURL = new Property(13, String.class, "strRemoteReportURL", false, "STR_REMOTE_REPORT_U_R_L");
        public final static Property ReportNo = new Property(14, String.class, "reportNo", false, "REPORT_NO");
        public final static Property StrDiagStartTime = new Property(15, String.class, "strDiagStartTime", false, "STR_DIAG_START_TIME");
        public final static Property DiagnoseReportPlatenumber = new Property(16, String.class, "diagnoseReportPlatenumber", false, "DIAGNOSE_REPORT_PLATENUMBER");
        public final static Property RemoteReport = new Property(17, boolean.class, "remoteReport", false, "REMOTE_REPORT");
    }

    public DiagReportOrHistoryDao(DaoConfig config) {
        super(config);
    }

    public DiagReportOrHistoryDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DIAG_REPORT_OR_HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TYPE\" INTEGER NOT NULL ," +
                "\"REPAIR_TYPE\" INTEGER NOT NULL ," +
                "\"TITLE\" TEXT ," +
                "\"STR_TIME\" TEXT ," +
                "\"PDF_FILE_NAME\" TEXT ," +
                "\"STR_CAR_VIN\" TEXT ," +
                "\"STRCAR_TYPE\" TEXT ," +
                "\"STR_CAR_MODE\" TEXT ," +
                "\"STR_CAR_YEAR\" TEXT ," +
                "\"STR_CUSTOMER\" TEXT ," +
                "\"STR_SERIAL_NO\" TEXT ," +
                "\"STR_SOFT_VER\" TEXT ," +
                "\"STR_REMOTE_REPORT_U_R_L\" TEXT ," +
                "\"REPORT_NO\" TEXT ," +
                "\"STR_DIAG_START_TIME\" TEXT ," +
                "\"DIAGNOSE_REPORT_PLATENUMBER\" TEXT ," +
                "\"REMOTE_REPORT\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIAG_REPORT_OR_HISTORY\"");
    }

    private static Object[] values(DiagReportOrHistoryInfo entity) {
        return new Object[]{
                entity.getId(),
                entity.getType(),
                entity.getRepairType(),
                entity.getTitle(),
                entity.getStrTime(),
                entity.getPdfFileName(),
                entity.getStrCarVin(),
                entity.getStrcarType(),
                entity.getStrCarMode(),
                entity.getStrCarYear(),
                entity.getStrCustomer(),
                entity.getStrSerialNo(),
                entity.getStrSoftVer(),
                entity.getStrRemoteReportURL(),
                entity.getReportNo(),
                entity.getStrDiagStartTime(),
                entity.getDiagnoseReportPlatenumber(),
                entity.isRemoteReport()};
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DiagReportOrHistoryInfo entity) {
        stmt.clearBindings();
        Object[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            if (value instanceof String) {
                stmt.bindString(i + 1, (String) value);
            } else if (value instanceof Boolean) {
                stmt.bindLong(i + 1, (Boolean) value ? 1L : 0L);
            } else if (value != null) {
                stmt.bindLong(i + 1, ((Number) value).longValue());
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DiagReportOrHistoryInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DiagReportOrHistoryInfo readEntity(Cursor cursor, int offset) {
        DiagReportOrHistoryInfo entity = new DiagReportOrHistoryInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DiagReportOrHistoryInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setRepairType(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStrTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPdfFileName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStrCarVin(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStrcarType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStrCarMode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStrCarYear(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStrCustomer(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStrSerialNo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStrSoftVer(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStrRemoteReportURL(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setReportNo(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStrDiagStartTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDiagnoseReportPlatenumber(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRemoteReport(cursor.getShort(offset + 17) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(DiagReportOrHistoryInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DiagReportOrHistoryInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DiagReportOrHistoryInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
