package com.renvenix.x431pro.activity.diagnose;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.common.tools.MyTools;
import com.renvenix.common.tools.model.ResultFromAutoSearch;
import com.renvenix.diagnosemodule.DiagnoseEdgeParameters;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.im.fragment.ProMessageFragment;
import com.renvenix.im.handler.AutoVoiceHandler;
import com.renvenix.physics.DPUDownloadbinVersionManager;
import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.physics.bluetooth.BluetoothManager;
import com.renvenix.physics.bluetooth.TpmsGunManager;
import com.renvenix.physics.downloadbin.DownloadBinUpdate;
import com.renvenix.physics.entity.DPUHardwareInfo;
import com.renvenix.physics.entity.DPUSoftInfo;
import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.listener.OnDownloadBinListener;
import com.renvenix.physics.utils.DeviceUtils;
import com.renvenix.physics.utils.Inet4BroadcastAddress;
import com.renvenix.physics.utils.MLog;
import com.renvenix.remotediag.DealDiagMessageHandler;
import com.renvenix.remotediag.RemoteCmdUtils;
import com.renvenix.remotediag.RemotePerformClick;
import com.renvenix.socket.RemoteSocketControler;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.listenter.IAutoDiagnoseListener;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;
import com.renvenix.x431pro.activity.diagnose.listenter.IRemoteDownloadListener;
import com.renvenix.x431pro.activity.diagnose.listenter.IRemoteReportListener;
import com.renvenix.x431pro.activity.diagnose.listenter.IUploadReportListener;
import com.renvenix.x431pro.activity.diagnose.listenter.OnKeyDownListenter;
import com.renvenix.x431pro.activity.diagnose.view.DiagnoseWaitDialog;
import com.renvenix.x431pro.activity.diagnose.view.RemoteDiagHandler;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.speech.OnSpeechDataListener;
import com.renvenix.x431pro.activity.speech.util.SpeechDiagUtil;
import com.renvenix.x431pro.activity.speech.util.SpeechRecognizeUtil;
import com.renvenix.x431pro.activity.vin.InputVinFragment;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.common.DataStreamConfiguration;
import com.renvenix.x431pro.common.RemoteDiagObserve;
import com.renvenix.x431pro.module.cloud.socket.WebRemoteHandler;
import com.renvenix.x431pro.module.diagnose.model.CarVersionInfo;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;
import com.renvenix.x431pro.module.diagnose.model.RemoteDiagRunningInfo;
import com.renvenix.x431pro.module.tpms.TpmsGunUtil;
import com.renvenix.x431pro.utils.AppHomeUtils;
import com.renvenix.x431pro.utils.ComponentUtil;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.ScreenShotUtil;
import com.renvenix.x431pro.utils.SerialNoUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.VoltageRectifyUtils;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.diagnose.DiagnoseLogInfoSearchUtil;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.SlidingUpPanelLayout;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.evnodex.module.thinkfile.ThinkFileManager;
import com.evtavo.thinkbase.logan.LoganUtils;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Timer;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main diagnose screen. It receives service replies through mMessenger, connection and diagnose
 * broadcasts through mReceiver, and its own delayed steps through mHandler. Most branches read
 * global state (DeviceFactoryManager, DiagnoseConstants, MainActivity flags), so the order in
 * which flags are set and cleared matters.
 */
public class DiagnoseActivity extends BaseActivity implements IFragmentCallback, InfaceFragmentParent {
    /**
     * Static, so it is shared by every instance. LaunchRemoteDiag sets it and refuses a second
     * launch while it is true.
     */
    public static boolean isRemoteDiagnoseConnected = false;
    public static DiagnoseDataBusinessUtil mDiagnoseDataBusinessUtil;
    private Button btnVoice;
    private CarIconUtils carIconUtils;
    private String carTypeName;
    private boolean isCopyMode = false;
    private boolean isUSBChangeToBluetoothWaitState;
    private ImageView iv_remote_arrow;
    private DiagnoseWaitDialog mConnectWaitDialog;
    private Context mContext;
    private DiagnoseDeviceConnectManager mDiagnoseDeviceConnectManager;
    DiagnoseEdgeParameters mDiagnoseEdgeParameters;
    private MessageDialog mExitDiagAlertDialog;
    private ResultFromAutoSearch mResultFromAutoSearch;
    private Timer mTimer;
    private String[] mVinArray;
    private WaitTask mWaitTask;
    private IAutoDiagnoseListener m_IAutoDiagnoseListener;
    private IRemoteReportListener m_IRemoteReportListener;
    private IUploadReportListener m_IUploadReportListener;
    private ProMessageFragment msgFragment;
    private PreferencesManager preferManager;
    private TextView tv_remote_message_tip;
    private ArrayList<CarVersionInfo> verlist;
    private FrameLayout view_message;
    private String printStrData = "";
    private PowerManager mPowerManager = null;
    private RemoteDiagRunningInfo remoteDiagInfo = null;
    private PowerManager.WakeLock mWakeLock = null;
    private OnKeyDownListenter mDoneCallback = null;
    private RemoteDiagHandler mRemoteDiagHandler = null;
    private OnActivityResultListenter onActivityResultListenter = null;

    /**
     * Request and message codes. The MESSAGE_* and JUMP_TO_EOBD_ID values go to mHandler, so they
     * must stay distinct from its literal cases 1, 2, 3, 4, 12309 and 12310.
     */
    private final int REQ_SEND_DIAGNOSTIC_LOG_CODE = 200;
    /**
     * Values of the "type" extra in service message 53. A missing type falls back to
     * DIAGNOSTIC_LOG_ERROR.
     */
    private final int DIAGNOSTIC_LOG_ERROR = 0;
    private final int QUICKLY_DIAGNOSTIC_LOG_FEEDBACK = 1;
    private final int SPECICAL_DIAGNOSTIC_LOG_FEEDBACK = 2;
    private boolean bSelectMessageDialogRet = false;
    private boolean is_vin_input = false;
    private String vin_scan = "";
    private final int MESSAGE_SAVE_CTHEAD_REPORT = 0x1100;
    private final int MESSAGE_VIN_CAR_DIAGNOSE_ID = 20501;
    private final int MESSAGE_DEVICE_CONNECTED_CHECK_ID = 20502;
    private final int MESSAGE_CHECKDIAGNOSESERVICE_RUNNING_ID = 20505;
    private final int MESSAGE_NO_DEMO_WITH_NO_CONNECT_ID = 20503;
    private final int MESSAGE_DEVICE_CLOSED_BROADCAST_RECIVER_ID = 20504;
    private final int REQ_START_LOGIN_ACTIVITY_CODE = 0x112;
    private final int REQ_START_QRCODE_CAPTURE_ACTIVITY_CODE = 0x113;
    private final int MESSAGE_DEVICE_RECONNECTED = 20512;
    private final int MESSAGE_BMW_UPLOAD_FILE_REQUEST_CODE_TIMEOUT = 20528;
    private final int JUMP_TO_EOBD_ID = 20545;
    private String carName = "";
    private String packageId = "";
    private String areaID = "";
    private String mCurSN = "";
    private String mCurVer = "";
    private int mCurVerPos = 0; // current version position
    public boolean m_isICarZooDiag = false;
    private IRemoteDownloadListener mIRemoteDownloadListener = null;
    private int mTryTimes = 0;
    private boolean m_isRemoteCancelConnectBluetooth = false;
    private TextView mVolatageTv = null;
    private View mVolatageLayout = null;
    private TextView mVolatageTvNew = null;
    private View mVolatageLayoutNew = null;
    private int mCurSelectSubLable = 0;
    private boolean mIsNewFrame = false;
    private int mVolatageValue = 0;
    private boolean mIsReconnectOne = false;
    private boolean mIsShowReconnectDialog = false;

