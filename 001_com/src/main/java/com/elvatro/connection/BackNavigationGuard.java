/*
 * Watches back presses on wrapped activity windows and restarts the app through a recovery screen
 * when a press leads nowhere. attach wraps the window callback in a proxy that forwards every call
 * and, on a first back key-down, calls request. request records one Pending for the top-level
 * activity, with a fingerprint of the screen, and schedules expire on the watchdog thread. check
 * polls on the main thread every 100 ms and clears the Pending once the screen changes or loses
 * focus. The static pending field is the only shared state, and check and expire act only while it
 * still refers to their own Pending.
 */
package com.elvatro.connection;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Starts a 5-second watchdog on each back press and launches ElvatroRecoveryActivity if the screen
 * shows no sign of navigating by then. All state is guarded by the class lock.
 */
public final class BackNavigationGuard {
    /**
     * Main-thread handler: check is posted here because it reads windows and view trees.
     */
    private static final Handler UI = new Handler(Looper.getMainLooper());
    // Daemon thread that restarts the app when a back request is not served in time.
    private static final ScheduledExecutorService TIMER =
            Executors.newSingleThreadScheduledExecutor(r -> {
                Thread thread = new Thread(r, "ELVATRO-back-watchdog");
                thread.setDaemon(true);
                return thread;
            });
    /**
     * Identity of this object is what lets stale check and expire callbacks recognise they were
     * superseded.
     */
    private static Pending pending;

    private static final class Pending {
        final WeakReference<Activity> activity;
        final String route;
        final long started = SystemClock.elapsedRealtime();
        ScheduledFuture<?> expiry;

        Pending(Activity activity) {
            this.activity = new WeakReference<>(activity);
            // The route is captured inside request, which runs before the proxy forwards the back
            // key, so it shows the screen as it was before the activity handled the press.
            route = route(activity);
        }
    }

    /**
     * Child activities hosted in an ActivityGroup resolve to the outermost activity, so presses
     * from any child share one Pending.
     */
    private static Activity owner(Activity activity) {
        Activity current = activity;
        while (current.getParent() != null) current = current.getParent();
        return current;
    }

