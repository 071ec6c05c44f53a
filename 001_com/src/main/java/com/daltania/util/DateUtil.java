package com.daltania.util;

import com.daltania.DaltaniaEnvironment;
import com.daltania.log.Log;
import com.daltania.log.LogFactory;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtil {
    private static Log LOG = LogFactory.getLogger(DateUtil.class);

    // 北京和UTC相差8小时
    public static final String DATE_TIME_MAX_BEIJING = "9999-12-31T08:00:00.000+0800";
    /**
     * Epoch 0 shown at the Beijing offset of +0800.
     */
    public static final String DATE_TIME_0_BEIJING = "1970-01-01T08:00:00.000+0800";
    /**
     * This is 9999-12-31T00:00:00Z in epoch milliseconds, the same instant as
     * DATE_TIME_MAX_BEIJING.
     */
    public static final long DATE_TIME_MAX = 253402214400000L;

    // 时区定义
    public static final TimeZone UTC_TIME_ZONE = TimeZone.getTimeZone("UTC");

    public static final TimeZone BEIJING_TIME_ZONE = TimeZone.getTimeZone("Asia/Shanghai");

    // 时间和日期字符串的格式
    // 用于年月日时分秒毫秒连续字符串
    public static final String TIME_PATTERN_DEFAULT = "yyyyMMddHHmmssSSS";
    // 用于显示的年月日时分秒毫秒带空格字符串
    public static final String TIME_PATTERN_DISPLAY_NO_ZONE = "yyyy-MM-dd HH:mm:ss.SSS";
    // 用于显示的年月日时分秒毫秒带空格和时区字符串
    public static final String TIME_PATTERN_DISPLAY_NO_T = "yyyy-MM-dd HH:mm:ss.SSSZ";
    // 用于显示的年月日时分秒毫秒带时区字符串并带T字符串
    public static final String TIME_PATTERN_DISPLAY_DEFAULT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    // 用于显示的到秒
    public static final String TIME_PATTERN_DISPLAY4_NO_MILLISECOND = "yyyy-MM-dd HH:mm:ss";
    // 用于显示的到天
    public static final String TIME_PATTERN_DISPLAY4_NO_TIME = "yyyy-MM-dd";
    // 对应非闰年的每月最大日
    public static final int[] DAY_OF_MONTH_MAX = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    // 毫秒
    public static final long PRE_HOUR_MILLISECOND = 1000L * 60L * 60L;
    /**
     * 86,400,000 ms. Day stepping elsewhere assumes every day has this fixed length.
     */
    public static final long PRE_DAY_MILLISECOND = 24L * 1000L * 60L * 60L;
    /**
     * 900,000 ms.
     */
    public static final long FIFTEEN_MINITES_MILLISECONDS = 15L * 1000L * 60L;

    /**
     * 构造方法
     */
    private DateUtil() {

    }

    /**
     * 获取带时区解析格式
     * 
     * @return string
     */
    public static String getPatternWithTimeZone() {
        String pattern;

        // ZZZZZ (Android 18+) and XXX (Java 7+) read and write offsets like "+08:00". The fallback
        // matches a literal 'Z' and applies no offset, so the formatter's own zone decides the
        // instant.
        if (DaltaniaEnvironment.IS_ANDROID) {
            if (DaltaniaEnvironment.ANDROID_SDK_VERSION >= 18) {
                // 用于显示的年月日时分秒毫秒带T字符和时区字符串（Android SDK 18或更后版本）
                pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ";
            } else {
                // 用于显示的年月日时分秒毫秒带T字符和字面Z字符（Android SDK 18之前版本）
                pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
            }
        } else {
            if (DaltaniaEnvironment.JAVA_VERSION >= 1.7) {
                // 用于显示的年月日时分秒毫秒带T字符和时区字符串（Java 1.7或更后版本）
                pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
            } else {
                // 用于显示的年月日时分秒毫秒带T字符和字面Z字符（Java 1.6或之前版本）
                pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
            }
        }

        return pattern;
    }

    /**
     * 日期转化为北京时间字符串，为空字符串表示转化异常
     * 
     * @param date 日期
     * @return 北京时间字符串
     */
    public static String formatDateTimeBeijing(Date date) {
        String dateStr = formatDate(date, TIME_PATTERN_DISPLAY_DEFAULT, BEIJING_TIME_ZONE,
            Locale.US);
        return dateStr;
    }

    /**
     * 日期转化为北京时间字符串，为空字符串表示转化异常
     * 
     * @param timestamp 时间戳
     * @return 北京时间字符串
     */
    public static String formatDateTimeBeijing(long timestamp) {
        String dateStr = formatDate(new Date(timestamp), TIME_PATTERN_DISPLAY_DEFAULT,
            BEIJING_TIME_ZONE, Locale.US);
        return dateStr;
    }

    /**
     * 转化日期表示为日期时间格式字符串
     * 
     * @param date 日期
     * @param pattern 日期格式
     * @return 日期字符串
     */
    public static String formatDate(Date date, String pattern) {
        String dateStr = formatDate(date, pattern, null, Locale.US);
        return dateStr;
    }

    /**
     * 转化日期表示为日期时间格式字符串
     * 
     * @param date 日期
     * @param pattern 日期格式
     * @param timeZone 时区
     * @return 日期字符串
     */
    public static String formatDate(Date date, String pattern, TimeZone timeZone) {
        String dateStr = formatDate(date, pattern, timeZone, Locale.US);
        return dateStr;
    }

    /**
     * 转化日期表示为日期时间格式字符串
     * 
     * @param date 日期
     * @param pattern 日期格式
     * @param timeZone 时区
     * @param locale 地点
     * @return 日期字符串
     */
    public static String formatDate(Date date, String pattern, TimeZone timeZone, Locale locale) {
        // A blank pattern throws before the try block, so it is never turned into an empty result.
        if (StrUtil.isBlank(pattern)) {
            throw new NullPointerException(
                "StrUtil.isBlank(pattern) pattern=" + pattern);
        }

        String dateStr;

        // A new SimpleDateFormat is built on every call because instances are not thread-safe.
        // This keeps these static methods usable from several threads.
        try {
            SimpleDateFormat dateFormat;

            // A null locale falls back to the JVM default; the overloads here pass Locale.US to
            // keep month and day names stable.
            if (locale == null) {
                dateFormat = new SimpleDateFormat(pattern);
            } else {
                dateFormat = new SimpleDateFormat(pattern, locale);
            }

            // 设置时区
            if (timeZone != null) {
                dateFormat.setTimeZone(timeZone);
            }

            dateStr = dateFormat.format(date);
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
            // A null date or an invalid pattern letter ends up here; an empty string is the only
            // failure signal.
            return "";
        }

        return dateStr;
    }

    /**
     * 字符串解析为日期，解析失败返回默认日期
     * 
     * @param dateStr 字符串日期
     * @param datePattern 日期格式
     * @param timeZone 时区
     * @param defaultDate 默认日期
     * @return 日期
     */
    public static Date toDate(String dateStr, String datePattern, TimeZone timeZone,
        Date defaultDate) {
        Date date = toDate(dateStr, datePattern, timeZone, defaultDate, Locale.US);
        return date;
    }

    /**
     * 字符串解析为日期，解析失败返回默认日期
     * 
     * @param dateStr 字符串日期
     * @param datePattern 日期格式
     * @param timeZone 时区
     * @param defaultDate 默认日期
     * @param locale 地点
     * @return 日期
     */
    public static Date toDate(String dateStr, String datePattern, TimeZone timeZone,
        Date defaultDate, Locale locale) {
        // Blank input and parse failures both return defaultDate, which may be null. Failures are
        // logged, never thrown.
        Date date = defaultDate;

        // 字符串日期为空，直接返回默认日期
        if (StrUtil.isBlank(dateStr)) {
            return date;
        }

        // 日期格式为空，使用默认日期格式
        if (StrUtil.isBlank(datePattern)) {
            datePattern = TIME_PATTERN_DISPLAY_NO_ZONE;
        }

        SimpleDateFormat sdf;

        try {
            if (locale == null) {
                sdf = new SimpleDateFormat(datePattern);
            } else {
                sdf = new SimpleDateFormat(datePattern, locale);
            }

            // 设置时区
            if (timeZone != null) {
                sdf.setTimeZone(timeZone);
            }

            // SimpleDateFormat is lenient by default, so out-of-range fields roll over; month 13
            // becomes January of the next year. Text after the matched prefix is ignored.
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            LOG.error(e.getMessage(), e);
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
        }

        return date;
    }

    /**
     * 字符串解析为日期，解析失败返回null
     * 
     * @param dateStr 字符串日期
     * @return 日期
     */
    public static Date toDate(String dateStr) {
        // The input must include milliseconds to match the default pattern; otherwise the result
        // is null.
        Date date = toDate(dateStr, TIME_PATTERN_DISPLAY_NO_ZONE, null, null);
        return date;
    }

    /**
     * 字符串解析为日期，解析失败返回null
     * 
     * @param dateStr 字符串日期
     * @param datePattern 日期格式
     * @return 日期
     */
    public static Date toDate(String dateStr, String datePattern) {
        Date date = toDate(dateStr, datePattern, null, null);
        return date;
    }

    /**
     * 字符串解析为日期，默认为当前时间
     * 
     * @param dateStr 字符串日期
     * @param timeZone 时区
     * @return 日期
     */
    public static Date toDate(String dateStr, TimeZone timeZone) {
        // 利用字符串构造日期
        Date date = toDate(dateStr, TIME_PATTERN_DISPLAY4_NO_TIME, timeZone, new Date());
        // This overload reads only yyyy-MM-dd and falls back to the current time.
        return date;
    }

    /**
     * 字符串解析为日期
     * 
     * @param dateStr 字符串日期
     * @param defaultDate 默认日期
     * @return 日期
     */
    public static java.sql.Date toSqlDate(String dateStr, java.sql.Date defaultDate) {
        java.sql.Date date;
        // 为空直接返回默认日期
        if ((dateStr == null) || "".equals(dateStr.trim())) {
            return defaultDate;
        }

        try {
            // 利用字符串构造日期
            date = java.sql.Date.valueOf(dateStr);
        } catch (Exception e) {
            date = defaultDate;
            LOG.error(e.getMessage(), e);
        }

        if (date == null) {
            date = defaultDate;
        }

        return date;
    }

    /**
     * 字符串解析为日期，默认为当前时间
     * 
     * @param dateStr 字符串格式
     * @return sql日期
     */
    public static java.sql.Date toSqlDate(String dateStr) {
        // 默认为当前日期
        java.sql.Date date = new java.sql.Date(System.currentTimeMillis());

        date = toSqlDate(dateStr, date);

        return date;
    }

    /**
     * 字符串解析为时间戳，默认为当前时间
     * 
     * @param dateStr 字符串时间
     * @param defaultTimestamp 默认时间
     * @return 时间戳
     */
    public static Timestamp toTimestamp(String dateStr, Timestamp defaultTimestamp) {
        // 日期为空，直接返回
        if ((dateStr == null) || "".equals(dateStr)) {
            // Only null or exactly empty input short-circuits; whitespace reaches
            // Timestamp.valueOf, fails, and is logged.
            return defaultTimestamp;
        }

        // 将字符串按照Timestamp默认格式构造时间戳
        Timestamp result;

        try {
            // The accepted format is yyyy-[m]m-[d]d hh:mm:ss[.f...].
            result = Timestamp.valueOf(dateStr);
        } catch (Exception e) {
            result = defaultTimestamp;
            LOG.error(e.getMessage(), e);
        }

        if (result == null) {
            result = defaultTimestamp;
        }

        return result;
    }

    /**
     * 字符串解析为时间戳，默认为当前时间
     * 
     * @param dateStr 字符串时间
     * @return 时间戳
     */
    public static Timestamp toTimestamp(String dateStr) {
        // 默认为当前时间
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());

        // 将字符串按照Timestamp默认格式构造时间戳
        timestamp = toTimestamp(dateStr, timestamp);

        return timestamp;
    }

    /**
     * 字符串解析为时间，默认为当前时间
     * 
     * @param timeStr 字符串时间
     * @return 时间
     */
    public static Time toTime(String timeStr) {
        // 默认构造当前日期
        Time time = getTime();

        // 解析字符串时间
        time = toTime(timeStr, time);

        return time;
    }

    /**
     * 字符串解析为时间
     * 
     * @param timeStr 字符串时间
     * @param time 时间
     * @return 时间
     */
    public static Time toTime(String timeStr, Time time) {
        // 解析失败返回默认时间
        Time theTime;

        try {
            // Accepts only hh:mm:ss. Null or malformed input is logged and the given default is
            // returned.
            theTime = Time.valueOf(timeStr);
        } catch (Exception e) {
            theTime = time;
            LOG.error(e.getMessage(), e);
        }

        return theTime;
    }

    /**
     * 获取数字时间
     * 
     * @param time 时间
     * @return 时间
     */
    public static Time getTime(Time time) {
        Time theTime;

        if (time == null) {
            theTime = new Time(new Date().getTime());
        } else {
            theTime = time;
        }

        return theTime;
    }

    /**
     * 获取当前时间
     * 
     * @return 时间
     */
    public static Time getTime() {
        return getTime(null);
    }

    /**
     * 获取起始日期和结束日期之间的日期字符串列表<br>
     * 包含开始日的当日和结束日的当日
     * 
     * @param begin 开始日期
     * @param end 结束日期
     * @param zone 时区
     * @return 日期范围列表
     */
    public static List<String> getDateStrList(long begin, long end, TimeZone zone) {
        // 日期时间列表
        List<String> dateTimeList = new ArrayList<String>();

        // 计算时间差
        long subDate = end - begin;

        // This count is used only for the size guard; if end is before begin, the loop adds
        // nothing.
        long days = subDate / PRE_DAY_MILLISECOND;

        if (days > 1000000) {
            throw new RuntimeException("Too Max: (endTime - startTime) / PRE_DAY_MILLISECOND > 1000000");
        }

        // 截止日期
        String transEndDate = formatDate(new Date(end), TIME_PATTERN_DISPLAY4_NO_TIME, zone);

        // Extending end by one day minus 1 ms lets the loop reach the end day even when begin's
        // time of day is later than end's. For example, begin day1 23:00 and end day2 01:00 yields
        // day1 and day2.
        end = end + PRE_DAY_MILLISECOND - 1;

        // 开始时间
        long current = begin;

        // 如果符合当前日期范围，添加当前日期
        while (current < end) {
            // 当前日期
            String transDate = formatDate(new Date(current), TIME_PATTERN_DISPLAY4_NO_TIME, zone);

            // 当前日期大于截止日期
            if (transDate.compareTo(transEndDate) >= 1) {
                // yyyy-MM-dd strings with four-digit years compare in date order. This stops the
                // extended bound from adding a day past the end date.
                break;
            }

            dateTimeList.add(transDate);

            current = current + PRE_DAY_MILLISECOND;
        }

        return dateTimeList;
    }
}
