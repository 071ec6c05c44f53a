package com.daltania.log.util;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 统一日志工具类
 *
 */
public class LogUtil {

    /**
     * One shared logger, created for LogUtil.class rather than for any caller, so entries from all
     * callers go through the same logger.
     */
    private static Log LOG;
    static {
        AppMethodBeat.i(45278);
        LOG = LogFactory.getLogger(LogUtil.class);
        AppMethodBeat.o(45278);
    }

    // 隐藏，不能被外界继承或实例化
    private LogUtil() {}

    /**
     * Fetches the logger again and replaces the one taken when the class loaded. Whatever
     * LogFactory returns at this moment is used from then on.
     */
    public static void init() {
        AppMethodBeat.i(45279);
        LOG = LogFactory.getLogger(LogUtil.class);
        AppMethodBeat.o(45279);
    }

    /**
     * Lets callers skip building costly messages when the level is off. The answer comes from the
     * current logger.
     */
    public static boolean isDebugEnabled() {
        AppMethodBeat.i(45280);
        boolean debugEnabled = LOG.isDebugEnabled();
        AppMethodBeat.o(45280);
        return debugEnabled;
    }

    /**
     * Each method passes its arguments unchanged to the shared logger. Level filtering, formatting
     * and output all depend on the implementation LogFactory returned.
     */
    public static void debug(String message) {
        AppMethodBeat.i(45281);
        LOG.debug(message);
        AppMethodBeat.o(45281);
    }

    public static void debug(Object message) {
        AppMethodBeat.i(45282);
        LOG.debug(message);
        AppMethodBeat.o(45282);
    }

    public static void debug(String message, Throwable throwable) {
        AppMethodBeat.i(45283);
        LOG.debug(message, throwable);
        AppMethodBeat.o(45283);
    }

    /**
     * The short names forward to the logger's own short names, not to debug, info, warn or error.
     * The two paths behave alike only if the implementation delegates them.
     */
    public static void d(String message) {
        AppMethodBeat.i(45284);
        LOG.d(message);
        AppMethodBeat.o(45284);
    }

    public static void d(Object message) {
        AppMethodBeat.i(45285);
        LOG.d(message);
        AppMethodBeat.o(45285);
    }

    public static void d(String message, Throwable throwable) {
        AppMethodBeat.i(45286);
        LOG.d(message, throwable);
        AppMethodBeat.o(45286);
    }

    public static boolean isInfoEnabled() {
        AppMethodBeat.i(45287);
        boolean infoEnabled = LOG.isInfoEnabled();
        AppMethodBeat.o(45287);
        return infoEnabled;
    }

    public static void info(String message) {
        AppMethodBeat.i(45288);
        LOG.info(message);
        AppMethodBeat.o(45288);
    }

    public static void info(Object message) {
        AppMethodBeat.i(45289);
        LOG.info(message);
        AppMethodBeat.o(45289);
    }

    public static void info(String message, Throwable throwable) {
        AppMethodBeat.i(45290);
        LOG.info(message, throwable);
        AppMethodBeat.o(45290);
    }

    public static void i(String message) {
        AppMethodBeat.i(45291);
        LOG.i(message);
        AppMethodBeat.o(45291);
    }

    public static void i(Object message) {
        AppMethodBeat.i(45292);
        LOG.i(message);
        AppMethodBeat.o(45292);
    }

    public static void i(String message, Throwable throwable) {
        AppMethodBeat.i(45293);
        LOG.i(message, throwable);
        AppMethodBeat.o(45293);
    }

    public static boolean isWarnEnabled() {
        AppMethodBeat.i(45294);
        boolean warnEnabled = LOG.isWarnEnabled();
        AppMethodBeat.o(45294);
        return warnEnabled;
    }

    public static void warn(String message) {
        AppMethodBeat.i(45295);
        LOG.warn(message);
        AppMethodBeat.o(45295);
    }

    public static void warn(Object message) {
        AppMethodBeat.i(45296);
        LOG.warn(message);
        AppMethodBeat.o(45296);
    }

    public static void warn(String message, Throwable throwable) {
        AppMethodBeat.i(45297);
        LOG.warn(message, throwable);
        AppMethodBeat.o(45297);
    }

    public static void w(String message) {
        AppMethodBeat.i(45298);
        LOG.w(message);
        AppMethodBeat.o(45298);
    }

    public static void w(Object message) {
        AppMethodBeat.i(45299);
        LOG.w(message);
        AppMethodBeat.o(45299);
    }

    public static void w(String message, Throwable throwable) {
        AppMethodBeat.i(45300);
        LOG.w(message, throwable);
        AppMethodBeat.o(45300);
    }

    public static boolean isErrorEnabled() {
        AppMethodBeat.i(45301);
        boolean errorEnabled = LOG.isErrorEnabled();
        AppMethodBeat.o(45301);
        return errorEnabled;
    }

    public static void error(String message) {
        AppMethodBeat.i(45302);
        LOG.error(message);
        AppMethodBeat.o(45302);
    }

    public static void error(Object message) {
        AppMethodBeat.i(45303);
        LOG.error(message);
        AppMethodBeat.o(45303);
    }

    public static void error(String message, Throwable throwable) {
        AppMethodBeat.i(45304);
        LOG.error(message, throwable);
        AppMethodBeat.o(45304);
    }

    public static void e(String message) {
        AppMethodBeat.i(45305);
        LOG.e(message);
        AppMethodBeat.o(45305);
    }

    public static void e(Object message) {
        AppMethodBeat.i(45306);
        LOG.e(message);
        AppMethodBeat.o(45306);
    }

    public static void e(String message, Throwable throwable) {
        AppMethodBeat.i(45307);
        LOG.e(message, throwable);
        AppMethodBeat.o(45307);
    }
}
