package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.ReportInputDialogManager;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;

/**
 * First step of the report input: the vehicle the report is about (VIN, make, model, year, plate).
 * The fields start from the values the caller hands in, else from the car of the session. Confirm
 * stores them in the session's car info, names the report file and opens the next step (1).
 */
public class InputVehicleInfoDialog extends InputReportDialog {
    private final LinearLayout mContentView;
    private final EditText etVin;
    private final EditText etMake;
    private final EditText etModel;
    private final EditText etYear;
    private final EditText etPlate;
    private ReportInputDialogManager.InputSelectReportFormat reportFormat;
    private String reportName;

    public InputVehicleInfoDialog(Context context, int reportType) {
        this(context, reportType, null, null, null, null);
    }

    public InputVehicleInfoDialog(Context context, int reportType, String vin, String make, String model, String year) {
        super(context, reportType);
        setTitle(R.string.mine_title_information);
        DiagCarInfo carInfo = DiagnoseUtils.getInstance().getmDiagCarInfo();
        mContentView = new LinearLayout(context);
        mContentView.setOrientation(LinearLayout.VERTICAL);
        etVin = addField(context, R.string.title_vin, first(vin, carInfo == null ? null : carInfo.getVin(), DiagnoseInfo.getInstance().getVin()));
        etMake = addField(context, R.string.car_make, first(make, carInfo == null ? null : carInfo.getCar_series(), DiagnoseInfo.getInstance().getMake()));
        etModel = addField(context, R.string.diag_report_car_model, first(model, carInfo == null ? null : carInfo.getModel(), null));
        etYear = addField(context, R.string.car_year, first(year, carInfo == null ? null : carInfo.getYear(), null));
        etPlate = addField(context, R.string.input_license_plate, carInfo == null ? null : carInfo.getPlate());
        setAlphaOnClickListener(R.string.confirm, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndNext();
            }
        });
        setBetaOnClickListener(R.string.cancel, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNeedSendADASMessage = false;
                dismiss();
                if (reportFormat != null) {
                    reportFormat.onSelectReportFormatBack();
                }
            }
        });
    }

    private static String first(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    private EditText addField(Context context, int hint, String value) {
        EditText editText = new EditText(context);
        editText.setHint(hint);
        editText.setSingleLine(true);
        editText.setText(value);
        mContentView.addView(editText);
        return editText;
    }

    public void setInputSelectReportFormat(ReportInputDialogManager.InputSelectReportFormat reportFormat, String reportName) {
        this.reportFormat = reportFormat;
        this.reportName = reportName;
    }

    @Override
    public View createContentView() {
        return mContentView;
    }

    private void saveAndNext() {
        String vin = etVin.getText().toString().trim().toUpperCase();
        DiagCarInfo carInfo = DiagnoseUtils.getInstance().getmDiagCarInfo();
        if (carInfo != null) {
            carInfo.setVin(vin);
            carInfo.setCar_series(etMake.getText().toString().trim());
            carInfo.setModel(etModel.getText().toString().trim());
            carInfo.setYear(etYear.getText().toString().trim());
            carInfo.setPlate(etPlate.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(vin)) {
            PreferencesManager.getInstance(getContext()).put("car_vin", vin);
        }
        isNeedSendADASMessage = false;
        dismiss();
        if (reportFormat != null) {
            reportFormat.setReportFileName(ReportInputDialogManager.createReportFileNameNoSuffix(getContext(), reportName, reportType));
            reportFormat.showInputReportDialog(1);
        }
    }

    /** The VIN typed so far: the sensing step shows it. */
    public String getVin() {
        return etVin.getText().toString().trim();
    }

    /** The manager hands every result to the showing dialog; this step starts no activity, so it keeps its fields. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
