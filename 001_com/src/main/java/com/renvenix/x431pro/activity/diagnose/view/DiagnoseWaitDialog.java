package com.renvenix.x431pro.activity.diagnose.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.physics.DPUDownloadbinVersionManager;
import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.physics.downloadbin.DownloadBinUpdate;
import com.renvenix.physics.impl.IPhysics;
import com.renvenix.x431pro.activity.bluetooth.DownloadBinActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The "please wait" dialog of connecting the VCI. Once the connector is linked it also checks
 * the connector's firmware (downloadbin) against the firmware shipped with the vehicle software:
 * an older connector is sent to the firmware update, a current one starts the diagnosis.
 */
public class DiagnoseWaitDialog extends ProgressDialog {

    private final DiagnoseActivity activity;

    public DiagnoseWaitDialog(Context context, boolean indeterminate, String title, String message, DiagnoseActivity activity) {
        super(context);
        this.activity = activity;
        setIndeterminate(indeterminate);
        setTitle(title);
        setMessage(message);
    }

    public void updateMessage(String message) {
        setMessage(message);
    }

    /**
     * Reads the linked connector's firmware version (off the UI thread), stores it for the serial
     * number, then either opens the firmware update or launches the diagnosis.
     */
    public void getDownloadBinVersion() {
        final Context context = getContext();
        final String serialNo = PreferencesManager.getInstance(context).get("serialNo", "");
        new Thread() {
            @Override
            public void run() {
                IPhysics physics = DeviceFactoryManager.getInstance().getCurrentDevice();
                String version = physics == null ? null : DownloadBinUpdate.readDPUDownloadbinVersion(physics);
                if (!TextUtils.isEmpty(version)) {
                    DPUDownloadbinVersionManager.getInstance(PathUtils.getPackagePath()).setDownloadbinVersion(serialNo, version);
                }
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String deviceVersion = DPUDownloadbinVersionManager.getInstance(PathUtils.getPackagePath()).getDownloadbinVersion(serialNo);
                        String firmwareVersion = getFirmwareVersion(context, serialNo);
                        dismiss();
                        if (isNeedUpdateDownloadbin(context, serialNo, firmwareVersion, deviceVersion)) {
                            startDownloadBinActivity(context, firmwareVersion, deviceVersion, getDownloadBinPath(context, serialNo));
                        } else {
                            DiagnoseConstants.driviceConnStatus = true;
                            activity.launchDiagnose(DiagnoseConstants.DIAGNOSE_LIB_PATH, DiagnoseConstants.DIAGNOSE_LANGUAGE);
                        }
                    }
                });
            }
        }.start();
    }

    /** DOWNLOAD.ini of the connector's firmware shipped with the serial number's vehicle software. */
    public static String getDownloadBinPath(Context context, String serialNo) {
        return PathUtils.getVehiclesZipPath(context, serialNo) + "Diagnostic/Configure/Download/DOWNLOAD.ini";
    }

    public static String getFirmwareVersion(Context context, String serialNo) {
        return readVersion(getDownloadBinPath(context, serialNo));
    }

    /** The stand-alone TPMS module's firmware, shipped beside the connector firmware. */
    public static String getCompositeTPMSFirmwareVersion(Context context, String serialNo) {
        return readVersion(PathUtils.getVehiclesZipPath(context, serialNo) + "Diagnostic/Configure/Download/TPMS/DOWNLOAD.ini");
    }

    /** The "Version" of a DOWNLOAD.ini, with leading zeros dropped and a 'V' in front; null if absent. */
    private static String readVersion(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        Properties prop = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            prop.load(in);
        } catch (IOException e) {
            return null;
        }
        String version = prop.getProperty("Version");
        if (version == null) {
            return null;
        }
        version = version.trim().replaceFirst("^0*", "");
        if (version.length() > 0 && version.charAt(0) != 'V' && version.charAt(0) != 'v') {
            version = "V" + version;
        }
        return version;
    }

    /** An update is needed when both versions are known and the shipped one is newer. */
    public static boolean isNeedUpdateDownloadbin(Context context, String serialNo, String firmwareVersion, String deviceVersion) {
        if (TextUtils.isEmpty(firmwareVersion) || TextUtils.isEmpty(deviceVersion)) {
            return false;
        }
        try {
            return StringUtils.compareVersion2(firmwareVersion, deviceVersion);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static void startDownloadBinActivity(Context context, String firmwareVersion, String deviceVersion, String downloadBinPath) {
        Intent intent = new Intent(context, DownloadBinActivity.class);
        intent.putExtra("DownloadBin_Ver", firmwareVersion);
        intent.putExtra("DownloadBin_Dev_Ver", deviceVersion);
        intent.putExtra("DownloadBin_Path", downloadBinPath);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
