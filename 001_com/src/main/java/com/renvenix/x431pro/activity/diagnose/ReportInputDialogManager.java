/*
 * Shows the dialogs that collect report details (vehicle, extra info, testing institution,
 * sensing, tester) and builds report file names. The caller picks a dialog by type through
 * showInputReportDialog and hands over an InputSelectReportFormat callback, which most of the
 * dialogs receive. The dialog instances are kept in fields so that dismissDialog can close them
 * all and onFragmentResult can pass activity results to the open ones. The constructor registers
 * this object as an activity-result listener on a BaseActivity, and dismissDialog removes that
 * registration, so each manager should end with a dismissDialog call.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.date.DateStyle;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.widget.dialog.InputMoreInfoDialog;
import com.renvenix.x431pro.widget.dialog.InputMoreInfoUsDialog;
import com.renvenix.x431pro.widget.dialog.InputSensingDialog;
import com.renvenix.x431pro.widget.dialog.InputTestInstitutionsDialog;
import com.renvenix.x431pro.widget.dialog.InputTesterInfoDialog;
import com.renvenix.x431pro.widget.dialog.InputVehicleInfoDialog;

public class ReportInputDialogManager implements OnActivityResultListenter {
	/**
	 * These references are what dismissDialog and onFragmentResult reach. A field stays null until
	 * its dialog type has been requested once.
	 */
	private InputVehicleInfoDialog inputVehicleInfoDialog;
	private InputMoreInfoDialog inputMoreInfoDialog;
	private InputTestInstitutionsDialog inputTestInstitutionsDialog;
	private InputMoreInfoUsDialog inputMoreInfoUsDialog;
	private InputSensingDialog inputSensingDialog;
	private InputTesterInfoDialog inputTesterInfoDialog;
	
	private Activity mActivity;
	public ReportInputDialogManager(Activity activity){
		this.mActivity = activity;
		// The listener is keyed by the class name, so a second manager on the same activity takes
		// the place of the first one's entry.
		if(activity instanceof BaseActivity){
			((BaseActivity)activity).addActivityResultListener(ReportInputDialogManager.class.getName(), this);	
		}
	}
	/**
	 * 显示填写报告信息的dialog
	 */
	public void showInputReportDialog(InputSelectReportFormat iSelectFormatResult, int reportType, int type, String... args) {
		// When Tools.tipGpsOpen returns true, no dialog is shown for this call.
		if (Tools.tipGpsOpen(mActivity)) {
			return;
		}
		switch (type) {
		case 0:
			// For type 0, args[0] is the report name. With reportType 3, args[1] to args[4] are
			// also read, so at least five args are needed or the array access throws.
			String reportName = args[0];
			if (reportType == 3) {
				// Each type 0 call builds a fresh vehicle dialog and overwrites the field, so
				// dismissDialog and onFragmentResult only reach the latest one.
				inputVehicleInfoDialog = new InputVehicleInfoDialog(mActivity, reportType, args[1], args[2], args[3], args[4]);
				inputVehicleInfoDialog.setInputSelectReportFormat(iSelectFormatResult, reportName);
				inputVehicleInfoDialog.setCanceledOnTouchOutside(false);
				inputVehicleInfoDialog.show();
			}else {
				inputVehicleInfoDialog = new InputVehicleInfoDialog(mActivity, reportType);
				inputVehicleInfoDialog.setInputSelectReportFormat(iSelectFormatResult, reportName);
				inputVehicleInfoDialog.setCanceledOnTouchOutside(false);
				inputVehicleInfoDialog.show();	
			}
			break;
		case 1:
			// The plain InputMoreInfoDialog is used only for a Chinese locale when none of the
			// MM3, matco or table-style report checks hold. Every other case gets the US variant.
			if(Tools.isChineseLocal() && !Tools.isMM3(mActivity) && !GDApplication.is_matco() && !Tools.isReportStyleTable(mActivity)){
				// This dialog is built once and then reused. Later calls only show it again, so a
				// new callback or reportType passed on those calls is ignored.
				if(inputMoreInfoDialog == null){
					inputMoreInfoDialog = new InputMoreInfoDialog(mActivity, reportType);
					inputMoreInfoDialog.setInputSelectReportFormat(iSelectFormatResult);
					inputMoreInfoDialog.setCanceledOnTouchOutside(false);
					inputMoreInfoDialog.show();
				}else {
					inputMoreInfoDialog.show();
				}
			}else {
				if(inputMoreInfoUsDialog == null){
					inputMoreInfoUsDialog = new InputMoreInfoUsDialog(mActivity, reportType);
					inputMoreInfoUsDialog.setInputSelectReportFormat(iSelectFormatResult);
					inputMoreInfoUsDialog.setCanceledOnTouchOutside(false);
					inputMoreInfoUsDialog.show();
				}else {
					inputMoreInfoUsDialog.show();
				}
			}
			
			break;
		case 2:
			inputTestInstitutionsDialog = new InputTestInstitutionsDialog(mActivity, reportType);
			inputTestInstitutionsDialog.setInputSelectReportFormat(iSelectFormatResult);
			inputTestInstitutionsDialog.setCanceledOnTouchOutside(false);
			inputTestInstitutionsDialog.show();	
			break;
		case 3:
			// The sensing dialog is reused, but it gets the current vehicle dialog on every call.
			// That reference is null if type 0 has not been shown yet.
			if(inputSensingDialog == null){
				inputSensingDialog = new InputSensingDialog(mActivity, reportType);
			}
			inputSensingDialog.setInputVehicleInfoDialog(inputVehicleInfoDialog);
			inputSensingDialog.show();
			break;
		case 4:
			if(inputTesterInfoDialog == null){
				inputTesterInfoDialog = new InputTesterInfoDialog(mActivity, reportType);
			}
			// Unlike type 1, the reused tester dialog is given the caller's callback again on
			// every call. Any type value other than 0 to 4 shows nothing.
			inputTesterInfoDialog.setFirstLetterCaps(true);
			inputTesterInfoDialog.setInputSelectReportFormat(iSelectFormatResult);

			inputTesterInfoDialog.show();
			break;
		}
	}
	
	/**
	 * 关闭对话框
	 */
	public void dismissDialog() {
		// Each dialog is dismissed only if it was ever created. The listener is removed
		// afterwards, so results that arrive after this call are no longer forwarded.
		if (inputVehicleInfoDialog != null) {
			inputVehicleInfoDialog.dismiss();
		}
		if (inputMoreInfoDialog != null) {
			inputMoreInfoDialog.dismiss();
		}
		if (inputTestInstitutionsDialog != null) {
			inputTestInstitutionsDialog.dismiss();
		}
		if (inputMoreInfoUsDialog != null) {
			inputMoreInfoUsDialog.dismiss();
		}
		if(inputSensingDialog != null){
			inputSensingDialog.dismiss();
		}
		if(inputTesterInfoDialog != null){
			inputTesterInfoDialog.dismiss();
		}
		
		if(mActivity != null && mActivity instanceof BaseActivity){
			((BaseActivity)mActivity).removeActivityResultListener(ReportInputDialogManager.class.getName());	
		}
	}
	
	@Override
	public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // Only the institution, vehicle and US extra-info dialogs take activity results, and each
        // one only while it is showing. The other three dialogs never see them.
        if (inputTestInstitutionsDialog != null && inputTestInstitutionsDialog.isShowing()) {
            inputTestInstitutionsDialog.onActivityResult(requestCode,resultCode,data);
        }
        if (inputVehicleInfoDialog != null && inputVehicleInfoDialog.isShowing()) {
            inputVehicleInfoDialog.onActivityResult(requestCode,resultCode,data);
        }
        if (inputMoreInfoUsDialog != null && inputMoreInfoUsDialog.isShowing()) {
            inputMoreInfoUsDialog.onActivityResult(requestCode,resultCode,data);
        }
	}
	
	@Override
	public long getKeyCode() {
		// Returns 0 and never consumes key events, so this listener only serves result forwarding.
		return 0;
	}
	
	@Override
	public boolean dispatchFragmentKeyEvent(KeyEvent event) {
		return false;
	}
    /**
     *
     * 生成报告文件名称不带后缀
     * @param helpId 报告类型
     */
    public static String createReportFileNameNoSuffix(Context context,String time,int helpId){
        // Builds the name as series_VIN_section_time without an extension. For example, series
        // "ABC", VIN "V1", helpId 2 and time "12-34 56:78" give "ABC_V1_" plus the data-stream
        // string, then "_12345678".
        StringBuilder fileName = new StringBuilder();
        DiagCarInfo diagCarInfo = DiagnoseUtils.getInstance().getmDiagCarInfo();
        String carSerial = "";
        if (diagCarInfo != null){// 车系
            carSerial = diagCarInfo.getCar_series();
        }
        // The series falls back from the car info's series to DiagnoseInfo's make, and then to a
        // fixed resource string, so this part is never left empty.
        if (StringUtils.isEmpty(carSerial)) {
            carSerial = DiagnoseInfo.getInstance().getMake();
        }
        if (StringUtils.isEmpty(carSerial)) {
            carSerial = context.getString(R.string.car_make);
        }
        fileName.append(carSerial);
        fileName.append("_");
        //VIN
        String vin = null;
        if (diagCarInfo != null){
            if (TextUtils.isEmpty(diagCarInfo.getVin())) {
                vin = DiagnoseInfo.getInstance().getVin();
            }else {
                vin = diagCarInfo.getVin();
            }
        }else {
            vin = DiagnoseInfo.getInstance().getVin();
        }
        // The VIN comes from the car info, then DiagnoseInfo, then the saved "car_vin" preference.
        // If all three are empty, the VIN and its underscore are left out.
        if (TextUtils.isEmpty(vin)) {
            vin = PreferencesManager.getInstance(context).get("car_vin");
        }
        if (!StringUtils.isEmpty(vin)) {
            fileName.append(vin);
            fileName.append("_");
        }

        //故障信息
        switch (helpId) {
            case 0:
                fileName.append(context.getString(R.string.tv_fault_title));
                break;
            case 1:
                fileName.append(context.getString(R.string.all_fault_title));
                break;
            case 2:
                fileName.append(context.getString(R.string.data_stream));
                break;
            case 3:
                fileName.append(context.getString(R.string.im_readiness_report_name));
                break;
            // Both 3 and 4386 map to the readiness name. Any other helpId adds no section text,
            // but the underscore below is still appended, which gives two underscores in a row.
            case 4386:
                fileName.append(context.getString(R.string.im_readiness_report_name));
                break;
            case 7:
                fileName.append(context.getString(R.string.adas));
                break;
            default:
                break;
        }
        fileName.append("_");

        //时间
        if (StringUtils.isEmpty(time)){// 日期
            // An empty time is replaced with the current time in DateUtils' date-time style.
            time = DateUtils.currentDateTime(DateStyle.YYYY_MM_DD_HH_MM_SS);
        }
        // Dashes, colons and spaces are removed, so a formatted date-time becomes one run of
        // digits.
        fileName.append(time.replace("-", "").replace(":", "").replace(" ", "").trim());

        // Strips backslash, slash, colon, asterisk, question mark, double quote, angle brackets,
        // pipe and spaces. These characters are not allowed in file names on common file systems.
        return fileName.toString().replace("\\", "")
                .replace("/", "").replace(":", "").replace("*", "")
                .replace("?", "").replace("\"", "").replace("<", "")
                .replace(">", "").replace("|", "").replace(" ", "");
    }
	
	
	/**
	 * This callback is handed to the dialogs through setInputSelectReportFormat. The vehicle
	 * dialog also receives the report name with it.
	 */
	public interface InputSelectReportFormat {
		void showInputReportDialog(int position);
		void setReportFileName(String fileName);
		void onSelectReportFormatBack();
	}
}
