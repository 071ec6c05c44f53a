/*
 * Shows the print-failure title and an HTML message with two buttons. The alpha button starts
 * WifiPrintSettingActivity from the stored context. The gamma button's listener has an empty body,
 * so pressing it does only what BaseDialog does for that button. createContentView returns null,
 * so no custom content view is supplied.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.setting.WifiPrintSettingActivity;

public class PrinterFailrueDialog extends BaseDialog {
    /**
     * Kept so the settings button can start the activity after construction.
     */
    Context mcontext;

    public PrinterFailrueDialog(Context context) {
        super(context);
        mcontext = context;
        setTitle(R.string.print_failure_dialog_title);
        setDialogHtmlMessage(R.string.print_failure_dialog_content);

        setAlphaOnClickListener(R.string.print_launch_set_onestep_setbutton, true, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mcontext.startActivity(new Intent(mcontext, WifiPrintSettingActivity.class));
            }
        });

        setGammaOnClickListener(R.string.reset_password_button_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public View createContentView() {
        return null;
    }
}
