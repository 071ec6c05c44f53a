/*
 * A loading dialog with a spinner and an optional message, shown and dismissed through static
 * methods that share one static instance. The show variants pick one of three constructors: two
 * use the titled layout and one uses the untitled layout, and they differ in cancel rules and
 * styling. Each show variant first checks for a null context and a finishing Activity, then does
 * nothing if the shared dialog is already showing. dismiss closes the shared dialog and clears the
 * reference, and isShow reports whether it is on screen.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.progress.ProgressBarCircularIndeterminate;

public class LoadDialogForUpgrade extends Dialog {
    /**
     * The one dialog the static methods manage; it is replaced on each successful show and set to
     * null on dismiss or when a finishing Activity is detected.
     */
    private static LoadDialogForUpgrade loadDialog = null;
    private TextView tv;

    /**
     * Titled layout; canNotCancel is inverted into setCancelable, so true makes back-press unable
     * to close the dialog. tv is not assigned here, so setTvText does nothing on dialogs built by
     * this constructor.
     */
    public LoadDialogForUpgrade(final Context ctx, boolean canNotCancel, String tipMsg, boolean isSimulation) {
        super(ctx);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.layout_dialog_loading);
        setCancelable(!canNotCancel);
        TextView messageView = findViewById(android.R.id.message);
        // The header background is only changed in the ADAS1 build; other builds keep the layout's
        // default.
        if (GDApplication.isADAS1()) {
            // Header background differs between simulation and normal mode
            LinearLayout head = findViewById(R.id.ll_head);
            if (isSimulation) {
                head.setBackgroundResource(R.drawable.simulation_title_bg);
            } else {
                head.setBackgroundResource(R.drawable.title_bar_bg);
            }
        }
        if (!StringUtils.isEmpty(tipMsg)) {
            messageView.setText(tipMsg);
        }
        // Makes the window's own background transparent so only the layout's content is visible.
        getWindow().getDecorView().getBackground().setAlpha(0);
    }

    /**
     * Untitled layout; flag works like canNotCancel, so true blocks back-press cancelling.
     */
    public LoadDialogForUpgrade(final Context ctx, String tipMsg, boolean flag) {
        super(ctx);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.layout_dialog_loading_without_title);
        setCancelable(!flag);
        ProgressBarCircularIndeterminate progressBarCircularIndeterminate = findViewById(R.id.loading_progress);
        if (progressBarCircularIndeterminate != null) {
            // The progress view gets a white background unless the build is Matco.
            if (!GDApplication.is_matco())
                progressBarCircularIndeterminate.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        tv = findViewById(R.id.message);
        if (!StringUtils.isEmpty(tipMsg)) {
            tv.setText(tipMsg);
        }
        getWindow().getDecorView().getBackground().setAlpha(0);
    }
    /**
     * Always cancelable; the listener runs when the user cancels, for example with back-press.
     */
    public LoadDialogForUpgrade(final Context ctx, String tipMsg, DialogInterface.OnCancelListener listener) {
        super(ctx);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.layout_dialog_loading);
        setCancelable(true);
        tv = findViewById(android.R.id.message);
        if (!StringUtils.isEmpty(tipMsg)) {
            tv.setText(tipMsg);
        }
        setOnCancelListener(listener);
        getWindow().getDecorView().getBackground().setAlpha(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Touching outside never closes the dialog, even when it is cancelable.
        setCanceledOnTouchOutside(false);
    }

    /**
     * show dialog
     */
    public static void show(Context context) {
        // No message and isCancel false, which makes the dialog cancelable.
        show(context, null, false);
    }

    public static void show(Context context, String msg) {
        show(context, msg, false);
    }
    public static void showWithoutTitle(Context context, String msg) {
        showWithoutTitle(context, msg, false);
    }
    /**
     * Show without title.
     */
    public static void showWithoutTitle(Context context, String msg, boolean isCancel) {
        if (context == null) {
            return;
        }
        // A finishing Activity cannot host a new dialog, so the stale reference is dropped and
        // nothing is shown.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                loadDialog = null;
                return;
            }
        }
        // Only one dialog is shown at a time; a call made while it is showing is ignored, and its
        // message is not updated.
        if (null != loadDialog && loadDialog.isShowing()) {
            return;
        }
        loadDialog = new LoadDialogForUpgrade(context, msg, isCancel);

        loadDialog.show();
    }

    public static void show(Context context, int msgID) {
        show(context, context.getResources().getString(msgID), false);
    }

    public static void show(Context context, String msg, boolean isCancel) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                loadDialog = null;
                return;
            }
        }
        if (null != loadDialog && loadDialog.isShowing()) {
            return;
        }
        // isSimulation is false, so on ADAS1 the normal title bar background is used. Example:
        // show(ctx, "Wait", true) passes true as canNotCancel and gives a non-cancelable dialog.
        loadDialog = new LoadDialogForUpgrade(context, isCancel, msg, false);

        loadDialog.show();
    }

    public static void show(Context context, String msg, DialogInterface.OnCancelListener listener) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                loadDialog = null;
                return;
            }
        }
        if (null != loadDialog && loadDialog.isShowing()) {
            return;
        }
        loadDialog = new LoadDialogForUpgrade(context, msg, listener);

        loadDialog.show();
    }

    /**
     * dismiss dialog
     */
    public static void dismiss(Context context) {
        try {
            if (context == null) {
                loadDialog = null;
                return;
            }
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    loadDialog = null;
                    return;
                }
            }
            if (null != loadDialog && loadDialog.isShowing()) {
                Context loadDialogContext = loadDialog.getContext();
                // The dialog's own Activity may differ from the one passed in, so it is checked as
                // well before dismissing.
                if (loadDialogContext != null && loadDialogContext instanceof Activity) {
                    if (((Activity) loadDialogContext).isFinishing()) {
                        loadDialog = null;
                        return;
                    }
                }
                loadDialog.dismiss();
                loadDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadDialog = null;
        }
    }

    public void setTvText(String text) {
        if (tv != null && !StringUtils.isEmpty(text)) {
            tv.setText(text);
        }
    }

    public static boolean isShow() {
        if (loadDialog != null) {
            return loadDialog.isShowing();
        }
        return false;
    }

}
