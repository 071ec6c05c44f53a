/*
 * Builds a dialog that neither the back key nor an outside touch can close, holding a title, a
 * message, a check box and OK and cancel buttons. It inflates a landscape or portrait layout to
 * match the context's orientation at construction time. The constructor finds the views and sizes
 * the window. The class sets no click handlers, so callers fill in the text, attach listeners and
 * dismiss the dialog through the getters.
 */
package com.renvenix.golo3.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvenix.general.lib.R;

/**
 * CheckBox通知提示框
 *
 */
public class CheckBoxNotifyDialog extends Dialog {

    private CheckBox childBox;
    private Button ok, mBtnCancel;
    private TextView title, message;

    /**
     * Inflation, view lookup and window sizing all happen here. A later rotation does not
     * re-inflate or resize the dialog.
     */
    public CheckBoxNotifyDialog(Context mContext) {
        super(mContext, R.style.dialog_normal_Dim);
        Log.v("CheckBoxNotifyDialog", "CheckBoxNotifyDialog:" + mContext);
        View view = null;
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.dialog_checkbox_notify_layout_land, null);

        } else if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.dialog_checkbox_notify_layout, null);

        }

        // Both layouts must define these ids, because findViewById returns null for an absent one
        // and the matching getter would then return null.
        ok = (Button) view.findViewById(R.id.confirm_ok);
        mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);
        title = (TextView) view.findViewById(R.id.title);
        message = (TextView) view.findViewById(R.id.content);
        childBox = (CheckBox) view.findViewById(R.id.childBox);
        setContentView(view);
        // With both flags off, the only way to close the dialog is from code, typically in a
        // button handler set by the caller.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        WindowManager windowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The default display's metrics give the screen width that the window width is derived
        // from below.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Landscape gets half the screen width and portrait the full width. For example, a
        // 1920-pixel-wide landscape screen gives params.width 960.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = displayMetrics.widthPixels / 2;
        } else if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.width = displayMetrics.widthPixels;
        }
        // Writing the attributes back is what applies the new width to the window.
        getWindow().setAttributes(params);


    }

    public Button getOkButton() {
        return ok;
    }

    public Button getCancelButton() {
        return mBtnCancel;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getMessage() {
        return message;
    }

    public CheckBox getCheckBox() {
        return childBox;
    }
}
