/*
 * Reads and writes serial-number rows through the serial-number DAO of the session that DBManager
 * hands out. Each method takes a Context argument and looks up the DAO on every call. Lookups go
 * by exact serial number, by the default flag, or by the "mine" flag plus optional suffix
 * patterns. Updates and inserts come in single and list forms, and the list forms run in one
 * transaction.
 */
package com.renvenix.x431pro.utils.db.manage;

import android.content.Context;

import com.renvenix.x431pro.utils.db.SerialNumber;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.utils.db.base.DBManager;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class SerialNumberAction {
    private Context mContext;

    /**
     * 构造函数
     *
     * @param context Context
     */
    public SerialNumberAction(Context context) {
        mContext = context;
    }

    public List<SerialNumber> getAllSerialNumber(Context mContext) {
        return DBManager.getInstance(mContext).getDaoSession().getSerialNumberDao().loadAll();
    }

    /**
     * A null entity returns without touching the database. Otherwise the row is matched by the
     * entity's primary key.
     */
    public void updateSerialNumber(Context mContext, SerialNumber entity){
        if(entity == null) {
            return;
        }
        DBManager.getInstance(mContext).getDaoSession()
                .getSerialNumberDao().update(entity);
    }

    /**
     * A null list is ignored. Otherwise updateInTx writes every entity inside a single
     * transaction.
     */
    public void updateSerialNumberList(Context mContext, List<SerialNumber> ListEntity){
        if(ListEntity == null) {
            return;
        }
        DBManager.getInstance(mContext).getDaoSession()
                .getSerialNumberDao().updateInTx(ListEntity);
    }



    /**
     * 根据序列号获取序列号信息
     * @param mContext
     * @param serialNo
     * @return
     */
    public SerialNumber getSerialNumberEntity(Context mContext,String serialNo){
        SerialNumber serialNumberEntity = null;
        QueryBuilder<SerialNumber> queryBuilder = DBManager.getInstance(mContext).getDaoSession().getSerialNumberDao().queryBuilder();
        queryBuilder.where(SerialNumberDao.Properties.SerialNo.eq(serialNo));
        // unique() returns null when no row has this serial number and throws when more than one
        // does.
        serialNumberEntity = queryBuilder.unique();
        return serialNumberEntity;
    }

    public List<SerialNumber> getDefaultEntity(Context mContext){
        List<SerialNumber> serialNumberList = null;
        QueryBuilder<SerialNumber> queryBuilder = DBManager.getInstance(mContext).getDaoSession().getSerialNumberDao().queryBuilder();
        // Every row flagged as default is returned, so the list may hold several entries or be
        // empty.
        queryBuilder.where(SerialNumberDao.Properties.IsDefault.eq(true));
        serialNumberList =  queryBuilder.list();
        return serialNumberList;
    }

    /**
     * Returns the new row id. Inserting an entity whose key already exists fails with a constraint
     * error rather than overwriting.
     */
    public long insertSerialNumberEntity(Context mContext, SerialNumber entity) {
        return DBManager.getInstance(mContext).getDaoSession().getSerialNumberDao().insert(entity);

    }

    public void insertSerialNumberEntityList(Context mContext, List<SerialNumber> ListEntity) {
        DBManager.getInstance(mContext).getDaoSession().getSerialNumberDao() .insertInTx(ListEntity);
    }

    /**
     * Each prefixSN element gets a leading '%' and no trailing one, so it matches serial numbers
     * that end with that text. For example, isMine=true with ("123","456") runs IsMine = 1 AND
     * (SerialNo LIKE '%123' OR SerialNo LIKE '%456'). A null or empty array returns every row with
     * the given flag.
     */
    public  List<SerialNumber>  getMineSerialNumberList(Context mContext,boolean isMine,String... prefixSN){
        List<SerialNumber> serialNumberList = null;
        SerialNumberDao serialNumberDao = DBManager.getInstance(mContext).getDaoSession().getSerialNumberDao();
        WhereCondition whereCondition = SerialNumberDao.Properties.IsMine.eq(isMine);
        QueryBuilder<SerialNumber> builder = serialNumberDao.queryBuilder().where(whereCondition);
        if (prefixSN != null) {
            int length = prefixSN.length;
            if (length != 0) {
                if (length != 1) {
                    String prefixPreBuffer = "%" + prefixSN[0];
                    String prefixSufBuffer = "%" + prefixSN[1];
                    WhereCondition firstCondition = SerialNumberDao.Properties.SerialNo.like(prefixPreBuffer);
                    WhereCondition secondCondition = SerialNumberDao.Properties.SerialNo.like(prefixSufBuffer);
                    if (length == 2) {
                        serialNumberList = builder.whereOr(firstCondition, secondCondition).list();
                    } else {
                        // whereOr takes the first two conditions as separate arguments, so only
                        // elements from the third onward go into the varargs array. For five
                        // suffixes, this array holds three.
                        WhereCondition[] whereConditions = new WhereCondition[length - 2];
                        for (int i = 2; i < length; i++) {
                            String tempPrefix = "%" + prefixSN[i];
                            whereConditions[i - 2] = SerialNumberDao.Properties.SerialNo.like(tempPrefix);
                        }
                        serialNumberList = builder.whereOr(firstCondition, secondCondition, whereConditions).list();
                    }
                } else {
                    String prefixBuffer = "%" + prefixSN[0];
                    WhereCondition whereCondition1 = SerialNumberDao.Properties.SerialNo.like(prefixBuffer);
                    serialNumberList = builder.where(whereCondition1).list();
                }
            } else{
                serialNumberList = builder.list();
            }
        } else{
            serialNumberList = builder.list();
        }
        return serialNumberList;
    }
}
