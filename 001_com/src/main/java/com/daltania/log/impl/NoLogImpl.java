/*
 * Accepts every logging call and discards it, so callers can hold a Log that produces no output.
 * The constructors only record a name, and the level field is never assigned, so it keeps Java's
 * default of 0. As a result every isXxxEnabled check returns false, and callers that guard message
 * building on those checks skip that work.
 */
package com.daltania.log.impl;

import com.daltania.log.Log;

/**
 * 该类完全没有日志输出，作为空实现的日志类
 *
 */
public class NoLogImpl implements Log {
    /* 默认的日志时间格式 */
    private static final String DATE_PATTERN_DEFAULT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    /* 默认的日志级别 */
    private static final String LEVEL_NAME_DEFAULT = "DEBUG";

    private String logName;
    /**
     * Stays 0 because no code here assigns it; the thresholds below (7, 6, 4, 3) match
     * SystemOutErrLogImpl's, and none of them is reached.
     */
    private int level;

    public NoLogImpl(String logName) {
        this(logName, DATE_PATTERN_DEFAULT, LEVEL_NAME_DEFAULT);
    }

    public NoLogImpl(Class<?> clazz) {
        // A null class gives an empty log name instead of throwing.
        this(((null == clazz) ? "" : clazz.getName()));
    }

    public NoLogImpl(String logName, String datePattern, String levelName) {
        this.logName = logName;
    }

    public String getLogName() {
        return logName;
    }

    public String getInnerLogImplClassName() {
        // 该类中完全没有直接输出日志内容，所以直接返回本身的ClassName
        return NoLogImpl.class.getName();
    }

    public boolean isDebugEnabled() {
        return level >= 7;
    }

    /**
     * Empty body: nothing is written whatever the message. The same holds for every output method
     * below, including the one-letter forms.
     */
    public void debug(Object message) {
    }

    public void debug(String message) {
    }

    public void debug(String message, Throwable throwable) {
    }

    public boolean isInfoEnabled() {
        return level >= 6;
    }

    public void info(Object message) {
    }

    public void info(String message) {
    }

    public void info(String message, Throwable throwable) {
    }

    public boolean isWarnEnabled() {
        return level >= 4;
    }

    public void warn(Object message) {
    }

    public void warn(String message) {
    }

    public void warn(String message, Throwable throwable) {
    }

    public boolean isErrorEnabled() {
        return level >= 3;
    }

    public void error(Object message) {
    }

    public void error(String message) {
    }

    public void error(String message, Throwable throwable) {
    }

    public void d(String message) {
    }

    public void d(Object message) {
    }

    public void d(String message, Throwable throwable) {
    }

    public void i(String message) {
    }

    public void i(Object message) {
    }

    public void i(String message, Throwable throwable) {
    }

    public void w(String message) {
    }

    public void w(Object message) {
    }

    public void w(String message, Throwable throwable) {
    }

    public void e(String message) {
    }

    public void e(Object message) {
    }

    public void e(String message, Throwable throwable) {
    }
}
