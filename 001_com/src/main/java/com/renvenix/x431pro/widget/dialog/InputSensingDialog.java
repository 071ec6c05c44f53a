package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431.diag.R;

/**
 * Report input step 3 (test information): shows the vehicle the test is reported for, as typed in
 * the vehicle info step. Confirm goes back to that step so the entries can be checked; without a
 * vehicle info step it only closes.
 */
public class InputSensingDialog extends InputReportDialog {
    private InputVehicleInfoDialog inputVehicleInfoDialog;

    public InputSensingDialog(Context context, int reportType) {
        super(context, reportType);
        setTitle(R.string.report_test_info);
        setAlphaOnClickListener(R.string.confirm, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNeedSendADASMessage = false;
                dismiss();
                if (inputVehicleInfoDialog != null) {
                    inputVehicleInfoDialog.show();
                }
            }
        });
        setBetaOnClickListener(R.string.cancel, true, null);
    }

    public void setInputVehicleInfoDialog(InputVehicleInfoDialog inputVehicleInfoDialog) {
        this.inputVehicleInfoDialog = inputVehicleInfoDialog;
        String vin = inputVehicleInfoDialog == null ? null : inputVehicleInfoDialog.getVin();
        setMessage(getContext().getString(R.string.title_vin) + ": " + (TextUtils.isEmpty(vin) ? "-" : vin));
    }
}
