/*
 * Drives repeated camera autofocus. It runs only when the focus mode, read once at construction,
 * is auto or macro. Construction starts the first focus. Each completion callback clears focusing
 * and posts the next start two seconds later on a Handler. The focusing flag stops a second
 * autoFocus while one is pending, and stopped ends the loop. All of these methods lock on the
 * manager.
 */
package com.renvenix.golo3.tools;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collection;

public final class AutoFocusManager implements Camera.AutoFocusCallback
{
    private static final long AUTO_FOCUS_INTERVAL_MS = 2000L;
    private static final Collection<String> FOCUS_MODES_CALLING_AF;
    private boolean focusing;
    private final boolean useAutoFocus;
    private final Camera camera;
    private boolean stopped;
    private Handler mHandler;
    private AutoFocusThread mThread;

    static
    {
        FOCUS_MODES_CALLING_AF = new ArrayList<String>(2);
        FOCUS_MODES_CALLING_AF.add("auto");
        FOCUS_MODES_CALLING_AF.add("macro");
    }

    public AutoFocusManager(Context context, Camera camera)
    {
        this.camera = camera;
        String focusMode = camera.getParameters().getFocusMode();
        boolean supported;
        if (FOCUS_MODES_CALLING_AF.contains(focusMode))
            supported = true;
        else
            supported = false;
        useAutoFocus = supported;
        // Handler() binds to the constructing thread's looper, so restarts run on that thread.
        this.mHandler = new Handler();
        this.mThread = new AutoFocusThread();
        start();
    }

    @Override
    public synchronized void onAutoFocus(boolean success, Camera theCamera)
    {
        // The success flag is ignored, so a failed focus is retried on the same two-second
        // schedule.
        focusing = false;
        autoFocusAgainLater();
    }

    private synchronized void autoFocusAgainLater()
    {
        if (!stopped)
        {
            this.mHandler.postDelayed(this.mThread, 2000L);
        }
    }

    synchronized void start()
    {
        if ((useAutoFocus) && (!stopped) && (!focusing))
            try
            {
                // focusing is set only after autoFocus returns, so a thrown exception leaves it
                // false and the later retry can start.
                camera.autoFocus(this);
                focusing = true;
            }
            catch (RuntimeException e)
            {
                // retry later if the camera refuses to focus right now
                autoFocusAgainLater();
            }
    }

    private synchronized void cancelOutstandingTask()
    {
        this.mHandler.removeCallbacks(this.mThread);
    }

    synchronized void stop()
    {
        // Nothing here clears stopped, so a stopped manager never focuses again.
        this.stopped = true;
        if (this.useAutoFocus)
        {
            cancelOutstandingTask();
            this.camera.cancelAutoFocus();
        }
    }

    private final class AutoFocusThread implements Runnable
    {
        private AutoFocusThread()
        {
        }

        @Override
        public void run()
        {
            AutoFocusManager.this.start();
        }
    }
}
