package com.elvatro.connection;

import java.util.HashMap;
import java.util.Map;

/**
 * Rate limits of one live support session: routine events at most PER_SECOND per kind and
 * second, and a separate budget for priority (service 0x2F) failures.
 */
final class LiveSupportEvents {
    private static final int PER_SECOND = 4;
    private static final int PRIORITY_FAILURES = 16;
    private final Map<String, long[]> seconds = new HashMap<>();
    private int priority;

    /** Counts the event; false once its kind used up the budget of that second. */
    synchronized boolean allow(String kind, long second) {
        long[] slot = seconds.get(kind);
        if (slot == null || slot[0] != second) {
            seconds.put(kind, new long[]{second, 1});
            return true;
        }
        return ++slot[1] <= PER_SECOND;
    }

    /** Counts a priority failure; false once the session's budget is used up. */
    synchronized boolean priorityFailure() {
        return ++priority <= PRIORITY_FAILURES;
    }
}
