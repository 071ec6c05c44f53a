package com.renvenix.diagnosemodule.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** File copy and delete for the engine's record files. */
public class CopyFile {

    /** Copies one file, making the target's folder; 0 on success, -1 on failure. */
    public static int CopySdcardFile(String fromFile, String toFile) {
        File target = new File(toFile);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(fromFile); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /** Deletes a file or a folder with all it holds. */
    public static void delectFile(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delectFile(child.getPath());
            }
        }
        file.delete();
    }
}
