/*
 * Holds one greenDAO session over a single database and gives access to six DAOs: chat messages,
 * remote orders, friends, verifications, message info and user base info. The constructor copies
 * each DAO's config from the supplied map and gives the copy an identity scope of the requested
 * type. It then builds the DAO on that config and registers it under its entity class, so generic
 * session calls on those entities reach the right DAO. The getters hand out these same instances,
 * and clear() empties their caches so later reads go back to the database.
 */
package com.renvenix.im.db;

import com.renvenix.im.model.MessageInfo;
import com.renvenix.x431pro.module.golo.model.FriendInfo;
import com.renvenix.x431pro.module.golo.model.GoloRemoteOrderInfo;
import com.renvenix.x431pro.module.golo.model.VerificationInfo;
import com.renvenix.x431pro.module.user.model.UserBaseInfo;

import java.util.Map;

import message.model.ChatMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class GoloDaoSession extends AbstractDaoSession {
    private final DaoConfig friendInfoDaoConfig;
    private final FriendInfoDao friendInfoDao;
    private final DaoConfig goloRemoteOrderInfoDaoConfig;
    private final GoloRemoteOrderInfoDao goloRemoteOrderInfoDao;
    private final DaoConfig messageDaoConfig;
    private final MessageDao messageDao;
    private final DaoConfig messageInfoConfig;
    private final MessageInfoDao messageInfoDao;
    private final DaoConfig userInfoConfig;
    private final UserBaseInfoDao userInfoDao;
    private final DaoConfig verificationInfoDaoConfig;
    private final VerificationInfoDao verificationInfoDao;

    /**
     * The map must hold a config for each of the six DAO classes; a missing entry makes map.get
     * return null and the constructor throws. Each config is cloned before its identity scope is
     * set, so two sessions built from the same map do not share cached entities.
     */
    public GoloDaoSession(Database database, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map) {
        super(database);
        this.messageDaoConfig = map.get(MessageDao.class).clone();
        this.messageDaoConfig.initIdentityScope(identityScopeType);
        this.messageDao = new MessageDao(this.messageDaoConfig, this);
        registerDao(ChatMessage.class, this.messageDao);
        this.goloRemoteOrderInfoDaoConfig = map.get(GoloRemoteOrderInfoDao.class).clone();
        this.goloRemoteOrderInfoDaoConfig.initIdentityScope(identityScopeType);
        this.goloRemoteOrderInfoDao = new GoloRemoteOrderInfoDao(this.goloRemoteOrderInfoDaoConfig, this);
        registerDao(GoloRemoteOrderInfo.class, this.goloRemoteOrderInfoDao);
        this.friendInfoDaoConfig = map.get(FriendInfoDao.class).clone();
        this.friendInfoDaoConfig.initIdentityScope(identityScopeType);
        this.friendInfoDao = new FriendInfoDao(this.friendInfoDaoConfig, this);
        registerDao(FriendInfo.class, this.friendInfoDao);
        this.verificationInfoDaoConfig = map.get(VerificationInfoDao.class).clone();
        this.verificationInfoDaoConfig.initIdentityScope(identityScopeType);
        this.verificationInfoDao = new VerificationInfoDao(this.verificationInfoDaoConfig, this);
        registerDao(VerificationInfo.class, this.verificationInfoDao);
        this.messageInfoConfig = map.get(MessageInfoDao.class).clone();
        this.messageInfoConfig.initIdentityScope(identityScopeType);
        this.messageInfoDao = new MessageInfoDao(this.messageInfoConfig, this);
        registerDao(MessageInfo.class, this.messageInfoDao);
        this.userInfoConfig = map.get(UserBaseInfoDao.class).clone();
        this.userInfoConfig.initIdentityScope(identityScopeType);
        this.userInfoDao = new UserBaseInfoDao(this.userInfoConfig, this);
        registerDao(UserBaseInfo.class, this.userInfoDao);
    }

    /**
     * Empties the entity cache of all six DAOs in one call. Database rows are not touched and the
     * DAO objects stay usable afterwards.
     */
    public void clear() {
        this.messageDaoConfig.getIdentityScope().clear();
        this.goloRemoteOrderInfoDaoConfig.getIdentityScope().clear();
        this.friendInfoDaoConfig.getIdentityScope().clear();
        this.verificationInfoDaoConfig.getIdentityScope().clear();
        this.messageInfoConfig.getIdentityScope().clear();
        this.userInfoConfig.getIdentityScope().clear();
    }

    public MessageDao getMessageDao() {
        return this.messageDao;
    }

    /**
     * Returns the DAO for remote order records, even though the getter's name is shorter than the
     * field's.
     */
    public GoloRemoteOrderInfoDao getOrderDao() {
        return this.goloRemoteOrderInfoDao;
    }

    public FriendInfoDao getFriendInfoDao() {
        return this.friendInfoDao;
    }

    public MessageInfoDao getMessageInfoDao() {
        return this.messageInfoDao;
    }

    public VerificationInfoDao getVerificationInfoDao() {
        return this.verificationInfoDao;
    }

    public UserBaseInfoDao getUserBaseInfoDao() {
        return this.userInfoDao;
    }
}
