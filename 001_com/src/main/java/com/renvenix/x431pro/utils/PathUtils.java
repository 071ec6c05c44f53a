package com.renvenix.x431pro.utils;

import android.content.Context;
import android.os.Environment;

import com.renvenix.x431pro.activity.GDApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * Where the app keeps its files. Everything lies under one root folder on the external storage
 * (getLaunchPath(), EvtaVo/ on the connector's storage volume, see ZenredorStorageVolume.nativeBase()); the
 * diagnosis files under its ElvatroDiagnose folder (getPackagePath()), with the shared assets (StdCfg.ini …) in
 * ElvatroDiagnose/assets; each connector serial number has its folder below the package folder, holding the
 * installed diagnosis software in DIAGNOSTIC/VEHICLES/&lt;package&gt;/&lt;version&gt;. Folder paths end with "/".
 * A software version tells what it supports through its function file (FunPara.so, one name per line).
 */
public class PathUtils {
    public static final String ROOT_NAME = "EvtaVo";
    public static final String PACKAGE_PATH = "/ElvatroDiagnose";
    /** The per-serial layout of the installed software (EvtaVo/ElvatroDiagnose/&lt;serial&gt;/DIAGNOSTIC/VEHICLES). */
    public static final String ROOT_PATH_NEW = "EvtaVo/ElvatroDiagnose/";
    public static final String LOGS_PATH = "/logs";
    public static final String LOGS_AUTO_UPLOAD_PATH = "/logs_auto_upload";
    public static final String FUNCTION_FILE = "FunPara.so";

    private static String rootPath;
    private final Context context;

    public PathUtils(Context context) {
        this.context = context;
    }

    private static String mk(String path) {
        File f = new File(path);
        if (!f.exists()) f.mkdirs();
        return path.endsWith("/") ? path : path + "/";
    }

    /** Joins a folder and a name, creating the folder; the result ends with "/". */
    public static String getPath(String dir, String name) {
        return mk((dir.endsWith("/") ? dir : dir + "/") + name);
    }

    public static String getPath(String dir) {
        return mk(dir);
    }

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    /** Drops the cached root, so the next call follows the storage volume of the connector now in use. */
    public static void resetRootPath() {
        rootPath = null;
    }

    public static String getLaunchPath() {
        if (rootPath == null) {
            File base;
            try {
                base = com.elvatro.connection.ZenredorStorageVolume.nativeBase();
            } catch (RuntimeException e) {
                base = Environment.getExternalStorageDirectory();
            }
            rootPath = new File(base, ROOT_NAME).getAbsolutePath();
        }
        return mk(rootPath);
    }

    public static String getPackagePath() { return mk(getLaunchPath() + PACKAGE_PATH.substring(1)); }
    public static String getPackagePath(Context context) { return getPackagePath(); }
    public static String getImagesPath() { return getPath(getLaunchPath(), "images"); }
    public static String getTempImagesPath() { return getPath(getLaunchPath(), "images_temp"); }
    public static String getImageCompressPath() { return getPath(getLaunchPath(), "images_compress"); }
    public static String getScreenShotPath() { return getPath(getLaunchPath(), "screenshot"); }
    public static String getExternalPicturesPath() {
        return mk(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath());
    }
    public static String getLogsPath() { return mk(getLaunchPath() + LOGS_PATH.substring(1)); }
    /** The diagnosis logs of a kind: 1 the data collection sessions (zipped to getDataCollectLogZipPath), else getLogsPath(). */
    public static String getLogsPath(int kind) { return kind == 1 ? getPath(getLaunchPath(), "data_collect_logs") : getLogsPath(); }
    public static String getSpecificLogsPath() { return getPath(getLaunchPath(), "specific_logs"); }
    public static String getDevLogPath() { return getPath(getLaunchPath(), "dev_logs"); }
    public static String getLogZipPath() { return getPath(getLaunchPath(), "log_zip"); }
    public static String getDataCollectLogZipPath() { return getPath(getLaunchPath(), "data_collect_log_zip"); }
    public static String getFileZipPath() { return getPath(getLaunchPath(), "file_zip"); }
    public static String getDownloadPath() { return getPath(getLaunchPath(), "download"); }
    public static String getDownloadZipPath() { return getPath(getLaunchPath(), "download_zip"); }
    public static String getApkDownloadPath() { return getPath(getLaunchPath(), "apk"); }
    public static String getDBPath() { return getPath(getLaunchPath(), "db"); }
    public static String getRepairInfoPath() { return getPath(getLaunchPath(), "repair_info"); }
    public static String getDfpvReportPath() { return getPath(getLaunchPath(), "dfpv_report"); }
    public static String getTBoxDataPath() { return getPath(getLaunchPath(), "tbox_data"); }
    public static String getAssetsPath() { return getPath(getPackagePath(), "assets"); }
    public static String getAssetsPath(Context context) { return getAssetsPath(); }
    /** The assets of one serial number's software (newer layout). */
    public static String getAssetsPathByNew(Context context, String serialNo) { return getPath(getSerialNoPath(context, serialNo), "assets"); }
    public static String getAssetsPathByOld(Context context) { return getAssetsPath(); }
    public static String getDownloadPath(Context context, String serialNo) { return getPath(getDownloadPath(), serialNo); }
    public static String getAdasFilePath(Context context) { return getPath(getLaunchPath(), "adas"); }
    /** The ADAS protection file of the connector in use: ADASLogicUtl saves it there and asks whether it exists. */
    public static String getCurrentOBD_ADASFilePath(Context context) {
        return getCurrentOBD_ADASFilePath(context, Tools.getCurrentSerialNo(context));
    }
    /** A connector's ADAS protection file, adas/obd/<serial>: its folder is made, the file is not. */
    public static String getCurrentOBD_ADASFilePath(Context context, String serialNo) {
        return getPath(getAdasFilePath(context), "obd") + serialNo;
    }

    /** The folder of one connector serial number. */
    public static String getSerialNoPath(Context context, String serialNo) {
        return getPath(getPackagePath(), serialNo);
    }

    /** The root of a serial number's installed files (holding Diagnostic/…). */
    public static String getVehiclesZipPath(Context context, String serialNo) {
        return getSerialNoPath(context, serialNo);
    }

    /** The folder of a serial number's vehicle software packages. */
    public static String getVehiclesPath(Context context, String serialNo) {
        return mk(getSerialNoPath(context, serialNo) + "DIAGNOSTIC/VEHICLES");
    }

    public static String getPackageDIAGNOSTICPath() {
        return mk(getPackagePath() + "DIAGNOSTIC");
    }

    /** The folder of one version of a software package. */
    public String getVersionPath(Context context, String serialNo, String softPackageId, String version) {
        return getVehiclesPath(context, serialNo) + softPackageId + "/" + version;
    }

    /** The folder of the newest installed version of a package, or "" when none is installed. */
    public String getSoftLibPath(Context context, String serialNo, String softPackageId, String ignored) {
        File dir = new File(getVehiclesPath(context, serialNo) + softPackageId);
        File[] versions = dir.listFiles(File::isDirectory);
        if (versions == null || versions.length == 0) return "";
        File newest = versions[0];
        for (File v : versions) if (compareVersionNames(v.getName(), newest.getName()) > 0) newest = v;
        return newest.getAbsolutePath();
    }

    /** Compares version folder names by their number groups taken as numbers, then as text. */
    private static int compareVersionNames(String a, String b) {
        String[] pa = a.replaceAll("^\\D+", "").split("\\D+");
        String[] pb = b.replaceAll("^\\D+", "").split("\\D+");
        for (int i = 0; i < Math.min(pa.length, pb.length); i++) {
            String x = pa[i].replaceFirst("^0+(?=\\d)", ""), y = pb[i].replaceFirst("^0+(?=\\d)", "");
            if (x.length() != y.length()) return x.length() - y.length();
            int c = x.compareTo(y);
            if (c != 0) return c;
        }
        if (pa.length != pb.length) return pa.length - pb.length;
        return a.compareToIgnoreCase(b);
    }

    /** Whether the newest version of a package lists the function in the given function file. */
    public boolean isSupportFunType(String serialNo, String softPackageId, String funFile, String funName) {
        String lib = getSoftLibPath(context, serialNo, softPackageId, "");
        return !lib.isEmpty() && fileHasLine(lib + "/" + funFile, funName);
    }

    /** The same, for the auto-search software of the current serial number. */
    public static boolean isAutosearchSupportFunTypeNew(String funFile, String funName) {
        Context ctx = GDApplication.getContext();
        String sn = com.evtavo.thinkbase.common.PreferencesManager.getInstance(ctx).get("serialNo");
        return new PathUtils(ctx).isSupportFunType(sn, "AUTOSEARCH", funFile, funName);
    }

    /** The package that the vehicle's ECU id table (ECUAID.CFG of the auto-search software) maps the VIN to. */
    public String getPackageIDByECUAIDCFG(String serialNo, String packageId, String vin) {
        String lib = getSoftLibPath(context, serialNo, "AUTOSEARCH", "");
        if (lib.isEmpty() || vin == null || vin.length() < 3) return packageId;
        File cfg = new File(lib, "ECUAID.CFG");
        if (!cfg.isFile()) return packageId;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(cfg)))) {
            String line;
            while ((line = r.readLine()) != null) {
                String[] kv = line.split("=", 2);
                if (kv.length == 2 && vin.toUpperCase().startsWith(kv[0].trim().toUpperCase())) return kv[1].trim();
            }
        } catch (Exception e) {
            // unreadable table: keep the package
        }
        return packageId;
    }

    public static boolean getBackFunctionBoolean(String libPath) { return getVersionSupSomeFunBoolean(libPath, "BACK_FUNCTION"); }
    public static boolean getMenuShowTitleBoolean(String libPath) { return getVersionSupSomeFunBoolean(libPath, "MENU_SHOW_TITLE"); }
    public static boolean getVersionSupADASBoolean(String libPath) { return getVersionSupSomeFunBoolean(libPath, "ADAS"); }

    /** Whether the software version in libPath lists the function in its function file. */
    public static boolean getVersionSupSomeFunBoolean(String libPath, String funName) {
        if (libPath == null || libPath.isEmpty()) return false;
        return fileHasLine(libPath + "/" + FUNCTION_FILE, funName);
    }

    private static boolean fileHasLine(String path, String name) {
        File f = new File(path);
        if (!f.isFile()) return false;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(f)))) {
            String line;
            while ((line = r.readLine()) != null) {
                if (line.trim().equalsIgnoreCase(name)) return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /** The path of a file whose name may differ in letter case on disk, or the path itself. */
    public static String getExistFileRealPath(String path) {
        File f = new File(path);
        if (f.exists()) return path;
        File dir = f.getParentFile();
        String[] names = dir == null ? null : dir.list();
        if (names != null) {
            for (String n : names) if (n.equalsIgnoreCase(f.getName())) return new File(dir, n).getAbsolutePath();
        }
        return path;
    }

    /** Where a report PDF of this name goes (the pdf folder, or its temporary one). */
    public static String getPdfPath(Context context, String name, boolean isSave) {
        String dir = getPath(getLaunchPath(), isSave ? "pdf" : "pdf_temp");
        return dir + name + (name.toLowerCase().endsWith(".pdf") ? "" : ".pdf");
    }

    /** The firmware folder of a serial number. */
    public static String getFirmwarePath(Context context, String serialNo) {
        return mk(getVehiclesZipPath(context, serialNo) + "Diagnostic/Configure/Download");
    }

    /** The installed firmware version (the Version key of DOWNLOAD.ini), or "" when none is installed. */
    public static String getFirmwareVersion(Context context, String serialNo) {
        File ini = new File(getFirmwarePath(context, serialNo) + "DOWNLOAD.ini");
        if (!ini.isFile()) return "";
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(ini)))) {
            String line;
            while ((line = r.readLine()) != null) {
                String[] kv = line.split("=", 2);
                if (kv.length == 2 && kv[0].trim().equalsIgnoreCase("Version")) return kv[1].trim();
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }
}
