package com.renvenix.x431pro.activity.diagnose;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.JsonUtils;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.im.IMPresenter;
import com.renvenix.physics.DPUDownloadbinVersionManager;
import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.physics.utils.MLog;
import com.renvenix.remotediag.DealDiagMessageHandler;
import com.renvenix.socket.RemoteSocketControler;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.bluetooth.BluetoothActivity;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;
import com.renvenix.x431pro.activity.diagnose.listenter.OnKeyDownListenter;
import com.renvenix.x431pro.activity.diagnose.view.RemoteDiagHandler;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.speech.util.SpeechSynthesizeUtil;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.common.DataStreamConfiguration;
import com.renvenix.x431pro.common.RemoteDiagObserve;
import com.renvenix.x431pro.module.cloud.socket.WebRemoteHandler;
import com.renvenix.x431pro.module.diagnose.MConfiguration;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;
import com.renvenix.x431pro.module.diagnose.model.RemoteDiagRunningInfo;
import com.renvenix.x431pro.module.diagnose.model.SellerRemoteDiagInfo;
import com.renvenix.x431pro.module.rtu.ProductInformation;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.SerialNoUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.dialog.SelectMessageDialog;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.json.JSONObject;

/**
 * Hosts a diagnosis session. Requests to the bound service go out through sendServerMessage with
 * mMessenger as replyTo, so replies return to this activity.
 */
public class DiagnoseActivity extends BaseActivity implements IFragmentCallback, InfaceFragmentParent {
    /**
     * Static and shared. getDiagnoseRunningInfo returns null while this is unset, and
     * setDiagnoseRunningInfo uses it without a check.
     */
    public static DiagnoseDataBusinessUtil mDiagnoseDataBusinessUtil;
    private String carTypeName;
    private Long diagEndTime;
    private Long diagTime;
    private boolean isDiagnoseFlagAfterMenuIsDisplay;

    private Context mContext;

    SelectMessageDialog selectMessageDialog;
    private Messenger mMessenger;
    private RemoteDiagRunningInfo remoteDiagInfo;
    private OnKeyDownListenter mDoneCallback;
    private RemoteDiagHandler mRemoteDiagHandler;
    private boolean is_vin_input;
    private boolean bSelectMessageDialogRet;
    private boolean isGoGoloMessage;
    private boolean m_isRemoteCancelConnectBluetooth;
    private boolean isGoloPanelExpanded;

    /**
     * If the service cannot be bound, the session cannot run, so the device is disconnected and
     * diagnosis exits.
     */
    public void onBindServiceFailure() {
        disconnectDevice();
        doOnExitDiagnose(null);
    }

    public RemoteDiagRunningInfo getRemoteDiagInfo() {
        return remoteDiagInfo;
    }

    @Override
    public void setOnAcitivityCallback(OnKeyDownListenter mCallback) {
        this.mDoneCallback = mCallback;
    }

    public void setWebRemoteServiceListener() {
        // Code 103 carries only replyTo, which registers mMessenger as the target for service
        // replies.
        Message msg = Message.obtain(null, 103);
        msg.replyTo = mMessenger;
        sendServerMessage(msg);
    }

    public void sendRemoteOtherMessage(String type, int what) {
        Message msg = Message.obtain(null, 104);
        msg.replyTo = mMessenger;
        JSONObject jsobj = new JSONObject();
        Bundle bundle = new Bundle();
        String jsonStr = JsonUtils.specialRemoteOtherJsonUser(jsobj, type, what);

        // The service route is checked first and wins if both flags are set. If neither flag is
        // set, the JSON is built and then dropped.
        if (MainActivity.isRemoteFlag()) {
            bundle.putString("remote_other_message", jsonStr);
            msg.setData(bundle);
            sendServerMessage(msg);
        } else if (MainActivity.isWebRemoteFlag()) {
            RemoteSocketControler.getInstance().sendRemoteDataPagckage(jsonStr);
        }
    }

    public void sendRemoteDiagHandlerMsg() {
        if (mRemoteDiagHandler != null) {
            mRemoteDiagHandler.handlerStatue(101);
        }
    }

