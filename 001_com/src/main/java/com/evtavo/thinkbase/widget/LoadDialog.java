/*
 * Shows a loading dialog with a transparent window background and a message line. The static show
 * methods keep at most one showing instance in a static field, and dismissDiaglog dismisses it and
 * clears that field. Contexts that are finishing activities are refused.
 */
package com.evtavo.thinkbase.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.evtavo.thinkbase.R;

public class LoadDialog extends Dialog {
    /**
     * The only dialog the static methods track; a non-null value may still refer to a dialog that
     * is no longer showing.
     */
    private static LoadDialog loadDialog;

    public LoadDialog(Context ctx) {
        // Uses the default loading text and the default cancelable setting.
        super(ctx, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        String tipMsg = ctx.getString(R.string.global_loading);
        setContentView(R.layout.global_loading_layout);
        TextView message = (TextView) findViewById(R.id.message);
        message.setText(tipMsg);
        final Drawable background = this.getWindow().getDecorView().getBackground();
        // A zero alpha on the decor background leaves only the layout's own content visible.
        background.setAlpha(0);
    }

    public LoadDialog(Context ctx, String tipMsg, boolean isCanCancel) {

        super(ctx, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setCancelable(isCanCancel);
        setContentView(R.layout.global_loading_layout);
        TextView message = (TextView) findViewById(R.id.message);
        final Drawable background = this.getWindow().getDecorView().getBackground();
        background.setAlpha(0);
        // An empty or null message keeps whatever text the layout already holds.
        if (!TextUtils.isEmpty(tipMsg))
            message.setText(tipMsg);
    }


    public static void show(Context ctx) {
        show(ctx, ctx.getString(R.string.global_loading));
    }

    public static void show(Context ctx, String tipMsg) {
        // Cancelable by default.
        show(ctx, tipMsg, true);
    }

    public static void show(Context context, String message, boolean isCancel) {
        if (context == null) {
            return;
        }
        // Nothing is shown on a finishing activity, and an old reference that is not showing is dropped.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            if (loadDialog != null && !loadDialog.isShowing())
                loadDialog = null;
            return;
        }
        // A new dialog is built only when none is showing; while one is showing, the call returns
        // without changing its message.
        if (loadDialog == null || !loadDialog.isShowing()) {
            loadDialog = new LoadDialog(context, message, isCancel);
        } else {
            return;
        }
        loadDialog.show();
    }

    public static void dismissDiaglog() {
        // If the dialog is not showing, nothing happens and the reference is kept.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
            loadDialog = null;
        }
    }

}
