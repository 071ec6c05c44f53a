/*
 * Abstract update-finished dialog built on BaseDialog that supplies no custom content view and
 * leaves both button actions to subclasses. showSuccessDialog shows a confirm button wired to
 * oneOnClickListener and a continue-update button wired to twoOnClickListener.
 * showDivisionSuccessDialog shows only the confirm button.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.BaseDialog;

/**
 * 下载完软件之后的通知框
 */
public abstract class DownLoadMessageDialog extends BaseDialog {
    public DownLoadMessageDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the dialog do not dismiss it, though the back key still can once
        // setCancelable(true) has been called.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public View createContentView() {
        // No custom content view is supplied, so the dialog shows only the title, message and
        // buttons set by the show methods.
        return null;
    }

    public void showSuccessDialog() {
        setTitle(R.string.tab_menu_upgrade);
        setMessage(R.string.txt_update_ok);
        setCancelable(true);
        setAlphaOnClickListener(R.string.common_confirm, true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                oneOnClickListener();
            }
        });

        setBetaOnClickListener(R.string.continue_update, true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                twoOnClickListener();
            }
        });
        setButtonBackground(2);
        show();
    }

    public void showDivisionSuccessDialog() {
        setTitle(R.string.tab_menu_upgrade);
        setMessage(R.string.txt_update_ok);
        setCancelable(true);
        setAlphaOnClickListener(R.string.common_confirm, true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                oneOnClickListener();
            }
        });
        show();
    }

    public abstract void oneOnClickListener();

    public abstract void twoOnClickListener();
}