    /**
     * Dialogs of the handler being replaced are cancelled first, so none outlive it. The new
     * handler starts at status 0.
     */
    private void initRemoteDiagHandler() {
        if (mRemoteDiagHandler != null) {
            mRemoteDiagHandler.cancelAllDialog();
        }
        (mRemoteDiagHandler = new RemoteDiagHandler(this) {
            @Override
            public void handlerStatue(int statue) {
                switch (statue) {
                    case 101:
                        // A peer below version 3 stops the handshake here, and the loading dialog
                        // is left showing.
                        if (getDiagnoseUIDataBusiness().getCurrentVer() < 3) {
                            Log.i("Dorin", "对方版本低于三 ,无法继续进行");
                            return;
                        }
                        LoadDialog.dismiss(mContext);
                        DataStreamConfiguration.initRemoteConfig();

                        // Status 1 sends the full config. Status 0 sends the user config and then
                        // starts diagnosis locally. Any other status does nothing.
                        if (getDiagnoseRunningInfo().getDiagnoseStatue() == 1) {
                            Message msg = Message.obtain(null, 20);
                            msg.replyTo = mMessenger;
                            Bundle bundle = new Bundle();
                            bundle.putString("config", DataStreamConfiguration.getJsonConfig());
                            msg.setData(bundle);
                            sendServerMessage(msg);
                        } else if (getDiagnoseRunningInfo().getDiagnoseStatue() == 0) {
                            Message msg = Message.obtain(null, 20);
                            msg.replyTo = mMessenger;
                            Bundle bundle = new Bundle();
                            bundle.putString("config", DataStreamConfiguration.getJsonConfigForUser());
                            msg.setData(bundle);
                            sendServerMessage(msg);

                            diag(DiagnoseConstants.DIAGNOSE_LIB_PATH, DiagnoseConstants.DIAGNOSE_LANGUAGE);
                        }
                        break;
                    case 104:
                        if (getDiagnoseRunningInfo().getDiagnoseStatue() == 1) {
                            // For a seller session that has already received a stop, the exit path
                            // (109) runs instead of restarting remote diagnosis.
                            if (MainActivity.isRemoteFlagFromSeller() && RemoteDiagObserve.isReciveStop()) {
                                handlerStatue(109);
                                return;
                            }
                            DealDiagMessageHandler.getInstance().startRemoteDiag(remoteDiagInfo.getService_ip(),
                                    remoteDiagInfo.getService_port(), remoteDiagInfo.getService_domain());
                        }
                        break;
                    // 100 and 103 share the same teardown.
                    case 100:
                    case 103:
                        closeRightTopPopDialog();
                        dimissAllDialog();
                        mDiagnoseDataBusinessUtil.dissmissDiagnoseAllDialog();
                        if (getDiagnoseUIDataBusiness() != null) {
                            getDiagnoseUIDataBusiness().closeAlertDialog("100",
                                    true);
                        }

                        if (getDiagnoseRunningInfo().getDiagnoseStatue() == 1) {
                            doToDiagnoseFragment();

                            // The order is cancelled only once the handler status has reached 6.
                            if (getStatues() >= 6) {
                                if (MainActivity.isRemoteFlagFromSeller()) {
                                    RemoteDiagObserve.updateStatue(3);
                                }

                                if (remoteDiagInfo != null) {
                                    String otherUseId = remoteDiagInfo.getOtherUseID();
                                    IMPresenter.getInstance(mContext).cancleRequestOrder(otherUseId);
                                }
                            }
                            if (getFragmentManager().getBackStackEntryCount() > 0) {
                                // Flag 1 pops inclusively, so popping to null empties the whole
                                // back stack.
                                getSupportFragmentManager().popBackStackImmediate(null, 1);
                            }

                            setLetfMenuVisibility(View.GONE);
                            isGoloPanelExpanded = false;
                            WebRemoteHandler.getInstance().setTech(false);
                            DiagnoseUtils.getInstance().showRemoteReport();
                        } else if (getDiagnoseRunningInfo().getDiagnoseStatue() == 0) {
                            exitDiagnoseRunning(1);
                        }
                        break;
                    case 109:
                        dimissAllDialog();
                        doToDiagnoseFragment();
                        LoadDialog.show(mContext, R.string.tip_exiting_remotediag);
                        // Code 52 tells the service to leave remote diagnosis; timerActionExit
                        // then finishes the exit.
                        Message exitMsg = Message.obtain(null, 52);
                        sendServerMessage(exitMsg);
                        if (getDiagnoseUIDataBusiness() != null) {
                            getDiagnoseUIDataBusiness().closeAlertDialog("100", true);
                        }
                        timerActionExit(mContext);
                        break;
                }
            }
        }).setStatues(0);
    }

