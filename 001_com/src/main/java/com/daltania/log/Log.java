package com.daltania.log;

/**
 * 日志接口：各日志实现类（NoLogImpl、SystemOutErrLogImpl、AndroidLogCatImpl）的共同接口，
 * 由LogFactory按tag创建。
 */
public interface Log {
    String getLogName();

    String getInnerLogImplClassName();

    boolean isDebugEnabled();

    void debug(Object message);

    void debug(String message);

    void debug(String message, Throwable throwable);

    boolean isInfoEnabled();

    void info(Object message);

    void info(String message);

    void info(String message, Throwable throwable);

    boolean isWarnEnabled();

    void warn(Object message);

    void warn(String message);

    void warn(String message, Throwable throwable);

    boolean isErrorEnabled();

    void error(Object message);

    void error(String message);

    void error(String message, Throwable throwable);

    void d(String message);

    void d(Object message);

    void d(String message, Throwable throwable);

    void i(String message);

    void i(Object message);

    void i(String message, Throwable throwable);

    void w(String message);

    void w(Object message);

    void w(String message, Throwable throwable);

    void e(String message);

    void e(Object message);

    void e(String message, Throwable throwable);
}
