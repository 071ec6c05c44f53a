package com.evtavo.thinkbase.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats server times (seconds or milliseconds since 1970, as text) the American way. */
public class DateUtils {

    private static String format(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        long value = Long.parseLong(time.trim());
        // Ten-digit values are seconds.
        if (value < 100000000000L) {
            value *= 1000;
        }
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(value));
    }

    public static String getTimeForAmerican(String time) {
        return format(time, "MM-dd-yyyy HH:mm:ss");
    }

    public static String getTimeForAmericanZH(String time) {
        return format(time, "MM/dd/yyyy HH:mm");
    }
}
