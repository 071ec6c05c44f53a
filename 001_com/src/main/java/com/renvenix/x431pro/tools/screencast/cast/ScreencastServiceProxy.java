package com.renvenix.x431pro.tools.screencast.cast;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.os.IBinder;
import android.os.RemoteException;

import com.renvenix.x431pro.tools.screencast.camera.ThreadUtil;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Client side of ScreencastService. Each static helper builds a new proxy, so every call starts
 * the service again and nothing is shared between calls.
 */
public class ScreencastServiceProxy extends ServiceProxy implements IScreencaster {
    private IScreencaster mService;

    /**
     * Returns at once. The proxy is created and the call made later on the work thread, so the
     * caller cannot learn here whether casting began.
     */
    public static void start(final Context context, final MediaProjection projection, final boolean enableAudio) {
        AppMethodBeat.i(122536);
        ThreadUtil.getWorkThreadHandler().post(new Runnable() {

            @Override // java.lang.Runnable
            public void run() {
                AppMethodBeat.i(122486);
                new ScreencastServiceProxy(context).start(projection, enableAudio);
                AppMethodBeat.o(122486);
            }
        });
        AppMethodBeat.o(122536);
    }

    public static void setProjection(final Context context, final MediaProjection mediaProjection) {
        AppMethodBeat.i(122537);
        ThreadUtil.getWorkThreadHandler().post(new Runnable() {

            @Override // java.lang.Runnable
            public void run() {
                AppMethodBeat.i(122502);
                new ScreencastServiceProxy(context).setProjection(mediaProjection);
                AppMethodBeat.o(122502);
            }
        });
        AppMethodBeat.o(122537);
    }

    /**
     * Posted to the same work thread as start. A stop issued after a start is therefore handled
     * after it, since a Handler runs posts in order.
     */
    public static void stop(final Context context) {
        AppMethodBeat.i(122539);
        ThreadUtil.getWorkThreadHandler().post(new Runnable() {

            @Override // java.lang.Runnable
            public void run() {
                AppMethodBeat.i(122512);
                new ScreencastServiceProxy(context).stop();
                AppMethodBeat.o(122512);
            }
        });
        AppMethodBeat.o(122539);
    }

    /**
     * watch and unWatch go through separate proxies, so unWatch must be passed the same watcher
     * object to match.
     */
    public static void watch(final Context context, final IScreencaster.ICastWatcher watcher) {
        AppMethodBeat.i(122541);
        ThreadUtil.getWorkThreadHandler().post(new Runnable() {

            @Override // java.lang.Runnable
            public void run() {
                AppMethodBeat.i(122514);
                new ScreencastServiceProxy(context).watch(watcher);
                AppMethodBeat.o(122514);
            }
        });
        AppMethodBeat.o(122541);
    }

    public static void unWatch(final Context context, final IScreencaster.ICastWatcher watcher) {
        AppMethodBeat.i(122542);
        ThreadUtil.getWorkThreadHandler().post(new Runnable() {

            @Override // java.lang.Runnable
            public void run() {
                AppMethodBeat.i(122515);
                new ScreencastServiceProxy(context).unWatch(watcher);
                AppMethodBeat.o(122515);
            }
        });
        AppMethodBeat.o(122542);
    }

    /**
     * Unlike the other helpers, this runs on the caller's thread.
     */
    public static boolean isCasting(final Context context) {
        AppMethodBeat.i(122543);
        boolean isCasting = new ScreencastServiceProxy(context).isCasting();
        AppMethodBeat.o(122543);
        return isCasting;
    }

    /**
     * The explicit startService keeps the service running on its own, apart from this short-lived
     * proxy.
     */
    private ScreencastServiceProxy(Context context) {
        super(context, new Intent(context, ScreencastService.class));
        AppMethodBeat.i(122535);
        // startService can throw, for example IllegalStateException when the app may not start
        // services from the background. Any failure is ignored and construction still completes.
        try {
            context.startService(new Intent(context, ScreencastService.class));
        } catch (Throwable ignored) {
        }
        AppMethodBeat.o(122535);
    }

