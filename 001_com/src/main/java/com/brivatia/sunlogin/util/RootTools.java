package com.brivatia.sunlogin.util;

import java.io.File;

/**
 * Whether the device is rooted (an su binary is present) and whether this app is granted root.
 */
public class RootTools {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su",
            "/system/sbin/su", "/vendor/bin/su"};

    private RootTools() {
    }

    public static boolean isRootAvailable() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks su to run "id" and checks that it answers as uid 0.
     */
    public static boolean isRootPermission() {
        if (!isRootAvailable()) {
            return false;
        }
        try {
            Process process = new ProcessBuilder("su", "-c", "id").redirectErrorStream(true).start();
            byte[] output = new byte[256];
            int length = process.getInputStream().read(output);
            return process.waitFor() == 0 && length > 0 && new String(output, 0, length).contains("uid=0");
        } catch (Exception e) {
            return false;
        }
    }
}
