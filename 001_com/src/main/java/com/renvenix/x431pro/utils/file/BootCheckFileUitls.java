/*
 * Walks the vehicle software folders recorded for a device serial number and either reads or
 * deletes the LAUNCH_CONFIG file inside each version folder. The public entry points build a
 * DateAndSoftCodeAction set to type 1 (sum) or type 2 (delete) and pass it to vehiclePathScan.
 * vehiclePathScan fetches the CarIcon entries, optionally narrows them to one package id, and
 * calls scanDiagCarPath for each entry. scanDiagCarPath dispatches every folder whose name looks
 * like "V12.34" according to the action type. Sum results accumulate in one shared
 * DateAndSoftCode, and any exception during the scan is swallowed.
 */
package com.renvenix.x431pro.utils.file;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.physics.utils.ByteHexHelper;
import com.renvenix.physics.utils.MLog;
import com.renvenix.x431pro.activity.diagnose.BootCheck;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.icon.CarIconUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class BootCheckFileUitls {
    private static final String TAG;

    static {
        TAG = BootCheckFileUitls.class.getSimpleName();
    }

    /**
     * The default action type is 0, which scanDiagCarPath ignores. The sum path needs
     * setActionTypeDateAndSoftCodeSum first, because that call is what sets dateAndSoftCode, which
     * is otherwise null.
     */
    public static class DateAndSoftCodeAction implements VehiclePathScanAction {
        private int ationType;
        private BootCheck.DateAndSoftCode dateAndSoftCode;

        @Override
        public void setActionType(int ationType) {
            this.ationType = ationType;
        }

        @Override
        public void setActionTypeDateAndSoftCodeSum(BootCheck.DateAndSoftCode dateAndSoftCode) {
            // 1 equals ACTION_TYPE_DATE_AND_SOFT_CODE_SUM, so setting the target object also
            // switches the mode.
            this.ationType = 1;
            this.dateAndSoftCode = dateAndSoftCode;
        }

        @Override
        public int getActionType() {
            return this.ationType;
        }

        @Override
        public void sumDateAndSoftCode(File file) {
            // Yields the hex text of the folder's LAUNCH_CONFIG file, or null when the folder has
            // none.
            String launchConfigFile = BootCheckFileUitls.getLaunchConfigFile(file);
            if (launchConfigFile != null) {
                // Each version folder that contains such a file adds one to datNum. datDate is
                // overwritten each time, so after the scan it holds the value from the last folder
                // found.
                this.dateAndSoftCode.setDatNum(this.dateAndSoftCode.getDatNum() + 1);
                if (MLog.isDebug) {
                    String str = BootCheckFileUitls.TAG;
                    StringBuilder sb = new StringBuilder();
                    sb.append("datDate=");
                    sb.append(launchConfigFile);
                    sb.append(" vehiclePath = ");
                    sb.append(file);
                    MLog.d(str, sb.toString());
                }
                this.dateAndSoftCode.setDatDate(launchConfigFile);
            }
        }

        @Override
        public void deleteDateAndSoftCodeFile(File file) {
            BootCheckFileUitls.deleteLaunchConfigFile(file);
        }
    }

    interface VehiclePathScanAction {
        public static final int ACTION_TYPE_DATE_AND_SOFT_CODE_DELETE = 2;
        public static final int ACTION_TYPE_DATE_AND_SOFT_CODE_SUM = 1;

        void deleteDateAndSoftCodeFile(File file);

        int getActionType();

        void setActionType(int actionType);

        void setActionTypeDateAndSoftCodeSum(BootCheck.DateAndSoftCode dateAndSoftCode);

        void sumDateAndSoftCode(File file);
    }

    /**
     * An empty package id disables filtering, so every recorded vehicle path is processed.
     */
    public static BootCheck.DateAndSoftCode sumDateAndSoftCode(Context context, String serialNo) {
        BootCheck.DateAndSoftCode sumDateAndSoftCode = sumDateAndSoftCode(context, serialNo, "");
        return sumDateAndSoftCode;
    }

    public static BootCheck.DateAndSoftCode sumDateAndSoftCode(Context context, String serialNo, String softPackageId) {
        BootCheck.DateAndSoftCode dateAndSoftCode = new BootCheck.DateAndSoftCode();
        DateAndSoftCodeAction dateAndSoftCodeAction = new DateAndSoftCodeAction();
        dateAndSoftCodeAction.setActionTypeDateAndSoftCodeSum(dateAndSoftCode);
        vehiclePathScan(context, serialNo, softPackageId, dateAndSoftCodeAction);
        // The returned object starts empty and is filled in place by the scan; if nothing matches,
        // it comes back unchanged.
        return dateAndSoftCode;
    }

    public static void deleteDateAndSoftCodeFile(Context context, String serialNo) {
        deleteDateAndSoftCodeFile(context, serialNo, "");
    }

    public static void deleteDateAndSoftCodeFile(Context context, String serialNo, String softPackageId) {
        DateAndSoftCodeAction dateAndSoftCodeAction = new DateAndSoftCodeAction();
        // 2 equals ACTION_TYPE_DATE_AND_SOFT_CODE_DELETE.
        dateAndSoftCodeAction.setActionType(2);
        vehiclePathScan(context, serialNo, softPackageId, dateAndSoftCodeAction);
    }

    /**
     * Any exception aborts the remaining entries silently, which can leave counts or deletions
     * partly done.
     */
    private static void vehiclePathScan(Context context, String serialNo, String softPackageId, VehiclePathScanAction vehiclePathScanAction) {
        try {
            List<CarIcon> carVehiclePaths = CarIconUtils.getInstance(context).getCarVehiclePaths(serialNo);
            if (carVehiclePaths != null) {
                for (CarIcon carIcon : carVehiclePaths) {
                    if (carIcon == null) {
                        continue;
                    }
                    if (MLog.isDebug) {
                        String str = TAG;
                        StringBuilder sb = new StringBuilder();
                        sb.append("softPackageId=");
                        sb.append(carIcon.getSoftPackageId());
                        sb.append(" vehiclePath = ");
                        sb.append(carIcon.getVehiclePath());
                        MLog.d(str, sb.toString());
                    }
                    // The id comparison ignores case, so "ABC" matches a stored "abc". Entries
                    // whose package id is null are skipped while a filter is set.
                    if (!TextUtils.isEmpty(softPackageId)) {
                        // only the matching package is scanned, then the scan stops
                        if (carIcon.getSoftPackageId() != null && softPackageId.equalsIgnoreCase(carIcon.getSoftPackageId())) {
                            scanDiagCarPath(carIcon, vehiclePathScanAction);
                            if (MLog.isDebug) {
                                MLog.d(TAG, "softPackageId is match vehiclePathScan exit");
                            }
                            break;
                        }
                    } else {
                        // With no filter, every non-null entry is scanned and sum results add up
                        // across all of them.
                        scanDiagCarPath(carIcon, vehiclePathScanAction);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void scanDiagCarPath(CarIcon carIcon, VehiclePathScanAction vehiclePathScanAction) {
        String vehiclePath = carIcon.getVehiclePath();
        if (vehiclePath != null) {
            File file = new File(vehiclePath);
            if (file.exists()) {
                File[] listFiles = file.listFiles();
                // java.io.File gives no ordering guarantee for listFiles, so which folder ends up
                // as the "last" datDate depends on the file system.
                if (listFiles.length > 0) {
                    for (File file2 : listFiles) {
                        if (file2.isDirectory()) {
                            // The pattern means one V or v, two digits, any single character (the
                            // dot is unescaped), then two digits. So "V10.25" and "v01_03" match,
                            // while "V1.25" and "V10.255" do not.
                            if (file2.getName().matches("[Vv]{1}[0-9]{2}.[0-9]{2}")) {
                                if (MLog.isDebug) {
                                    String str = TAG;
                                    StringBuilder sb = new StringBuilder();
                                    sb.append("softPackageId=");
                                    sb.append(carIcon.getSoftPackageId());
                                    sb.append(" softVersionPath = ");
                                    sb.append(file2.getAbsolutePath());
                                    MLog.d(str, sb.toString());
                                }
                                // Any other action type leaves the folder untouched.
                                if (vehiclePathScanAction.getActionType() == 2) {
                                    vehiclePathScanAction.deleteDateAndSoftCodeFile(file2);
                                } else if (vehiclePathScanAction.getActionType() == 1) {
                                    vehiclePathScanAction.sumDateAndSoftCode(file2);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the first regular file in listing order whose name contains "LAUNCH_CONFIG", such as
     * "X_LAUNCH_CONFIG.bin", is read. The method returns null for an empty folder or when no file
     * matches.
     */
    private static String getLaunchConfigFile(File file) {
        File[] listFiles = file.listFiles();
        String str = null;
        if (listFiles.length <= 0) {
            return null;
        }
        int length = listFiles.length;
        int i = 0;
        while (i < length) {
            File file2 = listFiles[i];
            if (!file2.isFile() || !file2.getName().contains("LAUNCH_CONFIG")) {
                i++;
                continue;
            }
            if (MLog.isDebug) {
                String str2 = TAG;
                StringBuilder sb = new StringBuilder();
                sb.append(" find LAUNCH_CONFIG Path = ");
                sb.append(file2.getAbsolutePath());
                MLog.d(str2, sb.toString());
            }
            // The file's raw bytes are turned into a hex string, which becomes the datDate value.
            str = ByteHexHelper.bytesToHexString(readBinaryFileToBytes(file2));
            break;
        }
        return str;
    }

    /**
     * Deletes at most one matching file per folder, the first in listing order. Whether the delete
     * succeeded is only logged, not returned.
     */
    private static void deleteLaunchConfigFile(File file) {
        File[] listFiles = file.listFiles();
        if (listFiles.length <= 0) {
            return;
        }
        int length = listFiles.length;
        int i = 0;
        while (i < length) {
            File file2 = listFiles[i];
            if (!file2.isFile() || !file2.getName().contains("LAUNCH_CONFIG")) {
                i++;
                continue;
            }
            if (MLog.isDebug) {
                String str = TAG;
                StringBuilder sb = new StringBuilder();
                sb.append(" delete LAUNCH_CONFIG Path = ");
                sb.append(file2.getAbsolutePath());
                MLog.d(str, sb.toString());
            }
            boolean delete = file2.delete();
            if (MLog.isDebug) {
                String str2 = TAG;
                StringBuilder sb2 = new StringBuilder();
                sb2.append(" delete LAUNCH_CONFIG Path = ");
                sb2.append(file2.getAbsolutePath());
                sb2.append(" state=");
                sb2.append(delete);
                MLog.d(str2, sb2.toString());
            }
            break;
        }
    }

    /**
     * Reads the whole file in 1000-byte chunks into a growing buffer. It returns null if the file
     * cannot be opened or read.
     */
    private static byte[] readBinaryFileToBytes(File file) {
        // try-with-resources also closes the stream when read throws, which the explicit close
        // below cannot do.
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(1000);
            byte[] buffer = new byte[1000];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            fileInputStream.close();
            byteArrayOutputStream.close();
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            return byteArray;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e2) {
            e2.printStackTrace();
            return null;
        }
    }
}
