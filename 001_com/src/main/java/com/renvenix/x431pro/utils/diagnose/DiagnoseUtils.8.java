package com.renvenix.x431pro.utils.diagnose;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.renvenix.common.tools.MyTools;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.physics.DPULinkSettingsInformation;
import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.listenter.ISelectSNCallback;
import com.renvenix.x431pro.activity.setting.wifi.DPUWiFiLinkModeSettingsActivity;
import com.renvenix.x431pro.activity.upgrade.listener.SimpleOnDownloadListener;
import com.renvenix.x431pro.module.hirepurchase.HirePurchaseUtil;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.dialog.InputPlateDialog;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.SelectItemDialog;
import com.renvenix.x431pro.widget.dialog.TipDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class DiagnoseUtils {
    public static final String AUTO_DIAG;
    public static final String AUTOCODE_DIAG;
    /**
     * 用于标识诊断的方式
     * 1 表示后台诊断，结果通过广播返回
     * 2 表示前台诊断，结果通过 setResult 返回
     */

    private String diagTypeFromApk;

    private String mCurrentDownloadSoft;

    private Context mContext;
    private boolean isICarzoonDiagRunning;

    private JSONObject jsonObjectCarInfo;

    private InputPlateDialog inputPlateDialog;

    /**
     * 点击扫描车牌以后的车牌的信息
     */
    private String scanPlate;

    private DiagnoseActivity diagnoseActivity;


    /**
     * Builds {"code", "message", "data"}. "data" is the car info with "reportUrl" added, or ""
     * when there is no car info. The car info object itself is changed in place.
     */
    private Intent getReportInfoIntent(int code, String reportURL) {
        Intent intent = new Intent();
        if (jsonObjectCarInfo != null) {
            try {
                jsonObjectCarInfo.put("reportUrl", reportURL);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("message", getResultMsg(code));
            jsonObject.put("data", jsonObjectCarInfo == null ? "" : jsonObjectCarInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("result", jsonObject.toString());
        NLog.i("XEE", "返回给工单的诊断数据:" + jsonObject.toString());
        return intent;
    }

    /**
     * 用于返回诊断结果及报告地址
     *
     * @param code       0 表示成功，其他的都是失败
     * @param reportURL
     */
    public void finishAcitivityForResult(int code, String reportURL) {
        if (diagnoseActivity != null) {
            cleanDiagnoseType();
            isICarzoonDiagRunning = false;
            diagnoseActivity.m_isICarZooDiag = false;
            // Foreground diagnosis (type "2") hands the result back through setResult with -1
            // (Activity.RESULT_OK), whatever the code says; the code travels inside the JSON.
            if ("2".equals(diagTypeFromApk)) {
                diagTypeFromApk = "";
                diagnoseActivity.setResult(-1, getReportInfoIntent(code, reportURL));
                diagnoseActivity.finish();
            } else {
                // Every type other than "2" lands here. diagTypeFromApk is still intact, so
                // sendReportToICarzooApk below can still see type "1".
                NLog.i("XEE", "退出后台诊断");
                if (!Tools.isEcology(mContext)) {
                    if (!GDApplication.is_guazi_project()) {
                        ((MainActivity) (diagnoseActivity.getParent())).showHomePage(diagnoseActivity.getClass());
                    }
                } else {
                    ((MainActivity) (diagnoseActivity.getParent())).getLocalActivityManager().destroyActivity(diagnoseActivity.getClass().getSimpleName(), true);
                }
                sendReportToICarzooApk(code, reportURL);
                LoadDialog.dismiss(mContext);
                clearDiagInfo();
            }
            NLog.i("haizhi", "finishAcitivityForResult");
            // Cleared only after the result intent has been built, because getReportInfoIntent
            // reads it. Nothing happens at all when diagnoseActivity is null.
            jsonObjectCarInfo = null;
        }
    }

    public boolean isCarzooBrackgroundDiag() {
        return DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.AUTOCODE_DIAG) && // 自动
                "1".equals(diagTypeFromApk); // 后台诊断
    }

    public boolean isCarzooNormalDiag() {
        return DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.AUTOCODE_DIAG) && // 自动
                "2".equals(diagTypeFromApk); // 前台诊断
    }

    /**
     * 通过广播的方式发送诊断报告信息
     */
    public void sendReportToICarzooApk(int code, String reportURL) {
        NLog.i("XEE", "sendReportToICarzooApk:" + PreferencesManager.getInstance(mContext).get("is_enable_send_report_to_icarzoo", false)
                + " type:" + diagTypeFromApk);
        // The report is broadcast when the preference is on, or always for background diagnosis
        // (type "1"), whatever the preference says.
        if (PreferencesManager.getInstance(mContext).get("is_enable_send_report_to_icarzoo", false) || "1".equalsIgnoreCase(diagTypeFromApk)) {
            // Cleared before broadcasting, so with the preference off a second call does not
            // broadcast the same background result again.
            diagTypeFromApk = "";
            Intent intent = getReportInfoIntent(code, reportURL);
            if (Tools.isEcology(mContext)) {
                intent.setAction("X431_REPORT_INFO_FOR_XIAO_S");
            } else {
                intent.setAction("X431_REPORT_INFO_FOR_ICARZOO");
            }
            // Precondition: diagnoseActivity must be non-null here; finishAcitivityForResult only
            // calls this after checking it.
            diagnoseActivity.sendBroadcast(intent);
        }
    }

    /**
     * Codes 0 to 10 map to localized messages. 100 returns a fixed English text. Any other code
     * gets the unknown-error message.
     */
    private String getResultMsg(int code) {
        String msg;
        switch (code) {
            case 0:
                msg = mContext.getString(R.string.ecology_diag_status_diag_success);
                break;
            case 1:
                msg = mContext.getString(R.string.ecology_diag_status_get_vehicle_info_failed);
                break;
            case 2:
                msg = mContext.getString(R.string.ecology_diag_status_vehicle_not_downloaded);
                break;
            case 3:
                msg = mContext.getString(R.string.ecology_diag_status_cancel_diagnose);
                break;
            case 4:
                msg = mContext.getString(R.string.ecology_diag_status_connect_failed);
                break;
            case 5:
                msg = mContext.getString(R.string.ecology_diag_status_cancel_diag_or_not_checked);
                break;
            case 6:
                msg = mContext.getString(R.string.ecology_diag_status_is_diagnosing);
                break;
            case 7:
                msg = mContext.getString(R.string.ecology_diag_status_soft_downloaded_failed_tip);
                break;
            case 8:
                msg = mContext.getString(R.string.ecology_diag_status_not_support_background_diagnose_tip);
                break;
            case 9:
                msg = mContext.getString(R.string.did_not_purchase_this_car_software);
                break;
            case 10:
                msg = mContext.getString(R.string.txt_less_storage_space);
                break;
            case 100: {
                return "user cancle";
            }
            default:
                msg = mContext.getString(R.string.ecology_diag_status_unknown_error);
                break;
        }
        return msg;
    }

    public void showSelectSNDiaglog(Context context,
                                    final ISelectSNCallback iSelectSNCallback) {
        showSelectSNDiaglog(context, false, iSelectSNCallback);
    }


    public void showSelectSNDiaglog(Context context, boolean isCarFrist,
                                    final ISelectSNCallback iSelectSNCallback) {
        PreferencesManager preferencesManager = PreferencesManager.getInstance(context);
        final String serialNo = preferencesManager.get("serialNo");
        String carSerialNo = preferencesManager.get("carSerialNo");
        String heavydutySerialNo = preferencesManager.get("heavydutySerialNo");
        new SelectItemDialog(context, carSerialNo, heavydutySerialNo, isCarFrist) {

            @Override
            public void yesOnClick(String selectSerialNo) {
                // The preference is written only when the chosen serial differs from the stored
                // one. The callback runs either way.
                if (!selectSerialNo.equals(serialNo)) {
                    PreferencesManager.getInstance(DiagnoseUtils.this.mContext).put("serialNo", selectSerialNo);
                }
                if (iSelectSNCallback != null) {
                    iSelectSNCallback.getSelectSN(selectSerialNo);
                }
            }
        }.showDialog(true);
    }

    /**
     * 启动自动搜索诊断
     *
     * @return int 160 已启动，161 不支持自动搜索，162 需先选择序列号，164 无自动搜索软件，165 正在诊断，-1 网络不可用
     */
    public int startAIDiagnose(Activity activity) {
        return startAIDiagnose(activity, 0, 0, 0);
    }

    public int startAIDiagnose(final Activity activity, int diagMode) {
        return startAIDiagnose(activity, 0, 0, diagMode);
    }

    public int startAIDiagnose(final Activity activity, final int modelFlag, final int requestCode, final int diagMode) {
        // Plate-based diagnosis (modelFlag 1) is refused while a diagnosis or ADAS diagnosis is
        // running.
        if (modelFlag == 1 && (MainActivity.isDiagFlag() || isDiagType("ADAS_DIAG"))) {
            showIsDiagMessageBox(activity);
            return 165;
        }
        // Returns 160 at once, before the refresh answers. The real start happens later in the
        // callback, is skipped when the app is banned, and its result code is dropped.
        if (Tools.isHirePurchaseApp(activity)) {
            HirePurchaseUtil.refresh(new HirePurchaseUtil.RefreshCallback() {
                @Override
                public void onResult(int status, boolean isBanApp) {
                    if (!isBanApp) {
                        startAIDiag(activity, modelFlag, requestCode, diagMode);
                    }
                }
            });
            return 160;
        }

        return startAIDiag(activity, modelFlag, requestCode, diagMode);
    }

    private int startAIDiag(final Activity activity, final int modelFlag, final int requestCode, final int diagMode) {
        if (Tools.isRemoteDiagnose(mContext) || Tools.isNotSupportAutoSearchBySN(activity)) {
            return 161;
        }
        // Mode 40 forces the heavy-duty serial number to be the active one and skips the serial
        // selection dialog.
        if (diagMode == 40) {
            PreferencesManager.getInstance(mContext).put("serialNo",
                    PreferencesManager.getInstance(mContext).get("heavydutySerialNo"));
            return gotoAIDiagnose(activity, modelFlag, requestCode, diagMode);
        } else if (Tools.checkCarOrHdSerialNumber(activity)) {
            return gotoAIDiagnose(activity, modelFlag, requestCode, diagMode);
        } else {
            // Returns 162 right away. gotoAIDiagnose runs only after the user picks a serial
            // number, and its return value is discarded.
            showSelectSNDiaglog(activity, new ISelectSNCallback() {
                @Override
                public void getSelectSN(String selectSerialNo) {
                    gotoAIDiagnose(activity, modelFlag, requestCode, diagMode);
                }
            });
            return 162;
        }
    }

    private int gotoAIDiagnose(Activity activity, int modelFlag, int requestCode, int diagMode) {
        // Only mode 20 needs the network; other modes continue offline.
        if (!CommonUtils.isNetworkConnected(activity) && 20 == diagMode) {
            NToast.shortToast(activity, R.string.common_network_unavailable);
            return -1;
        }

        // 160 means a start path was taken. 164 means the auto-search software or the ECU AID file
        // for this mode is missing.
        if (Tools.isAutoseachExist(activity) && Tools.isECUAIDExist(activity, diagMode)) {
            if (Tools.isMM3(activity)) {
                Tools.destroyAndShowActivity(activity, DiagnoseActivity.class, getIntent(DiagnoseUtils.AUTO_DIAG, diagMode));
            } else if (GDApplication.is_guazi_project()) {
                Tools.enterBackgroundDiag(activity, null);
            } else {
                if (modelFlag == 0) {
                    getInstance().startDiagnoseActivity(activity, AUTO_DIAG, diagMode);
                } else if (modelFlag == 1) {
                    // Mode 30 with modelFlag 1 must pass the health-diagnose login first; the
                    // plate scan starts only on success.
                    if (diagMode == 30) {
                        checkDensoLogin(activity, requestCode);
                    } else {
                        startScanPlate(activity, requestCode);
                    }
                } else if (modelFlag == 2) {
                    getInstance().startDiagnoseActivity(activity, "ADAS_DIAG", diagMode);
                }
            }
            return 160;
        } else {
            return 164;
        }
    }

    private void checkVCIWifiRemind(Activity activity, String diagType, int diagMode) {

        final String serialNo = PreferencesManager.getInstance(activity).get("serialNo");
        boolean isRecommendWifi = com.renvenix.physics.utils.Tools.isWiFiSupportDPU(activity, serialNo); //判断该序列号的设备是否支持WiFi连接
        boolean isSupportBTAMode = com.renvenix.physics.utils.Tools.isSupportDualWiFi(activity);//判断当前设备是否支持双WiFi

        DeviceFactoryManager deviceFactoryManager = DeviceFactoryManager.getInstance();
        int deviceLinkMode = deviceFactoryManager.queryLinkMode(false, activity, serialNo);

        boolean isChangeToBTA = false;
        boolean isUserSetWifiPriority = true;
        DPULinkSettingsInformation tempSettingInformation = DPULinkSettingsInformation.getInstance();
        // 读取蓝牙优先的设置
        isChangeToBTA = tempSettingInformation.getBluetoothPreferencesSetting(serialNo);
        isUserSetWifiPriority = PreferencesManager.getInstance(activity).get("is_next_wifi_priority", true);
        boolean isVciWifiNotRemindToday = PreferencesManager.getInstance(activity).get("is_vci_wifi_not_remind_today", false);
        String vciWifiNotRemindDate = PreferencesManager.getInstance(activity).get("vci_wifi_not_remind_date");

        // The "not today" flag is tied to a yyyy-MM-dd date string, so it lapses when the date
        // changes.
        String currentDate = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        boolean notRemindToday = false;
        // The date is only read when the flag is true. doingFinish writes the flag and the date
        // together, so a stored true flag always comes with a date.
        if (isVciWifiNotRemindToday && vciWifiNotRemindDate.equals(currentDate)) {
            notRemindToday = true;
        }

        //满足条件时提示选择连接方式
        if (isRecommendWifi && isSupportBTAMode && isChangeToBTA && isUserSetWifiPriority && !notRemindToday
                && deviceLinkMode == 0) {
            String text = String.format(activity.getString(R.string.diag_text_link_mode_wifi_bluetooth_select_tips),
                    serialNo, activity.getString(R.string.text_dpu_link_manager));
            final TipDialog tipDialog = new TipDialog(activity, text, true, false) {
                @Override
                public void doingFinish(int id, boolean isCheck) {
                    //记录今日是否不再提示
                    String currentDate = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
                    PreferencesManager.getInstance(activity).put("is_vci_wifi_not_remind_today", isCheck);
                    PreferencesManager.getInstance(activity).put("vci_wifi_not_remind_date", currentDate);
                }
            };

            // Turning WiFi priority off makes the condition above fail next time, so this prompt
            // is not shown again. Diagnosis then starts.
            tipDialog.setBetaOnClickListener(R.string.text_link_mode_bluetooth_switch, true, view -> {
                //下次连接都走蓝牙
                PreferencesManager.getInstance(mContext).put("is_next_wifi_priority", false);
                DPULinkSettingsInformation tempSettingInformation1 = DPULinkSettingsInformation.getInstance();
                tempSettingInformation1.saveBluetoothPreferencesSetting(serialNo, true);
                getInstance().startDiagnoseActivity(activity, diagType, diagMode);
            });
            // Opens link settings only; diagnosis is not started from this button.
            tipDialog.setAlphaOnClickListener(R.string.text_dpu_link_manager, true, view -> {
                Intent intent = new Intent(activity, DPUWiFiLinkModeSettingsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            });
            // Shown before the views are looked up, because the dialog's content views may not
            // exist until it is shown.
            tipDialog.show();
            TextView textView = tipDialog.findViewById(R.id.tv_tip);
            textView.setText(R.string.today_no_remind);
            CheckBox checkBoxTip = tipDialog.findViewById(R.id.cb_tip);
            // The "not today" box always starts unchecked, so muting is a fresh choice each time.
            checkBoxTip.setChecked(false);
        } else {
            getInstance().startDiagnoseActivity(activity, diagType, diagMode);
        }
    }

    private void checkDensoLogin(final Activity activity, final int requestCode) {
        HealthDiagnoseUtils.getInstance(activity).clear();
        HealthDiagnoseUtils.getInstance(activity).startAiHealthDiagnose(
                "5",
                new HealthDiagnoseUtils.IHealthCallBack() {
                    @Override
                    public void status(boolean isSuccess) {
                        if (isSuccess) {
                            DiagnoseUtils.this.startScanPlate(activity, requestCode);
                        }
                    }
                });
    }

    private void showInputPlatDialog(final Activity activity, final int requestCode, final int diagMode) {
        // Any earlier plate dialog is dismissed first, so only one is open at a time.
        if (inputPlateDialog != null) {
            inputPlateDialog.dismissDiaglog();
            inputPlateDialog = null;
        }
        inputPlateDialog = new InputPlateDialog(activity, activity.getString(R.string.input_license_plate)) {
            @Override
            public void yesOnClick(String input) {
                DiagnoseUtils.this.getScanPlate(activity, input, diagMode);
            }

            @Override
            public void onSkip() {
                // Skipping clears any earlier plate, so the automatic diagnosis starts without
                // one.
                DiagnoseUtils.this.scanPlate = "";
                DiagnoseUtils.this.startDiagnoseActivity(activity, DiagnoseUtils.AUTO_DIAG, diagMode);
            }

            @Override
            public void scanPlate() {
                DiagnoseUtils.this.startScanPlate(activity, requestCode);
            }
        };
        inputPlateDialog.setButtonBackground(2);
        inputPlateDialog.showDialog(false);
    }


    public void startScanPlate(final Activity activity, final int requestCode) {
        // Flag 1 asks for plate scanning, 0 (in scanVin) for VIN scanning. When the scanner cannot
        // be started, the user is asked to download it.
        if (!MyTools.scanVinOrPlateNumber(activity, requestCode, 1)) {
            Tools.showNeedDownLoadVehiclesDialog(activity, activity.getString(R.string.license_plate_scanapk));
        }
    }

    /***
     * 调用VIN扫描App
     */
    public void startScanVIN(final Activity activity, final int requestCode) {
        // Returns silently, with no message, when serial-based auto search is not supported.
        if (Tools.isNotSupportAutoSearchBySN(activity)) {
            return;
        }
        if (Tools.checkCarOrHdSerialNumber(activity)) {
            scanVin(activity, requestCode);
        } else {
            showSelectSNDiaglog(activity, new ISelectSNCallback() {
                @Override
                public void getSelectSN(String selectSerialNo) {
                    scanVin(activity, requestCode);
                }
            });
        }
    }

    /**
     * 调用VIN条形码扫描
     */
    private void scanVin(Activity activity, int requestCode) {
        if (!MyTools.scanVinOrPlateNumber(activity, requestCode, 0)) {
            Tools.showNeedDownLoadVehiclesDialog(activity, activity.getString(R.string.vin_scanapk));
        }

    }

    public String getmCurrentDownloadSoft() {
        return mCurrentDownloadSoft;
    }

    /**
     * Uses the stored active serial number, and the download dialog can be dismissed.
     */
    public void downSpecailSoft(Context context, String softPackageId, final SimpleOnDownloadListener listener) {
        downSpecailSoft(context,
                PreferencesManager.getInstance(context).get("serialNo"),
                softPackageId,
                listener,
                true);
    }

    public void downSpecailSoft(Context context, String softPackageId, final SimpleOnDownloadListener listener, boolean isDialogCanDismiss) {
        downSpecailSoft(context,
                PreferencesManager.getInstance(context).get("serialNo"),
                softPackageId,
                listener,
                isDialogCanDismiss);
    }

}
