/*
 * A loading dialog that shows a message over a spinner or a horizontal progress bar, inside a
 * window whose background is made transparent. Each constructor inflates one of two layouts and
 * keeps only some views in fields, so setMessage and setProgress do nothing unless the constructor
 * that built the dialog stored tv_show_message_new or horiBar. show and dismiss send a status
 * broadcast through Tools, but only when the visible state actually changes.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.progress.ProgressBarCircularIndeterminate;

public class WaitDialog extends Dialog {
    private TextView tv_show_message_new;
    private ProgressBar horiBar;

    public WaitDialog(final Context ctx, boolean canNotCancel, String title, String tipMsg) {
        super(ctx);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.layout_dialog_loading);
        TextView view = (TextView) findViewById(android.R.id.message);
        // When StringUtils reports the tip as empty, the layout's own message text stays.
        if (!StringUtils.isEmpty(tipMsg))
            view.setText(tipMsg);
        // A decor background with alpha 0 lets only the inflated layout draw the visible box.
        getWindow().getDecorView().getBackground().setAlpha(0);
    }

    public WaitDialog(final Context ctx, boolean canNotCancel, int title, int tipMsg) {
        super(ctx);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.layout_dialog_loading);
        ((TextView) findViewById(android.R.id.message)).setText(tipMsg);
        getWindow().getDecorView().getBackground().setAlpha(0);
    }


    public WaitDialog(final Context ctx, boolean canNotCancel, String title, String tipMsg, boolean isShowHorizontalProgress) {
        super(ctx);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.layout_dialog_loading);
        TextView view = (TextView) findViewById(android.R.id.message);
        // canNotCancel goes to setCancelable inverted, so true keeps back-press from cancelling the dialog.
        setCancelable(!canNotCancel);
        view.setText(tipMsg);
        // This swaps the spinner for the horizontal bar and keeps horiBar, which is what makes
        // setProgress work later.
        if (isShowHorizontalProgress) {
            horiBar = (ProgressBar) findViewById(R.id.horizontal_progress);
            horiBar.setVisibility(View.VISIBLE);
            ((ProgressBarCircularIndeterminate) findViewById(R.id.loading_progress)).setVisibility(View.GONE);
        }
        getWindow().getDecorView().getBackground().setAlpha(0);
    }

    /**
     * findViewById returns null if the current layout has no message view, so the call then
     * changes nothing.
     */
    public void updateMessageWithHorizontalProgress(String message) {
        TextView view = (TextView) findViewById(android.R.id.message);
        if (view != null)
            view.setText(message);
    }

    public WaitDialog(final Context ctx, String title, String tipMsg, boolean isShowHorizontalProgress) {
        super(ctx);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.layout_dialog_loading);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(android.R.id.message)).setText(tipMsg);
        if (isShowHorizontalProgress) {
            horiBar = (ProgressBar) findViewById(R.id.horizontal_progress);
            horiBar.setVisibility(View.VISIBLE);
            ((ProgressBarCircularIndeterminate) findViewById(R.id.loading_progress)).setVisibility(View.GONE);
        }
        getWindow().getDecorView().getBackground().setAlpha(0);
    }


    public WaitDialog(Context ctx, String title, String message) {
        super(ctx);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.layout_diaglog_loading_progress);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        // This is the only place this field is assigned, so setMessage only affects dialogs built
        // by this constructor.
        tv_show_message_new = (TextView) findViewById(R.id.tv_show_message_new);
        tv_show_message_new.setText(message);
        // The bar is stored but its visibility is left as the layout defines it.
        horiBar = (ProgressBar) findViewById(R.id.horizontal_progress_new);
        getWindow().getDecorView().getBackground().setAlpha(0);
    }

    public void setMessage(String message) {
        if (tv_show_message_new != null) {
            tv_show_message_new.setText(message);
        }
    }

    public void setProgress(int progress) {
        // Out-of-range values are dropped rather than clamped: 150 or -1 leaves the bar where it
        // was.
        if (horiBar != null && progress >= 0 && progress <= 100) {
            horiBar.setProgress(progress);
        }
    }

    /**
     * This is null for dialogs built without a horizontal bar.
     */
    public ProgressBar getHoriBar() {
        return horiBar;
    }

    @Override
    public void dismiss() {
        // The check runs before super.dismiss, which would make isShowing false. Dismissing a
        // hidden dialog sends no broadcast.
        if (isShowing()) {
            Tools.sendBroadcastWithDialogShowStatus(getContext(), false);
        }
        super.dismiss();
    }

    @Override
    public void show() {
        // Calling show on a dialog that is already visible does not repeat the broadcast.
        if (!isShowing()) {
            Tools.sendBroadcastWithDialogShowStatus(getContext(), true);
        }
        super.show();
    }
}
