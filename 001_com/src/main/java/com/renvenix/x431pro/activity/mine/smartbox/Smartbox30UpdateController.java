package com.renvenix.x431pro.activity.mine.smartbox;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.physics.Smartbox30Update;
import com.renvenix.physics.impl.IPhysics;
import com.renvenix.x431pro.utils.Tools;

/**
 * The Smartbox 3.0 update: the versions of the downloaded system and application update files
 * (soft ids as in SoftUtils), the versions the box reports, and whether the box needs an update.
 */
public class Smartbox30UpdateController {
    public static final String SYSTEM_UPDATE_FILE = "Smartbox3_System_Update_File";
    public static final String APPLICATION_UPDATE_FILE = "Smartbox3_Software_Update_File";

    /** The version without a leading "V" and blanks: "V1.02.003 " gives "1.02.003"; null gives "". */
    public static String unifyVersionFormat(String version) {
        if (version == null) {
            return "";
        }
        String v = version.trim();
        return v.startsWith("V") || v.startsWith("v") ? v.substring(1).trim() : v;
    }

    public static String getSmartbox30SystemVersion(Context context, String serialNo) {
        return unifyVersionFormat(Tools.getSystemFileVersion(context, serialNo, SYSTEM_UPDATE_FILE));
    }

    public static String getSmartbox30ApplicationVersion(Context context, String serialNo) {
        return unifyVersionFormat(Tools.getSystemFileVersion(context, serialNo, APPLICATION_UPDATE_FILE));
    }

    public static boolean isNeedUpgradeSystem(String downloadVersion, String deviceVersion) {
        return isNewer(downloadVersion, deviceVersion);
    }

    public static boolean isNeedUpgradeApplication(String downloadVersion, String deviceVersion) {
        return isNewer(downloadVersion, deviceVersion);
    }

    /** Asks the connected box for its versions off the main thread; the callback gets null when it does not answer. */
    public static void queryVersion(final ISmartbox30QueryVersionCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                IPhysics physics = DeviceFactoryManager.getInstance().getCurrentDevice();
                callback.queryVersionFinished(physics == null ? null : new Smartbox30Update(physics).queryVersion());
            }
        }, "Smartbox30QueryVersion").start();
    }

    /** Whether the downloaded version is higher, part by part as numbers ("1.10" is above "1.9"); false when one is missing. */
    static boolean isNewer(String downloadVersion, String deviceVersion) {
        String[] d = unifyVersionFormat(downloadVersion).split("\\.");
        String[] c = unifyVersionFormat(deviceVersion).split("\\.");
        if (TextUtils.isEmpty(d[0]) || TextUtils.isEmpty(c[0])) {
            return false;
        }
        for (int i = 0; i < Math.max(d.length, c.length); i++) {
            long a = i < d.length ? parse(d[i]) : 0;
            long b = i < c.length ? parse(c[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    private static long parse(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
