/*
 * Shared helpers for the log implementations: building the bracketed line prefix, assembling a
 * full log line with an optional stack trace, turning throwables into text, and converting between
 * Date and String with SimpleDateFormat. The formatting paths catch failures and fall back to
 * simpler output, so a bad date pattern or a formatting error still yields a log line. Each call
 * creates its own SimpleDateFormat, so no formatter instance is shared between calls or threads.
 * The UTF-8, line-separator and default-pattern constants are set once, at class load.
 */
package com.daltania.log.util;


import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日志相关的工具类
 */
public class Util {

    /* 1天毫秒数 */
    public static final int PRE_DAY_MILLISECOND = 24 * 60 * 60 * 1000;

    /* 默认的时间格式 */
    public static final String TIME_PATTERN_DEFAULT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    /* 默认的编码 */
    public static final Charset UTF_8;

    /* 回车换行 */
    public static final String LINE_SEPARATOR;

    static {
        UTF_8 = Charset.forName("UTF-8");
        // Starts empty so that a failed property read, such as a SecurityException, falls through
        // to the "\n" default.
        String separator = "";
        try {
            separator = System.getProperty("line.separator");
        } catch (Exception e) {
        }
        // 取不到系统换行符时使用\n
        LINE_SEPARATOR = (null == separator || "".equals(separator)) ? "\n" : separator;
    }

    public static StringBuilder createLogPrefix(String datePattern, String levelName, String logName) {
        // A process id of -1 leaves out the process and thread brackets.
        return createLogPrefix(datePattern, levelName, logName, -1, null);
    }

    public static StringBuilder createLogPrefix(String datePattern, String levelName, String logName, int processId, String processName) {
        StringBuilder builder = new StringBuilder(1000);
        builder.append("[");
        builder.append(formatDate(datePattern));
        builder.append("]");
        builder.append("[");
        builder.append(levelName);
        builder.append("]");
        builder.append("[");
        builder.append(logName);
        builder.append("]");
        // The extra brackets appear only when the id is 0 or more and the name is non-empty. For
        // example, id 1234, name "app" on thread 1 gives "[date][INFO ][tag][1234][app][1] - ",
        // while id -1 gives "[date][INFO ][tag] - ".
        if ((0 <= processId) && (null != processName) && (!"".equals(processName))) {
            builder.append("[");
            builder.append(processId);
            builder.append("]");
            builder.append("[");
            builder.append(processName);
            builder.append("]");
            builder.append("[");
            builder.append(getCurrentThreadId());
            builder.append("]");
        }
        // Callers append the message directly after this separator.
        builder.append(" - ");
        return builder;
    }

    /**
     * 合成日志的数据，[datePattern][level][logName] - message throwable
     */
    public static String togetherLog(String datePattern, String level, String logName, int processId, String processName, String message, Throwable throwable) {
        String result;
        try {
            StringBuilder builder = createLogPrefix(datePattern, level, logName, processId, processName);
            builder.append(message);
            if (null != throwable) {
                // The trace text follows the message with no space between them.
                builder.append(getThrowableStackTrace(throwable));
            }
            // Each line built here ends with the platform separator, so callers can write it
            // without adding one.
            builder.append(LINE_SEPARATOR);
            result = builder.toString();
        } catch (Throwable ex) {
            // 如果遇到异常情况，则采用原始日志输出方式
            result = "[" + (new Date()) + "][" + level + "][" + logName + "] - " + message + " throwable: " + throwable;
        }
        // If anything throws while the line is built, the result is a plain form made from
        // Date.toString and the throwable's toString. That form has no stack trace and no trailing
        // separator.
        return result;
    }


    /**
     * 获取当前线程id
     */
    public static long getCurrentThreadId() {
        return Thread.currentThread().getId();
    }

    /**
     * 获取栈信息
     */
    public static String getStackTrace() {
        // The new Throwable records the stack at this point, so its top frame is getStackTrace
        // itself.
        return getThrowableStackTrace(new Throwable());
    }

