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
 * DAO for table "SITE_COLLECTION", as greenDAO 3.3 generates it.
 */
public class SiteCollectionDao extends AbstractDao<SiteCollection, Long> {

    public static final String TABLENAME = "SITE_COLLECTION";

    /** Properties of entity SiteCollection. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SerialNo = new Property(1, String.class, "serialNo", false, "SERIAL_NO");
        public final static Property SiteURL = new Property(2, String.class, "siteURL", false, "SITE_U_R_L");
        public final static Property SiteName = new Property(3, String.class, "siteName", false, "SITE_NAME");
        public final static Property PictureURL = new Property(4, String.class, "pictureURL", false, "PICTURE_U_R_L");
        public final static Property HasPicture = new Property(5, boolean.class, "hasPicture", false, "HAS_PICTURE");
        public final static Property IsDefault = new Property(6, boolean.class, "isDefault", false, "IS_DEFAULT");
    }

    public SiteCollectionDao(DaoConfig config) {
        super(config);
    }

    public SiteCollectionDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SITE_COLLECTION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SERIAL_NO\" TEXT," + // 1: serialNo
                "\"SITE_U_R_L\" TEXT," + // 2: siteURL
                "\"SITE_NAME\" TEXT," + // 3: siteName
                "\"PICTURE_U_R_L\" TEXT," + // 4: pictureURL
                "\"HAS_PICTURE\" INTEGER NOT NULL," + // 5: hasPicture
                "\"IS_DEFAULT\" INTEGER NOT NULL );"); // 6: isDefault
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SITE_COLLECTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SiteCollection entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String serialNo = entity.getSerialNo();
        if (serialNo != null) {
            stmt.bindString(2, serialNo);
        }
        String siteURL = entity.getSiteURL();
        if (siteURL != null) {
            stmt.bindString(3, siteURL);
        }
        String siteName = entity.getSiteName();
        if (siteName != null) {
            stmt.bindString(4, siteName);
        }
        String pictureURL = entity.getPictureURL();
        if (pictureURL != null) {
            stmt.bindString(5, pictureURL);
        }
        boolean hasPicture = entity.getHasPicture();
        stmt.bindLong(6, hasPicture ? 1L : 0L);
        boolean isDefault = entity.getIsDefault();
        stmt.bindLong(7, isDefault ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SiteCollection entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String serialNo = entity.getSerialNo();
        if (serialNo != null) {
            stmt.bindString(2, serialNo);
        }
        String siteURL = entity.getSiteURL();
        if (siteURL != null) {
            stmt.bindString(3, siteURL);
        }
        String siteName = entity.getSiteName();
        if (siteName != null) {
            stmt.bindString(4, siteName);
        }
        String pictureURL = entity.getPictureURL();
        if (pictureURL != null) {
            stmt.bindString(5, pictureURL);
        }
        boolean hasPicture = entity.getHasPicture();
        stmt.bindLong(6, hasPicture ? 1L : 0L);
        boolean isDefault = entity.getIsDefault();
        stmt.bindLong(7, isDefault ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SiteCollection readEntity(Cursor cursor, int offset) {
        SiteCollection entity = new SiteCollection( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // serialNo
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // siteURL
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // siteName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pictureURL
                cursor.getShort(offset + 5) != 0, // hasPicture
                cursor.getShort(offset + 6) != 0 // isDefault
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SiteCollection entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSerialNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSiteURL(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSiteName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPictureURL(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHasPicture(cursor.getShort(offset + 5) != 0);
        entity.setIsDefault(cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(SiteCollection entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SiteCollection entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SiteCollection entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
