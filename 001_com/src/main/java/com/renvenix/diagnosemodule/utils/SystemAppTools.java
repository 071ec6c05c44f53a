package com.renvenix.diagnosemodule.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** Checks for companion apps on the tablet. */
public class SystemAppTools {

    /** Whether the app with this package name is installed. */
    public static boolean getAppsIsExist(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
