package com.daltania.net;

/**
 * 常见HTTP头名称的常见写法；HttpHeaderUtil读取全部字段建立名称表。
 */
public final class HttpHeaders {
    private static final String ACCEPT = "Accept";
    private static final String ACCEPT_CHARSET = "Accept-Charset";
    private static final String ACCEPT_ENCODING = "Accept-Encoding";
    private static final String ACCEPT_LANGUAGE = "Accept-Language";
    private static final String AUTHORIZATION = "Authorization";
    private static final String CACHE_CONTROL = "Cache-Control";
    private static final String CONNECTION = "Connection";
    private static final String CONTENT_DISPOSITION = "Content-Disposition";
    private static final String CONTENT_ENCODING = "Content-Encoding";
    private static final String CONTENT_LENGTH = "Content-Length";
    private static final String CONTENT_TYPE = "Content-Type";
    private static final String COOKIE = "Cookie";
    private static final String DATE = "Date";
    private static final String HOST = "Host";
    private static final String LOCATION = "Location";
    private static final String REFERER = "Referer";
    private static final String SET_COOKIE = "Set-Cookie";
    private static final String TRANSFER_ENCODING = "Transfer-Encoding";
    private static final String USER_AGENT = "User-Agent";
    private static final String X_FORWARDED_FOR = "X-Forwarded-For";

    private HttpHeaders() {
    }
}
