// Stand-in for the hyphenate chat SDK's URI helper (the served class does not pass a JVM's bytecode verifier):
// a content or file URI as given, a plain path as a file URI.
package com.hyphenate.util;

import android.net.Uri;

import java.io.File;

public class UriUtils {
    public static Uri getLocalUriFromString(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        return path.startsWith("content://") || path.startsWith("file://") ? Uri.parse(path) : Uri.fromFile(new File(path));
    }
}
