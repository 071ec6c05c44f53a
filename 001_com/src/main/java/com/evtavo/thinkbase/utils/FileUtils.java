package com.evtavo.thinkbase.utils;

import android.webkit.MimeTypeMap;

import java.io.File;

public class FileUtils {

    public static String getFileMD5ToString(File file) {
        return com.blankj.utilcode.util.FileUtils.getFileMD5ToString(file).toLowerCase();
    }

    public static String getFileName(String path) {
        return new File(path).getName();
    }

    /** The MIME type by file extension, "application/octet-stream" when unknown. */
    public static String getMimeTypeByFile(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return type == null ? "application/octet-stream" : type;
    }

    /** Makes the directory (and its parents) unless it exists; true when it is there afterwards. */
    public static boolean createOrExistsDir(String path) {
        java.io.File dir = new java.io.File(path);
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }
}
