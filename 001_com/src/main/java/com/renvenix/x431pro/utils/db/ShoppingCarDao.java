package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import com.evtavo.thinkbase.bean.ShoppingCarDTO;
import com.renvenix.x431pro.utils.db.base.DaoSession;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;
/**
 * DAO for table "SHOPPING_CAR", as greenDAO generates it for ShoppingCarDTO.
 */
public class ShoppingCarDao extends AbstractDao<ShoppingCarDTO, Long> {
    public static final String TABLENAME = "SHOPPING_CAR";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property SoftId = new Property(2, String.class, "softId", false, "SOFT_ID");
        public final static Property SoftName = new Property(3, String.class, "softName", false, "SOFT_NAME");
        public final static Property SoftPackageId = new Property(4, String.class, "softPackageId", false, "SOFT_PACKAGE_ID");
        public final static Property LandId = new Property(5, String.class, "landId", false, "LAND_ID");
        public final static Property Icon = new Property(6, String.class, "icon", false, "ICON");
        public final static Property Version = new Property(7, String.class, "version", false, "VERSION");
        public final static Property Filesize = new Property(8, long.class, "filesize", false, "FILESIZE");
        public final static Property CurrencyId = new Property(9, int.class, "currencyId", false, "CURRENCY_ID");
        public final static Property Price = new Property(10, double.class, "price", false, "PRICE");
        public final static Property OriginalPrice = new Property(11, double.class, "originalPrice", false, "ORIGINAL_PRICE");
        public final static Property TotalPrice = new Property(12, double.class, "totalPrice", false, "TOTAL_PRICE");
        public final static Property ShopNum = new Property(13, int.class, "shopNum", false, "SHOP_NUM");
        public final static Property ShopType = new Property(14, int.class, "shopType", false, "SHOP_TYPE");
        public final static Property IsCheck = new Property(15, boolean.class, "isCheck", false, "IS_CHECK");
    }

    public ShoppingCarDao(DaoConfig config) {
        super(config);
    }

    public ShoppingCarDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SHOPPING_CAR\" (\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT, \"USER_ID\" TEXT, \"SOFT_ID\" TEXT, \"SOFT_NAME\" TEXT, \"SOFT_PACKAGE_ID\" TEXT, \"LAND_ID\" TEXT, \"ICON\" TEXT, \"VERSION\" TEXT, \"FILESIZE\" INTEGER NOT NULL, \"CURRENCY_ID\" INTEGER NOT NULL, \"PRICE\" REAL NOT NULL, \"ORIGINAL_PRICE\" REAL NOT NULL, \"TOTAL_PRICE\" REAL NOT NULL, \"SHOP_NUM\" INTEGER NOT NULL, \"SHOP_TYPE\" INTEGER NOT NULL, \"IS_CHECK\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOPPING_CAR\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShoppingCarDTO entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        String softId = entity.getSoftId();
        if (softId != null) {
            stmt.bindString(3, softId);
        }
        String softName = entity.getSoftName();
        if (softName != null) {
            stmt.bindString(4, softName);
        }
        String softPackageId = entity.getSoftPackageId();
        if (softPackageId != null) {
            stmt.bindString(5, softPackageId);
        }
        String landId = entity.getLandId();
        if (landId != null) {
            stmt.bindString(6, landId);
        }
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(7, icon);
        }
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(8, version);
        }
        stmt.bindLong(9, entity.getFilesize());
        stmt.bindLong(10, entity.getCurrencyId());
        stmt.bindDouble(11, entity.getPrice());
        stmt.bindDouble(12, entity.getOriginalPrice());
        stmt.bindDouble(13, entity.getTotalPrice());
        stmt.bindLong(14, entity.getShopNum());
        stmt.bindLong(15, entity.getShopType());
        stmt.bindLong(16, entity.isCheck() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShoppingCarDTO entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        String softId = entity.getSoftId();
        if (softId != null) {
            stmt.bindString(3, softId);
        }
        String softName = entity.getSoftName();
        if (softName != null) {
            stmt.bindString(4, softName);
        }
        String softPackageId = entity.getSoftPackageId();
        if (softPackageId != null) {
            stmt.bindString(5, softPackageId);
        }
        String landId = entity.getLandId();
        if (landId != null) {
            stmt.bindString(6, landId);
        }
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(7, icon);
        }
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(8, version);
        }
        stmt.bindLong(9, entity.getFilesize());
        stmt.bindLong(10, entity.getCurrencyId());
        stmt.bindDouble(11, entity.getPrice());
        stmt.bindDouble(12, entity.getOriginalPrice());
        stmt.bindDouble(13, entity.getTotalPrice());
        stmt.bindLong(14, entity.getShopNum());
        stmt.bindLong(15, entity.getShopType());
        stmt.bindLong(16, entity.isCheck() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ShoppingCarDTO readEntity(Cursor cursor, int offset) {
        ShoppingCarDTO entity = new ShoppingCarDTO();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ShoppingCarDTO entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSoftId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSoftName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSoftPackageId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLandId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIcon(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVersion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFilesize(cursor.getLong(offset + 8));
        entity.setCurrencyId(cursor.getInt(offset + 9));
        entity.setPrice(cursor.getDouble(offset + 10));
        entity.setOriginalPrice(cursor.getDouble(offset + 11));
        entity.setTotalPrice(cursor.getDouble(offset + 12));
        entity.setShopNum(cursor.getInt(offset + 13));
        entity.setShopType(cursor.getInt(offset + 14));
        entity.setIsCheck(cursor.getShort(offset + 15) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(ShoppingCarDTO entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ShoppingCarDTO entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ShoppingCarDTO entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    /** Every cart row, newest last. The cart is kept per device, so any serial number reads the same rows. */
    public List<ShoppingCarDTO> getShoppingList(String sn) {
        return queryBuilder().orderAsc(Properties.Id).list();
    }

    public List<ShoppingCarDTO> getShoppingByIdList() {
        return queryBuilder().orderAsc(Properties.Id).list();
    }

    public boolean addShoppingCar(ShoppingCarDTO dto) {
        return insert(dto) > 0;
    }

    public void deleteSofts(List<ShoppingCarDTO> list) {
        deleteInTx(list);
    }

    public int deleteSoftBySoftId(String sn, String softId) {
        List<ShoppingCarDTO> rows = queryBuilder().where(Properties.SoftId.eq(softId)).list();
        deleteInTx(rows);
        return rows.size();
    }

    public int deleteSoftByUserId(String softPackageId, String userId) {
        List<ShoppingCarDTO> rows = byPackageAndUser(softPackageId, userId).list();
        deleteInTx(rows);
        return rows.size();
    }

    public boolean isExistInShoppingUserIdCar(String softPackageId, String userId) {
        return byPackageAndUser(softPackageId, userId).count() > 0;
    }

    private QueryBuilder<ShoppingCarDTO> byPackageAndUser(String softPackageId, String userId) {
        QueryBuilder<ShoppingCarDTO> qb = queryBuilder().where(Properties.SoftPackageId.eq(softPackageId));
        return userId == null ? qb.where(Properties.UserId.isNull()) : qb.where(Properties.UserId.eq(userId));
    }
}
