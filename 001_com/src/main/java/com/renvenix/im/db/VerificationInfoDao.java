package com.renvenix.im.db;

import com.renvenix.x431pro.module.golo.model.VerificationInfo;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/** The VERIFICATION_INFO table of the IM database: one row per VerificationInfo, columns as its fields. */
public class VerificationInfoDao extends FieldDao<VerificationInfo> {
    public static final String TABLENAME = "VERIFICATION_INFO";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public static final Property Nick_name = new Property(2, String.class, "nick_name", false, "NICK_NAME");
        public static final Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public static final Property Time = new Property(4, Long.class, "time", false, "TIME");
        public static final Property Type = new Property(5, Integer.class, "type", false, "TYPE");
        public static final Property Face_url = new Property(6, String.class, "face_url", false, "FACE_URL");
        public static final Property IsRead = new Property(7, Boolean.class, "isRead", false, "IS_READ");
        public static final Property Bind_ID = new Property(8, String.class, "bind_id", false, "BIND_ID");
    }

    public VerificationInfoDao(DaoConfig config, GoloDaoSession session) {
        super(config, session, VerificationInfo.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, properties());
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    private static Property[] properties() {
        return new Property[]{Properties.Id, Properties.User_id, Properties.Nick_name, Properties.Content, Properties.Time, Properties.Type, Properties.Face_url, Properties.IsRead, Properties.Bind_ID};
    }
}
