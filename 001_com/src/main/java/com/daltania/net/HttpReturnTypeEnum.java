package com.daltania.net;

/**
 * HTTP响应的返回值类型：HttpResponse.returnValue 的形式。
 */
public enum HttpReturnTypeEnum {
    TEXT("text"),
    BYTE_ARR("byte[]"),
    FILE("file"),
    INPUT_STREAM("inputStream"),
    BASE64_BASIC("base64Basic"),
    BASE64_MIME("base64Mime"),
    BASE64_URL("base64Url"),
    VOID("void");

    private final String httpReturnType;

    HttpReturnTypeEnum(String httpReturnType) {
        this.httpReturnType = httpReturnType;
    }

    public String getHttpReturnType() {
        return httpReturnType;
    }

    /**
     * 不区分大小写地按类型字符串查找；空或未知返回null。
     */
    public static HttpReturnTypeEnum toHttpReturnTypeEnum(String httpReturnType) {
        if (httpReturnType != null) {
            String type = httpReturnType.trim();
            for (HttpReturnTypeEnum value : values()) {
                if (value.httpReturnType.equalsIgnoreCase(type)) {
                    return value;
                }
            }
        }
        return null;
    }
}
