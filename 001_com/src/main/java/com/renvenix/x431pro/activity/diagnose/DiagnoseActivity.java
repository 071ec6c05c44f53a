/*
 * Runs one vehicle diagnosis session on screen. It links the connector (VCI) over Bluetooth,
 * Wi‑Fi, serial port or USB through DeviceFactoryManager, binds the diagnose service through
 * DiagnoseDataBusinessUtil, and talks to it with Messengers: mMessenger receives pages, voltage,
 * remote commands and log replies, and sendServerMessage sends requests back. The broadcast
 * receiver mReceiver turns connector, USB, Bluetooth, VIN and service events into reconnects,
 * relaunches or an exit. mHandler runs the delayed steps: the link check, VIN vehicle choice, the
 * EOBD jump and polling that the service is alive. Remote sessions add a chat panel and the
 * RemoteDiagHandler states. Every exit path runs through exitDiagnoseRunning, doOnExitDiagnose and
 * unbindDiagnoseServer, which save records and reset the shared static flags.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Messenger;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import com.renvenix.common.tools.model.ResultFromAutoSearch;
import com.renvenix.diagnosemodule.DiagnoseEdgeParameters;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.im.fragment.ProMessageFragment;
import com.renvenix.physics.listener.OnDownloadBinListener;
import com.renvenix.remotediag.DealDiagMessageHandler;
import com.renvenix.remotediag.RemotePerformClick;
import com.renvenix.x431pro.activity.BaseActivity;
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
import com.renvenix.x431pro.activity.speech.OnSpeechDataListener;
import com.renvenix.x431pro.module.diagnose.model.CarVersionInfo;
import com.renvenix.x431pro.module.diagnose.model.RemoteDiagRunningInfo;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.ScreenShotUtil;
import com.renvenix.x431pro.utils.diagnose.DiagnoseLogInfoSearchUtil;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.SlidingUpPanelLayout;
import com.renvenix.x431pro.widget.dialog.BaseDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.dialog.QRcodeDialog;
import com.renvenix.x431pro.widget.dialog.SelectMessageDialog;
import com.renvenix.x431pro.widget.dialog.VinScanSelectVehieclesDialog;
import com.tencent.matrix.trace.core.AppMethodBeat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.im.handler.AutoVoiceHandler;
import com.renvenix.physics.DPUDownloadbinVersionManager;
import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.physics.bluetooth.BluetoothManager;
import com.renvenix.physics.bluetooth.TpmsGunManager;
import com.renvenix.physics.downloadbin.DownloadBinUpdate;
import com.renvenix.physics.entity.DPUHardwareInfo;
import com.renvenix.physics.entity.DPUSoftInfo;
import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.utils.DeviceUtils;
import com.renvenix.physics.utils.Inet4BroadcastAddress;
import com.renvenix.physics.utils.MLog;
import com.renvenix.remotediag.RemoteCmdUtils;
import com.renvenix.socket.RemoteSocketControler;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.speech.util.SpeechDiagUtil;
import com.renvenix.x431pro.activity.speech.util.SpeechRecognizeUtil;
import com.renvenix.x431pro.activity.vin.InputVinFragment;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.common.DataStreamConfiguration;
import com.renvenix.x431pro.common.RemoteDiagObserve;
import com.renvenix.x431pro.module.cloud.socket.WebRemoteHandler;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;
import com.renvenix.x431pro.module.tpms.TpmsGunUtil;
import com.renvenix.x431pro.utils.AppHomeUtils;
import com.renvenix.x431pro.utils.ComponentUtil;
import com.renvenix.x431pro.utils.SerialNoUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.VoltageRectifyUtils;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.evnodex.module.thinkfile.ThinkFileManager;
import com.evtavo.thinkbase.logan.LoganUtils;
import java.math.BigDecimal;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.pm.PackageManager;
import com.renvenix.diagnosemodule.DiagnoseUIDataBusiness;
import com.renvenix.diagnosemodule.utils.DialogContentPrintUtil;
import com.renvenix.x431pro.activity.diagnose.view.DataStreamDrawerManager;
import com.renvenix.x431pro.activity.scanner.CaptureActivity;
import com.renvenix.x431pro.activity.speech.SpeechDiagManager;
import com.renvenix.x431pro.common.ApplicationTheme;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseBaseInfoListResponse;
import com.renvenix.x431pro.module.history.action.HistoryDao;
import com.renvenix.x431pro.utils.LearnUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.evtavo.thinkbase.app.BaseApplication;
import com.evtavo.thinkbase.bean.AuthBean;
import com.evtavo.thinkbase.utils.AppUtils;
import com.renvenix.diagnosemodule.service.DiagnosticOnlineConfigImpl;
import diagnostic.online.util.ApplicationInitUtil;
import android.os.DeadObjectException;
import com.renvenix.diagnosemodule.bean.MultiPageCompData.MultiPageCompUtils;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.physics.TPMSModuleControl;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.socket.utils.RemoteConstants;
import com.renvenix.x431pro.activity.shareMaintenance.BlockChainUtils;
import com.renvenix.x431pro.module.report.ReportProduceTool;
import com.renvenix.x431pro.module.report.UpLoadReportTask;
import com.renvenix.x431pro.utils.diagnose.HealthDiagnoseUtils;
import com.renvenix.x431pro.utils.thread.FixedThreadPool;
import com.evnodex.utils.FullSystemScanHelpUtils;
import com.evtavo.thinkbase.bean.thinkfle.ThinkFileBean;
import java.io.File;
import android.content.IntentFilter;
import android.media.AudioManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.renvenix.physics.utils.AppMlogConfig;
import com.renvenix.x431pro.activity.login.LoginFunction;
import com.renvenix.x431pro.module.IRepair.IRepairUtil;
import com.renvenix.x431pro.module.search.BaiduSearchQrCodeUtil;
import com.renvenix.x431pro.utils.CarWalletUtils;
import com.renvenix.x431pro.utils.CommonUtils;
import android.widget.AdapterView;
import com.renvenix.x431pro.activity.bluetooth.BluetoothActivity;
import com.renvenix.diagnosemodule.IDiagnoseEdgeLogic;
import com.renvenix.diagnosemodule.IDiagnoseEdgeLogicCallback;
import com.renvenix.diagnosemodule.bean.EventInfo;
import com.renvenix.diagnosemodule.bean.LogInfo;
import com.renvenix.diagnosemodule.bean.LogParamsBean;
import com.renvenix.diagnosemodule.utils.DiagLogUtils;
import com.renvenix.framework.common.MatcoContants;
import com.renvenix.x431pro.activity.diagnose.listenter.OnDiagnoseDataUpdateListenter;
import com.google.gson.Gson;
import com.mibevik.expedition.ndk.getDecryptData;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import androidx.fragment.app.Fragment;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.socket.model.FeedbackDiagControler;
import com.renvenix.socket.model.TechnicianInfo;
import com.renvenix.x431pro.activity.SecondaryHomePageActivity;
import com.renvenix.x431pro.activity.diagnose.view.DataStreamDrawerFragment;
import com.renvenix.x431pro.activity.history.HistoryFragment;
import com.gyf.immersionbar.SupportRequestBarManagerFragment;
import com.evtavo.thinkfile.ThinkFileMainActivity;
import java.util.Collection;
import message.business.MessageParameters;
import message.model.ChatRoom;
import androidx.fragment.app.FragmentTransaction;
import com.renvenix.im.task.SendMessageTask;
import com.renvenix.physics.DPULinkSettingsInformation;
import com.renvenix.x431pro.activity.setting.wifi.DPUWiFiLinkModeSettingsActivity;
import message.model.ChatMessage;
import android.app.ActivityManager;
import android.util.Log;
import com.renvenix.diagnosemodule.utils.JsonUtils;
import com.renvenix.im.IMPresenter;
import com.renvenix.x431pro.activity.speech.util.SpeechSynthesizeUtil;
import com.renvenix.x431pro.module.diagnose.MConfiguration;
import com.renvenix.x431pro.module.diagnose.model.SellerRemoteDiagInfo;
import com.renvenix.x431pro.module.rtu.ProductInformation;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.webkit.WebView;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NetPOSPrinterUtil;
import com.renvenix.x431pro.activity.data.ReportActivity;
import com.renvenix.x431pro.activity.data.ReportSigleActivity;
import com.renvenix.x431pro.module.diagnose.RemoteDiagAction;
import com.renvenix.x431pro.module.diagnose.model.RemoteServiceInfoData;
import com.renvenix.x431pro.module.golo.action.FriendAction;
import com.renvenix.x431pro.module.mine.model.UserInfoResultResponse;
import com.renvenix.x431pro.utils.PrintUtil;
import com.renvenix.x431pro.utils.print.PrintDataUtils;
import com.renvenix.x431pro.widget.dialog.PrinterFailrueDialog;
import com.evnodex.eventbus.CommonEvent;
import com.evnodex.widget.TimeCountUtils;
import com.evtavo.thinkbase.utils.StatisticsUtils;
import org.simple.eventbus.EventBus;
import android.app.Activity;
import com.renvenix.x431pro.module.tpms.TpmsUtil;
import com.renvenix.x431pro.utils.AppUsageNumRecord;
import com.renvenix.x431pro.utils.db.CarVersion;
import java.util.HashMap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicButtonBean;



/**
 * 诊断驱动界面
 *
 */


/**
 * 诊断主页面</br >
 * 提供相关接口给fragment使用
 */


/**
 * 诊断入口界面
 */

/**
 * 诊断activity
 *
 */

/**
 * Main screen after entering diagnosis project
 * 
 */
public class DiagnoseActivity extends BaseActivity implements IFragmentCallback, InfaceFragmentParent {
	protected static final String TAG = "DiagnoseActivity";

	public static final int MESSAGE_CheckBootFailed = 20530;
	public static final int MESSAGE_CheckBootSucceed = 20529;

	/**
	 * Upper-cased package id of the running software. getLogInfoBundle sets it, and the log
	 * feedback toasts in mMessenger case 53 and mHandler case 1 put it in their text. It stays
	 * null until diag has built a log bundle once.
	 */
	private String carTypeName;

	/**
	 * Fragment container of the old layout. switchDiagnoseLayout swaps it with
	 * mNewFragmentContanier as child 0 of fragment_containier_framelayout, so both must stay the
	 * same views across calls.
	 */
	private View mFragmentContanier;
	/**
	 * New frame diagnose layout.
	 */
	private View mNewFragmentContanier;
	/**
	 * Container of the remote chat panel. createChatRoom makes it visible and regainMainView hides
	 * it again when a remote session ends.
	 */
	private View slidingContanier;
 // 业务控制类
	private SlidingUpPanelLayout slidingLayout;
	/**
	 * Shows the remote partner's name, or their id when the name is empty. resetWebRemoteTech
	 * compares its text with the current technician to tell whether the technician has changed.
	 */
	private TextView tvChatName;
	/**
	 * Voice record button of the chat panel. It is shown only while the panel is fully open and
	 * the device has a microphone.
	 */
	private Button btnVoice;
	/**
	 * Scroll view for the menu path (breadcrumb). updateAddressPath looks it up the first time it
	 * is needed.
	 */
	private HorizontalScrollView mShowAddressLayout;
    /**
     * Connector serial number read from preferences by directStartDiag or
     * getDiagnoseDataForStudyDiag. It is part of every software library path built from it, so it
     * is empty until one of those has run.
     */
    private String mCurSN = "";
    private String mCurVer = "";
	/**
	 * Installed versions of the chosen software package. directStartDiag sorts them newest first;
	 * HISTORY_DIAG replaces them with the single version of the record being replayed.
	 */
	private ArrayList<CarVersionInfo> verlist;
    /**
     * Index into verlist of the version to start. It is 0 (the newest) unless the bundle names a
     * softVersion that is found in the list.
     */
    private int mCurVerPos = 0;

	/**
	 * Shared car icon database helper. It resolves package paths, version lists and the entries
	 * shown in the VIN vehicle choice.
	 */
	private CarIconUtils carIconUtils;
// car icon tool class
    private OnActivityResultListenter onActivityResultListenter = null;

	/**
	 * Start of the session in milliseconds, set by launchDiagnose. insertThinkFile stores it as
	 * the record's start time, with the unbind time as the end.
	 */
	private long startTime;
    private final int REQ_SEND_DIAGNOSTIC_LOG_CODE = 200;
    /**
     * Log reply type 0 in mMessenger case 53: the service's error text is shown. It is also the
     * default when the reply has no type.
     */
    private final int DIAGNOSTIC_LOG_ERROR = 0;
	/** quickly Request code for diagnostic log feedback */
    private final int QUICKLY_DIAGNOSTIC_LOG_FEEDBACK = 1;
	/** Specific request code for diagnostic log feedback */
    private final int SPECICAL_DIAGNOSTIC_LOG_FEEDBACK = 2;
	/**
	 * Title views of the sub labels.
	 */
	private ArrayList<TextView> mSubLabelButtonLines;
	/**
	 * Sub label bar. updateSubLabel looks it up on first use and creates mSubLabelButtonLines at
	 * the same moment.
	 */
	private HorizontalScrollView mSubLabelLayout;

	/**
	 * Parsed auto search result from CT_HEAD_RET_READVINCVN. vinCarDiag passes it with the chosen
	 * package to the VIN record, so it stays null when the VIN arrived by the other branch of that
	 * broadcast.
	 */
	private ResultFromAutoSearch mResultFromAutoSearch;
	
	/**
	 * Message area of the chat panel. mPanelSlideListener shows it at full slide and hides it as
	 * the panel closes.
	 */
	private FrameLayout view_message;
    /**
     * Stops onSelectMessageDialog_OK from running twice for one exit dialog. The default case of
     * exitDiagnoseRunning clears it before each new dialog.
     */
    private boolean bSelectMessageDialogRet = false;

	/**
	 * Timer for the two-minute wait on log feedback. startWaitTimer creates it once and reuses it;
	 * onDestroy cancels it.
	 */
	private Timer mTimer;
	private WaitTask mWaitTask;

	/**
	 * Start, end and length of a trial session in milliseconds. tryDiagTime adds the length to the
	 * saved total.
	 */
	private Long diagStartTime;
	private Long diagEndTime;
	private Long diagTime;
    /**
     * 是否由VIN输入进入
     */
    private boolean is_vin_input = false;
    /**
     * 车架号
     */
    private String vin_scan = "";
	/**
	 * Package ids matched by a VIN. VIN_CAR_ARRAY fills it; vinCarDiag starts the single match
	 * directly or lets the user choose when there are several.
	 */
	private String[] mVinArray;
	/**
	 * True between onResume and onPause. isShowing lets other code test whether the screen is in
	 * front.
	 */
	private boolean mIsShowing;
	/**
	 * Chat fragment of the remote session. createChatRoom adds it, resetWebRemoteTech replaces it,
	 * regainMainView removes it and sets it to null.
	 */
	private ProMessageFragment msgFragment;
    /**
     * 远程服务器连接状态
     */
	
    public static boolean isRemoteDiagnoseConnected = false;
    /**
     * Created by initRemoteDiagHandler when a remote session starts. Its status codes (101 to 109)
     * drive the remote dialogs and the exit steps.
     */
    private RemoteDiagHandler mRemoteDiagHandler = null;
	private static final String DIALOG_DISMISS = "android.intent.action.DIALOG_DISMISS";
    private final int MESSAGE_SAVE_CTHEAD_REPORT = 0x1100;
    /**
     * mHandler runs vinCarDiag with this id 500 ms after VIN_CAR_ARRAY, so the unbind and temp
     * file cleanup done in that branch come first.
     */
    private final int MESSAGE_VIN_CAR_DIAGNOSE_ID = 20501;
    /**
     * Result of the link check. connectDrive and deviceConnectedCheck post the literal 20502,
     * which is this id, with arg1 1 when the connector's hardware info was read and 0 otherwise.
     */
    private final int MESSAGE_DEVICE_CONNECTED_CHECK_ID = 20502;
    /**
     * Liveness poll of the diagnose service. startListerDiagnoseService posts the literal 20505
     * with arg1 1 to start it.
     */
    private final int MESSAGE_CHECKDIAGNOSESERVICE_RUNNING_ID = 20505;
    /**
     * connectDrive and diag post the literal 20503 for it, and mHandler then exits with a
     * disconnect.
     */
    private final int MESSAGE_NO_DEMO_WITH_NO_CONNECT_ID = 20503;
    /**
     * DIAG_UNCONNECTED broadcasts post this id; the device closed handler then runs only while a
     * connector is marked connected.
     */
    private final int MESSAGE_DEVICE_CLOSED_BROADCAST_RECIVER_ID = 20504;
    private final int REQ_START_LOGIN_ACTIVITY_CODE = 0x112;
    private final int REQ_START_QRCODE_CAPTURE_ACTIVITY_CODE = 0x113;
    /**
     * Posted as the literal 20512 when Bluetooth is chosen instead of Wi‑Fi; mHandler then calls
     * connectDrive again with the saved library path and language.
     */
    private final int MESSAGE_DEVICE_RECONNECTED = 20512;
    private final int MESSAGE_BMW_UPLOAD_FILE_REQUEST_CODE_TIMEOUT = 20528;
    /**
     * Jump to EOBD, posted 500 ms after AUTOSEARCH2EOBD has unbound the service.
     */
    private final int JUMP_TO_EOBD_ID = 20545;
	/**
	 * Static and created in onCreate. It owns the service binding, the service Messenger and the
	 * running info; most getters here return null until it exists.
	 */
	public static DiagnoseDataBusinessUtil mDiagnoseDataBusinessUtil = null;
	/**
	 * Builds and drops the physical link and sends link state messages to the service.
	 */
	private DiagnoseDeviceConnectManager mDiagnoseDeviceConnectManager;
	private DiagnoseDataLister mDiagnoseDataLister;
	/**
	 * Parameters of the last edge logic chain. The SMARTBOX30 update broadcast reuses its path and
	 * language to connect again.
	 */
	DiagnoseEdgeParameters mDiagnoseEdgeParameters;

	/**
	 * Copy of the UI layer's flag, refreshed after every page in doSthForHandleDiagnoseData.
	 * Connector, USB and Bluetooth events read it to decide between reconnecting and exiting;
	 * disconnectDevice and unbindDiagnoseServer clear it.
	 */
	private boolean isDiagnoseFlagAfterMenuIsDisplay;
    /**
     * Area id from the start bundle, written to the running info by setDiagnoseRuningInfo.
     */
    private String areaID = "";
    /**
     * Package id of the software being started. It is written by many paths (bundle, VIN choice,
     * EOBD jump, history) and read by startCarDiagnose to build paths.
     */
    private String packageId = "";

	/**
	 * True during the 3 second pause while a USB loss falls back to Bluetooth. A Bluetooth
	 * disconnect in that window tells the service about the loss instead of ending the session.
	 */
	private boolean isUSBChangeToBluetoothWaitState;

	/**
	 * Arrow of the chat bar, pointing down while the panel is open and up while it is closed.
	 */
	private ImageView iv_remote_arrow;
	private TextView tv_remote_message_tip;
	private FrameLayout layout_remote_mask;
    /**
     * Stream of the warning sound last started. onConnterDialog_ok pauses it, and the load
     * callback pauses it before playing again.
     */
    private int streamId = 0;
    /**
     * True while the connector reminder dialog shows with its sound; onConnterDialog_ok clears it.
     */
    private boolean bShowDontForgetConneter = false;
    /**
     * 诊断连接等待对话框
     */
	/**
	 * 等待连接提示框
	 */
	private DiagnoseWaitDialog mConnectWaitDialog;
	/**
	 * Shared by the reconnect, exit and connector reminder dialogs. showReConnectDiagDialog and
	 * exitDiagDialog return early while it shows, so only one of them is on screen at a time.
	 */
	private MessageDialog mExitDiagAlertDialog;

