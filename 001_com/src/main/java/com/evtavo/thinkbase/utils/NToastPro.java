/*
 * Offers the same short, long and gravity overloads as NToast, but each call hands the text and
 * duration to a new ToastView, sets its gravity and shows it. Top gravity is the default, and the
 * gravity overloads pass the caller's value through. No toast is kept between calls, so no code
 * here cancels an earlier one.
 */
package com.evtavo.thinkbase.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.evtavo.thinkbase.view.ToastView;

public class NToastPro {
	private static int resource;
	private static Toast toast;

	public static void initLayoutResourceID(int resource) {
		NToastPro.resource = resource;
	}

	/**
	 * A null context returns silently before getString is reached.
	 */
	public static void shortToast(Context mContext, int contentId) {
		if (mContext != null)
			showToast(mContext, mContext.getString(contentId), Toast.LENGTH_SHORT);
	}

	public static void shortToast(Context mContext, String content) {
		if (mContext != null)
			showToast(mContext, content, Toast.LENGTH_SHORT);
	}

	public static void longToast(Context mContext, int contentId) {
		if (mContext != null)
			showToast(mContext, mContext.getString(contentId), Toast.LENGTH_LONG);
	}

	public static void longToast(Context mContext, String content) {
		if (mContext != null)
			showToast(mContext, content, Toast.LENGTH_LONG);
	}

	// Toast自定义位置

	public static void shortToast(Context mContext, int contentId, int gravity) {
		if (mContext != null)
			showToast(mContext, mContext.getString(contentId), Toast.LENGTH_SHORT, gravity);
	}

	public static void shortToast(Context mContext, String content, int gravity) {
		if (mContext != null)
			showToast(mContext, content, Toast.LENGTH_SHORT, gravity);
	}

	public static void longToast(Context mContext, int contentId, int gravity) {
		if (mContext != null)
			showToast(mContext, mContext.getString(contentId), Toast.LENGTH_LONG, gravity);
	}

	public static void longToast(Context mContext, String content, int gravity) {
		if (mContext != null)
			showToast(mContext, content, Toast.LENGTH_LONG, gravity);
	}

	public static void showToast(final Context mContext, String content, int duration) {
		showToast(mContext, content, duration, true);
	}

	/**
	 * The local ToastView shadows the static field, which this method leaves unassigned; the toast
	 * is placed at the top with no offset.
	 */
	public static void showToast(final Context mContext, String content, int duration, boolean canclePre) {
		ToastView toast = new ToastView(mContext, content, duration);
		// 设置Toast的显示位置及属性
		toast.setGravity(Gravity.TOP, 0, 0);
		// 显示toast内容
		toast.show();
	}

	/**
	 * Like the method above, but placed at the caller's gravity; the content goes to ToastView
	 * without any emptiness check.
	 */
	public static void showToast(final Context mContext, String content, int duration, int gravity) {
		ToastView toast = new ToastView(mContext, content, duration);
		// 设置Toast的显示位置及属性
		toast.setGravity(gravity, 0, 0);
		// 显示toast内容
		toast.show();
	}


}
