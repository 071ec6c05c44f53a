package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.x431pro.module.setting.model.DiagLogHistoryInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DIAG_LOG_HISTORY_INFO" (the diagnosis logs sent as feedback, keyed by their log id), as
 * greenDAO 3.3 generates it.
 */
public class DiagLogHistoryInfoDao extends AbstractDao<DiagLogHistoryInfo, String> {

    public static final String TABLENAME = "DIAG_LOG_HISTORY_INFO";

    /** Properties of entity DiagLogHistoryInfo. */
    public static class Properties {
        public final static Property LogId = new Property(0, String.class, "logId", true, "LOG_ID");
        public final static Property SerialNo = new Property(1, String.class, "serialNo", false, "SERIAL_NO");
        public final static Property LogName = new Property(2, String.class, "logName", false, "LOG_NAME");
        public final static Property InputContent = new Property(3, String.class, "inputContent", false, "INPUT_CONTENT");
        public final static Property FeedbackTime = new Property(4, String.class, "feedbackTime", false, "FEEDBACK_TIME");
        public final static Property CurrentState = new Property(5, int.class, "currentState", false, "CURRENT_STATE");
        public final static Property Readed = new Property(6, int.class, "readed", false, "READED");
        public final static Property IsUse = new Property(7, int.class, "isUse", false, "IS_USE");
    }

    public DiagLogHistoryInfoDao(DaoConfig config) {
        super(config);
    }

    public DiagLogHistoryInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DIAG_LOG_HISTORY_INFO\" (" +
                "\"LOG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: logId
                "\"SERIAL_NO\" TEXT ," + // 1: serialNo
                "\"LOG_NAME\" TEXT ," + // 2: logName
                "\"INPUT_CONTENT\" TEXT ," + // 3: inputContent
                "\"FEEDBACK_TIME\" TEXT ," + // 4: feedbackTime
                "\"CURRENT_STATE\" INTEGER NOT NULL ," + // 5: currentState
                "\"READED\" INTEGER NOT NULL ," + // 6: readed
                "\"IS_USE\" INTEGER NOT NULL );"); // 7: isUse
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIAG_LOG_HISTORY_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DiagLogHistoryInfo entity) {
        stmt.clearBindings();
        String logId = entity.getLogId();
        if (logId != null) {
            stmt.bindString(1, logId);
        }
        String serialNo = entity.getSerialNo();
        if (serialNo != null) {
            stmt.bindString(2, serialNo);
        }
        String logName = entity.getLogName();
        if (logName != null) {
            stmt.bindString(3, logName);
        }
        String inputContent = entity.getInputContent();
        if (inputContent != null) {
            stmt.bindString(4, inputContent);
        }
        String feedbackTime = entity.getFeedbackTime();
        if (feedbackTime != null) {
            stmt.bindString(5, feedbackTime);
        }
        stmt.bindLong(6, entity.getCurrentState());
        stmt.bindLong(7, entity.getReaded());
        stmt.bindLong(8, entity.getIsUse());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DiagLogHistoryInfo entity) {
        stmt.clearBindings();
        String logId = entity.getLogId();
        if (logId != null) {
            stmt.bindString(1, logId);
        }
        String serialNo = entity.getSerialNo();
        if (serialNo != null) {
            stmt.bindString(2, serialNo);
        }
        String logName = entity.getLogName();
        if (logName != null) {
            stmt.bindString(3, logName);
        }
        String inputContent = entity.getInputContent();
        if (inputContent != null) {
            stmt.bindString(4, inputContent);
        }
        String feedbackTime = entity.getFeedbackTime();
        if (feedbackTime != null) {
            stmt.bindString(5, feedbackTime);
        }
        stmt.bindLong(6, entity.getCurrentState());
        stmt.bindLong(7, entity.getReaded());
        stmt.bindLong(8, entity.getIsUse());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DiagLogHistoryInfo readEntity(Cursor cursor, int offset) {
        DiagLogHistoryInfo entity = new DiagLogHistoryInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DiagLogHistoryInfo entity, int offset) {
        entity.setLogId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSerialNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLogName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInputContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFeedbackTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCurrentState(cursor.getInt(offset + 5));
        entity.setReaded(cursor.getInt(offset + 6));
        entity.setIsUse(cursor.getInt(offset + 7));
    }

    @Override
    protected final String updateKeyAfterInsert(DiagLogHistoryInfo entity, long rowId) {
        return entity.getLogId();
    }

    @Override
    public String getKey(DiagLogHistoryInfo entity) {
        return entity != null ? entity.getLogId() : null;
    }

    @Override
    public boolean hasKey(DiagLogHistoryInfo entity) {
        return entity.getLogId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
