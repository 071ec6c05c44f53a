/*
 * Empties the app's storage locations through deleteFilesByDirectory, which deletes only the
 * direct entries of a directory. The varargs cleanApplicationData runs each location cleaner plus
 * any extra paths given. The one-argument overload deletes the download folder and several fixed
 * files, then asks ShellCommand to clear the package's data, then writes a car-icon update flag of
 * false for every local serial number.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.renvenix.framework.common.MatcoContants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.evtavo.thinkbase.utils.ShellCommand;

import java.io.File;
import java.util.List;

/**
 * 本应用数据清除管理器
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public class DataCleanManager {
    /**
     * 清除本应用内部缓存(/data/data/com.xxx.xxx/cache)
     */
    public static void cleanInternalCache(Context context) {
        Log.e("cleanup", "cleanInternalCache");
        deleteFilesByDirectory(context.getCacheDir());
    }

    /**
     * 清除本应用所有数据库(/data/data/com.xxx.xxx/databases)
     */
    public static void cleanDatabases(Context context) {
        // The path is built from a fixed "/data/data/" prefix and the package name rather than
        // from a Context directory call.
        deleteFilesByDirectory(new File("/data/data/"
                + context.getPackageName() + "/databases"));
    }

    /**
     * 清除本应用SharedPreference(/data/data/com.xxx.xxx/shared_prefs)
     */
    public static void cleanSharedPreference(Context context) {
        // Clears the values through PreferencesManager first, then deletes the preference files on
        // disk.
        PreferencesManager.getInstance(context).clearData();
        deleteFilesByDirectory(new File("/data/data/"
                + context.getPackageName() + "/shared_prefs"));
    }

    /**
     * 按名字清除本应用数据库
     */
    public static void cleanDatabaseByName(Context context, String dbName) {
        context.deleteDatabase(dbName);
    }

    /**
     * 清除/data/data/com.xxx.xxx/files下的内容
     */
    public static void cleanFiles(Context context) {
        deleteFilesByDirectory(context.getFilesDir());
    }

    /**
     * 清除外部cache下的内容(/mnt/sdcard/android/data/com.xxx.xxx/cache)
     */
    public static void cleanExternalCache(Context context) {
        // Runs only while external storage is mounted. getExternalCacheDir can still return null,
        // which deleteFilesByDirectory ignores.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            deleteFilesByDirectory(context.getExternalCacheDir());
        }
    }

    /**
     * 清除自定义路径下的文件，使用需小心，请不要误删。而且只支持目录下的文件删除
     */
    public static void cleanCustomCache(String filePath) {
        deleteFilesByDirectory(new File(filePath));
    }

    /**
     * 清除本应用所有的数据
     */
    public static void cleanApplicationData(Context context, String... filepath) {
        cleanInternalCache(context);
        cleanExternalCache(context);
        cleanDatabases(context);
        cleanSharedPreference(context);
        cleanFiles(context);
        // With no extra paths given, this loop does nothing.
        for (String filePath : filepath) {
            cleanCustomCache(filePath);
        }
    }

    public static void cleanApplicationData(Context context) {
        // Any exception in these deletions is swallowed, so the data clear and the flag reset
        // below still run.
        try {
            deleteFilesByDirectory(new File(PathUtils.getDownloadPath(context, Tools.getAISerialNumber(context))));
            FileUtils.deleteFile(Environment.getExternalStorageDirectory().getPath() + "/EvtaVo/statistics.txt");
            FileUtils.deleteFile(Environment.getExternalStorageDirectory().getPath() + "/EvtaVo/ToolPro/assets/StdCfg.ini");
            FileUtils.deleteFile(Environment.getExternalStorageDirectory().getPath() + "/EvtaVo/ToolPro/assets/StdCfgVer.ini");
            FileUtils.deleteFile(Environment.getExternalStorageDirectory().getPath() + "/renvenix/statistics.txt");
        } catch (Exception e) {
        }
        String packageName = context.getPackageName();
        ShellCommand.getInstance().clearData(packageName);
        // 重置每个本地序列号的车标强制更新标记
        List<String> sernos = FileUtils.getAllLocalSerialList(PathUtils.getPackagePath());
        // The flags are written after the package data is cleared, so they are present afterwards.
        // A null or empty serial list skips the loop.
        if (sernos != null && sernos.size() > 0) {
            for (String serno : sernos) {
                PreferencesManager.getInstance(context).put(MatcoContants.UPDATE_CARICON_ENFORCE_END + serno, false);
            }
        }

    }

    /**
     * 删除指定目录下的文件，这里用于缓存的删除
     *
     * @param directory 要清空的目录
     */
    private static void deleteFilesByDirectory(File directory) {
        // Not recursive: a subdirectory that is not empty fails to delete and remains, and each
        // delete result is ignored.
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (File item : directory.listFiles()) {
                item.delete();
            }
        }
    }
}