    private void sendWebTechRemoteConfig() {
        String jsonStr = DataStreamConfiguration.getJsonConfigForUser();
        RemoteSocketControler.getInstance().sendRemoteDataPagckage(jsonStr);
    }


    /**
     * Type 1 ends a remote session, 2 reports a failed connector reset, 3, 4 and 6 exit directly,
     * and any other value asks the user to confirm.
     */
    @Override
    public void exitDiagnoseRunning(int type) {
        switch (type) {
            case 1:
                // This must run before the status is reset below, because that reset overwrites
                // the status being tested.
                if (getDiagnoseRunningInfo().getDiagnoseStatue() == 0) {
                    DiagnoseUtils.getInstance().initCloudVehiclesData();
                    DiagnoseUtils.getInstance().sendRemoteVehiclesInfoToTech();
                }
                getDiagnoseRunningInfo().setDiagnoseStatue(MConfiguration.getDefaultDiagnoseType());
                DiagnoseConstants.setDiagIdentity(getDiagnoseRunningInfo().getDiagnoseStatue());
                regainMainView();
                Message msg = Message.obtain(null, 52);
                // When the remote side cancelled the Bluetooth connection, code 52 is not sent.
                // The flag is then cleared, so it affects only one exit.
                if (!m_isRemoteCancelConnectBluetooth) {
                    sendServerMessage(msg);
                }
                m_isRemoteCancelConnectBluetooth = false;
                if (getDiagnoseUIDataBusiness() != null) {
                    getDiagnoseUIDataBusiness().closeAlertDialog("100",
                            true);
                }
                MainActivity.setRemoteFlag(false);
                disconnectDevice();
                isGoGoloMessage = true;
                doOnExitDiagnose(null);
                ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // A BluetoothActivity still on top is finished so it does not remain over the main
                // view after exit.
                if (manager != null && manager.getRunningTasks(1)
                        .get(0).topActivity.getShortClassName()
                        .equals("com.renvenix.x431pro.activity.bluetooth.BluetoothActivity")) {
                    BluetoothActivity.instance.finish();
                }

                // A seller session also clears its flag and stored info, then broadcasts the end
                // so listeners can react.
                if (MainActivity.isRemoteFlagFromSeller()) {
                    Log.i("Yelva", "send end intent");
                    MainActivity.setRemoteFlagFromSeller(false);
                    SellerRemoteDiagInfo.getInstance().clear();
                    Intent intent = new Intent("SellerRequest_remotediag_end");
                    mContext.sendBroadcast(intent);
                }
                break;
            case 2:
                String title = getResources().getString(R.string.dialog_title_default);
                String message = getResources().getString(R.string.connector_reset_fail_process_tips);
                // Blacklisted serial numbers get a different tip. The exit itself waits for the
                // dialog button.
                boolean inBlackList = SerialNoUtils.isInBlackList(mContext,
                        PreferencesManager.getInstance(mContext).get("serialNo"));
                if (inBlackList) {
                    if (MLog.isDebug) {
                        MLog.d("DiagnoseActivity",
                                "SerialNoUtils.isInBlackList currentSerialNo="
                                        + PreferencesManager.getInstance(mContext).get("serialNo")
                                        + " state="
                                        + inBlackList);
                    }
                    message = getResources().getString(R.string.connector_in_back_list_process_tips);
                }
                new MessageDialog(this) {
                    @Override
                    public void doningAlphaClick(View view, int type) {
                        disconnectDevice();
                        doOnExitDiagnose(null);
                        dismiss();
                    }
                }.show(title, message, false);
                break;
            case 3:
                disconnectDevice();
                doOnExitDiagnose(null);
                break;
            case 4:
                if (getDiagnoseUIDataBusiness() != null) {
                    getDiagnoseUIDataBusiness().closeAlertDialog("100",
                            true);
                }
                disconnectDevice();
                doOnExitDiagnose(null);
                break;
            case 6:
                disconnectDevice();
                doOnExitDiagnose(null);
                break;
            default:
                if (getDiagnoseUIDataBusiness() != null) {
                    getDiagnoseUIDataBusiness().closeAlertDialog("", true);
                }
                // Reset here so that onSelectMessageDialog_OK acts once for this dialog.
                bSelectMessageDialogRet = false;
                selectMessageDialog = new SelectMessageDialog() {
                    @Override
                    public void yesOnClickListener() {
                        onSelectMessageDialog_OK(true);
                    }

                    @Override
                    public void noOnClickListener() {
                        onSelectMessageDialog_No();
                    }
                };
                // Data collection sessions show their own exit text.
                int string_id = DiagnoseUtils.getInstance().isDataCollection() ? R.string.exit_data_collection
                        : R.string.dialog_diagnose_exit;

                selectMessageDialog.showDifDialog(this, R.string.dialog_title_default, string_id, false);
                break;
        }
    }

