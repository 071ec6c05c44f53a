/*
 * Builds one formatted log line with Util.togetherLog, using the date pattern, process id and
 * process name that AndroidLogCatImpl holds statically; only the log name comes from the given
 * Log.
 */
package com.daltania.log.util;

import com.daltania.log.Log;
import com.daltania.log.impl.AndroidLogCatImpl;

/**
 * 封装了与{@link AndroidLogCatImpl}相关的日志拼接操作
 *
 */
public class AndroidLogCatUtil {

    /**
     * 合成日志的实际数据
     */
    public static String togetherLog(Log log, String level, String message, Throwable throwable) {
        if (log instanceof AndroidLogCatImpl) {
            // 就按自身的配置来
            return Util.togetherLog(AndroidLogCatImpl.getDatePattern(), level, log.getLogName(), AndroidLogCatImpl.getProcessId(), AndroidLogCatImpl.getProcessName(), message, throwable);
        }

        // A null log leaves the name null, and StringBuilder then writes the text "null" inside
        // that bracket.
        String logImpl = ((null == log) ? null : log.getLogName());
        return Util.togetherLog(AndroidLogCatImpl.getDatePattern(), level, logImpl, AndroidLogCatImpl.getProcessId(), AndroidLogCatImpl.getProcessName(), message, throwable);
    }

}