    @Override // com.renvenix.x431pro.tools.screencast.cast.ServiceProxy
    public void onConnected(IBinder binder) {
        AppMethodBeat.i(122545);
        try {
            this.mService = (ScreencastService.ServiceBinder) binder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(122545);
    }

    @Override // com.renvenix.x431pro.tools.screencast.cast.IScreencaster
    public boolean start(final MediaProjection projection, final boolean enableAudio) {
        AppMethodBeat.i(122546);
        setTask(new ServiceProxy.ProxyTask() {

            @Override // com.renvenix.x431pro.tools.screencast.cast.ServiceProxy.ProxyTask
            public void run() throws RemoteException {
                AppMethodBeat.i(122523);
                if (ScreencastServiceProxy.this.mService != null) {
                    ScreencastServiceProxy.this.mService.start(projection, enableAudio);
                }
                AppMethodBeat.o(122523);
            }
        }, "start");
        AppMethodBeat.o(122546);
        return true;
    }

    @Override // com.renvenix.x431pro.tools.screencast.cast.IScreencaster
    public void setProjection(final MediaProjection projection) {
        AppMethodBeat.i(122548);
        setTask(new ServiceProxy.ProxyTask() {

            @Override // com.renvenix.x431pro.tools.screencast.cast.ServiceProxy.ProxyTask
            public void run() throws RemoteException {
                AppMethodBeat.i(122531);
                if (ScreencastServiceProxy.this.mService != null) {
                    ScreencastServiceProxy.this.mService.setProjection(projection);
                }
                AppMethodBeat.o(122531);
            }
        });
        AppMethodBeat.o(122548);
    }

    @Override // com.renvenix.x431pro.tools.screencast.cast.IScreencaster
    public void stop() {
        AppMethodBeat.i(122550);
        setTask(new ServiceProxy.ProxyTask() {

            @Override // com.renvenix.x431pro.tools.screencast.cast.ServiceProxy.ProxyTask
            public void run() throws RemoteException {
                AppMethodBeat.i(122533);
                if (ScreencastServiceProxy.this.mService != null) {
                    ScreencastServiceProxy.this.mService.stop();
                }
                AppMethodBeat.o(122533);
            }
        }, "stop");
        AppMethodBeat.o(122550);
    }

    @Override // com.renvenix.x431pro.tools.screencast.cast.IScreencaster
    public boolean isCasting() {
        AppMethodBeat.i(122551);
        UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
        AppMethodBeat.o(122551);
        throw unsupportedOperationException;
    }

    @Override // com.renvenix.x431pro.tools.screencast.cast.IScreencaster
    public void watch(final IScreencaster.ICastWatcher watcher) {
        AppMethodBeat.i(122553);
        setTask(new ServiceProxy.ProxyTask() {

            @Override // com.renvenix.x431pro.tools.screencast.cast.ServiceProxy.ProxyTask
            public void run() throws RemoteException {
                AppMethodBeat.i(122534);
                if (ScreencastServiceProxy.this.mService != null) {
                    ScreencastServiceProxy.this.mService.watch(watcher);
                }
                AppMethodBeat.o(122534);
            }
        }, "watch");
        AppMethodBeat.o(122553);
    }

    @Override // com.renvenix.x431pro.tools.screencast.cast.IScreencaster
    public void unWatch(final IScreencaster.ICastWatcher watcher) {
        AppMethodBeat.i(122554);
        setTask(new ServiceProxy.ProxyTask() {

            @Override // com.renvenix.x431pro.tools.screencast.cast.ServiceProxy.ProxyTask
            public void run() throws RemoteException {
                AppMethodBeat.i(122495);
                if (ScreencastServiceProxy.this.mService != null) {
                    ScreencastServiceProxy.this.mService.unWatch(watcher);
                }
                AppMethodBeat.o(122495);
            }
        }, "unWatch");
        AppMethodBeat.o(122554);
    }
}
