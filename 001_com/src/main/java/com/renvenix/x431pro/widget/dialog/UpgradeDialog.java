/*
 * A plain Dialog with a title, a message and a single button that closes it. The message can come
 * from a resource id or a String, and setMessage can replace it later.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

public class UpgradeDialog extends Dialog {
    private Button button1;
    private TextView tv_show_message_new;

    public UpgradeDialog(Context ctx, int title_resource_id,
                         int message_resource_id) {
        // The message resource is resolved before delegating.
        this(ctx, title_resource_id, ctx.getString(message_resource_id));
    }

    public UpgradeDialog(Context ctx, int title_resource_id, String message_string) {
        super(ctx);
        // The theme is set on the dialog's context before setContentView, so the views inflated
        // next pick it up.
        getContext().setTheme(
                android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.layout_diaglog_upgrade);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        // The title must be a string resource id; no String title is accepted.
        tv_title.setText(ctx.getString(title_resource_id));

        tv_show_message_new = (TextView) findViewById(R.id.tv_show_message_new);
        tv_show_message_new.setText(message_string);
        button1 = (Button) findViewById(R.id.button1);
        // 开启对话框背景色透明
        getWindow().getDecorView().getBackground().setAlpha(0);
        button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 设置内容
     */
    public void setMessage(String msg) {
        // This updates the message text in place, so it can be called while the dialog is showing.
        if (tv_show_message_new != null) {
            tv_show_message_new.setText(msg);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

}
