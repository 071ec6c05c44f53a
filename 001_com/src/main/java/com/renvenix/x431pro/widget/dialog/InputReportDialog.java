/*
 * A dialog with a report type that, when dismissed with type 7 and its flag still set, sends a
 * one-byte feedback message with code "66" through the owning DiagnoseActivity. Each time the
 * dialog starts, the flag is set back to true, so clearing it before dismiss suppresses the
 * message only for that showing.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

public class InputReportDialog extends BaseDialog {
    protected boolean isNeedSendADASMessage = true;
    protected int reportType;

    @Override
    public View createContentView() {
        return null;
    }

    public InputReportDialog(Context context, int type) {
        super(context);
        reportType = type;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Re-arming here means a cleared flag never carries over into the next showing.
        isNeedSendADASMessage = true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (isNeedSendADASMessage && reportType == 7) {
            NLog.e("msp", "isNeedSendADASMessage:" + isNeedSendADASMessage
                    + "  reportType" + reportType);
            // With no owner, or an owner of another type, instanceof is false and nothing is sent.
            if (getOwnerActivity() instanceof DiagnoseActivity) {
                byte[] msg = {0x00};
                ((DiagnoseActivity) getOwnerActivity()).getDiagnoseDataBusinessUtil()
                        .SendByteDataFeedbackMessage("66", msg);
            }
        }
    }

    @Override
    public void onConfigChange(Configuration newConfig) {
        // Recomputes the dialog size whenever the configuration changes.
        setDialogSize();
    }
}
