/*
 * Writes log lines to the console: debug, info and warn go to System.out, error goes to
 * System.err, and a Throwable's stack trace goes to System.err through printStackTrace. The
 * constructor maps the level name once, through toLevel, to 0, 3, 4, 6 or 7, and each isXxxEnabled
 * compares that number with its own threshold. Each output method builds a prefix through
 * Util.createLogPrefix from the stored date pattern and log name, appends the message and prints
 * it. The one-letter methods d, i, w and e forward to debug, info, warn and error.
 */
package com.daltania.log.impl;

import com.daltania.log.Log;
import com.daltania.log.util.Util;

/**
 * 将日志输出到System.out和System.err的日志实现类
 */
public class SystemOutErrLogImpl implements Log {
    /* 默认的日志时间格式 */
    private static final String DATE_PATTERN_DEFAULT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    /* 默认的日志级别 */
    private static final String LEVEL_NAME_DEFAULT = "DEBUG";

    private String logName;
    private String datePattern;

    /**
     * Higher means more output. For example, INFO gives 6, which passes the info (>=6), warn (>=4)
     * and error (>=3) checks but not debug (>=7).
     */
    private int level;

    public SystemOutErrLogImpl(String logName) {
        this(logName, DATE_PATTERN_DEFAULT, LEVEL_NAME_DEFAULT);
    }
    /* Clazz构造函数 */
    public SystemOutErrLogImpl(Class<?> clazz, String datePattern, String levelName) {
        // A null class gives an empty log name.
        this(((null == clazz) ? "" : clazz.getName()), datePattern, levelName);
    }

    public SystemOutErrLogImpl(String logName, String datePattern, String levelName) {
        this.logName = logName;
        this.datePattern = datePattern;
        // The level is resolved only here, so the instance keeps the same level for its whole
        // life.
        this.level = toLevel(levelName);
    }

    public StringBuilder createLogPrefix(String levelName) {
        return Util.createLogPrefix(datePattern, levelName, logName);
    }

    /**
     * Puts logImpl in the third bracket in place of the stored log name.
     */
    public StringBuilder createLogPrefix(String levelName, String logImpl) {
        return Util.createLogPrefix(datePattern, levelName, logImpl);
    }

    /**
     * Matching ignores case. OFF and FATAL both give 0, which enables nothing because the lowest
     * threshold is 3, and TRACE shares 7 with DEBUG.
     */
    private static int toLevel(String levelName) {
        int level;
        if ("OFF".equalsIgnoreCase(levelName) || "FATAL".equalsIgnoreCase(levelName)) {
            level = 0;
        } else if ("ERROR".equalsIgnoreCase(levelName)) {
            level = 3;
        } else if ("WARN".equalsIgnoreCase(levelName)) {
            level = 4;
        } else if ("INFO".equalsIgnoreCase(levelName)) {
            level = 6;
        } else if ("DEBUG".equalsIgnoreCase(levelName) || "TRACE".equalsIgnoreCase(levelName)) {
            level = 7;
        } else {
            // A null or unknown name reaches this branch, because equalsIgnoreCase(null) is false.
            // It prints a warning on System.err and falls back to INFO (6). This method is static,
            // so the warning uses a fixed pattern rather than the instance's datePattern.
            String info = SystemOutErrLogImpl.class.getName();
            System.err.println(Util.createLogPrefix("yyyy-MM-dd'T'HH:mm:ss.SSSZ", levelName, info)
                    .append(" levelName[").append(levelName).append("] Undefined. So log return to INFO"));
            level = 6;
        }
        return level;
    }

    public String getLogName() {
        return logName;
    }

    public String getInnerLogImplClassName() {
        return SystemOutErrLogImpl.class.getName();
    }

    public boolean isDebugEnabled() {
        return (level >= 7);
    }

    public void debug(String message) {
        if (isDebugEnabled()) {
            StringBuilder msg = createLogPrefix("DEBUG");
            msg.append(message);
            System.out.println(msg);
        }
    }

    public void debug(Object message) {
        if (isDebugEnabled()) {
            StringBuilder msg = createLogPrefix("DEBUG");
            msg.append(message);
            System.out.println(msg);
        }
    }

    /**
     * Both the message and the stack trace depend on the debug check, and a null throwable prints
     * only the message. The message goes to System.out and the trace to System.err, so in a shared
     * console the two lines can appear apart.
     */
    public void debug(String message, Throwable throwable) {
        if (isDebugEnabled()) {
            debug(message);
            if (null != throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public boolean isInfoEnabled() {
        return (level >= 6);
    }

    public void info(String message) {
        if (isInfoEnabled()) {
            // The level names are padded to five characters ("INFO ", "WARN ") so that their
            // prefixes line up with "DEBUG" and "ERROR".
            StringBuilder msg = createLogPrefix("INFO ");
            msg.append(message);
            System.out.println(msg);
        }
    }

    public void info(Object message) {
        if (isInfoEnabled()) {
            StringBuilder msg = createLogPrefix("INFO ");
            msg.append(message);
            System.out.println(msg);
        }
    }

    public void info(String message, Throwable throwable) {
        if (isInfoEnabled()) {
            info(message);
            if (null != throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public boolean isWarnEnabled() {
        return (level >= 4);
    }

    public void warn(String message) {
        if (isWarnEnabled()) {
            StringBuilder msg = createLogPrefix("WARN ");
            msg.append(message);
            System.out.println(msg);
        }
    }

    public void warn(Object message) {
        if (isWarnEnabled()) {
            StringBuilder msg = createLogPrefix("WARN ");
            msg.append(message);
            System.out.println(msg);
        }
    }

    public void warn(String message, Throwable throwable) {
        if (isWarnEnabled()) {
            warn(message);
            if (null != throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public boolean isErrorEnabled() {
        return (level >= 3);
    }

    public void error(String message) {
        if (isErrorEnabled()) {
            StringBuilder msg = createLogPrefix("ERROR");
            msg.append(message);
            // Unlike the lower levels, error output goes to System.err.
            System.err.println(msg);
        }
    }

    public void error(Object message) {
        if (isErrorEnabled()) {
            StringBuilder msg = createLogPrefix("ERROR");
            msg.append(message);
            System.err.println(msg);
        }
    }

    public void error(String message, Throwable throwable) {
        if (isErrorEnabled()) {
            error(message);
            if (null != throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Each short form calls the matching full method, so each level check is written in one place.
     */
    public void d(String message) {
        debug(message);
    }

    public void d(Object message) {
        debug(message);
    }

    public void d(String message, Throwable throwable) {
        debug(message, throwable);
    }

    public void i(String message) {
        info(message);
    }

    public void i(Object message) {
        info(message);
    }

    public void i(String message, Throwable throwable) {
        info(message, throwable);
    }

    public void w(String message) {
        warn(message);
    }

    public void w(Object message) {
        warn(message);
    }

    public void w(String message, Throwable throwable) {
        warn(message, throwable);
    }

    public void e(String message) {
        error(message);
    }

    public void e(Object message) {
        error(message);
    }

    public void e(String message, Throwable throwable) {
        error(message, throwable);
    }
}
