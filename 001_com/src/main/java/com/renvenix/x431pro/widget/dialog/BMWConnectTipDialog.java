/*
 * A tip dialog with a confirm button and a "skip" checkbox. On confirm it calls the listener,
 * stores false under "show_bmw_connect_tip" if the box is checked, then closes.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;

public class BMWConnectTipDialog extends BaseDialog {
    private View mContentView;

    public BMWConnectTipDialog(Context context, OnConfirmClickListener listener) {
        super(context);
        mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_bmw_connect_tip, null);
        setTitle(R.string.title_bmw_connect);

        CheckBox cbOnlyOnce = mContentView.findViewById(R.id.cb_skip);
        mContentView.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // The listener may be null; the preference is still saved and the dialog still closes.
            if (listener != null) {
                listener.onClick();
            }
            if (cbOnlyOnce.isChecked()) {
                PreferencesManager.getInstance(context).put("show_bmw_connect_tip", false);
            }
            dismiss();
        });
    }

    @Override
    public View createContentView() {
        return mContentView;
    }

    /**
     * Called on confirm, before the preference is written and the dialog is dismissed.
     */
    public interface OnConfirmClickListener {
        void onClick();
    }
}