    ;


    /**
     * On cancel, dialogs are allowed again unless a quick-check print is in progress.
     */
    private void onSelectMessageDialog_No() {
        DiagnoseConstants.SHOW_EXIT_DIALOG = false;
        if (getDiagnoseUIDataBusiness() != null
                && !DiagnoseUtils.getInstance().isQuickCheckPrint()) {
            getDiagnoseUIDataBusiness().setbCanShowDialog(true);
        }
    }

    private void onSelectMessageDialog_OK(boolean hasSound) {
        // Guards against a second OK, for example a repeated tap, running the exit twice.
        if (bSelectMessageDialogRet) {
            return;
        }
        bSelectMessageDialogRet = true;
        if (getDiagnoseUIDataBusiness() != null) {
            getDiagnoseUIDataBusiness().setbCanShowDialog(false);
            getDiagnoseUIDataBusiness().closeAlertDialog("100", true);
        }
        // Statuses below 2 are remote roles and exit through the remote handler. A web technician
        // closes the socket first and takes the 103 teardown; everything else takes the 109 exit.
        if (getDiagnoseRunningInfo().getDiagnoseStatue() < 2) {
            if (WebRemoteHandler.getInstance().isTech()) {
                RemoteSocketControler.getInstance().closeConnect();
                mRemoteDiagHandler.handlerStatue(103);
            } else {
                mRemoteDiagHandler.handlerStatue(109);
            }
        } else {
            if (Tools.isUSAProject(mContext) && !Constants.FactoryPattern) {
                tryDiagTime();
                // tryDiagTime only counts while StartDiagFlag is set. Clearing it stops the same
                // span from being added twice.
                Constants.StartDiagFlag = false;
            }
            // Read before disconnectDevice and doOnExitDiagnose run, so connetorDialog gets the
            // value from before teardown.
            boolean diagnoseFlagAfterMenuIsDisplay = isDiagnoseFlagAfterMenuIsDisplay;
            disconnectDevice();
            doOnExitDiagnose(null);
            // With sound the connector dialog is shown; without it only the spoken exit hint
            // plays.
            if (hasSound) {
                connetorDialog(diagnoseFlagAfterMenuIsDisplay);
            } else {
                SpeechSynthesizeUtil.getInstance().startSpeaking(mContext.getString(R.string.speech_exit_hint));
            }
            DeviceFactoryManager.getInstance().setNoQuitCarStatus(false);
        }
        // Cleared on every path except the early return for a repeated OK.
        DiagnoseConstants.SHOW_EXIT_DIALOG = false;
    }

    /**
     * Adds this session's span to the stored trial total. Example: start 1,000,000 ms, now
     * 1,600,000 ms, earlier total 300,000 gives diagTime 600,000 and a total of 900,000. If
     * "diagStartTime" was never stored, the default 0 makes diagTime the whole current epoch
     * value.
     */
    private void tryDiagTime() {
        if (PreferencesManager.getInstance(mContext).get("tryFlag", false)) {
            if (Constants.StartDiagFlag && !Constants.FactoryPattern) {
                long totalDiagTime;
                String diagDate;
                diagEndTime = System.currentTimeMillis();
                diagTime = diagEndTime
                        - PreferencesManager.getInstance(mContext).get("diagStartTime", 0L);
                totalDiagTime = diagTime
                        + PreferencesManager.getInstance(mContext).get("totalDiagTime", 0L);
                // Default locale, to the minute.
                diagDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                        .format(new Date());
                PreferencesManager.getInstance(mContext).put("totalDiagTime",
                        totalDiagTime);
                PreferencesManager.getInstance(mContext).put("diagTime_date", diagDate);

                // Stored under the current serial number, next to the preference copy.
                ProductInformation info = new ProductInformation(mContext, getDiagnoseRunningInfo().getSerialNum());
                info.setTotalDiagTime(totalDiagTime);
                info.setDiagTimeDate(diagDate);
                info.save(getDiagnoseRunningInfo().getSerialNum());
            }
        }
    }

