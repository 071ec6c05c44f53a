package com.renvenix.im.db;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** Opens the IM database (golo_im.db, created with its six tables) and the session on it. */
public class DBDaoManager {
    private static final int SCHEMA_VERSION = 1;
    private static final String DB_NAME = "golo_im.db";
    private final DatabaseOpenHelper helper;
    private final GoloDaoSession session;

    private static final class Master extends AbstractDaoMaster {
        Master(Database db) {
            super(db, SCHEMA_VERSION);
            registerDaoClass(MessageDao.class);
            registerDaoClass(GoloRemoteOrderInfoDao.class);
            registerDaoClass(FriendInfoDao.class);
            registerDaoClass(VerificationInfoDao.class);
            registerDaoClass(MessageInfoDao.class);
            registerDaoClass(UserBaseInfoDao.class);
        }

        @Override
        public GoloDaoSession newSession() {
            return new GoloDaoSession(db, IdentityScopeType.Session, daoConfigMap);
        }

        @Override
        public GoloDaoSession newSession(IdentityScopeType type) {
            return new GoloDaoSession(db, type, daoConfigMap);
        }
    }

    public DBDaoManager(Context context) {
        helper = new DatabaseOpenHelper(context, DB_NAME, SCHEMA_VERSION) {
            @Override
            public void onCreate(Database db) {
                MessageDao.createTable(db, false);
                GoloRemoteOrderInfoDao.createTable(db, false);
                FriendInfoDao.createTable(db, false);
                VerificationInfoDao.createTable(db, false);
                MessageInfoDao.createTable(db, false);
                UserBaseInfoDao.createTable(db, false);
            }
        };
        session = new Master(helper.getWritableDb()).newSession();
    }

    public GoloDaoSession getDaoSession() {
        return session;
    }

    public void close(Context context) {
        session.clear();
        helper.close();
    }
}
