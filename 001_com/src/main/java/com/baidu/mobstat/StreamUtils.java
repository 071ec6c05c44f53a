/*
 * Stream helpers that log IO failures at WARN instead of throwing them.
 */
package com.baidu.mobstat;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {

    public static boolean copyStream(InputStream in, OutputStream out) {
        if (in == null || out == null) {
            return false;
        }
        // Copies in 4048-byte chunks until read returns -1; neither stream is closed or flushed
        // here, so callers still own both.
        byte[] buffer = new byte[4048];
        try {
            while (true) {
                int len = in.read(buffer);
                if (len == -1) {
                    return true;
                }
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            Logger2.logWarnThrowable(e);
            return false;
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
                Logger2.logWarnThrowable(e);
            }
        }
    }

}
