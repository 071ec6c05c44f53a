// Plain stand-in for the iFlytek MSC speech SDK (vendor SDK with a native engine, not served): the path of an engine resource file.
package com.iflytek.cloud.util;

import android.content.Context;

public class ResourceUtil {
    public enum RESOURCE_TYPE {
        assets, res, path
    }

    private ResourceUtil() {
    }

    public static String generateResourcePath(Context context, RESOURCE_TYPE type, String path) {
        return type == RESOURCE_TYPE.path ? path : type.name() + "/" + path;
    }
}
