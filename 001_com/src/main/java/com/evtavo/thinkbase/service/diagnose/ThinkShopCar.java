/*
 * Declares cart storage for ShoppingCarDTO items: listing by language or without arguments, adding
 * with a boolean result, updating, and bulk deletion from a list. It also covers int-returning
 * deletion by soft id with VIN or by user id with language, and an existence check by user and
 * language.
 */
package com.evtavo.thinkbase.service.diagnose;

import com.evtavo.thinkbase.bean.ShoppingCarDTO;

import java.util.List;

public interface ThinkShopCar {

    List<ShoppingCarDTO> getShoppingList(String language);
    List<ShoppingCarDTO> getShoppingByIdList();

    boolean addShoppingCar(ShoppingCarDTO shopCarBean);
    void update(ShoppingCarDTO shopCarBean);


        void deleteSofts(List<ShoppingCarDTO> list);

    /**
     * 通过softId 和VIN 码删除特定的 软件
     * @param softId
     * @param vin
     * @return
     */
    int deleteSoftBySoftId(String softId, String vin);

    int deleteSoftByUserId(String userId,String language);

    boolean isExistInShoppingUserIdCar(String evtavoId, String languageCode);
}
