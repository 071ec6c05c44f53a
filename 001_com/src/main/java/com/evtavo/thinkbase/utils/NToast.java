/*
 * Shows text in a toast built from a custom layout, with a short or long duration and either top
 * gravity or one the caller picks. Each public overload returns when the context is null, turns a
 * string resource id into text, and passes the call on to the private five-argument showToast.
 * That method builds a new Toast on every call and stores it in the static field, so the next call
 * can cancel it before replacing it.
 */
package com.evtavo.thinkbase.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtavo.thinkbase.R;

/**
 * Static helpers that show one custom-layout toast at the top of the screen, or where the gravity
 * overloads place it. The static field keeps only the latest toast, so a later call can cancel an
 * earlier one.
 */
public class NToast {


	private static int resource;
	/**
	 * Most recently built toast; the next showToast call with canclePre true cancels it before
	 * overwriting this reference.
	 */
	private static Toast toast;

	public static void initLayoutResourceID(int resource) {
		NToast.resource = resource;
	}

	/**
	 * A null context returns silently, before getString is reached.
	 */
	public static void shortToast(Context mContext, int contentId) {
		if (mContext != null)
			showToast(mContext, mContext.getString(contentId),
					Toast.LENGTH_SHORT);
	}

	public static void shortToast(Context mContext, String content) {
		if (mContext != null)
			showToast(mContext, content, Toast.LENGTH_SHORT);
	}

	public static void longToast(Context mContext, int contentId) {
		if (mContext != null)
			showToast(mContext, mContext.getString(contentId),
					Toast.LENGTH_LONG);
	}

	public static void longToast(Context mContext, String content) {
		if (mContext != null)
			showToast(mContext, content, Toast.LENGTH_LONG);
	}

	// Toast自定义位置

	public static void shortToast(Context mContext, int contentId, int gravity) {
		if (mContext != null)
			showToast(mContext, mContext.getString(contentId),
					Toast.LENGTH_SHORT, gravity);
	}

	public static void shortToast(Context mContext, String content, int gravity) {
		if (mContext != null)
			showToast(mContext, content, Toast.LENGTH_SHORT, gravity);
	}

	public static void longToast(Context mContext, int contentId, int gravity) {
		if (mContext != null)
			showToast(mContext, mContext.getString(contentId),
					Toast.LENGTH_LONG, gravity);
	}

	public static void longToast(Context mContext, String content, int gravity) {
		if (mContext != null)
			showToast(mContext, content, Toast.LENGTH_LONG, gravity);
	}

	/**
	 * Defaults to cancelling the previous toast and to top gravity.
	 */
	public static void showToast(final Context mContext, String content,
			int duration) {
		showToast(mContext, content, duration, true);
	}
	public static void showToast(final Context mContext, String content,
			int duration, boolean canclePre) {
		showToast(mContext, content, duration, canclePre, Gravity.TOP);
	}

	private static void showToast(final Context mContext, String content,
			int duration, boolean canclePre, int gravity) {
		// Null or empty text returns early, so the previous toast keeps showing and the field is
		// unchanged.
		if (TextUtils.isEmpty(content))
			return;
		// The cancel must happen before the field is overwritten below, or the older toast's
		// reference is lost and it can no longer be cancelled.
		if (canclePre && toast != null){
			toast.cancel();
		}
		toast = new Toast(mContext);
		View contentView = View.inflate(mContext, R.layout.toastview_conten, null);
		contentView.setMinimumHeight(dp2px(mContext,80));
		LinearLayout toastView = contentView.findViewById(R.id.ll_toast_view);
		// The toast body gets a fixed width of 1100dp with 10dp side margins instead of wrapping
		// its text.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp2px(mContext,1100), LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(dp2px(mContext,10), 0, dp2px(mContext,10), 0);
		layoutParams.gravity = Gravity.TOP;
		toastView.setLayoutParams(layoutParams);
		TextView tvDes = (TextView) contentView.findViewById(R.id.toast_text);
		if (tvDes != null) {
			// This padding is 20 raw pixels, not converted through dp2px like the sizes above.
			tvDes.setPadding(20, 20, 20, 20);
			tvDes.setGravity(Gravity.CENTER_VERTICAL);
			// 将文本中的品牌名替换后显示
			tvDes.setText(content != null && content.contains("examplebrand") ? content.replace("examplebrand","samplevendor"):content);
		}
		toast.setView(contentView);

		// 设置Toast的显示时间
		toast.setDuration(duration);
		// 设置Toast的显示位置及属性
		toast.setGravity(gravity, 0, 0);
		// 显示toast内容
		toast.show();
	}

	/**
	 * Converts dp to whole pixels by multiplying by screen density and rounding half up; at
	 * density 2.75, 10dp gives 27.5 + 0.5 = 28.
	 */
	private static int dp2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int)(dpValue * scale + 0.5f);
	}

	/**
	 * Always cancels the previous toast before showing at the given gravity.
	 */
	public static void showToast(final Context mContext, String content,
			int duration, int gravity) {
		showToast(mContext, content, duration, true, gravity);
	}

}
