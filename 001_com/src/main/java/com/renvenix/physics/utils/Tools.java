package com.renvenix.physics.utils;

import android.content.Context;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.evtavo.thinkbase.utils.AppUtils;
import com.renvenix.physics.downloadbin.DownloadBinUpdate;
import com.renvenix.physics.downloadbin.util.OrderMontageForCar;
import com.renvenix.physics.impl.IPhysics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Connector helpers: serial number prefix rules (a rule is a comma separated list of prefixes, e.g.
 * "98927,96064") and class checks of the pre-start chain.
 */
public class Tools {

    /** Serial prefixes of EasyDiag 3.0 connectors and of master-encrypted ones. */
    private static final String EASYDIAG30_AND_MASTER_ENCRYPT_PREFIX = "98927,96064,98856";

    /** Whether the serial number (or a name that starts with it) starts with one of the prefixes. */
    public static boolean isMatchCommonPrefixRule(String serialNo, String prefixes) {
        if (serialNo == null || prefixes == null) {
            return false;
        }
        for (String prefix : prefixes.split(",")) {
            if (!prefix.trim().isEmpty() && serialNo.startsWith(prefix.trim())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMatchPrefixRule(String serialNo, String prefixes) {
        return isMatchCommonPrefixRule(serialNo, prefixes);
    }

    /** A rule kept in the settings under the key, or the given one when the settings have none. */
    private static boolean isMatchSettingPrefix(Context context, String key, String defaultPrefixes, String serialNo) {
        return isMatchCommonPrefixRule(serialNo, PreferencesManager.getInstance(context).get(key, defaultPrefixes));
    }

    public static boolean isMatchEasyDiag30AndMasterEncryptPrefix(Context context, String serialNo) {
        return isMatchSettingPrefix(context, "easydiag30_and_master_encrypt_prefix", EASYDIAG30_AND_MASTER_ENCRYPT_PREFIX, serialNo);
    }

    /** Connectors whose system (SmartBox 3.0) can update itself; the online configuration sets the rule. */
    public static boolean isMatchSmartbox30SupportSerialnoPrefix(Context context, String serialNo) {
        return isMatchSettingPrefix(context, "smartbox30_support_serialno_prefix", "", serialNo);
    }

    /** A heavy-duty (truck) TPMS gun, by the serial in its Bluetooth name. */
    public static boolean isTruck(Context context, String bluetoothName) {
        return isMatchSettingPrefix(context, "heavyduty_serialno_prefix", "", bluetoothName);
    }

    /** A gun for both cars and heavy-duty vehicles. */
    public static boolean isCarAndHeavyduty(Context context, String bluetoothName) {
        return isMatchSettingPrefix(context, "car_and_heavyduty_serialno_prefix", "", bluetoothName);
    }

    private static String currentSerialNo() {
        return PreferencesManager.getInstance(AppUtils.getApp()).get("serialNo", "");
    }

    /** Whether the connector in use is a heavy-duty (truck) one. */
    public static boolean isTruck() {
        return isTruck(AppUtils.getApp(), currentSerialNo());
    }

    public static boolean isCarAndHeavyduty() {
        return isCarAndHeavyduty(AppUtils.getApp(), currentSerialNo());
    }

    /** Whether a class named in the pre-start chain configuration exists in the app. */
    public static boolean checkClassExists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    /** 2114: the connector switches to its boot mode; true when it accepted. */
    public static boolean saftSwitchToBootMode(IPhysics physics) {
        byte[] answer = DownloadBinUpdate.request(physics,
                OrderMontageForCar.getInstance().montage(OrderMontageForCar.CMD_BOOT_MODE_2114, ""), 5000);
        return answer != null && answer.length > 0 && answer[0] == 0;
    }

    /** 2505: the connector restarts; true when it accepted. */
    public static boolean resetDPUDevice2505(IPhysics physics) {
        byte[] answer = DownloadBinUpdate.request(physics, OrderMontageForCar.getInstance().resetConnector2505(), 5000);
        return answer != null && answer.length > 0 && answer[0] == 0;
    }

    /**
     * The firmware of an EasyDiag 3.0 connector from its downloaded package: the package's files go
     * to versionsPath/versionNo, its .bin file as DOWNLOAD.bin.
     */
    public static boolean easyDiag30DownloadbinGenerate(String versionNo, String zipPath, String versionsPath) {
        File folder = new File(versionsPath, versionNo);
        boolean hasBin = false;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                String name = new File(entry.getName()).getName();
                if (name.toLowerCase(Locale.US).endsWith(".bin")) {
                    name = "DOWNLOAD.bin";
                    hasBin = true;
                }
                folder.mkdirs();
                try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return hasBin;
    }

    /** Connectors with Wi-Fi, by serial prefix; the online configuration sets the rule. */
    public static boolean isWiFiSupportDPU(Context context, String serialNo) {
        return isMatchSettingPrefix(context, "wifi_support_serialno_prefix", "", serialNo);
    }

    /** Whether this tablet has a second Wi-Fi for the connector beside its own network (a product setting). */
    public static boolean isSupportDualWiFi(Context context) {
        return PreferencesManager.getInstance(context).get("is_support_dual_wifi", false);
    }

    /** Whether this tablet powers its built-in diagnosis module (TPMSModuleControl) itself (a product setting). */
    public static boolean isNeedControlDiagnosePower(Context context) {
        return PreferencesManager.getInstance(context).get("is_need_control_diagnose_power", false);
    }

    /** Copies the asset to the file; false when the asset is missing or the file can't be written. */
    public static boolean copyResourceFromAssert(Context context, File file, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** 2118 01: the connector's ECU data for a licence; null without answer. */
    public static byte[] readECU211801(IPhysics physics) {
        return DownloadBinUpdate.request(physics,
                OrderMontageForCar.getInstance().montage(OrderMontageForCar.CMD_SE_INFORMATION_2118, "01"), 5000);
    }

    /** 2118 02 with the licence (hex): the connector's answer (00 01 00 when it took it); null without answer. */
    public static byte[] sendEncResult211802(IPhysics physics, String licenseCode) {
        return DownloadBinUpdate.request(physics,
                OrderMontageForCar.getInstance().montage(OrderMontageForCar.CMD_SE_INFORMATION_2118, "02" + licenseCode), 5000);
    }
}
