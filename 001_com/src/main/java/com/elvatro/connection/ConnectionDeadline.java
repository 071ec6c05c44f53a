/*
 * Keeps at most one cancellable timeout for a connection, with every step under a lock supplied by
 * the caller. arm replaces any earlier timeout and posts a new task through the Scheduler. When
 * that task runs with an unchanged generation, it stops the deadline and reports the stage to
 * Failure once. cancel drops only the current timeout, while stop also makes later arm calls do
 * nothing.
 */
package com.elvatro.connection;

public final class ConnectionDeadline {
    public interface Scheduler {
        void post(Runnable action, long delay);
        void remove(Runnable action);
    }

    public interface Failure {
        void fail(String stage);
    }

    private final Object lock;
    private final Scheduler scheduler;
    private final Failure failure;
    private Runnable pending;
    /**
     * Increased on every clear and on firing, so a task that already left the scheduler queue
     * before remove finds a mismatch and returns.
     */
    private long generation;
    private boolean stopped;

    public ConnectionDeadline(Object lock, Scheduler scheduler, Failure failure) {
        this.lock = lock;
        this.scheduler = scheduler;
        this.failure = failure;
    }

    public void arm(String stage, long delayMs) {
        synchronized (lock) {
            if (stopped) return;
            clearLocked();
            long current = generation;
            pending = () -> {
                synchronized (lock) {
                    if (stopped || current != generation) return;
                    stopped = true;
                    pending = null;
                    generation++;
                    // fail runs with the lock still held; after it, the deadline stays stopped.
                    failure.fail(stage);
                }
            };
            scheduler.post(pending, delayMs);
        }
    }

    public void cancel() {
        synchronized (lock) { clearLocked(); }
    }

    public void stop() {
        synchronized (lock) {
            stopped = true;
            clearLocked();
        }
    }

    private void clearLocked() {
        generation++;
        if (pending != null) scheduler.remove(pending);
        pending = null;
    }
}
