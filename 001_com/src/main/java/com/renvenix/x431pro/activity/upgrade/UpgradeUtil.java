package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.framework.utils.NLog;

/** The debug log of the upgrade notices. */
public class UpgradeUtil {
    private static final String TAG = "UpgradeUtil";

    public static void log(String msg) {
        NLog.d(TAG, msg);
    }
}
