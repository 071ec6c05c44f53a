/*
 * Single process-wide holder for the Application, a weak reference to the activity most recently
 * started or resumed, an FFmpeg-available flag and an ad-integration switch. get() hands out one
 * lazily created instance. The activity reference is updated only when the instance receives
 * activity lifecycle callbacks, and the context is known only after onApplicationCreate() is
 * called.
 */
package com.evtavo.thinkbase.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.evtavo.thinkbase.widget.BackHomeWindowManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Provides the global application context, the top activity and the FFmpeg availability flag.
 */
public abstract class Factory implements Application.ActivityLifecycleCallbacks {
    private static Impl sImpl;

    /**
     * Synchronized on the class, so concurrent first calls still create only one Impl.
     */
    public synchronized static Factory get()
    {
        if (null == sImpl)
        {
            sImpl = new Impl();
        }
        return sImpl;
    }

    public abstract Context getApplicationContext();
    public abstract void onApplicationCreate(Application application);
    public abstract WeakReference<Activity> getTopActivity();
    public abstract boolean isFFMpegAvailable();
    /**
     * Package-private, so only code in this package can set the flag.
     */
    abstract void setFFMpegAvailable();

    public abstract boolean integratedAD();

    private static class Impl extends Factory {
        Application mApp;
        /**
         * Weak, so a finished activity can be collected; callers must expect get() to return null,
         * and the reference itself is null before any activity has started.
         */
        WeakReference<Activity> mTopActivity;
        /**
         * Atomic flag that only moves from false to true; nothing in Impl clears it.
         */
        AtomicBoolean ffmpegAvailable = new AtomicBoolean(false);

        private Impl() {}

        @Override
        public Context getApplicationContext() {
            return mApp;
        }

        @Override
        public void onApplicationCreate(Application application) {
            mApp = application;
        }

        @Override
        public WeakReference<Activity> getTopActivity()
        {
            return mTopActivity;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle)
        {

        }

        @Override
        public void onActivityStarted(Activity activity)
        {
            mTopActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            mTopActivity = new WeakReference<Activity>(activity);
            // Each resume hides the back-home overlay window.
            BackHomeWindowManager.getInstance(activity).hideView();
        }

        @Override
        public void onActivityPaused(Activity activity)
        {
        }

        @Override
        public void onActivityStopped(Activity activity)
        {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle)
        {
        }

        @Override
        public void onActivityDestroyed(Activity activity)
        {
        }

        public boolean isFFMpegAvailable()
        {
            return ffmpegAvailable.get();
        }

        public void setFFMpegAvailable()
        {
            ffmpegAvailable.set(true);
        }

        @Override
        public boolean integratedAD() {
            // Always false in this implementation.
            return false;
        }

    }
}
