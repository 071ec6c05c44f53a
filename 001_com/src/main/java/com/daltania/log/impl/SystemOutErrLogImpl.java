package com.daltania.log.impl;

import com.daltania.log.Log;
import com.daltania.log.util.Util;
import com.tencent.matrix.trace.core.AppMethodBeat;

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

    private int level;

    public SystemOutErrLogImpl(String logName) {
        this(logName, DATE_PATTERN_DEFAULT, LEVEL_NAME_DEFAULT);
    }
    /* Clazz构造函数 */
    public SystemOutErrLogImpl(Class<?> clazz, String datePattern, String levelName) {
        // A null class gives an empty log name; the level is resolved by the delegated
        // constructor.
        this(((null == clazz) ? "" : clazz.getName()), datePattern, levelName);
        AppMethodBeat.i(45239);
        AppMethodBeat.o(45239);
    }

    public SystemOutErrLogImpl(String logName, String datePattern, String levelName) {
        AppMethodBeat.i(45240);
        this.logName = logName;
        this.datePattern = datePattern;
        // The level is resolved once here, and later calls only compare against it.
        this.level = toLevel(levelName);
        AppMethodBeat.o(45240);
    }

    /**
     * Builds a prefix with this logger's name. Util gets no process id, so no process or thread
     * fields are added. The returned builder is new each time and open for the message.
     */
    public StringBuilder createLogPrefix(String levelName) {
        AppMethodBeat.i(45241);
        StringBuilder builder = Util.createLogPrefix(datePattern, levelName, logName);
        AppMethodBeat.o(45241);
        return builder;
    }

    /**
     * Same prefix, but the given name takes the name slot instead of logName.
     */
    public StringBuilder createLogPrefix(String levelName, String logImpl) {
        AppMethodBeat.i(45242);
        StringBuilder builder = Util.createLogPrefix(datePattern, levelName, logImpl);
        AppMethodBeat.o(45242);
        return builder;
    }

    /**
     * Maps a level name, ignoring case, to a number where higher means more verbose: OFF and FATAL
     * 0, ERROR 3, WARN 4, INFO 6, DEBUG and TRACE 7. OFF and FATAL therefore turn off even error
     * output, because error needs 3.
     */
    private static int toLevel(String levelName) {
        AppMethodBeat.i(45243);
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
            // Null or unknown names end up here. A warning goes to System.err with the bad name in
            // the level slot of its prefix, and the level falls back to INFO.
            String info = SystemOutErrLogImpl.class.getName();
            System.err.println(Util.createLogPrefix("yyyy-MM-dd'T'HH:mm:ss.SSSZ", levelName, info)
                    .append(" levelName[").append(levelName).append("] Undefined. So log return to INFO"));
            level = 6;
        }
        AppMethodBeat.o(45243);
        return level;
    }

    public String getLogName() {
        return logName;
    }

    public String getInnerLogImplClassName() {
        AppMethodBeat.i(45244);
        String className = SystemOutErrLogImpl.class.getName();
        AppMethodBeat.o(45244);
        return className;
    }

    public boolean isDebugEnabled() {
        return (level >= 7);
    }

    public void debug(String message) {
        AppMethodBeat.i(45245);
        if (isDebugEnabled()) {
            StringBuilder msg = createLogPrefix("DEBUG");
            msg.append(message);
            // Debug, info and warn print to System.out; only error goes to System.err.
            System.out.println(msg);
        }
        AppMethodBeat.o(45245);
    }

    public void debug(Object message) {
        AppMethodBeat.i(45246);
        if (isDebugEnabled()) {
            StringBuilder msg = createLogPrefix("DEBUG");
            msg.append(message);
            System.out.println(msg);
        }
        AppMethodBeat.o(45246);
    }

    public void debug(String message, Throwable throwable) {
        AppMethodBeat.i(45247);
        if (isDebugEnabled()) {
            // The message goes through the one-argument method, then printStackTrace() writes the
            // trace to System.err. For debug, info and warn the two parts can therefore land on
            // different streams. A null throwable prints only the message.
            debug(message);
            if (null != throwable) {
                throwable.printStackTrace();
            }
        }
        AppMethodBeat.o(45247);
    }

    public boolean isInfoEnabled() {
        return (level >= 6);
    }

    public void info(String message) {
        AppMethodBeat.i(45248);
        if (isInfoEnabled()) {
            // INFO and WARN carry a trailing space so every level tag is five characters wide,
            // lining up with DEBUG and ERROR.
            StringBuilder msg = createLogPrefix("INFO ");
            msg.append(message);
            System.out.println(msg);
        }
        AppMethodBeat.o(45248);
    }

    public void info(Object message) {
        AppMethodBeat.i(45249);
        if (isInfoEnabled()) {
            StringBuilder msg = createLogPrefix("INFO ");
            msg.append(message);
            System.out.println(msg);
        }
        AppMethodBeat.o(45249);
    }

    public void info(String message, Throwable throwable) {
        AppMethodBeat.i(45250);
        if (isInfoEnabled()) {
            info(message);
            if (null != throwable) {
                throwable.printStackTrace();
            }
        }
        AppMethodBeat.o(45250);
    }

    public boolean isWarnEnabled() {
        return (level >= 4);
    }

    public void warn(String message) {
        AppMethodBeat.i(45251);
        if (isWarnEnabled()) {
            StringBuilder msg = createLogPrefix("WARN ");
            msg.append(message);
            System.out.println(msg);
        }
        AppMethodBeat.o(45251);
    }

    public void warn(Object message) {
        AppMethodBeat.i(45252);
        if (isWarnEnabled()) {
            StringBuilder msg = createLogPrefix("WARN ");
            msg.append(message);
            System.out.println(msg);
        }
        AppMethodBeat.o(45252);
    }

    public void warn(String message, Throwable throwable) {
        AppMethodBeat.i(45253);
        if (isWarnEnabled()) {
            warn(message);
            if (null != throwable) {
                throwable.printStackTrace();
            }
        }
        AppMethodBeat.o(45253);
    }

    public boolean isErrorEnabled() {
        return (level >= 3);
    }

    public void error(String message) {
        AppMethodBeat.i(45254);
        if (isErrorEnabled()) {
            StringBuilder msg = createLogPrefix("ERROR");
            msg.append(message);
            System.err.println(msg);
        }
        AppMethodBeat.o(45254);
    }

    public void error(Object message) {
        AppMethodBeat.i(45255);
        if (isErrorEnabled()) {
            StringBuilder msg = createLogPrefix("ERROR");
            msg.append(message);
            System.err.println(msg);
        }
        AppMethodBeat.o(45255);
    }

    public void error(String message, Throwable throwable) {
        AppMethodBeat.i(45256);
        if (isErrorEnabled()) {
            error(message);
            if (null != throwable) {
                throwable.printStackTrace();
            }
        }
        AppMethodBeat.o(45256);
    }

    /**
     * The short names d, i, w and e only delegate to the long-named methods and share their level
     * checks.
     */
    public void d(String message) {
        AppMethodBeat.i(45257);
        debug(message);
        AppMethodBeat.o(45257);
    }

    public void d(Object message) {
        AppMethodBeat.i(45258);
        debug(message);
        AppMethodBeat.o(45258);
    }

    public void d(String message, Throwable throwable) {
        AppMethodBeat.i(45259);
        debug(message, throwable);
        AppMethodBeat.o(45259);
    }

    public void i(String message) {
        AppMethodBeat.i(45260);
        info(message);
        AppMethodBeat.o(45260);
    }

    public void i(Object message) {
        AppMethodBeat.i(45261);
        info(message);
        AppMethodBeat.o(45261);
    }

    public void i(String message, Throwable throwable) {
        AppMethodBeat.i(45262);
        info(message, throwable);
        AppMethodBeat.o(45262);
    }

    public void w(String message) {
        AppMethodBeat.i(45263);
        warn(message);
        AppMethodBeat.o(45263);
    }

    public void w(Object message) {
        AppMethodBeat.i(45264);
        warn(message);
        AppMethodBeat.o(45264);
    }

    public void w(String message, Throwable throwable) {
        AppMethodBeat.i(45266);
        warn(message, throwable);
        AppMethodBeat.o(45266);
    }

    public void e(String message) {
        AppMethodBeat.i(45267);
        error(message);
        AppMethodBeat.o(45267);
    }

    public void e(Object message) {
        AppMethodBeat.i(45268);
        error(message);
        AppMethodBeat.o(45268);
    }

    public void e(String message, Throwable throwable) {
        AppMethodBeat.i(45269);
        error(message, throwable);
        AppMethodBeat.o(45269);
    }
}
