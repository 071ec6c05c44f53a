package com.evnodex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.x431pro.utils.db.base.DaoSession;
import com.evnodex.TCPrinter.model.ShopInfoBean;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SHOP_INFO_BEAN", as greenDAO generates it for ShopInfoBean.
 */
public class ShopInfoBeanDao extends AbstractDao<ShopInfoBean, Long> {
    public static final String TABLENAME = "SHOP_INFO_BEAN";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property Shop_name = new Property(2, String.class, "shop_name", false, "SHOP_NAME");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property Address_line2 = new Property(4, String.class, "address_line2", false, "ADDRESS_LINE2");
        public final static Property City = new Property(5, String.class, "city", false, "CITY");
        public final static Property State = new Property(6, String.class, "state", false, "STATE");
        public final static Property Country = new Property(7, String.class, "country", false, "COUNTRY");
        public final static Property Zipcode = new Property(8, String.class, "zipcode", false, "ZIPCODE");
        public final static Property Phone_number = new Property(9, String.class, "phone_number", false, "PHONE_NUMBER");
        public final static Property Email = new Property(10, String.class, "email", false, "EMAIL");
        public final static Property Localurl = new Property(11, String.class, "localurl", false, "LOCALURL");
        public final static Property Create_time = new Property(12, String.class, "create_time", false, "CREATE_TIME");
    }

    public ShopInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public ShopInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SHOP_INFO_BEAN\" (\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT, \"USER_ID\" TEXT, \"SHOP_NAME\" TEXT, \"ADDRESS\" TEXT, \"ADDRESS_LINE2\" TEXT, \"CITY\" TEXT, \"STATE\" TEXT, \"COUNTRY\" TEXT, \"ZIPCODE\" TEXT, \"PHONE_NUMBER\" TEXT, \"EMAIL\" TEXT, \"LOCALURL\" TEXT, \"CREATE_TIME\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOP_INFO_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShopInfoBean entity) {
        stmt.clearBindings();
        Long key0 = entity.getId();
        if (key0 != null) {
            stmt.bindLong(1, key0);
        }
        String v1 = entity.getUser_id();
        if (v1 != null) {
            stmt.bindString(2, v1);
        }
        String v2 = entity.getShop_name();
        if (v2 != null) {
            stmt.bindString(3, v2);
        }
        String v3 = entity.getAddress();
        if (v3 != null) {
            stmt.bindString(4, v3);
        }
        String v4 = entity.getAddress_line2();
        if (v4 != null) {
            stmt.bindString(5, v4);
        }
        String v5 = entity.getCity();
        if (v5 != null) {
            stmt.bindString(6, v5);
        }
        String v6 = entity.getState();
        if (v6 != null) {
            stmt.bindString(7, v6);
        }
        String v7 = entity.getCountry();
        if (v7 != null) {
            stmt.bindString(8, v7);
        }
        String v8 = entity.getZipcode();
        if (v8 != null) {
            stmt.bindString(9, v8);
        }
        String v9 = entity.getPhone_number();
        if (v9 != null) {
            stmt.bindString(10, v9);
        }
        String v10 = entity.getEmail();
        if (v10 != null) {
            stmt.bindString(11, v10);
        }
        String v11 = entity.getLocalurl();
        if (v11 != null) {
            stmt.bindString(12, v11);
        }
        String v12 = entity.getCreate_time();
        if (v12 != null) {
            stmt.bindString(13, v12);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShopInfoBean entity) {
        stmt.clearBindings();
        Long key0 = entity.getId();
        if (key0 != null) {
            stmt.bindLong(1, key0);
        }
        String v1 = entity.getUser_id();
        if (v1 != null) {
            stmt.bindString(2, v1);
        }
        String v2 = entity.getShop_name();
        if (v2 != null) {
            stmt.bindString(3, v2);
        }
        String v3 = entity.getAddress();
        if (v3 != null) {
            stmt.bindString(4, v3);
        }
        String v4 = entity.getAddress_line2();
        if (v4 != null) {
            stmt.bindString(5, v4);
        }
        String v5 = entity.getCity();
        if (v5 != null) {
            stmt.bindString(6, v5);
        }
        String v6 = entity.getState();
        if (v6 != null) {
            stmt.bindString(7, v6);
        }
        String v7 = entity.getCountry();
        if (v7 != null) {
            stmt.bindString(8, v7);
        }
        String v8 = entity.getZipcode();
        if (v8 != null) {
            stmt.bindString(9, v8);
        }
        String v9 = entity.getPhone_number();
        if (v9 != null) {
            stmt.bindString(10, v9);
        }
        String v10 = entity.getEmail();
        if (v10 != null) {
            stmt.bindString(11, v10);
        }
        String v11 = entity.getLocalurl();
        if (v11 != null) {
            stmt.bindString(12, v11);
        }
        String v12 = entity.getCreate_time();
        if (v12 != null) {
            stmt.bindString(13, v12);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ShopInfoBean readEntity(Cursor cursor, int offset) {
        ShopInfoBean entity = new ShopInfoBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ShopInfoBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShop_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddress_line2(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCity(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setState(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCountry(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setZipcode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPhone_number(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEmail(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLocalurl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreate_time(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(ShopInfoBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ShopInfoBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ShopInfoBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
