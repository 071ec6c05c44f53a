/*
 * Collects the operator's input for an emission inspection report and checks that every inspection
 * choice was made. It then asks `ReportIntentService` to render the report as a PDF and emails
 * that PDF on request. `onAttach` loads an `ADILIEmissionReportInfo` from the fragment arguments
 * or `getBundle()`, or creates an empty one, and the radio-group listeners write numeric codes
 * into it as the user picks options. The save button copies the text fields into a
 * `DiagReportOrHistoryInfo`, checks each code, and starts the service; `mReceiver` waits for the
 * result broadcast, then enables sharing and stores the report in the database. The share button
 * asks for an email address and sends the file at `obdReportPath`, which only a save click sets.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import com.renvenix.x431pro.module.base.PresenterCallback;
import com.renvenix.x431pro.module.diagnose.model.ADILIEmissionReportInfo;
import com.renvenix.x431pro.module.diagnose.model.DiagReportOrHistoryInfo;
import com.renvenix.x431pro.module.report.action.ShareReportAction;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.ReportDBUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.dialog.InputDialog;
import com.renvenix.x431pro.widget.dialog.LoadDialog;

import java.io.File;

/**
 * A fragment for filling in, saving and sharing an ADILI emission report.
 */
public class EmissionReportFragmentForAdili extends BaseDiagnoseFragment {

    private final int REQUESTCODE_SCAN_PLATE = 12321;
    /**
     * Report record built by `getDiagReportOrHistoryInfo` with type 9; a save click rebuilds it,
     * the service receives it, and the receiver writes it to the database and stores the returned
     * id on it.
     */
    private DiagReportOrHistoryInfo reportInfo;
    /**
     * Title shown in the header; `onAttach` fills it only while it is still null, so a title set
     * earlier survives a re-attach.
     */
    private String mTitle = null;
    private ClearEditText tester;

    private ClearEditText make;
    private ClearEditText license;
    private ClearEditText vehicleType;
    private ClearEditText notes;
    private ClearEditText reportNo;

    private RadioGroup radio_group_im;
    private RadioGroup radio_group_light;
    private RadioGroup radio_group_visualcheck;
    private RadioGroup radio_group_operation;
    private RadioGroup radio_group_faultcode;
    private RadioGroup radio_group_result;

    private RadioButton im_io;
    private RadioButton im_nio;
    private RadioButton light_io;
    private RadioButton light_nio;
    private RadioButton visual_io;
    private RadioButton visual_nio;
    private RadioButton operation_io;
    private RadioButton operation_nio;
    private RadioButton faultcode_io;
    private RadioButton faultcode_nio;
    private RadioButton result_pass;
    private RadioButton result_unpass;
    private RadioButton result_unrated;

    private TextView im_supported;
    private TextView im_executed;
    private TextView im_result;

