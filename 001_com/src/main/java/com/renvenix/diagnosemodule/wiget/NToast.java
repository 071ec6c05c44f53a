package com.renvenix.diagnosemodule.wiget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.launch.core.R;

/**
 * Static helpers that keep at most one toast from this class on screen, since each new toast
 * cancels the one before it. Call them from the main thread, because a Toast needs a Looper.
 */
public class NToast {
    private static Toast toast = null;

    /**
     * Show a toast
     *
     * @param context Context
     * @param text    Message
     */
    public static void shortToast(Context context, int text) {
        showToast(context, context.getString(text), Toast.LENGTH_SHORT);
    }

    /**
     * Show a toast
     *
     * @param context Context
     * @param text    Message
     */
    public static void shortToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * Show a toast
     *
     * @param context Context
     * @param text    Message
     */
    public static void longToast(Context context, int text) {
        showToast(context, context.getString(text), Toast.LENGTH_LONG);
    }

    /**
     * Show a toast
     *
     * @param context Context
     * @param text    Message
     */
    public static void longToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    /**
     * Show a toast
     *
     * @param context Context
     * @param text    Message
     * @param gravity Gravity
     */
    public static void shortToast(Context context, int text, int gravity) {
        showToast(context, context.getString(text), Toast.LENGTH_SHORT, gravity);
    }

    /**
     * Show a toast
     *
     * @param context Context
     * @param text    Message
     * @param gravity Gravity
     */
    public static void shortToast(Context context, String text, int gravity) {
        showToast(context, text, Toast.LENGTH_SHORT, gravity);
    }

    /**
     * Show a toast
     *
     * @param context Context
     * @param text    Message
     * @param gravity Gravity
     */
    public static void longToast(Context context, int text, int gravity) {
        showToast(context, context.getString(text), Toast.LENGTH_LONG, gravity);
    }

    /**
     * Show a toast
     *
     * @param context Context
     * @param text    Message
     * @param gravity Gravity
     */
    public static void longToast(Context context, String text, int gravity) {
        showToast(context, text, Toast.LENGTH_LONG, gravity);
    }

    /**
     * Show a toast; the gravity is ignored.
     *
     * @param context  Context
     * @param text     Message
     * @param duration Duration
     * @param gravity  Gravity
     */
    public static void showToast(Context context, String text, int duration, int gravity) {
        showToast(context, text, duration);
    }

    /**
     * Show a short toast
     *
     * @param context Context
     * @param text    Message
     */
    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * Show a toast custom
     */
    public static void showToast(Context context, String text, int duration) {
        // Null or empty text shows nothing, and any earlier toast stays visible.
        if (!TextUtils.isEmpty(text)) {
            // Cancelling first makes rapid calls replace the current message instead of queueing
            // behind it.
            if (toast != null)
                toast.cancel();

            // A fresh Toast is built on every call; the static field only keeps the latest one so
            // the next call can cancel it.
            toast = new Toast(context);
            View view = View.inflate(context, R.layout.toastview_conten, null);
            view.setMinimumHeight(dp2px(context, 80));

            LinearLayout ll = view.findViewById(R.id.ll_toast_view);
            // The width is a fixed 1100dp with 10dp side margins rather than following the text.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    dp2px(context, 1100),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(dp2px(context, 10), 0, dp2px(context, 10), 0);
            layoutParams.gravity = Gravity.TOP;
            ll.setLayoutParams(layoutParams);

            final TextView textView = view.findViewById(R.id.toast_text);
            if (textView != null) {
                // This padding is in raw pixels, unlike the dp-converted sizes around it.
                textView.setPadding(20, 20, 20, 20);

                // Every occurrence of the first word in the message is replaced by the second
                // before it is shown.
                String endText =
                        text != null && text.contains("brandalpha")
                                ? text.replace("brandalpha", "brandbeta") : text;
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setText(endText);
            }

            toast.setView(view);
            toast.setDuration(duration);
            // Every toast is pinned to the top centre with no offset, whatever gravity the caller
            // passed.
            toast.setGravity(Gravity.TOP, 0, 0);
            toast.show();
        }
    }

    private static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half up to whole pixels, e.g. 10dp at density 1.75 gives 17.5 + 0.5 = 18.
        return (int) (dpValue * scale + 0.5f);
    }
}
