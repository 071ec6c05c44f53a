/*
 * Runs one serial's initialization work at a time on a worker executor, and delivers each waiting
 * request's Result through a separate completion executor. request does one of four things: it
 * joins a run already in flight for the same serial, fails at once when a different serial is
 * running, answers at once when that serial last initialized successfully, or starts a new run.
 * finish is reached from the worker or when scheduling fails; it collects the waiting requests
 * under the lock and dispatches them outside it. dispatch checks the current selection again, so a
 * result whose serial no longer matches is marked stale.
 */
package com.elvatro.app;

import java.util.ArrayList;

final class DiagnosticBootstrap {
    interface Executor {
        void execute(Runnable runnable);
    }

    interface Work {
        void initialize(String serial) throws Throwable;
    }

    interface Selection {
        String currentSerial() throws Throwable;
    }

    interface Listener {
        void complete(Result result);
    }

    static final class Result {
        final String serial;
        final Throwable failure;
        /**
         * True when the selection reported a different serial at delivery time; succeeded needs
         * both no failure and not stale.
         */
        final boolean stale;

        private Result(String serial, Throwable failure, boolean stale) {
            this.serial = serial;
            this.failure = failure;
            this.stale = stale;
        }

        boolean succeeded() {
            return failure == null && !stale;
        }
    }

    private static final class Pending {
        final String serial;
        final Selection selection;
        final Listener listener;

        Pending(String serial, Selection selection, Listener listener) {
            this.serial = serial;
            this.selection = selection;
            this.listener = listener;
        }
    }

    private final Executor worker;
    private final Executor completion;
    /**
     * pending, runningSerial and readySerial are guarded by this. A non-null runningSerial means a
     * run is in flight; readySerial names the last serial that initialized without failure.
     */
    private final ArrayList<Pending> pending = new ArrayList<>();
    private String runningSerial;
    private String readySerial;

    DiagnosticBootstrap(Executor worker, Executor completion) {
        if (worker == null || completion == null) throw new NullPointerException("executors");
        this.worker = worker;
        this.completion = completion;
    }

    void request(
            String serial, Work work, Selection selection, Listener listener) {
        if (serial == null || serial.length() == 0) throw new IllegalArgumentException("serial");
        if (work == null || selection == null || listener == null) {
            throw new NullPointerException("bootstrap callback");
        }
        Pending request = new Pending(serial, selection, listener);
        synchronized (this) {
            // Example: a request for "B" while "A" runs gets an IllegalStateException instead of
            // being queued, while a second "A" request is queued and gets the same outcome as the
            // first.
            if (runningSerial != null) {
                if (serial.equals(runningSerial)) {
                    pending.add(request);
                } else {
                    dispatch(request, new IllegalStateException(
                            "VCI selection changed while diagnosis was preparing"));
                }
                return;
            }
            if (serial.equals(readySerial)) {
                dispatch(request, null);
                return;
            }
            // Clearing readySerial before the run starts means a failed run leaves no serial
            // marked ready.
            readySerial = null;
            runningSerial = serial;
            pending.add(request);
        }
        // Scheduling happens outside the lock; if the executor throws, finish clears runningSerial
        // and gives that exception to every waiter, so later requests are not blocked.
        try {
            worker.execute(() -> run(serial, work));
        } catch (Throwable failure) {
            finish(serial, failure);
        }
    }

    private void run(String serial, Work work) {
        Throwable failure = null;
        try {
            work.initialize(serial);
        } catch (Throwable initializationFailure) {
            failure = initializationFailure;
        }
        finish(serial, failure);
    }

    private void finish(String serial, Throwable failure) {
        ArrayList<Pending> completed = new ArrayList<>();
        synchronized (this) {
            // A finish for a serial that is not the running one does nothing, so a repeated call
            // cannot release a newer run.
            if (!serial.equals(runningSerial)) return;
            for (Pending entry : pending) if (serial.equals(entry.serial)) completed.add(entry);
            pending.removeAll(completed);
            runningSerial = null;
            if (failure == null) readySerial = serial;
        }
        // Listeners are dispatched after the lock is released, so callbacks never run while
        // holding it.
        for (Pending entry : completed) dispatch(entry, failure);
    }

    private void dispatch(Pending request, Throwable failure) {
        completion.execute(() -> {
            Result result;
            try {
                // If currentSerial throws, that exception becomes the failure and stale stays
                // false.
                boolean stale = !request.serial.equals(
                        request.selection.currentSerial());
                result = new Result(request.serial, failure, stale);
            } catch (Throwable selectionFailure) {
                result = new Result(request.serial, selectionFailure, false);
            }
            // Listener exceptions are swallowed so that they cannot escape into the completion
            // executor.
            try {
                request.listener.complete(result);
            } catch (Throwable ignored) {
            }
        });
    }
}
