package com.evtavo.thinkbase.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.evtavo.thinkbase.R;

/**
 * Loading dialog with one static shared instance; the static show and dismissDiaglog methods keep
 * at most one visible.
 */
public class LoadDialog extends Dialog {
    private static LoadDialog loadDialog;

    public LoadDialog(Context ctx) {
        super(ctx, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        AppMethodBeat.i(67818);
        String tipMsg = ctx.getString(R.string.global_loading);
        setContentView(R.layout.global_loading_layout);
        TextView message = (TextView) findViewById(R.id.message);
        message.setText(tipMsg);
        final Drawable background = this.getWindow().getDecorView().getBackground();
        // A zero alpha on the window background leaves only the layout content visible.
        background.setAlpha(0);
        AppMethodBeat.o(67818);
    }

    public LoadDialog(Context ctx, String tipMsg, boolean isCanCancel) {

        super(ctx, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        AppMethodBeat.i(67820);
        setCancelable(isCanCancel);
        setContentView(R.layout.global_loading_layout);
        TextView message = (TextView) findViewById(R.id.message);
        final Drawable background = this.getWindow().getDecorView().getBackground();
        background.setAlpha(0);
        // A null or empty tipMsg keeps the text already in the layout.
        if (!TextUtils.isEmpty(tipMsg))
            message.setText(tipMsg);
        AppMethodBeat.o(67820);
    }


    public static void show(Context ctx) {
        AppMethodBeat.i(67821);
        show(ctx, ctx.getString(R.string.global_loading));
        AppMethodBeat.o(67821);
    }

    public static void show(Context ctx, String tipMsg) {
        AppMethodBeat.i(67822);
        // Cancellable by default.
        show(ctx, tipMsg, true);
        AppMethodBeat.o(67822);
    }

    public static void show(Context context, String message, boolean isCancel) {
        AppMethodBeat.i(67823);
        if (context == null) {
            AppMethodBeat.o(67823);
            return;
        }
        // Nothing is shown on a finishing activity, and an old reference that is not showing is dropped.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            if (loadDialog != null && !loadDialog.isShowing())
                loadDialog = null;
            AppMethodBeat.o(67823);
            return;
        }
        // While a dialog is showing, later calls keep it and its message.
        if (loadDialog == null || !loadDialog.isShowing()) {
            loadDialog = new LoadDialog(context, message, isCancel);
        } else {
            AppMethodBeat.o(67823);
            return;
        }
        loadDialog.show();
        AppMethodBeat.o(67823);
    }

    public static void dismissDiaglog() {
        AppMethodBeat.i(67824);
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
            // Cleared only when showing. A dialog closed by cancel stays referenced until the next
            // show replaces it.
            loadDialog = null;
        }
        AppMethodBeat.o(67824);
    }

}
