/*
 * Finds the folder holding the app's native libraries from the installed package path, or falls
 * back to /data/data/<package>/lib/. getSandboxLibPath trims that path, then takes the first
 * subdirectory of its lib folder, as listed by searchSubFolder.
 */
package com.brivatia.sunlogin.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileFilter;

public class SandboxUtils {

    private static String TAG = "SunloginSandbox";
    private static String DATA_APP_PATH = "/data/data/";

    public static String getSandboxLibPath(Context context) {
        String path = context.getPackageResourcePath();
        String pkg = context.getPackageName();
        int index = path.indexOf(pkg);
        if (index == -1) {
            Log.i(TAG, "[SandboxUtils] index of " + pkg + " == -1.");
            return getDefaultSandboxLibPath(pkg);
        }
        Log.i(TAG, "[SandboxUtils] app resource path: " + path);
        // Cuts at the first slash after the package name; "/data/app/com.x-1/base.apk" with
        // package "com.x" becomes "/data/app/com.x-1". With no later slash, indexOf gives -1 and
        // the whole path is kept.
        int index2 = path.indexOf("/", index);
        if (index2 > index) {
            path = path.substring(0, index2);
        }
        Log.i(TAG, "[SandboxUtils] app sandbox path: " + path);
        File libFolder = new File(path, "lib");
        if (libFolder.exists() && libFolder.isDirectory()) {
            File[] files = searchSubFolder(path + "/lib");
            if (files != null && files.length > 0) {
                // listFiles has no set order, so with several subdirectories the one picked is not
                // fixed; the trailing slash matches the fallback's form.
                String pathX = files[0].getAbsolutePath() + "/";
                Log.i(TAG, "[SandboxUtils] app library path: " + pathX);
                return pathX;
            }
        }
        return getDefaultSandboxLibPath(pkg);
    }

    private static String getDefaultSandboxLibPath(String pkg) {
        String defalutPath = DATA_APP_PATH + pkg + "/lib/";
        return defalutPath;
    }

    private static File[] searchSubFolder(String dataDir) {
        try {
            // listFiles returns null if the folder cannot be read, which the caller handles like
            // an empty result.
            File[] libs = new File(dataDir).listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    if (file.isDirectory()) {
                        Log.i(TAG, "folder:" + file.getAbsolutePath());
                        return true;
                    }
                    return false;
                }
            });
            return libs;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
