package com.renvenix.diagnosemodule.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemAppTools {

    /** True when the package is installed on the device. */
    public static boolean getAppsIsExist(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
