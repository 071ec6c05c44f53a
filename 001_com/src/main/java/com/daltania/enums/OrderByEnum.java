package com.daltania.enums;

/**
 * 排序方向
 */
public enum OrderByEnum {
    ASC, DESC
}