    /**
     * 把异常的堆栈打印到字符串中，以便日志输出
     */
    public static String getThrowableStackTrace(Throwable throwable) {
        if (null == throwable) {
            // Returns the text "null" instead of null, so callers always get a string.
            return "null";
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        // flush，确保堆栈内容全部写入
        pw.flush();
        return sw.toString();
    }

    /**
     * One-line summary made of the class name and the message, such as "java.io.IOException: disk
     * full"; a null message shows as "null".
     */
    public static String getThrowableForShort(Throwable throwable) {
        StringBuilder builder = new StringBuilder(300);
        if (null == throwable) {
            builder.append("null");
        } else {
            builder.append(throwable.getClass().getName());
            builder.append(": ");
            builder.append(throwable.getMessage());
        }
        return builder.toString();
    }

    // ////////////////////////////////////////////////////////////
    // 时间系列操作
    // ////////////////////////////////////////////////////////////
    /**
     * 将当前时间以 2016-01-08T12:20:50.466+0800 的形式输出
     */
    public static String formatDate() {
        // The four-argument form swaps a null pattern for TIME_PATTERN_DEFAULT, and a null time
        // zone keeps the JVM's default zone.
        return formatDate(new Date(), null, null);
    }

    /**
     * 获取（当前时间）格式化后的字符串
     */
    public static String formatDate(String datePattern) {
        return formatDate(new Date(), datePattern, null);
    }

    /**
     * 特定时间格式化后的字符串
     */
    public static String formatDate(long millis, String datePattern) {
        return formatDate(new Date(millis), datePattern, null);
    }

    /**
     * 特定时间格式化后的字符串
     */
    public static String formatDate(Date date, String datePattern) {
        return formatDate(date, datePattern, null);
    }

    /**
     * Date转为字符串
     */
    public static String formatDate(Date date, String datePattern, TimeZone timeZone) {
        // Locale.US keeps month and day names fixed whatever the default locale is.
        return formatDate(date, datePattern, timeZone, Locale.US);
    }

    /**
     * 将日期转换为字符串
     */
    public static String formatDate(Date date, String datePattern, TimeZone timeZone, Locale locale) {
        // An empty pattern also falls back to the default, but a pattern of spaces does not,
        // because unlike toDate this check does not trim.
        if (null == datePattern || datePattern.length() <= 0) {
            datePattern = TIME_PATTERN_DEFAULT;
        }

        String result;
        try {
            // first:创建日期格式化
            SimpleDateFormat sdf;
            // A null locale uses the JVM's default locale.
            if (null == locale) {
                sdf = new SimpleDateFormat(datePattern);
            } else {
                sdf = new SimpleDateFormat(datePattern, locale);
            }

            // second:不为空则指定时区
            if (null != timeZone) {
                sdf.setTimeZone(timeZone);
            }

            // three:时间格式化为字符串
            result = sdf.format(date);
        } catch (Exception e) {
            // 防止写日志出错，所以在无可辩解的情况下，直接采用当前时间的格式输出
            String dataString = String.valueOf(new Date());
            // An invalid pattern makes SimpleDateFormat throw IllegalArgumentException, and a null
            // date makes format throw. Both cases end here and return the current time's
            // Date.toString, not the requested date.
            return dataString;
        }
        return result;
    }
    /**
     * 字符串转为时间格式，解析失败时返回defaultDate
     */
    public static Date toDate(String dateString, String datePattern, TimeZone timeZone, Date defaultDate) {
        return toDate(dateString, datePattern, timeZone, defaultDate, Locale.US);
    }

    public static Date toDate(String dateString, String datePattern, TimeZone timeZone, Date defaultDate, Locale
 locale) {
        // Null, empty or blank input returns defaultDate without parsing.
        if ((null == dateString) || ("".equals(dateString.trim()))) {
            return defaultDate;
        }

        if ((null == datePattern) || ("".equals(datePattern.trim()))) {
            datePattern = TIME_PATTERN_DEFAULT;
        }

        Date date;
        try {
            // first:创建日期格式化
            SimpleDateFormat sdf;
            if (null == locale) {
                sdf = new SimpleDateFormat(datePattern);
            } else {
                sdf = new SimpleDateFormat(datePattern, locale);
            }

            // second:不为空则指定时区
            if (null != timeZone) {
                sdf.setTimeZone(timeZone);
            }

            // three:字符串解析为时间格式
            date = sdf.parse(dateString);
        } catch (Exception e) {
            // Unparsable text or an invalid pattern gives defaultDate, which may itself be null.
            // DateFormat.parse needs a match only at the start of the text, so trailing extra
            // characters do not cause this branch.
            date = defaultDate;
        }
        return date;
    }


}
