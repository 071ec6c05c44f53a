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
 * DAO for table "UPDATE_DOWNLOAD_LOG", as greenDAO 3.3 generates it.
 */
public class UpdateDownloadLogDao extends AbstractDao<UpdateDownloadLog, Long> {

    public static final String TABLENAME = "UPDATE_DOWNLOAD_LOG";

    /** Properties of entity UpdateDownloadLog. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DownloadId = new Property(1, String.class, "downloadId", false, "DOWNLOAD_ID");
        public final static Property State = new Property(2, Integer.class, "state", false, "STATE");
        public final static Property DownloadedSize = new Property(3, Long.class, "downloadedSize", false, "DOWNLOADED_SIZE");
        public final static Property DownloadDuration = new Property(4, Long.class, "downloadDuration", false, "DOWNLOAD_DURATION");
        public final static Property CurrentNetworkSpeed = new Property(5, String.class, "currentNetworkSpeed", false, "CURRENT_NETWORK_SPEED");
        public final static Property CurrentConfigArea = new Property(6, String.class, "currentConfigArea", false, "CURRENT_CONFIG_AREA");
    }

    public UpdateDownloadLogDao(DaoConfig config) {
        super(config);
    }

    public UpdateDownloadLogDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"UPDATE_DOWNLOAD_LOG\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DOWNLOAD_ID\" TEXT," + // 1: downloadId
                "\"STATE\" INTEGER," + // 2: state
                "\"DOWNLOADED_SIZE\" INTEGER," + // 3: downloadedSize
                "\"DOWNLOAD_DURATION\" INTEGER," + // 4: downloadDuration
                "\"CURRENT_NETWORK_SPEED\" TEXT," + // 5: currentNetworkSpeed
                "\"CURRENT_CONFIG_AREA\" TEXT );"); // 6: currentConfigArea
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPDATE_DOWNLOAD_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UpdateDownloadLog entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String downloadId = entity.getDownloadId();
        if (downloadId != null) {
            stmt.bindString(2, downloadId);
        }
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(3, state);
        }
        Long downloadedSize = entity.getDownloadedSize();
        if (downloadedSize != null) {
            stmt.bindLong(4, downloadedSize);
        }
        Long downloadDuration = entity.getDownloadDuration();
        if (downloadDuration != null) {
            stmt.bindLong(5, downloadDuration);
        }
        String currentNetworkSpeed = entity.getCurrentNetworkSpeed();
        if (currentNetworkSpeed != null) {
            stmt.bindString(6, currentNetworkSpeed);
        }
        String currentConfigArea = entity.getCurrentConfigArea();
        if (currentConfigArea != null) {
            stmt.bindString(7, currentConfigArea);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UpdateDownloadLog entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String downloadId = entity.getDownloadId();
        if (downloadId != null) {
            stmt.bindString(2, downloadId);
        }
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(3, state);
        }
        Long downloadedSize = entity.getDownloadedSize();
        if (downloadedSize != null) {
            stmt.bindLong(4, downloadedSize);
        }
        Long downloadDuration = entity.getDownloadDuration();
        if (downloadDuration != null) {
            stmt.bindLong(5, downloadDuration);
        }
        String currentNetworkSpeed = entity.getCurrentNetworkSpeed();
        if (currentNetworkSpeed != null) {
            stmt.bindString(6, currentNetworkSpeed);
        }
        String currentConfigArea = entity.getCurrentConfigArea();
        if (currentConfigArea != null) {
            stmt.bindString(7, currentConfigArea);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UpdateDownloadLog readEntity(Cursor cursor, int offset) {
        UpdateDownloadLog entity = new UpdateDownloadLog( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // downloadId
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // state
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // downloadedSize
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // downloadDuration
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // currentNetworkSpeed
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // currentConfigArea
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UpdateDownloadLog entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDownloadId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setState(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDownloadedSize(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDownloadDuration(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCurrentNetworkSpeed(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCurrentConfigArea(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(UpdateDownloadLog entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UpdateDownloadLog entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UpdateDownloadLog entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
