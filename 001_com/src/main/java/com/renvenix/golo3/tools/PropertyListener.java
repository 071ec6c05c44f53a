package com.renvenix.golo3.tools;

/**
 * Receives the events that a PropertyObservable fires for the message ids it was added for.
 */
public interface PropertyListener {
    void onMessageReceive(Object sender, int msgId, Object... args);
}
