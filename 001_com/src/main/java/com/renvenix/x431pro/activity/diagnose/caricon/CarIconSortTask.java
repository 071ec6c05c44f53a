/*
 * Decrements the ordering value of every car icon that shares the given icon's package ID and
 * serial number, then writes the whole list back in one database transaction. The order number is
 * kept as a string in the Chinese short-name field.
 */
package com.renvenix.x431pro.activity.diagnose.caricon;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.db.base.DBManager;
import com.renvenix.x431pro.utils.icon.CarIconUtils;

import java.util.List;

/**
 * 车系图标排序任务
 */
public class CarIconSortTask implements Runnable {
    private Context mContext;
    private CarIcon carIcon;
    public CarIconSortTask(Context context, CarIcon carIcon) {
        this.mContext = context;
        this.carIcon = carIcon;
    }

    @Override
    public void run() {
        //按软件包ID和序列号获取车系图标列表
        List<CarIcon> orderdSoft = CarIconUtils.getInstance(mContext).getCarIconListBySoftId(carIcon.getSoftPackageId(), carIcon.getSerialNo());
        // A null or empty lookup writes nothing.
        if (orderdSoft != null && !orderdSoft.isEmpty()){
            for (CarIcon carIcon:orderdSoft){
                carIcon.setSname_zh(updateOrder(carIcon.getSname_zh()));
            }
            //保存有排序的软件列表
            DBManager.getInstance(mContext).getDaoSession().getCarIconDao().updateInTx(orderdSoft);
        }
    }

    private String updateOrder(String oldOrder){
        // An empty or non-numeric value becomes "9999"; "12" becomes "11", and "0" becomes "-1".
        String newOrder = "9999";
        if (!TextUtils.isEmpty(oldOrder)){
            try {
                int temp = Integer.valueOf(oldOrder);
                newOrder = String.valueOf(temp - 1);
            }catch (NumberFormatException e) {

            }
        }
        return newOrder;
    }
}
