package com.elvatro.visual;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;

import com.elvatro.connection.ElvatroSupport;
import com.elvatro.connection.ElvatroTelemetry;
import com.elvatro.connection.ElvatroTrace;
import com.elvatro.connection.ElvatroTraceNotice;
import com.elvatro.connection.ZenredorReleaseNotice;
import com.evtavo.thinkbase.app.BaseApplication;
import com.evtavo.thinkim.core.im.ThinkClient;
import com.evtavo.thinkim.core.im.chat.ThinkOptions;
import com.renvenix.x431pro.activity.MainActivity;

import java.lang.ref.WeakReference;

/**
 * The manifest's application outside ARM64. It runs the module starts nothing else calls (the
 * diagnosis module's DiagnoseInit, GoloApplication.initTools, the router's module registration, the IM client),
 * keeps the activity that hosts the native engine's screens (the legacy MainActivity), and binds the IM web socket service.
 * Like Arm64Application on 64-bit, it starts tracing and the local log and runs the resume hooks of the
 * 32-bit screens (trace consent, release notice and ZENREDOR surface on the legacy home, voltage bar,
 * support sync).
 * The modules are started by class name: a module not in the build is logged and skipped.
 * The legacy code casts it to BaseApplication, whose abstract member getSocketService() it fills.
 */
public class ElvatroApplication extends BaseApplication {
    private static final String TAG = "ELVATRO";
    private WeakReference<Activity> nativeActivity = new WeakReference<>(null);
    private Service socketService;

    @Override
    public void onCreate() {
        super.onCreate();
        // The manifest declares no other process; before API 28 the name is not asked.
        final boolean main = Build.VERSION.SDK_INT < Build.VERSION_CODES.P || getPackageName().equals(Application.getProcessName());
        ElvatroTrace.init(this, main);
        ElvatroTelemetry.start(this, main);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) {
                ElvatroTrace.record("activity", "created", "class=" + activity.getClass().getName());
            }
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {
                // The native engine's screens are children of the legacy MainActivity (an ActivityGroup)
                if (activity instanceof MainActivity) nativeActivity = new WeakReference<>(activity);
                ZenredorReleaseNotice.maybeShow(activity);
                ElvatroTrace.record("activity", "resumed", "class=" + activity.getClass().getName());
                ZenredorVoltageBar.resume(activity);
                // The legacy home gets the ZENREDOR surface (its Database card, which the release notice
                // names) once its entry views are shown.
                if ("com.renvenix.x431pro.activity.HomePageActivityNew".equals(activity.getClass().getName())) {
                    final View decor = activity.getWindow().getDecorView();
                    decor.post(() -> { ZenredorHomeActions.attach(decor); ZenredorHomeActions.refresh(decor); });
                }
                if (main) {
                    ElvatroTraceNotice.maybeShow(activity);
                    ElvatroSupport.background(activity.getApplicationContext());
                }
            }
            @Override public void onActivityPaused(Activity activity) {
                ElvatroTrace.record("activity", "paused", "class=" + activity.getClass().getName());
                ZenredorVoltageBar.pause(activity);
            }
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            @Override public void onActivityDestroyed(Activity activity) {
                if (nativeActivity.get() == activity) nativeActivity = new WeakReference<>(null);
                ElvatroTrace.record("activity", "destroyed", "class=" + activity.getClass().getName());
                ZenredorVoltageBar.destroy(activity);
            }
        });
        start("com.xiaojinzi.component.Component", "init",
                new Class<?>[]{Application.class, boolean.class}, this, false);
        start("com.xiaojinzi.component.impl.application.ModuleManager", "registerArr",
                new Class<?>[]{String[].class}, (Object) new String[]{"diagnose", "thinkmain"});
        start("com.renvenix.im.GoloApplication", "initTools", new Class<?>[]{Context.class}, this);
        try {
            // the in-house IM client: the chat screens sign in through it
            ThinkClient.getInstance().init(this, new ThinkOptions());
        } catch (LinkageError failure) {
            Log.w(TAG, "IM client not started", failure);
        }
        try {
            Object diagnose = Class.forName("com.evnodex.service.DiagnoseInitImpl").getDeclaredConstructor().newInstance();
            diagnose.getClass().getMethod("init", Application.class).invoke(diagnose, this);
        } catch (ReflectiveOperationException | LinkageError failure) {
            Log.w(TAG, "Diagnosis module not started", failure);
        }
        bindService(new Intent().setClassName(this, "com.renvenix.x431pro.socket.WebSocketService"),
                new ServiceConnection() {
                    @Override public void onServiceConnected(ComponentName name, IBinder binder) {
                        if (binder == null) return;
                        try {
                            socketService = (Service) binder.getClass().getMethod("getService").invoke(binder);
                        } catch (ReflectiveOperationException | ClassCastException failure) {
                            Log.w(TAG, "Socket service binder without service", failure);
                        }
                    }
                    @Override public void onServiceDisconnected(ComponentName name) {
                        socketService = null;
                    }
                }, Context.BIND_AUTO_CREATE);
    }

    private static void start(String cls, String method, Class<?>[] types, Object... args) {
        try {
            Class.forName(cls).getMethod(method, types).invoke(null, args);
        } catch (ReflectiveOperationException | LinkageError failure) {
            Log.w(TAG, "Module start skipped: " + cls + "." + method, failure);
        }
    }

    /** The IM web socket service once bound, else null. */
    @Override
    public Service getSocketService() {
        return socketService;
    }

    /** The legacy MainActivity most recently resumed: its window shows the home and the native engine's screens. */
    public Activity getNativeActivity() {
        return nativeActivity.get();
    }
}
