package com.renvenix.im.observer;

/** Told when IM tables change: refresh(key) for a list (1 orders, 8 friends, ...), change() for messages. */
public interface DBObserver {
    void refresh(int key);

    void change();
}
