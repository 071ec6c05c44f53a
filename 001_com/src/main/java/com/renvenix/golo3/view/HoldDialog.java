/*
 * Shows a dim dialog with a single message line built from the hold layout. Outside touches do not
 * close it, but the back key can, because cancelable keeps its default.
 */
package com.renvenix.golo3.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvenix.general.lib.R;

public class HoldDialog extends Dialog {

    private TextView message;

    public HoldDialog(Context context) {
        super(context, R.style.dialog_normal_Dim);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_hold, null);
        this.message = (TextView) view.findViewById(R.id.hold_dialog_text);
        setContentView(view);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        this.message.setText(message);
    }
}
