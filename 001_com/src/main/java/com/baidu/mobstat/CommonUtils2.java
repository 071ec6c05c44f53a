/*
 * Static helpers that pass device-ID lookup through to IdProvider, copy string maps, format
 * timestamps as day strings, and search the current thread's stack for a given caller.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public final class CommonUtils2 {

    public static String getDeviceId(Context ctx) {
        return IdProvider.getDeviceId(ctx);
    }

    /**
     * Returns null for a null map; otherwise a new HashMap holding the same entries, so later puts
     * or removes on the copy leave the argument unchanged.
     */
    public static HashMap<String, String> copyMap(Map<String, String> map) {
        HashMap hashMap = null;
        if (map != null) {
            hashMap = new HashMap(map);
        }
        return hashMap;
    }

    public static String formatDate(long timeMillis) {
        Date date = new Date(timeMillis);
        // A fresh formatter per call keeps a SimpleDateFormat out of shared use across threads,
        // and the fixed GMT+08:00 zone makes the result independent of the device zone; for
        // example, 0 millis gives 19700101.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return sdf.format(date);
    }

    // True if a frame on the current stack runs the given method in cls or a subclass
    public static boolean isCalledFrom(Class<?> cls, String method) {
        StackTraceElement[] arr = Thread.currentThread().getStackTrace();
        boolean result = false;
        for (int i = 0; i < arr.length; i++) {
            StackTraceElement caller = arr[i];
            String callMethod = caller.getMethodName();
            // A null cls or an empty method name never matches, and the first matching frame ends
            // the scan.
            if (!TextUtils.isEmpty(callMethod) && cls != null && callMethod.equals(method)) {
                String clsName = caller.getClassName();
                Class cls2 = null;
                try {
                    cls2 = Class.forName(clsName);
                } catch (Throwable th) {
                    // class not loadable: skip this frame
                }
                if (cls2 != null && cls.isAssignableFrom(cls2)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

}
