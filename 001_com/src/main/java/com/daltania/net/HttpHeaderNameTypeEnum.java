package com.daltania.net;

/**
 * 请求头名称的书写形式：ORIGINAL 原样，COMMON 常见写法（如 Content-Type），LOWER_CASE 全小写。
 */
public enum HttpHeaderNameTypeEnum {
    ORIGINAL, COMMON, LOWER_CASE;

    public String getHeaderNameType() {
        return name();
    }

    /**
     * 不区分大小写地按名称查找；空或未知返回defaultValue。
     */
    public static HttpHeaderNameTypeEnum toHttpHeaderNameTypeEnum(String name, HttpHeaderNameTypeEnum defaultValue) {
        if (name != null) {
            for (HttpHeaderNameTypeEnum value : values()) {
                if (value.name().equalsIgnoreCase(name.trim())) {
                    return value;
                }
            }
        }
        return defaultValue;
    }
}
