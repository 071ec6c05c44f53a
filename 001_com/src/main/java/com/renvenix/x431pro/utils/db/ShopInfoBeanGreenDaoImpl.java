/*
 * Data-access helpers for shop info records. Every call goes through the shared DBManager's
 * DaoSession to the ShopInfoBean DAO. Writes use plain insert, update, insertOrReplace or save.
 * Reads load by key, load all rows, or return the first row that matches a user id, or the first
 * row overall, and give null when nothing matches.
 */
package com.renvenix.x431pro.utils.db;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.utils.db.base.DBManager;
import com.evnodex.TCPrinter.model.ShopInfoBean;
import com.evnodex.dao.ShopInfoBeanDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ShopInfoBeanGreenDaoImpl {
    /**
     * Used only to reach DBManager.getInstance, and it matters only on the first call in the
     * process, which opens the database.
     */
    private Context context;

    public ShopInfoBeanGreenDaoImpl(Context context) {
        this.context = context;
    }

    /**
     * Returns the new row id. A plain insert fails on a key that already exists, unlike
     * insertOrReplace below.
     */
    public long saveSingleData(ShopInfoBean singleData) {

        return DBManager.getInstance(context).getDaoSession().getShopInfoBeanDao().insert(singleData);
    }

    public ShopInfoBean getSingleDataFromCache(Long id) {

        return DBManager.getInstance(context).getDaoSession().getShopInfoBeanDao().load(id);
    }

    public List<ShopInfoBean> getMultiDataFromCache() {

        return DBManager.getInstance(context).getDaoSession().getShopInfoBeanDao().loadAll();
    }

    public void deleteSingleCache(Long id) {
        DBManager.getInstance(context).getDaoSession().getShopInfoBeanDao().deleteByKey(id);
    }

    public void deleteSingleCache(ShopInfoBean obj) {
        DBManager.getInstance(context).getDaoSession().getShopInfoBeanDao().delete(obj);
    }

    public void updateSingleData(ShopInfoBean singleData) {
        DBManager.getInstance(context).getDaoSession().getShopInfoBeanDao().update(singleData);
    }

    public long insertOrReplace(ShopInfoBean bean) {
        return DBManager.getInstance(context).getDaoSession().getShopInfoBeanDao().insertOrReplace(bean);
    }

    /**
     * A null or empty user_id skips the query and returns null. With several matches, the first
     * row of the unordered list wins.
     */
    public ShopInfoBean getInfoByUserId(String user_id) {
        ShopInfoBean bean =null;
        if(!TextUtils.isEmpty(user_id)){
            QueryBuilder<ShopInfoBean> builder = DBManager.getInstance(context).getDaoSession().getShopInfoBeanDao().queryBuilder();
            if(builder!=null) {
                builder.where(ShopInfoBeanDao.Properties. User_id.eq(user_id));
            }
            List<ShopInfoBean> list = builder != null ? builder.list() : null;
            if(list!=null&&list.size()>0){
                bean = list.get(0);
            }
        }
        return bean;
    }

    /**
     * Applies no user filter: returns the first row that loadAll gives, or null when the table is
     * empty.
     */
    public ShopInfoBean queryShopInfoByUserId() {
        ShopInfoBean bean = null;
        List<ShopInfoBean> list = DBManager.getInstance(context).getDaoSession().getShopInfoBeanDao().loadAll();
        if (list != null && list.size() > 0) {
            if (list != null && list.size() > 0) {
                bean = list.get(0);
                return bean;
            }
        }
        return null;
    }

    /**
     * greenDAO save updates when the bean already has a key and inserts otherwise.
     */
    public void  saveShopInfoBean(ShopInfoBean mShopInfobean){
        DBManager.getInstance(context).getDaoSession().getShopInfoBeanDao().save(mShopInfobean);
    }
}
