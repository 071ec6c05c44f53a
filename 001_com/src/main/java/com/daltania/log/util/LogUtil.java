/*
 * Static front over one shared Log obtained from LogFactory for LogUtil.class, so code can log
 * without holding its own logger. The logger is fetched when the class initialises, and init()
 * fetches it again, so later calls go to whatever LogFactory returns at that moment. Every method
 * forwards straight to the shared instance and makes no level checks of its own. Filtering and
 * output are left to whichever Log implementation was returned.
 */
package com.daltania.log.util;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;

/**
 * 统一日志工具类
 *
 */
public class LogUtil {

    /**
     * Every static method here reads this field, so replacing it redirects all later calls.
     */
    private static Log LOG;
    static {
        // Filled at class load, so the static methods work without an explicit init() call.
        LOG = LogFactory.getLogger(LogUtil.class);
    }

    // 隐藏，不能被外界继承或实例化
    private LogUtil() {}

    public static void init() {
        // Repeats the same lookup as the static block and replaces the shared logger; calls made
        // after this go to the new instance.
        LOG = LogFactory.getLogger(LogUtil.class);
    }

    /**
     * Lets callers skip costly message building when the underlying Log would drop debug output.
     */
    public static boolean isDebugEnabled() {
        return LOG.isDebugEnabled();
    }

    public static void debug(String message) {
        LOG.debug(message);
    }

    public static void debug(Object message) {
        LOG.debug(message);
    }

    public static void debug(String message, Throwable throwable) {
        LOG.debug(message, throwable);
    }

    /**
     * The one-letter forms call the Log's own d, i, w and e rather than debug, info, warn and
     * error, so what they do depends on that implementation. In SystemOutErrLogImpl they simply
     * forward to the full methods.
     */
    public static void d(String message) {
        LOG.d(message);
    }

    public static void d(Object message) {
        LOG.d(message);
    }

    public static void d(String message, Throwable throwable) {
        LOG.d(message, throwable);
    }

    public static boolean isInfoEnabled() {
        return LOG.isInfoEnabled();
    }

    public static void info(String message) {
        LOG.info(message);
    }

    public static void info(Object message) {
        LOG.info(message);
    }

    public static void info(String message, Throwable throwable) {
        LOG.info(message, throwable);
    }

    public static void i(String message) {
        LOG.i(message);
    }

    public static void i(Object message) {
        LOG.i(message);
    }

    public static void i(String message, Throwable throwable) {
        LOG.i(message, throwable);
    }

    public static boolean isWarnEnabled() {
        return LOG.isWarnEnabled();
    }

    public static void warn(String message) {
        LOG.warn(message);
    }

    public static void warn(Object message) {
        LOG.warn(message);
    }

    public static void warn(String message, Throwable throwable) {
        LOG.warn(message, throwable);
    }

    public static void w(String message) {
        LOG.w(message);
    }

    public static void w(Object message) {
        LOG.w(message);
    }

    public static void w(String message, Throwable throwable) {
        LOG.w(message, throwable);
    }

    public static boolean isErrorEnabled() {
        return LOG.isErrorEnabled();
    }

    public static void error(String message) {
        LOG.error(message);
    }

    public static void error(Object message) {
        LOG.error(message);
    }

    public static void error(String message, Throwable throwable) {
        LOG.error(message, throwable);
    }

    public static void e(String message) {
        LOG.e(message);
    }

    public static void e(Object message) {
        LOG.e(message);
    }

    public static void e(String message, Throwable throwable) {
        LOG.e(message, throwable);
    }
}
