package com.renvenix.im.db;

import com.renvenix.im.model.MessageInfo;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/** The MESSAGE_INFO table of the IM database: one row per MessageInfo, columns as its fields. */
public class MessageInfoDao extends FieldDao<MessageInfo> {
    public static final String TABLENAME = "MESSAGE_INFO";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public static final Property User_name = new Property(2, String.class, "user_name", false, "USER_NAME");
        public static final Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public static final Property Time = new Property(4, Long.class, "time", false, "TIME");
        public static final Property Type = new Property(5, Integer.class, "type", false, "TYPE");
        public static final Property No_read = new Property(6, Integer.class, "no_read", false, "NO_READ");
    }

    public MessageInfoDao(DaoConfig config, GoloDaoSession session) {
        super(config, session, MessageInfo.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, properties());
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    private static Property[] properties() {
        return new Property[]{Properties.Id, Properties.User_id, Properties.User_name, Properties.Content, Properties.Time, Properties.Type, Properties.No_read};
    }
}
