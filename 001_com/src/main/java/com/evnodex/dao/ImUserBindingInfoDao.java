package com.evnodex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.x431pro.utils.db.base.DaoSession;
import com.evtavo.thinkbase.bean.ImUserBindingInfo;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IM_USER_BINDING_INFO", as greenDAO generates it for ImUserBindingInfo (the shops and technicians the user chatted with).
 */
public class ImUserBindingInfoDao extends AbstractDao<ImUserBindingInfo, Long> {
    public static final String TABLENAME = "IM_USER_BINDING_INFO";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property UserIdhx = new Property(1, String.class, "UserIdhx", false, "USER_IDHX");
        public final static Property UserIdcuStomer = new Property(2, String.class, "UserIdcuStomer", false, "USER_IDCU_STOMER");
        public final static Property User_b_id = new Property(3, String.class, "User_b_id", false, "USER_B_ID");
        public final static Property User_is_sign = new Property(4, String.class, "User_is_sign", false, "USER_IS_SIGN");
        public final static Property User_golo_user_id = new Property(5, String.class, "User_golo_user_id", false, "USER_GOLO_USER_ID");
        public final static Property User_name = new Property(6, String.class, "User_name", false, "USER_NAME");
        public final static Property User_repair_model = new Property(7, String.class, "User_repair_model", false, "USER_REPAIR_MODEL");
        public final static Property User_opening_hours = new Property(8, String.class, "User_opening_hours", false, "USER_OPENING_HOURS");
        public final static Property User_positive_rating = new Property(9, String.class, "User_positive_rating", false, "USER_POSITIVE_RATING");
        public final static Property User_city = new Property(10, String.class, "User_city", false, "USER_CITY");
        public final static Property User_logo_url = new Property(11, String.class, "User_logo_url", false, "USER_LOGO_URL");
        public final static Property User_distance = new Property(12, String.class, "User_distance", false, "USER_DISTANCE");
        public final static Property User_service_num = new Property(13, String.class, "User_service_num", false, "USER_SERVICE_NUM");
        public final static Property User_customer_name = new Property(14, String.class, "User_customer_name", false, "USER_CUSTOMER_NAME");
        public final static Property Name = new Property(15, String.class, "name", false, "NAME");
        public final static Property Logo_url = new Property(16, String.class, "logo_url", false, "LOGO_URL");
        public final static Property Golo_user_id = new Property(17, String.class, "golo_user_id", false, "GOLO_USER_ID");
        public final static Property User_type = new Property(18, int.class, "user_type", false, "USER_TYPE");
        public final static Property B_id = new Property(19, int.class, "b_id", false, "B_ID");
        public final static Property Is_sign = new Property(20, String.class, "is_sign", false, "IS_SIGN");
        public final static Property Savetime = new Property(21, long.class, "savetime", false, "SAVETIME");
        public final static Property User_id = new Property(22, String.class, "user_id", false, "USER_ID");
    }

    public ImUserBindingInfoDao(DaoConfig config) {
        super(config);
    }

    public ImUserBindingInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"IM_USER_BINDING_INFO\" (\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT, \"USER_IDHX\" TEXT, \"USER_IDCU_STOMER\" TEXT, \"USER_B_ID\" TEXT, \"USER_IS_SIGN\" TEXT, \"USER_GOLO_USER_ID\" TEXT, \"USER_NAME\" TEXT, \"USER_REPAIR_MODEL\" TEXT, \"USER_OPENING_HOURS\" TEXT, \"USER_POSITIVE_RATING\" TEXT, \"USER_CITY\" TEXT, \"USER_LOGO_URL\" TEXT, \"USER_DISTANCE\" TEXT, \"USER_SERVICE_NUM\" TEXT, \"USER_CUSTOMER_NAME\" TEXT, \"NAME\" TEXT, \"LOGO_URL\" TEXT, \"GOLO_USER_ID\" TEXT, \"USER_TYPE\" INTEGER NOT NULL, \"B_ID\" INTEGER NOT NULL, \"IS_SIGN\" TEXT, \"SAVETIME\" INTEGER NOT NULL, \"USER_ID\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IM_USER_BINDING_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImUserBindingInfo entity) {
        stmt.clearBindings();
        Long key0 = entity.getId();
        if (key0 != null) {
            stmt.bindLong(1, key0);
        }
        String v1 = entity.getUserIdhx();
        if (v1 != null) {
            stmt.bindString(2, v1);
        }
        String v2 = entity.getUserIdcuStomer();
        if (v2 != null) {
            stmt.bindString(3, v2);
        }
        String v3 = entity.getUser_b_id();
        if (v3 != null) {
            stmt.bindString(4, v3);
        }
        String v4 = entity.getUser_is_sign();
        if (v4 != null) {
            stmt.bindString(5, v4);
        }
        String v5 = entity.getUser_golo_user_id();
        if (v5 != null) {
            stmt.bindString(6, v5);
        }
        String v6 = entity.getUser_name();
        if (v6 != null) {
            stmt.bindString(7, v6);
        }
        String v7 = entity.getUser_repair_model();
        if (v7 != null) {
            stmt.bindString(8, v7);
        }
        String v8 = entity.getUser_opening_hours();
        if (v8 != null) {
            stmt.bindString(9, v8);
        }
        String v9 = entity.getUser_positive_rating();
        if (v9 != null) {
            stmt.bindString(10, v9);
        }
        String v10 = entity.getUser_city();
        if (v10 != null) {
            stmt.bindString(11, v10);
        }
        String v11 = entity.getUser_logo_url();
        if (v11 != null) {
            stmt.bindString(12, v11);
        }
        String v12 = entity.getUser_distance();
        if (v12 != null) {
            stmt.bindString(13, v12);
        }
        String v13 = entity.getUser_service_num();
        if (v13 != null) {
            stmt.bindString(14, v13);
        }
        String v14 = entity.getUser_customer_name();
        if (v14 != null) {
            stmt.bindString(15, v14);
        }
        String v15 = entity.getName();
        if (v15 != null) {
            stmt.bindString(16, v15);
        }
        String v16 = entity.getLogo_url();
        if (v16 != null) {
            stmt.bindString(17, v16);
        }
        String v17 = entity.getGolo_user_id();
        if (v17 != null) {
            stmt.bindString(18, v17);
        }
        stmt.bindLong(19, entity.getUser_type());
        stmt.bindLong(20, entity.getB_id());
        String v20 = entity.getIs_sign();
        if (v20 != null) {
            stmt.bindString(21, v20);
        }
        stmt.bindLong(22, entity.getSavetime());
        String v22 = entity.getUser_id();
        if (v22 != null) {
            stmt.bindString(23, v22);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImUserBindingInfo entity) {
        stmt.clearBindings();
        Long key0 = entity.getId();
        if (key0 != null) {
            stmt.bindLong(1, key0);
        }
        String v1 = entity.getUserIdhx();
        if (v1 != null) {
            stmt.bindString(2, v1);
        }
        String v2 = entity.getUserIdcuStomer();
        if (v2 != null) {
            stmt.bindString(3, v2);
        }
        String v3 = entity.getUser_b_id();
        if (v3 != null) {
            stmt.bindString(4, v3);
        }
        String v4 = entity.getUser_is_sign();
        if (v4 != null) {
            stmt.bindString(5, v4);
        }
        String v5 = entity.getUser_golo_user_id();
        if (v5 != null) {
            stmt.bindString(6, v5);
        }
        String v6 = entity.getUser_name();
        if (v6 != null) {
            stmt.bindString(7, v6);
        }
        String v7 = entity.getUser_repair_model();
        if (v7 != null) {
            stmt.bindString(8, v7);
        }
        String v8 = entity.getUser_opening_hours();
        if (v8 != null) {
            stmt.bindString(9, v8);
        }
        String v9 = entity.getUser_positive_rating();
        if (v9 != null) {
            stmt.bindString(10, v9);
        }
        String v10 = entity.getUser_city();
        if (v10 != null) {
            stmt.bindString(11, v10);
        }
        String v11 = entity.getUser_logo_url();
        if (v11 != null) {
            stmt.bindString(12, v11);
        }
        String v12 = entity.getUser_distance();
        if (v12 != null) {
            stmt.bindString(13, v12);
        }
        String v13 = entity.getUser_service_num();
        if (v13 != null) {
            stmt.bindString(14, v13);
        }
        String v14 = entity.getUser_customer_name();
        if (v14 != null) {
            stmt.bindString(15, v14);
        }
        String v15 = entity.getName();
        if (v15 != null) {
            stmt.bindString(16, v15);
        }
        String v16 = entity.getLogo_url();
        if (v16 != null) {
            stmt.bindString(17, v16);
        }
        String v17 = entity.getGolo_user_id();
        if (v17 != null) {
            stmt.bindString(18, v17);
        }
        stmt.bindLong(19, entity.getUser_type());
        stmt.bindLong(20, entity.getB_id());
        String v20 = entity.getIs_sign();
        if (v20 != null) {
            stmt.bindString(21, v20);
        }
        stmt.bindLong(22, entity.getSavetime());
        String v22 = entity.getUser_id();
        if (v22 != null) {
            stmt.bindString(23, v22);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ImUserBindingInfo readEntity(Cursor cursor, int offset) {
        ImUserBindingInfo entity = new ImUserBindingInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ImUserBindingInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserIdhx(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserIdcuStomer(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUser_b_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUser_is_sign(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUser_golo_user_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUser_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUser_repair_model(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUser_opening_hours(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUser_positive_rating(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUser_city(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUser_logo_url(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUser_distance(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUser_service_num(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUser_customer_name(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLogo_url(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setGolo_user_id(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUser_type(cursor.getInt(offset + 18));
        entity.setB_id(cursor.getInt(offset + 19));
        entity.setIs_sign(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSavetime(cursor.getLong(offset + 21));
        entity.setUser_id(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
    }

    @Override
    protected final Long updateKeyAfterInsert(ImUserBindingInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ImUserBindingInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ImUserBindingInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
