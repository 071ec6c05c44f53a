/*
 * Reaches shopping-car records through the app database. The constructor takes the DaoSession from
 * DBManager with the application context and keeps its ShoppingCarDao, which every later call
 * uses. Any handling of empty or unknown sn, softId or userId values is left to that DAO.
 */
package com.evnodex.service;

import com.renvenix.x431pro.utils.db.ShoppingCarDao;
import com.renvenix.x431pro.utils.db.base.DBManager;
import com.renvenix.x431pro.utils.db.base.DaoSession;
import com.evtavo.thinkbase.bean.ShoppingCarDTO;
import com.evtavo.thinkbase.service.diagnose.ThinkShopCar;
import com.evtavo.thinkbase.utils.AppUtils;

import java.util.List;

/**
 * A thin layer over ShoppingCarDao. Each call passes its arguments and result through unchanged.
 */
public class ThinkShopCarImpl implements ThinkShopCar {
    ShoppingCarDao shoppingCarDao;
    DaoSession daoSession;
    public ThinkShopCarImpl() {
        // Both fields are package-private and set only here, and the DAO comes from this same
        // session.
        daoSession = DBManager.getInstance(AppUtils.getApp()).getDaoSession();
        shoppingCarDao = daoSession.getShoppingCarDao();

    }

    @Override
    public List<ShoppingCarDTO> getShoppingList(String sn) {
        return shoppingCarDao.getShoppingList(sn);

    }

    @Override
    public int deleteSoftBySoftId(String sn, String softId) {
        // The DAO's int result is handed back to the caller unchanged.
        return shoppingCarDao.deleteSoftBySoftId(sn, softId);

    }

    @Override
    public int deleteSoftByUserId(String softPId, String userId) {
        return shoppingCarDao.deleteSoftByUserId(softPId, userId);
    }

    /**
     * 删除软件包
     */
    @Override
    public void deleteSofts(List<ShoppingCarDTO> list) {
        shoppingCarDao.deleteSofts(list);

    }

    /**
     * 更新软件
     */
    @Override
    public void update(ShoppingCarDTO db) {
        shoppingCarDao.update(db);

    }

    @Override
    public List<ShoppingCarDTO> getShoppingByIdList() {
        return shoppingCarDao.getShoppingByIdList();

    }

    @Override
    public boolean isExistInShoppingUserIdCar(String softpId, String userId) {
        return shoppingCarDao.isExistInShoppingUserIdCar(softpId, userId);

    }

    @Override
    public boolean addShoppingCar(ShoppingCarDTO db) {
        // The DAO's boolean result for the insert goes straight to the caller.
        return shoppingCarDao.addShoppingCar(db);

    }
}
