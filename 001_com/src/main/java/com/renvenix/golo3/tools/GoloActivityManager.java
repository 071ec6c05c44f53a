/*
 * Keeps a stack of activities, newest on top, so any part of the app can find, count or finish
 * them. Each finish method takes the activity off the stack and calls finish on it. AppExit
 * finishes them all, empties the stack and stops the process. The stack is static and the only
 * instance comes from create, so every caller shares the same stack.
 */
package com.renvenix.golo3.tools;

import android.app.Activity;
import android.content.Context;

import java.util.Iterator;
import java.util.Stack;

/**
 * Activity栈管理
 *
 */
public final class GoloActivityManager {

	private GoloActivityManager() {
	}

	private static class ManagerHolder {
		/**
		 * The JVM initializes the holder once, on the first call to create.
		 */
		private static final GoloActivityManager instance = new GoloActivityManager();
	}

	public static GoloActivityManager create() {
		return ManagerHolder.instance;
	}

	private static Stack<Activity> activityStack = new Stack<Activity>();

	public int getCount() {
		if (activityStack == null || activityStack.isEmpty()) {
			return 0;
		}
		return activityStack.size();
	}

	/**
	 * 添加Activity
	 *
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 获取顶部Activity
	 *
	 * @return
	 */
	public Activity topActivity() {
		if (activityStack == null) {
			throw new NullPointerException(
					"Activity stack is Null,your Activity must extend BaseActivity");
		}
		if (activityStack.isEmpty()) {
			return null;
		}
		// The last element is the most recently added activity, because addActivity appends at the
		// end.
		Activity activity = activityStack.lastElement();
		return activity;
	}

	/**
	 * 查找Activity
	 *
	 * @return
	 */
	public Activity findActivity(Class<?> cls) {
		Activity tmpActivity = null;
		Iterator<Activity> iterator = activityStack.iterator();
		while (iterator.hasNext()) {
			Activity activity = iterator.next();
			// The match is on the exact class, so a subclass of cls does not count, and the oldest
			// matching activity is returned.
			if (activity.getClass().equals(cls)) {
				tmpActivity = activity;
				break;
			}
		}
		return tmpActivity;
	}

	/**
	 * 关闭顶部Activity
	 */
	public void finishActivity() {
		if (!activityStack.isEmpty()) {
			Activity activity = activityStack.lastElement();
			finishActivity(activity);
		}
	}

	/**
	 * 关闭指定的Activity
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

	/**
	 * 关闭指定的Activity
	 * 
	 * @param cls
	 */
	public void finishActivity(Class<?> cls) {
		Iterator<Activity> iterator = activityStack.iterator();
		while (iterator.hasNext()) {
			Activity activity = iterator.next();
			if (activity.getClass().equals(cls)) {
				// Removing through the iterator avoids a ConcurrentModificationException during
				// the scan. Every instance of cls is finished, not only the first.
				iterator.remove();
				activity.finish();
			}
		}
	}

	/**
	 * 关闭其它所有Activity
	 * 
	 * @param cls
	 */
	public void finishOthersActivity(Class<?> cls) {
		Iterator<Activity> iterator = activityStack.iterator();
		while (iterator.hasNext()) {
			Activity activity = iterator.next();
			if (!activity.getClass().equals(cls)) {
				iterator.remove();
				activity.finish();
			}
		}
	}

	/**
	 * 关闭所有Activity
	 */
	public void finishAllActivity() {
		if (activityStack == null) {
			return;
		}
		for (Activity activity : activityStack) {
			if (null != activity) {
				activity.finish();
			}
		}
		// The stack is cleared after the loop, because removing inside a for-each would throw.
		activityStack.clear();
	}

	public void AppExit(Context context) {
		try {
			finishAllActivity();
			// The process exits with status 0, and -1 is used only if finishing or exiting threw.
			Runtime.getRuntime().exit(0);
		} catch (Exception e) {
			Runtime.getRuntime().exit(-1);
		}
	}

}
