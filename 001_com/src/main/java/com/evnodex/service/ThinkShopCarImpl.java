package com.evnodex.service;

import com.renvenix.x431pro.utils.db.ShoppingCarDao;
import com.renvenix.x431pro.utils.db.base.DBManager;
import com.renvenix.x431pro.utils.db.base.DaoSession;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.evtavo.thinkbase.bean.ShoppingCarDTO;
import com.evtavo.thinkbase.service.diagnose.ThinkShopCar;
import com.evtavo.thinkbase.utils.AppUtils;

import java.util.List;

/**
 * A thin layer over ShoppingCarDao. Each call passes its arguments and result through unchanged,
 * wrapped in AppMethodBeat ids.
 */
public class ThinkShopCarImpl implements ThinkShopCar {
    ShoppingCarDao shoppingCarDao;
    DaoSession daoSession;
    public ThinkShopCarImpl() {
        AppMethodBeat.i(100048);
        // The DAO is fetched once from the shared DBManager session when this object is built.
        daoSession = DBManager.getInstance(AppUtils.getApp()).getDaoSession();
        shoppingCarDao = daoSession.getShoppingCarDao();
        AppMethodBeat.o(100048);

    }

    @Override
    public List<ShoppingCarDTO> getShoppingList(String sn) {
        AppMethodBeat.i(100049);
        List<ShoppingCarDTO> shoppingList = shoppingCarDao.getShoppingList(sn);
        AppMethodBeat.o(100049);
        return shoppingList;

    }

    /**
     * Deletes by serial number and soft id, and returns the DAO's count as is.
     */
    @Override
    public int deleteSoftBySoftId(String sn, String softId) {
        AppMethodBeat.i(100050);
        int deleted = shoppingCarDao.deleteSoftBySoftId(sn, softId);
        AppMethodBeat.o(100050);
        return deleted;

    }

    /**
     * Deletes by softPId and user id, unlike deleteSoftBySoftId, which is keyed by serial number.
     */
    @Override
    public int deleteSoftByUserId(String softPId, String userId) {
        AppMethodBeat.i(100051);
        int deleted = shoppingCarDao.deleteSoftByUserId(softPId, userId);
        AppMethodBeat.o(100051);
        return deleted;
    }

    /**
     * 删除软件包
     */
    @Override
    public void deleteSofts(List<ShoppingCarDTO> list) {
        AppMethodBeat.i(100053);
        shoppingCarDao.deleteSofts(list);
        AppMethodBeat.o(100053);

    }

    /**
     * 更新软件
     */
    @Override
    public void update(ShoppingCarDTO db) {
        AppMethodBeat.i(100054);
        shoppingCarDao.update(db);
        AppMethodBeat.o(100054);

    }

    @Override
    public List<ShoppingCarDTO> getShoppingByIdList() {
        AppMethodBeat.i(100055);
        List<ShoppingCarDTO> shoppingByIdList = shoppingCarDao.getShoppingByIdList();
        AppMethodBeat.o(100055);
        return shoppingByIdList;

    }

    @Override
    public boolean isExistInShoppingUserIdCar(String softpId, String userId) {
        AppMethodBeat.i(100056);
        boolean exist = shoppingCarDao.isExistInShoppingUserIdCar(softpId, userId);
        AppMethodBeat.o(100056);
        return exist;

    }

    @Override
    public boolean addShoppingCar(ShoppingCarDTO db) {
        // The DAO's boolean is returned without change.
        AppMethodBeat.i(100057);
        boolean added = shoppingCarDao.addShoppingCar(db);
        AppMethodBeat.o(100057);
        return added;

    }
}
