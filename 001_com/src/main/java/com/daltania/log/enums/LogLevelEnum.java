package com.daltania.log.enums;

/**
 * 日志级别，数值越大输出越多（与SystemOutErrLogImpl的级别数值一致）：
 * OFF 0, ERROR 3, WARN 4, INFO 6, DEBUG 7。
 */
public enum LogLevelEnum {
    OFF(0), ERROR(3), WARN(4), INFO(6), DEBUG(7);

    private final int level;

    LogLevelEnum(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    /**
     * 按名称（不区分大小写）取级别；FATAL同OFF，TRACE同DEBUG；空或未知名称返回defaultLogLevelEnum。
     */
    public static LogLevelEnum toLogLevelEnum(String levelName, LogLevelEnum defaultLogLevelEnum) {
        if (levelName != null) {
            String name = levelName.trim();
            if ("FATAL".equalsIgnoreCase(name)) {
                return OFF;
            }
            if ("TRACE".equalsIgnoreCase(name)) {
                return DEBUG;
            }
            for (LogLevelEnum value : values()) {
                if (value.name().equalsIgnoreCase(name)) {
                    return value;
                }
            }
        }
        return defaultLogLevelEnum;
    }
}
