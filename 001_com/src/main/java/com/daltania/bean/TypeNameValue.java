package com.daltania.bean;

import java.io.Serializable;

/**
 * 带类型的名称与值：表单项（type为text或file）、请求体（type为byte[]等）。
 */
public class TypeNameValue<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private String type;
    private String name;
    private T value;

    public TypeNameValue() {
    }

    public TypeNameValue(String type, String name, T value) {
        this.type = type;
        this.name = name;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    @Override
    public String toString() {
        Object shown = value instanceof byte[] ? "byte[" + ((byte[]) value).length + "]" : value;
        return "TypeNameValue{type=" + type + ", name=" + name + ", value=" + shown + "}";
    }
}
