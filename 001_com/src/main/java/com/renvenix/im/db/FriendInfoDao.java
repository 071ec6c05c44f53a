package com.renvenix.im.db;

import com.renvenix.x431pro.module.golo.model.FriendInfo;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/** The FRIEND_INFO table of the IM database: one row per FriendInfo, columns as its fields. */
public class FriendInfoDao extends FieldDao<FriendInfo> {
    public static final String TABLENAME = "FRIEND_INFO";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public static final Property User_name = new Property(2, String.class, "user_name", false, "USER_NAME");
        public static final Property Nick_name = new Property(3, String.class, "nick_name", false, "NICK_NAME");
        public static final Property Rename = new Property(4, String.class, "rename", false, "RENAME");
        public static final Property Name = new Property(5, String.class, "name", false, "NAME");
        public static final Property Public_name = new Property(6, String.class, "public_name", false, "PUBLIC_NAME");
        public static final Property Face_thumb = new Property(7, String.class, "face_thumb", false, "FACE_THUMB");
        public static final Property Roles = new Property(8, String.class, "roles", false, "ROLES");
        public static final Property Is_customer_service = new Property(9, String.class, "is_customer_service", false, "IS_CUSTOMER_SERVICE");
        public static final Property Sex = new Property(10, Integer.class, "sex", false, "SEX");
        public static final Property Signature = new Property(11, String.class, "signature", false, "SIGNATURE");
        public static final Property LastText = new Property(12, String.class, "lastText", false, "LAST_TEXT");
        public static final Property LastTime = new Property(13, Long.class, "lastTime", false, "LAST_TIME");
        public static final Property NoRead = new Property(14, Integer.class, "noRead", false, "NO_READ");
    }

    public FriendInfoDao(DaoConfig config, GoloDaoSession session) {
        super(config, session, FriendInfo.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, properties());
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    private static Property[] properties() {
        return new Property[]{Properties.Id, Properties.User_id, Properties.User_name, Properties.Nick_name, Properties.Rename, Properties.Name, Properties.Public_name, Properties.Face_thumb, Properties.Roles, Properties.Is_customer_service, Properties.Sex, Properties.Signature, Properties.LastText, Properties.LastTime, Properties.NoRead};
    }
}
