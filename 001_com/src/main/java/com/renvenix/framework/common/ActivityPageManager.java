package com.renvenix.framework.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

/** The stack of open screens (BaseActivity adds itself in onCreate and removes itself in onDestroy). */
public class ActivityPageManager {
    private static final Stack<Activity> activityStack = new Stack<>();
    private static ActivityPageManager instance;

    private ActivityPageManager() {
    }

    public static synchronized ActivityPageManager getInstance() {
        if (instance == null) instance = new ActivityPageManager();
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** The last screen added, or null. */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public static Activity topActivity() {
        return getInstance().currentActivity();
    }

    /** The earliest open screen of exactly this class, or null. */
    public Activity getActivity(Class<?> cls) {
        for (Activity a : activityStack) {
            if (a.getClass().equals(cls)) return a;
        }
        return null;
    }

    public void finishActivity(Activity activity) {
        if (activity == null) return;
        activityStack.remove(activity);
        if (!activity.isFinishing()) activity.finish();
    }

    /** Finishes every open screen of the given classes. */
    public static void finishActivity(Class<?>... classes) {
        List<Class<?>> list = Arrays.asList(classes);
        for (Activity a : new ArrayList<>(activityStack)) {
            if (list.contains(a.getClass())) getInstance().finishActivity(a);
        }
    }

    /** Finishes every open screen except those of the given classes. */
    public static void finishOtherActivity(Class<?>... classes) {
        List<Class<?>> list = Arrays.asList(classes);
        for (Activity a : new ArrayList<>(activityStack)) {
            if (!list.contains(a.getClass())) getInstance().finishActivity(a);
        }
    }

    /** Finishes the stand-alone screens (those not hosted in a parent) other than the given class. */
    public void finishActivityNoParent(Class<?> keep) {
        for (Activity a : new ArrayList<>(activityStack)) {
            if (a.getParent() == null && !a.getClass().equals(keep)) finishActivity(a);
        }
    }

    public void finishAllActivity() {
        for (Activity a : new ArrayList<>(activityStack)) finishActivity(a);
        activityStack.clear();
    }

    public void exit(Context context) {
        finishAllActivity();
    }

    /** Drops a finished screen's listeners and drawables so its views can be collected. */
    public static void unbindReferences(View view) {
        if (view == null) return;
        try {
            view.setOnClickListener(null);
            view.setOnTouchListener(null);
            view.setOnLongClickListener(null);
        } catch (Throwable ignored) {
            // AdapterView refuses click listeners
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) unbindReferences(group.getChildAt(i));
        }
    }
}
