/*
 * Forwards screencast commands from any caller to ScreencastService through a per-call proxy. Each
 * static entry point posts a runnable to the shared work-thread handler. That runnable builds a
 * fresh proxy, whose constructor starts the service and hands a service intent to the ServiceProxy
 * base, then calls the matching instance method. Each instance method wraps its service call in a
 * ProxyTask given to setTask, and the task uses mService, which onConnected fills from the binder.
 * Because every static call makes its own instance, no binder reference is shared between calls.
 */
package com.renvenix.x431pro.tools.screencast.cast;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.os.IBinder;
import android.os.RemoteException;

import com.renvenix.x431pro.tools.screencast.camera.ThreadUtil;

public class ScreencastServiceProxy extends ServiceProxy implements IScreencaster {
    /**
     * Set only in onConnected; it stays null before then, or if the binder has another type, and
     * every task below then skips its call.
     */
    private IScreencaster mService;

    /**
     * Returns at once and the start runs later on the work thread, so the caller gets no result
     * and cannot tell whether the service took the call.
     */
    public static void start(final Context context, final MediaProjection projection, final boolean enableAudio) {
        ThreadUtil.getWorkThreadHandler().post(new Runnable() {

            @Override // java.lang.Runnable
            public void run() {
                // The boolean from the instance start is discarded here.
                new ScreencastServiceProxy(context).start(projection, enableAudio);
            }
        });
    }

    public static void setProjection(final Context context, final MediaProjection mediaProjection) {
        ThreadUtil.getWorkThreadHandler().post(new Runnable() {

            @Override // java.lang.Runnable
            public void run() {
                new ScreencastServiceProxy(context).setProjection(mediaProjection);
            }
        });
    }

    /**
     * Builds a new proxy rather than reusing the one that started casting, so stop does not depend
     * on any earlier instance.
     */
    public static void stop(final Context context) {
        ThreadUtil.getWorkThreadHandler().post(new Runnable() {

            @Override // java.lang.Runnable
            public void run() {
                new ScreencastServiceProxy(context).stop();
            }
        });
    }

    public static void watch(final Context context, final IScreencaster.ICastWatcher watcher) {
        ThreadUtil.getWorkThreadHandler().post(new Runnable() {

            @Override // java.lang.Runnable
            public void run() {
                new ScreencastServiceProxy(context).watch(watcher);
            }
        });
    }

    /**
     * Goes through its own new proxy, like every static call, so it does not need the proxy that
     * was used for watch.
     */
    public static void unWatch(final Context context, final IScreencaster.ICastWatcher watcher) {
        ThreadUtil.getWorkThreadHandler().post(new Runnable() {

            @Override // java.lang.Runnable
            public void run() {
                new ScreencastServiceProxy(context).unWatch(watcher);
            }
        });
    }

    public static boolean isCasting(final Context context) {
        return new ScreencastServiceProxy(context).isCasting();
    }

    /**
     * startService is called on top of whatever the base class does with the intent; any Throwable
     * from it is swallowed and construction continues.
     */
    private ScreencastServiceProxy(Context context) {
        super(context, new Intent(context, ScreencastService.class));
        try {
            context.startService(new Intent(context, ScreencastService.class));
        } catch (Throwable ignored) {
        }
    }

    @Override // com.renvenix.x431pro.tools.screencast.cast.ServiceProxy
    public void onConnected(IBinder binder) {
        try {
            // A binder of any other type throws ClassCastException, which is caught and printed,
            // leaving mService null.
            this.mService = (ScreencastService.ServiceBinder) binder;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.renvenix.x431pro.tools.screencast.cast.IScreencaster
    public boolean start(final MediaProjection projection, final boolean enableAudio) {
        // If mService is still null when the task runs, the request is dropped with no error or
        // retry; the string labels the task for setTask.
        setTask(new ServiceProxy.ProxyTask() {

            @Override // com.renvenix.x431pro.tools.screencast.cast.ServiceProxy.ProxyTask
            public void run() throws RemoteException {
                if (ScreencastServiceProxy.this.mService != null) {
                    ScreencastServiceProxy.this.mService.start(projection, enableAudio);
                }
            }
        }, "start");
        // Always true, whether or not the service ever receives the call.
        return true;
    }

    @Override // com.renvenix.x431pro.tools.screencast.cast.IScreencaster
    public void setProjection(final MediaProjection projection) {
        // Uses the setTask overload without a label, unlike the other commands.
        setTask(new ServiceProxy.ProxyTask() {

            @Override // com.renvenix.x431pro.tools.screencast.cast.ServiceProxy.ProxyTask
            public void run() throws RemoteException {
                if (ScreencastServiceProxy.this.mService != null) {
                    ScreencastServiceProxy.this.mService.setProjection(projection);
                }
            }
        });
    }

    @Override // com.renvenix.x431pro.tools.screencast.cast.IScreencaster
    public void stop() {
        setTask(new ServiceProxy.ProxyTask() {

            @Override // com.renvenix.x431pro.tools.screencast.cast.ServiceProxy.ProxyTask
            public void run() throws RemoteException {
                if (ScreencastServiceProxy.this.mService != null) {
                    ScreencastServiceProxy.this.mService.stop();
                }
            }
        }, "stop");
    }

    @Override // com.renvenix.x431pro.tools.screencast.cast.IScreencaster
    public boolean isCasting() {
        throw new UnsupportedOperationException();
    }

    @Override // com.renvenix.x431pro.tools.screencast.cast.IScreencaster
    public void watch(final IScreencaster.ICastWatcher watcher) {
        setTask(new ServiceProxy.ProxyTask() {

            @Override // com.renvenix.x431pro.tools.screencast.cast.ServiceProxy.ProxyTask
            public void run() throws RemoteException {
                if (ScreencastServiceProxy.this.mService != null) {
                    ScreencastServiceProxy.this.mService.watch(watcher);
                }
            }
        }, "watch");
    }

    @Override // com.renvenix.x431pro.tools.screencast.cast.IScreencaster
    public void unWatch(final IScreencaster.ICastWatcher watcher) {
        setTask(new ServiceProxy.ProxyTask() {

            @Override // com.renvenix.x431pro.tools.screencast.cast.ServiceProxy.ProxyTask
            public void run() throws RemoteException {
                if (ScreencastServiceProxy.this.mService != null) {
                    ScreencastServiceProxy.this.mService.unWatch(watcher);
                }
            }
        }, "unWatch");
    }
}