    public static void attach(Activity activity) {
        if (activity instanceof ElvatroRecoveryActivity) return;
        Window window = activity.getWindow();
        Window.Callback callback = window.getCallback();
        // An existing proxy callback is taken as already wrapped, so calling attach again does not
        // stack a second proxy.
        if (callback == null || Proxy.isProxyClass(callback.getClass())) return;
        WeakReference<Activity> reference = new WeakReference<>(activity);
        Window.Callback proxy = (Window.Callback) Proxy.newProxyInstance(
                Window.Callback.class.getClassLoader(), new Class[]{Window.Callback.class},
                (p, method, args) -> {
                    Activity live = reference.get();
                    if (live != null && "dispatchTouchEvent".equals(method.getName())
                            && args != null && args.length == 1 && args[0] instanceof MotionEvent
                            && ((MotionEvent) args[0]).getActionMasked() == MotionEvent.ACTION_DOWN) {
                        maintenanceUserInteraction();
                    }
                    if (live != null && "dispatchKeyEvent".equals(method.getName())
                            && args != null && args.length == 1 && args[0] instanceof KeyEvent) {
                        KeyEvent event = (KeyEvent) args[0];
                        // Repeat count 0 means holding the back key triggers one request, not one
                        // per auto-repeat.
                        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                            maintenanceUserInteraction();
                            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) request(live);
                        }
                    }
                    // Losing focus means something else took the screen, so the pending request
                    // counts as answered.
                    if (live != null && "onWindowFocusChanged".equals(method.getName())
                            && Boolean.FALSE.equals(args[0])) cancel(live, "focus_changed");
                    // Every call reaches the original callback; unwrapping the
                    // InvocationTargetException rethrows the callback's own exception instead of
                    // the reflection wrapper.
                    try { return method.invoke(callback, args); }
                    catch (InvocationTargetException e) { throw e.getCause(); }
                });
        window.setCallback(proxy);
    }

    /**
     * InvocationTargetException is a ReflectiveOperationException, so an exception thrown inside
     * userInteraction is also swallowed here.
     */
    private static void maintenanceUserInteraction() {
        try {
            Class.forName("com.elvatro.maintenance.MaintenanceWorkflow")
                    .getMethod("userInteraction").invoke(null);
        } catch (ReflectiveOperationException ignored) {
            // Ignored when the maintenance workflow is not available.
        }
    }

    public static synchronized void request(Activity source) {
        Activity activity = owner(source);
        if (activity.isFinishing() || activity.isDestroyed() || !activity.hasWindowFocus()) return;
        // A repeated press on the same screen keeps the first deadline rather than restarting the
        // 5-second window.
        if (pending != null && pending.activity.get() == activity) return;
        clear("new_screen");
        Pending next = new Pending(activity);
        pending = next;
        Log.i("ELVATRO-BACK", "BACK_REQUEST screen=" + source.getClass().getName());
        next.expiry = TIMER.schedule(() -> expire(next), 5, TimeUnit.SECONDS);
        // First poll after 100 ms; with an unchanged screen the polls repeat about 50 times until
        // the 5 s expiry fires.
        UI.postDelayed(() -> check(next), 100);
    }

    public static synchronized void cancel(Activity source, String reason) {
        Activity activity = owner(source);
        if (pending != null && pending.activity.get() == activity) clear(reason);
    }

    private static synchronized void check(Pending check) {
        if (pending != check) return;
        Activity activity = check.activity.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            clear("navigation_completed");
        } else if (!activity.hasWindowFocus() || !check.route.equals(route(activity))) {
            clear("navigation_completed");
        } else {
            UI.postDelayed(() -> check(check), 100);
        }
    }

    /**
     * Callers hold the class lock. cancel(false) does not interrupt a running expire, but one
     * waiting for the lock then finds pending changed and returns.
     */
    private static void clear(String reason) {
        if (pending == null) return;
        if (pending.expiry != null) pending.expiry.cancel(false);
        Log.i("ELVATRO-BACK", "BACK_END reason=" + reason
                + " elapsed_ms=" + (SystemClock.elapsedRealtime() - pending.started));
        pending = null;
    }

    private static synchronized void expire(Pending expired) {
        if (pending != expired) return;
        Activity activity = expired.activity.get();
        // Cleared before launching, so a failed start still leaves the guard free for the next
        // back press.
        pending = null;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        Log.e("ELVATRO-BACK", "BACK_TIMEOUT_RESTART elapsed_ms="
                + (SystemClock.elapsedRealtime() - expired.started));
        try {
            // Started from the application context, which requires FLAG_ACTIVITY_NEW_TASK; the
            // current process id travels along as main_pid.
            activity.getApplicationContext().startActivity(
                    new Intent(activity, ElvatroRecoveryActivity.class)
                            .putExtra("main_pid", android.os.Process.myPid())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));
        } catch (RuntimeException e) {
            Log.e("ELVATRO-BACK", "RECOVERY_START_FAILED", e);
        }
    }

    /**
     * Joins the visible display frame, the activity's fragment and view snapshot and, for an
     * ActivityGroup, the current child's identity and snapshot.
     */
    private static String route(Activity activity) {
        StringBuilder builder = new StringBuilder();
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        builder.append(frame.toShortString());
        snapshot(activity, builder);
        if (activity instanceof ActivityGroup) {
            Activity local = ((ActivityGroup) activity).getLocalActivityManager().getCurrentActivity();
            if (local != null) {
                builder.append("child:").append(System.identityHashCode(local));
                snapshot(local, builder);
            }
        }
        return builder.toString();
    }

    private static void snapshot(Activity activity, StringBuilder builder) {
        try {
            // Back stack size and the identities of visible fragments, read reflectively.
            Object manager = activity.getClass().getMethod("getSupportFragmentManager").invoke(activity);
            builder.append("stack:").append(manager.getClass().getMethod("getBackStackEntryCount").invoke(manager));
            Object fragments = manager.getClass().getMethod("getFragments").invoke(manager);
            if (fragments instanceof Iterable<?>) {
                for (Object fragment : (Iterable<?>) fragments) {
                    if (fragment == null) continue;
                    Object visible = fragment.getClass().getMethod("isVisible").invoke(fragment);
                    if (Boolean.TRUE.equals(visible)) {
                        builder.append("fragment:").append(System.identityHashCode(fragment));
                    }
                }
            }
        } catch (ReflectiveOperationException ignored) {
            // Activities without a support FragmentManager only contribute their views.
        }
        // The view tree is appended whether or not the fragment reflection succeeded.
        views(activity.getWindow().getDecorView(), builder, 0);
    }

    private static void views(View view, StringBuilder builder, int depth) {
        // The length limit is checked before appending, so the fingerprint can run past 16000 by
        // one view's text. Invisible and gone subtrees are skipped entirely.
        if (depth > 24 || builder.length() > 16000 || view.getVisibility() != View.VISIBLE) return;
        // Identity hash codes change when a view is replaced, and the selected flag catches tab or
        // item selection changes.
        builder.append('/').append(System.identityHashCode(view)).append(':').append(view.isSelected());
        // A null URL is appended as "null", which still compares consistently.
        if (view instanceof WebView) builder.append(((WebView) view).getUrl());
        String name = "";
        // Views without an id, or whose id has no resource entry, keep an empty name.
        if (view.getId() > 0) {
            try { name = view.getResources().getResourceEntryName(view.getId()); } catch (Resources.NotFoundException ignored) { }
        }
        // Only title views and menu labels contribute their text.
        if (view instanceof TextView && (name.contains("title") || underMenu(view))) {
            builder.append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) views(group.getChildAt(i), builder, depth + 1);
        }
    }

    private static boolean underMenu(View view) {
        View current = view;
        // Checks the view itself and up to five ancestors.
        for (int i = 0; current != null && i < 6; i++) {
            if (current.getId() > 0) {
                try {
                    String name = current.getResources().getResourceEntryName(current.getId());
                    if (name.equals("gridview_menu") || name.equals("bottom_menu_sub_gridview")) return true;
                } catch (Resources.NotFoundException ignored) { }
            }
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        return false;
    }
}
