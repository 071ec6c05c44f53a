package com.renvenix.x431pro.utils.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times as text for reports, prints and file names. */
public class DateUtils {

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    private static long parse(String number, long scale) {
        try {
            return Long.parseLong(number.trim()) * scale;
        } catch (Exception e) {
            return -1;
        }
    }

    /** Now, in the pattern; calendar patterns written in capitals ("YYYYMMDD") read as year, month, day. */
    public static String currentDateTime(String pattern) {
        String p = pattern.replace("YYYY", "yyyy").replace("DD", "dd");
        return format(System.currentTimeMillis(), p);
    }

    /** A time in milliseconds as its number text, as reports keep it (read back as a long); "" when it is not a number. */
    public static String formatTimestamp(String millis) {
        long t = parse(millis, 1L);
        return t < 0 ? "" : String.valueOf(t);
    }

    /** A time in seconds (10 digits) as "yyyy-MM-dd HH:mm:ss". */
    public static String formatTimestamp10(String seconds) {
        long t = parse(seconds, 1000L);
        return t < 0 ? "" : format(t, DateStyle.YYYY_MM_DD_HH_MM_SS);
    }

    public static String formatDate(long millis) {
        return format(millis, DateStyle.YYYY_MM_DD_HH_MM_SS);
    }

    /** A time in milliseconds in the American way, "MM/dd/yyyy hh:mm:ss a"; "" when it is not a number. */
    public static String getTimeForAmerican(String millis) {
        long t = millis == null ? -1 : parse(millis, 1L);
        return t < 0 ? "" : new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).format(new Date(t));
    }

    /** A "yyyy-MM-dd HH:mm:ss" time text re-written in the pattern; the text itself when it does not parse. */
    public static String getFormatDate(String date, String pattern) {
        try {
            Date d = new SimpleDateFormat(DateStyle.YYYY_MM_DD_HH_MM_SS, Locale.getDefault()).parse(date);
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(d);
        } catch (Exception e) {
            return date;
        }
    }

    /** A time stamp (seconds when it has at most 10 digits, else milliseconds) in the pattern; the text itself when it is not a number. */
    public static String getTimesDate(String pattern, String time) {
        if (time == null) return "";
        String t = time.trim();
        long v = parse(t, t.length() <= 10 ? 1000L : 1L);
        return v < 0 ? time : format(v, pattern);
    }

    public static String timeStamp2Date(String time, String pattern) {
        return getTimesDate(pattern, time);
    }

    public static String getDateToString(Long millis, String pattern) {
        return millis == null ? "" : format(millis, pattern);
    }
}
