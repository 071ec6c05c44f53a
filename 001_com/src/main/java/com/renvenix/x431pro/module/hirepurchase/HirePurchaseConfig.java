/*
 * Constants for the installment check: the serial-number prefix that marks an installment device,
 * the activities kept usable while the app is blocked, and a product type string.
 */
package com.renvenix.x431pro.module.hirepurchase;

import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;

public class HirePurchaseConfig {
    /**
     * VCI序列号前缀
     */
    public static final String HP_SN_PRE = "98829";
    /**
     * 不被禁用的界面
     */
    public static final Class[] LIST_OF_NOT_BAN_ACTIVITYS = new Class[]{HomePageActivityNew.class, MineActivity.class
            , SettingActivity.class};
    public static final String HP_PRODUCT_TYPE = "PROInstallment";

}
