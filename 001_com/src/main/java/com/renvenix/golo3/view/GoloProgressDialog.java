/*
 * Keeps one shared loading dialog in a static field and offers static calls to show it with
 * progress text, to show it with back-key cancellation reported through a Handler, and to dismiss
 * it. Both show methods replace the static field, so dismissProgressDialog can only reach the most
 * recently created dialog. The plain variant first dismisses any visible dialog. The cancellable
 * variant instead returns early when an activity context already has one showing. These calls
 * create and show views, so they belong on the UI thread.
 */
package com.renvenix.golo3.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvenix.general.lib.R;
import com.renvenix.golo3.tools.GoloLog;

/**
 * @功能 ProgressDialog
 */
public class GoloProgressDialog {
    /**
     * Every caller shares this field, and it keeps a reference to the last dialog, along with its
     * context, until it is replaced.
     */
    public static Dialog dialog;
    /**
     * This is the message what value sent to the caller's Handler when the user backs out of the
     * cancellable dialog.
     */
    public final static int cancelDialog = -1000;

    /**
     * 创建ProgressDialog
     */
    public static void showProgressDialog(Context context, int resId) {
        // A null context is ignored. Otherwise the resource id is resolved to a string and passed
        // to the string overload.
        if (null == context) {
            return;
        }
        showProgressDialog(context, context.getString(resId));
    }

    /**
     * 创建ProgressDialog
     */
    public static void showProgressDialog(Context context, String progress) {
        // The context must be an Activity here, since it is cast to check isFinishing. A finishing
        // activity gets no dialog.
        if (null != context && !((Activity) context).isFinishing()) {
            if (null != dialog) {
                if (dialog.isShowing()) {
                    // Any exception from dismissing the old dialog is swallowed so a new one can
                    // still be shown.
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {

                    }

                }
                dialog = null;
            }
            dialog = new Dialog(context, R.style.dialog_normal_Dim);
            // The dialog is shown before its content view is set, so the layout is attached to an
            // already visible window.
            dialog.show();
            View view = LayoutInflater.from(context).inflate(R.layout.loading_layout, null);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            // 显示进度信息
            if (!TextUtils.isEmpty(progress)) {
                TextView progressTv = (TextView) view.findViewById(R.id.tv_progress);
                progressTv.setText(progress);
            }
        }
    }

    /**
     * 创建带返回事件的ProgressDialog
     */
    public static void showProgressDialogCancel(Context context, String progress, final Handler handler) {
        // 界面正在结束或已有进度框显示时，不再弹出progressbar
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            } else if (dialog != null && dialog.isShowing()) {
                return;
            }
        }
        // This variant uses the default dialog theme rather than the dim style. For a non-activity
        // context, no visibility check is made, so the static field is overwritten even if a
        // dialog is showing.
        dialog = new Dialog(context);
        dialog.show();
        View view = LayoutInflater.from(context).inflate(R.layout.loading_layout, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // 显示进度信息
        if (null != progress) {
            TextView progressTv = (TextView) view.findViewById(R.id.tv_progress);
            progressTv.setText(progress);
        }
        // 实现监听器
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back-key event is acted on, and repeats from holding the key are
                // ignored. Returning false still lets the dialog's normal key handling run.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getRepeatCount() == 0) {
                        dialog.dismiss();
                        // Sends cancelDialog so the caller can abandon the work the dialog was
                        // waiting on.
                        handler.sendEmptyMessage(cancelDialog);
                    }
                }
                return false;
            }
        });

    }

    /**
     * ProgressDialog消失
     *
     * @return true/false 是否成功
     */
    public static boolean dismissProgressDialog(Context context) {
        // Returns true only when a visible dialog was dismissed without error. It returns false
        // when none is showing or when dismiss throws, and that error is logged.
        if (null != dialog && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                GoloLog.e(GoloProgressDialog.class.getSimpleName(), "dismiss this progressDialog Error." + e.getMessage());
                return false;
            }
            return true;

        }
        return false;
    }

}
