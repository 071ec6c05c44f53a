package com.renvenix.im.db;

import com.renvenix.x431pro.module.user.model.UserBaseInfo;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/** The USER_BASE_INFO table of the IM database: one row per UserBaseInfo, columns as its fields. */
public class UserBaseInfoDao extends FieldDao<UserBaseInfo> {
    public static final String TABLENAME = "USER_BASE_INFO";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public static final Property User_name = new Property(2, String.class, "user_name", false, "USER_NAME");
        public static final Property Mobile = new Property(3, String.class, "mobile", false, "MOBILE");
        public static final Property Email = new Property(4, String.class, "email", false, "EMAIL");
        public static final Property Country = new Property(5, String.class, "country", false, "COUNTRY");
        public static final Property Is_bind_email = new Property(6, Integer.class, "is_bind_email", false, "IS_BIND_EMAIL");
        public static final Property Is_bind_mobile = new Property(7, Integer.class, "is_bind_mobile", false, "IS_BIND_MOBILE");
    }

    public UserBaseInfoDao(DaoConfig config, GoloDaoSession session) {
        super(config, session, UserBaseInfo.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, properties());
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    private static Property[] properties() {
        return new Property[]{Properties.Id, Properties.User_id, Properties.User_name, Properties.Mobile, Properties.Email, Properties.Country, Properties.Is_bind_email, Properties.Is_bind_mobile};
    }
}
