/*
 * Shows and hides one app-wide loading dialog through static methods, keeping it in a static field
 * so that a show call made while it is visible does nothing. The constructors build four variants:
 * a titled layout with a cancel flag, a titled layout with a different header background, a
 * cancelable one with a listener, and a title-less layout with a white progress bar. When dismiss
 * is called from a finishing Activity, that Activity's dialog is parked in preLoadDialog, and each
 * main-slot show path dismisses it before creating the next dialog. A second slot holds a
 * study-diagnosis wait dialog with its own show and dismiss pair, and it never touches the main
 * slot.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.widget.progress.ProgressBarCircularIndeterminate;

public class LoadDialog extends Dialog {

    /**
     * Being non-null does not mean the dialog is visible, so the show paths test isShowing before
     * skipping.
     */
    private static LoadDialog loadDialog;
    /**
     * Only studyDiagWaitshow and dismissStudyDiagWait read or write this slot; dismiss(Context)
     * and isShow ignore it.
     */
    private static LoadDialog loadDialogForStudyDiagWait;
    /**
     * Holds a dialog whose owning Activity was finishing when dismiss ran; the next main-slot show
     * dismisses it and sets this back to null.
     */
    private static LoadDialog preLoadDialog;

    /**
     * Uses the titled layout; flag true makes the dialog non-cancelable, so back cannot close it.
     * A null or empty tip keeps the layout's own message text.
     */
    public LoadDialog(final Context ctx, boolean flag, String tip) {
        super(ctx);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.layout_dialog_loading);
        setCancelable(!flag);
        TextView message = (TextView) findViewById(android.R.id.message);
        if (!StringUtils.isEmpty(tip)) {
            message.setText(tip);
        }
        // Alpha 0 makes the window background fully transparent, so only the layout's own views
        // are drawn.
        getWindow().getDecorView().getBackground().setAlpha(0);
    }

    /**
     * setCancelable is not called here, so the Dialog default applies; only the header drawable
     * differs from the titled variant.
     */
    public LoadDialog(final Context ctx, String tip) {
        super(ctx);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.layout_dialog_loading);
        LinearLayout llHead = findViewById(R.id.ll_head);
        llHead.setBackgroundResource(R.drawable.simulation_title_bg);
        TextView message = (TextView) findViewById(android.R.id.message);
        if (!StringUtils.isEmpty(tip)) {
            message.setText(tip);
        }
        getWindow().getDecorView().getBackground().setAlpha(0);
    }

    /**
     * Always cancelable; the listener runs when the user cancels, for example with the back key.
     */
    public LoadDialog(final Context ctx, String tip, DialogInterface.OnCancelListener listener) {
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
     * Uses the title-less layout, where the message view is R.id.message rather than
     * android.R.id.message; diag true blocks cancelling.
     */
    public LoadDialog(final Context ctx, String tip, boolean diag) {
        super(ctx);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.layout_dialog_loading_without_title);
        setCancelable(!diag);
        ProgressBarCircularIndeterminate bar = (ProgressBarCircularIndeterminate) findViewById(R.id.loading_progress);
        // findViewById returns null when the layout has no view with this id, so the colour is set
        // only when the bar exists.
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
     * Outside touches never close the dialog, even when it is cancelable.
     */
    protected void onCreate(Bundle savedInstanceState) {
        setCanceledOnTouchOutside(false);
    }

    /**
     * Does nothing while auto-diagnose is reported; otherwise shows the titled, cancelable dialog.
     * The cast selects the String overload.
     */
    public static void show(Context context) {
        if (DiagnoseUtils.getInstance().isAutoDiagnose()) {
            return;
        }
        show(context, (String) null, false);
    }

    public static void showSim(Context context) {
        if (DiagnoseUtils.getInstance().isAutoDiagnose()) {
            return;
        }
        showSim(context, (String) null, false);
    }

    /**
     * Unlike show(Context), this path is not gated on auto-diagnose.
     */
    public static void show(Context context, String tip) {
        show(context, tip, false);
    }

    public static void showWithoutTitle(Context context, String tip) {
        showWithoutTitle(context, tip, false);
    }

    /**
     * The guards run in order: a null context does nothing, a finishing Activity only clears
     * loadDialog, a visible dialog makes the call a no-op, and a parked preLoadDialog is dismissed
     * before the title-less dialog is built.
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
            preLoadDialog.dismiss();
            preLoadDialog = null;
        }
        loadDialog = new LoadDialog(context, tip, flag);
        loadDialog.show();
    }

    /**
     * The resource is resolved before the delegate's null check, so context must not be null here.
     */
    public static void show(Context context, int tip) {
        show(context, context.getResources().getString(tip), false);
    }

    /**
     * cancelable is !diag. If dismissing the parked dialog throws, the error is logged,
     * preLoadDialog stays set and the new dialog is still shown.
     */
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
            try {
                preLoadDialog.dismiss();
                preLoadDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With the boolean placed first, this picks the titled constructor, not the title-less
        // one.
        loadDialog = new LoadDialog(context, diag, tip);
        loadDialog.show();
    }

    /**
     * flag true gives a non-cancelable titled dialog; auto-diagnose suppresses it as in
     * show(Context).
     */
    public static void show(Context context, boolean flag) {
        if (DiagnoseUtils.getInstance().isAutoDiagnose()) {
            return;
        }
        show(context, (String) null, flag);
    }

    public static void showSim(Context context, String tip, boolean flag) {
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
            try {
                preLoadDialog.dismiss();
                preLoadDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Builds the variant with the header background.
        loadDialog = new LoadDialog(context, tip);
        loadDialog.show();
    }

    /**
     * Applies the same context and visibility guards as the main slot, but a visible main dialog
     * does not block it and preLoadDialog is not consulted.
     */
    public static void studyDiagWaitshow(Context context, String tip, boolean flag) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            loadDialogForStudyDiagWait = null;
            return;
        }
        if (loadDialogForStudyDiagWait != null && loadDialogForStudyDiagWait.isShowing()) {
            return;
        }
        loadDialogForStudyDiagWait = new LoadDialog(context, flag, tip);
        loadDialogForStudyDiagWait.show();
    }

    public static void studyDiagWaitshow(Context context, int tip) {
        studyDiagWaitshow(context, context.getResources().getString(tip), false);
    }

    /**
     * The caller's context is only null-checked. The dialog's own context decides whether dismiss
     * is called: if that Activity is finishing, the reference is dropped instead. Any exception is
     * logged and clears the slot.
     */
    public static void dismissStudyDiagWait(Context context) {
        try {
            if (context == null) {
                loadDialogForStudyDiagWait = null;
                return;
            }
            if (loadDialogForStudyDiagWait != null && loadDialogForStudyDiagWait.isShowing()) {
                Context loadDialogContext = loadDialogForStudyDiagWait.getContext();
                if (loadDialogContext == null || !(loadDialogContext instanceof Activity) || !((Activity) loadDialogContext).isFinishing()) {
                    loadDialogForStudyDiagWait.dismiss();
                    loadDialogForStudyDiagWait = null;
                } else {
                    loadDialogForStudyDiagWait = null;
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadDialogForStudyDiagWait = null;
        }
    }

    /**
     * Builds the cancelable variant, so the listener fires if the user backs out; the same guards
     * and parked-dialog cleanup apply.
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
        loadDialog = new LoadDialog(context, tip, listener);
        loadDialog.show();
    }

    /**
     * A null context only drops the reference. If the caller's Activity is finishing, its own
     * dialog is parked in preLoadDialog and loadDialog is cleared. Otherwise the dialog is dismissed,
     * unless its own Activity is finishing, in which case the reference is only dropped.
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
                // A finishing caller that does not own the current dialog leaves both fields
                // unchanged.
                return;
            }
        } catch (Exception e) {
            // Failures such as a cast or dismiss error are logged and clear only the main slot;
            // preLoadDialog is left as it was.
            e.printStackTrace();
            loadDialog = null;
        }
    }

    /**
     * Reports only the main slot, so a visible study wait dialog still yields false.
     */
    public static boolean isShow() {
        if (loadDialog != null) {
            return loadDialog.isShowing();
        }
        return false;
    }
}
