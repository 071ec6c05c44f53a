// Plain stand-in for AndroidUSBCamera (jiangdg libusbcamera over the native UVC driver, not served): the file that encoded frames are
// written to.
package com.jiangdg.usbcamera.utils;

import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    private static BufferedOutputStream outputStream;

    private FileUtils() {
    }

    public static synchronized void createfile(String path) {
        releaseFile();
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(path));
        } catch (IOException e) {
            outputStream = null;
        }
    }

    public static synchronized void putFileStream(byte[] data, int offset, int length) {
        if (outputStream != null) {
            try {
                outputStream.write(data, offset, length);
            } catch (IOException ignored) {
                // a frame that cannot be written is dropped
            }
        }
    }

    public static synchronized void releaseFile() {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException ignored) {
                // nothing more to write
            }
            outputStream = null;
        }
    }
}
