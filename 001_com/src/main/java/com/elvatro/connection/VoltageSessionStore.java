/*
 * Holds one process-wide voltage reading for the active VCI session behind static synchronized
 * methods. begin opens a session and returns a Token. publish and operation act only for the
 * active token, so late calls from an ended session are ignored, and end closes the session.
 * snapshot ages the stored reading when it is read: up to 30 s it is FRESH, up to 300 s STALE, and
 * after that UNKNOWN. The clock can be replaced for tests.
 */
package com.elvatro.connection;

import android.os.SystemClock;

/** Process-wide, immutable snapshots for VCI voltage. Tokens are generational. */
public final class VoltageSessionStore {
    public enum State { FRESH, STALE, UNKNOWN }

    /**
     * Tokens are compared by identity, so only the exact instance returned by the latest begin
     * counts as active.
     */
    public static final class Token {
        private final long id;
        private Token(long id) { this.id = id; }
    }

    public interface Clock { long elapsedRealtimeMs(); }

    public static final class Snapshot {
        public final long sessionId;
        public final State state;
        public final int millivolts;
        public final long measuredAtElapsedMs;
        private Snapshot(long sessionId, State state, int millivolts, long measuredAtElapsedMs) {
            this.sessionId = sessionId;
            this.state = state;
            this.millivolts = millivolts;
            this.measuredAtElapsedMs = measuredAtElapsedMs;
        }
        public boolean isLow() { return state != State.UNKNOWN && millivolts < 12_000; }
    }

    /**
     * Incremented by both begin and end, so every new session id and every post-session UNKNOWN
     * snapshot gets a number not used before.
     */
    private static long generation;
    private static Token active;
    /**
     * Count of operations in progress for the active session; it never goes below zero and is
     * reset by begin and end.
     */
    private static int busy;
    private static Snapshot current = new Snapshot(0, State.UNKNOWN, -1, 0);
    private static Clock clock = () -> SystemClock.elapsedRealtime();
    private VoltageSessionStore() {}

    /**
     * Invalidates any earlier token. A reading outside 0..65535 leaves the new session UNKNOWN
     * until a valid publish.
     */
    public static synchronized Token begin(int reading) {
        active = new Token(++generation);
        busy = 0;
        current = new Snapshot(active.id, State.UNKNOWN, -1, 0);
        publish(active, reading);
        return active;
    }
    public static synchronized void publish(Token token, int millivolts) {
        // Accepted readings are 0 to 65535 mV; anything else, or a stale or null token, is
        // silently dropped.
        if (token != active || token == null || millivolts < 0 || millivolts > 0xffff) return;
        current = new Snapshot(token.id, State.FRESH, millivolts, clock.elapsedRealtimeMs());
    }
    public static synchronized void end(Token token) {
        if (token == null || token != active) return;
        active = null;
        busy = 0;
        current = new Snapshot(++generation, State.UNKNOWN, -1, 0);
    }
    public static synchronized void operation(Token token, boolean starting) {
        if (token == null || token != active) return;
        // Example: start, start, finish gives 1; an extra finish at 0 stays at 0.
        busy = Math.max(0, busy + (starting ? 1 : -1));
    }
    public static synchronized boolean busy() { return busy > 0; }

    public static synchronized Snapshot snapshot() {
        if (current.state == State.UNKNOWN) return current;
        // A negative age from a clock going backwards counts as 0. Example: a reading at 10,000 ms
        // read at 45,000 ms is 35,000 ms old, so it is STALE with its value. Read at 400,000 ms it
        // is UNKNOWN with -1, keeping its session id and timestamp.
        long age = Math.max(0, clock.elapsedRealtimeMs() - current.measuredAtElapsedMs);
        State state = age <= 30_000 ? State.FRESH : age <= 300_000 ? State.STALE : State.UNKNOWN;
        return new Snapshot(current.sessionId, state, age <= 300_000 ? current.millivolts : -1,
                current.measuredAtElapsedMs);
    }
    /**
     * Besides swapping the clock, clears all session state; null restores the system clock.
     */
    static synchronized void setClockForTest(Clock test) {
        clock = test == null ? () -> SystemClock.elapsedRealtime() : test;
        generation = 0; active = null; busy = 0;
        current = new Snapshot(0, State.UNKNOWN, -1, 0);
    }
}
