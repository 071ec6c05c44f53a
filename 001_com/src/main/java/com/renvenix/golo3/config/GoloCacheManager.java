/*
 * Keeps one static, process-wide list of listeners. The public field and getEventListeners expose
 * that same list, adding allows duplicates, and removal drops only the first equal entry.
 */
package com.renvenix.golo3.config;

import com.renvenix.golo3.tools.EventListener;

import java.util.ArrayList;

public class GoloCacheManager {
    /**
     * 监听器对象集合
     */
    public static ArrayList<EventListener> eventListeners = new ArrayList<EventListener>();

    public static ArrayList<EventListener> getEventListeners() {
        return eventListeners;
    }

    public static void addEventListener(EventListener eventListener) {
        eventListeners.add(eventListener);
    }

    public static void removeEventListener(EventListener eventListener) {
        eventListeners.remove(eventListener);
    }
}
