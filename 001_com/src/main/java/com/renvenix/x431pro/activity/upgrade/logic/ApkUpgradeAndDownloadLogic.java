package com.renvenix.x431pro.activity.upgrade.logic;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/** Tracks the app's own update downloads by version detail id. */
public class ApkUpgradeAndDownloadLogic {
    private static ApkUpgradeAndDownloadLogic instance;
    private final Set<String> downloading = new HashSet<>();

    private ApkUpgradeAndDownloadLogic(Context context) {
    }

    public static synchronized ApkUpgradeAndDownloadLogic getInstance(Context context) {
        if (instance == null) {
            instance = new ApkUpgradeAndDownloadLogic(context);
        }
        return instance;
    }

    public synchronized boolean isApkDownLoading(String versionDetailId) {
        return versionDetailId != null && downloading.contains(versionDetailId);
    }
}
