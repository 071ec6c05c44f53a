package com.daltania.net;

/**
 * HTTP请求方法
 */
public enum HttpMethodEnum {
    GET("GET"), POST("POST"), HEAD("HEAD"), PUT("PUT"), DELETE("DELETE"), OPTIONS("OPTIONS"), TRACE("TRACE");

    private final String name;

    HttpMethodEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
