package com.daltania.bean;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 类的一个字段及其set/get方法（FieldUtil反射用）。
 */
public class FieldBean {
    private String className;
    private Field field;
    private Method setMethod;
    private Method getMethod;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public Field getField() {
        return field;
    }

    public void setField(Field field) {
        this.field = field;
    }

    public Method getSetMethod() {
        return setMethod;
    }

    public void setSetMethod(Method setMethod) {
        this.setMethod = setMethod;
    }

    public Method getGetMethod() {
        return getMethod;
    }

    public void setGetMethod(Method getMethod) {
        this.getMethod = getMethod;
    }
}
