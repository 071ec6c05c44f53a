/*
 * Holds one process-wide running flag, with synchronized static accessors so each thread reads the
 * latest write.
 */
package com.evtavo.thinkbase.utils;

public final class RemoteStateUtils {
    private static boolean sIsRunning = false;

    private RemoteStateUtils() {}

    public synchronized static boolean isRunning() {
        return sIsRunning;
    }

    public synchronized static void setRunning(boolean running) {
        sIsRunning = running;
    }
}
