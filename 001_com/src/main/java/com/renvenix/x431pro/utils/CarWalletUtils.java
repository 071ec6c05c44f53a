package com.renvenix.x431pro.utils;

import android.content.Context;

/** Whether the car wallet (coupons) and the points reward are offered: the build's settings of those names. */
public class CarWalletUtils {

    public static boolean isCarWalletEnable(Context context) {
        return Boolean.parseBoolean(String.valueOf(CommonUtils.getProperty(context, "isCarWalletEnable")));
    }

    public static boolean isOpenIntegral(Context context) {
        return Boolean.parseBoolean(String.valueOf(CommonUtils.getProperty(context, "isOpenIntegral")));
    }
}
