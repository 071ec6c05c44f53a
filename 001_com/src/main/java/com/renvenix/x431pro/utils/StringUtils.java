package com.renvenix.x431pro.utils;

import android.text.TextUtils;

/**
 * The diagnosis app's string checks: the shared ones of com.evtavo.thinkbase.utils.StringUtils (inherited, so
 * callers reach them through this name), plus the two only this app uses.
 */
public class StringUtils extends com.evtavo.thinkbase.utils.StringUtils {

    /** True when version a ("V10.21", "1.02.003") is numerically newer than b; an empty b counts as older. */
    public static boolean compareVersion2(String a, String b) {
        if (TextUtils.isEmpty(a)) return false;
        if (TextUtils.isEmpty(b)) return true;
        String[] x = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    /** Letters and digits only, at least one character. */
    public static boolean isLetterDigit(String str) {
        return str != null && str.matches("^[a-zA-Z0-9]+$");
    }
}