    ;


    @Override
    public DiagnoseRunningInfo getDiagnoseRunningInfo() {
        // Null when mDiagnoseDataBusinessUtil is unset. Several callers call getDiagnoseStatue on
        // the result without checking.
        DiagnoseRunningInfo diagnoseRunningInfo = null;
        if (mDiagnoseDataBusinessUtil != null) {
            diagnoseRunningInfo = mDiagnoseDataBusinessUtil.getDiagnoseRunningInfo();
        }
        return diagnoseRunningInfo;
    }


    @Override
    public void setDiagnoseRunningInfo(DiagnoseRunningInfo diagnoseRunningInfo) {
        mDiagnoseDataBusinessUtil.setDiagnoseRunningInfo(diagnoseRunningInfo);
    }


    @Override
    public void sendCustomDialog(String uniqueCode, String module, String message, String
            popConfirm, int what) {
        // what becomes the message code. Note the key mapping as written: message goes to "title"
        // and popConfirm goes to "message".
        Message msg = Message.obtain(null, what);
        msg.replyTo = mMessenger;
        Bundle bundle = new Bundle();
        bundle.putString("type", uniqueCode);
        bundle.putString("ui_type", module);
        bundle.putString("title", message);
        bundle.putString("message", popConfirm);
        msg.setData(bundle);
        sendServerMessage(msg);
    }

    ;


    /***
     * 获取日志上传信息
     */
    private Bundle getLogInfoBundle() {
        Bundle bundle = new Bundle();
        carTypeName = getDiagnoseRunningInfo().getSoftPackageid().toUpperCase(Locale.getDefault());
        bundle.putString("serialNum", getDiagnoseRunningInfo().getSerialNum());
        bundle.putString("appVer", getDiagnoseRunningInfo().getAppVersion());
        bundle.putString("carName", getDiagnoseRunningInfo().getSoftPackageid().toUpperCase(Locale.getDefault()));
        bundle.putString("softVer", getDiagnoseRunningInfo().getSoftVersion());
        bundle.putString("softLan", getDiagnoseRunningInfo().getSoftLan());
        // A missing bin version is looked up from the downloaded bin for this serial and stored
        // back into the running info. If the lookup is also empty, "binVer" stays empty.
        if (TextUtils.isEmpty(getDiagnoseRunningInfo().getBinVersion())) {
            String version = DPUDownloadbinVersionManager.getInstance(PathUtils.getPackagePath())
                    .getDownloadbinVersion(getDiagnoseRunningInfo().getSerialNum());
            if (!TextUtils.isEmpty(version)) {
                getDiagnoseRunningInfo().setBinVersion(version);
            }
        }
        MLog.d(tag, "downloadVersion=" + getDiagnoseRunningInfo().getBinVersion());
        bundle.putString("binVer", getDiagnoseRunningInfo().getBinVersion());
        // The VIN is included only when it was entered through VIN input.
        if (is_vin_input) {
            bundle.putString("vin_scan", getDiagnoseRunningInfo().getVin());
        }
        boolean diagnoseLogSwitch = PreferencesManager.getInstance(mContext)
                .get("diagnose_log_switch", false);
        bundle.putBoolean("diagnoseLogSwitch", diagnoseLogSwitch);
        boolean diagnoseLogWithSearchSwitch = PreferencesManager.getInstance(mContext)
                .get("diagnose_log_with_autosearch_switch", false);
        bundle.putBoolean("diagnoseLogWithAutosearchSwitch",
                diagnoseLogWithSearchSwitch);
        String logsPath;
        // Data collection sessions log to path variant 1.
        if (DiagnoseUtils.getInstance().isDataCollection()) {
            logsPath = PathUtils.getLogsPath(1);
        } else {
            logsPath = PathUtils.getLogsPath();
        }
        bundle.putString("diagnoseLogPath", logsPath);
        bundle.putString("specificLogsPath", PathUtils.getSpecificLogsPath());
        NLog.i("DiagnoseActivity", "diagnoseLogSwitch=" + diagnoseLogSwitch + " "
                + "diagnoseLogPath"
                + " = " + logsPath);
        return bundle;
    }


}
