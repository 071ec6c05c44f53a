package com.dorritro.diagnose.service.jni.diagnostic.jni;

/**
 * Hand-off between a native engine thread that shows a screen and the UI that answers it: the
 * engine blocks in lock() until the UI calls unLock(command), then reads the answer from cmd.
 */
public class BaseArti {
    /** The UI's answer to the screen being shown. */
    public static int cmd;
    private static final Object LOCK = new Object();
    private static boolean answered;

    /** Blocks until unLock; an interrupt ends the wait with cmd unchanged. */
    public static void lock() {
        synchronized (LOCK) {
            while (!answered) {
                try {
                    LOCK.wait();
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            answered = false;
        }
    }

    /** Stores the answer and releases the waiting engine thread. */
    public static void unLock(int command) {
        synchronized (LOCK) {
            cmd = command;
            answered = true;
            LOCK.notifyAll();
        }
    }
}
