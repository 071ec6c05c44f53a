/*
 * Gives shared access to the printer records and shop-info records stored through two DAOs taken
 * from the app's database session. getInstance must be called before any query, because it is what
 * fills the static DAO fields, and each query returns null when its DAO is missing.
 */
package com.evnodex.TCPrinter;

import android.content.Context;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.db.base.DBManager;
import com.evnodex.TCPrinter.model.ShopInfoBean;
import com.evnodex.dao.PrinterBeanDao;
import com.evnodex.dao.ShopInfoBeanDao;
import com.evnodex.model.PrinterBean;

import java.util.List;

public class PrintDaoManager {

    private static Context mContext;
    private static PrinterBeanDao mPrinterBeanDao;
    private static ShopInfoBeanDao mShopInfoBeanDao;
    /**
     * volatile, together with the two null checks in getInstance, makes the first concurrent calls
     * create the single instance only once.
     */
    private static volatile PrintDaoManager instance;

    private PrintDaoManager(Context context) {
        mContext = context;
    }

    public static PrintDaoManager getInstance() {
        if (instance == null) {
            synchronized (PrintDaoManager.class) {
                if (instance == null) {
                    // The constructor stores the application context in mContext, which the next
                    // two lines need, so it has to run first.
                    PrintDaoManager manager = new PrintDaoManager(GDApplication.getContext());
                    mPrinterBeanDao = DBManager.getInstance(mContext).getDaoSession().getPrinterBeanDao();
                    mShopInfoBeanDao = DBManager.getInstance(mContext).getDaoSession().getShopInfoBeanDao();
                    // The instance is published last, after both DAOs are assigned, so a thread
                    // that reads a non-null instance also sees the DAOs.
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /**
     * 查询数据
     */
    public List<PrinterBean> queryAll(){
        if (null != mPrinterBeanDao){
            List<PrinterBean> list = mPrinterBeanDao.loadAll();
            return list;
        }
        return null;
    }

    /**
     * 根据reortID获取数据记录
     */
    public PrinterBean queryByReortID(String reportId){
        if (null != mPrinterBeanDao){
            // unique() yields null when no row has that report ID.
            PrinterBean printerBean = mPrinterBeanDao.queryBuilder().where(PrinterBeanDao.Properties.ReportID.eq(reportId)).build().unique();
            if (null != printerBean){
                return printerBean;
            }
            return null;
        }else {
            return null;
        }
    }

    /**
     * 根据id
     */
    public PrinterBean queryByID(Long id){
        if (null != mPrinterBeanDao){
            // Looks the record up by its primary key, returning null when no row matches.
            PrinterBean printerBean = mPrinterBeanDao.queryBuilder().where(PrinterBeanDao.Properties.Id.eq(id)).build().unique();
            if (null != printerBean){
                return printerBean;
            }
            return null;
        }else {
            return null;
        }
    }

    /**
     * 返回门店信息
     */
    public List<ShopInfoBean> queryAllShopInfoBean(){
        if (null != mShopInfoBeanDao){
            List<ShopInfoBean> mList = mShopInfoBeanDao.loadAll();
            return mList;
        }
        return null;
    }

    /**
     * 返回门店信息
     */
    public ShopInfoBean queryShopInfoByUserId(){
        // Returns the first stored shop row regardless of user, or null when the table is empty.
        if (null != mShopInfoBeanDao){
            List<ShopInfoBean> mList = mShopInfoBeanDao.loadAll();
            if (mList != null && mList.size() > 0) {
                return mList.get(0);
            }
        }
        return null;
    }

}
