/*
 * A greenDAO session that owns the one DAO for favorite CarIcon rows, built from the DAO config
 * map a master passes in.
 */
package com.renvenix.x431pro.utils.db.base;

import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.db.FavoritesCarIconDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Description:用于获取管理特定类的数据的主要对象,has所收集的Car Icon
 */

public class FavoritesDaoSession extends AbstractDaoSession {

    // 收藏车的图标
    private final DaoConfig favoritesCarIconDaoConfig;
    private final FavoritesCarIconDao favoritesCarIconDao;

    public FavoritesDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning gives this session its own config, so the identity scope set up next belongs
        // only to this session and not to the shared map entry.
        favoritesCarIconDaoConfig = daoConfigMap.get(FavoritesCarIconDao.class).clone();
        favoritesCarIconDaoConfig.initIdentityScope(type);

        favoritesCarIconDao = new FavoritesCarIconDao(favoritesCarIconDaoConfig, this);

        // Registering maps CarIcon to this DAO so AbstractDaoSession's entity-generic methods
        // reach it.
        registerDao(CarIcon.class, favoritesCarIconDao);
    }

    /**
     * Empties the identity-scope cache so later reads load CarIcon rows from the database again.
     */
    public void clear() {
        favoritesCarIconDaoConfig.getIdentityScope().clear();
    }

    public FavoritesCarIconDao getFavoritesCarIconDao() {
        return favoritesCarIconDao;
    }

}
