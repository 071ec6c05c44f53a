package com.renvenix.uvccamera;

/**
 * Handles uncaught exceptions of the program by killing the process
 */

public class AppCrashHandler implements Thread.UncaughtExceptionHandler {

    private final String tag;

    /**
     * Single instance mode: AppCrashHandler instance
     */
    private static AppCrashHandler instance;

    /**
     * Default uncaught exception handler that was set before init
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    public AppCrashHandler() {
        tag = AppCrashHandler.class.getSimpleName();
    }

    /**
     * Getting the AppCrashHandler instance apply singleton pattern
     */
    public static AppCrashHandler getInstance() {
        // Creates the instance lazily on the first call and returns the same one afterwards. The
        // constructor is public, so other instances can still be made directly.
        if (instance == null) {
            instance = new AppCrashHandler();
        }
        return instance;
    }

    /**
     * Sets this handler as the default uncaught exception handler
     */
    public void init() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            defaultHandler = current;
        }
        // Set this CrashHandler as a default program exception handler
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * This method is called if there is an uncaughtException abnormal
     * 
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
	// Logs the throwable, passes it to the earlier default handler, then ends the process.
	android.util.Log.e(tag, "Uncaught exception in thread " + thread.getName(), ex);
	if (defaultHandler != null) {
	    defaultHandler.uncaughtException(thread, ex);
	}
	android.os.Process.killProcess(android.os.Process.myPid());
    }
}
