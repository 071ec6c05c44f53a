package com.renvenix.im.widget;

import android.app.Dialog;
import android.content.Context;

/** A dialog in the given theme whose content the caller sets (the remote diagnosis menu). */
public class SelectDialog extends Dialog {
    public SelectDialog(Context context, int theme) {
        super(context, theme);
    }
}
