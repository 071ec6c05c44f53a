/*
 * A modal dialog that reports an upgrade result, where count items out of total have finished.
 * When all items are done, it shows a success message with a single OK button. Otherwise it
 * reports how many finished and how many remain, and offers a submit button. Cancel or OK closes
 * the dialog and, inside MainActivity, opens the home page. Submit runs the caller's callback and
 * then closes the dialog.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LcButton;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;

public class UpdateDialog extends Dialog {
    private Activity mActivity;

    public UpdateDialog(final Activity context, int total, int count,
                        final Click click) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.update_dialog_layout);
        mActivity = context;
        // The user can leave only through the buttons, because neither the back key nor outside
        // touches close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window mWindow = getWindow();
        WindowManager.LayoutParams wparams = mWindow.getAttributes();
        wparams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wparams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wparams.gravity = Gravity.CENTER;
        mWindow.setAttributes(wparams);
        final TextView tvMsg = (TextView) findViewById(R.id.tv_msg);
        LcButton btnCancel = (LcButton) findViewById(R.id.btn_cancel);
        // Example: total 5, count 3 fills the tip with "3" and "2" (5 - 3). When total equals
        // count, the submit button is hidden and cancel is relabeled as OK.
        if (total == count) {
            tvMsg.setText(mActivity.getString(R.string.upgrade_success, count));
            btnCancel.setText(R.string.ok);
            findViewById(R.id.btn_submit).setVisibility(View.GONE);
        } else {
            tvMsg.setText(mActivity.getString(R.string.upgrade_tip,
                    String.valueOf(count), String.valueOf(total - count)));
        }

        findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dismiss();
            // Navigation happens only when the host is a MainActivity. With any other activity,
            // the button just dismisses the dialog.
            if (mActivity != null && mActivity instanceof MainActivity)
                ((MainActivity) mActivity).showActivity(
                        HomePageActivityNew.class, null);
        });
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            if (click != null)
                click.click();
            dismiss();
        });
    }

    /**
     * The callback invoked by the submit button.
     */
    public static interface Click {
        void click();
    }
}
