package com.evnodex.module.report;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.renvenix.x431.diag.R;

/**
 * Asks for the vehicle's VIN before a report is made (BMS report upload); confirm hands the
 * entered VIN to the listener, which closes the dialog.
 */
public class InputVehicleInfoDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm(String vin);
    }

    private OnConfirmListener onConfirmListener;

    public InputVehicleInfoDialog(Context context) {
        super(context);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_vehicle_info);
        EditText editVin = findViewById(R.id.edit_vin);
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm(editVin.getText().toString().trim());
            }
        });
    }
}
