/*
 * Watches screen on/off broadcasts and, when a config property allows it, launches a separate
 * factory-test app after five quick toggles. init registers one receiver on the application
 * context, and each event goes to tryStart. tryStart counts events and clears the count through a
 * Timer. On the fifth event it calls startApp, which starts the other package's main activity. The
 * counter and the timer are static and shared by all events.
 */
package com.renvenix.x431pro.module.factoryTest;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.renvenix.x431pro.utils.CommonUtils;

import java.util.Timer;
import java.util.TimerTask;

public class FactoryTestUtil {
    private static boolean OPEN_LOG = false;
    private static String CONFIG_KEY = "factocy_test";
    private static String PACKAGE = "com.renvenix.factorytest";
    private static String ACTIVITY = PACKAGE + ".MainActivity";

    private static BroadcastReceiver receiver;
    private static Timer timer;
    private static int sequentClickCount;

    private static void log(String msg) {
        if (OPEN_LOG) {
            // Prints nothing unless OPEN_LOG is true.
            Log.e("lx", "FactoryTestUtil---" + msg);
        }
    }

    public static boolean enable(Context context) {
        boolean enable = false;
        try {
            // Read on every call and not cached; a missing or unparseable value gives false.
            enable = Boolean.parseBoolean(CommonUtils.getProperty(context, CONFIG_KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        log("enable()---" + enable);
        return enable;
    }

    public synchronized static void init(final Application application) {
        log("init()---receiver=" + receiver);
        // The null check keeps repeated init calls from registering a second receiver.
        if (enable(application) && receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(final Context context, Intent intent) {
                    if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) ||
                            Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                        tryStart(new Runnable() {
                            @Override
                            public void run() {
                                startApp(context);
                            }
                        });
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            application.registerReceiver(receiver, filter);
        }
    }

    public static void startApp(Context context) {
        try {
            log("startApp()");
            Intent intent = new Intent();
            ComponentName cn = new ComponentName(PACKAGE, ACTIVITY);
            intent.setComponent(cn);
            intent.setAction(Intent.ACTION_MAIN);
            // Needed because the context here can be a non-Activity context, such as the one
            // passed to the receiver.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Runs the action after five screen on/off events, each within 3 seconds of the previous one.
    private static void tryStart(Runnable runnable) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        sequentClickCount += 1;
        log("sequentClickCount=" + sequentClickCount);
        if (sequentClickCount >= 5) {
            // Reset before running, so another five events are needed for the next launch. For
            // example, events at 0, 2, 4, 6 and 8 s start the app, while any gap of 3 s or more
            // lets the timer clear the count.
            sequentClickCount = 0;
            runnable.run();
        } else {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    sequentClickCount = 0;
                }
            }, 3000);
        }
    }
}
