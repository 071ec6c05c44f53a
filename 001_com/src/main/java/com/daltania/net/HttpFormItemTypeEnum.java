package com.daltania.net;

/**
 * 表单项的类型：文本或文件（TypeNameValue.type）
 */
public enum HttpFormItemTypeEnum {
    TEXT("text"),
    FILE("file");

    private final String httpFormItemType;

    HttpFormItemTypeEnum(String httpFormItemType) {
        this.httpFormItemType = httpFormItemType;
    }

    public String getHttpFormItemType() {
        return httpFormItemType;
    }
}
