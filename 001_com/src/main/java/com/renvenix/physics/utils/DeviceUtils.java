package com.renvenix.physics.utils;

import android.text.TextUtils;

import com.renvenix.physics.DPUDownloadbinVersionManager;
import com.renvenix.physics.entity.DPUHardwareInfo;
import com.renvenix.physics.entity.DPUSoftInfo;
import com.renvenix.x431pro.utils.PathUtils;

/**
 * What was read from each connector, by serial number: its boot and firmware versions, its
 * hardware serial number and its activation time, kept by DPUDownloadbinVersionManager in the
 * package folder.
 */
public class DeviceUtils {

    private static DeviceUtils instance;

    public static synchronized DeviceUtils getInstance() {
        if (instance == null) {
            instance = new DeviceUtils();
        }
        return instance;
    }

    /** The versions read for the serial number, or null when none were read. */
    public DPUSoftInfo getDPUSoftInfo(String serialNo, String packagePath) {
        DPUDownloadbinVersionManager versions = DPUDownloadbinVersionManager.getInstance(packagePath);
        String boot = versions.getBootVersion(serialNo);
        String downloadbin = versions.getDownloadbinVersion(serialNo);
        if (TextUtils.isEmpty(boot) && TextUtils.isEmpty(downloadbin)) {
            return null;
        }
        return new DPUSoftInfo(boot, downloadbin);
    }

    public void saveDPUSoftInfo(String serialNo, DPUSoftInfo info) {
        DPUDownloadbinVersionManager versions = DPUDownloadbinVersionManager.getInstance(PathUtils.getPackagePath());
        versions.setBootVersion(serialNo, info.getBootVersion());
        versions.setDownloadbinVersion(serialNo, info.getDownloadSersion());
    }

    public DPUHardwareInfo getDPUHardwareInfo(String serialNo, String packagePath) {
        String hardwareSerialNo = DPUDownloadbinVersionManager.getInstance(packagePath).getHardwareSerialNo(serialNo);
        return TextUtils.isEmpty(hardwareSerialNo) ? null : new DPUHardwareInfo(hardwareSerialNo);
    }

    public void saveDPUHardwareInfo(String serialNo, DPUHardwareInfo info) {
        DPUDownloadbinVersionManager.getInstance(PathUtils.getPackagePath()).setHardwareSerialNo(serialNo, info.getSerialNo());
    }

    public String getDownloadVersion(String serialNo, String packagePath) {
        return DPUDownloadbinVersionManager.getInstance(packagePath).getDownloadbinVersion(serialNo);
    }

    public void saveActivateTime(String serialNo, String time) {
        DPUDownloadbinVersionManager.getInstance(PathUtils.getPackagePath()).setActivateTime(serialNo, time);
    }

    public String getActivateTime(String serialNo) {
        return DPUDownloadbinVersionManager.getInstance(PathUtils.getPackagePath()).getActivateTime(serialNo);
    }

    /** Compares versions such as "V1.22.006" number by number; a missing version is the lowest. */
    public static int compareVersion(String first, String second) {
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) {
            return TextUtils.isEmpty(first) ? (TextUtils.isEmpty(second) ? 0 : -1) : 1;
        }
        String[] a = first.replaceAll("[^0-9.]", "").split("\\.");
        String[] b = second.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length && !a[i].isEmpty() ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && !b[i].isEmpty() ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }
}