    /**
     * Holds the user's choices; the radio listeners, the save check and the header text views all
     * share this one object.
     */
    private ADILIEmissionReportInfo emissionReportInfo;
    /**
     * PDF path computed by `createPdfFileName(null, 1, 9)` on each save click; the share branch
     * builds its `File` from it.
     */
    private String obdReportPath;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (mTitle == null) {
            mTitle = getString(R.string.diagnose_report_add_information);
        }
        // Arguments take precedence; `getBundle()` is consulted only when there are no arguments
        // at all, not when the arguments simply lack "reportInfo".
        final Bundle current = getArguments();
        if (current != null) {
            emissionReportInfo = (ADILIEmissionReportInfo) current.getSerializable("reportInfo");
        } else {
            Bundle bundle = getBundle();
            if (bundle != null) {
                emissionReportInfo = (ADILIEmissionReportInfo) bundle.getSerializable("reportInfo");
            }
        }
        // Fallback object so that the listeners, `onActivityCreated` and the save branch can
        // dereference it without null checks.
        if (emissionReportInfo == null) {
            emissionReportInfo = new ADILIEmissionReportInfo();
        }
    }

    @Override
    public boolean showRightTopButton() {
        return false;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	View view=inflater.inflate(R.layout.emission_report_foradili, container, false);
        tester = (ClearEditText) view.findViewById(R.id.tester);
        make = (ClearEditText) view.findViewById(R.id.make);
        license = (ClearEditText) view.findViewById(R.id.license);
        vehicleType = (ClearEditText) view.findViewById(R.id.type);
        notes = (ClearEditText) view.findViewById(R.id.notes);

        reportNo = (ClearEditText) view.findViewById(R.id.reportno);
        radio_group_im = (RadioGroup) view.findViewById(R.id.radio_group_im);
        // The "io" choice stores 0 and "nio" stores 1; any other id leaves the stored value
        // unchanged. The next four groups follow the same 0/1 scheme for their own fields.
        radio_group_im.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.im_io) {
                    emissionReportInfo.setImExecutedResult(0);
                } else if (checkedId == R.id.im_nio) {
                    emissionReportInfo.setImExecutedResult(1);
                }
            }
        });
        radio_group_light = (RadioGroup) view.findViewById(R.id.radio_group_light);
        radio_group_light.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.light_io) {
                    emissionReportInfo
                            .setAllLightResult(0);
                } else if (checkedId == R.id.light_nio) {
                    emissionReportInfo
                            .setAllLightResult(1);
                }
            }
        });
        radio_group_visualcheck = (RadioGroup) view.findViewById(R.id.radio_group_visualcheck);
        radio_group_visualcheck.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.visual_io) {
                    emissionReportInfo.setVisualCheck(0);
                } else if (checkedId == R.id.visual_nio) {
                    emissionReportInfo.setVisualCheck(1);
                }
            }
        });
        radio_group_operation = (RadioGroup) view.findViewById(R.id.radio_group_operation);
        radio_group_operation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.operation_io) {
                    emissionReportInfo
                            .setOperationResult(0);
                } else if (checkedId == R.id.operation_nio) {
                    emissionReportInfo
                            .setOperationResult(1);
                }
            }
        });
        radio_group_faultcode = (RadioGroup) view.findViewById(R.id.radio_group_faultcode);
        radio_group_faultcode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.faultcode_io) {
                    emissionReportInfo
                            .setFaultCodeResult(0);
                } else if (checkedId == R.id.faultcode_nio) {
                    emissionReportInfo
                            .setFaultCodeResult(1);
                }
            }
        });
        // Overall result has three states: pass stores 0, unpass stores 1 and unrated stores 2.
        radio_group_result = (RadioGroup) view.findViewById(R.id.radio_group_result);
        radio_group_result.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.result_pass) {
                    emissionReportInfo.setReportResult(0);
                } else if (checkedId == R.id.result_unpass) {
                    emissionReportInfo
                            .setReportResult(1);
                } else if (checkedId == R.id.result_unrated) {
                    emissionReportInfo
                            .setReportResult(2);
                }
            }
        });
        im_io = (RadioButton) view.findViewById(R.id.im_io);
        im_nio = (RadioButton) view.findViewById(R.id.im_nio);
        light_io = (RadioButton) view.findViewById(R.id.light_io);
        light_nio = (RadioButton) view.findViewById(R.id.light_nio);
        visual_io = (RadioButton) view.findViewById(R.id.visual_io);
        visual_nio = (RadioButton) view.findViewById(R.id.visual_nio);
        operation_io = (RadioButton) view.findViewById(R.id.operation_io);
        operation_nio = (RadioButton) view.findViewById(R.id.operation_nio);
        faultcode_io = (RadioButton) view.findViewById(R.id.faultcode_io);
        faultcode_nio = (RadioButton) view.findViewById(R.id.faultcode_nio);
        result_pass = (RadioButton) view.findViewById(R.id.result_pass);
        result_unpass = (RadioButton) view.findViewById(R.id.result_unpass);
        result_unrated = (RadioButton) view.findViewById(R.id.result_unrated);

        // These three labels show values carried in from the loaded report info;
        // `onActivityCreated` fills them once and they are not edited here.
        im_supported = (TextView) view.findViewById(R.id.im_supported);
        im_executed = (TextView) view.findViewById(R.id.im_executed);
        im_result = (TextView) view.findViewById(R.id.im_result);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(mTitle);
        // No left-hand items and two right-hand buttons: share and save. The next line disables
        // index 0 (share) until the receiver reports a successful save.
        initBottomView(new String[] {}, R.string.btn_share, R.string.obd_save_report);
        resetBottomRightEnable(0, false);
        // Must be registered before any save click, otherwise the service's result broadcast would
        // be missed; `onDestroy` unregisters it.
        registerBroadcastReceiver();
        // Initial record; the save branch fetches a fresh one anyway, so values set on this
        // instance before a save are not carried over.
        reportInfo = getDiagReportOrHistoryInfo(null, null, 9);
        if (emissionReportInfo != null) {
            im_supported.setText(emissionReportInfo.getImSupported());
            im_executed.setText(emissionReportInfo.getImReadied());
            im_result.setText(emissionReportInfo.getImResult());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of Back is handled. It pops one back-stack entry if there is one and
        // returns true even when nothing was popped, so the key is always consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        NLog.d("yhx", "onDestroyView enter.");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // `unregisterReceiver` throws `IllegalArgumentException` when the receiver is not
        // registered, for example when `onActivityCreated` never ran, so the exception is caught
        // and dropped.
        try {
            getActivity().unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public void rightBottomClickEvent(int currentIndex, View rightView) {
        super.rightBottomClickEvent(currentIndex, rightView);
        switch (currentIndex) {
            // save button
            case 1:
                if (emissionReportInfo == null) {
                    emissionReportInfo = new ADILIEmissionReportInfo();
                }

                // Rebuilt on each save so that the current field values and choices replace
                // anything from a previous attempt; the new record is linked to the same
                // `emissionReportInfo`.
                reportInfo = getDiagReportOrHistoryInfo(null, null, 9);

                reportInfo.setAdiliEmissionReportInfo(emissionReportInfo);

                // The path is computed before validation, so a save that fails the checks below
                // still updates `obdReportPath`.
                obdReportPath = createPdfFileName(null, 1, 9);

                // Make goes into the emission info, while tester, plate, model, remark and report
                // number go onto the report record.
                reportInfo.setStrTester(tester.getText().toString());
                emissionReportInfo.setInputMake(make.getText().toString());
                reportInfo.setDiagnoseReportPlatenumber(license.getText().toString());
                reportInfo.setStrCarMode(vehicleType.getText().toString());
                reportInfo.setStrRemark(notes.getText().toString());
                reportInfo.setReportNo(reportNo.getText().toString());

                // -1 means the item has not been chosen yet
                if(emissionReportInfo.getImExecutedResult() == -1){
                    NToast.shortToast(mContext, R.string.tip_fill_imreadiness);
                    return;
                }
                // The checks run in form order, and only the first unchosen item is reported. For
                // example, if both the light and result groups are unset, only the light tip
                // appears and nothing is saved.
                if(emissionReportInfo.getAllLightResult() == -1){
                    NToast.shortToast(mContext, R.string.tip_fill_alllight);
                    return;
                }
                if(emissionReportInfo.getVisualCheck() == -1){
                    NToast.shortToast(mContext, R.string.tip_fill_visualcheck);
                    return;
                }
                if(emissionReportInfo.getOperationResult() == -1){
                    NToast.shortToast(mContext, R.string.tip_fill_operation);
                    return;
                }
                if(emissionReportInfo.getFaultCodeResult() == -1){
                    NToast.shortToast(mContext, R.string.tip_fill_faultcode);
                    return;
                }
                if(emissionReportInfo.getReportResult() == -1){
                    NToast.shortToast(mContext, R.string.tip_fill_reportresult);
                    return;
                }

                NLog.d("yhx", "rightBottomClickEvent.emissionReportInfo="+emissionReportInfo);

                // Validation passed; PDF generation is asynchronous, and its outcome arrives
                // through `mReceiver`.
                createObdPDFFile(obdReportPath);
                break;
            // share button
            case 0:
                // Sharing is refused only when the device is offline and the PDF is also missing.
                // Offline with an existing file, or online with a missing file, both go on to the
                // email dialog.
                File RightViewFile = new File(obdReportPath) ;
                if (!CommonUtils.isNetworkConnected(mContext) && !RightViewFile.exists()) {
                    NToast.shortToast(mContext, R.string.report_file_unexists);
                    return;
                }

                // The dialog is prefilled with the last address saved under "share_email".
                InputDialog inputDialog = new InputDialog(mContext,
                        getString(R.string.mine_et_email_prompt),
                        PreferencesManager.getInstance(mContext).get("share_email")) {
                    @Override
                    public void yesOnClick(String input) {
                        // On an empty or malformed address the dialog is not dismissed, so the
                        // user can correct the input.
                        if (StringUtils.isEmpty(input) || !StringUtils.isEmail(input)) {
                            NToast.shortToast(mContext,
                                    getString(R.string.mine_bind_email_error), Gravity.CENTER);
                            return;
                        }
                        dismiss();
                        // The address is stored only after it passes validation, so the preference
                        // always holds the last accepted address.
                        PreferencesManager.getInstance(mContext).put("share_email", input);
                        shareReport(input,obdReportPath);
                    }

                    @Override
                    public void noOnClick(String input) {
                        dismiss();
                    }
                };
                inputDialog.setCanceledOnTouchOutside(false);
                inputDialog.showDialog(mContext,
                        PreferencesManager.getInstance(mContext).get("share_email"), false);
                break;
        }
    }

    private void shareReport(String email,final String filePath) {
        // The loading dialog opened here is closed in either callback, but only while the fragment
        // is still added.
        LoadDialog.show(mContext);
        String sn = DiagnoseConstants.DEVICE_SERIALNO;
        if (TextUtils.isEmpty(sn)) {
            sn = Tools.getCurrentSerialNo(mContext);
        }
        // The serial number is taken from `DiagnoseConstants.DEVICE_SERIALNO`, then from
        // `Tools.getCurrentSerialNo`, and finally falls back to "000" when both are empty.
        final String serialNo = TextUtils.isEmpty(sn) ? "000" : sn;
        new ShareReportAction(mContext).shareReportByEmailLaunch(email, filePath,
                new File(filePath).getName(), "###", serialNo, new PresenterCallback() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        // The callback can arrive after the fragment has left its activity, so UI
                        // work is skipped when `isAdded()` is false.
                        if (!isAdded()) {
                            return;
                        }
                        LoadDialog.dismiss(mContext);
                        // Success requires a non-null bundle whose "code" is 0. The share button
                        // is then disabled again, so another share needs another successful save
                        // result.
                        if (bundle != null && bundle.getInt("code") == 0) {
                            NToast.shortToast(mContext, R.string.share_success);
                            resetBottomRightEnable(0, false);
                        } else {
                            NToast.shortToast(mContext, R.string.share_failure);
                        }
                    }

                    @Override
                    public void onFailure(int errCode) {
                        if (!isAdded()) {
                            return;
                        }
                        LoadDialog.dismiss(mContext);
                        NToast.shortToast(mContext, R.string.share_failure);
                    }
                });
    }

    /**
     * 开始生成OBD报表
     */
    private void createObdPDFFile(String obdPdfName) {

        // When the file already exists the service is not started, so no broadcast follows; the
        // share button state and the database row are left as they were.
        if (new File(obdPdfName).exists()) {//文件已存在，不用重新生成
            NToast.shortToast(mContext, R.string.diagnose_report_saved_success);
            return;
        }

        // The target path is placed on the record before the intent is built, because the record
        // itself is what the service receives.
        reportInfo.setPdfFileName(obdPdfName);

        LoadDialog.show(mContext, getString(R.string.save_pdf_report), true);
        Intent intent = new Intent(getActivity(), ReportIntentService.class);
        intent.setAction("com.renvenix.report.action_save");
        // The "reprot_type" key and the "obd_pdf_adili" value must match what `onReceive` checks,
        // or the result broadcast will be ignored.
        intent.putExtra("fault_code_report_content", reportInfo);
        intent.putExtra("reprot_type", "obd_pdf_adili");
        getActivity().startService(intent);
    }

    /**
     * 注册广播接收器
     */
    private void registerBroadcastReceiver() {
        IntentFilter intentFileter = new IntentFilter();
        intentFileter.addAction("com.renvenix.report.action_result");
        // Registered on `mContext`, which `onDestroy` removes through `getActivity()`.
        mContext.registerReceiver(mReceiver, intentFileter);
    }

    /**
     * Handles the service's save result: it closes the loading dialog, shows success or failure,
     * and on success enables sharing and persists the report.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction().equalsIgnoreCase("com.renvenix.report.action_result")) {
                // Other report types can send the same action, so only results tagged
                // "obd_pdf_adili" are handled here.
                if (!"obd_pdf_adili".equals(intent.getStringExtra("reprot_type"))) {
                    return;
                }
                LoadDialog.dismiss(mContext);
                // A missing "save_result" extra counts as failure.
                boolean savReuslt = intent.getBooleanExtra("save_result", false);
                if (savReuslt) {
                    resetBottomRightEnable(0, true);
                    NToast.shortToast(mContext, R.string.diagnose_report_saved_success);
                    // 保存已生成的OBD报表
                    long report_id = ReportDBUtils.inserOrReplaceReport(mContext, reportInfo);
                    // An id of -1 means the database write failed; the record's id is then left
                    // untouched.
                    if (report_id != -1) {
                        reportInfo.setId(report_id);
                    }
                    NLog.i("msp", report_id + "   CreateREport->reportInfo:"
                            + reportInfo.toString());
                } else {
                    NToast.shortToast(mContext, R.string.diagnose_report_create_pdf_file_err);
                }
            }
        }
    };

}
