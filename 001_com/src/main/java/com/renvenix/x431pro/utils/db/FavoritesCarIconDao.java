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
 * DAO for table "FAVORITES_CAR_ICON" of entity CarIcon, as greenDAO 3.3 generates it (the favourite vehicles, same columns as CAR_ICON).
 */
public class FavoritesCarIconDao extends AbstractDao<CarIcon, Long> {

    public static final String TABLENAME = "FAVORITES_CAR_ICON";

    /** Properties of entity CarIcon. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SoftPackageId = new Property(1, String.class, "softPackageId", false, "SOFT_PACKAGE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Name_zh = new Property(3, String.class, "name_zh", false, "NAME_ZH");
        public final static Property Sname = new Property(4, String.class, "sname", false, "SNAME");
        public final static Property Sname_zh = new Property(5, String.class, "sname_zh", false, "SNAME_ZH");
        public final static Property Icon = new Property(6, String.class, "icon", false, "ICON");
        public final static Property VehiclePath = new Property(7, String.class, "vehiclePath", false, "VEHICLE_PATH");
        public final static Property SerialNo = new Property(8, String.class, "serialNo", false, "SERIAL_NO");
        public final static Property AreaId = new Property(9, String.class, "areaId", false, "AREA_ID");
        public final static Property Maxversion = new Property(10, String.class, "maxversion", false, "MAXVERSION");
        public final static Property Versionlist = new Property(11, String.class, "versionlist", false, "VERSIONLIST");
        public final static Property Languagelist = new Property(12, String.class, "languagelist", false, "LANGUAGELIST");
        public final static Property IsDownload = new Property(13, Boolean.class, "isDownload", false, "IS_DOWNLOAD");
        public final static Property IsHide = new Property(14, Integer.class, "isHide", false, "IS_HIDE");
        public final static Property Top = new Property(15, Integer.class, "top", false, "TOP");
        public final static Property Hits = new Property(16, Integer.class, "hits", false, "HITS");
        public final static Property isFavorites = new Property(17, Boolean.class, "isFavorites", false, "IS_FAVORITES");
        public final static Property IsNewPath = new Property(18, String.class, "isNewPath", false, "IS_NEW_PATH");
    }

    public FavoritesCarIconDao(DaoConfig config) {
        super(config);
    }

    public FavoritesCarIconDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FAVORITES_CAR_ICON\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SOFT_PACKAGE_ID\" TEXT," + // 1: softPackageId
                "\"NAME\" TEXT," + // 2: name
                "\"NAME_ZH\" TEXT," + // 3: name_zh
                "\"SNAME\" TEXT," + // 4: sname
                "\"SNAME_ZH\" TEXT," + // 5: sname_zh
                "\"ICON\" TEXT," + // 6: icon
                "\"VEHICLE_PATH\" TEXT," + // 7: vehiclePath
                "\"SERIAL_NO\" TEXT," + // 8: serialNo
                "\"AREA_ID\" TEXT," + // 9: areaId
                "\"MAXVERSION\" TEXT," + // 10: maxversion
                "\"VERSIONLIST\" TEXT," + // 11: versionlist
                "\"LANGUAGELIST\" TEXT," + // 12: languagelist
                "\"IS_DOWNLOAD\" INTEGER," + // 13: isDownload
                "\"IS_HIDE\" INTEGER," + // 14: isHide
                "\"TOP\" INTEGER," + // 15: top
                "\"HITS\" INTEGER," + // 16: hits
                "\"IS_FAVORITES\" INTEGER," + // 17: isFavorites
                "\"IS_NEW_PATH\" TEXT );"); // 18: isNewPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVORITES_CAR_ICON\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CarIcon entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String softPackageId = entity.getSoftPackageId();
        if (softPackageId != null) {
            stmt.bindString(2, softPackageId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String name_zh = entity.getName_zh();
        if (name_zh != null) {
            stmt.bindString(4, name_zh);
        }
        String sname = entity.getSname();
        if (sname != null) {
            stmt.bindString(5, sname);
        }
        String sname_zh = entity.getSname_zh();
        if (sname_zh != null) {
            stmt.bindString(6, sname_zh);
        }
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(7, icon);
        }
        String vehiclePath = entity.getVehiclePath();
        if (vehiclePath != null) {
            stmt.bindString(8, vehiclePath);
        }
        String serialNo = entity.getSerialNo();
        if (serialNo != null) {
            stmt.bindString(9, serialNo);
        }
        String areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindString(10, areaId);
        }
        String maxversion = entity.getMaxversion();
        if (maxversion != null) {
            stmt.bindString(11, maxversion);
        }
        String versionlist = entity.getVersionlist();
        if (versionlist != null) {
            stmt.bindString(12, versionlist);
        }
        String languagelist = entity.getLanguagelist();
        if (languagelist != null) {
            stmt.bindString(13, languagelist);
        }
        Boolean isDownload = entity.getIsDownload();
        if (isDownload != null) {
            stmt.bindLong(14, isDownload ? 1L : 0L);
        }
        Integer isHide = entity.getIsHide();
        if (isHide != null) {
            stmt.bindLong(15, isHide);
        }
        Integer top = entity.getTop();
        if (top != null) {
            stmt.bindLong(16, top);
        }
        Integer hits = entity.getHits();
        if (hits != null) {
            stmt.bindLong(17, hits);
        }
        Boolean isFavorites = entity.getIsFavorites();
        if (isFavorites != null) {
            stmt.bindLong(18, isFavorites ? 1L : 0L);
        }
        String isNewPath = entity.getIsNewPath();
        if (isNewPath != null) {
            stmt.bindString(19, isNewPath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CarIcon entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String softPackageId = entity.getSoftPackageId();
        if (softPackageId != null) {
            stmt.bindString(2, softPackageId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String name_zh = entity.getName_zh();
        if (name_zh != null) {
            stmt.bindString(4, name_zh);
        }
        String sname = entity.getSname();
        if (sname != null) {
            stmt.bindString(5, sname);
        }
        String sname_zh = entity.getSname_zh();
        if (sname_zh != null) {
            stmt.bindString(6, sname_zh);
        }
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(7, icon);
        }
        String vehiclePath = entity.getVehiclePath();
        if (vehiclePath != null) {
            stmt.bindString(8, vehiclePath);
        }
        String serialNo = entity.getSerialNo();
        if (serialNo != null) {
            stmt.bindString(9, serialNo);
        }
        String areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindString(10, areaId);
        }
        String maxversion = entity.getMaxversion();
        if (maxversion != null) {
            stmt.bindString(11, maxversion);
        }
        String versionlist = entity.getVersionlist();
        if (versionlist != null) {
            stmt.bindString(12, versionlist);
        }
        String languagelist = entity.getLanguagelist();
        if (languagelist != null) {
            stmt.bindString(13, languagelist);
        }
        Boolean isDownload = entity.getIsDownload();
        if (isDownload != null) {
            stmt.bindLong(14, isDownload ? 1L : 0L);
        }
        Integer isHide = entity.getIsHide();
        if (isHide != null) {
            stmt.bindLong(15, isHide);
        }
        Integer top = entity.getTop();
        if (top != null) {
            stmt.bindLong(16, top);
        }
        Integer hits = entity.getHits();
        if (hits != null) {
            stmt.bindLong(17, hits);
        }
        Boolean isFavorites = entity.getIsFavorites();
        if (isFavorites != null) {
            stmt.bindLong(18, isFavorites ? 1L : 0L);
        }
        String isNewPath = entity.getIsNewPath();
        if (isNewPath != null) {
            stmt.bindString(19, isNewPath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CarIcon readEntity(Cursor cursor, int offset) {
        CarIcon entity = new CarIcon( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // softPackageId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name_zh
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sname
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sname_zh
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // icon
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // vehiclePath
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // serialNo
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // areaId
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // maxversion
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // versionlist
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // languagelist
                cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // isDownload
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // isHide
                cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // top
                cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // hits
                cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // isFavorites
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // isNewPath
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CarIcon entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSoftPackageId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName_zh(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSname_zh(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIcon(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVehiclePath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSerialNo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAreaId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMaxversion(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVersionlist(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLanguagelist(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsDownload(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setIsHide(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setTop(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setHits(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setIsFavorites(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setIsNewPath(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
    }

    @Override
    protected final Long updateKeyAfterInsert(CarIcon entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CarIcon entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CarIcon entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