    /**
     * Follows the chat panel. Only at full slide is the message area shown and voice playback
     * turned on; any smaller offset hides it again once it is visible.
     */
    private SlidingUpPanelLayout.PanelSlideListener mPanelSlideListener = new SlidingUpPanelLayout.PanelSlideListener() {

        @Override
        public void onPanelSlide(View panel, float slideOffset) {
            // An offset of 1 means fully open: the voice button shows only on devices with a
            // microphone, and the input box of the chat fragment is shown.
            if (slideOffset == 1) {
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

        // When expanded the partner's name is hidden and auto play turns off; isGoloPanelExpanded
        // makes onKeyDown refuse Back in a remote session.
        @Override
        public void onPanelExpanded(View panel) {
            showPro(false);
            AutoVoiceHandler.isAutoPlay = false;
            isGoloPanelExpanded = true;
        }

        @Override
        public void onPanelCollapsed(View panel) {
            // The name shows again and the soft keyboard closes for the panel's window, so no
            // keyboard stays open over the diagnosis screen.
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
     * Central event switch. Screenshots are handled first, then auto code sessions drop
     * everything; the remaining actions go through one else-if chain, and a few actions after it
     * (BIND_COPYSN onward) are checked in separate ifs.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            MLog.d("DiagnoseActivity", "mReceiver action=" + action);
            // Screenshots are recorded before the auto code filter below, so they reach the file
            // history in every session type.
            if (action != null && action.equalsIgnoreCase("ScreencapService")) {
                String path2 = intent.getStringExtra("img");
                ThinkFileManager.getInstance().addHistory(System.currentTimeMillis(), path2, ThinkFileManager.IMG);
                return;
            }

            // In an auto code session that is not the ICarZoo kind every other action is dropped
            // here, so none of the branches below run.
            if (DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.AUTOCODE_DIAG) && !m_isICarZooDiag) {
                NLog.e("XEE", "过滤：" + action);
                return;
            }

            // A language change ends the session and kills the process, so static state such as
            // mDiagnoseDataBusinessUtil and the DiagnoseConstants values starts anew on the next
            // launch.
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
                // A status below 2 is a remote session (launchRemoteDiag stores its identity 0 or
                // 1 there); the technician side also closes its socket, and both sides end through
                // a RemoteDiagHandler status.
                if (getDiagnoseRunningInfo().getDiagnoseStatue() < 2) {
                    if (WebRemoteHandler.getInstance().isTech()) {
                        RemoteSocketControler.getInstance().closeConnect();
                        mRemoteDiagHandler.handlerStatue(103);
                    } else {
                        mRemoteDiagHandler.handlerStatue(109);
                    }
                } else {
                    // On the USA build outside factory pattern, the trial time is counted and the
                    // start flag cleared.
                    if (Tools.isUSAProject(mContext)) {
                        if (!Constants.FactoryPattern) {
                            tryDiagTime();
                            Constants.StartDiagFlag = false;
                        }
                    }
                    LoadDialog.dismiss(mContext);
                    disconnectDiagnoseBluetoothConnection();
                    String diagnoseFlag = intent.getStringExtra("diagnose_flag");
                    NLog.d(tag, "arg=" + diagnoseFlag);
                    // A background session with no system status collected ends the activity with
                    // result 8 and skips the normal exit screens.
                    if (DiagnoseUtils.getInstance().isCarzooBrackgroundDiag() &&
                            DiagnoseUtils.getInstance().getM_BasicSystemStatusBeanList().size() == 0) {
                        DiagnoseUtils.deleteTempSo(mContext);
                        unbindDiagnoseServer();  //黑盒子自动诊断结束
                        DiagnoseUtils.getInstance().finishAcitivityForResult(8, "");
                        disconnectDevice();
                        return;
                    }
                    // A non-empty diagnose_flag makes doOnExitDiagnose reopen this activity
                    // through the parent with that flag instead of changing the page.
                    doOnExitDiagnose(diagnoseFlag);
                    disconnectDevice();
                    if (isNeedPlaySound) {
                        playFinishDiagnoseSound();
                    }
                }

                // The dialog with code 100 is the loading dialog that sendCustomDialog opens; it
                // is closed on every exit path of this action.
                if (getDiagnoseUIDataBusiness() != null) {
                    getDiagnoseUIDataBusiness().closeAlertDialog("100", true);
                }

            } else if (action.equals("com.renvenix.diagnose.err")) {
                if (getDiagnoseUIDataBusiness() != null) {
                    getDiagnoseUIDataBusiness().closeAlertDialog("100", true);
                }
                // Service errors matter only while the service is bound. The
                // errFromDiagnoseService flag is read later by exitDiagDialog to show the service
                // error text.
                if (getDiagnoseRunningInfo().isBinding()) {
                    if (intent.hasExtra("errFromDiagnoseService")) {
                        errFromDiagnoseService = true;
                    }

                    if (DiagnoseUtils.getInstance().isCarzooBrackgroundDiag() &&
                            DiagnoseUtils.getInstance().getM_BasicSystemStatusBeanList().size() == 0) {
                        unbindDiagnoseServer();  //黑盒子自动诊断结束
                        DiagnoseUtils.deleteTempSo(mContext);
                        DiagnoseUtils.getInstance().finishAcitivityForResult(8, "");
                    } else {
                        exitDiagnoseRunning(0);
                    }
                }
                disconnectDiagnoseBluetoothConnection();
                disconnectDevice();
            } else if (action.equals(UsbManager.ACTION_USB_DEVICE_ATTACHED)
                    && DeviceFactoryManager.getInstance().queryIsMatchDevice(mContext, intent)) {
                MLog.d("DiagnoseActivity", "ACTION_USB_DEVICE_ATTACHED");
                if (MainActivity.isDiagFlag()) {
                    // In the menu stage with no connector reset running: if the link is already
                    // USB (mode 3) the session ends unless it is in no-quit-car mode, otherwise
                    // the current link is closed and USB is built.
                    if (getIsDiagnoseFlagAfterMenuIsDisplay()) {
                        if (!DeviceFactoryManager.getInstance().getResetStatus()) {
                            int linkMode = DeviceFactoryManager.getInstance().getLinkMode();
                            if (linkMode == 3) {
                                if (!DeviceFactoryManager.getInstance().getNoQuitCarStatus()) {
                                    exitDiagnoseWithDisconnect();
                                }
                            } else {
                                // The tip text names the old link: mode 1 is Wi‑Fi, 0 Bluetooth
                                // and 2 serial port, as the strings show.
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

                                // On the Ethernet chip variant the USB link is built 3 seconds
                                // later, on the main thread through mHandler.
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
                        // Before the menu stage any link other than USB or none (-1) ends the
                        // session and drops the Bluetooth link.
                        final int linkMode = DeviceFactoryManager.getInstance().getLinkMode();
                        if (linkMode != -1 && linkMode != 3) {
                            exitDiagnoseWithDisconnect();
                            mDiagnoseDeviceConnectManager.disconnectBluetoothPhysicalLink();
                        }

                    }
                } else {
                    // Outside a session an active link (state 2) is ended and the Bluetooth link
                    // dropped, so USB can take over.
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
                // An adapter state change always passes; an ACL disconnect only passes for the
                // device named like the saved connector serial.
                if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED) ||
                        (device != null && device.getName() != null &&
                                device.getName().equals(serialNo))) {
                    // On a Wi‑Fi link (mode 1) a Bluetooth drop does not matter.
                    if (DeviceFactoryManager.getInstance().getLinkMode() == 1) {
                        return;
                    }
                    if (MainActivity.isDiagFlag()) {
                        //正在选择诊断菜单

                        if (getIsDiagnoseFlagAfterMenuIsDisplay()) {
                            // Status 1 (the remote technician side) ignores the drop because the
                            // car link is on the other device.
                            if (getDiagnoseRunningInfo().getDiagnoseStatue() == 1) {
                                return;
                            }
                            if (!DeviceFactoryManager.getInstance().getResetStatus() && DeviceFactoryManager.getInstance().getLinkMode() != 3 && !DeviceFactoryManager.getInstance().getNoQuitCarStatus()) {
                                MLog.d("DiagnoseActivity", "current link mode is LINK_MODE_Bluetooth");
                                IPhysics physics = DeviceFactoryManager.getInstance().getCurrentDevice();

                                // With no device, state 2, or the USB to Bluetooth pause, the
                                // service only hears of the loss, and only when the library
                                // supports BT_INT; otherwise the session ends.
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

                // The TPMS gun reconnects on its own while a session runs and its device is not in
                // state 2.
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
                // isFix marks broadcasts sent during a firmware repair; they are ignored here.
                if (intent.getBooleanExtra("isFix", false)) return;
                if (MainActivity.isDiagFlag()) {
                    // Before the menu stage the loss ends the session, unless a link mode change
                    // or connector reset is running.
                    if (!getIsDiagnoseFlagAfterMenuIsDisplay()) {
                        if (getDiagnoseUIDataBusiness() != null) {
                            getDiagnoseUIDataBusiness().closeAlertDialog("100", true);
                        }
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
                        // In the menu stage a Wi‑Fi (1) or serial (2) loss ends the session; only
                        // a USB loss falls back to another link below.
                        if (!DeviceFactoryManager.getInstance().getResetStatus()) {
                            int linkMode = DeviceFactoryManager.getInstance().getLinkMode();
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
                                    // The Bluetooth connect runs on a worker thread after 3
                                    // seconds; while it sleeps isUSBChangeToBluetoothWaitState
                                    // keeps Bluetooth drop events from ending the session.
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
                                            // The saved MAC address is used only when the saved
                                            // Bluetooth name equals the serial; otherwise an empty
                                            // address is passed.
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
                // A second launch while a remote session runs only shows a toast.
                if (isRemoteDiagnoseConnected) {
                    NToast.shortToast(mContext, R.string.remotediagnoseconnected, Gravity.CENTER);
                    return;
                }
                isRemoteDiagnoseConnected = true;
                AppHomeUtils.setAppHomeEnable(mContext, false);
                setLetfMenuVisibility(View.GONE);
                remoteDiagInfo = (RemoteDiagRunningInfo) intent.getSerializableExtra("RemoteDiagInfo");
                remoteDiagInfo.setLan(LangManager.getCountry());
                remoteDiagInfo.setUserID(PreferencesManager.getInstance(mContext).get("user_id"));
                launchRemoteDiag(remoteDiagInfo.getIndetify());
            } else if (action.equalsIgnoreCase("com.renvenix.cloudreport.action.result")) {
                boolean uploadResult = intent.getBooleanExtra("upload_result", false);
                String reportUrl = intent.getStringExtra("upload_result_url");
                String remoteType = intent.getStringExtra("remote_type");
                // X2 and AD results only store the URL and notify the upload listener; every other
                // type is passed on to the report listeners or the calling app.
                if (!"X2".equalsIgnoreCase(remoteType) && !"AD".equalsIgnoreCase(remoteType)) {
                    NLog.i("XEE", "\u6536\u5230\u62a5\u544a\u4e0a\u4f20\u7ed3\u679c:" + uploadResult + " url:"
                            + reportUrl + " remote_type:" + remoteType);
                    if (m_IRemoteReportListener != null && "D".equalsIgnoreCase(remoteType)) {
                        m_IRemoteReportListener.getRemoteReportUrl(reportUrl);
                    }
                    int reportType = intent.getIntExtra("reportType", -1);
                    // In auto code sessions the activity finishes with the URL. On the project
                    // that is_guazi_project reports only reportType 0 finishes it, with 0 for a
                    // good upload and -1 otherwise.
                    if (DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.AUTOCODE_DIAG)) {
                        if (GDApplication.is_guazi_project()) {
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
                // With package_id this device is the customer side and starts the package; without
                // it, it is the technician side, so the web remote flag is cleared first.
                if (intent.hasExtra("package_id")) {
                    DiagnoseUtils.getInstance().launchWebRemoteDiag(intent);
                    startWebRemoteDiagnose();
                } else {
                    NLog.i("dev_a", "WEB\u8fdc\u7a0b\u534f\u8bae\u6280\u5e08\u7aef");
                    MainActivity.setIsWebRemoteFlag(false);
                    launchWebRemoteTechDiag();
                }
            } else if (action.equals("CancelConnectBuletooth")) {
                cancelConnectBluetooth();
            } else if (action.equals("StopRemotoDiagnose")) {
                // A stop request only matters for a remote session (status below 2). Message 52
                // goes to the service and exit type 1 ends it, while the remote handler is below
                // status 6.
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
                // A background reconnect of the session's own connector in the menu stage clears
                // the service's disconnect state and closes the reconnect dialog on Bluetooth or
                // unknown links.
                if (MainActivity.isDiagFlag() && getIsDiagnoseFlagAfterMenuIsDisplay()) {
                    DiagnoseRunningInfo diagnoseRunningInfo = getDiagnoseRunningInfo();
                    if (diagnoseRunningInfo != null
                            && intent.getStringExtra("deviceName").equals(diagnoseRunningInfo.getSerialNum())) {
                        mDiagnoseDeviceConnectManager.sendServerMessageWithDeviceInformationDisconnect(false);
                        int linkMode = DeviceFactoryManager.getInstance().getLinkMode();
                        if ((linkMode == 0 || linkMode == -1) && mIsShowReconnectDialog
                                && mExitDiagAlertDialog != null && mExitDiagAlertDialog.isShowing()) {
                            mExitDiagAlertDialog.dismiss();
                            mIsShowReconnectDialog = false;
                            mIsReconnectOne = false;
                            setReconnectState(false);
                        }
                    }
                    // The auto search arguments are cleared so a later start does not reuse them.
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
                // Only the Bluetooth manager's own auto connect is of interest; other link types
                // return here.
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

                // Without a library path there is no session to continue after the connect.
                if (DiagnoseConstants.DIAGNOSE_LIB_PATH == null || DiagnoseConstants.DIAGNOSE_LIB_PATH.length() < 1) {
                    return;
                }

                // TPMS gun connects outside a TPMS diagnosis request are handled here and then
                // start the software.
                if (isTpmsgunModule() && !DeviceFactoryManager.getInstance().isTPMSDiagnoseRequestStatus()) {
                    TpmsGunUtil instance = TpmsGunUtil.getInstance(mContext);
                    IPhysics physics = instance.getCurrentDevice();

                    TpmsGunManager tpms = null;
                    if (physics instanceof TpmsGunManager) {
                        tpms = (TpmsGunManager) physics;
                    }
                    if (tpms != null) {
                        // A gun already in the assist list returns, so repeated success broadcasts
                        // do not add it twice.
                        if (DeviceFactoryManager.getInstance().getAssitsPhysicsList().size() != 0)
                            return;

                        DeviceFactoryManager.getInstance().getAssitsPhysicsList().add(tpms);
                        String TPMSserialNo = tpms.getSerialNo();
                        String currentSerialNo = PreferencesManager.getInstance(DiagnoseActivity.this).get("TpmsGunSerialNo");
                        NLog.i("dev_c", "当前连接的胎压枪蓝牙设备：" + TPMSserialNo + ",保存的胎压枪蓝牙设备currentSerialNo:" + currentSerialNo);
                        // The new gun's serial is saved when it differs; otherwise the saved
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
                        // The gun's downloadbin version is read from the device once and stored,
                        // since no downloadbin update runs for the gun.
                        DPUDownloadbinVersionManager down = DPUDownloadbinVersionManager.getInstance(PathUtils.getPackagePath());
                        String downloadbinVersion = down.getDownloadbinVersion(TPMSserialNo);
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
                    // In no-quit-car mode the engine keeps running: a reset gets the loading
                    // dialog, a pending mode choice dialog is closed, and the service is told the
                    // new link mode and status.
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

                        // The reset flag is cleared only after the service has been told, so its
                        // messages still see the reset state.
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
                        // A fresh link: USB always shows the wait dialog; for other links it is
                        // shown only when not already showing and not in an auto diagnosis, then
                        // the downloadbin version check starts.
                        if (DeviceFactoryManager.getInstance().getLinkMode() == 3) {
                            mConnectWaitDialog.show();
                        }
                        if (!mConnectWaitDialog.isShowing()) {

                            mConnectWaitDialog.updateMessage(getString(R.string.connector_reset_processing_tips));
                            if (!DiagnoseUtils.getInstance().isAutoDiagnose()) {
                                mConnectWaitDialog.show();
                            }
                        }

                        mConnectWaitDialog.getDownloadBinVersion();
                    }
                }
            } else if (action.equals("DPUDeviceConnectFail")) {
                //蓝牙连接失败
                LoadDialog.dismiss(mContext);
                // The loading dialog is closed even for firmware repair broadcasts, which return
                // right after.
                if (intent.getBooleanExtra("isFix", false)) return;
                mConnectWaitDialog.dismiss();

                // TPMS gun failures outside a TPMS diagnosis request go to the gun helper.
                if (isTpmsgunModule() && !DeviceFactoryManager.getInstance().isTPMSDiagnoseRequestStatus()) {
                    if (intent.hasExtra("deviceName")) {
                        String serialNo = intent.getStringExtra("deviceName");
                        NLog.i("dev_c", "-----------胎压枪蓝牙连接失败：" + serialNo);
                    }
                    TpmsGunUtil.getInstance(mContext).startBluetoothConnectFail(intent, DiagnoseActivity.this);
                    return;
                }

                // Outside a mode change or reset: a reconnect or a failure on the home page gets
                // the link-specific tips; a failure in the menu stage ends the session unless in
                // no-quit-car mode.
                if (!DeviceFactoryManager.getInstance().getNeedChangeLinkMode()
                        && !DeviceFactoryManager.getInstance().getResetStatus()) {

                    if (DeviceFactoryManager.getInstance().isReconnect()) {
                        deviceConnectedFailTipsAction(intent);
                    } else if (MainActivity.isDiagFlag()) {
                        if (getIsDiagnoseFlagAfterMenuIsDisplay()
                                && !DeviceFactoryManager.getInstance().getNoQuitCarStatus()) {
                            NToast.shortToast(mContext, intent.getStringExtra("message"));
                            exitDiagnoseWithDisconnect();
                        }
                    } else {
                        deviceConnectedFailTipsAction(intent);
                    }
                } else {
                    NToast.shortToast(mContext, intent.getStringExtra("message"));
                    exitDiagnoseWithDisconnect();
                }

            } else if (action.equals("screen_change")) {
                refrshGridViewColumns();
            } else if (action.equals("JumpDownloadBin")) {
                // After the downloadbin page the software is started with the saved path and
                // language.
                launchDiagnose(DiagnoseConstants.DIAGNOSE_LIB_PATH, DiagnoseConstants.DIAGNOSE_LANGUAGE);
            } else if (action.equals("DownloadBin_DisConnBluetooth")) {
                // The exit type follows the session kind: the device-to-device remote exit, 4 for
                // web remote, or 3 for a local session.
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
                // A missing native method ends a remote session with message 52, or a local one
                // with trial time counting and the normal exit.
                int status = getDiagnoseRunningInfo().getDiagnoseStatue();
                if (status < 2) {
                    mRemoteDiagHandler.dimissAllDialog();
                    Message msg = Message.obtain(null, 52);
                    sendServerMessage(msg);
                    exitDiagnoseRunning(1);

                } else {
                    if (Tools.isUSAProject(context)) {
                        if (!Constants.FactoryPattern) {
                            tryDiagTime();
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

                // Old temporary libraries are removed before a start that skips the version
                // choice.
                initDianose();

                Bundle b = null;
                try {
                    b = intent.getExtras();
                    directStartDiag(b);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (action.equals("AUTOSEARCH2EOBD")) {
                // The jump to EOBD needs the service unbound first; the 500 ms delay runs it after
                // this branch.
                LoadDialog.show(mContext);

                is_vin_input = false;
                if (getDiagnoseUIDataBusiness() != null) {
                    getDiagnoseUIDataBusiness().closeAlertDialog("100", true);
                }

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

                // The ids are joined with commas: ["A","B"] gives "A,B".
                String softIds = "";
                if (mVinArray != null && mVinArray.length > 0) {
                    for (int i = 0; i < mVinArray.length; i++) {
                        if (i == mVinArray.length - 1) {
                            softIds += mVinArray[i];
                        } else {
                            softIds += mVinArray[i] + ",";
                        }

                    }
                }
                // A listening auto diagnosis gets the VIN and ids itself; otherwise the ids are
                // mapped through the ECUAID config to installed packages and vinCarDiag runs 500
                // ms later.
                if (m_IAutoDiagnoseListener != null) {
                    m_IAutoDiagnoseListener.getVinByAutoSearch(DiagnoseConstants.VIN_CODE, "", softIds);
                } else {
                    if (mVinArray != null) {
                        PathUtils pathUtils = new PathUtils(mContext);
                        String serialNo = PreferencesManager.getInstance(mContext).get("serialNo");
                        softIds = pathUtils.getPackageIDByECUAIDCFG(serialNo, softIds, DiagnoseConstants.VIN_CODE);

                        mVinArray = softIds.split(",");
                        mHandler.sendEmptyMessageDelayed(MESSAGE_VIN_CAR_DIAGNOSE_ID, 500);
                    } else {
                        // Without ids the VIN is cleared, the link dropped and the car icon page
                        // shown.
                        DiagnoseConstants.VIN_CODE = "";
                        NToast.shortToast(mContext, R.string.vin_cararray_fail);
                        LoadDialog.dismiss(mContext);
                        disconnectDevice();
                        showCarIconPage();
                    }
                }

            } else if (action.equals("CT_HEAD_RET_READVINCVN")) {
                // With RET_AutoSearchSetArgs the auto search result arrives as a whole; the older
                // VINCVN format is parsed below.
                if (intent.hasExtra("RET_AutoSearchSetArgs")) {
                    String autoDiagnose_RET_AutoSearchSetArgs = intent.getStringExtra("RET_AutoSearchSetArgs");
                    NLog.i("XEE", "RET_AutoSearchSetArgs ret:" + autoDiagnose_RET_AutoSearchSetArgs);

                    // Copy mode only needed the search run: the service is unbound and
                    // MineActivity shown.
                    if (isCopyMode) {
                        unbindDiagnoseServer();
                        DiagnoseUtils.deleteTempSo(mContext);
                        Tools.destroyAndShowOtherActivity(DiagnoseActivity.this, DiagnoseActivity.class, MineActivity.class, null);
                        return;
                    }
                    if (DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.IM_DIAG)) {
                        // For IM sessions a missing result or one containing Status=0 ends the
                        // search and reports an empty status.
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

                            String str = DiagnoseUtils.getInstance().getDealZyOrTyPackageID(mContext, soft);
                            // The ids are split only when the mapped string holds a comma; a
                            // single id keeps the array that the parser built.
                            if (str.contains(",")) {
                                mResultFromAutoSearch.setSoftArray(str.split(","));
                            }
                            // The result goes back through VIN_CAR_ARRAY, so this receiver handles
                            // it in its VIN branch.
                            Intent arrayIntent = new Intent("VIN_CAR_ARRAY");
                            arrayIntent.putExtra("VinArray", mResultFromAutoSearch.getSoftArray());
                            arrayIntent.putExtra("cur_vin_code", mResultFromAutoSearch.getVin());

                            mContext.sendBroadcast(arrayIntent);
                        }

                    }
                    return;
                }
                // The fields come as {VIN:..}{CVN:..}{SoftID:..}{EngSpd:..}; the broadcast has to
                // carry this extra, because contains is called on it right away.
                String device_not_quit_car_key = intent.getStringExtra("VINCVN");
                NLog.i("XEE", "CT_HEAD_RET:" + device_not_quit_car_key);
                // fields come as "{VIN:...}{CVN:...}{SoftID:...}{EngSpd:...}"
                if (device_not_quit_car_key.contains("VIN:")) {
                    // The end is the first "}" of the whole string, so this reads the VIN right
                    // when its block is first: "{VIN:ABC}{CVN:12}" gives "ABC".
                    DiagnoseConstants.VIN_CODE = device_not_quit_car_key
                            .substring(device_not_quit_car_key.indexOf("VIN:") + 4,
                                    device_not_quit_car_key.indexOf("}"));
                }

                String cvn = "";
                if (device_not_quit_car_key.contains("CVN:")) {
                    // Each later field ends at the first "}" after its own start:
                    // "{CVN:12}{SoftID:X,Y}" gives CVN "12" and SoftID "X,Y".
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

                // IM sessions hand the read values to the listener and keep the service bound.
                if (DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.IM_DIAG)) {
                    if (m_IAutoDiagnoseListener != null) {
                        m_IAutoDiagnoseListener.readIMStatus(DiagnoseConstants.VIN_CODE, cvn, softIds, true);
                    }
                    return;
                }

                // VIN_CODE is kept in vin_scan before the unbind and temp file cleanup and written
                // back after, so the value passed on is the one just read.
                vin_scan = DiagnoseConstants.VIN_CODE;

                unbindDiagnoseServer();
                DiagnoseUtils.deleteTempSo(mContext);
                DiagnoseConstants.VIN_CODE = vin_scan;

                if (m_IAutoDiagnoseListener != null) {
                    m_IAutoDiagnoseListener.getVinByAutoSearch(DiagnoseConstants.VIN_CODE, cvn, softIds);
                } else {
                    Intent arrayIntent = new Intent("VIN_CAR_ARRAY");
                    arrayIntent.putExtra("VinArray", softIds.split(","));
                    arrayIntent.putExtra("cur_vin_code", DiagnoseConstants.VIN_CODE);

                    mContext.sendBroadcast(arrayIntent);
                    NToast.shortToast(mContext, "CT_HEAD_RET_READVINCVN ret = " + device_not_quit_car_key);
                }

            } else if (action.equals("VIN_START_DIAG")) {
                initDianose();

                MainActivity.setDiagFlag(false);
                setIsDiagnoseFlagAfterMenuIsDisplay(false);

                // The input type is "9" on devices that support speech and "5" otherwise, unless
                // the intent names a diagModel.
                String pad;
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

                // A reconnect is skipped when a connector is marked connected and its name is
                // empty or equals the requested serial; otherwise connectBluetooth drops the link
                // first.
                boolean needReconnect = true;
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
                // VID -1 means the record had no vehicle id.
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

                int isrediag = intent.getIntExtra("rediag", 0);
                // rediag 1 starts as input type "0"; any other value replays as history type "2".
                if (isrediag == 1) {
                    DiagnoseConstants.DIAG_INPUT_TYPE = "0";
                } else {
                    DiagnoseConstants.DIAG_INPUT_TYPE = "2";
                }

                // verlist holds only the record's version and language, and mCurVerPos points at
                // it.
                if (verlist == null) {
                    verlist = new ArrayList<CarVersionInfo>();
                }

                verlist.clear();
                CarVersionInfo verInfo = new CarVersionInfo();

                verInfo.setVersion(intent.getStringExtra("softVersion"));

                verInfo.setLanguage(intent.getStringExtra("softLan"));

                verlist.add(verInfo);
                mCurVerPos = 0;
                connectBluetooth(intent.getStringExtra("carName"),
                        intent.getStringExtra("path"),
                        intent.getStringExtra("language"),
                        true);
            }

            // Checked outside the else-if chain, so these actions are tested even after a branch
            // above has run.
            if (action.equals("BIND_COPYSN")) {
                isCopyMode = true;

                // Copy mode starts the auto search with FunType 16, and the CT_HEAD_RET_READVINCVN
                // branch ends it.
                DiagnoseConstants.DIAG_AutoSearchSetArgs = "{FunType=16}";

                initDianose();

                getDiagnoseRunningInfo().setCopySn(intent.getStringExtra("copySn"), intent.getStringExtra("randCode"));

                Bundle b = null;
                try {
                    b = intent.getExtras();
                    directStartDiag(b);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (action.equals("NativeSoNotFind")) {
                // The missing software version is deleted or refreshed in the car database, and
                // the user is asked to download it.
                String serialNo = getDiagnoseRunningInfo().getSerialNum();
                String pkgId = getDiagnoseRunningInfo().getSoftPackageid();
                String version = getDiagnoseRunningInfo().getSoftVersion();
                String arg = intent.getStringExtra("softPath");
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
                // After a successful SMARTBOX30 update the connector is linked again with the last
                // edge chain's path and language; without those parameters nothing happens.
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
    /**
     * 车辆电压
     */
    private TextView mVolatageTv = null;
    /**
     * Old and new layout voltage views; mMessenger case 108 and setInitVoltage look them up on
     * first use.
     */
    private View mVolatageLayout = null;
    private TextView mVolatageTvNew = null;
    private View mVolatageLayoutNew = null;

	private Vector<DiagnoseLogInfoSearchUtil.DiagnoseLogFileInfo> specificFeedbackListFile;

	/**
	 * Builds library and version paths from serial, package and version.
	 */
	private PathUtils pathUtils;
    private String carName = "";
// Specific car model

	private PreferencesManager preferManager;
    /**
     * 诊断登录结果回调
     *
     */
	public interface AfterDiagLoginCallback {
		/**
		 * Access to the call back after successful login
		 * 
		 * @param o
		 *            Callback data
		 */
		void diagLoginSuccess(Object o);

		/**
		 * Callback after login and access failed
		 * 
		 * @param o
		 *            Callback data
		 */
		void diagLoginFailure(Object o);
	}

	/** The callback method after login */
	private AfterDiagLoginCallback mLoginCallback;

	/**
	 * Shown after a second failed request for the remote service address; a new failure replaces
	 * it.
	 */
	private MessageDialog retryMessageDialog;
    /**
     * Screen wake lock acquired in onResume and released in onPause, so the screen stays on while
     * the session is in front.
     */
    private PowerManager.WakeLock mWakeLock = null;
    private PowerManager mPowerManager = null;
 // ACTIVITY IS SHOWING TO USER?
    boolean isCarzooBrackgroundDiag = false;
// Whether Carzoo is the jump from the background
    private boolean errFromDiagnoseService = false;
 // Whether it is an error from the
											// diagnostic service reported
	public QRcodeDialog mQRCodeDialog;
//区域id
    private boolean onLineCfgValid = false;

	/**
	 * Current select sub label.
	 */
	private int mCurSelectSubLable = -1;
	/**
	 * Whether current activity is a new frame diagnose layout.
	 */
 // The selected menu sub-label
    private boolean mIsNewFrame = false;
// false-old version flag, true - new version
    private int mVolatageValue = 0;
 // current version position
    public boolean m_isICarZooDiag = false;
    /**
     * True while the chat panel is expanded; onKeyDown then refuses Back for status 1 with a
     * toast.
     */
    private boolean isGoloPanelExpanded = false;
    /**
     * 是否需要从去GOLO消息中心
     */
    private boolean isGoGoloMessage = false;
	/**
	 * 当前提示框
	 */
	private BaseDialog currentDialog;
	/**
	 * LICENSE.DAT that connectDrive copied for a study session; unbindDiagnoseServer deletes it.
	 * An empty value means the file existed already and is kept.
	 */
	private String generateLicenseDatFullFileNameForStudy;
    /**
     * Set by BIND_COPYSN. It changes the exit paths (MineActivity instead of the car page) and is
     * consumed by connetorDialog.
     */
    private boolean isCopyMode = false;

	/**
	 * This activity; set first in onCreate, before the helpers that take a context.
	 */
	private Context mContext = null;
	/**
	 * Set by auto diagnosis flows. When present, messages and VIN results go to it instead of this
	 * screen's dialogs.
	 */
	private IAutoDiagnoseListener m_IAutoDiagnoseListener;
	private IRemoteReportListener m_IRemoteReportListener;
	private IUploadReportListener m_IUploadReportListener;
	/**
	 * Exit confirmation from the default case of exitDiagnoseRunning.
	 */
	SelectMessageDialog selectMessageDialog;
	/**
	 * Warning sound loaded by connetorDialog; 0 until loaded, and playFinishDiagnoseSound plays
	 * nothing then.
	 */
	private int soundId;
	private SoundPool soundPool;
	private VinScanSelectVehieclesDialog vinScanSelectVehieclesDialog;
    /**
     * 打印的结构数据
     */
    private String printStrData = "";
    /**
     * 远程诊断的信息
     */
    // 远程用
    private RemoteDiagRunningInfo remoteDiagInfo = null;
    /**
     * Current fragment's key and print callback; removeCallbackListener clears it.
     */
    private OnKeyDownListenter mDoneCallback = null;
    /**
     * Receives remote download events from mMessenger case 104.
     */
    private IRemoteDownloadListener mIRemoteDownloadListener = null;
    /**
     * Failed requests for the remote address; the second failure shows retryMessageDialog and
     * resets it.
     */
    private int mTryTimes = 0;
    /**
     * Set when the connect was cancelled, so exitDiagnoseRunning(1) does not send message 52; it
     * is cleared right after.
     */
    private boolean m_isRemoteCancelConnectBluetooth = false;
    /**
     * Set when the user chose reconnect. The next disconnect then skips the reconnect dialog and
     * goes to the exit dialog.
     */
    private boolean mIsReconnectOne = false;
    /**
     * True while the reconnect dialog is up; a background reconnect success closes that dialog
     * only when this is set.
     */
    private boolean mIsShowReconnectDialog = false;

    /**
     * Voice commands: -3 is Back, -4 exits, -5 clicks a dialog button by its spoken word. It
     * returns false when the command was not handled.
     */
    private OnSpeechDataListener mSpeechListener = new OnSpeechDataListener() {

        @Override
        public boolean onSpeechDataSuccess(int cmdid, Object result) {
            // Back is sent only when this activity is the top one, so voice Back does not act on a
            // screen behind another.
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
                exitDiagnoseRunning(0);

                return true;
            } else if (cmdid == -5) {

                // -3 means no button. The spoken word selects the alpha button (-1) or beta button
                // (-2); the UI layer tries the index first, the data layer then tries the word
                // itself.
                int clickbtn = -3;
                if (result instanceof SpeechDiagUtil.SpeakerCmdParseBean) {
                    SpeechDiagUtil.SpeakerCmdParseBean bean = (SpeechDiagUtil.SpeakerCmdParseBean) result;
                    SpeechDiagUtil.SpeakOrderBean bean2 = (SpeechDiagUtil.SpeakOrderBean) bean.getArrCmdAtt().get(0);
                    String orderText = bean2.getOrderWord();
                    if (SpeechRecognizeUtil.isDialogAlphaBtnText(orderText)) {
                        clickbtn = -1;
                    } else if (SpeechRecognizeUtil.isDialogBetaBtnText(orderText)) {
                        clickbtn = -2;
                    }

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

    /**
     * Screenshots taken while this screen shows go to the file history as images.
     */
    ScreenShotUtil.CallbackListener shotListener = new ScreenShotUtil.CallbackListener() {
        @Override
        public void onShot(String path) {
            NLog.d("dev_b", "DiagnoseActivity onCreate:path:" + path);
            ThinkFileManager.getInstance().addHistory(System.currentTimeMillis(), path, ThinkFileManager.IMG);
        }
    };
    //获取diag进程消息的handler引用
	/**
	 * 与主进程的软件诊断数据流传输的Messenger
	 */
    /**
     * Receives the messages sent back by the diagnose service.
     */
    private Messenger mMessenger = new Messenger(new Handler() {
        // Runs on the main thread that built it. Each case is one message type from the diagnose
        // service.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Page data only counts while a session is in progress. Large pages come as a
                // file, which is read and deleted right away.
                case 50:
                    if (!MainActivity.isDiagFlag()) {
                        return;
                    }
                    DiagnoseUtils.getInstance().setReceiveMsgFromDiag(true);
                    boolean isFile = msg.getData().getBoolean("isFromFile", false);
                    String receiveData = "";
                    if (isFile) {
                        String action = msg.getData().getString("filePath");
                        receiveData = FileUtils.readFile(action);
                        FileUtils.deleteFile(action);
                    } else {
                        receiveData = msg.getData().getString("data");
                    }
                    dealOuterDiagnoseMessageNoRemoteDiag(receiveData);
                    break;
                // The remote partner's version (arg2) is stored, and arg1 becomes the remote
                // handler's status and is sent to it.
                case 51:
                    int voltageType = msg.arg1;
                    getDiagnoseUIDataBusiness().setCurrentVer(msg.arg2);

                    if (remoteDiagInfo != null) {
                        remoteDiagInfo.setOtherVer(msg.arg2);
                    }

                    mRemoteDiagHandler.setStatues(voltageType);
                    mRemoteDiagHandler.obtainMessage(voltageType).sendToTarget();
                    break;
                // Remote command text, handed to RemoteCmdUtils.
                case 37120:
                    String remoteMessage = msg.getData().getString("remote_message");
                    RemoteCmdUtils.getInstance().dealRemoteMessage(remoteMessage);
                    break;
                // Device requests from the service, keyed by device_information_key: a reset flag,
                // a new link, a reconnect, a gateway change or a baud rate.
                case 57:
                    Bundle optionBundle = msg.getData();
                    String option = "";
                    if (optionBundle != null) {
                        option = optionBundle.getString("device_information_key", "");
                    }

                    if (option.equals("device_information_status")) {
                        MLog.d("DiagnoseActivity", "GET SERVICE WANT STATUS INFORMATION");
                    } else if (option.equals("device_information_reset")) {
                        MLog.d("DiagnoseActivity", "GET SERVICE RESET INFORMATION");
                        DeviceFactoryManager.getInstance().setResetStatus(true);
                    } else if (option.equals("device_information_change_device")) {
                        MLog.d("DiagnoseActivity", "GET SERVICE CHANGE DEVICE INFORMATION");
                        // connectAuto sets the reset flag and closes the link before connecting
                        // again.
                        connectAuto();
                    } else if (option.equals("device_information_reconnect")) {
                        MLog.d("DiagnoseActivity", "DEVICE INFORMATION RECONNECT");
                        DeviceFactoryManager.getInstance().setIsReconnect(true);
                        connectAutoWithNotResetMode();
                    } else if (option.equals("device_information_device_link_mode_set")) {
                        MLog.d("DiagnoseActivity", "DEVICE CHANGE Link mode");
                        optionBundle.getInt("type", 0);
                    } else if (option.equals("device_information_change_network_gateway")) {
                        MLog.d("DiagnoseActivity", "DEVICE CHANGE NETWORK GATEWAY");
                        Inet4BroadcastAddress mInet4BroadcastAddress = new Inet4BroadcastAddress();
                        mInet4BroadcastAddress.setLocalIPAddress(optionBundle.getString("ip", ""));
                        mInet4BroadcastAddress.setNetworkGatewayAddress(optionBundle.getString("gateway", ""));
                        mInet4BroadcastAddress.setSubNetMaskAddress(optionBundle.getString("subnetmask", ""));
                        mInet4BroadcastAddress.setDnsAddress(optionBundle.getString("dns", ""));
                        mInet4BroadcastAddress.setNeedConfigVehicleGateway(optionBundle.getString("need_config_vehicle_gateway", "0"));
                        mInet4BroadcastAddress.setVehicleNetworkGatewayAddress(optionBundle.getString("vehicle_gateway", ""));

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
                // No-quit-car mode keeps the car side running across link changes; the broadcast
                // branches above read it back.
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

                    // An empty type ends the handler at once.
                    if (TextUtils.isEmpty(cmd)) {
                        return;
                    }

                    if (cmd.equalsIgnoreCase("dataStreamCount")) {
                        dataStreamCount = msg.getData().getInt("count");
                        getDiagnoseRunningInfo().setDataStreamCount(dataStreamCount);
                    }
                    break;
                // A remote menu click: a remote session gets status 105, and 108 as well when
                // below status 2, before the click is replayed.
                case 54:
                    String menuCMD = msg.getData().getString("cmd");
                    if (mRemoteDiagHandler != null) {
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
                    // Configs are ignored at status 0.
                    if (dStatue1 == 0) {
                        break;
                    }
                    DataStreamConfiguration.putAllUser(config);
                    break;
                // A remote scroll, handled like the menu click but replaying a scroll to the
                // position.
                case 56:
                    int toPosition = msg.getData().getInt("position");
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

                    // Each remote download state is passed on only when a download listener is
                    // set; "remote_downloading" also carries the progress value.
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
                        int type = bundleErrorState.getInt("type", 2);
                        if (type == 2) {
                            MLog.d("DiagnoseActivity", "MessagerInfo.SERVICE_DIAGNOSE_ERROR_STATE_TYPE_DISCONNECT_STATUS");
                        }
                    }
                    break;
                // A service crash report is logged and an upload is started.
                case 9999:
                    Bundle bd = msg.getData();
                    if (bd != null) {
                        LoganUtils.loganCrash(bd.getString("info", ""));
                        new LoganUtils().autoUpload(mContext);
                    }
                    break;
                case 53:
                    Bundle bdSendLog = msg.getData();
                    if (bdSendLog != null) {
                        int logType = bdSendLog.getInt("type", DIAGNOSTIC_LOG_ERROR);
                        switch (logType) {
                            // A quick feedback reply ends the wait and sends the log files found
                            // at the path, or tells the user none were found.
                            case QUICKLY_DIAGNOSTIC_LOG_FEEDBACK:
                                String errBundleData = bdSendLog.getString("data", "");
                                NLog.i("DiagnoseActivity", "快速反馈诊断日志路径" + errBundleData);
                                setDiagnoseLogUploading(false);
                                Vector<DiagnoseLogInfoSearchUtil.DiagnoseLogFileInfo> diagnoseLogFileInfos = DiagnoseLogInfoSearchUtil.getDiagnoseLogFile(errBundleData, 0);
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
                                // The parent is cast to MainActivity; a null parent is skipped.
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
                // A web technician command is forwarded over the remote socket.
                case 107:
                    Bundle bundleCAN = msg.getData();
                    String canMessage = bundleCAN.getString("sendData");
                    MLog.i("dev_a", "WEB技师发送命令:" + canMessage);
                    RemoteSocketControler.getInstance().sendRemoteDataPagckage(canMessage);
                    break;
                case 108:
                    // voltage value arrives in millivolts
                    mVolatageValue = msg.arg1;
                    // The new layout shows the voltage in its own views and skips
                    // onVoltageUpdated; 12600 shows as "12.60V".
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
                        float newFrameVoltage = mVolatageValue / 1000.0F;
                        mVolatageTvNew.setText(String.format("%.2f%s", newFrameVoltage, "V"));
                        updateDiagnoseVoltage(String.format("%.2f%s", newFrameVoltage, "V"));
                        break;
                    }
                    // The old layout finds the views once; the layout is looked up only when the
                    // text view exists.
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
                // Other codes go to the base Handler.
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    });
    private MessageDialog mDialog = null;

    int checkServiceNoRunningTime = 0;
    /** 主框架消息处理者对象 */
    /**
     * dpu实时连接状态handler.
     */
    private Handler mHandler = new Handler() {
        // Main thread handler for delayed steps and results from worker threads.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // End of the log wait: the timer task is cancelled, a timeout shows a toast
                // (OUTTIME true), and the loading dialog closes.
                case 1:
                    if (mTimer != null && mWaitTask != null) {
                        mWaitTask.cancel();
                    }
                    if (msg.getData().getBoolean("OUTTIME")) {
                        NToast.shortToast(DiagnoseActivity.this,
                                String.format(getString(R.string.failed_get_diagnose_log_with_timeout), carTypeName));
                    }
                    LoadDialog.dismiss(DiagnoseActivity.this);
                    break;
                // mExitDiagAlertDialog is set to null here, so this case assumes it was created
                // before.
                case 2:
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
                // Pairing with a heavy duty device is over, so its flag is cleared before the
                // version check.
                case 4:
                    NLog.i("dev_d", "DiagnoseActivity.mBluetoothConnectWaitDialog.getDownloadBinVersion();\u5ef6\u65f6\u7ed3\u675f");
                    PreferencesManager.getInstance(mContext).put("is_pairing_heavyduty_device", false);
                    mConnectWaitDialog.getDownloadBinVersion();
                    break;
                // Web remote data goes to the service as a feedback message.
                case 12309:
                    NLog.i("dev_a", "WEB\u7aef\u8fdc\u7a0b\u4f20\u8f93:" + msg.obj.toString());
                    SendRemoteFeedbackMessage(msg.obj.toString());
                    break;
                case 12310:
                    try {
                        JSONObject obj = (JSONObject) msg.obj;
                        NLog.i("dev_a", "WEB\u7aef\u8fdc\u7a0b\u4f20\u8f93\u53cc\u901a\u9053:" + obj.toString());
                        // The cmd field is hex text; "0A0B" becomes the bytes 0x0A 0x0B for the
                        // service.
                        SendEventData2DiagSoft(obj.getInt("type"), ByteHexHelper.hexStringToBytes(obj.getString("cmd")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case MESSAGE_DEVICE_RECONNECTED:
                    connectDrive(-1, DiagnoseConstants.DIAGNOSE_LIB_PATH, DiagnoseConstants.DIAGNOSE_LANGUAGE);
                    break;
                case JUMP_TO_EOBD_ID:
                    jumpEOBDFromAutoSearch();
                    break;
                case MESSAGE_VIN_CAR_DIAGNOSE_ID:
                    vinCarDiag();
                    break;
                case MESSAGE_DEVICE_CONNECTED_CHECK_ID:
                    // arg1 above 0: the connector answered; its versions are read from the stored
                    // records.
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
                        // A connector that needs a downloadbin update leaves the session for the
                        // update screen; after it, JumpDownloadBin starts the software.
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
                    // The connector did not answer: the physical link is dropped and built again.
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
                        // A running service is checked again after 1 second.
                        if (isServiceRunning(getApplicationContext(), "com.renvenix.diagnosemodule.service.DiagnoseService")) {
                            checkServiceNoRunningTime = 0;
                            Message checkMessage = mHandler.obtainMessage(MESSAGE_CHECKDIAGNOSESERVICE_RUNNING_ID, 1, 0);
                            mHandler.sendMessageDelayed(checkMessage, 1000);
                            break;
                        }
                        // A missing service while bound is retried 10 times 500 ms apart, about 5
                        // seconds, before the error broadcast ends the session.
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

    /**
     * Replays remote clicks and scrolls; getRemotePerformClick creates it on first use.
     */
    RemotePerformClick remotePerformClick = null;

    /**
     * Remote state changes end the session when one is active, like a StopRemotoDiagnose
     * broadcast.
     */
    private DealDiagMessageHandler.OnRemoteDiagChangedListener diagChangedListener = new DealDiagMessageHandler.OnRemoteDiagChangedListener() {
        @Override
        public void onStatusChanged(int code) {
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

    /**
     * Only state 18 is used: the voltage arrives as hex millivolts and is stored in volts.
     */
    OnDownloadBinListener onDownloadBinListener = new OnDownloadBinListener() {
        @Override
        public void OnDownloadBinListener(int state, String version) {
            // state 18 reports the vehicle voltage as a hex string in millivolts
            if (state == 18) {
                // "3138" is 12600; with no throttle correction it is stored as "12.6".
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

	/**
	 * Runs on the Timer thread after two minutes. CancelWaitTask posts to mHandler, so the UI work
	 * runs on the main thread.
	 */
	class WaitTask extends TimerTask {
		@Override
		public void run() {
			AppMethodBeat.i(63861);
			CancelWaitTask(true);
			AppMethodBeat.o(63861);
		}
	}

    /**
     * Null when the data util has not been created yet; callers that use it without a check rely
     * on onCreate having run.
     */
    public DiagnoseUIDataBusiness getDiagnoseUIDataBusiness() {
        AppMethodBeat.i(63863);
        DiagnoseUIDataBusiness diagnoseUIDataBusiness = null;
        if (mDiagnoseDataBusinessUtil != null) {
            diagnoseUIDataBusiness = mDiagnoseDataBusinessUtil.getDiagnoseUIDataBusiness();
        }
        AppMethodBeat.o(63863);
        return diagnoseUIDataBusiness;
    }

    public DiagnoseDataBusinessUtil getDiagnoseDataBusinessUtil() {
        return mDiagnoseDataBusinessUtil;
    }

    /**
     * Request code 274; onActivityResult calls the callback once and then clears it.
     */
    public void reqLoginDialogInDiagnosing(Context context, AfterDiagLoginCallback afterDiagLoginCallback) {
        AppMethodBeat.i(63864);
        this.mLoginCallback = afterDiagLoginCallback;
        LoginTools.loginForResult(this, 274);
        AppMethodBeat.o(63864);
    }

    /**
     * Request code 275; the scanned text goes back to the service in onActivityResult.
     */
    public void reqQRCodeCaptureActivityInDiagnosing(Context context) {
        AppMethodBeat.i(63865);
        startActivityForResult(new Intent(context, CaptureActivity.class), 275);
        AppMethodBeat.o(63865);
    }

    @Override
    public void loadTheme() {
        AppMethodBeat.i(63866);
        ApplicationTheme.loadTheme(this);
        AppMethodBeat.o(63866);
    }

    /**
     * Builds the session state and routes the launch intent to its first page.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        Intent intent;
        AppMethodBeat.i(63867);
        // A restored state is ignored; the activity always starts fresh
        if (bundle != null) {
            bundle = null;
        }
        // The platform gets a null bundle, so no saved fragments are restored.
        super.onCreate(bundle);
        this.mContext = this;
        this.preferManager = PreferencesManager.getInstance(this);
        DataStreamDrawerManager.getInstance().initDrawerLayout(this, false);
        initView(0, 0, R.layout.activity_main_remotediag, new int[0]);
        HistoryDao.getInstance(this.mContext);
        // Created before the wait dialog and the intent routing, since the running info and
        // service calls come through it.
        mDiagnoseDataBusinessUtil = new DiagnoseDataBusinessUtil(this);
        this.mDiagnoseDataLister = new DiagnoseDataLister(this);
        this.pathUtils = new PathUtils(this.mContext);
        this.carIconUtils = CarIconUtils.getInstance(this.mContext);
        this.mExitDiagAlertDialog = null;
        // The wait dialog is built once and shared with the data listener.
        if (this.mConnectWaitDialog == null) {
            this.mConnectWaitDialog = new DiagnoseWaitDialog(this.mContext, true, getResources().getString(R.string.common_title_tips), "", this);
            this.mConnectWaitDialog.setCanceledOnTouchOutside(true);
            this.mConnectWaitDialog.setCancelable(true);
            this.mDiagnoseDataLister.setDiagnoseWaitDialog(this.mConnectWaitDialog);
        }
        Constants.STAT_SETTING_FLAG = false;
        DiagnoseUtils.getInstance().setDiagnoseActivity(this, this.mContext);
        DiagnoseUtils.getInstance().clearReportInfo();
        registerBroadcastReceiver();
        this.mPowerManager = (PowerManager) getSystemService("power");
        // Acquired in onResume and released in onPause.
        this.mWakeLock = this.mPowerManager.newWakeLock(6, "My Lock");
        try {
            // The app version gets a V prefix when it lacks one: "1.2" becomes "V1.2".
            StringBuffer stringBuffer = new StringBuffer(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            if (stringBuffer.charAt(0) != 'V' && stringBuffer.charAt(0) != 'v') {
                stringBuffer.insert(0, 'V');
            }
            getDiagnoseRunningInfo().setAppVersion(stringBuffer.toString());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The bundle is null here, so routing depends only on the intent; DiagnosticType and
        // report_list_vin are checked apart from the chain below.
        if (!(bundle != null || getIntent() == null || (intent = getIntent()) == null)) {
            if (intent.hasExtra("DiagnosticType")) {
                DiagnoseUtils.getInstance().startWorkOrderDiag(intent);
            } else if (intent.hasExtra("report_list_vin")) {
                DiagnoseUtils.getInstance().setVINAndPlateFromAPK(intent.getStringExtra("report_list_vin"), intent.getStringExtra("report_list_plate"), "", "");
                DiagnoseUtils.getInstance().showIconFragment(DiagnoseUtils.getInstance().getIntent("REPORT_LIST_BY_VIN", 0));
            }
            if (intent.hasExtra("VIN_INFO")) {
                DiagnoseUtils.getInstance().gotoVehicliFragment(intent.getBundleExtra("VIN_INFO"));
            } else if (intent.hasExtra("select_version")) {
                // A learning session opens the study record page instead of the version choice.
                if (DiagnoseUtils.getInstance().isDiagType("LEARN_DIAG")) {
                    startStudyDiag(intent);
                } else {
                    DiagnoseUtils.getInstance().gotoSelectSoftFragment(intent.getBundleExtra("select_version"));
                }
            } else if (intent.hasExtra("roxie_report_diag")) {
                DiagnoseUtils.getInstance().gotoCloudReportFragment(intent.getBundleExtra("roxie_report_diag"));
            } else if (intent.hasExtra("write_vin")) {
                DiagnoseUtils.getInstance().gotoAutoWriteVinDiagnoseFragment(intent.getBundleExtra("write_vin"));
            } else if (intent.hasExtra("tpmsgun_softinfo")) {
                DiagnoseUtils.getInstance().gotoTpmsgunSoftinfoFragment(intent.getBundleExtra("tpmsgun_softinfo"));
            } else if (intent.hasExtra("eobd_softinfo")) {
                DiagnoseUtils.getInstance().gotoEOBDInfoFragment(intent.getBundleExtra("eobd_softinfo"));
            } else if (intent.hasExtra("startDiagnose")) {
                DiagnoseUtils.getInstance().setDiagnoseType(intent.getStringExtra("diagnoseType"));
                directStartDiag(intent.getExtras());
            } else {
                DiagnoseUtils.getInstance().showIconFragment(intent);
            }
        }
        // The bundle was cleared above, so this block runs on every creation.
        if (bundle == null) {
            this.slidingLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
            this.slidingLayout.setShadowDrawable(getResources().getDrawable(R.drawable.above_shadow));
            this.slidingLayout.setAnchorPoint(1.0f);
            this.slidingContanier = findViewById(R.id.sliding_contanier);
        }
        this.layout_remote_mask = (FrameLayout) findViewById(R.id.layout_remote_mask);
        // Swallows clicks so views below the mask are not reachable
        this.layout_remote_mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        this.tvChatName = (TextView) findViewById(R.id.chatwindow_name);
        // Remote state changes from the message handler reach diagChangedListener.
        DealDiagMessageHandler.getInstance().setDiagChangedListener(this.diagChangedListener);
        PreferencesManager.getInstance(this.mContext).put("launch_datastream_show_fragment", true);
        this.isDiagnoseFlagAfterMenuIsDisplay = false;
        this.isUSBChangeToBluetoothWaitState = false;
        WebRemoteHandler.getInstance().setDiagnoseCallback(this);
        // When enabled, dialog contents can be printed through printData.
        if (DialogContentPrintUtil.enable(this)) {
            DialogContentPrintUtil.setOnClickPrintListener(new DialogContentPrintUtil.OnClickPrintListener() {
                @Override
                public void onClick(String content) {
                    AppMethodBeat.i(63833);
                    DiagnoseActivity.this.printData(content, null);
                    AppMethodBeat.o(63833);
                }
            });
        }
        this.mDiagnoseDeviceConnectManager = new DiagnoseDeviceConnectManager(this);
        this.mDiagnoseEdgeParameters = null;
        this.generateLicenseDatFullFileNameForStudy = "";
        this.mFragmentContanier = findViewById(R.id.layout_fragment_contanier);
        // The configuration file and screenshot hook are set up for the session.
        FileUtils.updateAssetsStdIniFile();
        ScreenShotUtil.getInstance().register(this, this.shotListener);
        ApplicationInitUtil.init(AppUtils.getApp(), new DiagnosticOnlineConfigImpl());
        AuthBean authBean = ((BaseApplication) AppUtils.getApp()).getAuthBean();
        if (authBean != null) {
            this.preferManager.put("access_token", authBean.getAccess_token());
        }
        // Removes the DoIP image left from an earlier session for the saved serial.
        FileUtils.deleteFile(PathUtils.getSerialNoPath(this, this.preferManager.get("serialNo")) + "DOIP_IMG/doip_img.png");
        AppMethodBeat.o(63867);
    }

    /**
     * Reads the version and path for learning mode and asks the server for its records; both
     * answers open the record page.
     */
    private void startStudyDiag(Intent intent) {
        AppMethodBeat.i(63868);
        Bundle bundleExtra = intent.getBundleExtra("select_version");
        CarVersionInfo diagnoseDataForStudyDiag = getDiagnoseDataForStudyDiag(bundleExtra);
        final String softId = bundleExtra.getString("softpackageid");
        final String softLibPath = this.pathUtils.getSoftLibPath(this.mContext, this.mCurSN, softId, diagnoseDataForStudyDiag.getVersion());
        final String matchedLanguage = Tools.getMatchedLanguage(this.mContext);
        LearnUtil learnUtil = new LearnUtil(this.mContext);
        // The failure answer opens the same page with no data and tells the user no information
        // was found.
        learnUtil.setLearnCallBack(new LearnUtil.learnRequestCallBack() {
            @Override
            public void onSuccessLearnRequest(int requestCode, Object obj) {
                AppMethodBeat.i(63852);
                DiagnoseBaseInfoListResponse diagnoseBaseInfoListResponse = (DiagnoseBaseInfoListResponse) obj;
                Bundle bundle = new Bundle();
                bundle.putSerializable("datas", diagnoseBaseInfoListResponse.getData());
                bundle.putString("path", softLibPath);
                bundle.putString("softId", softId);
                bundle.putString("language", matchedLanguage);
                DiagnoseActivity.this.replaceFragment(StudyDiagRecordSelectFragment.class.getName(), bundle, false);
                AppMethodBeat.o(63852);
            }

            @Override
            public void onFailureLearnRequest(int requestCode, int stat) {
                AppMethodBeat.i(63853);
                Bundle bundle = new Bundle();
                bundle.putSerializable("datas", null);
                bundle.putString("path", softLibPath);
                bundle.putString("softId", softId);
                bundle.putString("language", matchedLanguage);
                DiagnoseActivity.this.replaceFragment(StudyDiagRecordSelectFragment.class.getName(), bundle, false);
                NToast.shortToast(DiagnoseActivity.this.mContext, R.string.tip_null_info);
                AppMethodBeat.o(63853);
            }
        });
        learnUtil.getDiagnoseBaseInfoList(bundleExtra.getString("softpackageid"), matchedLanguage, diagnoseDataForStudyDiag.getVersion());
        AppMethodBeat.o(63868);
    }

    /**
     * Wake lock and speech status 2 pair with the release and status 1 in onPause.
     */
    @Override
    protected void onResume() {
        AppMethodBeat.i(63869);
        super.onResume();
        ImmersionBar.with(this).statusBarColorTransform(R.color.black_242424).fitsSystemWindows(false).barAlpha(0.0f).init();
        ImmersionBar.with(this).statusBarView(R.id.top_view).titleBar(R.id.layout_head).init();
        this.mIsShowing = true;
        // ADAS1 builds use a dark theme and header only for learning sessions.
        if (GDApplication.isADAS1()) {
            if (DiagnoseConstants.isStudyDiag) {
                if (getParent() != null) {
                    getParent().setTheme(R.style.LaunchTheme_DarkGray);
                }
                setHeadBackground(R.drawable.simulation_title_bg);
            } else {
                ApplicationTheme.setTheme(getParent(), 4);
                ApplicationTheme.loadTheme(getParent());
                setHeadBackground(R.drawable.title_bar_bg);
            }
        }
        if (AppHomeUtils.getAppHomeEnable(this.mContext)) {
            setLetfMenuVisibility(0);
        }
        this.mWakeLock.acquire();
        setEnableMultitasking(true);
        if (Tools.isSupportSpeech(this.mContext)) {
            SpeechDiagManager.getInstance().addSpeechDataListener(this.mSpeechListener);
            SpeechDiagManager.getInstance().setStatus(2);
        }
        AppMethodBeat.o(63869);
    }

	/**
	 * Unlike onCreate, select_version goes to the version choice only on MM3 and there is no
	 * learning branch; the first matching extra wins.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			if (intent.hasExtra("DiagnosticType")) {
				DiagnoseUtils.getInstance().startWorkOrderDiag(intent);
			} else if (intent.hasExtra("startDiagnose")) {
				DiagnoseUtils.getInstance().setDiagnoseType(intent.getStringExtra("diagnoseType"));
				directStartDiag(intent.getExtras());
			} else if (intent.hasExtra("VIN_INFO")) {
				DiagnoseUtils.getInstance().gotoVehicliFragment(intent.getBundleExtra("VIN_INFO"));
			} else if (intent.hasExtra("select_version")) {
				if (Tools.isMM3(mContext)) {
					DiagnoseUtils.getInstance().gotoSelectSoftFragment(intent.getBundleExtra("select_version"));
				} else {
					DiagnoseUtils.getInstance().showIconFragment(intent);
				}
			}else if (intent.hasExtra("roxie_report_diag")) {
				DiagnoseUtils.getInstance().gotoCloudReportFragment(intent.getBundleExtra("roxie_report_diag"));
			}else if (intent.hasExtra("tpmsgun_softinfo")) {
				DiagnoseUtils.getInstance().gotoTpmsgunSoftinfoFragment(intent.getBundleExtra("tpmsgun_softinfo"));
			}else if (intent.hasExtra("eobd_softinfo")) {
				DiagnoseUtils.getInstance().gotoEOBDInfoFragment(intent.getBundleExtra("eobd_softinfo"));
			}else {
				DiagnoseUtils.getInstance().showIconFragment(intent);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mIsShowing = false;
		mWakeLock.release();
		setEnableMultitasking(false);
		if (Tools.isSupportSpeech(this)) {
			SpeechDiagManager.getInstance().removeSpeechListener(mSpeechListener);
			SpeechDiagManager.getInstance().setStatus(1);
		}
	}

	public IRemoteDownloadListener getmIRemoteDownloadListener() {
        return mIRemoteDownloadListener;
    }

	/**
	 * Set by remote download pages; mMessenger case 104 reports to it.
	 */
	public void setmIRemoteDownloadListener(
			IRemoteDownloadListener mIRemoteDownloadListener) {
        this.mIRemoteDownloadListener = mIRemoteDownloadListener;
    }
	public Messenger getDiagnoseActivityMsg(){
		return mMessenger;
	}


	/**
	 * Links the VCI for the chosen software, then launches it; a reconnect drops the old link first.
	 */
	private void connectBluetooth(String carName, String path, String language, boolean needReconnect) {
		// A null name keeps the previous one. A reconnect clears the connected flag, so
		// connectDrive builds a new link instead of checking the old one.
		if (carName != null) {
			this.carName = carName;
		}
		if (needReconnect) {
			mDiagnoseDeviceConnectManager.disconnectBluetoothPhysicalLink();
			DiagnoseConstants.driviceConnStatus = false;
		}
		connectDrive(-1, path, language);
	}

	/** The user gave up waiting for the VCI: the link being made is closed. */
	private void cancelConnectBluetooth() {
		m_isRemoteCancelConnectBluetooth = true;
		if (mConnectWaitDialog != null) {
			mConnectWaitDialog.dismiss();
		}
		DeviceFactoryManager.getInstance().physicalCloseCurrentDevice();
	}

	/** The engine asked for another link: the current one is closed and the VCI linked afresh. */
	private void connectAuto() {
		DeviceFactoryManager.getInstance().setResetStatus(true);
		DeviceFactoryManager.getInstance().physicalCloseCurrentDevice();
		connectDrive(-1, DiagnoseConstants.DIAGNOSE_LIB_PATH, DiagnoseConstants.DIAGNOSE_LANGUAGE);
	}

	/** Relinks the VCI keeping the engine's current state (no connector reset). */
	private void connectAutoWithNotResetMode() {
		DeviceFactoryManager.getInstance().setResetStatus(false);
		connectDrive(-1, DiagnoseConstants.DIAGNOSE_LIB_PATH, DiagnoseConstants.DIAGNOSE_LANGUAGE);
	}

	private void disconnectDiagnoseBluetoothConnection() {
		mDiagnoseDeviceConnectManager.disconnectBluetooth();
	}

	/** The VCI is gone: the link is dropped and the session ends. */
	private void exitDiagnoseWithDisconnect() {
		disconnectDevice();
		exitDiagnoseRunning(0);
	}

	/**
	 * Closes the four dialogs this activity tracks, where they show.
	 */
	private void dimissAllDialog() {
		if (mConnectWaitDialog != null && mConnectWaitDialog.isShowing()) {
			mConnectWaitDialog.dismiss();
		}
		if (mExitDiagAlertDialog != null && mExitDiagAlertDialog.isShowing()) {
			mExitDiagAlertDialog.dismiss();
		}
		if (retryMessageDialog != null && retryMessageDialog.isShowing()) {
			retryMessageDialog.dismiss();
		}
		if (currentDialog != null && currentDialog.isShowing()) {
			currentDialog.dismiss();
		}
	}

	/**
	 * Plays only when connetorDialog has loaded the sound and the session wants sound.
	 */
	private void playFinishDiagnoseSound() {
		if (soundPool != null && soundId != 0 && DiagnoseUtils.getInstance().isNeedSound()) {
			streamId = soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
		}
	}

	/** The log upload asked from the engine ended (or started): the wait ends with it. */
	private void setDiagnoseLogUploading(boolean uploading) {
		if (!uploading) {
			CancelWaitTask(false);
			LoadDialog.dismiss(mContext);
		}
	}

	private void setReconnectState(boolean reconnecting) {
		setNotAllowShowDialog(reconnecting);
	}

	private void onVoltageUpdated(float voltage) {
		sendVoltageBroadcast(voltage);
	}

	/**
	 * A page from the diagnose service of a local session: it is shown like any other page.
	 */
	private void dealOuterDiagnoseMessageNoRemoteDiag(String uiJson) {
		doSthForHandleDiagnoseData(uiJson);
	}

	/**
	 * Logs the page, shows it, forwards it to a remote partner when DIAGNOSE_TYPE is 1, updates
	 * the menu flag and the remote handler, and for local sessions adds it to the report list.
	 */
	private void doSthForHandleDiagnoseData(String uiJson) {
		LoganUtils.loganCustom(uiJson);
		getDiagnoseUIDataBusiness().stdJsonToUI(uiJson);

		if (RemoteConstants.DIAGNOSE_TYPE == 1) {
			RemoteSocketControler.getInstance().sendRemoteDataPagckage(uiJson);
		}

		setIsDiagnoseFlagAfterMenuIsDisplay(getDiagnoseUIDataBusiness()
				.getIsDiagnoseFlagAfterMenuIsDisplay());

		if (mRemoteDiagHandler != null) {
			mRemoteDiagHandler.obtainMessage(105).sendToTarget();

			if (getDiagnoseRunningInfo().getDiagnoseStatue() < 2) {
				mRemoteDiagHandler.obtainMessage(108)
				.sendToTarget();
			}
		}
		if (getDiagnoseRunningInfo().getDiagnoseStatue() < 2) {
			return;
		}
		// The current path prefixes the report entry: "ENGINE" gives "ENGINE > ".
		String type = StringUtils.isEmpty(DiagnoseConstants.DIAGNOSE_CURRENT_PATH)?"":DiagnoseConstants.DIAGNOSE_CURRENT_PATH + " > ";
		ReportProduceTool.getInstall().addMessageList(uiJson, type);// 添加到导出列表中
	}

	/**
	 * Builds the link again after a network configuration; only Bluetooth (mode 0) gets the wait
	 * text and a connect thread.
	 */
	@Deprecated
	private void diagnoseProgramReconnectDriver() {
		IPhysics mDeviceManager = DeviceFactoryManager.getInstance().CreateDeviceManager(mContext, false);
		if (DeviceFactoryManager.getInstance().getLinkMode() == 0) {
			String connectTips = String.format("%1$s: %2$s......", getResources().getString(R.string.connect_bluetooth_tip_message), PreferencesManager.getInstance(this).get("serialNo"));
			/** 弹出连接等待提示 */
			mConnectWaitDialog.updateMessage(connectTips);

			// An auto diagnosis listener shows the text itself instead of the wait dialog.
			if (m_IAutoDiagnoseListener != null){
				m_IAutoDiagnoseListener.showMessage(connectTips);
			}
			else{
				mConnectWaitDialog.show();
			}

			/** 连接蓝牙驱动 */
			final BluetoothManager bluetoothManager;
			if (mDeviceManager instanceof BluetoothManager) {
				bluetoothManager = (BluetoothManager) mDeviceManager;
			} else {
				bluetoothManager = null;
			}

			if (bluetoothManager != null) {
				new Thread(){
					@Override
					public void run() {
						String serialNo = PreferencesManager.getInstance(DiagnoseActivity.this).get("serialNo");
						String ble_macAddress = "";
						String bluethootName = PreferencesManager.getInstance(DiagnoseActivity.this).get("bluetooth_name");
						if(serialNo.equals(bluethootName)){
							ble_macAddress = PreferencesManager.getInstance(DiagnoseActivity.this).get("bluetooth_address");
						}
						bluetoothManager.autoBluetoothConnect(serialNo, ble_macAddress);
					};
				}.start();				
			}
		}
	}

	/**
	 * Type 0 opens the exit confirmation dialog.
	 */
	private void diagnoseErrorActionWithDisconnectStatus() {
		exitDiagnoseRunning(0);
	}

	/**
	 * 上云端在线帮助界面
	 */
	public void showOnlineFaultCodeHelpInfo(Object obj) {
		if (mDiagnoseDataLister != null) {
			mDiagnoseDataLister.showOnlineFaultCodeHelpInfo(obj);
		}
	}

	/**
	 * 设置请求信息
	 */
	public void setDiagDataForRequsetWebService(Bundle bundle) {
		if (mDiagnoseDataLister != null) {
			mDiagnoseDataLister.setDiagDataForRequsetWebService(bundle);
		}
	}



	/**
	 * 点击查看帮助
	 */
	public void ToShowDTCOrFunctionHelp(String type, String dataid, String dataversion, String softID, String language) {
		if (mDiagnoseDataLister != null) {
			mDiagnoseDataLister.ToShowDTCOrFunctionHelp(type, dataid, dataversion, softID, language);
		}
	}

	/**
	 * 设置是否需要返回诊断界面
	 */
	public void setShowDTCHelpNeedRetDiag(boolean bRet) {
		if (mDiagnoseDataLister != null) {
			mDiagnoseDataLister.setShowDTCHelpNeedRetDiag(bRet);
		}
	}

	/**
	 * Requests through the data listener need the network by default.
	 */
	public void DiagnoseRequest(int requestCode) {
		DiagnoseRequest(requestCode, true);
	}

	public void DiagnoseRequest(int requsetCode, boolean bNeedNetwork) {
		if (mDiagnoseDataLister != null) {
			mDiagnoseDataLister.request(requsetCode, bNeedNetwork);
		}
	}
	
	/**
	 * 记录识别的车型、车款及车系信息
	 */
	public void insertThinkFile() {
		//安卓服务端诊断信息保存到本地仓
		if(getDiagnoseRunningInfo().isBinding()){
			String softID=getDiagnoseRunningInfo().getSoftPackageid(); 
			if (getDiagnoseRunningInfo().getSoftPackageid() != null && !softID.equals("AUTOSEARCH") && !softID.equals("TPMS")) {

				DiagCarInfo carInfo = DiagnoseUtils.getInstance().getmDiagCarInfo();
				ThinkFileBean thinkFileBean = new ThinkFileBean();
				// 运送车辆车款车系等信息
				thinkFileBean.setSoftPackId(getDiagnoseRunningInfo().getSoftPackageid());
				thinkFileBean.setSoftName(getDiagnoseRunningInfo().getCarSoftName());
				thinkFileBean.setSerialNo(getDiagnoseRunningInfo().getSerialNum());
				thinkFileBean.setMake(DiagnoseInfo.getInstance().getMake());
				thinkFileBean.setModel(DiagnoseInfo.getInstance().getModel());
				thinkFileBean.setYear(DiagnoseInfo.getInstance().getYear());
				if (null != carInfo) {
					thinkFileBean.setMake(StringUtils.isEmpty(carInfo.getCar_series()) ? carName : carInfo.getCar_series());
					thinkFileBean.setModel(StringUtils.isEmpty(carInfo.getModel()) ? carInfo.getDiag_car_mode() : carInfo.getModel());
					thinkFileBean.setYear(carInfo.getYear());
				}
				// The VIN from the session info wins; an empty one falls back to VIN_CODE.
				thinkFileBean.setVin(TextUtils.isEmpty(DiagnoseInfo.getInstance().getVin()) ? DiagnoseConstants.VIN_CODE : DiagnoseInfo.getInstance().getVin());
				thinkFileBean.setStartTime(startTime + "");
				thinkFileBean.setEndTime(System.currentTimeMillis() + "");
				ThinkFileManager.getInstance().add(thinkFileBean);
				NLog.d("xlc", "添加记录2 = " + thinkFileBean.toString());
			}
		}
	}

	
	/**
	 * 解绑诊断服务并清理诊断数据
	 */
	public void unbindDiagnoseServer() {
		// 关闭所有Fragment
		if (getFragmentManager().getBackStackEntryCount() > 0) {
			// 1: POP_BACK_STACK_INCLUSIVE
			getSupportFragmentManager().popBackStackImmediate(null, 1);
		}
		//退出诊断时，如果此时currentDialog提示对话框显示，则将其关闭
		if(currentDialog != null && currentDialog.isShowing()){
			NLog.d("yhx","currentDialog.dismiss");
			currentDialog.finish();
		}

		if (HealthDiagnoseUtils.getInstance() != null && !DiagnoseUtils.getInstance().isAIHealthDiagnose())
			HealthDiagnoseUtils.getInstance().clear();

		//上链数据
		if (Tools.isChainProject(mContext)){
			BlockChainUtils.getInstance().setDiagEndTime(Tools.getDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
			BlockChainUtils.getInstance().saveConsumerRecord();
		}
		//安卓服务端诊断信息保存到本地仓
		insertThinkFile();
		// Cloud data is uploaded for non-technician sessions outside the is_guazi_project build,
		// and for non-background sessions inside it.
		if ((DiagnoseUtils.getInstance().getIdentify() != 1 && !GDApplication.is_guazi_project())
				|| (GDApplication.is_guazi_project() && !DiagnoseUtils.getInstance().isCarzooBrackgroundDiag())) {
			DiagnoseUtils.getInstance().initCloudVehiclesData();
			DiagnoseUtils.getInstance().uploadCloudData();//上传云端诊断记录;
		}


		ReportProduceTool.getInstall().setVin(TextUtils.isEmpty(DiagnoseInfo.getInstance().getVin()) ? DiagnoseConstants.VIN_CODE : DiagnoseInfo.getInstance().getVin());
		ReportProduceTool.getInstall().setOdo(DiagnoseConstants.DIAG_ODO_DATA);
		ReportProduceTool.getInstall().setModel(DiagnoseInfo.getInstance().getModel());
		ReportProduceTool.getInstall().setYear(DiagnoseInfo.getInstance().getYear());
		// RED devices upload the report on a pool thread; the others clear the report tool
		// directly.
		if (Tools.isRED(mContext)) {
			FixedThreadPool.getInstance().executeRunnable(new UpLoadReportTask(getApplicationContext(), getDiagnoseRunningInfo(),DiagnoseInfo.getInstance().getFuncRecord()));
		}else{
			//清除对象信息
			ReportProduceTool.getInstall().clearReportProduceTool();
		}

		//清除报告对象信息
		DiagnoseUtils.getInstance().clearReportInfo();

		//使用量统计
		setAppRestUsageNum();
		/* 全局变量清空退出时 */
		DiagnoseDataBusinessUtil.isEnterDiagnose = false;
		// Static session state is reset so the next session starts clean.
		Constants.LAST_DATA_STREAM_LIST = null;
		MainActivity.setDiagFlag(false);
		mDiagnoseDataBusinessUtil.onUnbindDiagnoseServer();
		FullSystemScanHelpUtils.getInstance().stop();
		FullSystemScanHelpUtils.getInstance().release();
		setIsDiagnoseFlagAfterMenuIsDisplay(false);
		DeviceFactoryManager.getInstance().setNeedChangeLinkMode(false);
		DeviceFactoryManager.getInstance().setResetStatus(false);
		PreferencesManager.getInstance(mContext).put("is_start_diagnoseactivity", false);
		DeviceFactoryManager.getInstance().stopPAD3DHCPForDoIPServices();
		// TPMS modules and devices with power control get power operation 0.
		if(isTPMSModule() || com.renvenix.physics.utils.Tools.isNeedControlDiagnosePower(mContext)){
			
			TPMSModuleControl.powerOperation(0);
		}
		//清除学习功能产生的license.dat文件
		if(DiagnoseConstants.isStudyDiag && !TextUtils.isEmpty(generateLicenseDatFullFileNameForStudy)){
			File generateLicenseDatFile = new File(generateLicenseDatFullFileNameForStudy);
			if(generateLicenseDatFile.exists()){
				if(MLog.isDebug){MLog.d(tag, "is Study Diag  and isGenerateLicenseDatForStudy is true, will delete generate licenseDatFile="+generateLicenseDatFile.getAbsolutePath());}
				try {
					generateLicenseDatFile.delete();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		DeviceFactoryManager.getInstance().setIsReconnect(false);
		MultiPageCompUtils.getInstance().getArrPageBean().clear();
		SysListTopViewUtils.getInstance().clearSysListTopViewData();
		if (isTpmsgunModule()) {
			TpmsGunUtil.getInstance(mContext).stopTpmsgunUtils();
		}
		
		//电压广播设置为0V
		sendVoltageBroadcast(0f);
	}	
	
	
	/**
	 * 发送事件数据流
	 *
	 * @param dataType
	 * @param data
	 */
	@Override
	public void SendEventData2DiagSoft(int dataType, byte[] data) {
		Message message1 = Message.obtain(null, 29);
		message1.replyTo = getDiagnoseActivityMsg();
		Bundle bundle = new Bundle();
		bundle.putInt("type", dataType);
		bundle.putByteArray("cmd", data);
		message1.setData(bundle);
		sendServerMessage(message1);
	}

	/**
	 * 同步发送消息给诊断服务
	 *
	 * @param message
	 */
	public synchronized void sendServerMessage(Message message) {
		Messenger messenger = mDiagnoseDataBusinessUtil.getServiceMessenger();
		if(messenger!=null){
			try {
				messenger.send(message);
			} catch (DeadObjectException e) {
				NLog.e("Sanda", "android.os.DeadObjectException");
			} catch (Exception e) {
				e.printStackTrace();
				errFromDiagnoseService = true;
				exitDiagDialog(false);
			}
		}else{
			errFromDiagnoseService = true;
			exitDiagDialog(false);
		}
	}
	/**
	 * 清除无需残留的诊断服务数据
	 */
	private void exitDiagDialogWithNoNeedRemainDiagnoseServices() {
		/*usa diag*/
		if(Tools.isUSAProject(mContext) && !Constants.FactoryPattern){
			tryDiagTime(); //统计软件试用时长
			Constants.StartDiagFlag = false;
		}
		isCarzooBrackgroundDiag = false;
		if (DiagnoseUtils.getInstance().isCarzooBrackgroundDiag()) {
			if (DiagnoseUtils.getInstance().getM_BasicSystemStatusBeanList().size() == 0) {
				DiagnoseUtils.getInstance().finishAcitivityForResult(5, "");
			}
			isCarzooBrackgroundDiag = true;
		}
	}

	/**
	 * 设置不允许显示重连对话框
	 * @param notAllow
	 */
	private void setNotAllowShowDialog(boolean notAllow) {
		DiagnoseUIDataBusiness diagnoseUIDataBusiness = getDiagnoseUIDataBusiness();
		if(diagnoseUIDataBusiness != null){
			diagnoseUIDataBusiness.setNotAllowShowReconnectDialog(notAllow);
		}
	}

    /**
     * Offers reconnect or exit after a link loss. Other dialogs close first, and the method
     * returns while one of its dialogs is already up.
     */
    private void showReConnectDiagDialog() {
        AppMethodBeat.i(63887);
        Intent intent = new Intent("android.intent.action.DIALOG_DISMISS");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        mDiagnoseDataBusinessUtil.dissmissPayDialog();
        if (mExitDiagAlertDialog != null && mExitDiagAlertDialog.isShowing()) {
            AppMethodBeat.o(63887);
            return;
        } else if (mExitDiagAlertDialog == null || !mExitDiagAlertDialog.isShowing()) {
            mIsShowReconnectDialog = true;
            setNotAllowShowDialog(true);
            mExitDiagAlertDialog = new MessageDialog(mContext);
            mExitDiagAlertDialog.setCancelable(false);
            String strMessage = getString(R.string.reconnect_tips_message);
            // 重新连接-诊断
            mExitDiagAlertDialog.setAlphaOnClickListener(R.string.reconnect_diagnose_button, true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(63857);
                    // mIsReconnectOne makes the next loss go straight to the exit dialog, so each
                    // loss offers only one reconnect.
                    mIsReconnectOne = true;
                    mIsShowReconnectDialog = false;
                    DiagnoseActivity.this.dismissCarVersionListDialog(false);
                    // A new manager picks the link mode; only Bluetooth starts a connect thread
                    // here, and the other modes only set the wait text.
                    IPhysics physics = DeviceFactoryManager.getInstance().CreateDeviceManager(mContext, false);
                    int device_mode = DeviceFactoryManager.getInstance().getLinkMode();
                    if (device_mode == 0) {
                        String msg = String.format("%1$s: %2$s......", getResources().getString(R.string.connect_bluetooth_tip_message), PreferencesManager.getInstance(DiagnoseActivity.this).get("serialNo"));
                        mConnectWaitDialog.updateMessage(msg);
                        mConnectWaitDialog.show();
                        final BluetoothManager bluetoothManager;
                        if (physics instanceof BluetoothManager) {
                            bluetoothManager = (BluetoothManager) physics;
                        } else {
                            bluetoothManager = null;
                        }
                        if (bluetoothManager != null) {
                            new Thread() {
                                @Override
                                public void run() {
                                    AppMethodBeat.i(63856);
                                    String serialNo = PreferencesManager.getInstance(DiagnoseActivity.this).get("serialNo");
                                    String bluetoothAddress = serialNo.equals(PreferencesManager.getInstance(DiagnoseActivity.this).get("bluetooth_name")) ? PreferencesManager.getInstance(DiagnoseActivity.this).get("bluetooth_address") : "";
                                    bluetoothManager.autoBluetoothConnect(serialNo, bluetoothAddress);
                                    AppMethodBeat.o(63856);
                                }
                            }.start();
                        }
                    } else if (device_mode == 3) {
                        String msg = String.format("%1$s: %2$s......", getResources().getString(R.string.connect_dpu_device_with_usb_tip_message), PreferencesManager.getInstance(DiagnoseActivity.this.mContext).get("serialNo"));
                        mConnectWaitDialog.updateMessage(msg);
                        mConnectWaitDialog.show();
                    } else if (device_mode == 1) {
                        String msg = String.format("%1$s: %2$s......", getResources().getString(R.string.connect_dpu_device_with_wifi_tip_message), PreferencesManager.getInstance(DiagnoseActivity.this.mContext).get("serialNo"));
                        mConnectWaitDialog.updateMessage(msg);
                        mConnectWaitDialog.show();
                    } else if (device_mode == 2) {
                        String msg = String.format("%1$s: %2$s......", getResources().getString(R.string.connect_dpu_device_with_serialport_tip_message), PreferencesManager.getInstance(DiagnoseActivity.this.mContext).get("serialNo"));
                        mConnectWaitDialog.updateMessage(msg);
                        mConnectWaitDialog.show();
                    }
                    AppMethodBeat.o(63857);
                }
            });

            // Exit: background sessions keep the activity; others finish, unbind and drop the
            // link.
            mExitDiagAlertDialog.setBetaOnClickListener(R.string.connector_disconnect_exit_action, true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(63858);
                    DiagnoseActivity.this.dismissCarVersionListDialog(false);
                    if (getDiagnoseUIDataBusiness() != null) {
                        getDiagnoseUIDataBusiness().closeAlertDialog("100", true);
                    }
                    onExitDiag_OK();
                    if (isCarzooBrackgroundDiag == false) {
                        DiagnoseActivity.this.finish();
                        unbindDiagnoseServer();
                        disconnectDevice();
                    }
                    mIsShowReconnectDialog = false;
                    AppMethodBeat.o(63858);
                }
            });

            mExitDiagAlertDialog.setMessage(strMessage);
            mExitDiagAlertDialog.show();
        }
        AppMethodBeat.o(63887);
    }

    /**
     * With isNeedRemainDiagnoseServices and no service error the user may keep the service;
     * otherwise only OK, and a service error replaces the text once.
     */
    private void exitDiagDialog(boolean isNeedRemainDiagnoseServices) {
        AppMethodBeat.i(63888);
        Intent intent = new Intent("android.intent.action.DIALOG_DISMISS");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        mDiagnoseDataBusinessUtil.dissmissPayDialog();
        if (mExitDiagAlertDialog != null && mExitDiagAlertDialog.isShowing()) {
            AppMethodBeat.o(63888);
            return;
        } else if (mExitDiagAlertDialog == null || !mExitDiagAlertDialog.isShowing()) {
            mExitDiagAlertDialog = new MessageDialog(mContext);
            mExitDiagAlertDialog.setCancelable(false);
            String strMessage = getString(R.string.connector_disconnect_tips_message);
            if (isNeedRemainDiagnoseServices && errFromDiagnoseService == false) {
                // The listener body is empty, so the session and service stay as they are.
                mExitDiagAlertDialog.setAlphaOnClickListener(R.string.connector_disconnect_remain_diagnose_action, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                mExitDiagAlertDialog.setBetaOnClickListener(R.string.connector_disconnect_exit_action, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppMethodBeat.i(63802);
                        onExitDiag_OK();
                        if (isCarzooBrackgroundDiag == false) {
                            DiagnoseActivity.this.finish();
                            unbindDiagnoseServer();
                            disconnectDevice();
                        }
                        AppMethodBeat.o(63802);
                    }
                });
            } else {
                if (errFromDiagnoseService) {
                    strMessage = getString(R.string.toast_diagnoseservice_error);
                    errFromDiagnoseService = false;
                }
                // OK always unbinds and drops the link; only finish is skipped for background
                // sessions.
                mExitDiagAlertDialog.setAlphaOnClickListener(android.R.string.ok, true, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AppMethodBeat.i(63801);
                        onExitDiag_OK();
                        if (isCarzooBrackgroundDiag == false) {
                            DiagnoseActivity.this.finish();
                        }
                        unbindDiagnoseServer();
                        disconnectDevice();
                        AppMethodBeat.o(63801);

                    }
                });
            }
            mExitDiagAlertDialog.setMessage(strMessage);
            mExitDiagAlertDialog.show();
        }
        AppMethodBeat.o(63888);
    }

    /**
     * 按退出诊断时,确定执行内容
     */
    private void onExitDiag_OK() {
        AppMethodBeat.i(63889);
        if (getDiagnoseRunningInfo().getDiagnoseStatue() > 1) {
            regainMainView();
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                try {
                    getSupportFragmentManager().popBackStackImmediate(null, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A VIN input page left as the current name is reset to the traditional type.
            if (InputVinFragment.class.getName().equals(DiagnoseUtils.getInstance().getCurrentFragmentName())) {
                DiagnoseUtils.getInstance().setCurrentFragmentName(DiagnoseUtils.TRADITION_DIAG);
            }
            // 清除数据和界面
            changePageWhenExitDiagnose();
        } else {
            mRemoteDiagHandler.handlerStatue(109);
        }
        AppMethodBeat.o(63889);
    }

    /**
     * 关闭contone 弹出让连接对话框
     */
    private void onConnterDialog_ok() {
        AppMethodBeat.i(63890);
        if (getDiagnoseUIDataBusiness() != null) {
            getDiagnoseUIDataBusiness().setbCanShowDialog(true);
        }
        if (streamId > 0) {
            soundPool.pause(streamId);
            streamId = 0;
        }
        bShowDontForgetConneter = false;
        if (InputVinFragment.class.getName().equals(DiagnoseUtils.getInstance().getCurrentFragmentName())) {
            onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        AppMethodBeat.o(63890);
    }

    private void connetorDialog() {
        AppMethodBeat.i(63891);
        connetorDialog(true);
        AppMethodBeat.o(63891);
    }

    /**
     * 显示退出提示对话框，并按需播放提示音
     */
    private void connetorDialog(boolean bHasSound) {
        AppMethodBeat.i(63892);
        if (isCopyMode) {
            isCopyMode = false;
            AppMethodBeat.o(63892);
            return;
        }
        if (!GDApplication.isMaxLite() && !DiagnoseConstants.isStudyDiag) {
            if (null != mExitDiagAlertDialog && mExitDiagAlertDialog.isShowing()) {
                mExitDiagAlertDialog.dismiss();
            }
            mExitDiagAlertDialog = null;
            mExitDiagAlertDialog = new MessageDialog(mContext);
            mExitDiagAlertDialog.setIconIndicator(R.drawable.warning);
            mExitDiagAlertDialog.setCancelable(false);
            mExitDiagAlertDialog.setMessage(R.string.exit_hint);
            mExitDiagAlertDialog.setAlphaOnClickListener(R.string.yes, true, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(63803);
                    onConnterDialog_ok();
                    mExitDiagAlertDialog = null;
                    AppMethodBeat.o(63803);
                }
            });
            // The reward button appears only when points are on and the session is not remote;
            // after login the reminder shows again.
            if (CarWalletUtils.isOpenIntegral(mContext) && !MainActivity.isRemoteFlag()) {
                mExitDiagAlertDialog.setBetaOnClickListener(R.string.prefect_reward, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppMethodBeat.i(63805);
                        onConnterDialog_ok();
                        mExitDiagAlertDialog = null;
                        if (LoginTools.isLogin(mContext)) {
                            connetorDialog();
                        } else {
                            if (CommonUtils.isNetworkConnected(mContext)) {
                                new LoginFunction(mContext).showLoginDialog(new LoginFunction.DiagLoginSuccessCallback() {
                                    @Override
                                    public void diagLoginSuccess(Object o) {
                                        AppMethodBeat.i(63804);
                                        connetorDialog();
                                        AppMethodBeat.o(63804);
                                    }
                                });
                            } else {
                                NToast.shortToast(mContext, R.string.common_network_unavailable);
                            }
                        }
                        AppMethodBeat.o(63805);
                    }
                });
            }
            // Without sound, or in auto code, the dialog is skipped and the sound flag is reset to
            // true for the next exit.
            if (DiagnoseUtils.getInstance().isNeedSound() && !DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.AUTOCODE_DIAG)) {
                mExitDiagAlertDialog.show();
                bShowDontForgetConneter = true;
                if (soundPool == null) {
                    // The pool is made once; the first play waits for the load. Loop 2 plays the
                    // clip three times at 1.5× speed, unless the device supports speech.
                    soundPool = new SoundPool(3, AudioManager.STREAM_SYSTEM, 5);
                    soundId = soundPool.load(this, Tools.isArtiminiProject(mContext) || Tools.isPhoenixPro(mContext) ? R.raw.warning_phoenix : R.raw.warning, 0);
                    soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                        @Override
                        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                            AppMethodBeat.i(63806);
                            if (streamId > 0) {
                                soundPool.pause(streamId);
                            }
                            if (!Tools.isSupportSpeech(mContext)) {
                                streamId = soundPool.play(soundId, 1, 1, 0, 2, 1.5f);
                            }
                            AppMethodBeat.o(63806);
                        }
                    });
                } else {
                    if (streamId > 0) {
                        soundPool.pause(streamId);
                    }
                    if (!Tools.isSupportSpeech(mContext)) {
                        streamId = soundPool.play(soundId, 1, 1, 0, 2, 1.5f);
                    }
                }
            } else {
                DiagnoseUtils.getInstance().setNeedSound(true);
            }
        } else if (getDiagnoseUIDataBusiness() != null) {
            getDiagnoseUIDataBusiness().setbCanShowDialog(true);
        }
        AppMethodBeat.o(63892);
    }

    /**
     * The receiver goes first, so no broadcast arrives during teardown; super.onDestroy runs in
     * finally even when a step throws.
     */
    @Override
    protected void onDestroy() {
        AppMethodBeat.i(63893);
        PreferencesManager.getInstance(this).put("demo_isauto", false);
        PathUtils.resetRootPath();
        try {
            isCopyMode = false;
            unregisterReceiver(mReceiver);
            NLog.i("XEE", "--销毁当前诊断Activity------");
            DiagnoseUtils.getInstance().clearDiagInfo();
            unbindDiagnoseServer();
            DiagnoseConstants.driviceConnStatus = false;
            DeviceFactoryManager.getInstance().closeDeviceOnApplicationExit(mContext);
            if (mTimer != null) {
                mTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            super.onDestroy();
        }

        // Listeners and debug switches are reset after teardown, so they do not hold this
        // activity.
        DealDiagMessageHandler.getInstance().setDiagChangedListener(null);
        try {
            if (soundPool != null) {
                soundPool.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppHomeUtils.setAppHomeEnable(mContext, true);
        BaiduSearchQrCodeUtil.dismissDialog();
        DialogContentPrintUtil.removeOnClickPrintListener();
        IRepairUtil.cancelFloatingBtn();
        ScreenShotUtil.getInstance().unregister(shotListener);
        AppMlogConfig.getInstance().setDebugSwitch(false);
        MLog.openDebug(false);
        NLog.setDebug(false);
        AppMlogConfig.getInstance().reset();
        AppMethodBeat.o(63893);
    }

    /**
     * Registers every action mReceiver handles; on API 33 and later the receiver is not exported.
     */
    private void registerBroadcastReceiver() {
        AppMethodBeat.i(63894);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renvenix.pro.InitClientMessager");
        filter.addAction("com.renvenix.diagnose.err");
        filter.addAction("com.renvenix.diagnose.exit");
        filter.addAction("BingServiceIsReady");
        filter.addAction("LaunchRemoteDiag");
        filter.addAction("com.renvenix.cloudreport.action.result");
        filter.addAction("StopRemotoDiagnose");
        filter.addAction("CancelConnectBuletooth");
        filter.addAction("DPUDeviceConnectSuccess");
        filter.addAction("DPUDeviceConnectSuccessBackground");
        filter.addAction("DPUDeviceConnectFail");
        filter.addAction("DPUDeviceConnectDisconnected");
        filter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
        filter.addAction("JumpDownloadBin");
        filter.addAction("DownloadBin_DisConnBluetooth");
        filter.addAction("DeviceConnectLost");
        filter.addAction("NativeMethodNoFind");
        filter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
        filter.addAction("screen_change");
        filter.addAction("ExitDiagnoseWithHomeBtn");
        filter.addAction("ExitDiagnoseDirect");
        filter.addAction("android.intent.action.LOCALE_CHANGED");
        filter.addAction("startDiagnoseWithoutSelectVersion");
        filter.addAction("action.bt.device.con.coning");
        filter.addAction("HISTORY_DIAG");
        filter.addAction("BIND_COPYSN");
        filter.addAction("VIN_CAR_ARRAY");
        filter.addAction("AUTOSEARCH2EOBD");
        filter.addAction("VIN_START_DIAG");
        filter.addAction("InputVinFragment");
        filter.addAction("NativeSoNotFind");
        filter.addAction("UpdateDatastreamCount");
        filter.addAction("READ_VIN_BY_OBD");
        filter.addAction("NEED_DOWN_LOAD_VEHICLES");
        filter.addAction("com.renvenix.intent.action.DIAG_UNCONNECTED");
        filter.addAction("CT_HEAD_RET_READVINCVN");
        filter.addAction("LaunchWebRemoteDiag");
        filter.addAction("SPT_SET_VIN");
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        filter.addAction("remote_message_tip");
        filter.addAction("com.renvenix.action.SMARTBOX30_UPDATE_FISISH");
        filter.addAction("ScreencapService");
        filter.addAction("DIAGNOSE_LANGUAGE_SET");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }
        AppMethodBeat.o(63894);
    }

    /**
     * Opens the Bluetooth screen with the library path and language, only for a Bluetooth link in
     * auto connect.
     */
    private void startBluetoothActivityForBluetoothConnectFail(Intent intent) {
        if (DeviceFactoryManager.getInstance().getLinkMode() == 0) {
            IPhysics device = DeviceFactoryManager.getInstance().getCurrentDevice();
            BluetoothManager bluetoothManager = null;
            if (device instanceof BluetoothManager) {
                bluetoothManager = (BluetoothManager) device;
            }
            if (bluetoothManager != null && bluetoothManager.isAutoConnect()) {
                Intent bluetoothActivityIntent = new Intent();
                bluetoothActivityIntent.setClass(mContext, BluetoothActivity.class);
                bluetoothActivityIntent.putExtra("isDiagModel", true);
                bluetoothActivityIntent.putExtra("Lib_path", DiagnoseConstants.DIAGNOSE_LIB_PATH);
                bluetoothActivityIntent.putExtra("Lib_language", DiagnoseConstants.DIAGNOSE_LANGUAGE);
                bluetoothActivityIntent.putExtra("is_connect_fail", intent.getBooleanExtra("is_connect_fail", true));
                mContext.startActivity(bluetoothActivityIntent);
            }
        }
    }

    /**
     * 设备连接失败操作提醒
     *
     * @param intent
     */
    private void deviceConnectedFailTipsAction(Intent intent) {
        switch (DeviceFactoryManager.getInstance().getLinkMode()) {
            case 0:
                startBluetoothActivityForBluetoothConnectFail(intent);
                break;
            case 1:
                MessageDialog messageDialog = new MessageDialog(mContext, getResources().getString(R.string.dialog_title_default),
                        intent.getStringExtra("message"), false);
                messageDialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
                messageDialog.show();
                endDiagnoseWhenConnectFailed();
                break;
            case 2:
                MessageDialog mMessageDialog = new MessageDialog(mContext, getResources().getString(R.string.dialog_title_default),
                        intent.getStringExtra("message"), false);
                mMessageDialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
                mMessageDialog.show();
                endDiagnoseWhenConnectFailed();
                break;
            case 3:
                endDiagnoseWhenConnectFailed();
                NToast.shortToast(mContext, intent.getStringExtra("message"));
                break;
            default:
                break;
        }
    }

    /**
     * 设备连接失败终止诊断事件处理
     */
    private void endDiagnoseWhenConnectFailed() {
        if (DeviceFactoryManager.getInstance().isReconnect()) {
            DeviceFactoryManager.getInstance().setIsReconnect(false);
            mDiagnoseDeviceConnectManager.sendServerMessageWithDeviceLinkmodeInformation();
            mDiagnoseDeviceConnectManager.sendServerMessageWithDeviceInformationStatus(1);
        }
        //当前诊断页面是远程诊断时
        if (MainActivity.isRemoteFlag()) {
            if (mRemoteDiagHandler != null) {
                mRemoteDiagHandler.cancelAllDialog();//移除一切dialog
            }
            m_isRemoteCancelConnectBluetooth = true;
            DiagnoseUtils.getInstance().exitDevice2DeviceRemote(remoteDiagInfo);
            return;
        }
        if (MainActivity.isWebRemoteFlag()) {
            DiagnoseUtils.getInstance().exitWebRemote();
            return;
        }
        if (DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.AUTOCODE_DIAG)) {
            if (DiagnoseUtils.getInstance().isCarzooBrackgroundDiag() && !Tools.isEcology(mContext) && !isCopyMode) {
                showCarIconPage();
            }
        } else if (DiagnoseUtils.getInstance().isDiagType("OBD_PIN_CHECK")) {
            OBDPinCheckUtils.getInstance().finishDiagnose(this, false);
            return;
        } else {
            // With a listener the page stays and the listener is told; otherwise a report replay
            // stays and most types return to the car page.
            if (m_IAutoDiagnoseListener == null) {
                if (getIntent() != null && getIntent().hasExtra("roxie_report_diag")) {
                    return;
                }
                if (!Tools.isMM3(mContext) && !DiagnoseUtils.getInstance().isDiagType("EOBD_DIAG")) {
                    //远程诊断 报告回放 在线升级不跳转整车系统
                    if (!isCopyMode && !DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.HISTORY_DIAG) && !DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.RESET_DIAG)
                            && !DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.ONLINE_DIAG)
                            && !DiagnoseUtils.getInstance().isDiagType("TPMS_DIAG") && !DiagnoseUtils.getInstance().isDiagType("TPMSGUN_DIAG")) {
                        showCarIconPage();
                    }
                } else {
                    showCarIconPage();
                }
                if (isCopyMode) {
                    Tools.destroyAndShowOtherActivity(DiagnoseActivity.this, DiagnoseActivity.class, MineActivity.class, null);
                }
            }
        }
        if (m_IAutoDiagnoseListener != null) {
            m_IAutoDiagnoseListener.connectDevice(false);
        }
        // A TPMS gun reconnect failure opens the exit dialog.
        if (DiagnoseUtils.getInstance().isDiagType("TPMSGUN_DIAG")) {
            if (mConnectWaitDialog != null && mConnectWaitDialog.isShowing()) {
                mConnectWaitDialog.dismiss();//有等待框dimiss
            }
            if (isTpmsgunModule()) {
                if (TpmsGunUtil.getInstance(mContext).isReconnect()) {
                    TpmsGunUtil.getInstance(mContext).setReconnect(false);
                    exitDiagDialog(false);
                }
            }
        }
    }

    /***
     * 回调配置结果
     *
     * @param linkBoxNetWorkConfigStatus        BOS配置结果
     * @param changeGatewayOrStaticIpResultCode 静态IP和网关结果
     */
    public void linkBoxNetWorkConfigResult(boolean linkBoxNetWorkConfigStatus, boolean changeGatewayOrStaticIpResultCode) {
        if (mConnectWaitDialog != null) {
            mConnectWaitDialog.dismiss();
        }
        if (linkBoxNetWorkConfigStatus) {
            MLog.d("DiagnoseActivity", "配置成功保存配置信息");
            DeviceFactoryManager.getInstance().saveInformationForChangeNetworkGateway();
        }
        if (linkBoxNetWorkConfigStatus && changeGatewayOrStaticIpResultCode) {
            DeviceFactoryManager.getInstance().physicalCloseCurrentDevice();
            DiagnoseConstants.driviceConnStatus = false;
            diagnoseProgramReconnectDriver();
        } else {
            //配置失败
            runOnUiThread(() -> {
                MessageDialog messageDialog = new MessageDialog(mContext, getResources().getString(R.string.dialog_title_default),
                        getString(R.string.diag_link_net_configuring_fail), false);
                messageDialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the OK click clears the flags and tells the service the status.
                        if (DeviceFactoryManager.getInstance().getResetStatus()) {
                            DeviceFactoryManager.getInstance().setResetStatus(false);
                        }
                        if (DeviceFactoryManager.getInstance().isChangeNetworkGateway()) {
                            DeviceFactoryManager.getInstance().setChangeNetworkGateway(false);
                            DeviceFactoryManager.getInstance().setInet4AddressForChangeNetworkGateway(null);
                        }
                        mDiagnoseDeviceConnectManager.sendServerMessageWithDeviceInformationStatus();//如果点击确定才发送
                    }
                });
                messageDialog.show();
            });

        }
    }

    /**
     * 设备断开连接需要停止诊断的处理业务
     */
    private void doDisconnectedActionInDiagnoseStatus() {
        mDiagnoseDeviceConnectManager.sendServerMessageWithDeviceInformationDisconnect(true);
        if (MainActivity.isDiagFlag()
                && getIsDiagnoseFlagAfterMenuIsDisplay()
                && PathUtils.getVersionSupSomeFunBoolean(DiagnoseConstants.DIAGNOSE_LIB_PATH, "BT_INT")) //BT_INT = 1 断开蓝牙重新连接
        {
            MLog.d("DiagnoseActivity", "BT_INT = 1");
            if (!mIsReconnectOne) {
                showReConnectDiagDialog();
                return;
            } else {
                mIsReconnectOne = false;
            }
        }
        if (getDiagnoseUIDataBusiness() != null) {
            getDiagnoseUIDataBusiness().closeAlertDialog("100", true);
        }
        // Status 1 sessions keep running after a loss.
        if (getDiagnoseRunningInfo().getDiagnoseStatue() == 1) {
            return;
        }
        if (MLog.isDebug) {
            MLog.d("DiagnoseActivity", "-------doDisconnectedActionInDiagnoseStatus-------------");
        }
        if (PreferencesManager.getInstance(mContext).get("is_need_remain_diagnose_services_with_disconnect", false)) {
            exitDiagDialog(true);//添加是 保存诊断服务
        } else {
            exitDiagDialog(false);
        }
    }

    /**
     * 结束诊断 跳到EOBD
     */
    private void jumpEOBDFromAutoSearch() {
        MainActivity.setDiagFlag(false);
        setIsDiagnoseFlagAfterMenuIsDisplay(false);
        packageId = "EOBD2";
        Tools.gotoDiagnoseByVINModel(this, PreferencesManager.getInstance(mContext).get("serialNo"), packageId);
    }

    /**
     * 自动识别（VIN码定位-相关车型）
     */
    private void vinCarDiag() {
        MainActivity.setDiagFlag(false);
        setIsDiagnoseFlagAfterMenuIsDisplay(false);
        //当只有一条数据时，直接跳到诊断界面
        if (mVinArray.length == 1 && !"null".equalsIgnoreCase(mVinArray[0]) && !TextUtils.isEmpty(mVinArray[0])) {
            packageId = mVinArray[0].toUpperCase();
            DiagnoseUtils.getInstance().updateAutoSearchResultToVinDao(mResultFromAutoSearch, packageId);
            // A return of 2 means the software was not bought; the car page opens at its area.
            if (2 == Tools.gotoDiagnoseByVINModel(this, PreferencesManager.getInstance(mContext).get("serialNo"), packageId)) {
                NToast.shortToast(mContext, R.string.did_not_purchase_this_car_software);
                Intent mToCarIconIntent = new Intent();
                mToCarIconIntent.putExtra("package_area_id", CarIconUtils.getInstance(mContext).getCarIconForDownLoad(packageId).getAreaId());
                Tools.destroyAndShowActivity(DiagnoseActivity.this, CarIconActivity.class, mToCarIconIntent);
            }
        } else if (mVinArray != null && mVinArray.length > 1) {
            showSelectVehiclesDialogFromVINIdentify(mVinArray, new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (vinScanSelectVehieclesDialog != null) {
                        vinScanSelectVehieclesDialog.dismiss();
                    }
                    CarIcon carIcon = (CarIcon) parent.getItemAtPosition(position);
                    packageId = carIcon.getSoftPackageId();
                    DiagnoseUtils.getInstance().updateAutoSearchResultToVinDao(mResultFromAutoSearch, packageId);
                    if (2 == Tools.gotoDiagnoseByVINModel(DiagnoseActivity.this, carIcon.getSerialNo(), packageId)) {
                        NToast.shortToast(mContext, R.string.did_not_purchase_this_car_software);
                        Intent mNextIt = new Intent();
                        mNextIt.putExtra("package_area_id", CarIconUtils.getInstance(mContext).getCarIconForDownLoad(packageId).getAreaId());
                        Tools.destroyAndShowActivity(DiagnoseActivity.this, CarIconActivity.class, mNextIt);
                    }
                }
            });
            LoadDialog.dismiss(mContext);
        } else {
            DiagnoseConstants.VIN_CODE = "";
            disconnectDevice(); // 1.vin数据获取失败,断开与设备连接
            NToast.shortToast(mContext, R.string.vin_cararray_fail);
            LoadDialog.dismiss(mContext);
            showCarIconPage();
        }
    }

    private void initDianose() {
        DiagnoseUtils.deleteTempSo(mContext);
    }

    /**
     * Demo packages record the trial start; on a live link the user chooses to drop it, except
     * history type "2", which drops it directly. Bought packages without DIRENTER link first.
     */
    private void showSelectDialog(String name, final String path, final String language, boolean isPurchase) {
        NLog.d("yhx", "packageId=" + packageId + ",name=" + name);
        if (name.equalsIgnoreCase("Demo") || name.equalsIgnoreCase("演示程序")
                || name.equalsIgnoreCase("演示程式") || "HD_DEMO".equals(packageId)) {
            //如果是体验版，记录诊断开始时间
            if (PreferencesManager.getInstance(mContext).get("tryFlag", false) && !Constants.FactoryPattern) {
                Long diagStartTime = System.currentTimeMillis();
                PreferencesManager.getInstance(mContext).put("diagStartTime", diagStartTime.longValue());
                Constants.StartDiagFlag = true;
            }
            if (getDiagnoseRunningInfo().getDiagnoseStatue() >= 2
                    && !MainActivity.isWebRemoteFlag() && !DiagnoseUtils.getInstance().isAIHealthDiagnose()) {//设备已经连上状态
                if (DiagnoseConstants.DIAG_INPUT_TYPE.equals("2")) {
                    disconnectDevice();
                    launchDiagnose(path, language);
                } else {
                    SelectMessageDialog dialog = new SelectMessageDialog() {
                        @Override
                        public void yesOnClickListener() {
                            disconnectDevice();
                            launchDiagnose(path, language);
                        }

                        @Override
                        public void noOnClickListener() {
                            connectDrive(0, path, language);
                        }
                    };
                    dialog.showDifDialog(DiagnoseActivity.this, R.string.dialog_title_default, R.string.if_connect_bluetooth_message,
                            R.string.if_connect_bluetooth_left_btn, R.string.if_connect_bluetooth_right_btn, false);
                }
            } else {
                launchDiagnose(path, language);
            }
        } else {
            if (isPurchase && !PathUtils.getVersionSupSomeFunBoolean(path, "DIRENTER")) {
                connectDrive(-1, path, language);
            } else {
                launchDiagnose(path, language);
            }
        }
    }//在线配置是否有效
	 public boolean getOnLineCfgValid(){
		 return this.onLineCfgValid;
	 }

	 /**
	  * Reads 4 big-endian bytes as an unsigned long: {0,0,1,0} at istart gives 256.
	  */
	 private long bytes4ToLong(byte[] bytes, int istart) {
		 ByteBuffer buff = ByteBuffer.allocate(8);
		 for(int i=0;i<4;i++){
			 buff.put((byte)0);
		 }

		 for (int i = istart; i < istart+4; i++) {
			 buff.put(bytes[i]);
		 }
		 buff.flip();//need flip
		 return buff.getLong();
	 }

	 /**
	  * The online config is valid when its decrypted expiry (bytes 4 to 7, in seconds) is later
	  * than now; an empty or expired file is deleted.
	  */
	 private void doSthForOnLineCfg() {
        onLineCfgValid = false;
		DiagnoseRunningInfo diagnoseRun = getDiagnoseRunningInfo();
		String path = carIconUtils.getVehiclePathBySoftId(diagnoseRun.getSerialNum(), diagnoseRun.getSoftPackageid());
		if(path.isEmpty() || Build.VERSION.SDK_INT <= 19) {
			return;
		}

		File file = new File(path + File.separator + MatcoContants.ONLINECFG);
		if(file.exists() == false) {
			return;
		}
		if(file.length() == 0) {
			FileUtils.deleteFile(path + File.separator + MatcoContants.ONLINECFG);
			return;
		}

		String str = path + "/" + "OnLineCfg.BIN";
		str = str.replace("//", "/");

		byte[] buf = FileUtils.readFile2Bytes(str);

		try {
			if(buf != null) {
				String packageId = Tools.getParentSoftPackageId(mContext, diagnoseRun.getSerialNum(),diagnoseRun.getSoftPackageid());
				getDecryptData de = new getDecryptData();
				buf = de.getDecryptData(packageId, diagnoseRun.getSerialNum(), buf, buf.length);
				long expireTime = bytes4ToLong(buf, 4);
				long curTime = System.currentTimeMillis() / 1000;
				if(curTime > expireTime) {
					FileUtils.deleteFile(str);
				} else {
					onLineCfgValid = true;
				}
			} else {
				FileUtils.deleteFile(str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	 }
	@Override
	public void setOnDataUpdateListener(OnDiagnoseDataUpdateListenter l) {
		mDiagnoseDataBusinessUtil.setOnDataUpdateListener(l);
	}

	@Override
	public void setOnDataUpdateListenerEx(OnDiagnoseDataUpdateListenter l) {
		mDiagnoseDataBusinessUtil.setOnDataUpdateListenerEx(l);
	}

	/**
	 * Logs the start, checks the trial clock and then binds or runs the edge logic chain.
	 */
	@Override
	public void launchDiagnose(final String filePath, final String language) {
		LogInfo logInfo = new LogInfo();
		logInfo.setType(0);
		EventInfo eventInfo = new EventInfo();
		eventInfo.setType("-1");
		eventInfo.setContent(filePath);
		logInfo.setContent(new Gson().toJson(eventInfo));
		LogParamsBean LogParamsBean = new LogParamsBean(mCurSN, null, packageId);
		DiagLogUtils.getInstance(mContext).writeLogFile(logInfo, LogParamsBean);
		DeviceFactoryManager.getInstance().loadInformationForChangeNetworkGateway();

		startTime = System.currentTimeMillis();
		boolean tryflag = PreferencesManager.getInstance(mContext).get("tryFlag", false);
		boolean startDiagnose = true;
		//试用版判断逻辑
		if (tryflag == true && !Constants.FactoryPattern) {
			diagStartTime = System.currentTimeMillis();
			long startTime = PreferencesManager.getInstance(mContext).get("tryFlagStartTime", 0l);
			long totalTime = PreferencesManager.getInstance(mContext).get("totalDiagTime", 0l);
			// Start at 1,000,000 ms with 500,000 ms used and now at 1,400,000 gives 400,000, less
			// than the total, so the start is refused.
			long diffTime = diagStartTime - startTime;
			if (diffTime < totalTime) {
				NToast.longToast(mContext, getResources().getString(R.string.tryflag_illegal_operation));
				Constants.StartDiagFlag = false;
				finish();
				startDiagnose = false;
			} else {
				PreferencesManager.getInstance(mContext).put("diagStartTime", diagStartTime.longValue());
				Constants.StartDiagFlag = true;
			}
		}

		if (startDiagnose) {
			if(isTPMSModule() || isTpmsgunModule()) {
				// TPMS sessions wait while a TPMS request runs.
				if(DeviceFactoryManager.getInstance().isTPMSDiagnoseRequestStatus()){
					return;
				}else {
					mDiagnoseDataBusinessUtil.onBindDiagnoseServer(filePath, language);
				}
			}else {
				if(DiagnoseConstants.driviceConnStatus){//设备已连接
					diagnoseEdgeLogicChainProcess(filePath, language);
				}else {
					mDiagnoseDataBusinessUtil.onBindDiagnoseServer(filePath, language);
				}
			}
		}
	}
	/**
	 * 处理一些诊断边缘逻辑，比如天猫精灵接头认证
	 */
	private void diagnoseEdgeLogicChainProcess(final String filePath, final String language) {
		long start = System.currentTimeMillis();
		final List<Class> diagnoseEdgeLogicList = mDiagnoseDeviceConnectManager.buildDiagnoseEdgeLogicChain(mContext);
		if(MLog.isDebug) {
			MLog.d("DiagnoseActivity", "find diagnoseEdgeLogicChainList use " + (System.currentTimeMillis() - start) + " ms");
		}

		if (diagnoseEdgeLogicList.size() > 0) {
			if(MLog.isDebug) {
				MLog.d("DiagnoseActivity", "处理诊断启动初始化，用于处理一些诊断边缘逻辑，比如天猫精灵接头认证 jdoe2019/02/10 add");
			}

			IDiagnoseEdgeLogicCallback iDiagnoseEdgeLogicCallback = new IDiagnoseEdgeLogicCallback() {
				@Override
				public void diagnoseStartSuccessfully(IDiagnoseEdgeLogic currentDiagnoseEdgeLogic, IDiagnoseEdgeLogic nextDiagnoseEdgeLogic) {
					// A step that breaks the chain, or the last one, binds the service after a
					// success.
					if(currentDiagnoseEdgeLogic.isNeedBreak() || nextDiagnoseEdgeLogic == null) {
						mDiagnoseDataBusinessUtil.onBindDiagnoseServer(filePath, language);
					} else {
						if (nextDiagnoseEdgeLogic != null) {
							nextDiagnoseEdgeLogic.diagnoseStart();
						}
					}
				}

				@Override
				public void diagnoseStartFailed(IDiagnoseEdgeLogic currentDiagnoseEdgeLogic, IDiagnoseEdgeLogic nextDiagnoseEdgeLogic) {
					// A breaking step runs its own failure action; otherwise the next step runs,
					// or the session ends after the last one.
					if(currentDiagnoseEdgeLogic.isNeedBreak()) {
						currentDiagnoseEdgeLogic.startFailedAction();
					} else {
						if (nextDiagnoseEdgeLogic != null) {
							nextDiagnoseEdgeLogic.diagnoseStart();
						} else {
							disconnectDevice();
							doOnExitDiagnose(null);
						}
					}
				}
			};

			mDiagnoseEdgeParameters = new DiagnoseEdgeParameters();
			mDiagnoseEdgeParameters.setSerialNo(PreferencesManager.getInstance(mContext).get("serialNo"));
			mDiagnoseEdgeParameters.setDiagnosePath(filePath);
			mDiagnoseEdgeParameters.setDiagnoseLanguage(language);
			if (getDiagnoseRunningInfo() != null) {
				mDiagnoseEdgeParameters.setSoftPackageid(getDiagnoseRunningInfo().getSoftPackageid());
				mDiagnoseEdgeParameters.setSoftVersion(getDiagnoseRunningInfo().getSoftVersion());
			}

			List<IDiagnoseEdgeLogic> diagnoseEdgeLogicChainList = new ArrayList<>();
			for(Class logicClass:diagnoseEdgeLogicList) {
				IDiagnoseEdgeLogic diagnoseEdgeLogic = null;
				try {
					diagnoseEdgeLogic = (IDiagnoseEdgeLogic) logicClass.newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}

				if(diagnoseEdgeLogic != null) {
					diagnoseEdgeLogic.diagnoseInit(mContext, mDiagnoseEdgeParameters, iDiagnoseEdgeLogicCallback);
					// Forbidden steps are left out of the chain; with none left the service binds
					// at once.
					if(diagnoseEdgeLogic.isForbidden() == false) {
						diagnoseEdgeLogicChainList.add(diagnoseEdgeLogic);
					}
				}
			}

			if(diagnoseEdgeLogicChainList.size() == 0) {
				mDiagnoseDataBusinessUtil.onBindDiagnoseServer(filePath, language);
			} else {
				// Sorts high to low: sortNo 5 runs before 2.
				Collections.sort(diagnoseEdgeLogicChainList, new Comparator<IDiagnoseEdgeLogic>() {
					@Override
					public int compare(IDiagnoseEdgeLogic lhs, IDiagnoseEdgeLogic rhs) {
						if (rhs.getSortNo() < lhs.getSortNo()) {
							return -1;
						} else if (rhs.getSortNo() > lhs.getSortNo()) {
							return 1;
						} else {
							return 0;
						}
					}
				});

				for(int i = 0; i < (diagnoseEdgeLogicChainList.size() - 1); i ++) {
					diagnoseEdgeLogicChainList.get(i).setNext(diagnoseEdgeLogicChainList.get(i + 1));
				}

				if(MLog.isDebug) MLog.d("DiagnoseActivity", "validSortDiagnoseEdgeLogicList " + diagnoseEdgeLogicChainList);

				diagnoseEdgeLogicChainList.get(0).diagnoseStart();
			}
		} else {
			mDiagnoseDataBusinessUtil.onBindDiagnoseServer(filePath, language);
		}
	}

	/**
	 * Returns with no action when paths or versions are missing or the position is out of range.
	 */
	private void startCarDiagnose(int position, Bundle bundle) {
		if (pathUtils==null||verlist == null || mCurSN == null) {
			return;
		}
		if (position >= verlist.size()) {
			return;
		}
		// 传入软件版本号读取路径
		String version = verlist.get(position).getVersion();
		String path = pathUtils.getSoftLibPath(mContext, mCurSN,packageId, version);
		String pathver = pathUtils.getVersionPath(mContext, mCurSN,packageId, version);

		if ("AUTOSEARCH".equalsIgnoreCase(packageId)) {
			int auto_type = bundle.getInt("auto_type",0);
			NLog.i("XEE", "AUTOSEARCH auto_type:" + auto_type);
			// The bundle's FunType wins, then copy mode 16, then IM 7; otherwise the FunPara.so
			// capabilities choose. A car serial with VIN and WRITE_INFO gives
			// "{FunType=2}{VIN=..}"; with no match the old value stays.
			if (bundle.containsKey("FunType")) {
				String FunType = bundle.getString("FunType");
				DiagnoseConstants.DIAG_AutoSearchSetArgs = FunType;
			} else if (isCopyMode) {
				DiagnoseConstants.DIAG_AutoSearchSetArgs = "{FunType=16}";
			} else {
                if (DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.IM_DIAG)) {
                    DiagnoseConstants.DIAG_AutoSearchSetArgs = "{FunType=7}";
                } else {
					String FunParaPath = pathver + File.separator + "FunPara.so";
					if (is_vin_input) {
						if (Tools.isCarSerialNo(mCurSN, mContext))
						{
							if(PathUtils.isAutosearchSupportFunTypeNew(FunParaPath, "WRITE_INFO"))
									DiagnoseConstants.DIAG_AutoSearchSetArgs ="{FunType=2}" +
											"{VIN="+vin_scan+"}";//传VIN码
						}
						else if (Tools.isCarAndHeavySerialNo(mCurSN, mContext)) {
							if(auto_type==40){
								if(PathUtils.isAutosearchSupportFunTypeNew(FunParaPath, "HD_WRITE_USA"))
									DiagnoseConstants.DIAG_AutoSearchSetArgs ="{FunType=9}" +
											"{VIN="+vin_scan+"}";//传VIN码
							}else{
								if(PathUtils.isAutosearchSupportFunTypeNew(FunParaPath, "HD_WRITE_INFO"))
									DiagnoseConstants.DIAG_AutoSearchSetArgs ="{FunType=4}" +
											"{VIN="+vin_scan+"}";//传VIN码
							}
						}
						//重工业设备
						else if(Tools.isHeavyduty(mCurSN, mContext)){
							if(Tools.isUSAProject(mContext) && PathUtils.isAutosearchSupportFunTypeNew(FunParaPath, "HD_WRITE_USA"))
									DiagnoseConstants.DIAG_AutoSearchSetArgs ="{FunType=9}" +
											"{VIN="+vin_scan+"}";//传VIN码
						}
					} else {
						if (Tools.isCarSerialNo(mCurSN, mContext))
						{
							if(PathUtils.isAutosearchSupportFunTypeNew(FunParaPath, "READ_INFO"))
								DiagnoseConstants.DIAG_AutoSearchSetArgs = "{FunType=1}";
						}
						else if (Tools.isCarAndHeavySerialNo(mCurSN, mContext)) {
							if(auto_type==40){
								if(PathUtils.isAutosearchSupportFunTypeNew(FunParaPath, "HD_READ_USA"))
									DiagnoseConstants.DIAG_AutoSearchSetArgs = "{FunType=8}";
							}else {
								if(PathUtils.isAutosearchSupportFunTypeNew(FunParaPath, "HD_READ_INFO"))
									DiagnoseConstants.DIAG_AutoSearchSetArgs = "{FunType=3}";
							}
						}
						//重工业设备
						else if(Tools.isHeavyduty(mCurSN, mContext)){
							if(Tools.isUSAProject(mContext) && PathUtils.isAutosearchSupportFunTypeNew(FunParaPath, "HD_READ_USA"))
									DiagnoseConstants.DIAG_AutoSearchSetArgs = "{FunType=8}";
						}

					}
				}
				NLog.i("XEE", "最终AUTOSEARCH进入方式:"
						+ DiagnoseConstants.DIAG_AutoSearchSetArgs);
			}
		}

		// An empty path means the connector changed and this software is missing.
		if (path == null || path.length() == 0) {
			MessageDialog md = new MessageDialog(mContext,
					R.string.dialog_title_default,
					R.string.msg_get_vehicle_data_failed_with_connector_changed, false);
			md.setAlphaOnClickListener(R.string.btn_confirm, true,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
						}
					});
			md.show();
			return;
		}
		try {
			setDiagnoseRuningInfo(position);
			NLog.d(tag, "path=" + path);
			showSelectDialog(carName, path, verlist.get(position).getLanguage(), true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Writes the chosen software to the running info; the language is the system's country code.
	 */
	private void setDiagnoseRuningInfo(int position){
		DiagnoseRunningInfo diagnoseRun = getDiagnoseRunningInfo();
		diagnoseRun.setCarSoftName(carName);
		diagnoseRun.setSerialNum(mCurSN);
		diagnoseRun.setSoftPackageid(packageId);
		diagnoseRun.setAreaID(areaID);
		diagnoseRun.setSoftVersion(verlist.get(position).getVersion());
		diagnoseRun.setSoftLan(Locale.getDefault().getCountry());

		if(is_vin_input){
			diagnoseRun.setVin(vin_scan);
		}
		setDiagnoseRunningInfo(diagnoseRun);
	}

    /**
     * called when have select some vehicle option it will send message to diag
     * process
     *
     * @param currentDiagPath
     * @param language
     */
    public void diag(String currentDiagPath, String language) {
        mVolatageValue = 0;
        if (currentDiagPath == null || currentDiagPath.equals("")) {
            NLog.e("dev_beta","activity diag path: "+currentDiagPath);
            return;
        }
        if (GDApplication.isMaxflex() || GDApplication.isMaxLite()) {
            doSthForOnLineCfg();
        }
        // "//" is collapsed: "/a//b" becomes "/a/b".
        currentDiagPath = currentDiagPath.replaceAll("//", "/");
        Bundle infoBundle = getLogInfoBundle();
        infoBundle.putBoolean("IsNewFrame", mIsNewFrame);
        infoBundle.putString("Lib_path", currentDiagPath);
        infoBundle.putString("Lib_language", language);
        infoBundle.putString("VehicleID", String.valueOf(getDiagnoseRunningInfo().getVID()));
        infoBundle.putString("Diagnostic_path", PathUtils.getPackageDIAGNOSTICPath());
        infoBundle.putInt("DATASTREAM_PAGE_COUNT", DiagnoseConstants.DATASTREAM_PAGE);
        // The Austria EOBD build uses input type "4" and OBFCM uses "1".
        if ("EOBDEVI".equalsIgnoreCase(getDiagnoseRunningInfo().getSoftPackageid()) && GDApplication.getIsAustriaEobd()) {
            DiagnoseConstants.DIAG_INPUT_TYPE = "4";
        } else if ("OBFCM".equalsIgnoreCase(getDiagnoseRunningInfo().getSoftPackageid())) {
            DiagnoseConstants.DIAG_INPUT_TYPE = "1";
        }

        infoBundle.putString("DiagInType", DiagnoseConstants.DIAG_INPUT_TYPE);
        infoBundle.putString("LicensePlate", DiagnoseConstants.LICENSEPLATE);
        infoBundle.putString("AutoSearchSetArgs", DiagnoseConstants.DIAG_AutoSearchSetArgs);
        infoBundle.putBoolean("IsWebRemote", MainActivity.isWebRemoteFlag());
        infoBundle.putString("TempFilePath", PathUtils.getTempImagesPath());

        if (GDApplication.isMaxflex() || GDApplication.isMaxLite()) {
            infoBundle.putBoolean("IsDiagGetSwitch", true);
            byte [] switchData = {1,1};
            infoBundle.putByteArray("DiagSwitchData", switchData);
        }

        if (DiagnoseConstants.isStudyDiag) {
            infoBundle.putBoolean("isStudyDiag", true);
        }

        infoBundle.putBoolean("EnableHistoryDiagnose", PreferencesManager.getInstance(mContext).get("enable_history_diagnose", false));

        DiagnoseUtils.getInstance().initDiagInfo(currentDiagPath, mHandler,m_IAutoDiagnoseListener);
        if(DiagnoseUtils.getInstance().isDataCollection()){
            DiagCarInfo diagCarInfo = DiagnoseUtils.getInstance().getmDiagCarInfo();
            if(diagCarInfo!=null){
                DiagnoseConstants.diagDataGather=true;
                infoBundle.putBoolean("isDataGatherDiag", true);
                infoBundle.putBoolean("is_collect",true);
                infoBundle.putBoolean("is_ui_data_collect",DiagnoseUtils.getInstance().isUICollectType());
                infoBundle.putString("collecter_username",diagCarInfo.getInput_tester());
                infoBundle.putString("collecter_phone",diagCarInfo.getInput_mobile());
                infoBundle.putString("collect_places_longitude",diagCarInfo.getLon());
                infoBundle.putString("collect_places_latitude",diagCarInfo.getLat());
                infoBundle.putString("collect_places_latitude_type",diagCarInfo.getGpsType());
                infoBundle.putString("vehicle_vin",diagCarInfo.getVin());
                infoBundle.putString("vehicle_make",diagCarInfo.getCar_series());
                infoBundle.putString("vehicle_model",diagCarInfo.getModel());
                infoBundle.putString("vehicle_year",diagCarInfo.getYear());
            }
        }
        if(DiagnoseUtils.getInstance().isDiagType("ADAS_DIAG")){
            infoBundle.putBoolean("is_adas",true);
        }
        if(getDiagnoseRunningInfo().getSoftPackageid().toUpperCase(Locale.getDefault()).startsWith("IMM_")){
            infoBundle.putBoolean("is_immo",true);
        }

        //是否开启多线程
        infoBundle.putBoolean("isSTD_MulThd_Open",DiagnoseUtils.getInstance().isSTDKeyOpen(this,"MulThd"));

        NLog.e("dev_alpha", "进入诊断信息:" + infoBundle.toString());
        switchDiagnoseLayout();
        Constants.IS_MENU_SHOW_GRIDVIEW = false;
        if(TechnicianInfo.isWebTech){
            sendWebTechRemoteConfig();
        }
        // With no link, only direct entry, TPMS relearn, learning or demo paths start, at a
        // voltage of 12; the others post 20503 and end.
        if(DiagnoseConstants.driviceConnStatus || isTPMSModule()||isTpmsgunModule()) {//设备已连接
            deviceConnectedDiag(currentDiagPath,language,infoBundle);
        } else {//设备未连接 或者 未连上
            LoadDialog.dismiss(mContext);
            if (DiagnoseUtils.getInstance().getCanDirEnter()
                    ||
                    ((GDApplication.isMaxflex() || Tools.isMM3(mContext)) && currentDiagPath.contains("/TPMSRELEARN/"))
                    ||
                    DiagnoseConstants.isStudyDiag || currentDiagPath.toUpperCase(Locale.ENGLISH).contains("DEMO")) {
                DiagnoseConstants.CurrentVehicleVoltage = "12";
                sendCustomDialog("100", "90", getString(R.string.custom_diaglog_title),
                        getString(R.string.common_loading_tips), 12);
                DiagnoseConstants.DIAGNOSE_LIB_PATH = currentDiagPath;
                DiagnoseConstants.DIAGNOSE_LANGUAGE = language;
                Message msg = Message.obtain(null, 1);
                msg.replyTo = mMessenger;
                msg.setData(infoBundle);
                sendServerMessage(msg);
            } else {
                mHandler.sendEmptyMessage(20503);
                return;
            }
        }
        if (DiagnoseConstants.isStudyDiag) {
            LearnUtil.resetHexCMD2ReqTime();
        }

        //全系统在速通门户单独启动
        if (DiagnoseConstants.DIAG_INPUT_TYPE.equals("5") ){
            if (getDiagnoseUIDataBusiness()!=null){
                getDiagnoseUIDataBusiness().setbCanShowDialog(false);
            }
            if(!"AUTOSEARCH".equalsIgnoreCase(packageId)) {
                FullSystemScanHelpUtils.getInstance().start(this);
            }
        }
    }

    /**
     * device is connected
     * diag
     * @param currentDiagPath
     * @param language
     * @param bundle
     */
    private void deviceConnectedDiag(String currentDiagPath, String language, Bundle bundle) {
        if(!DiagnoseUtils.getInstance().isAutoDiagnose()) {
            sendCustomDialog("100", "90", getString(R.string.custom_diaglog_title),
                    getString(R.string.common_loading_tips), 12);
        }
        DiagnoseConstants.DIAGNOSE_LIB_PATH = currentDiagPath;
        DiagnoseConstants.DIAGNOSE_LANGUAGE = language;
        //tpms的车型 不读个电瓶电压，直接进诊断
        if (!isTPMSModule()&&!isTpmsgunModule()) {
            if (!getDiagnoseRunningInfo().getCarSoftName().equalsIgnoreCase("AUTOSEARCH")) {
                boolean isEnable = PreferencesManager.getInstance(
                        getApplicationContext()).get("enable_vehicle_voltage",
                        false);
                if (isEnable && DownloadBinUpdate
                        .IsSuppVehicleVotageByReadBootVersion(DeviceFactoryManager.getInstance()
                                        .getCurrentDevice(),
                                PreferencesManager.getInstance(this).get("serialNo"), PathUtils.getPackagePath(),
                                "V1.22.006")) {
                    getCurrVehicleVotage();
                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!TextUtils.isEmpty(DiagnoseConstants.CurrentVehicleVoltage)) {
                        NToast.longToast(mContext, getString(R
                                .string.current_vehicle_voltage)
                                + DiagnoseConstants.CurrentVehicleVoltage
                                + "V");
                    }
                }
            }
        }
        mDiagnoseDeviceConnectManager.sendServerMessageWithDeviceLinkmodeInformation();
        Message msg = Message.obtain(null, 6);
        msg.setData(bundle);
        sendServerMessage(msg);
        LoadDialog.dismiss(mContext);
    }

    /**
     * Copy, auto and IM sessions stay; MM3 and EOBD return home, others open the car page.
     */
    private void showCarIconPage(){
        if(!isCopyMode && !DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.AUTO_DIAG) && !DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.IM_DIAG)) {
            DiagnoseUtils.getInstance().clearDiagInfo();
            if (Tools.isMM3(mContext) || DiagnoseUtils.getInstance().isDiagType("EOBD_DIAG")) {
                DiagnoseUtils.getInstance().setCurrentFragmentName("");
                ((MainActivity) getParent()).showHomePage(DiagnoseActivity.class);
            } else {
                Tools.closeAndShowActivity(this, CarIconActivity.class, null);
            }
        }
    }

    /**
     * Moves the task back and posts event 153.
     */
    @Override
    public void showHomePage() {
        moveTaskToBack(true);
        overridePendingTransition(0, 0);
        postEvent(153, null);
    }

    /**
     * The technician side asks for the customer by serial (request 40033); onSuccess opens the
     * chat and binds as 2.
     */
    private void launchWebRemoteTechDiag() {
        DiagnoseUtils.getInstance().isNeedStopWebRemoteWatiingWhenStartDiagnose(mContext, true);
        DiagnoseProcessInfoUtil.getInstance().startRecordProcess();
        MainActivity.setRemoteFlag(true);
        DiagnoseUtils.getInstance().clearDiagInfo();
        DiagnoseUtils.getInstance().setIdentify(1);
        getDiagnoseRunningInfo().setDiagnoseStatue(1);
        DiagnoseConstants.setDiagIdentity(1);
        remoteDiagInfo = new RemoteDiagRunningInfo();
        remoteDiagInfo.setLan(LangManager.getCountry());
        remoteDiagInfo.setUserID(PreferencesManager.getInstance(mContext).get("user_id"));
        request(40033, true);
        initRemoteDiagHandler();
        FeedbackDiagControler.getInstance().setHandler(mHandler);
    }

    /**
     * launch remote diag
     *
     * @param identity
     */
    @Override
    public void launchRemoteDiag(int identity) {
        NLog.i("dev_gamma", "launchRemoteDiag=" + identity);
        DealDiagMessageHandler.getInstance().setRemoteHaseSelectSoftAndWaitingForRemoteStart(false); // 启动远程时把本地等待远程启动的标志位降了
        if (identity == 1) {
            DiagnoseUtils.getInstance().isNeedStopWebRemoteWatiingWhenStartDiagnose(mContext, true);
            DiagnoseProcessInfoUtil.getInstance().startRecordProcess();
        }
        MainActivity.setRemoteFlag(true);
        DiagnoseUtils.getInstance().clearDiagInfo();
        DiagnoseUtils.getInstance().setIdentify(identity);
        LoadDialog.dismiss(mContext); // 取消对话框
        getDiagnoseRunningInfo().setDiagnoseStatue(identity);
        getRemoteDiagRunningInfo().setRomote_diag_start_time(String.valueOf(System.currentTimeMillis() / 1000));
        DiagnoseConstants.setDiagIdentity(identity);
        initRemoteDiagHandler();
        showRemoteDialog(1);//  告诉用户, 启动服务器进行远程
        // 打开聊天室
        createChatRoom();
        if (identity == 1) {
            // 开启远程线程
            startRemoteTech(PreferencesManager.getInstance(mContext).get("device_remote_host_ip", ""),
                    PreferencesManager.getInstance(mContext).get("device_remote_host_port", 0),
                    PreferencesManager.getInstance(mContext).get("device_remote_host_domain", ""));
        } else {
            directStartDiag(getRemoteDiagRunningInfo().getDiagSoft().getSoftBundle());
        }
    }

    /**
     * create chat room
     */
    private void createChatRoom() {
        if (slidingLayout != null) {
            slidingLayout.setPanelSlideListener(mPanelSlideListener);
        }
        if (slidingContanier != null) {
            slidingContanier.setVisibility(View.VISIBLE);
        }
        msgFragment = new ProMessageFragment();
        view_message = (FrameLayout) findViewById(R.id.view_message);
        iv_remote_arrow = (ImageView) findViewById(R.id.iv_remote_arrow);
        tv_remote_message_tip = (TextView) findViewById(R.id.tv_remote_message_tip);
        tv_remote_message_tip.setVisibility(View.GONE);
        btnVoice = (Button) findViewById(R.id.btn_recordvoice);
        btnVoice.setOnTouchListener(msgFragment.getOutSideOnTouchListener());
        btnVoice.setVisibility(ComponentUtil.hasMicrophone() ? View.VISIBLE : View.GONE);
        ChatRoom chatRoom;
        if(MainActivity.isWebRemoteFlag()) {
            tvChatName.setText(TextUtils.isEmpty(TechnicianInfo.name) ? TechnicianInfo.id : TechnicianInfo.name);
            chatRoom = new ChatRoom(TechnicianInfo.id, TechnicianInfo.name, MessageParameters.Type.single);
        } else {
            tvChatName.setText(TextUtils.isEmpty(remoteDiagInfo.getOtherUseName()) ? remoteDiagInfo.getOtherUseID() : remoteDiagInfo.getOtherUseName());
            chatRoom = new ChatRoom(remoteDiagInfo.getOtherUseID(), remoteDiagInfo.getOtherUseName(), MessageParameters.Type.single);
        }
        Bundle infobundle = new Bundle();
        infobundle.putParcelable("ChatRoom", chatRoom);
        infobundle.putInt("launch_model", 2);
        infobundle.putBoolean("IsRemoteDiagFlag", true);
        msgFragment.setArguments(infobundle);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_chat, msgFragment,
                ProMessageFragment.class.getName()).commitAllowingStateLoss();
        AutoVoiceHandler.isAutoPlay = true;
    }

    /**
     * Replaces the chat only when the technician's shown name differs.
     */
    public void resetWebRemoteTech() {
        if (tvChatName == null || msgFragment == null || tvChatName.getText().toString().equals(TextUtils.isEmpty(TechnicianInfo.name) ? TechnicianInfo.id : TechnicianInfo.name)) {
            return;
        }
        NLog.i("dev_alpha", "WEB远程技师更换 old:" + tvChatName.getText().toString() + " new id:" + TechnicianInfo.id + " new name:" + TechnicianInfo.name);
        tvChatName.setText(TextUtils.isEmpty(TechnicianInfo.name) ? TechnicianInfo.id : TechnicianInfo.name);
        ChatRoom chatRoom = new ChatRoom(TechnicianInfo.id, TechnicianInfo.name, MessageParameters.Type.single);
        Bundle infobundle = new Bundle();
        infobundle.putParcelable("ChatRoom", chatRoom);
        infobundle.putInt("launch_model", 2);
        infobundle.putBoolean("IsRemoteDiagFlag", true);
        msgFragment = new ProMessageFragment();
        msgFragment.setArguments(infobundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_chat, msgFragment,
                ProMessageFragment.class.getName()).commitAllowingStateLoss();
    }

    @Override
    public void removeCallbackListener() {
        mDiagnoseDataBusinessUtil.removeOnDataUpdatekListener();
        mDoneCallback = null;
    }

    @Override
    public void setMainTitle(String text) {
        setTitle(text);
    }

    /**
     * mainfragment KeyDown callback
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        MLog.d("DiagnoseActivity", "onKeyDown start");
        if (getDiagnoseRunningInfo().getDiagnoseStatue() == 1 && isGoloPanelExpanded && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            NToast.shortToast(this, R.string.close_chat_room_first);
            return true;
        }
        if (mDoneCallback != null && mDoneCallback.onKeyDown(keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (MainActivity.isRemoteFlag() && getSupportFragmentManager().getBackStackEntryCount() == 0) {
                showExitRemoteDiaglog();
                return true;
            }
            if (Tools.isAllEcologyStyle(mContext) && getSupportFragmentManager().getBackStackEntryCount() == 0 && getParent() != null) {
                ((MainActivity) getParent()).showActivity(SmallEcologyDiagActivity.class.getName());
                return true;
            }
            if (GDApplication.isADAS1() && getSupportFragmentManager().getBackStackEntryCount() == 0 && getParent() != null) {
                ((MainActivity) getParent()).showActivity(SecondaryHomePageActivity.class.getName());
                return true;
            }
            // Helper fragments are skipped; non-CN car pages and history pages open their own
            // screens.
            Collection<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof SupportRequestBarManagerFragment) {
                    continue;
                }
                if(fragment instanceof DataStreamDrawerFragment){
                    continue;
                }
                if(!AppUtils.isCN() && fragment instanceof  CarIconFragmentForOnline){
                    Tools.closeAndShowActivity(this,MineActivity.class,null);
                    return true;
                }

                if(fragment instanceof HistoryFragment) {
                    Tools.closeAndShowActivity(this,ThinkFileMainActivity.class,null);
                    return true;
                }
            }
        }
        MLog.d("DiagnoseActivity", "onKeyDown");
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Tells the remote partner the session stopped.
     */
    private void sendEixtMessageRemote() {
        if (remoteDiagInfo == null) {
            return;
        }
        ChatRoom room = new ChatRoom(remoteDiagInfo.getOtherUseID(), "", MessageParameters.Type.single);
        ChatMessage message = room.createMessage(10);
        message.setText(getString(R.string.canlce_remotediag));
        message.putContentJsonObject("content", "stop");
        new SendMessageTask().resendMessage(message);
    }

    /**
     * One confirmation at a time; OK ends the remote session.
     */
    private void showExitRemoteDiaglog() {
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        mDialog = new MessageDialog(mContext, R.string.dialog_remotediag_handler_title, R.string.dialog_remotediag_handler_MSG_ExitTip, false);
        mDialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                LoadDialog.dismiss(mContext);
                PathUtils.resetRootPath();
                if (getDiagnoseRunningInfo().getDiagnoseStatue() == 1) {
                    sendEixtMessageRemote();
                }
                exitDiagnoseRunning(1);
            }
        });
        mDialog.setBetaOnClickListener(R.string.btn_canlce, true, null);
        mDialog.show();
    }

    /**
     * Type 5 is logged before the message goes out.
     */
    @Override
    public void SendFeedbackMessage(String pack, String path, int type) {
        if (type == 5) {
            LogInfo logInfo = new LogInfo();
            logInfo.setType(1);

            EventInfo operateInfo = new EventInfo();
            operateInfo.setType("5");

            logInfo.setContent(new Gson().toJson(operateInfo));
            DiagLogUtils.getInstance(mContext).writeLogFile(logInfo, null);
        }
        mDiagnoseDataBusinessUtil.SendFeedbackMessage(pack, path, type, mMessenger);
    }

    @Override
    public void SendByteDataFeedbackMessage(String pack, byte[] datas) {
        mDiagnoseDataBusinessUtil.SendByteDataFeedbackMessage(pack, datas, mMessenger);
    }

    @Override
    public void SendFeedbackMaskMessage(String pack, ArrayList<String> masks, int type) {
        mDiagnoseDataBusinessUtil.SendFeedbackMaskMessage(pack, masks, type, mMessenger);
    }

    /**
     * Technicians send 10055, others 99; a null string sends no data.
     */
    public void SendRemoteFeedbackMessage(String str) {
        int msg_packageType = 99;
        if (WebRemoteHandler.getInstance().isTech()) {
            msg_packageType = 10055;
        }
        if (str == null) {
            Message msg = Message.obtain(null, msg_packageType);
            msg.replyTo = mMessenger;
            sendServerMessage(msg);
        } else {
            Message msg = Message.obtain(null, msg_packageType);
            msg.replyTo = mMessenger;
            Bundle data = new Bundle();
            data.putString("json", str);
            msg.setData(data);
            sendServerMessage(msg);
        }
    }

    /**
     * Adds the SD card root when missing: "/diag/X" becomes the SD path plus
     * "/diag/X/LICENSE.DAT".
     */
    private String getLicenseDatFullFilename(String diagnoseLibPath) {
        String fullPath = diagnoseLibPath + File.separator + "LICENSE.DAT";
        if (!fullPath.contains(PathUtils.getSDCardPath())) {
            fullPath = PathUtils.getSDCardPath() + fullPath;
        }
        return fullPath;
    }

    /**
     * Saves the path and language, then checks learning, repair, TPMS and power. A live link is
     * verified, Wi‑Fi priority is settled, and a new link is built for the current mode.
     */
    @Override
    public void connectDrive(int connectType, String libPath, final String language) {
        DiagnoseConstants.DIAGNOSE_LIB_PATH = libPath;
        DiagnoseConstants.DIAGNOSE_LANGUAGE = language;

        // 再加载一次网关设备的服务地址
        DeviceFactoryManager.getInstance().loadInformationForChangeNetworkGateway();

        // Learning sessions copy LICENSE.DAT in when it is missing or empty and remember it for
        // deletion.
        if (DiagnoseConstants.isStudyDiag) {
            // 如果是自学习功能，则设置模拟器处理器
            DeviceFactoryManager.getInstance().setSimulatorDataProcessor(new LearnUtil(mContext));

            // 自学习功能的诊断，需要在车型软件所在目录生成LICENSE.DAT
            String licenseDatPath = getLicenseDatFullFilename(DiagnoseConstants.DIAGNOSE_LIB_PATH);
            File licenseDatFile = new File(licenseDatPath);
            if (!licenseDatFile.exists() || licenseDatFile.length() == 0) {
                generateLicenseDatFullFileNameForStudy = licenseDatPath;
                if (MLog.isDebug) {
                    MLog.d(tag, "is Study Diag  licenseDat not exits or licenseDatFile.length()==0, licenseDatFile=" + licenseDatFile.getAbsolutePath());
                }
                boolean b = com.renvenix.physics.utils.Tools.copyResourceFromAssert(mContext, licenseDatFile, "LICENSE.DAT");
                if (b == false) {
                    MessageDialog dialog = new MessageDialog(this, R.string.dialog_title_default,
                            R.string.diag_study_error_with_file_read, false);
                    dialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                        }
                    });
                    dialog.show();
                }
            } else {
                generateLicenseDatFullFileNameForStudy = "";
            }
        } else {
            // 当不是自学习功能的模拟器处理器，则设置模拟器处理器为空
            DeviceFactoryManager.getInstance().setSimulatorDataProcessor(null);
        }

        // isFixing, inherited, blocks sessions during a firmware repair.
        if (isFixing) {
            // 升级过程中，不允许进行诊断
            MessageDialog dialog = new MessageDialog(this, R.string.dialog_title_default,
                    R.string.msg_forbid_diagnose_with_fireware_repair, false);
            dialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            dialog.show();

            if (m_IAutoDiagnoseListener != null) {
                m_IAutoDiagnoseListener.connectDevice(false);
            }
            if (MainActivity.isRemoteFlag()) {
                DiagnoseUtils.getInstance().exitDevice2DeviceRemote(remoteDiagInfo);
            } else if (MainActivity.isWebRemoteFlag()) {
                DiagnoseUtils.getInstance().exitWebRemote();
            }
            return;
        }

        if (isTPMSModule() && !DeviceFactoryManager.getInstance().isTPMSDiagnoseRequestStatus()) {
            launchDiagnose(libPath, language);
            return;
        } else if (isTpmsgunModule() && !DeviceFactoryManager.getInstance().isTPMSDiagnoseRequestStatus()){//gun链接蓝牙连接
            String temp = String.format("%1$s: %2$s......",
                    getResources().getString(R.string.bluetooth_connected_state_check_message),
                    PreferencesManager.getInstance(this).get("TpmsGunSerialNo"));
            mConnectWaitDialog.updateMessage(temp);
            mConnectWaitDialog.show();
            TpmsGunUtil.getInstance(mContext).tpmsgunDiagnoseConnectDriver(mContext);
            return;
        }

        // Devices with power control power on; TPMSRELEARN may connect without voltage.
        if (com.renvenix.physics.utils.Tools.isNeedControlDiagnosePower(mContext)) {
            if (MLog.isDebug) {
                MLog.d("DiagnoseActivity", "isNeedControlDiagnosePower is true, TPMSModuleControl.powerOperation(1)");
            }
            TPMSModuleControl.powerOperation(1);

            DiagnoseRunningInfo diagRunningInfo = getDiagnoseRunningInfo();
            if (diagRunningInfo != null && diagRunningInfo.getSoftPackageid().toUpperCase(Locale.ENGLISH).equals("TPMSRELEARN")) {
                // 特殊软件包允许在无电压的情况下进行连接实验
                DeviceFactoryManager.getInstance().setIsNeedExcludeVoltageValidCheck(true);
            } else {
                DeviceFactoryManager.getInstance().setIsNeedExcludeVoltageValidCheck(false);
            }

            if (TPMSModuleControl.isVoltageValid() == false && !DeviceFactoryManager.getInstance().isNeedExcludeVoltageValidCheck()) {
                MessageDialog dialog = new MessageDialog(this, R.string.dialog_title_default, R.string.msg_serialport_connect_state_fail_with_no_power, false);
                dialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (m_IAutoDiagnoseListener != null) {
                            m_IAutoDiagnoseListener.connectDevice(false);
                        }
                    }
                });
                dialog.show();
                return;
            }
        }

        // A connected device matching the link mode is checked (20502); otherwise the link is
        // dropped and rebuilt.
        if (DiagnoseConstants.driviceConnStatus) {
            IPhysics currentPhysics = DeviceFactoryManager.getInstance().getCurrentDevice();
            if (currentPhysics == null) {
                Message msg = mHandler.obtainMessage(20502, 0, 0);
                mHandler.sendMessage(msg);
                return;
            }
            String device_name = currentPhysics.getDeviceName();
            String device_serial = PreferencesManager.getInstance(this).get("serialNo");

            int linkMode = DeviceFactoryManager.getInstance().getLinkMode();
            if ((linkMode == 0 && currentPhysics != null && device_name != null && device_name.equals(device_serial))
                    || (linkMode == 1 && DPULinkSettingsInformation.getInstance().getWiFiSwitch(device_serial))
                    || (linkMode == 2
                    && PreferencesManager.getInstance(this).get("link_mode_serialport_switch", false)
                    && !DeviceFactoryManager.getInstance().isNeedExcludeVoltageValidCheck())) {

                String temp = null;
                if (linkMode == 0) {
                    temp = String.format("%1$s: %2$s......",
                            getResources().getString(R.string.bluetooth_connected_state_check_message),
                            PreferencesManager.getInstance(this).get("serialNo"));
                } else if (linkMode == 1) {
                    temp = String.format("%1$s: %2$s......",
                            getResources().getString(R.string.wifi_connected_state_check_message),
                            PreferencesManager.getInstance(this).get("serialNo"));
                } else if (linkMode == 2) {
                    temp = String.format("%1$s: %2$s......",
                            getResources().getString(R.string.serialport_connected_state_check_message),
                            PreferencesManager.getInstance(this).get("serialNo"));
                }
                mConnectWaitDialog.updateMessage(temp);

                if (!DiagnoseUtils.getInstance().isAutoDiagnose()) {
                    mConnectWaitDialog.show();
                }
                deviceConnectedCheck(0);
                return;
            } else {
                mDiagnoseDeviceConnectManager.disconnectBluetooth();
            }
        }

        // 如果使用wifi 连接，需要在这里进行wifi 优先设置的处理
        final String wifiSerialNo = PreferencesManager.getInstance(this).get("serialNo");
        boolean is_support_wifi = com.renvenix.physics.utils.Tools.isWiFiSupportDPU(mContext, wifiSerialNo);
        if (is_support_wifi) {
            // 支持双WIFI、wifi 优先打开、不保存设置且wifi 未连接时，进行wifi 优先连接设置
            if (com.renvenix.physics.utils.Tools.isSupportDualWiFi(mContext)
                    && PreferencesManager.getInstance(mContext).get("is_support_wifi_priority", false)
                    && !PreferencesManager.getInstance(mContext).get("is_support_dual_wifi_with_display_link_setting", false)
                    && !DPULinkSettingsInformation.getInstance().getWiFiSwitch(wifiSerialNo)) {
                DPULinkSettingsInformation.getInstance().saveWiFiPreferencesSetting(wifiSerialNo, true, 1,
                        null);
                // 关闭BT设置
                DPULinkSettingsInformation.getInstance().saveBluetoothPreferencesSetting(wifiSerialNo, false);
            } else {
                // 判断
                // 1. 连接配置 是否是 wifi 手动选择模式
                // 2. 是否蓝牙 优先模式打开
                int linkMode = -1;
                linkMode = DeviceFactoryManager.getInstance().queryLinkMode(false, mContext, wifiSerialNo);
                // 获取当前蓝牙优先模式是否打开
                boolean isBTConnecting = DPULinkSettingsInformation.getInstance().getBluetoothPreferencesSetting(wifiSerialNo);
                if (linkMode != 3 && linkMode != 1 && !isBTConnecting) {
                    // 是手动选择模式，需要提示用户选择wifi 或者是蓝牙连接模式
                    if (m_IAutoDiagnoseListener != null) { // 诊断流程中
                        // 设置蓝牙为优先，不保存设置
                        DPULinkSettingsInformation.getInstance().saveBluetoothPreferencesSetting(wifiSerialNo, true);
                        // 执行蓝牙模式连接动作,优先使用蓝牙模式
                        mHandler.sendEmptyMessage(20512);
                        return;
                    } else {
                        String text = String.format(getResources().getString(R.string.text_link_mode_wifi_bluetooth_select_tips), wifiSerialNo,
                                getResources().getString(R.string.text_dpu_link_manager));

                        MessageDialog dialog = new MessageDialog(this, getResources().getString(R.string.dialog_title_default), text, false);
                        dialog.setAlphaOnClickListener(R.string.text_dpu_link_manager, true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MLog.d("DiagnoseActivity", "launch DPUWiFiLinkModeSettingsActivity");
                                Intent intent = new Intent(mContext, DPUWiFiLinkModeSettingsActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                mContext.startActivity(intent);
                            }
                        });
                        dialog.setBetaOnClickListener(R.string.text_link_mode_bluetooth_switch, true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 设置蓝牙为优先，不保存设置
                                DPULinkSettingsInformation.getInstance().saveBluetoothPreferencesSetting(wifiSerialNo, true);
                                // 执行蓝牙模式连接动作,优先使用蓝牙模式
                                mHandler.sendEmptyMessage(20512);
                            }
                        });
                        dialog.show();
                        return;
                    }
                }
            }
        }
        PreferencesManager.getInstance(mContext).put("is_next_wifi_priority", true);
        IPhysics mPhysics = DeviceFactoryManager.getInstance().CreateDeviceManager(mContext, false);
        int mLinkTranFactoryCode = DeviceFactoryManager.getInstance().getLinkMode();

        if (mLinkTranFactoryCode == 0) {
            // 构造 BluetoothManager,连接到主车
            String deviceName = PreferencesManager.getInstance(this).get("serialNo");

            // State 3 is treated as a link already up; cars run the check, trucks build a new
            // link.
            if (mPhysics.getState() == 3) {
                //是否为大车（重卡，商用车），直接检测或者连接蓝牙
                boolean isTruckOrHeavyDuty = com.renvenix.physics.utils.Tools.isTruck(mContext, deviceName) && !com.renvenix.physics.utils.Tools.isCarAndHeavyduty(mContext, deviceName);
                if (isTruckOrHeavyDuty) {
                    mDiagnoseDeviceConnectManager.disconnectBluetoothPhysicalLink();
                    DeviceFactoryManager.getInstance().CreateDeviceManager(mContext, false);
                } else {
                    String temp = String.format("%1$s: %2$s......",
                            getResources().getString(R.string.bluetooth_connected_state_check_message), deviceName);
                    deviceConnectedCheck(1);
                    mConnectWaitDialog.updateMessage(temp);
                    if (null != m_IAutoDiagnoseListener) {
                        m_IAutoDiagnoseListener.showMessage(temp);
                    } else {
                        mConnectWaitDialog.show();
                    }
                    return;
                }
            }

            String temp = String.format("%1$s: %2$s......",
                    getResources().getString(R.string.connect_bluetooth_tip_message), deviceName);
            mConnectWaitDialog.updateMessage(temp);
            if (null != m_IAutoDiagnoseListener) {
                m_IAutoDiagnoseListener.showMessage(temp);
            } else {
                mConnectWaitDialog.show();
            }

            setAutoConnBluetooth();
        } else if (mLinkTranFactoryCode == 3) {
            String temp = String.format("%1$s: %2$s......",
                    getResources().getString(R.string.connect_dpu_device_with_usb_tip_message),
                    PreferencesManager.getInstance(mContext).get("serialNo"));
            mConnectWaitDialog.updateMessage(temp);
            if (null != m_IAutoDiagnoseListener) {
                m_IAutoDiagnoseListener.showMessage(temp);
            }
        } else if (mLinkTranFactoryCode == 1) {
            String temp = String.format("%1$s: %2$s......",
                    getResources().getString(R.string.connect_dpu_device_with_wifi_tip_message),
                    PreferencesManager.getInstance(mContext).get("serialNo"));
            mConnectWaitDialog.updateMessage(temp);
            if (null != m_IAutoDiagnoseListener) {
                m_IAutoDiagnoseListener.showMessage(temp);
            } else {
                mConnectWaitDialog.show();
            }
        } else if (mLinkTranFactoryCode == 2) {
            String temp = String.format("%1$s: %2$s......",
                    getResources().getString(R.string.connect_dpu_device_with_serialport_tip_message),
                    PreferencesManager.getInstance(mContext).get("serialNo"));
            mConnectWaitDialog.updateMessage(temp);
            if (null != m_IAutoDiagnoseListener) {
                m_IAutoDiagnoseListener.showMessage(temp);
            } else {
                mConnectWaitDialog.show();
            }
        }

    }

    /**
     * Clears temp libraries and connects Bluetooth on a worker thread.
     */
    @Override
    public void setAutoConnBluetooth() {
        DiagnoseUtils.deleteTempSo(this);
        new Thread() {
            @Override
            public void run() {
                String bluetoothName = PreferencesManager.getInstance(DiagnoseActivity.this).get("serialNo");
                String bluetoothAddress = bluetoothName.equals(PreferencesManager.getInstance(DiagnoseActivity.this).get("bluetooth_name")) ? PreferencesManager.getInstance(DiagnoseActivity.this).get("bluetooth_address") : "";
                IPhysics currentDevice = DeviceFactoryManager.getInstance().getCurrentDevice();
                BluetoothManager bluetoothManager = currentDevice instanceof BluetoothManager ? (BluetoothManager) currentDevice : null;
                if (null != bluetoothManager) {
                    bluetoothManager.autoBluetoothConnect(bluetoothName, bluetoothAddress);
                }
            }
        }.start();
    }

    /**
     * Replaces the main fragment, with an optional back stack entry.
     */
    @Override
    public void addFragmentStack(Fragment fragment, String tag, boolean isAddStack) {
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        ft.replace(R.id.layout_fragment_contanier, fragment);
        if (isAddStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }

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

    /**
     * Message 103 registers the web remote listener.
     */
    public void setWebRemoteServiceListener() {
        Message msg = Message.obtain(null, 103);
        msg.replyTo = mMessenger;
        sendServerMessage(msg);
    }

    /**
     * Remote sessions send through the service; web remote sends on the socket.
     */
    public void sendRemoteOtherMessage(String type, int what) {
        Message msg = Message.obtain(null, 104);
        msg.replyTo = mMessenger;
        JSONObject jsobj = new JSONObject();
        Bundle bundle = new Bundle();
        String jsonStr = JsonUtils.specialRemoteOtherJsonUser(jsobj, type, what);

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
     * Cancels an old handler's dialogs, then creates one at status 0.
     */
    private void initRemoteDiagHandler() {
        if (mRemoteDiagHandler != null) {
            mRemoteDiagHandler.cancelAllDialog();
        }
        (mRemoteDiagHandler = new RemoteDiagHandler(this) {
            @Override
            public void handlerStatue(int statue) {
                switch (statue) {
                    // Versions below 3 stop; otherwise the config goes to the service (20), and at
                    // status 0 the session starts.
                    case 101:
                        if (getDiagnoseUIDataBusiness().getCurrentVer() < 3) {
                            Log.i("Dorin", "对方版本低于三 ,无法继续进行");
                            return;
                        }
                        LoadDialog.dismiss(mContext);
                        DataStreamConfiguration.initRemoteConfig();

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
                    // Starts the remote link unless the seller stopped it.
                    case 104:
                        if (getDiagnoseRunningInfo().getDiagnoseStatue() == 1) {
                            if (MainActivity.isRemoteFlagFromSeller() && RemoteDiagObserve.isReciveStop()) {
                                handlerStatue(109);
                                return;
                            }
                            DealDiagMessageHandler.getInstance().startRemoteDiag(remoteDiagInfo.getService_ip(),
                                    remoteDiagInfo.getService_port(), remoteDiagInfo.getService_domain());
                        }
                        break;
                    // Ends the remote session: dialogs close; status 1 shows the report and status
                    // 0 exits.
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
                            regainMainView();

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
                    // Shows exiting, sends 52 and waits.
                    case 109:
                        dimissAllDialog();
                        regainMainView();
                        LoadDialog.show(mContext, R.string.tip_exiting_remotediag);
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
     * 1 ends a remote session, 2 reports a reset failure, 3, 4 and 6 end directly, and any other
     * type asks first.
     */
    @Override
    public void exitDiagnoseRunning(int type) {
        switch (type) {
            case 1:
                if (getDiagnoseRunningInfo().getDiagnoseStatue() == 0) {
                    DiagnoseUtils.getInstance().initCloudVehiclesData();
                    DiagnoseUtils.getInstance().sendRemoteVehiclesInfoToTech();
                }
                getDiagnoseRunningInfo().setDiagnoseStatue(MConfiguration.getDefaultDiagnoseType());
                DiagnoseConstants.setDiagIdentity(getDiagnoseRunningInfo().getDiagnoseStatue());
                regainMainView();
                Message msg = Message.obtain(null, 52);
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
                // Closes the Bluetooth screen when it is the top activity.
                if (manager != null && manager.getRunningTasks(1)
                        .get(0).topActivity.getShortClassName()
                        .equals("com.renvenix.x431pro.activity.bluetooth.BluetoothActivity")) {
                    BluetoothActivity.instance.finish();
                }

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
                boolean inBlackList = SerialNoUtils.isInBlackList(mContext,
                        PreferencesManager.getInstance(mContext).get("serialNo"));
                // Blacklisted connectors get their own message.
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
                int string_id = DiagnoseUtils.getInstance().isDataCollection() ? R.string.exit_data_collection
                        : R.string.dialog_diagnose_exit;

                selectMessageDialog.showDifDialog(this, R.string.dialog_title_default, string_id, false);
                break;
        }
    }

    ;


    /**
     * Lets dialogs show again unless a quick check print runs.
     */
    private void onSelectMessageDialog_No() {
        DiagnoseConstants.SHOW_EXIT_DIALOG = false;
        if (getDiagnoseUIDataBusiness() != null
                && !DiagnoseUtils.getInstance().isQuickCheckPrint()) {
            getDiagnoseUIDataBusiness().setbCanShowDialog(true);
        }
    }

    /**
     * The guard makes it run once; remote sessions end through the handler, local ones count trial
     * time, drop the link and remind the user.
     */
    private void onSelectMessageDialog_OK(boolean hasSound) {
        if (bSelectMessageDialogRet) {
            return;
        }
        bSelectMessageDialogRet = true;
        if (getDiagnoseUIDataBusiness() != null) {
            getDiagnoseUIDataBusiness().setbCanShowDialog(false);
            getDiagnoseUIDataBusiness().closeAlertDialog("100", true);
        }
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
                Constants.StartDiagFlag = false;
            }
            // Read before disconnectDevice clears it.
            boolean diagnoseFlagAfterMenuIsDisplay = isDiagnoseFlagAfterMenuIsDisplay;
            disconnectDevice();
            doOnExitDiagnose(null);
            if (hasSound) {
                connetorDialog(diagnoseFlagAfterMenuIsDisplay);
            } else {
                SpeechSynthesizeUtil.getInstance().startSpeaking(mContext.getString(R.string.speech_exit_hint));
            }
            DeviceFactoryManager.getInstance().setNoQuitCarStatus(false);
        }
        DiagnoseConstants.SHOW_EXIT_DIALOG = false;
    }

    /**
     * Adds this session to the trial total: starting at 1,000 ms and ending at 61,000 adds 60,000
     * ms.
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
                diagDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                        .format(new Date());
                PreferencesManager.getInstance(mContext).put("totalDiagTime",
                        totalDiagTime);
                PreferencesManager.getInstance(mContext).put("diagTime_date", diagDate);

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


    /**
     * Asks the service to show a dialog with the given code and texts.
     */
    @Override
    public void sendCustomDialog(String uniqueCode, String module, String message, String
            popConfirm, int what) {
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
        if (TextUtils.isEmpty(getDiagnoseRunningInfo().getBinVersion())) {
            String version = DPUDownloadbinVersionManager.getInstance(PathUtils.getPackagePath())
                    .getDownloadbinVersion(getDiagnoseRunningInfo().getSerialNum());
            if (!TextUtils.isEmpty(version)) {
                getDiagnoseRunningInfo().setBinVersion(version);
            }
        }
        MLog.d(tag, "downloadVersion=" + getDiagnoseRunningInfo().getBinVersion());
        bundle.putString("binVer", getDiagnoseRunningInfo().getBinVersion());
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


    /**
     * The system printer saves a PDF; others print images through request 20013, but a web view
     * shows a toast.
     */
    @Override
    public int printData(String data, WebView mWebView) {
        printStrData = data;
        if (PrintUtil.defaultPrinterIsSystem(mContext)) {
            PrintUtil.printDataBySavePdf(this, printStrData, mWebView,getDiagnoseRunningInfo(),new PrintUtil.OnPrintFinishCallback() {
                @Override
                public void onFinish() {
                    if (mDoneCallback != null) {
                        mDoneCallback.onPrintStateListenter();
                    }
                }
            });
        } else {
            if (mWebView != null) {
                NToast.shortToast(mContext, R.string.print_not_support);
                return 0;
            }
            getDiagnoseRunningInfo().setPrinting(true);
            LoadDialog.show(mContext, R.string.printing_progress);
            request(20013);
        }
        return 0;
    }

    /**
     * Remote sessions are refused; others ask for logs (16) and wait two minutes.
     */
    public void onDiagnoseFeedback() {
        try {
            if (getDiagnoseRunningInfo().getDiagnoseStatue() < 2) {
                NToast.shortToast(this, R.string.no_suport_in_remote);
            } else {
                if (Tools.isBlockchainUser(mContext)) {
                    NToast.shortToast(mContext, R.string.manager_can_use);
                    return;
                }
                // CLIENT_DIAGNOSE_LOG_DATA
                Message msg = Message.obtain(null, 16);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                msg.setData(bundle);
                sendServerMessage(msg);
                LoadDialog.show(this);
                startWaitTimer();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("feekback", "send server CLIENT_DIAGNOSE_LOG_DATA failed!");
        }
    }

    /**
     * Background work for the address, print and user requests.
     */
    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        switch (requestCode) {
            case 20014:
                RemoteDiagAction mTechService = new RemoteDiagAction(this);
                return mTechService.getRemoteServiceAddress(remoteDiagInfo.getOtherUseID()).getData();
            case 20013:
                return PrintDataUtils.printDataPic(mContext, printStrData,getDiagnoseRunningInfo());
            case 40033:
                FriendAction friendAction = new FriendAction(mContext);
                return friendAction.getUserInfoBySerialNo(WebRemoteHandler.getInstance().getUserSerialNumber());
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 20014:
                mTryTimes = 0;
                if (remoteDiagInfo != null) {
                    RemoteServiceInfoData data = (RemoteServiceInfoData) result;
                    PreferencesManager.getInstance(mContext).put("device_remote_host_ip",
                            data.getIp());
                    PreferencesManager.getInstance(mContext).put("device_remote_host_port",
                            data.getPort());
                    PreferencesManager.getInstance(mContext).put("device_remote_host_domain",
                            data.getDomain());
                    startRemoteTech(data.getIp(), data.getPort(), data.getDomain());
                }
                break;
            case 20013:
                if (mDoneCallback != null) {
                    mDoneCallback.onPrintStateListenter();
                }
                getDiagnoseRunningInfo().setPrinting(false);
                LoadDialog.dismiss(mContext);
                Integer ret = (Integer) result;
                NetPOSPrinterUtil.resultToast(this, ret);
                // 0x0FFF means no printer; the settings dialog shows if enabled.
                if (ret == 0x0FFF) {
                    boolean isShowSetting = PreferencesManager.getInstance(getApplicationContext()).get(Constants.IS_SHOW_PRINTER_SET, false);
                    if (isShowSetting) {
                        PrinterFailrueDialog failDialog = new PrinterFailrueDialog(mContext);
                        failDialog.show();
                    } else {
                        NToast.longToast(this, R.string.print_connect_printer);
                    }
                }
                break;
            case 40033:
                UserInfoResultResponse mResponse = (UserInfoResultResponse) result;
                if (mResponse != null) {
                    if (!TextUtils.isEmpty(mResponse.getUserName())) {
                        remoteDiagInfo.setOtherUseName(mResponse.getUserName());
                        remoteDiagInfo.setIndetify(1);
                        remoteDiagInfo.setOtherVer(3);
                        remoteDiagInfo.setOtherUseID(mResponse.getCc());
                        createChatRoom();
                        NLog.i("jdoe", "SN查询，查询到用户账号CC:" + remoteDiagInfo.getOtherUseID() + " userName:" + remoteDiagInfo.getOtherUseName());
                    }
                }
                if (!getDiagnoseRunningInfo().isBinding()) {
                    mDiagnoseDataBusinessUtil.bindDiagnoseServer(2);
                }
                break;
            default:
                super.onSuccess(requestCode, result);
        }
    }

    /**
     * Returns false when any part of the address is missing; otherwise binds as 1.
     */
    private boolean startRemoteTech(String ip, int addr, String domain) {
        if (TextUtils.isEmpty(ip) || addr == 0 || TextUtils.isEmpty(domain)) {
            return false;
        }
        remoteDiagInfo.setService_ip(ip);
        remoteDiagInfo.setService_port(addr);
        remoteDiagInfo.setService_domain(domain);
        if (!getDiagnoseRunningInfo().isBinding()) {
            mDiagnoseDataBusinessUtil.bindDiagnoseServer(1);
        }
        return true;
    }

    /**
     * The first address failure only counts; the second shows the retry dialog.
     */
    @Override
    public void onFailure(int requestCode, int state, Object result) {
        switch (requestCode) {
            case 20014:
                if (mTryTimes < 1) {
                    mTryTimes += 1;
                } else {
                    mTryTimes = 0;
                    if (mRemoteDiagHandler != null) {
                        mRemoteDiagHandler.dimissAllDialog();
                    }
                    if (retryMessageDialog != null && retryMessageDialog.isShowing()) {
                        retryMessageDialog.dismiss();
                    }
                    retryMessageDialog = new MessageDialog(mContext, R.string.remote_dialog_title,
                            R.string.fail_to_request_address, false);
                    retryMessageDialog.setAlphaOnClickListener(R.string.retry, true,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {

                                }
                            });
                    retryMessageDialog.setBetaOnClickListener(R.string.exitbtn, true,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    DealDiagMessageHandler.getInstance().stopRemoteDiag();
                                    exitDiagnoseRunning(1);
                                }
                            });
                    retryMessageDialog.show();
                }
                break;
            case 20013:
                if (mDoneCallback != null) {
                    mDoneCallback.onPrintStateListenter();
                }
                getDiagnoseRunningInfo().setPrinting(false);
                LoadDialog.dismiss(mContext);

                PrinterFailrueDialog failDialog = new PrinterFailrueDialog(mContext);
                failDialog.show();
                break;
            default:
                super.onFailure(requestCode, state, result);
        }
    }

    /**
     * Tells the service to start or stop recording.
     */
    @Override
    public void setDatastreamRecordFlag(boolean recordFlag, int MsgType) {
        Message msg = Message.obtain(null, MsgType);
        msg.replyTo = mMessenger;
        Bundle bundle = new Bundle();
        bundle.putBoolean("datastream_record", recordFlag);
        msg.setData(bundle);
        sendServerMessage(msg);
    }

    /**
     * 断开诊断设备连接
     */
    public void disconnectDevice() {
        try {
            if (mConnectWaitDialog != null) {
                mConnectWaitDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MainActivity.setDiagFlag(false);
        setIsDiagnoseFlagAfterMenuIsDisplay(false);
        int linkMode = DeviceFactoryManager.getInstance().getLinkMode();
        if (linkMode != 0 && linkMode != 1 && linkMode != 3 && linkMode != 2
                || com.renvenix.physics.utils.Tools.isTruck() && !com.renvenix.physics.utils.Tools.isCarAndHeavyduty()) {
            DiagnoseConstants.driviceConnStatus = false;
        }
        if (!isFixing) {
            DeviceFactoryManager.getInstance().stopConnectThread();
        }
        IRepairUtil.cancelFloatingBtn();
    }

    /**
     * Only remote sessions show these dialogs.
     */
    @Override
    public void showRemoteDialog(int curView) {
        if (mRemoteDiagHandler == null) {
            return;
        }
        if (getDiagnoseRunningInfo().getDiagnoseStatue() < 2) {
            if (0 == curView) {
                mRemoteDiagHandler.obtainMessage(105)
                        .sendToTarget();
            } else if (1 == curView) {
                mRemoteDiagHandler.obtainMessage(106)
                        .sendToTarget();
            }

        }
    }

    /**
     * Closes the remote UI and resets the remote flags.
     */
    private void regainMainView() {
        if (mRemoteDiagHandler != null) {
            mRemoteDiagHandler.cancelAllDialog();
        }
        MainActivity.setDiagFlag(false);
        isRemoteDiagnoseConnected = false;
        mIsShowReconnectDialog = false;
        setNotAllowShowDialog(false);
        if (slidingLayout != null) {
            slidingLayout.collapsePane();
        }
        if (slidingContanier != null) {
            slidingContanier.setVisibility(View.GONE);
        }
        AutoVoiceHandler.isAutoPlay = true;
        if (msgFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(msgFragment).commitAllowingStateLoss();
            msgFragment = null;
        }
        DataStreamConfiguration.initConfig(mContext);
    }

    /**
     * Ends the session: clears reports, unbinds, returns remote users to chat, then changes page
     * or reopens with the flag.
     */
    public void doOnExitDiagnose(String sIsOutTimeBack) {
        StatisticsUtils.click("key_click_diagnose_quit");
        TimeCountUtils.getInstance(mContext).release();
        DiagnoseConstants.DIAGNOSE_SCAN_TIME=0;
        DiagnoseUtils.getInstance().clearReportInfo();

        if (mRemoteDiagHandler != null) {
            mRemoteDiagHandler.dimissAllDialog();
        }
        DiagnoseUtils.getInstance().ClearSystemScanList();
        closeRightTopPopDialog();
        isRemoteDiagnoseConnected = false;
        AppHomeUtils.setAppHomeEnable(mContext, true);
        setLetfMenuVisibility(View.VISIBLE);
        unbindDiagnoseServer();
        mDiagnoseDataBusinessUtil.clearDiagnoseRunningInfo();
        FullSystemScanHelpUtils.getInstance().stop();
        FullSystemScanHelpUtils.getInstance().release();

        if (isGoGoloMessage && remoteDiagInfo != null) {
            if(MainActivity.isRemoteFlagFromSeller()){
                RemoteDiagObserve.finish();
            }
            //返回GOLO消息中心
            ChatRoom chatRoom = new ChatRoom(remoteDiagInfo.getOtherUseID(), remoteDiagInfo.getOtherUseName(),
                    MessageParameters.Type.single);
            Bundle bundle = new Bundle();
            bundle.putParcelable("ChatRoom", chatRoom);
            Intent intent = new Intent("show_golo_chatroom");
            intent.putExtras(bundle);
            sendBroadcast(intent);
            DiagnoseUtils.getInstance().cleanDiagnoseType();
        }
        DealDiagMessageHandler.getInstance().finishCurrentTask();
        remoteDiagInfo = null;
        isGoGoloMessage = false;

        if (TextUtils.isEmpty(sIsOutTimeBack)) {
            changePageWhenExitDiagnose();
        } else {
            if (getDiagnoseUIDataBusiness() != null) {
                getDiagnoseUIDataBusiness().setCallbackListener(null);
            }
            ((MainActivity) getParent()).showSelectedActivity(DiagnoseActivity.class,
                    new Intent().putExtra("diagnose_flag", sIsOutTimeBack));
        }
        setRemoteMaskShow(false);
        IRepairUtil.cancelFloatingBtn();
        postEvent(52,null);
    }

    /**
     * Posts a successful event with the given type.
     */
    private void postEvent(int eventType,Bundle bundle){
        CommonEvent event = new CommonEvent();
        event.setEventType(eventType);
        event.setSuccessful(true);
        event.setData(bundle);
        EventBus.getDefault().post(event);
    }

    /**
     * 退出诊断直接切换选中fragment
     */
    private void changePageWhenExitDiagnose() {
        if (GDApplication.is_guazi_project() && DiagnoseUtils.getInstance().isBackGroundDiag()) {
            ((MainActivity) getParent()).showHomePage(DiagnoseActivity.class);
        } else if (Tools.isMM3(mContext) && getIntent().hasExtra("select_version")) {
            ((MainActivity) getParent()).showHomePage(DiagnoseActivity.class);
        } else if (getIntent().hasExtra("roxie_report_diag")) {
            if (Tools.isTorque(mContext)) {
                Tools.destroyAndShowOtherActivity(this, DiagnoseActivity.class, MineActivity.class,
                        null);
            } else if (Tools.isPadxStyle()) {
                Tools.destroyAndShowOtherActivity(this, DiagnoseActivity.class,
                        ReportSigleActivity.class, null);
            } else {
                Tools.destroyAndShowOtherActivity(this, DiagnoseActivity.class,
                        ReportActivity.class, null);
            }
        } else if (isCopyMode) {
            DiagnoseUtils.getInstance().cleanDiagnoseType();
            Tools.destroyAndShowOtherActivity(this, DiagnoseActivity.class,
                    MineActivity.class, null);
        } else {
            DiagnoseUtils.getInstance().changeFragmentOnDiagnoseExit();
        }
        setRemoteMaskShow(false);
    }

    public void onDiagnoseAcitvityResult(int requestCode, int resultCode, Intent data) {
        if (msgFragment != null) {
            msgFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public RemoteDiagRunningInfo getRemoteDiagRunningInfo() {
        return remoteDiagInfo;
    }

    @Override
    public void SendFeedbackPageStreamMessage(String streamVersion, String streamSavepath, int feedbackDatastreamVersion, int CurPage) {
        mDiagnoseDataBusinessUtil.SendFeedbackPageStreamMessage(streamVersion,streamSavepath,feedbackDatastreamVersion,CurPage,mMessenger);
    }

    @Override
    public void setOnFragmentResultListenter(OnActivityResultListenter onActivityResultListenter) {
        this.onActivityResultListenter = onActivityResultListenter;
    }

    /**
     * Polls the service after 1 second.
     */
    public void startListerDiagnoseService() {
        Message startMessage = mHandler.obtainMessage(20505, 1, 0);
        mHandler.sendMessageDelayed(startMessage, 1000);
    }

    /**
     * 开始超时时间
     */
    private void startWaitTimer() {
        if (mTimer != null) {
            if (mWaitTask != null) {
                mWaitTask.cancel();
            }
        } else {
            mTimer = new Timer();
        }
        mWaitTask = new WaitTask();
        mTimer.schedule(mWaitTask, 2 * 60 * 1000);
    }

    /**
     * Posts the wait end with the timeout flag.
     */
    private void CancelWaitTask(boolean rightNow) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("OUTTIME", rightNow);
        Message msg = new Message();
        msg.setData(bundle);
        msg.what = 1;
        mHandler.sendMessage(msg);
    }

    /**
     * Login results go to the callback; the QR text goes as hex: "AB" gives "01414200".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MLog.i("DiagnoseActivity", "onActivityResult onActivityResultListenter is null="+onActivityResultListenter);
        if (requestCode == 274
                && mLoginCallback != null) {
            if (resultCode == Activity.RESULT_OK) {
                mLoginCallback.diagLoginSuccess(data);
                mLoginCallback = null;
            } else {
                mLoginCallback.diagLoginFailure(data);
                mLoginCallback = null;
            }
        }else if(requestCode == 275){
            if (resultCode == Activity.RESULT_OK) {
                SendFeedbackMessage("93","01"+ ByteHexHelper.bytesToHexString(data.getStringExtra(
                    "strRet").getBytes())+"00",3);
            }else {
                SendFeedbackMessage("93","00",3);
            }
        } else {
            if (msgFragment != null) {
                onDiagnoseAcitvityResult(requestCode, resultCode, data);
            }
            if(onActivityResultListenter != null){
                onActivityResultListenter.onFragmentResult(requestCode, resultCode, data);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     *  车型直接进入诊断界面
     */
    private void directStartDiag(Bundle bd) {
        if (bd != null) {
            if (LangManager.getLanguage()
                    .equalsIgnoreCase("zh")) {
                carName = bd.getString("carname_zh");
            } else {
                carName = bd.getString("carname");
            }
            // 区域ID
            areaID = bd.getString("areaId");
            // SoftPackageid
            packageId = bd.getString("softpackageid");
            // 序列号
            mCurSN = PreferencesManager.getInstance(this).get("serialNo");
            // 默认进入第一个版本的车型
            mCurVerPos = 0;
            if (bd.getString("vin_scan") != null) {
                this.vin_scan = bd.getString("vin_scan");
                is_vin_input = true;
            }else{
                this.vin_scan = "";
                is_vin_input = false;
            }
            if (bd.getString("model") != null) {
                DiagnoseConstants.DIAG_INPUT_TYPE = bd.getString("model");
            }else{
                DiagnoseConstants.DIAG_INPUT_TYPE = "0";
            }
            List<CarVersion> list = carIconUtils.getMatchedVersionListByLanguage(mCurSN, packageId);
            verlist = carIconUtils.getVerList(list);
            if (verlist != null) {
                Collections.sort(verlist, new SortRuleCollator());
                // After sorting, position 0 holds the highest version, unless the version list
                // named the version to start.
                for (int i = 0; i < verlist.size(); i++) {
                    if (verlist.get(i).getVersion().equals(bd.getString("softVersion"))) {
                        mCurVerPos = i;
                    }
                }
                startCarDiagnose(mCurVerPos, bd);
            } else {
                if (null != m_IAutoDiagnoseListener && "AUTOSEARCH".equalsIgnoreCase(packageId)){
                    NLog.e("XEE", "xee autosearch not down load");
                    m_IAutoDiagnoseListener.connectDevice(false);
                }
                    Tools.showNeedDownLoadVehiclesDialog(this, packageId);
            }
        }
    }
	/**
	 * Compares numbers without V: V1.10 and V1.05 give 1.1 and 1.05, newest first.
	 */
	class SortRuleCollator implements Comparator<CarVersionInfo> {
		@Override
		public int compare(CarVersionInfo obj1, CarVersionInfo obj2) {
			AppMethodBeat.i(63859);
			double cvv1 = Double.parseDouble(obj1.getVersion().replace("V", ""));
			double cvv2 = Double.parseDouble(obj2.getVersion().replace("V", ""));
			int result = cvv2 > cvv1 ? 1 : -1;
			AppMethodBeat.o(63859);
			return result;
		}
	}

    /**
     * 提取学习诊断用的诊断数据
     */
    private CarVersionInfo getDiagnoseDataForStudyDiag(Bundle bd) {
        if (bd != null) {
            if (LangManager.getLanguage()
                    .equalsIgnoreCase("zh")) {
                carName = bd.getString("carname_zh");
            } else {
                carName = bd.getString("carname");
            }
            // 区域ID
            areaID = bd.getString("areaId");
            // SoftPackageid
            packageId = bd.getString("softpackageid");
            // 序列号
            mCurSN = PreferencesManager.getInstance(this).get("serialNo");
            List<CarVersion> list = carIconUtils.getMatchedVersionListByLanguage(mCurSN, packageId);
            verlist = carIconUtils.getVerList(list);
            if (verlist != null) {
                Collections.sort(verlist, new SortRuleCollator());
            }
            setDiagnoseRuningInfo(0);
            return verlist.get(0);
        } else {
            return null;
        }
    }

    @Override
    public RemotePerformClick getRemotePerformClick() {
        if(null == remotePerformClick){
            remotePerformClick = new RemotePerformClick();
        }
        return remotePerformClick;
    }

    /**
     * Searches the running services for the class name.
     */
    public boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : serviceList) {
            if (className.equals(info.service.getClassName())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;

    }

    /**
     * 设置剩余使用次数
     *
     */
    private void setAppRestUsageNum() {
        try {

            if (LangManager.getCountry()
                    .equalsIgnoreCase("CN") && DiagnoseDataBusinessUtil.isEnterDiagnose) {
                if (!DiagnoseConstants.DIAGNOSE_LIB_PATH.contains("DEMO") && !DiagnoseConstants.DIAGNOSE_LIB_PATH.contains("EOBD2")
                        &&!DiagnoseConstants.DIAGNOSE_LIB_PATH.contains("HD_OBD")) {
                    HashMap<String, String> usageNumMap = AppUsageNumRecord
                            .getAppUsageNum();
                    int useNum = 10;
                    try {
                        useNum = Integer.valueOf(usageNumMap
                                .get("\u672a\u6ce8\u518c\u767b\u5f55\u5269\u4f59\u4f7f\u7528\u6b21\u6570"));
                    } catch (NumberFormatException e) {
                        NLog.e(e);
                    }
                    if (useNum > 0) {
                        useNum--;
                        usageNumMap.put(
                                "\u672a\u6ce8\u518c\u767b\u5f55\u5269\u4f59\u4f7f\u7528\u6b21\u6570",
                                String.valueOf(useNum));
                        AppUsageNumRecord.setAppUsageNum(usageNumMap);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Sanda", "diag error[20151102]"+e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 设置Menu的菜单显示后要执行诊断按钮事件
     *
     */
    public void setIsDiagnoseFlagAfterMenuIsDisplay(boolean isPress) {
        if (isDiagnoseFlagAfterMenuIsDisplay != isPress) {
            isDiagnoseFlagAfterMenuIsDisplay = isPress;
        }
    }

    public boolean getIsDiagnoseFlagAfterMenuIsDisplay() {
        return isDiagnoseFlagAfterMenuIsDisplay;
    }

    @Override
    public void setIAutoDiagnoseListener(IAutoDiagnoseListener listener) {
        m_IAutoDiagnoseListener = listener;
    }

    @Override
    public void setIRemoteReportListener(IRemoteReportListener listener) {
        m_IRemoteReportListener = listener;
    }

    @Override
    public void setIUploadReportListener(IUploadReportListener listener) {
        m_IUploadReportListener = listener;
    }

    /**
     * 选择匹配的车型列表（扫描VIN码有多个匹配车型）
     */
    public void showSelectVehiclesDialogFromVINIdentify(String[] vehiclesArray, AdapterView.OnItemClickListener listener) {
        if (vehiclesArray == null) {
            return;
        } else {
            List<CarIcon> data = new ArrayList<CarIcon>();
            for (String packageid : vehiclesArray) {

                if (!TextUtils.isEmpty(packageid)) {
                    packageid = packageid.toUpperCase();

                    if (packageid.equalsIgnoreCase("ECUAID")) {
                        CarIcon carIcon = new CarIcon();
                        carIcon.setName(mContext.getResources().getString(R.string.other_name));
                        carIcon.setName_zh(carIcon.getName());
                        carIcon.setSoftPackageId(packageid);
                        carIcon.setIsDownload(true);
                        data.add(carIcon);

                    } else {
                        CarIcon carIcon = CarIconUtils.getInstance(mContext).getCarIconForDownLoad(packageid);
                        data.add(carIcon);
                    }
                }
            }

            vinScanSelectVehieclesDialog = new VinScanSelectVehieclesDialog(mContext, data, listener);
            // 设置点击其它不消失
            vinScanSelectVehieclesDialog.setCancelable(false);
            vinScanSelectVehieclesDialog.show();
        }
    }

    /**
     * Reads the connector on a worker thread and posts 20502 with 1 or 0.
     */
    void deviceConnectedCheck(final int isRemoteConnected) {
    	if(MLog.isDebug){
    		MLog.d("DiagnoseActivity", "device Connected Check isRemoteConnected="+isRemoteConnected);
    	}
        new Thread() {
            @Override
            public void run() {
                IPhysics physics = DeviceFactoryManager.getInstance().getCurrentDevice();
                String serialNo = PreferencesManager.getInstance(DiagnoseActivity.this).get(
                        "serialNo", "");

                if (CommonUtils.readDPUHardwareInfo(physics, serialNo, PathUtils.getPackagePath())) {
                    if (TextUtils.isEmpty(DPUDownloadbinVersionManager.getInstance(
                            PathUtils.getPackagePath()).getDownloadbinVersion(serialNo))) {
                        String version = DownloadBinUpdate.readDPUDownloadbinVersion(physics);
                        if (!TextUtils.isEmpty(version)) {
                            DPUDownloadbinVersionManager.getInstance(PathUtils.getPackagePath())
                                    .setDownloadbinVersion(serialNo, version);
                        }
                    }
                    Message msg = mHandler.obtainMessage(20502, 1,
                            isRemoteConnected);
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = mHandler.obtainMessage(20502, 0,
                            isRemoteConnected);
                    mHandler.sendMessage(msg);
                }
            }
        }.start();

    }

    public void setCurrentDialog(BaseDialog dialog) {
        this.currentDialog = dialog;
    }

    /**
     * 设置遥控的遮罩层显示
     *
     */
    public void setRemoteMaskShow(boolean isShow) {
        if (layout_remote_mask != null) {
            layout_remote_mask.setVisibility(isShow ? View.VISIBLE
                    : View.GONE);

            if(DiagnoseUtils.getInstance().isUICollectType()) {
                //通知数据收集是否服务暂停
                Message msg = Message.obtain(null, 4105);
                msg.replyTo = mMessenger;
                Bundle dataBundle = new Bundle();
                dataBundle.putBoolean("isDataCollectPause", isShow);
                msg.setData(dataBundle);
                sendServerMessage(msg);
            }
        }
    }

    public void setIsRemoteCancelConnectBluetooth(boolean isCancelConnectBluetooth) {
        m_isRemoteCancelConnectBluetooth = isCancelConnectBluetooth;
    }

    /**
     * Serial and VIN fall back through car info, session info and preferences.
     */
    private void initQRcodeDialog(){
        mQRCodeDialog = new QRcodeDialog(mContext);
        DiagCarInfo curCarInfo = DiagnoseUtils.getInstance().getmDiagCarInfo();

        String serialNo = "";
        if(null != curCarInfo)
            serialNo = curCarInfo.getSerialNo();
        if(StringUtils.isEmpty(serialNo)){
            serialNo = PreferencesManager.getInstance(mContext).get("serialNo");
        }
        mQRCodeDialog.setmSerialNo(serialNo);

        String vin = "";
        if(null != curCarInfo){
            if(TextUtils.isEmpty(curCarInfo.getVin())){
                vin = DiagnoseInfo.getInstance().getVin();
            }else{
                vin = curCarInfo.getVin();
            }
        }else{
            vin = DiagnoseInfo.getInstance().getVin();
        }
        if(TextUtils.isEmpty(vin)){
            vin = PreferencesManager.getInstance(mContext).get("car_vin");
        }
        mQRCodeDialog.setmVin(vin);

        String userId = PreferencesManager.getInstance(mContext).get("user_id");
        mQRCodeDialog.setmUserId(userId);
    }

    /**
     * 获取当前车的电压
     */
    private void getCurrVehicleVotage() {

        IPhysics physics = DeviceFactoryManager.getInstance().getCurrentDevice();
        DownloadBinUpdate downloadBinUpdate = new DownloadBinUpdate(onDownloadBinListener, physics);
        downloadBinUpdate.getVehicleVoltage();

    }

    /**
     * A TPMS package counts only with composite TPMS support.
     */
    public boolean isTPMSModule() {
        DiagnoseRunningInfo info = getDiagnoseRunningInfo();
        boolean isSupportCompositeTPMS = TpmsUtil.isSupportTpms();
        if (MLog.isDebug && info != null) {
            MLog.d("DiagnoseActivity", "isTPMSModule SoftPackageid =" + info.getSoftPackageid() + " isSupportCompositeTPMS="
                    + isSupportCompositeTPMS);
        }
        if (info != null && info.getSoftPackageid().toUpperCase(Locale.ENGLISH).equals("TPMS")
                && isSupportCompositeTPMS) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A TPMS package counts with connector TPMS support.
     */
    public boolean isTpmsgunModule() {
        DiagnoseRunningInfo info = getDiagnoseRunningInfo();
        if (info != null && info.getSoftPackageid().toUpperCase(Locale.ENGLISH).equals("TPMS")
                && GDApplication.isSupportConnectorTpms()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 连接驱动，用于TPMS诊断
     */
    public void connectDriverForTPMSDiagnose() {
        DeviceFactoryManager.getInstance().setTPMSDiagnoseRequestStatus(true);
        connectDriverSuccessfulForTPMSDiagnose();
    }

    private void connectDriverSuccessfulForTPMSDiagnose() {
        if (MLog.isDebug) {
            MLog.d("DiagnoseActivity", " connectDriverSuccessfulForTPMSDiagnose ");
        }
        // Success sends feedback 82 ending in 01; failure ends in 00.
        SendByteDataFeedbackMessage("82", new byte[]{0x00, 0x00, 0x01, 0X01});
    }

    private void connectDriverFailedForTPMSDiagnose() {
        if (MLog.isDebug) {
            MLog.d("DiagnoseActivity", " connectDriverFailedForTPMSDiagnose ");
        }
        SendByteDataFeedbackMessage("82", new byte[]{0x00, 0x00, 0x01, 0X00});
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    /**
     * Shows a known voltage: 12600 gives "12.60V".
     */
    @Override
    public void setInitVoltage() {
        if (!mIsNewFrame) {
            mVolatageTv = (TextView) findViewById(R.id.volatage_text);
            mVolatageLayout = (View) findViewById(R.id.volatage_layout);
            if (mVolatageTv != null && mVolatageValue > 0) {
                mVolatageLayout.setVisibility(View.VISIBLE);
                // 获取到电压数据
                float value = (float) mVolatageValue / 1000;
                mVolatageTv.setText(String.format("%.2f%s", value, "V"));
                // 更新诊断界面电压显示
                updateDiagnoseVoltage(String.format("%.2f%s", value, "V"));
                sendVoltageBroadcast(value);
            }
        }
    }

    /**
     * 诊断界面读取的电压信息广播产播
     *
     *
     */
    private void sendVoltageBroadcast(float volatage) {
        Intent intent = new Intent("voltage_change");
        intent.putExtra("voltage", String.format("%.2f", volatage));
        mContext.sendBroadcast(intent);
    }

    /**
     * Blocks more sends and passes the bytes to the service (31).
     */
    public void sendEventDataToBMS(byte[] bytes) {
        DiagnoseConstants.CAN_SEND_DATA_TO_BMS = false;

        // 发送至服务
        Message msg = Message.obtain(null, 31);
        msg.replyTo = getDiagnoseActivityMsg();
        Bundle dataBundle = new Bundle();
        dataBundle.putByteArray("bmsData", bytes);
        msg.setData(dataBundle);
        sendServerMessage(msg);
    }

    public int getVolatageValue() {
        return mVolatageValue;
    }

    /**
     * Message 30 carries the gun bytes.
     */
    @Override
    public void SendEventDataTpmsgunSoft(byte[] bytes) {
        Message msg = Message.obtain(null, 30);
        msg.replyTo = getDiagnoseActivityMsg();
        Bundle dataBundle = new Bundle();
        dataBundle.putByteArray("cmd", bytes);
        msg.setData(dataBundle);
        sendServerMessage(msg);

    }

	private void refrshGridViewColumns() {
	}

	/**
	 * The web remote customer side: the package is started by DiagnoseUtils, this marks the
	 * session as a web remote one (the technician side clears the flag).
	 */
	private void startWebRemoteDiagnose() {
		MainActivity.setIsWebRemoteFlag(true);
	}

	/**
	 * Closes the vehicle choice list (VIN identification); with backToCarIconPage the car icon
	 * page is shown again.
	 */
	private void dismissCarVersionListDialog(boolean backToCarIconPage) {
		if (vinScanSelectVehieclesDialog != null && vinScanSelectVehieclesDialog.isShowing()) {
			vinScanSelectVehieclesDialog.dismiss();
		}
		if (backToCarIconPage) {
			showCarIconPage();
		}
	}

	/**
	 * The technician's name on the chat bar shows while the remote chat panel is collapsed.
	 */
	private void setProInfoVisible(boolean visible) {
		if (tvChatName != null) {
			tvChatName.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Shows or hides the name.
	 */
	private void showPro(boolean show) {
		setProInfoVisible(show);
	}

	/**
	 * Returns 1.
	 */
	@Override
	public int getActivityType() {
		return 1;
	}

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
		AppMethodBeat.at(this, hasFocus);
	}

	@Deprecated
	private void doChangeLinkMode() {
	}

	/**
	 * The path starts with the software and version; enabled items go back to their menu level
	 * when clicked.
	 */
	public void updateAddressPath(ArrayList<BasicBean> listdata) {
		AppMethodBeat.i(63985);
		if (mShowAddressLayout == null) {
			mShowAddressLayout = (HorizontalScrollView) findViewById(R.id.show_address_scrollView);
		}
		mShowAddressLayout.setVisibility(View.VISIBLE);

		View itemview = null;
		TextView tview = null;

		StringBuilder diagnosepath = new StringBuilder();

		DiagnoseRunningInfo diagnoseRunningInfo = DiagnoseUtils.getInstance().getDiagnoseRunningInfo();
		if (diagnoseRunningInfo != null) {
			String carSoftName = diagnoseRunningInfo.getCarSoftName();
			diagnosepath.append(carSoftName != null ? carSoftName.toUpperCase(Locale.getDefault()) : carSoftName);
			diagnosepath.append(" > ").append(diagnoseRunningInfo.getSoftVersion());
			if (listdata.size() > 0) {
				diagnosepath.append(" > ");
			}
		}
		tview = (TextView) findViewById(R.id.tv_first_address);
		tview.setText(diagnosepath.toString());
		LinearLayout showaddress_layout = (LinearLayout) findViewById(R.id.show_address_layout);
		showaddress_layout.removeAllViews();
		showaddress_layout.addView(tview);

		for (int i = 0; i < listdata.size(); i++) {
			BasicButtonBean button = (BasicButtonBean) listdata.get(i);
			itemview = LayoutInflater.from(mContext).inflate(R.layout.item_textview, null);
			tview = (TextView) itemview.findViewById(R.id.tv_address_path);
			if (i == listdata.size() - 1) {
				tview.setText(button.getTitle());
			} else {
				tview.setText(button.getTitle() + " > ");
			}
			tview.setTag(i);
			tview.setEnabled(button.isEnable());
			if (!button.isEnable()) {
				tview.setTextColor(Color.GRAY);
			} else {
				tview.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AppMethodBeat.i(63850);
						int position = (Integer) (v.getTag());
						DiagnoseActivity.this.SendEventData2DiagSoft(36864 + position, new byte[0]);
						AppMethodBeat.o(63850);
					}
				});
			}
			showaddress_layout.addView(itemview);
		}
		AppMethodBeat.o(63985);
	}

	/**
	 * Old layouts use the full width; the left pane takes part: 1920 becomes 1248 when open and
	 * 1848 when closed.
	 */
	@Override
	public int getWidthExcludeLeftViewFragment() {
		AppMethodBeat.i(63988);
		final int totalWidth = getResources().getDisplayMetrics().widthPixels;

		if (!mIsNewFrame) {
			AppMethodBeat.o(63988);
			return totalWidth;
		}

		View leftViewFragmentContanier = findViewById(R.id.layout_fragment_left_contanier);

		if (leftViewFragmentContanier == null
				|| leftViewFragmentContanier.getVisibility() != View.VISIBLE) {
			AppMethodBeat.o(63988);
			return totalWidth;
		}

		// If close layout is gone, then this callback represents the left fragment is open.
		View closeLayout = leftViewFragmentContanier.findViewById(R.id.left_view_close_layout);

		if (closeLayout == null) {
			AppMethodBeat.o(63988);
			return totalWidth;
		}

		if (closeLayout.getVisibility() == View.GONE) {
			AppMethodBeat.o(63988);
			return (int) (totalWidth * 0.65D);
		} else {
			AppMethodBeat.o(63988);
			return (int) (totalWidth * 0.9629629629629629D);
		}

	}

	/**
	 * Returns whether activity's window is a new frame layout.
	 */
	@Override
	public boolean isNewFrame() {
		return mIsNewFrame;
	}

	/**
	 * Switches to suitable layout automatically.
	 */
	private void switchDiagnoseLayout() {
		AppMethodBeat.i(63989);
		View leftViewFragment =
				findViewById(R.id.layout_fragment_left_contanier);

		if (mIsNewFrame) {
			if (leftViewFragment == null) {
				if (mNewFragmentContanier == null) {
					mNewFragmentContanier =
							LayoutInflater.
									from(mContext).
									inflate(R.layout.new_frame_diagnose_layout, null);
				}

				FrameLayout fragmentFrameLayout =
						((FrameLayout) findViewById(R.id.fragment_containier_framelayout));

				if (fragmentFrameLayout != null) {
					fragmentFrameLayout.removeView(mFragmentContanier);

					fragmentFrameLayout.addView(mNewFragmentContanier, 0);
				}
			}
		}
		else {
			if (leftViewFragment != null) {
				FrameLayout fragmentFrameLayout =
						((FrameLayout) findViewById(R.id.fragment_containier_framelayout));

				if (fragmentFrameLayout != null) {
					fragmentFrameLayout.removeView(mNewFragmentContanier);

					fragmentFrameLayout.addView(mFragmentContanier, 0);
				}
			}
		}
		AppMethodBeat.o(63989);
	}

	/**
	 * Builds the tabs, marks the selected one and sends clicks to the service.
	 */
	public void updateSubLabel(int selectIndex, ArrayList<BasicBean> listdata) {
		AppMethodBeat.i(63986);
		if (mSubLabelLayout == null) {
			mSubLabelLayout =
					(HorizontalScrollView) findViewById(R.id.sub_label_parent_layout);

			mSubLabelButtonLines = new ArrayList<TextView>();
		}

		mSubLabelLayout.setVisibility(View.VISIBLE);

		LinearLayout subLabelLayout =
				(LinearLayout) findViewById(R.id.sub_label_layout);
		subLabelLayout.removeAllViews();

		LinearLayout.LayoutParams tlayoutparams =
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
		tlayoutparams.leftMargin = 10;
		tlayoutparams.rightMargin = 15;
		mSubLabelButtonLines.clear();
		mCurSelectSubLable = selectIndex;

		BasicButtonBean button;
		View v;
		View tline = null;
		TextView titleView = null;
		for (int i = 0; i < listdata.size(); i++) {
			button = (BasicButtonBean) listdata.get(i);
			v = LayoutInflater.from(mContext).inflate(R.layout.item_sub_label_button, null);
			tline = v.findViewById(R.id.tv_line);
			titleView = (TextView) v.findViewById(R.id.tv_title);
			titleView.setText(button.getTitle());
			titleView.setTag(R.id.view_tag_menu, i);
			titleView.setTag(R.id.tag_key, tline);
			titleView.setEnabled(button.isEnable());
			if (mCurSelectSubLable == i) {
				tline.setVisibility(View.VISIBLE);
				titleView.setTextColor(getResources().getColor(R.color.sub_label_select_color));
			} else {
				tline.setVisibility(View.INVISIBLE);
			}
			mSubLabelButtonLines.add(titleView);
			if (button.isEnable()) {
				titleView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AppMethodBeat.i(63851);
						int position = (Integer) (v.getTag(R.id.view_tag_menu));
						View itemLine = (View) v.getTag(R.id.tag_key);
						if (mCurSelectSubLable != -1 && mCurSelectSubLable < mSubLabelButtonLines.size() && mCurSelectSubLable >= 0) {
							TextView lastItem = (TextView) mSubLabelButtonLines.get(mCurSelectSubLable);
							lastItem.setTextColor(getResources().getColor(R.color.sub_label_normal_color));
							View lastItemLine = (View) lastItem.getTag(R.id.tag_key);
							lastItemLine.setVisibility(View.INVISIBLE);
						}
						mCurSelectSubLable = position;
						((TextView) v).setTextColor(getResources().getColor(R.color.sub_label_select_color));
						itemLine.setVisibility(View.VISIBLE);
						SendEventData2DiagSoft(45568 + position, new byte[0]);
						AppMethodBeat.o(63851);
					}
				});
			}
			subLabelLayout.addView(v, tlayoutparams);
		}
		if (mCurSelectSubLable != -1 && mCurSelectSubLable < mSubLabelButtonLines.size() && mCurSelectSubLable >= 0) {
			TextView attDeleteLabel = mSubLabelButtonLines.get(mCurSelectSubLable);
			mSubLabelLayout.requestChildFocus(attDeleteLabel, attDeleteLabel);
		}
		AppMethodBeat.o(63986);
	}

	/**
	 * Only the new layout has the left pane; it is open while its close layout is gone.
	 */
	@Override
	public boolean isLeftViewFragmentOpen() {
		AppMethodBeat.i(63987);
		if (!mIsNewFrame) {
			AppMethodBeat.o(63987);
			return false;
		}
		View leftViewFragmentContanier =
				findViewById(R.id.layout_fragment_left_contanier);

		if (leftViewFragmentContanier == null
				|| leftViewFragmentContanier.getVisibility() != View.VISIBLE) {
			AppMethodBeat.o(63987);
			return false;
		}

		// If close layout is gone, then this callback represents the left fragment is open.
		View closeLayout =
				leftViewFragmentContanier.findViewById(R.id.left_view_close_layout);

		boolean isOpen = closeLayout.getVisibility() == View.GONE;
		AppMethodBeat.o(63987);
		return isOpen;
	}

	private void showWalletQRcodeDialog() {
	}

	@Override
	public void removeListener(long serial) {
	}
}
