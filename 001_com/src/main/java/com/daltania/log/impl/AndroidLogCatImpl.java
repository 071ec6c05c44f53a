package com.daltania.log.impl;

import com.daltania.log.Log;
import com.daltania.log.enums.LogLevelEnum;
import com.daltania.log.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * 输出到Android LogCat的日志实现类。级别、进程信息与写文件设置是静态的，由
 * ApplicationInitUtil.init按诊断在线的配置统一设置，对所有实例生效。
 * 写文件启用时，每条日志另追加到 externalFilesLogsDir/前缀_yyyyMMdd.log，最多保留logFileCountMax个文件。
 */
public class AndroidLogCatImpl implements Log {
    private static final String DATE_PATTERN_DEFAULT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    private static volatile String datePattern = DATE_PATTERN_DEFAULT;
    private static volatile LogLevelEnum logLevelEnum = LogLevelEnum.ERROR;
    private static volatile int processId = -1;
    private static volatile String processName = null;
    private static volatile boolean logWriteToFileEnable = false;
    private static volatile boolean collectLogEnable = false;
    private static volatile File externalFilesLogsDir = null;
    private static volatile String logFileNamePrefix = "log";
    private static volatile int logFileCountMax = 10;
    private static final Object FILE_LOCK = new Object();

    private final String logName;

    public AndroidLogCatImpl(String logName) {
        this.logName = logName;
    }

    public static String getDatePattern() {
        return datePattern;
    }

    public static int getProcessId() {
        return processId;
    }

    public static void setProcessId(int argProcessId) {
        processId = argProcessId;
    }

    public static String getProcessName() {
        return processName;
    }

    public static void setProcessName(String argProcessName) {
        processName = argProcessName;
    }

    public static void setLogLevelEnum(LogLevelEnum argLogLevelEnum) {
        if (argLogLevelEnum != null) {
            logLevelEnum = argLogLevelEnum;
        }
    }

    public static void setLogWriteToFileEnable(boolean enable) {
        logWriteToFileEnable = enable;
    }

    /** 收集日志时（调试模式）所有级别都输出。 */
    public static void setCollectLogEnable(boolean enable) {
        collectLogEnable = enable;
    }

    public static void setExternalFilesLogsDir(File dir) {
        externalFilesLogsDir = dir;
    }

    public static void setLogFileNamePrefix(String prefix) {
        logFileNamePrefix = prefix;
    }

    public static void setLogFileCountMax(int countMax) {
        logFileCountMax = countMax;
    }

    private static boolean enabled(LogLevelEnum level) {
        return collectLogEnable || logLevelEnum.getLevel() >= level.getLevel();
    }

    private void log(int priority, String levelName, Object message, Throwable throwable) {
        String msg = String.valueOf(message);
        if (throwable != null) {
            msg = msg + '\n' + android.util.Log.getStackTraceString(throwable);
        }
        android.util.Log.println(priority, logName, msg);
        if (logWriteToFileEnable && externalFilesLogsDir != null) {
            writeToFile(Util.togetherLog(datePattern, levelName, logName, processId, processName, String.valueOf(message), throwable));
        }
    }

    private static void writeToFile(String line) {
        synchronized (FILE_LOCK) {
            File dir = externalFilesLogsDir;
            try {
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    return;
                }
                String prefix = logFileNamePrefix + "_";
                File file = new File(dir, prefix + Util.formatDate("yyyyMMdd") + ".log");
                try (OutputStream out = new FileOutputStream(file, true)) {
                    out.write(line.getBytes(Util.UTF_8));
                }
                File[] files = dir.listFiles((d, name) -> name.startsWith(prefix) && name.endsWith(".log"));
                if (files != null && files.length > Math.max(1, logFileCountMax)) {
                    Arrays.sort(files);
                    for (int i = 0; i < files.length - Math.max(1, logFileCountMax); i++) {
                        files[i].delete();
                    }
                }
            } catch (Throwable t) {
                android.util.Log.e(AndroidLogCatImpl.class.getName(), "writeToFile: dir=" + dir, t);
            }
        }
    }

    public String getLogName() {
        return logName;
    }

    public String getInnerLogImplClassName() {
        return android.util.Log.class.getName();
    }

    public boolean isDebugEnabled() {
        return enabled(LogLevelEnum.DEBUG);
    }

    public void debug(Object message) {
        if (isDebugEnabled()) log(android.util.Log.DEBUG, "DEBUG", message, null);
    }

    public void debug(String message) {
        debug((Object) message);
    }

    public void debug(String message, Throwable throwable) {
        if (isDebugEnabled()) log(android.util.Log.DEBUG, "DEBUG", message, throwable);
    }

    public boolean isInfoEnabled() {
        return enabled(LogLevelEnum.INFO);
    }

    public void info(Object message) {
        if (isInfoEnabled()) log(android.util.Log.INFO, "INFO ", message, null);
    }

    public void info(String message) {
        info((Object) message);
    }

    public void info(String message, Throwable throwable) {
        if (isInfoEnabled()) log(android.util.Log.INFO, "INFO ", message, throwable);
    }

    public boolean isWarnEnabled() {
        return enabled(LogLevelEnum.WARN);
    }

    public void warn(Object message) {
        if (isWarnEnabled()) log(android.util.Log.WARN, "WARN ", message, null);
    }

    public void warn(String message) {
        warn((Object) message);
    }

    public void warn(String message, Throwable throwable) {
        if (isWarnEnabled()) log(android.util.Log.WARN, "WARN ", message, throwable);
    }

    public boolean isErrorEnabled() {
        return enabled(LogLevelEnum.ERROR);
    }

    public void error(Object message) {
        if (isErrorEnabled()) log(android.util.Log.ERROR, "ERROR", message, null);
    }

    public void error(String message) {
        error((Object) message);
    }

    public void error(String message, Throwable throwable) {
        if (isErrorEnabled()) log(android.util.Log.ERROR, "ERROR", message, throwable);
    }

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
