package cn.gardario.utils;

/** Receives the messages that UscLog writes while logging is enabled. */
public interface LogSink {
    void onLog(int level, int sinkLevel, String message);
}
