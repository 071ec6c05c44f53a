package com.renvenix.x431pro.utils;

import android.content.Context;

import com.evtavo.thinkbase.common.PreferencesManager;

/**
 * Whether the home page is in the foreground, and whether going home is allowed now (a remote diagnosis turns it
 * off while it runs); kept in the preferences so the launcher side (MasterAppHomeReceiver) can read them.
 */
public class AppHomeUtils {
    private static final String KEY_FOREGROUND = "home_page_activity_foreground";
    private static final String KEY_HOME_ENABLE = "app_home_enable";

    public static void setHomePageActivityForeground(Context context, boolean foreground) {
        PreferencesManager.getInstance(context).put(KEY_FOREGROUND, foreground);
    }

    public static boolean isHomePageActivityForeground(Context context) {
        return PreferencesManager.getInstance(context).get(KEY_FOREGROUND, false);
    }

    public static void setAppHomeEnable(Context context, boolean enable) {
        PreferencesManager.getInstance(context).put(KEY_HOME_ENABLE, enable);
    }

    public static boolean getAppHomeEnable(Context context) {
        return PreferencesManager.getInstance(context).get(KEY_HOME_ENABLE, true);
    }
}
