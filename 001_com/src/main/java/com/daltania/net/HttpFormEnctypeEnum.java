package com.daltania.net;

/**
 * 表单的编码类型（form enctype）
 */
public enum HttpFormEnctypeEnum {
    APPLICATION("application/x-www-form-urlencoded"),
    MULTIPART("multipart/form-data");

    private final String mime;

    HttpFormEnctypeEnum(String mime) {
        this.mime = mime;
    }

    public String getMime() {
        return mime;
    }
}