    private OnSpeechDataListener mSpeechListener = new OnSpeechDataListener() {

        @Override
        public boolean onSpeechDataSuccess(int cmdid, Object result) {
            // -3 acts as a Back key press, but only when this activity is on top. Otherwise it
            // falls through and returns false.
            if (cmdid == -3) {
                try {
                    BaseActivity act = DiagnoseActivity.this.topActivity();
                    if (act == DiagnoseActivity.this) {
                        DiagnoseActivity.this.onKeyDown(KeyEvent.KEYCODE_BACK,
                                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                        return true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (cmdid == -4) {
                // -4 exits diagnosis directly, whatever activity is on top.
                exitDiagnoseRunning(0);

                return true;
            } else if (cmdid == -5) {

                // -5 maps the spoken word to a dialog button: -1 for the alpha text, -2 for the
                // beta text, and -3 when neither matches.
                int clickbtn = -3;
                if (result instanceof SpeechDiagUtil.SpeakerCmdParseBean) {
                    SpeechDiagUtil.SpeakerCmdParseBean bean = (SpeechDiagUtil.SpeakerCmdParseBean) result;
                    // Only the first parsed command is used. The bean must hold at least one
                    // entry.
                    SpeechDiagUtil.SpeakOrderBean bean2 = (SpeechDiagUtil.SpeakOrderBean) bean.getArrCmdAtt().get(0);
                    String orderText = bean2.getOrderWord();
                    if (SpeechRecognizeUtil.isDialogAlphaBtnText(orderText)) {
                        clickbtn = -1;
                    } else if (SpeechRecognizeUtil.isDialogBetaBtnText(orderText)) {
                        clickbtn = -2;
                    }

                    // The UI business gets the mapped button first. The data business util then
                    // gets the raw word as a fallback. The caller sees false when neither handles
                    // it.
                    if (getDiagnoseUIDataBusiness() != null &&
                            getDiagnoseUIDataBusiness().onSpeakDialogBtn(clickbtn)) {
                        return true;
                    } else if (mDiagnoseDataBusinessUtil != null &&
                            mDiagnoseDataBusinessUtil.onSpeechDiaglogByBtnText(orderText)) {
                        return true;
                    }
                }
            }
            return false;
        }
    };

    ScreenShotUtil.CallbackListener shotListener = new ScreenShotUtil.CallbackListener() {
        @Override
        public void onShot(String path) {
            NLog.d("dev_b", "DiagnoseActivity onCreate:path:" + path);
            // Each screenshot is recorded in the file history under the current time.
            ThinkFileManager.getInstance().addHistory(System.currentTimeMillis(), path, ThinkFileManager.IMG);
        }
    };

    /**
     * Receives the messages sent back by the diagnose service.
     */
    private Messenger mMessenger = new Messenger(new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 50:
                    // Data from the service is dropped unless a diagnose session is flagged.
                    if (!MainActivity.isDiagFlag()) {
                        return;
                    }
                    DiagnoseUtils.getInstance().setReceiveMsgFromDiag(true);
                    boolean isFile = msg.getData().getBoolean("isFromFile", false);
                    String receiveData = "";
                    // Large payloads arrive as a file path instead of inline data. The file is
                    // deleted once read, so each payload is consumed only once.
                    if (isFile) {
                        String action = msg.getData().getString("filePath");
                        receiveData = FileUtils.readFile(action);
                        FileUtils.deleteFile(action);
                    } else {
                        receiveData = msg.getData().getString("data");
                    }
                    dealOuterDiagnoseMessageNoRemoteDiag(receiveData);
                    break;
                case 51:
                    // arg1 is passed both as the remote handler status and as its message code.
                    // arg2 is the version, which is also copied into remoteDiagInfo when a remote
                    // session exists.
                    int voltageType = msg.arg1;
                    getDiagnoseUIDataBusiness().setCurrentVer(msg.arg2);

                    if (remoteDiagInfo != null) {
                        remoteDiagInfo.setOtherVer(msg.arg2);
                    }

                    mRemoteDiagHandler.setStatues(voltageType);
                    mRemoteDiagHandler.obtainMessage(voltageType).sendToTarget();
                    break;
                case 37120:
                    String remoteMessage = msg.getData().getString("remote_message");
                    RemoteCmdUtils.getInstance().dealRemoteMessage(remoteMessage);
                    break;
                case 57:
                    Bundle optionBundle = msg.getData();
                    String option = "";
                    if (optionBundle != null) {
                        // A missing bundle leaves option as "", which matches no branch below.
                        option = optionBundle.getString("device_information_key", "");
                    }

                    if (option.equals("device_information_status")) {
                        MLog.d("DiagnoseActivity", "GET SERVICE WANT STATUS INFORMATION");
                    } else if (option.equals("device_information_reset")) {
                        MLog.d("DiagnoseActivity", "GET SERVICE RESET INFORMATION");
                        DeviceFactoryManager.getInstance().setResetStatus(true);
                    } else if (option.equals("device_information_change_device")) {
                        MLog.d("DiagnoseActivity", "GET SERVICE CHANGE DEVICE INFORMATION");
                        connectAuto();
                    } else if (option.equals("device_information_reconnect")) {
                        MLog.d("DiagnoseActivity", "DEVICE INFORMATION RECONNECT");
                        DeviceFactoryManager.getInstance().setIsReconnect(true);
                        connectAutoWithNotResetMode();
                    } else if (option.equals("device_information_device_link_mode_set")) {
                        MLog.d("DiagnoseActivity", "DEVICE CHANGE Link mode");
                        // The link-mode type is read but not acted on.
                        optionBundle.getInt("type", 0);
                    } else if (option.equals("device_information_change_network_gateway")) {
                        MLog.d("DiagnoseActivity", "DEVICE CHANGE NETWORK GATEWAY");
                        Inet4BroadcastAddress mInet4BroadcastAddress = new Inet4BroadcastAddress();
                        mInet4BroadcastAddress.setLocalIPAddress(optionBundle.getString("ip", ""));
                        mInet4BroadcastAddress.setNetworkGatewayAddress(optionBundle.getString("gateway", ""));
                        mInet4BroadcastAddress.setSubNetMaskAddress(optionBundle.getString("subnetmask", ""));
                        mInet4BroadcastAddress.setDnsAddress(optionBundle.getString("dns", ""));
                        // need_config_vehicle_gateway defaults to "0" when absent.
                        mInet4BroadcastAddress.setNeedConfigVehicleGateway(optionBundle.getString("need_config_vehicle_gateway", "0"));
                        mInet4BroadcastAddress.setVehicleNetworkGatewayAddress(optionBundle.getString("vehicle_gateway", ""));

                        // The gateway-change and reconnect flags and the address are set before
                        // the wait dialog and linkBoxNetworkConfig run, so the connect manager
                        // sees them.
                        DeviceFactoryManager.getInstance().setChangeNetworkGateway(true);
                        DeviceFactoryManager.getInstance().setIsReconnect(true);
                        DeviceFactoryManager.getInstance().setInet4AddressForChangeNetworkGateway(mInet4BroadcastAddress);
                        getDiagnoseDataBusinessUtil().getDiagnoseUIDataBusiness().setbCanShowDialog(true);
                        getDiagnoseDataBusinessUtil().getDiagnoseUIDataBusiness().closeAlertDialog("100", true);
                        mConnectWaitDialog.updateMessage(getString(R.string.diag_link_net_configuring));
                        mConnectWaitDialog.show();

                        mDiagnoseDeviceConnectManager.linkBoxNetworkConfig();
                    } else if (option.equals("set_baud")) {
                        int bps = optionBundle.getInt("bps", 0);
                        MLog.d("DiagnoseActivity", "DEVICE CHANGE LINK SET_BAUD bps=$bps");
                        mDiagnoseDeviceConnectManager.linkBoxSetBaud(bps);
                    }
                    break;
                case 58:
                    Bundle bundle = msg.getData();
                    boolean isNoQuitCar = false;
                    if (bundle != null) {
                        isNoQuitCar = bundle.getBoolean("device_not_quit_car_key", false);
                    }

                    MLog.d("DiagnoseActivity", "SERVICE_DEVICE_INFORMATION_NOT_QUIT_CAR" + isNoQuitCar);
                    DeviceFactoryManager.getInstance().setNoQuitCarStatus(isNoQuitCar);
                    break;
                case 59:
                    Bundle bundle1 = msg.getData();
                    String cmd = bundle1.getString("type");
                    int dataStreamCount = 0;

                    // A missing or empty type ends handling here.
                    if (TextUtils.isEmpty(cmd)) {
                        return;
                    }

                    if (cmd.equalsIgnoreCase("dataStreamCount")) {
                        dataStreamCount = msg.getData().getInt("count");
                        getDiagnoseRunningInfo().setDataStreamCount(dataStreamCount);
                    }
                    break;
                case 54:
                    String menuCMD = msg.getData().getString("cmd");
                    if (mRemoteDiagHandler != null) {
                        // 105 is always posted. 108 is added only while the diagnose status is
                        // below 2. Both go out before the remote click is replayed.
                        mRemoteDiagHandler.obtainMessage(105).sendToTarget();
                        int dStatue = getDiagnoseRunningInfo().getDiagnoseStatue();
                        if (dStatue < 2) {
                            mRemoteDiagHandler.obtainMessage(108).sendToTarget();
                        }
                    }

                    getRemotePerformClick().onClick(menuCMD);
                    break;
                case 55:
                    String config = msg.getData().getString("config");
                    int dStatue1 = getDiagnoseRunningInfo().getDiagnoseStatue();
                    // Remote data-stream config is ignored while the diagnose status is 0.
                    if (dStatue1 == 0) {
                        break;
                    }
                    DataStreamConfiguration.putAllUser(config);
                    break;
                case 56:
                    int toPosition = msg.getData().getInt("position");
                    // Same 105/108 sequence as message 54, followed by a remote scroll to the
                    // given position.
                    if (mRemoteDiagHandler != null) {
                        mRemoteDiagHandler.obtainMessage(105).sendToTarget();
                        int dStatue2 = getDiagnoseRunningInfo().getDiagnoseStatue();
                        if (dStatue2 < 2) {
                            mRemoteDiagHandler.obtainMessage(108).sendToTarget();
                        }
                    }
                    getRemotePerformClick().onScroll(toPosition);
                    break;
                case 102:
                    String admin_vid = msg.getData().getString("vehicle_info");
                    MLog.i("XEE", "收到服务器端发过来的车辆信息:" + admin_vid);

                    DiagnoseUtils.getInstance().initRemoteTechVehicleInfo(admin_vid);
                    break;
                case 104:
                    String other = msg.getData().getString("remote_other_message");
                    NLog.i("XEE", "收到服务器端发过来的其他信息:" + other);

                    if ("remote_start_downloading".equals(other)) {
                        if (mIRemoteDownloadListener != null) {
                            mIRemoteDownloadListener.startDownLoad();
                        }
                    } else if ("remote_download_finished".equals(other)) {
                        if (mIRemoteDownloadListener != null) {
                            mIRemoteDownloadListener.downloadFinished();
                        }
                    } else if ("remote_download_failed".equals(other)) {
                        if (mIRemoteDownloadListener != null) {
                            mIRemoteDownloadListener.downloadFailed();
                        }
                    } else if ("remote_downloading".equals(other)) {
                        if (mIRemoteDownloadListener != null) {
                            int progress = msg.getData().getInt("progress");
                            mIRemoteDownloadListener.downloading(progress);
                        }
                    } else if ("remote_download_finished_confirm".equals(other)) {
                        if (mIRemoteDownloadListener != null) {
                            mIRemoteDownloadListener.downloadConfirm();
                        }
                    } else if ("remote_download_cancel".equals(other)) {
                        if (mIRemoteDownloadListener != null) {
                            mIRemoteDownloadListener.downloadCancel();
                        }
                    }
                    break;
                case 106:
                    Bundle bundleErrorState = msg.getData();
                    if (bundleErrorState != null) {
                        // Type defaults to 2 when absent. Only type 2 is logged, and nothing else
                        // is done.
                        int type = bundleErrorState.getInt("type", 2);
                        if (type == 2) {
                            MLog.d("DiagnoseActivity", "MessagerInfo.SERVICE_DIAGNOSE_ERROR_STATE_TYPE_DISCONNECT_STATUS");
                        }
                    }
                    break;
                case 9999:
                    Bundle bd = msg.getData();
                    if (bd != null) {
                        // Crash info from the service is logged, then an upload is started.
                        LoganUtils.loganCrash(bd.getString("info", ""));
                        new LoganUtils().autoUpload(mContext);
                    }
                    break;
                case 53:
                    Bundle bdSendLog = msg.getData();
                    if (bdSendLog != null) {
                        int logType = bdSendLog.getInt("type", DIAGNOSTIC_LOG_ERROR);
                        switch (logType) {
                            case QUICKLY_DIAGNOSTIC_LOG_FEEDBACK:
                                String errBundleData = bdSendLog.getString("data", "");
                                NLog.i("DiagnoseActivity", "快速反馈诊断日志路径" + errBundleData);
                                // The uploading flag is cleared before the search, so it is reset
                                // even when no log is found.
                                setDiagnoseLogUploading(false);
                                Vector<DiagnoseLogInfoSearchUtil.DiagnoseLogFileInfo> diagnoseLogFileInfos = DiagnoseLogInfoSearchUtil.getDiagnoseLogFile(errBundleData, 0);
                                // The log is sent only when at least one file is found. Otherwise
                                // a toast names the car, which is null if carTypeName was never
                                // set.
                                if (diagnoseLogFileInfos != null && diagnoseLogFileInfos.size() > 0) {
                                    String serialNo = getDiagnoseRunningInfo().getSerialNum();
                                    String carVersionID = getDiagnoseRunningInfo().getSoftPackageid();
                                    String carVersionName = getDiagnoseRunningInfo().getCarSoftName();
                                    DiagnoseLogInfoSearchUtil.toSendDiagnosticLog(mContext, diagnoseLogFileInfos, true, serialNo, carVersionID, carVersionName);
                                } else {
                                    NToast.shortToast(DiagnoseActivity.this,
                                            String.format(getString(R.string.failed_get_diagnose_log),
                                                    carTypeName));
                                }
                                break;
                            case SPECICAL_DIAGNOSTIC_LOG_FEEDBACK:
                                String specErrBundleData = bdSendLog.getString("data", "");
                                NLog.i("DiagnoseActivity", "特殊功能诊断日志路径" + specErrBundleData);
                                // getParent() is null when this activity is not hosted inside
                                // MainActivity, so the upload is skipped in that case.
                                MainActivity tabActs = (MainActivity) getParent();
                                if (null != tabActs) {
                                    tabActs.uploadSpecialFunctionDiagnoseLog();
                                }
                                break;
                            case DIAGNOSTIC_LOG_ERROR:
                                String errorMessage = bdSendLog.getString("data", "");
                                NToast.longToast(mContext, errorMessage, Gravity.CENTER);
                                break;
                        }
                    }
                    break;
                case 107:
                    Bundle bundleCAN = msg.getData();
                    String canMessage = bundleCAN.getString("sendData");
                    MLog.i("dev_a", "WEB技师发送命令:" + canMessage);
                    RemoteSocketControler.getInstance().sendRemoteDataPagckage(canMessage);
                    break;
                case 108:
                    // voltage value arrives in millivolts
                    mVolatageValue = msg.arg1;
                    // The new layout updates its own views and returns without calling
                    // onVoltageUpdated. Only the older layout path does.
                    if (mIsNewFrame) {
                        if (mVolatageTvNew == null) {
                            mVolatageTvNew = (TextView) findViewById(R.id.volatage_text_new);
                        }
                        if (mVolatageLayoutNew == null) {
                            mVolatageLayoutNew = findViewById(R.id.volatage_layout_new);
                        }
                        if (mVolatageLayoutNew.getVisibility() != View.VISIBLE) {
                            mVolatageLayoutNew.setVisibility(View.VISIBLE);
                        }
                        // Millivolts to volts with two decimals, for example 12560 becomes
                        // "12.56V".
                        float newFrameVoltage = mVolatageValue / 1000.0F;
                        mVolatageTvNew.setText(String.format("%.2f%s", newFrameVoltage, "V"));
                        updateDiagnoseVoltage(String.format("%.2f%s", newFrameVoltage, "V"));
                        break;
                    }
                    // Views are looked up only on first use, then cached in the fields.
                    if (mVolatageTv == null) {
                        mVolatageTv = (TextView) findViewById(R.id.volatage_text);
                    }
                    if (mVolatageTv != null) {
                        if (mVolatageLayout == null) {
                            mVolatageLayout = findViewById(R.id.volatage_layout);
                        }
                        if (mVolatageLayout.getVisibility() != View.VISIBLE) {
                            mVolatageLayout.setVisibility(View.VISIBLE);
                        }
                        float voltage = mVolatageValue / 1000.0F;
                        mVolatageTv.setText(String.format("%.2f%s", voltage, "V"));
                        updateDiagnoseVoltage(String.format("%.2f%s", voltage, "V"));
                        onVoltageUpdated(voltage);
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    });

    boolean isCarzooBrackgroundDiag = false;
    private boolean errFromDiagnoseService = false;
    private int streamId = 0;
    private boolean bShowDontForgetConneter = false;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            MLog.d("DiagnoseActivity", "mReceiver action=" + action);
            // Screen-capture results are handled before the auto-code filter, so they are recorded
            // in every mode.
            if (action != null && action.equalsIgnoreCase("ScreencapService")) {
                String path2 = intent.getStringExtra("img");
                ThinkFileManager.getInstance().addHistory(System.currentTimeMillis(), path2, ThinkFileManager.IMG);
                return;
            }

            // During auto-code diagnosis every other action is dropped, unless this is an iCarZoo
            // diagnosis.
            if (DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.AUTOCODE_DIAG) && !m_isICarZooDiag) {
                NLog.e("XEE", "过滤：" + action);
                return;
            }

            // A locale change ends the whole process. The service is unbound and the activity
            // finished before the kill, so the binding is released first.
            if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {  //语言切换，结束诊断

                unbindDiagnoseServer();
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            } else if (action.equals("com.renvenix.pro.InitClientMessager")) {
                //初始化诊断服务message
                Message msg = Message.obtain(null, 0);
                msg.replyTo = mMessenger;
                sendServerMessage(msg);

            } else if (action.equals("com.renvenix.diagnose.exit")) {
                //关闭诊断服务
                DiagnoseUtils.getInstance().setReceiveMsgFromDiag(false);
                boolean isNeedPlaySound = intent.getBooleanExtra("isNeedPlaySound", true);
                // A status below 2 is handled as a remote session end. A technician also closes
                // the remote socket and reports 103; otherwise 109 is reported.
                if (getDiagnoseRunningInfo().getDiagnoseStatue() < 2) {
                    if (WebRemoteHandler.getInstance().isTech()) {
                        RemoteSocketControler.getInstance().closeConnect();
                        mRemoteDiagHandler.handlerStatue(103);
                    } else {
                        mRemoteDiagHandler.handlerStatue(109);
                    }
                } else {
                    // On the USA build outside factory pattern, the background service is unbound
                    // and the start flag cleared.
                    if (Tools.isUSAProject(mContext)) {
                        if (!Constants.FactoryPattern) {
                            unbindCarzooIntentService();
                            Constants.StartDiagFlag = false;
                        }
                    }
                    LoadDialog.dismiss(mContext);
                    disconnectDiagnoseBluetoothConnection();
                    String diagnoseFlag = intent.getStringExtra("diagnose_flag");
                    NLog.d(tag, "arg=" + diagnoseFlag);
                    // A background automatic diagnosis with no system status entries ends with
                    // result 8. This returns early, which skips doOnExitDiagnose, the finish sound
                    // and the alert close below.
                    if (DiagnoseUtils.getInstance().isCarzooBrackgroundDiag() &&
                            DiagnoseUtils.getInstance().getM_BasicSystemStatusBeanList().size() == 0) {
                        DiagnoseUtils.deleteTempSo(mContext);
                        unbindDiagnoseServer();  //黑盒子自动诊断结束
                        DiagnoseUtils.getInstance().finishAcitivityForResult(8, "");
                        disconnectDevice();
                        return;
                    }
                    doOnExitDiagnose(diagnoseFlag);
                    disconnectDevice();
                    if (isNeedPlaySound) {
                        playFinishDiagnoseSound();
                    }
                }

                if (getDiagnoseUIDataBusiness() != null) {
                    getDiagnoseUIDataBusiness().closeAlertDialog("100", true);
                }

            } else if (action.equals("com.renvenix.diagnose.err")) {
                if (getDiagnoseUIDataBusiness() != null) {
                    getDiagnoseUIDataBusiness().closeAlertDialog("100", true);
                }
                // The running diagnosis is exited only while the service is bound. The device is
                // disconnected either way.
                if (getDiagnoseRunningInfo().isBinding()) {
                    // Records that this error came from the service-alive poll in mHandler, which
                    // adds this extra.
                    if (intent.hasExtra("errFromDiagnoseService")) {
                        errFromDiagnoseService = true;
                    }

                    if (DiagnoseUtils.getInstance().isCarzooBrackgroundDiag() &&
                            DiagnoseUtils.getInstance().getM_BasicSystemStatusBeanList().size() == 0) {
                        unbindDiagnoseServer();  //黑盒子自动诊断结束
                        DiagnoseUtils.deleteTempSo(mContext);
                        DiagnoseUtils.getInstance().finishAcitivityForResult(8, "");
                    } else {
                        exitDiagnoseRunning(false);
                    }
                }
                disconnectDiagnoseBluetoothConnection();
                disconnectDevice();
            } else if (action.equals(UsbManager.ACTION_USB_DEVICE_ATTACHED)
                    && DeviceFactoryManager.getInstance().queryIsMatchDevice(mContext, intent)) {
                MLog.d("DiagnoseActivity", "ACTION_USB_DEVICE_ATTACHED");
                if (MainActivity.isDiagFlag()) {
                    // With the menu already shown and no reset in progress, the session moves over
                    // to USB. Link mode 3 instead exits, unless the not-quit-car state is set.
                    if (getIsDiagnoseFlagAfterMenuIsDisplay()) {
                        if (!DeviceFactoryManager.getInstance().getResetStatus()) {
                            int linkMode = DeviceFactoryManager.getInstance().getLinkMode();
                            if (linkMode == 3) {
                                if (!DeviceFactoryManager.getInstance().getNoQuitCarStatus()) {
                                    exitDiagnoseWithDisconnect();
                                }
                            } else {
                                // The current link is closed first. The wait dialog shows which
                                // link is being replaced (1, 0 or 2), then a new device manager is
                                // created.
                                DeviceFactoryManager.getInstance().physicalCloseCurrentDevice();
                                String t = "";
                                if (linkMode == 1) {
                                    t = getResources().getString(R.string.connect_auto_change_wifi_to_usb_tip_message); //"WIFI to USB.";
                                } else if (linkMode == 0) {
                                    t = getResources().getString(R.string.connect_auto_change_bluetooth_to_usb_tip_message);//"BLUETOOTH to USB.";
                                } else if (linkMode == 2) {
                                    t = getResources().getString(R.string.connect_auto_change_serialport_to_usb_tip_message);//"SERIAL to USB.";
                                }

                                mConnectWaitDialog.updateMessage(t);

                                // For the standalone Ethernet chip, the new connection starts 3000
                                // ms later.
                                if (DeviceFactoryManager.getInstance().isStandAloneChipEthernet(mContext)) {
                                    MLog.d("DiagnoseActivity", "延迟3秒开始连接以太网");
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            DeviceFactoryManager.getInstance().CreateDeviceManager(mContext, false);
                                        }
                                    }, 3000);

                                } else {
                                    DeviceFactoryManager.getInstance().CreateDeviceManager(mContext, false);
                                }
                            }
                        }
                    } else {
                        final int linkMode = DeviceFactoryManager.getInstance().getLinkMode();
                        // Before the menu is shown, a USB attach ends diagnosis unless the link
                        // mode is -1 or 3.
                        if (linkMode != -1 && linkMode != 3) {
                            exitDiagnoseWithDisconnect();
                            mDiagnoseDeviceConnectManager.disconnectBluetoothPhysicalLink();
                        }

                    }
                } else {
                    // Outside a session, diagnosis exits only when the current device state is 2.
                    // The Bluetooth physical link is always dropped.
                    IPhysics physics = DeviceFactoryManager.getInstance().getCurrentDevice();
                    if (physics != null && physics.getState() == 2) {
                        exitDiagnoseWithDisconnect();
                    }

                    mDiagnoseDeviceConnectManager.disconnectBluetoothPhysicalLink();
                }

            } else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)
                    || (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M &&
                    action.equals(BluetoothAdapter.ACTION_STATE_CHANGED) &&
                    intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                            BluetoothAdapter.STATE_OFF)
                            == BluetoothAdapter.STATE_OFF)) {   //蓝牙断开

                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                final String serialNo = PreferencesManager.getInstance(DiagnoseActivity.this).get("serialNo", "");
                // Adapter-off always applies. An ACL disconnect applies only when the device name
                // equals the saved serialNo.
                if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED) ||
                        (device != null && device.getName() != null &&
                                device.getName().equals(serialNo))) {
                    // Disconnects are ignored in link mode 1.
                    if (DeviceFactoryManager.getInstance().getLinkMode() == 1) {
                        return;
                    }
                    if (MainActivity.isDiagFlag()) {
                        //正在选择诊断菜单

                        if (getIsDiagnoseFlagAfterMenuIsDisplay()) {
                            // Ignored while the diagnose status is 1.
                            if (getDiagnoseRunningInfo().getDiagnoseStatue() == 1) {
                                return;
                            }
                            if (!DeviceFactoryManager.getInstance().getResetStatus() && DeviceFactoryManager.getInstance().getLinkMode() != 3 && !DeviceFactoryManager.getInstance().getNoQuitCarStatus()) {
                                MLog.d("DiagnoseActivity", "current link mode is LINK_MODE_Bluetooth");
                                IPhysics physics = DeviceFactoryManager.getInstance().getCurrentDevice();

                                // If there is no device, the state is 2, or a USB-to-Bluetooth
                                // switch is still in its wait window, the service is only told
                                // about the disconnect, and only when the library supports
                                // "BT_INT". Otherwise diagnosis is exited.
                                if (physics == null || physics.getState() == 2 || isUSBChangeToBluetoothWaitState) {
                                    if (PathUtils.getVersionSupSomeFunBoolean(DiagnoseConstants.DIAGNOSE_LIB_PATH, "BT_INT")) {
                                        mDiagnoseDeviceConnectManager.sendServerMessageWithDeviceInformationDisconnect(true);
                                    }
                                } else {

                                    exitDiagnoseWithDisconnect();
                                    mDiagnoseDeviceConnectManager.disconnectBluetooth();
                                }
                            }

                        }
                    } else {
                        //停留在主页上
                        if (DiagnoseConstants.driviceConnStatus && DeviceFactoryManager.getInstance().getLinkMode() != 3) {
                            mDiagnoseDeviceConnectManager.disconnectBluetooth();
                        }
                    }
                }

                // The tire-pressure gun is reconnected only during a session, and only if its
                // device exists with a state other than 2.
                if (isTpmsgunModule()) {
                    if (MainActivity.isDiagFlag()) {

                        PreferencesManager.getInstance(DiagnoseActivity.this).get("TpmsGunSerialNo", "");
                        final IPhysics physics = TpmsGunUtil.getInstance(mContext).getCurrentDevice();
                        if (physics != null && physics.getState() != 2) {
                            TpmsGunUtil.getInstance(mContext).startReconnectBluetooth(DiagnoseActivity.this);
                        }
                    }
                }

            } else if (action.equals("DPUDeviceConnectDisconnected")) {
                // Events flagged isFix are ignored here and in the other connect events below.
                if (intent.getBooleanExtra("isFix", false)) return;
                if (MainActivity.isDiagFlag()) {
                    if (!getIsDiagnoseFlagAfterMenuIsDisplay()) {
                        if (getDiagnoseUIDataBusiness() != null) {
                            getDiagnoseUIDataBusiness().closeAlertDialog("100", true);
                        }
                        // Before the menu is shown, a disconnect exits diagnosis unless a
                        // link-mode change or a reset is in progress.
                        if (!DeviceFactoryManager.getInstance().getNeedChangeLinkMode()
                                && !DeviceFactoryManager.getInstance().getResetStatus()) {
                            exitDiagnoseWithDisconnect();
                        } else {
                            MLog.d("DiagnoseActivity", "RESET STATE OR NeedChangeLinkMode");
                        }
                    } else {
                        if (getDiagnoseRunningInfo().getDiagnoseStatue() == 1) {
                            return;
                        }
                        if (!DeviceFactoryManager.getInstance().getResetStatus()) {
                            int linkMode = DeviceFactoryManager.getInstance().getLinkMode();
                            // After the menu, losing link mode 1 or 2 ends diagnosis. Any other
                            // mode tries to switch to the link mode the factory picks next.
                            if (linkMode == 1) {
                                exitDiagnoseWithDisconnect();
                                mDiagnoseDeviceConnectManager.disconnectBluetooth();
                                return;
                            }
                            if (linkMode == 2) {
                                exitDiagnoseWithDisconnect();
                                mDiagnoseDeviceConnectManager.disconnectBluetooth();
                                return;
                            }
                            // USB link lost: fall back to another link mode
                            IPhysics physics = DeviceFactoryManager.getInstance().CreateDeviceManager(mContext, false);
                            int newLinkMode = DeviceFactoryManager.getInstance().getLinkMode();
                            if (newLinkMode == 0) {
                                mConnectWaitDialog.updateMessage(getResources().getString(R.string.connect_auto_change_usb_to_bluetooth_tip_message));
                                mConnectWaitDialog.show();
                                BluetoothManager bluetoothManager = null;
                                if (physics instanceof BluetoothManager) {
                                    bluetoothManager = (BluetoothManager) physics;
                                }
                                if (bluetoothManager != null) {
                                    final BluetoothManager manager = bluetoothManager;
                                    // Runs off the UI thread. During the 3000 ms sleep,
                                    // isUSBChangeToBluetoothWaitState keeps Bluetooth disconnect
                                    // events from exiting diagnosis.
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            DiagnoseActivity.this.isUSBChangeToBluetoothWaitState = true;
                                            try {
                                                Thread.sleep(3000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            DiagnoseActivity.this.isUSBChangeToBluetoothWaitState = false;
                                            PreferencesManager prefs = PreferencesManager.getInstance(DiagnoseActivity.this);
                                            String savedSerialNo = prefs.get("serialNo");
                                            // The stored address is used only when the stored
                                            // Bluetooth name matches the serial number. Otherwise
                                            // "" is passed and autoBluetoothConnect gets no
                                            // address.
                                            String bluetoothAddress = savedSerialNo.equals(prefs.get("bluetooth_name"))
                                                    ? prefs.get("bluetooth_address") : "";
                                            manager.autoBluetoothConnect(savedSerialNo, bluetoothAddress);
                                        }
                                    }.start();
                                }
                            } else if (newLinkMode == 1) {
                                mConnectWaitDialog.updateMessage(getResources().getString(R.string.connect_auto_change_usb_to_wifi_tip_message));
                                mConnectWaitDialog.show();
                            } else if (newLinkMode == 2) {
                                mConnectWaitDialog.updateMessage(getResources().getString(R.string.connect_auto_change_usb_to_serialport_tip_message));
                                mConnectWaitDialog.show();
                            }
                        }
                    }
                } else if (DiagnoseConstants.driviceConnStatus) {
                    mDiagnoseDeviceConnectManager.disconnectBluetooth();
                }
            } else if (action.equals("LaunchRemoteDiag")) {
                if (isRemoteDiagnoseConnected) {
                    NToast.shortToast(mContext, R.string.remotediagnoseconnected, Gravity.CENTER);
                    return;
                }
                // The flag is set and the home entry and left menu are disabled before the remote
                // launch starts.
                isRemoteDiagnoseConnected = true;
                AppHomeUtils.setAppHomeEnable(mContext, false);
                setLetfMenuVisibility(View.GONE);
                // Locale and user id are added to the received info before launchRemoteDiag reads
                // it.
                remoteDiagInfo = (RemoteDiagRunningInfo) intent.getSerializableExtra("RemoteDiagInfo");
                remoteDiagInfo.setLan(LangManager.getCountry());
                remoteDiagInfo.setUserID(PreferencesManager.getInstance(mContext).get("user_id"));
                launchRemoteDiag(remoteDiagInfo.getIndetify());
            } else if (action.equalsIgnoreCase("com.renvenix.cloudreport.action.result")) {
                boolean uploadResult = intent.getBooleanExtra("upload_result", false);
                String reportUrl = intent.getStringExtra("upload_result_url");
                String remoteType = intent.getStringExtra("remote_type");
                // Any remote type other than X2 or AD goes to the diagnosis-result path and
                // returns. Only X2 and AD store the URL and notify the upload listener.
                if (!"X2".equalsIgnoreCase(remoteType) && !"AD".equalsIgnoreCase(remoteType)) {
                    NLog.i("XEE", "\u6536\u5230\u62a5\u544a\u4e0a\u4f20\u7ed3\u679c:" + uploadResult + " url:"
                            + reportUrl + " remote_type:" + remoteType);
                    // The remote report listener gets the URL only for type "D".
                    if (m_IRemoteReportListener != null && "D".equalsIgnoreCase(remoteType)) {
                        m_IRemoteReportListener.getRemoteReportUrl(reportUrl);
                    }
                    int reportType = intent.getIntExtra("reportType", -1);
                    if (DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.AUTOCODE_DIAG)) {
                        if (GDApplication.is_guazi_project()) {
                            // For this project, only reportType 0 finishes the activity. The
                            // result is 0 on upload success and -1 on failure.
                            if (reportType != 0) {
                                return;
                            }
                            int resultCode = !intent.getBooleanExtra("upload_result", false) ? -1 : 0;
                            DiagnoseUtils.getInstance().finishAcitivityForResult(resultCode, reportUrl);
                        } else {
                            DiagnoseUtils.getInstance().finishAcitivityForResult(0, reportUrl);
                        }
                    } else {
                        DiagnoseUtils.getInstance().sendReportToICarzooApk(0, reportUrl);
                    }
                    return;
                }
                preferManager.put("remote_report_url", reportUrl);
                if (m_IUploadReportListener != null) {
                    m_IUploadReportListener.getUploadReportUrl(reportUrl);
                }
            } else if (action.equalsIgnoreCase("SPT_SET_VIN")) {
                DiagnoseUtils.getInstance().getVehiclesInfoByVIN(intent.getStringExtra("SPT_SET_VIN"));
            } else if (action.equalsIgnoreCase("remote_message_tip")) {
                if (tv_remote_message_tip != null) {
                    tv_remote_message_tip.setVisibility(View.VISIBLE);
                }
            } else if (action.equalsIgnoreCase("LaunchWebRemoteDiag")) {
                if (intent.hasExtra("package_id")) {
                    DiagnoseUtils.getInstance().launchWebRemoteDiag(intent);
                    startWebRemoteDiagnose();
                } else {
                    NLog.i("dev_a", "WEB\u8fdc\u7a0b\u534f\u8bae\u6280\u5e08\u7aef");
                    MainActivity.setIsWebRemoteFlag(false);
                    startWebRemoteTechnician();
                }
            } else if (action.equals("CancelConnectBuletooth")) {
                cancelConnectBluetooth();
            } else if (action.equals("StopRemotoDiagnose")) {
                // A stop request is acted on only while the diagnose status is below 2 and the
                // remote handler status is below 6. Message 52 goes to the service before the
                // exit.
                if (getDiagnoseRunningInfo().getDiagnoseStatue() < 2) {
                    if (MainActivity.isRemoteFlagFromSeller()) {
                        RemoteDiagObserve.setReciveStop(true);
                    }
                    if (mRemoteDiagHandler.getStatues() < 6) {
                        mRemoteDiagHandler.dimissAllDialog();
                        Message msg = Message.obtain(null, 52);
                        sendServerMessage(msg);
                        exitDiagnoseRunning(1);
                    }
                }
            } else if (action.equals("DPUDeviceConnectSuccessBackground")) {
                if (MainActivity.isDiagFlag() && getIsDiagnoseFlagAfterMenuIsDisplay()) {
                    DiagnoseRunningInfo diagnoseRunningInfo = getDiagnoseRunningInfo();
                    if (diagnoseRunningInfo != null
                            && intent.getStringExtra("deviceName").equals(diagnoseRunningInfo.getSerialNum())) {
                        mDiagnoseDeviceConnectManager.sendServerMessageWithDeviceInformationDisconnect(false);
                        int linkMode = DeviceFactoryManager.getInstance().getLinkMode();
                        // The reconnect dialog is closed only in link mode 0 or -1, and only when
                        // it was opened by the reconnect flow and is still showing.
                        if ((linkMode == 0 || linkMode == -1) && mIsShowReconnectDialog
                                && mExitDiagAlertDialog != null && mExitDiagAlertDialog.isShowing()) {
                            mExitDiagAlertDialog.dismiss();
                            mIsShowReconnectDialog = false;
                            mIsReconnectOne = false;
                            setReconnectState(false);
                        }
                    }
                    // The auto-search arguments are cleared on every background success while the
                    // menu is shown, including for a different device.
                    DiagnoseConstants.DIAG_AutoSearchSetArgs = "";
                }
            } else if (action.equals("action.bt.device.con.coning")) {
                if (intent.getBooleanExtra("isFix", false)) return;
                //自动连接蓝牙或者自动重连过程中
                final IPhysics physics = DeviceFactoryManager.getInstance().getCurrentDevice();
                BluetoothManager instance = null;
                if (physics instanceof BluetoothManager) {
                    instance = (BluetoothManager) physics;
                }
                // Only auto-connect Bluetooth managers go past this point. The reconnect count is
                // read but not used.
                if (instance == null || !instance.isAutoConnect()) {
                    return;
                }
                Bundle bundle = intent.getBundleExtra("customBluetoothBroadcastIntentExtraBundle");
                if (bundle != null) {
                    bundle.getInt("auto_reconnect_count");
                }

            } else if (action.equals("DPUDeviceConnectSuccess")) {
                //蓝牙连接成功
                if (true == intent.getBooleanExtra("isFix", false))
                    return;

                // Without a diagnose library path there is nothing to relaunch, so the event is
                // ignored.
                if (DiagnoseConstants.DIAGNOSE_LIB_PATH == null || DiagnoseConstants.DIAGNOSE_LIB_PATH.length() < 1) {
                    return;
                }

                if (isTpmsgunModule() && !DeviceFactoryManager.getInstance().isTPMSDiagnoseRequestStatus()) {
                    TpmsGunUtil instance = TpmsGunUtil.getInstance(mContext);
                    IPhysics physics = instance.getCurrentDevice();

                    TpmsGunManager tpms = null;
                    if (physics instanceof TpmsGunManager) {
                        tpms = (TpmsGunManager) physics;
                    }
                    if (tpms != null) {
                        // The assist list holds at most one gun. A second success event returns
                        // here before relaunching.
                        if (DeviceFactoryManager.getInstance().getAssitsPhysicsList().size() != 0)
                            return;

                        DeviceFactoryManager.getInstance().getAssitsPhysicsList().add(tpms);
                        String TPMSserialNo = tpms.getSerialNo();
                        String currentSerialNo = PreferencesManager.getInstance(DiagnoseActivity.this).get("TpmsGunSerialNo");
                        NLog.i("dev_c", "当前连接的胎压枪蓝牙设备：" + TPMSserialNo + ",保存的胎压枪蓝牙设备currentSerialNo:" + currentSerialNo);
                        // A new non-empty gun serial replaces the stored one. Otherwise the stored
                        // serial is used for the version lookup.
                        if (!StringUtils.isEmpty(TPMSserialNo) && !TPMSserialNo.equals(currentSerialNo)) {
                            PreferencesManager.getInstance(DiagnoseActivity.this).put("TpmsGunSerialNo", TPMSserialNo);
                        } else {
                            TPMSserialNo = currentSerialNo;
                        }
                        // 胎压枪蓝牙连接不做downloadbin升级，直接读取并记录版本号
                        if (instance.isReconnect()) {//判断是否为连接成功还是回连
                            NLog.i("dev_c", "胎压枪蓝牙回连成功");
                            NToast.shortToast(mContext, mContext.getString(R.string.bluetooth_connect_success));
                            instance.dismissDialog();
                            instance.setReconnect(false);
                            //发送胎压枪蓝牙回连成功广播
                            sendBroadcast(new Intent("ReconnectedTpmsgunSuccess"));
                            return;
                        }
                        DPUDownloadbinVersionManager down = DPUDownloadbinVersionManager.getInstance(PathUtils.getPackagePath());
                        String downloadbinVersion = down.getDownloadbinVersion(TPMSserialNo);
                        // The gun's version is read from the device only when none is cached for
                        // that serial.
                        if (TextUtils.isEmpty(downloadbinVersion)) {
                            DPUSoftInfo info = DownloadBinUpdate.readTPMSVersionInfo2105(tpms);
                            if (info != null) {
                                down.setDownloadbinVersion(TPMSserialNo, info.getDownloadSersion());
                            }
                        }
                    }
                    if (mConnectWaitDialog != null)
                        mConnectWaitDialog.dismiss();
                    //重新进入诊断
                    launchDiagnose(DiagnoseConstants.DIAGNOSE_LIB_PATH, DiagnoseConstants.DIAGNOSE_LANGUAGE);
                } else {
                    DiagnoseConstants.driviceConnStatus = true;
                    // Branch order matters: not-quit-car first, then a pending link change, reset
                    // or reconnect, then a running session, and last a fresh connection.
                    if (DeviceFactoryManager.getInstance().getNoQuitCarStatus()) {
                        //不退出车端模式下的重连通知
                        if (DeviceFactoryManager.getInstance().getResetStatus()) {
                            sendCustomDialog("100",
                                    "90",
                                    getString(R.string.custom_diaglog_title),
                                    getString(R.string.common_loading_tips),
                                    12);
                            if (DeviceFactoryManager.getInstance().getNeedChangeLinkMode()) {
                                DeviceFactoryManager.getInstance().setNeedChangeLinkMode(false);
                                Dialog dialog = DeviceFactoryManager.getInstance().getSelectModeDialog();
                                if (dialog != null) {
                                    dialog.dismiss();
                                    DeviceFactoryManager.getInstance().setSelectModeDialog(null);
                                }
                            }

                        }

                        mDiagnoseDeviceConnectManager.sendServerMessageWithDeviceLinkmodeInformation();

                        mDiagnoseDeviceConnectManager.sendServerMessageWithDeviceInformationDisconnect(false);
                        mDiagnoseDeviceConnectManager.sendServerMessageWithDeviceInformationStatus();

                        // Reset is cleared only after the service has been told, so the messages
                        // above are still sent during the reset.
                        if (DeviceFactoryManager.getInstance().getResetStatus()) {
                            DeviceFactoryManager.getInstance().setResetStatus(false);
                        }

                        mConnectWaitDialog.dismiss();
                    } else if (DeviceFactoryManager.getInstance().getNeedChangeLinkMode() ||
                            DeviceFactoryManager.getInstance().getResetStatus() || DeviceFactoryManager.getInstance().isReconnect()) {
                        sendCustomDialog("100",
                                "90",
                                getString(R.string.custom_diaglog_title),
                                getString(R.string.common_loading_tips),
                                12);
                        if (DeviceFactoryManager.getInstance().getNeedChangeLinkMode()) {
                            DeviceFactoryManager.getInstance().setNeedChangeLinkMode(false);
                            Dialog dialog = DeviceFactoryManager.getInstance().getSelectModeDialog();
                            if (dialog != null) {
                                dialog.dismiss();
                                DeviceFactoryManager.getInstance().setSelectModeDialog(null);
                            }
                        }
                        mDiagnoseDeviceConnectManager.sendServerMessageWithDeviceLinkmodeInformation();
                        mDiagnoseDeviceConnectManager.sendServerMessageWithDeviceInformationStatus();

                        if (DeviceFactoryManager.getInstance().getResetStatus()) {
                            DeviceFactoryManager.getInstance().setResetStatus(false);
                        }
                        // Clearing these flags here sends the next success event to the later
                        // branches.
                        if (DeviceFactoryManager.getInstance().isReconnect()) {
                            DeviceFactoryManager.getInstance().setIsReconnect(false);
                        }
                        mConnectWaitDialog.dismiss();
                    } else if (MainActivity.isDiagFlag()) {

                        if (getIsDiagnoseFlagAfterMenuIsDisplay()) {
                            mDiagnoseDeviceConnectManager.sendServerMessageWithDeviceLinkmodeInformation();
                            mDiagnoseDeviceConnectManager.sendServerMessageWithDeviceInformationDisconnect(false);
                            mIsReconnectOne = false;
                        }
                        mConnectWaitDialog.dismiss();
                        NToast.shortToast(mContext, intent.getStringExtra("message"));
                    } else {
                        // In link mode 3 the dialog is shown first, so the isShowing check below
                        // fails and its message is not replaced.
                        if (DeviceFactoryManager.getInstance().getLinkMode() == 3) {
                            mConnectWaitDialog.show();
                        }
                        if (!mConnectWaitDialog.isShowing()) {

                            mConnectWaitDialog.updateMessage(getString(R.string.connector_reset_processing_tips));
                            // During automatic diagnosis the dialog message is updated but the
                            // dialog is not shown.
                            if (!DiagnoseUtils.getInstance().isAutoDiagnose()) {
                                mConnectWaitDialog.show();
                            }
                        }

                        // Every fresh connection continues with the firmware version check.
                        mConnectWaitDialog.getDownloadBinVersion();
                    }
                }
            } else if (action.equals("DPUDeviceConnectFail")) {
                //蓝牙连接失败
                LoadDialog.dismiss(mContext);
                if (intent.getBooleanExtra("isFix", false)) return;
                mConnectWaitDialog.dismiss();

                // Gun connection failures go to the gun helper and never reach the main reconnect
                // logic.
                if (isTpmsgunModule() && !DeviceFactoryManager.getInstance().isTPMSDiagnoseRequestStatus()) {
                    if (intent.hasExtra("deviceName")) {
                        String serialNo = intent.getStringExtra("deviceName");
                        NLog.i("dev_c", "-----------胎压枪蓝牙连接失败：" + serialNo);
                    }
                    TpmsGunUtil.getInstance(mContext).startBluetoothConnectFail(intent, DiagnoseActivity.this);
                    return;
                }

                if (!DeviceFactoryManager.getInstance().getNeedChangeLinkMode()
                        && !DeviceFactoryManager.getInstance().getResetStatus()) {

                    // Without a link change or reset, a failed reconnect or a failure outside a
                    // session shows the reconnect-failed dialog. Inside a session it exits only
                    // after the menu is shown and when not-quit-car is not set.
                    if (DeviceFactoryManager.getInstance().isReconnect()) {
                        showReconnectFailDialog(intent);
                    } else if (MainActivity.isDiagFlag()) {
                        if (getIsDiagnoseFlagAfterMenuIsDisplay()
                                && !DeviceFactoryManager.getInstance().getNoQuitCarStatus()) {
                            NToast.shortToast(mContext, intent.getStringExtra("message"));
                            exitDiagnoseWithDisconnect();
                        }
                    } else {
                        showReconnectFailDialog(intent);
                    }
                } else {
                    NToast.shortToast(mContext, intent.getStringExtra("message"));
                    exitDiagnoseWithDisconnect();
                }

            } else if (action.equals("screen_change")) {
                onScreenChanged();
            } else if (action.equals("JumpDownloadBin")) {
                launchDiagnose(DiagnoseConstants.DIAGNOSE_LIB_PATH, DiagnoseConstants.DIAGNOSE_LANGUAGE);
            } else if (action.equals("DownloadBin_DisConnBluetooth")) {
                // The exit code depends on the session type: device-to-device remote, 4 for web
                // remote, 3 otherwise.
                if (MainActivity.isRemoteFlag()) {
                    m_isRemoteCancelConnectBluetooth = true;
                    DiagnoseUtils.getInstance().exitDevice2DeviceRemote(remoteDiagInfo);
                } else if (MainActivity.isWebRemoteFlag()) {
                    exitDiagnoseRunning(4);
                } else {
                    exitDiagnoseRunning(3);
                }
                mDiagnoseDeviceConnectManager.disconnectBluetooth();
            } else if (action.equals("NativeMethodNoFind")) {
                if (getDiagnoseUIDataBusiness() != null) {
                    getDiagnoseUIDataBusiness().closeAlertDialog("100", true);
                }
                String type = intent.getType();
                if (type != null && type.equals("HadSoFileNotCopy")) {
                    NToast.longToast(mContext, "Had .so File Not Copy");
                }
                int status = getDiagnoseRunningInfo().getDiagnoseStatue();
                // Below status 2 this ends like a remote stop, sending 52 first. Otherwise the
                // device is disconnected and the normal exit path runs.
                if (status < 2) {
                    mRemoteDiagHandler.dimissAllDialog();
                    Message msg = Message.obtain(null, 52);
                    sendServerMessage(msg);
                    exitDiagnoseRunning(1);

                } else {
                    if (Tools.isUSAProject(context)) {
                        if (!Constants.FactoryPattern) {
                            unbindCarzooIntentService();
                            Constants.StartDiagFlag = false;
                        }
                    }
                    disconnectDevice();
                    doOnExitDiagnose(null);
                }
            } else if (action.equals("ExitDiagnoseWithHomeBtn")) {
                exitDiagnoseRunning(0);
            } else if (action.equals("ExitDiagnoseDirect")) {
                exitDiagnoseRunning(6);
            } else if (action.equals("startDiagnoseWithoutSelectVersion")) {

                initDiagnoseSteam();

                // Exceptions from the extras or the menu start are printed and dropped, so a
                // failed start leaves the stream initialised.
                Bundle b = null;
                try {
                    b = intent.getExtras();
                    mIntentFilterOrFromMenu(b);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (action.equals("AUTOSEARCH2EOBD")) {
                LoadDialog.show(mContext);

                is_vin_input = false;
                if (getDiagnoseUIDataBusiness() != null) {
                    getDiagnoseUIDataBusiness().closeAlertDialog("100", true);
                }

                // The service is unbound and its temporary library removed first. The jump runs
                // 500 ms later through mHandler.
                unbindDiagnoseServer();
                DiagnoseUtils.deleteTempSo(DiagnoseActivity.this);
                mHandler.sendEmptyMessageDelayed(JUMP_TO_EOBD_ID, 500);

            } else if (action.equals("VIN_CAR_ARRAY")) {
                LoadDialog.show(mContext);
                is_vin_input = false;
                if (getDiagnoseUIDataBusiness() != null) {
                    getDiagnoseUIDataBusiness().closeAlertDialog("100", true);
                }

                unbindDiagnoseServer();
                DiagnoseUtils.deleteTempSo(DiagnoseActivity.this);
                mVinArray = intent.getStringArrayExtra("VinArray");
                DiagnoseConstants.VIN_CODE = intent.getStringExtra("cur_vin_code");

                String softIds = "";
                // The ids are joined with commas and no trailing comma, so {"A","B"} becomes
                // "A,B". A null or empty array gives "".
                if (mVinArray != null && mVinArray.length > 0) {
                    for (int i = 0; i < mVinArray.length; i++) {
                        if (i == mVinArray.length - 1) {
                            softIds += mVinArray[i];
                        } else {
                            softIds += mVinArray[i] + ",";
                        }

                    }
                }
                if (m_IAutoDiagnoseListener != null) {
                    m_IAutoDiagnoseListener.getVinByAutoSearch(DiagnoseConstants.VIN_CODE, "", softIds);
                } else {
                    // Without a listener, ids are remapped through the ECU config for the stored
                    // serial and split again before the delayed start. A null array ends the
                    // attempt and clears VIN_CODE.
                    if (mVinArray != null) {
                        PathUtils pathUtils = new PathUtils(mContext);
                        String serialNo = PreferencesManager.getInstance(mContext).get("serialNo");
                        softIds = pathUtils.getPackageIDByECUAIDCFG(serialNo, softIds, DiagnoseConstants.VIN_CODE);

                        mVinArray = softIds.split(",");
                        mHandler.sendEmptyMessageDelayed(MESSAGE_VIN_CAR_DIAGNOSE_ID, 500);
                    } else {
                        DiagnoseConstants.VIN_CODE = "";
                        NToast.shortToast(mContext, R.string.vin_cararray_fail);
                        LoadDialog.dismiss(mContext);
                        disconnectDevice();
                        executeDiagnosticFunction();
                    }
                }

            } else if (action.equals("CT_HEAD_RET_READVINCVN")) {
                if (intent.hasExtra("RET_AutoSearchSetArgs")) {
                    String autoDiagnose_RET_AutoSearchSetArgs = intent.getStringExtra("RET_AutoSearchSetArgs");
                    NLog.i("XEE", "RET_AutoSearchSetArgs ret:" + autoDiagnose_RET_AutoSearchSetArgs);

                    // In copy mode (set by BIND_COPYSN), the search result is not used. The
                    // activity is replaced by MineActivity.
                    if (isCopyMode) {
                        unbindDiagnoseServer();
                        DiagnoseUtils.deleteTempSo(mContext);
                        Tools.destroyAndShowOtherActivity(DiagnoseActivity.this, DiagnoseActivity.class, MineActivity.class, null);
                        return;
                    }
                    if (DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.IM_DIAG)) {
                        // For IM diagnosis, only a null result or one containing "Status=0"
                        // unbinds and reports a failed read.
                        if (autoDiagnose_RET_AutoSearchSetArgs == null || autoDiagnose_RET_AutoSearchSetArgs.contains("Status=0")) {
                            unbindDiagnoseServer();
                            DiagnoseUtils.deleteTempSo(mContext);
                            if (m_IAutoDiagnoseListener != null) {
                                m_IAutoDiagnoseListener.readIMStatus("", "", "", false);
                            }
                        }
                    } else if (DiagnoseUtils.getInstance().isDiagType("OBD_PIN_CHECK")) {
                        OBDPinCheckUtils.getInstance().finishDiagnose(DiagnoseActivity.this, true);
                    } else {

                        if (m_IAutoDiagnoseListener != null) {
                            unbindDiagnoseServer();
                            DiagnoseUtils.deleteTempSo(mContext);
                            m_IAutoDiagnoseListener.getResultByAutoSearchInTypeModel(autoDiagnose_RET_AutoSearchSetArgs);
                        } else {
                            NLog.i("XEE", "非智能诊断模式:" + autoDiagnose_RET_AutoSearchSetArgs);
                            mResultFromAutoSearch = MyTools.getResultFromAutoSearch(autoDiagnose_RET_AutoSearchSetArgs);
                            DiagnoseConstants.VIN_CODE = mResultFromAutoSearch.getVin();
                            String soft = mResultFromAutoSearch.getSoftIds();

                            // The split is applied only when the processed ids contain a comma.
                            // Otherwise the soft array keeps its parsed value.
                            String str = DiagnoseUtils.getInstance().getDealZyOrTyPackageID(mContext, soft);
                            if (str.contains(",")) {
                                mResultFromAutoSearch.setSoftArray(str.split(","));
                            }
                            Intent arrayIntent = new Intent("VIN_CAR_ARRAY");
                            arrayIntent.putExtra("VinArray", mResultFromAutoSearch.getSoftArray());
                            arrayIntent.putExtra("cur_vin_code", mResultFromAutoSearch.getVin());

                            mContext.sendBroadcast(arrayIntent);
                        }

                    }
                    return;
                }
                String device_not_quit_car_key = intent.getStringExtra("VINCVN");
                NLog.i("XEE", "CT_HEAD_RET:" + device_not_quit_car_key);
                // fields come as "{VIN:...}{CVN:...}{SoftID:...}{EngSpd:...}"
                if (device_not_quit_car_key.contains("VIN:")) {
                    DiagnoseConstants.VIN_CODE = device_not_quit_car_key
                            .substring(device_not_quit_car_key.indexOf("VIN:") + 4,
                                    device_not_quit_car_key.indexOf("}"));
                }

                String cvn = "";
                if (device_not_quit_car_key.contains("CVN:")) {
                    // For example "{VIN:X}{CVN:Y}{SoftID:A,B}" gives cvn "Y" and softIds "A,B". A
                    // missing field leaves "" and the previous global unchanged.
                    int cvnStart = device_not_quit_car_key.indexOf("CVN:") + 4;
                    cvn = device_not_quit_car_key.substring(cvnStart, device_not_quit_car_key.indexOf("}", cvnStart));
                    DiagnoseConstants.RECORD_CVN = cvn;
                }
                String softIds = "";
                if (device_not_quit_car_key.contains("SoftID:")) {
                    int softIdStart = device_not_quit_car_key.indexOf("SoftID:") + 7;
                    softIds = device_not_quit_car_key.substring(softIdStart, device_not_quit_car_key.indexOf("}", softIdStart));
                }
                if (device_not_quit_car_key.contains("EngSpd:")) {
                    int rpmStart = device_not_quit_car_key.indexOf("EngSpd:") + 7;
                    String rpm = device_not_quit_car_key.substring(rpmStart, device_not_quit_car_key.indexOf("}", rpmStart));

                    DiagnoseConstants.RECORD_ENGINESPEED = rpm;
                }

                if (DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.IM_DIAG)) {
                    if (m_IAutoDiagnoseListener != null) {
                        m_IAutoDiagnoseListener.readIMStatus(DiagnoseConstants.VIN_CODE, cvn, softIds, true);
                    }
                    return;
                }

                // The VIN is saved before the unbind steps and written back after them, so the
                // value read here goes on. vin_scan is also used by VIN_START_DIAG when
                // is_vin_input is set.
                vin_scan = DiagnoseConstants.VIN_CODE;

                unbindDiagnoseServer();
                DiagnoseUtils.deleteTempSo(mContext);
                DiagnoseConstants.VIN_CODE = vin_scan;

                if (m_IAutoDiagnoseListener != null) {
                    m_IAutoDiagnoseListener.getVinByAutoSearch(DiagnoseConstants.VIN_CODE, cvn, softIds);
                } else {
                    Intent arrayIntent = new Intent("VIN_CAR_ARRAY");
                    // Without a listener the ids are sent back as a VIN_CAR_ARRAY broadcast. An
                    // empty softIds gives a one-element array holding "".
                    arrayIntent.putExtra("VinArray", softIds.split(","));
                    arrayIntent.putExtra("cur_vin_code", DiagnoseConstants.VIN_CODE);

                    mContext.sendBroadcast(arrayIntent);
                    NToast.shortToast(mContext, "CT_HEAD_RET_READVINCVN ret = " + device_not_quit_car_key);
                }

            } else if (action.equals("VIN_START_DIAG")) {
                // The diagnose flags are reset before the new run is configured.
                initDiagnoseSteam();

                MainActivity.setDiagFlag(false);
                setIsDiagnoseFlagAfterMenuIsDisplay(false);

                String pad;
                // The input type defaults to 9 with speech support and 5 without. A diagModel
                // extra overrides both. getExtras() must not be null here.
                if (Tools.isSupportSpeech(mContext)) {
                    pad = "9";
                } else {
                    pad = "5";
                }

                if (intent.getExtras().containsKey("diagModel")) {
                    pad = "" + intent.getExtras().getInt("diagModel");
                }
                DiagnoseConstants.DIAG_INPUT_TYPE = pad;
                String packageid = intent.getStringExtra("softPackageid");
                packageId = packageid;
                NLog.i("dev_a", "VIN_START_DIAG 最终进入方式是:" + pad);

                getDiagnoseRunningInfo().setCarSoftName(intent.getStringExtra("carName"));
                getDiagnoseRunningInfo().setSerialNum(intent.getStringExtra("serialNo"));
                getDiagnoseRunningInfo().setSoftPackageid(intent.getStringExtra("softPackageid"));
                getDiagnoseRunningInfo().setSoftVersion(intent.getStringExtra("softVersion"));
                getDiagnoseRunningInfo().setSoftLan(intent.getStringExtra("softLan"));
                getDiagnoseRunningInfo().setAreaID(intent.getStringExtra("areaId"));
                if (is_vin_input) {
                    getDiagnoseRunningInfo().setVin(vin_scan);
                }

                boolean needReconnect = true;
                // The connection is reused only if a device is connected and its name is empty or
                // matches the requested serial, ignoring case. Otherwise it reconnects.
                if (DiagnoseConstants.driviceConnStatus) {
                    IPhysics physics = DeviceFactoryManager.getInstance().getCurrentDevice();
                    if (physics != null) {
                        String deviceSerialNo = physics.getDeviceName();
                        NLog.i("XEE", "deviceSerialNo:" + deviceSerialNo + "sn:" + intent.getStringExtra("serialNo"));

                        if (TextUtils.isEmpty(deviceSerialNo) || deviceSerialNo.equalsIgnoreCase(intent.getStringExtra("serialNo"))) {
                            needReconnect = false;
                        }
                    }
                }

                connectBluetooth(intent.getStringExtra("carName"),
                        intent.getStringExtra("path"),
                        intent.getStringExtra("language"),
                        needReconnect);

            } else if (action.equals("InputVinFragment")) {
                InputVinFragment fragment = new InputVinFragment();
                addFragmentStack(fragment, fragment.getClass().getName(), false);
            } else if (action.equals("HISTORY_DIAG")) {
                getDiagnoseRunningInfo().setCarSoftName(intent.getStringExtra("carName"));
                getDiagnoseRunningInfo().setSerialNum(intent.getStringExtra("serialNo"));
                getDiagnoseRunningInfo().setSoftPackageid(intent.getStringExtra("softPackageid"));
                getDiagnoseRunningInfo().setSoftVersion(intent.getStringExtra("softVersion"));
                getDiagnoseRunningInfo().setSoftLan(intent.getStringExtra("softLan"));
                getDiagnoseRunningInfo().setVID(intent.getIntExtra("VID", -1));

                packageId = intent.getStringExtra("softPackageid");
                CarIcon item = CarIconUtils.getInstance(mContext).getCarIconBySoftId(intent.getStringExtra("serialNo"), packageId);
                if (item != null) {
                    getDiagnoseRunningInfo().setAreaID(item.getAreaId());
                }
                if (intent.hasExtra("vin")) {
                    getDiagnoseRunningInfo().setVin(intent.getStringExtra("vin"));
                    DiagnoseConstants.VIN_CODE = intent.getStringExtra("vin");
                }

                // rediag 1 selects input type "0"; any other value selects "2".
                int isrediag = intent.getIntExtra("rediag", 0);
                if (isrediag == 1) {
                    DiagnoseConstants.DIAG_INPUT_TYPE = "0";
                } else {
                    DiagnoseConstants.DIAG_INPUT_TYPE = "2";
                }

                // The version list is reset to a single entry from the intent, at position 0.
                if (verlist == null) {
                    verlist = new ArrayList<CarVersionInfo>();
                }

                verlist.clear();
                CarVersionInfo verInfo = new CarVersionInfo();

                verInfo.setVersion(intent.getStringExtra("softVersion"));

                verInfo.setLanguage(intent.getStringExtra("softLan"));

                verlist.add(verInfo);
                mCurVerPos = 0;
                // History diagnosis always asks for a reconnect.
                connectBluetooth(intent.getStringExtra("carName"),
                        intent.getStringExtra("path"),
                        intent.getStringExtra("language"),
                        true);
            }

            // The checks from here on are separate ifs, not part of the chain above. They run for
            // every action that did not return earlier.
            if (action.equals("BIND_COPYSN")) {
                // Copy mode stays set for the CT_HEAD_RET_READVINCVN result, which then leaves for
                // MineActivity.
                isCopyMode = true;

                DiagnoseConstants.DIAG_AutoSearchSetArgs = "{FunType=16}";

                initDiagnoseSteam();

                // The copy serial and random code are stored before the menu start.
                getDiagnoseRunningInfo().setCopySn(intent.getStringExtra("copySn"), intent.getStringExtra("randCode"));

                Bundle b = null;
                try {
                    b = intent.getExtras();
                    mIntentFilterOrFromMenu(b);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (action.equals("NativeSoNotFind")) {
                String serialNo = getDiagnoseRunningInfo().getSerialNum();
                String pkgId = getDiagnoseRunningInfo().getSoftPackageid();
                String version = getDiagnoseRunningInfo().getSoftVersion();
                String arg = intent.getStringExtra("softPath");
                // The missing car package is deleted or updated before the user is asked to
                // download vehicles.
                carIconUtils.deleteOrUpdateTheCar(serialNo, pkgId, arg, version);
                NToast.longToast(mContext, getResources().getString(R.string.no_this_carversion));
                Tools.showNeedDownLoadVehiclesDialog(DiagnoseActivity.this, pkgId);
            }

            if (action.equals("UpdateDatastreamCount")) {
                int count = intent.getIntExtra("count", 0);
                getDiagnoseRunningInfo().setDataStreamCount(count);

            }

            if (action.equals("NEED_DOWN_LOAD_VEHICLES")) {
                String vehicleid = intent.getStringExtra("vehicles");
                Tools.showNeedDownLoadVehiclesDialog(DiagnoseActivity.this, vehicleid);
            }

            if (action.equals("com.renvenix.intent.action.DIAG_UNCONNECTED")) {
                mHandler.sendEmptyMessage(MESSAGE_DEVICE_CLOSED_BROADCAST_RECIVER_ID);
            }

            // smartbox30断点升级完成后重新连接
            if (action.equals("com.renvenix.action.SMARTBOX30_UPDATE_FISISH")) {
                // Reconnects only on success, and only when earlier edge parameters exist to
                // supply the path and language.
                if (intent.getBooleanExtra("isSuccess", false)
                        && mDiagnoseEdgeParameters != null) {
                    connectDrive(-1,
                            mDiagnoseEdgeParameters.getDiagnosePath(),
                            mDiagnoseEdgeParameters.getDiagnoseLanguage());
                }
            }

            if (action.equals("DIAGNOSE_LANGUAGE_SET")) {
                DiagnoseConstants.DiagnoseLanSetValue = intent.getIntExtra("language", 0);

            }

        }
    };

    private boolean onLineCfgValid = false;
    private MessageDialog mDialog = null;
    private boolean isGoGoloMessage = false;
    private boolean isGoloPanelExpanded = false;

    private SlidingUpPanelLayout.PanelSlideListener mPanelSlideListener = new SlidingUpPanelLayout.PanelSlideListener() {

        @Override
        public void onPanelSlide(View panel, float slideOffset) {
            // Offset 1 means fully open. Any other offset hides the message view, but only if it
            // is visible, so repeated slide callbacks do nothing.
            if (slideOffset == 1) {
                // The voice button is shown only on devices with a microphone.
                if (ComponentUtil.hasMicrophone()) {
                    btnVoice.setVisibility(View.VISIBLE);
                }

                view_message.setVisibility(View.VISIBLE);
                iv_remote_arrow.setImageResource(R.drawable.upgrade_center_down);
                AutoVoiceHandler.isAutoPlay = true;
                if (msgFragment != null) {
                    msgFragment.hideInputEditView(false);
                }
            } else if (view_message.getVisibility() == View.VISIBLE) {
                btnVoice.setVisibility(View.GONE);
                view_message.setVisibility(View.GONE);
                iv_remote_arrow.setImageResource(R.drawable.upgrade_center_up);
                tv_remote_message_tip.setVisibility(View.GONE);
                AutoVoiceHandler.isAutoPlay = false;
                if (msgFragment != null) {
                    msgFragment.hideInputEditView(true);
                }
            }
        }

        @Override
        public void onPanelExpanded(View panel) {
            showPro(false);
            AutoVoiceHandler.isAutoPlay = false;
            isGoloPanelExpanded = true;
        }

        @Override
        public void onPanelCollapsed(View panel) {
            // Collapse handling needs the panel's window token to hide the keyboard, so it is
            // skipped when the panel is null.
            if (panel != null) {
                setProInfoVisible(true);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(panel.getWindowToken(), 0);
                isGoloPanelExpanded = false;
            }
        }

        @Override
        public void onPanelAnchored(View panel) {

        }
    };

    /**
     * Consecutive misses of the service-alive poll. It resets to 0 whenever the service is seen
     * running.
     */
    int checkServiceNoRunningTime = 0;

    /**
     * dpu实时连接状态handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The wait task is cancelled only when both the timer and the task exist. The
                    // OUTTIME flag adds a timeout toast.
                    if (mTimer != null && mWaitTask != null) {
                        mWaitTask.cancel();
                    }
                    if (msg.getData().getBoolean("OUTTIME")) {
                        NToast.shortToast(DiagnoseActivity.this,
                                String.format(getString(R.string.failed_get_diagnose_log_with_timeout), carTypeName));
                    }
                    LoadDialog.dismiss(DiagnoseActivity.this);
                    break;
                case 2:
                    // The exit dialog is set to null after closing, so this message must follow
                    // one that created it.
                    mExitDiagAlertDialog.cancel();
                    mExitDiagAlertDialog.dismiss();
                    mExitDiagAlertDialog = null;
                    doOnExitDiagnose(null);
                    playFinishDiagnoseSound();
                    break;
                case 3:
                    NLog.i("dev_d", "DiagnoseActivity.setAutoConnBluetooth();\u5ef6\u65f6\u7ed3\u675f");
                    setAutoConnBluetooth();
                    break;
                case 4:
                    NLog.i("dev_d", "DiagnoseActivity.mBluetoothConnectWaitDialog.getDownloadBinVersion();\u5ef6\u65f6\u7ed3\u675f");
                    // The pairing flag is cleared before the version check starts.
                    PreferencesManager.getInstance(mContext).put("is_pairing_heavyduty_device", false);
                    mConnectWaitDialog.getDownloadBinVersion();
                    break;
                case 12309:
                    NLog.i("dev_a", "WEB\u7aef\u8fdc\u7a0b\u4f20\u8f93:" + msg.obj.toString());
                    SendRemoteFeedbackMessage(msg.obj.toString());
                    break;
                case 12310:
                    try {
                        JSONObject obj = (JSONObject) msg.obj;
                        NLog.i("dev_a", "WEB\u7aef\u8fdc\u7a0b\u4f20\u8f93\u53cc\u901a\u9053:" + obj.toString());
                        // "type" is an int and "cmd" a hex string converted to bytes. JSON errors
                        // are printed and the event dropped.
                        SendEventData2DiagSoft(obj.getInt("type"), ByteHexHelper.hexStringToBytes(obj.getString("cmd")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case MESSAGE_DEVICE_RECONNECTED:
                    connectDrive(-1, DiagnoseConstants.DIAGNOSE_LIB_PATH, DiagnoseConstants.DIAGNOSE_LANGUAGE);
                    break;
                case JUMP_TO_EOBD_ID:
                    jumpToEobdDiagnose();
                    break;
                case MESSAGE_VIN_CAR_DIAGNOSE_ID:
                    startVinCarDiagnose();
                    break;
                case MESSAGE_DEVICE_CONNECTED_CHECK_ID:
                    // arg1 above 0 means the device answered. Otherwise the physical link is
                    // dropped and the connection restarted.
                    if (msg.arg1 > 0) {
                        DiagnoseConstants.driviceConnStatus = true;
                        String serialNo = PreferencesManager.getInstance(mContext).get("serialNo");
                        String downloadbinVersion = DPUDownloadbinVersionManager.getInstance(PathUtils.getPackagePath())
                                .getDownloadbinVersion(serialNo);
                        String firmwareVersion = DiagnoseWaitDialog.getFirmwareVersion(mContext, serialNo);
                        DPUHardwareInfo dpuHardwareInfo = DeviceUtils.getInstance()
                                .getDPUHardwareInfo(serialNo, PathUtils.getPackagePath());
                        // default serial number of an unprogrammed connector
                        if (dpuHardwareInfo != null && dpuHardwareInfo.getSerialNo() != null
                                && dpuHardwareInfo.getSerialNo().equalsIgnoreCase("123456789abc")
                                && SerialNoUtils.isInBlackList(mContext, serialNo)) {
                            mConnectWaitDialog.dismiss();
                            exitDiagnoseRunning(2);
                            return;
                        }
                        // When a firmware update is needed, the update screen opens instead of
                        // launching diagnosis.
                        if (DiagnoseWaitDialog.isNeedUpdateDownloadbin(mContext, serialNo, firmwareVersion, downloadbinVersion)) {
                            mConnectWaitDialog.dismiss();
                            String downloadBinPath = DiagnoseWaitDialog.getDownloadBinPath(mContext, serialNo);
                            DiagnoseWaitDialog.startDownloadBinActivity(mContext, firmwareVersion, downloadbinVersion, downloadBinPath);
                            break;
                        }
                        launchDiagnose(DiagnoseConstants.DIAGNOSE_LIB_PATH, DiagnoseConstants.DIAGNOSE_LANGUAGE);
                        mConnectWaitDialog.dismiss();
                        break;
                    }
                    mDiagnoseDeviceConnectManager.disconnectBluetoothPhysicalLink();
                    connectDrive(-1, DiagnoseConstants.DIAGNOSE_LIB_PATH, DiagnoseConstants.DIAGNOSE_LANGUAGE);
                    break;
                case MESSAGE_NO_DEMO_WITH_NO_CONNECT_ID:
                    exitDiagnoseWithDisconnect();
                    break;
                case MESSAGE_DEVICE_CLOSED_BROADCAST_RECIVER_ID:
                    if (DiagnoseConstants.driviceConnStatus) {
                        DeviceFactoryManager.getInstance().onDeviceClosedBroadcastReciver(mContext);
                    }
                    break;
                case MESSAGE_CHECKDIAGNOSESERVICE_RUNNING_ID:
                    // polls whether the diagnose service is still alive
                    if (msg.arg1 == 1) {
                        if (isServiceRunning(getApplicationContext(), "com.renvenix.diagnosemodule.service.DiagnoseService")) {
                            checkServiceNoRunningTime = 0;
                            Message checkMessage = mHandler.obtainMessage(MESSAGE_CHECKDIAGNOSESERVICE_RUNNING_ID, 1, 0);
                            mHandler.sendMessageDelayed(checkMessage, 1000);
                            break;
                        }
                        if (getDiagnoseRunningInfo().isBinding()) {
                            checkServiceNoRunningTime++;
                            if (checkServiceNoRunningTime < 10) {
                                Message checkMessage = mHandler.obtainMessage(MESSAGE_CHECKDIAGNOSESERVICE_RUNNING_ID, 1, 0);
                                mHandler.sendMessageDelayed(checkMessage, 500);
                                break;
                            }
                            Intent errIntent = new Intent("com.renvenix.diagnose.err");
                            errIntent.putExtra("errFromDiagnoseService", "1");
                            sendBroadcast(errIntent);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    RemotePerformClick remotePerformClick = null;

    private DealDiagMessageHandler.OnRemoteDiagChangedListener diagChangedListener = new DealDiagMessageHandler.OnRemoteDiagChangedListener() {
        @Override
        public void onStatusChanged(int code) {
            // Only acts during a remote session, using the same stop sequence as
            // StopRemotoDiagnose.
            if (MainActivity.isRemoteFlag()) {
                if (MainActivity.isRemoteFlagFromSeller()) {
                    RemoteDiagObserve.setReciveStop(true);
                }
                if (mRemoteDiagHandler.getStatues() < 6) {
                    mRemoteDiagHandler.dimissAllDialog();
                    Message msg = Message.obtain(null, 52);
                    sendServerMessage(msg);
                    exitDiagnoseRunning(1);
                }
            }
        }
    };

    OnDownloadBinListener onDownloadBinListener = new OnDownloadBinListener() {
        @Override
        public void OnDownloadBinListener(int state, String version) {
            // state 18 reports the vehicle voltage as a hex string in millivolts
            if (state == 18) {
                // The hex string is read as millivolts. It is rectified only on throttle builds,
                // then rounded half-up to three decimals. For example "3110" gives 12560, so
                // "12.56". A non-hex string makes parseInt throw NumberFormatException.
                int voltage = Integer.parseInt(version, 16);
                int rectified = GDApplication.isThrottle() ? VoltageRectifyUtils.rectifyVoltage(voltage) : voltage;
                DiagnoseConstants.CurrentVehicleVoltage = Float.toString(
                        new BigDecimal(rectified / 1000.0F).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue());
            }
        }

        @Override
        public void OnDownloadBinCmdListener(String data) {
        }

        @Override
        public void OnDownloadBinListener(int state, long progress, long length) {
        }
    };
}
