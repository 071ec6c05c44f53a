/*
 * Shows a waiting dialog whose whole content layout is clickable. A click runs the subclass hook
 * dialogOnClickListener and then dismisses the dialog. Both constructors set the same theme and
 * layout, replace the layout's message text only when one is given, and make the window background
 * transparent. The second constructor is always cancelable and registers the given cancel
 * listener.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;

/**
 * @ClassName DemoLoadDialog
 * @Description: 显示演示加载提示
 */
public abstract class DemoLoadDialog extends Dialog implements View.OnClickListener {


    public DemoLoadDialog(Context context, boolean cancelable, String message) {
        super(context);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.layout_dialog_demo_wait);
        setCancelable(cancelable);

        TextView tv = (TextView) this.findViewById(android.R.id.message);
        LinearLayout ll = (LinearLayout) this.findViewById(R.id.dialog_ll);
        ll.setOnClickListener(this);
        if (!StringUtils.isEmpty(message)) {
            tv.setText(message);
        }

        // Alpha 0 makes the decor background fully transparent, so only the layout's own drawing
        // shows.
        getWindow().getDecorView().getBackground().setAlpha(0);


    }

    public DemoLoadDialog(Context context, String message, OnCancelListener cancelListener) {
        super(context);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.layout_dialog_demo_wait);
        setCancelable(true);

        TextView tv = (TextView) this.findViewById(android.R.id.message);
        LinearLayout ll = (LinearLayout) this.findViewById(R.id.dialog_ll);
        ll.setOnClickListener(this);
        if (!StringUtils.isEmpty(message)) {
            tv.setText(message);
        }
        setOnCancelListener(cancelListener);
        getWindow().getDecorView().getBackground().setAlpha(0);


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Touches outside the window do not cancel the dialog, even when it is cancelable.
        setCanceledOnTouchOutside(false);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_ll:
                // The hook runs before dismiss, while the dialog is still showing.
                dialogOnClickListener();
                this.dismiss();
                break;
        }
    }

    /***
     * 点击对话框布局时触发的接口
     */
    public abstract void dialogOnClickListener();
}
