/*
 * Wraps one private value of type T; no accessors are declared.
 */
package com.renvenix.x431pro.tools.screencast.common;

public class Holder<T> {
    private T data;
}
