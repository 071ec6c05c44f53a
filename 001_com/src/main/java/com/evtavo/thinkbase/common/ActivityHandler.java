package com.evtavo.thinkbase.common;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the activities that registered themselves (weakly, so finished ones drop out) and finds a
 * live one by class.
 */
public class ActivityHandler {
    private static final ActivityHandler INSTANCE = new ActivityHandler();
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ActivityHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    /** The most recent live activity of that class, or null. */
    public synchronized Activity getActivity(Class<?> cls) {
        Activity found = null;
        for (Iterator<WeakReference<Activity>> it = activities.iterator(); it.hasNext(); ) {
            Activity a = it.next().get();
            if (a == null || a.isFinishing() || a.isDestroyed()) {
                it.remove();
            } else if (a.getClass() == cls) {
                found = a;
            }
        }
        return found;
    }
}
