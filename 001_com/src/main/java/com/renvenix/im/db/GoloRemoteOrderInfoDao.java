package com.renvenix.im.db;

import com.renvenix.x431pro.module.golo.model.GoloRemoteOrderInfo;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/** The GOLO_REMOTE_ORDER_INFO table of the IM database: one row per GoloRemoteOrderInfo, columns as its fields. */
public class GoloRemoteOrderInfoDao extends FieldDao<GoloRemoteOrderInfo> {
    public static final String TABLENAME = "GOLO_REMOTE_ORDER_INFO";

    public static class Properties {
        public static final Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public static final Property Id = new Property(1, String.class, "id", false, "ID");
        public static final Property User_id = new Property(2, String.class, "user_id", false, "USER_ID");
        public static final Property Order_id = new Property(3, String.class, "order_id", false, "ORDER_ID");
        public static final Property diagType = new Property(4, String.class, "diagType", false, "DIAG_TYPE");
        public static final Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public static final Property Created = new Property(6, Long.class, "created", false, "CREATED");
        public static final Property IsRead = new Property(7, Boolean.class, "isRead", false, "IS_READ");
    }

    public GoloRemoteOrderInfoDao(DaoConfig config, GoloDaoSession session) {
        super(config, session, GoloRemoteOrderInfo.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, properties());
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    private static Property[] properties() {
        return new Property[]{Properties.DbId, Properties.Id, Properties.User_id, Properties.Order_id, Properties.diagType, Properties.Description, Properties.Created, Properties.IsRead};
    }
}
