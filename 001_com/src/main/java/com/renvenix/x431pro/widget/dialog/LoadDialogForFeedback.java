/*
 * Keeps one feedback loading dialog at a time in its own static fields, separate from the main
 * loading dialog, with the same guards: no context, a finishing Activity, or an already visible
 * dialog all stop a show call. No show path checks auto-diagnose. When dismiss comes from a
 * finishing Activity that owns the dialog, it is parked in preLoadDialog, and each show path
 * dismisses and clears it before building a new one. There is no header variant, wait-dialog slot
 * or visibility query here.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.progress.ProgressBarCircularIndeterminate;

public class LoadDialogForFeedback extends Dialog {

    /**
     * Non-null does not mean visible; each show path tests isShowing before returning early.
     */
    private static LoadDialogForFeedback loadDialog;
    /**
     * Set only by dismiss for a finishing owner; cleared by the next show path.
     */
    private static LoadDialogForFeedback preLoadDialog;

    /**
     * Titled layout; flag true disables cancelling. A null or empty tip keeps the layout's default
     * text.
     */
    public LoadDialogForFeedback(final Context ctx, boolean flag, String tip) {
        super(ctx);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.layout_dialog_loading);
        setCancelable(!flag);
        TextView message = (TextView) findViewById(android.R.id.message);
        if (!StringUtils.isEmpty(tip)) {
            message.setText(tip);
        }
        getWindow().getDecorView().getBackground().setAlpha(0);
    }

    /**
     * Always cancelable, and the listener runs on user cancel.
     */
    public LoadDialogForFeedback(final Context ctx, String tip, DialogInterface.OnCancelListener listener) {
        super(ctx);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.layout_dialog_loading);
        setCancelable(true);
        TextView message = (TextView) findViewById(android.R.id.message);
        if (!StringUtils.isEmpty(tip)) {
            message.setText(tip);
        }
        setOnCancelListener(listener);
        getWindow().getDecorView().getBackground().setAlpha(0);
    }

    /**
     * Title-less layout with the message at R.id.message; the progress bar is recoloured only if
     * the layout contains it.
     */
    public LoadDialogForFeedback(final Context ctx, String tip, boolean diag) {
        super(ctx);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.layout_dialog_loading_without_title);
        setCancelable(!diag);
        ProgressBarCircularIndeterminate bar = (ProgressBarCircularIndeterminate) findViewById(R.id.loading_progress);
        if (bar != null) {
            bar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        TextView message = (TextView) findViewById(R.id.message);
        if (!StringUtils.isEmpty(tip)) {
            message.setText(tip);
        }
        getWindow().getDecorView().getBackground().setAlpha(0);
    }

    /**
     * Stops outside touches from closing the dialog in every variant.
     */
    protected void onCreate(Bundle savedInstanceState) {
        setCanceledOnTouchOutside(false);
    }

    public static void show(Context context) {
        show(context, (String) null, false);
    }

    public static void show(Context context, String tip) {
        show(context, tip, false);
    }

    public static void showWithoutTitle(Context context, String tip) {
        showWithoutTitle(context, tip, false);
    }

    /**
     * Builds the title-less variant, where flag true blocks cancelling.
     */
    public static void showWithoutTitle(Context context, String tip, boolean flag) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            loadDialog = null;
            return;
        }
        if (loadDialog != null && loadDialog.isShowing()) {
            return;
        }
        if (null != preLoadDialog) {
            // This dismissal is not wrapped in a try, so an exception here propagates to the
            // caller before the new dialog is created.
            preLoadDialog.dismiss();
            preLoadDialog = null;
        }
        loadDialog = new LoadDialogForFeedback(context, tip, flag);
        loadDialog.show();
    }

    /**
     * getResources runs before the delegate's null check, so context must be non-null.
     */
    public static void show(Context context, int tip) {
        show(context, context.getResources().getString(tip), false);
    }

    public static void show(Context context, String tip, boolean diag) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            loadDialog = null;
            return;
        }
        if (loadDialog != null && loadDialog.isShowing()) {
            return;
        }
        if (null != preLoadDialog) {
            preLoadDialog.dismiss();
            preLoadDialog = null;
        }
        // The boolean-first argument order selects the titled constructor, with cancelable set to
        // !diag.
        loadDialog = new LoadDialogForFeedback(context, diag, tip);
        loadDialog.show();
    }

    /**
     * Creates the cancelable listener variant after the same guards.
     */
    public static void show(Context context, String tip, DialogInterface.OnCancelListener listener) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            loadDialog = null;
            return;
        }
        if (loadDialog != null && loadDialog.isShowing()) {
            return;
        }
        if (null != preLoadDialog) {
            preLoadDialog.dismiss();
            preLoadDialog = null;
        }
        loadDialog = new LoadDialogForFeedback(context, tip, listener);
        loadDialog.show();
    }

    /**
     * A null context only drops the reference. A finishing caller parks its own dialog in
     * preLoadDialog and clears loadDialog. Otherwise the dialog is dismissed, unless its own
     * Activity is finishing, in which case the reference is just dropped.
     */
    public static void dismiss(Context context) {
        try {
            if (context == null) {
                loadDialog = null;
            } else if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                if (loadDialog != null && loadDialog.isShowing()) {
                    Context loadDialogContext = loadDialog.getContext();
                    if (loadDialogContext == null || !(loadDialogContext instanceof Activity) || !((Activity) loadDialogContext).isFinishing()) {
                        loadDialog.dismiss();
                        loadDialog = null;
                    } else {
                        loadDialog = null;
                        return;
                    }
                }
            } else {
                // Keep the dialog so the next show call dismisses it
                if (loadDialog != null && ((ContextWrapper) loadDialog.getContext()).getBaseContext() == context) {
                    preLoadDialog = loadDialog;
                    loadDialog = null;
                }
                // A finishing caller that does not own the dialog changes nothing.
                return;
            }
        } catch (Exception e) {
            // A failed cast or dismiss is logged and clears loadDialog; preLoadDialog is kept.
            e.printStackTrace();
            loadDialog = null;
        }
    }
}
