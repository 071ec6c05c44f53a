package com.renvenix.physics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Properties;

/**
 * The firmware versions last read from each connector, by serial number, kept in
 * "&lt;package path&gt;/dpu_version.properties" so that a connection need not read them again.
 */
public class DPUDownloadbinVersionManager {

    private static final HashMap<String, DPUDownloadbinVersionManager> instances = new HashMap<>();

    private final File file;
    private final Properties versions = new Properties();

    private DPUDownloadbinVersionManager(String packagePath) {
        file = new File(packagePath, "dpu_version.properties");
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                versions.load(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static synchronized DPUDownloadbinVersionManager getInstance(String packagePath) {
        DPUDownloadbinVersionManager manager = instances.get(packagePath);
        if (manager == null) {
            manager = new DPUDownloadbinVersionManager(packagePath);
            instances.put(packagePath, manager);
        }
        return manager;
    }

    private synchronized String get(String key, String serialNo) {
        return versions.getProperty(key + "." + serialNo, "");
    }

    private synchronized void set(String key, String serialNo, String value) {
        versions.setProperty(key + "." + serialNo, value == null ? "" : value);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            versions.store(out, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getDownloadbinVersion(String serialNo) {
        return get("downloadbin", serialNo);
    }

    public void setDownloadbinVersion(String serialNo, String version) {
        set("downloadbin", serialNo, version);
    }

    public String getBootVersion(String serialNo) {
        return get("boot", serialNo);
    }

    public void setBootVersion(String serialNo, String version) {
        set("boot", serialNo, version);
    }

    public String getHardwareSerialNo(String serialNo) {
        return get("hardware_serial", serialNo);
    }

    public void setHardwareSerialNo(String serialNo, String hardwareSerialNo) {
        set("hardware_serial", serialNo, hardwareSerialNo);
    }

    public String getActivateTime(String serialNo) {
        return get("activate_time", serialNo);
    }

    public void setActivateTime(String serialNo, String time) {
        set("activate_time", serialNo, time);
    }

    public void setCompositeTPMSBootVersion(String serialNo, String version) {
        set("tpms_boot", serialNo, version);
    }

    public void setCompositeTPMSDownloadbinVersion(String serialNo, String version) {
        set("tpms_downloadbin", serialNo, version);
    }

    public String getSmartbox30SystemVersion(String serialNo) {
        return get("smartbox30_system", serialNo);
    }

    public void setSmartbox30SystemVersion(String serialNo, String version) {
        set("smartbox30_system", serialNo, version);
    }

    public String getSmartbox30ApplicationVersion(String serialNo) {
        return get("smartbox30_application", serialNo);
    }

    public void setSmartbox30ApplicationVersion(String serialNo, String version) {
        set("smartbox30_application", serialNo, version);
    }

    /** 0 never asked, above 0 the connector can update itself, below 0 it cannot. */
    public int getSmartbox30SupportUpdateFlag(String serialNo) {
        try {
            return Integer.parseInt(get("smartbox30_update_flag", serialNo));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setSmartbox30SupportUpdateFlag(String serialNo, String flag) {
        set("smartbox30_update_flag", serialNo, flag);
    }
}
