package com.renvenix.golo3.message;

/**
 * Receives the events that EventManager delivers for the filters it was added with.
 */
public interface EventListener {
    void onEvent(Event<?> event);
}
