package com.renvenix.x431pro.tools.screencast.tools;

/** Takes one value (a result handed back to whoever set it). */
public interface Consumer<T> {
    void accept(T t);
}
