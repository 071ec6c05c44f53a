package com.renvenix.golo3.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing of the golo modules (default time zone).
 */
public class DateUtil {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** Formats milliseconds since the epoch with the pattern. */
    public static String getSimpleDateFormat(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** Parses "yyyy-MM-dd HH:mm:ss". */
    public static Date convertStringToDate(String time) throws ParseException {
        return convertStringToDate(DEFAULT_PATTERN, time);
    }

    public static Date convertStringToDate(String pattern, String time) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
    }

    /** Reformats a time from one pattern to another; null when it does not parse. */
    public static String contverStringToString(String time, String fromPattern, String toPattern) {
        try {
            return getSimpleDateFormat(toPattern, convertStringToDate(fromPattern, time).getTime());
        } catch (ParseException e) {
            return null;
        }
    }

    /** Seconds since the epoch of a time in the pattern; 0 when it is null or does not parse. */
    public static long getSecondByTimeStr(String time, String pattern) {
        if (time == null) {
            return 0;
        }
        try {
            return convertStringToDate(pattern, time).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }
}
