package com.renvenix.x431pro.activity.upgrade.adapter;

import java.io.File;

/** The download list's helper that decides whether an app can be installed silently. */
public class DownloadAdapter {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"};

    /** true when the tablet is rooted (an su binary is present). */
    public static boolean isRoot() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
