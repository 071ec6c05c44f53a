package com.renvenix.x431pro.utils.diagnose;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.activity.setting.SendDiagnosticLogActivity1;
import com.renvenix.x431pro.utils.PathUtils;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

/**
 * Finds the engine's diagnosis logs. A log file is named
 * "&lt;device SN&gt;_&lt;vehicle soft name&gt;_&lt;yyyyMMddHHmmss&gt;.dat"; its first line may be a JSON
 * header with the vehicle ("make", "model", "year", "vin").
 */
public class DiagnoseLogInfoSearchUtil {

    /** Folders of the log kinds: 0 diagnosis logs, 1 specific logs, 2 collected data. */
    private static String logDir(int type) {
        return type == 1 ? PathUtils.getSpecificLogsPath() : type == 2 ? PathUtils.getDevLogPath() : PathUtils.getLogsPath();
    }

    /** The logs of one kind, newest first. */
    public static Vector<DiagnoseLogFileInfo> getDiagnoseLogFileList(int type) {
        return getDiagnoseLogFile(logDir(type), type);
    }

    /** One log file by its path, or null when its name is not a log's. */
    public static DiagnoseLogFileInfo getDiagnoseLogFileList(String path) {
        return path == null ? null : analysisFile(new File(path));
    }

    /** The logs in a folder (or the one log file) the engine names. */
    public static Vector<DiagnoseLogFileInfo> getDiagnoseLogFile(String path, int type) {
        Vector<DiagnoseLogFileInfo> result = new Vector<>();
        File dir = new File(path == null ? logDir(type) : path);
        File[] files = dir.isDirectory() ? dir.listFiles() : new File[]{dir};
        if (files != null) {
            for (File file : files) {
                DiagnoseLogFileInfo info = file.isFile() ? analysisFile(file) : null;
                if (info != null) {
                    result.add(info);
                }
            }
        }
        result.sort((a, b) -> Long.compare(b.getCreateDate(), a.getCreateDate()));
        return result;
    }

    /** Reads SN, soft name and time from the file name and the vehicle from the header line. */
    public static DiagnoseLogFileInfo analysisFile(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String[] parts = (dot > 0 ? name.substring(0, dot) : name).split("_");
        if (parts.length < 3) {
            return null;
        }
        DiagnoseLogFileInfo info = new DiagnoseLogFileInfo();
        info.setFullFilePath(file.getAbsolutePath());
        info.setFilename(name);
        info.setDeviceSN(parts[0]);
        info.setVehicleSoftname(parts[1]);
        try {
            info.setCreateDate(new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).parse(parts[parts.length - 1]).getTime());
        } catch (ParseException e) {
            info.setCreateDate(file.lastModified());
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String header = reader.readLine();
            if (header != null && header.startsWith("{")) {
                JSONObject vehicle = new JSONObject(header);
                info.setMake(vehicle.optString("make"));
                info.setModel(vehicle.optString("model"));
                info.setYear(vehicle.optString("year"));
                info.setVIN(vehicle.optString("vin"));
            }
        } catch (Exception e) {
            // a log without a readable header keeps the name's fields only
        }
        return info;
    }

    /** Opens the screen that sends the chosen logs as feedback. */
    public static void toSendDiagnosticLog(Context context, Vector<DiagnoseLogFileInfo> files, boolean isDiagnosing, String serialNo, String softPackageId, String name) {
        Intent intent = new Intent(context, SendDiagnosticLogActivity1.class);
        intent.putExtra("ListFile", new ArrayList<>(files));
        intent.putExtra("isDiagnosing", isDiagnosing);
        intent.putExtra("serialNo", serialNo);
        intent.putExtra("softPackageId", softPackageId);
        intent.putExtra("name", name);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static class DiagnoseLogFileInfo implements java.io.Serializable {

        private String fullFilePath;

        public String getFullFilePath() {
            return fullFilePath;
        }

        public void setFullFilePath(String fullFilePath) {
            this.fullFilePath = fullFilePath;
        }

        private String filename;

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        private String deviceSN;

        public String getDeviceSN() {
            return deviceSN;
        }

        public void setDeviceSN(String deviceSN) {
            this.deviceSN = deviceSN;
        }

        private String vehicleSoftname;

        public String getVehicleSoftname() {
            return vehicleSoftname;
        }

        public void setVehicleSoftname(String vehicleSoftname) {
            this.vehicleSoftname = vehicleSoftname;
        }

        private String make;

        public String getMake() {
            return make;
        }

        public void setMake(String make) {
            this.make = make;
        }

        private String model;

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        private String year;

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        private String vIN;

        public String getVIN() {
            return vIN;
        }

        public void setVIN(String vIN) {
            this.vIN = vIN;
        }

        private long createDate;

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        private String zipFilePath;

        public String getZipFilePath() {
            return zipFilePath;
        }

        public void setZipFilePath(String zipFilePath) {
            this.zipFilePath = zipFilePath;
        }

        private int file_type;

        public int getFile_type() {
            return file_type;
        }

        public void setFile_type(int file_type) {
            this.file_type = file_type;
        }

        private boolean checked;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getVehicleMake() {
            return make;
        }

        public String getVehicleModel() {
            return model;
        }

        public String getVehicleYear() {
            return year;
        }

        public String getVehicleVin() {
            return vIN;
        }
    }
}
