/*
 * A dialog that shows the title of the latest message. Tapping the detail text calls the
 * subclass's enterMessageDetail. The layout, click wiring and fixed window size are all set in the
 * constructor through init, so show(String) only fills in the title and shows the dialog.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;

/**
 * Latest message。
 */

public abstract class LatestMessageDialog extends Dialog {

    private Context context;
    private TextView messageTitle;
    private TextView messageDetail;

    public LatestMessageDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NLog.d("msgdlg", "LatestMessageDialog.onCreate enter.");
        super.onCreate(savedInstanceState);
    }

    private void init() {
        NLog.d("msgdlg", "LatestMessageDialog.init enter.");
        // The theme is set before the layout is attached so that the views use it.
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        super.setContentView(R.layout.layout_latest_message);

        messageTitle = (TextView) findViewById(R.id.message_title);

        messageDetail = (TextView) findViewById(R.id.message_detail);
        messageDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterMessageDetail();
            }
        });

        // The window is fixed at the dp_480 by dp_380 dimensions, which getDimension converts to
        // pixels; they are truncated to int.
        getWindow().setLayout((int) context.getResources().getDimension(R.dimen.dp_480),
                (int) context.getResources().getDimension(R.dimen.dp_380));
    }

    public abstract void enterMessageDetail();

    /**
     * Closes the dialog exactly like dismiss(), and skips nothing.
     */
    public void finish() {
        super.dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void show(String messageTitle) {
        NLog.d("msgdlg", "LatestMessageDialog.show enter.messageTitle=" + messageTitle);
        // The title must be set before the dialog is shown.
        this.messageTitle.setText(messageTitle);
        super.show();
    }


}
