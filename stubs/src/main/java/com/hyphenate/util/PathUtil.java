// Stand-in for the hyphenate chat SDK's paths (the served class does not pass a JVM's bytecode verifier): the
// chat's video folder under the process's temporary folder (the app's cache on a device).
package com.hyphenate.util;

import java.io.File;

public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public File getVideoPath() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "hyphenate/video");
        dir.mkdirs();
        return dir;
    }
}
