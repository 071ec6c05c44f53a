package com.renvenix.diagnosemodule.wiget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The engine screens' loading dialog: the app's loading dialog (its show/dismiss), plus a form
 * whose cancel runs a click listener.
 */
public class LoadDialog extends com.renvenix.x431pro.widget.dialog.LoadDialog {

    private LoadDialog(Context context, String tip) {
        super(context, tip);
    }

    /** Shows the loading dialog; cancelling it runs the listener. */
    public static void show(Activity activity, String tip, View.OnClickListener onCancel) {
        show((Context) activity, tip, (DialogInterface.OnCancelListener) dialog -> onCancel.onClick(null));
    }
}
