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

/**
 * Main screen after entering diagnosis project
 * 
 */
public class DiagnoseActivity extends BaseActivity implements IFragmentCallback, InfaceFragmentParent {
	protected static final String TAG = "DiagnoseActivity";

	/**
	 * Message codes that other classes can send to or match in this screen. The two values must
	 * stay distinct from each other and from the other message ids.
	 */
	public static final int MESSAGE_CheckBootFailed = 20530;
	public static final int MESSAGE_CheckBootSucceed = 20529;

	private String carTypeName;

	private View mFragmentContanier;
	private View mNewFragmentContanier;
	private View slidingContanier;
	private SlidingUpPanelLayout slidingLayout;
	private TextView tvChatName;
	private Button btnVoice;
	private HorizontalScrollView mShowAddressLayout;

	private String mCurSN;
	private String mCurVer;
	private ArrayList<CarVersionInfo> verlist;
	
	private int mCurVerPos;

	private CarIconUtils carIconUtils;// car icon tool class

	private OnActivityResultListenter onActivityResultListenter;

	private long startTime;

	/**
	 * These request codes are final and are assigned once at construction. Results are matched by
	 * value, so each code must be unique.
	 */
	private final int REQ_SEND_DIAGNOSTIC_LOG_CODE;
	private final int DIAGNOSTIC_LOG_ERROR;

	/** quickly Request code for diagnostic log feedback */
	private final int QUICKLY_DIAGNOSTIC_LOG_FEEDBACK;

	/** Specific request code for diagnostic log feedback */
	private final int SPECICAL_DIAGNOSTIC_LOG_FEEDBACK;

	private ArrayList<TextView> mSubLabelButtonLines;
	private HorizontalScrollView mSubLabelLayout;

	private ResultFromAutoSearch mResultFromAutoSearch;
	
	private FrameLayout view_message;
	
	private boolean bSelectMessageDialogRet;

	private Timer mTimer;
	private WaitTask mWaitTask;

	/**
	 * Boxed Long rather than long, so these can be null before they are set. Unboxing a null value
	 * in arithmetic throws NullPointerException.
	 */
	private Long diagStartTime;
	private Long diagEndTime;
	private Long diagTime;

	private boolean is_vin_input;
	private String vin_scan;
	private String[] mVinArray;
	private boolean mIsShowing;
	private ProMessageFragment msgFragment;
	
	/**
	 * Static, so the flag is shared by every instance of this activity and outlives any one of
	 * them. Other classes can read and write it directly.
	 */
	public static boolean isRemoteDiagnoseConnected;
	private RemoteDiagHandler mRemoteDiagHandler;
	private static final String DIALOG_DISMISS = "android.intent.action.DIALOG_DISMISS";

	private final int MESSAGE_SAVE_CTHEAD_REPORT;
	private final int MESSAGE_VIN_CAR_DIAGNOSE_ID;
	private final int MESSAGE_DEVICE_CONNECTED_CHECK_ID;
	private final int MESSAGE_CHECKDIAGNOSESERVICE_RUNNING_ID;
	private final int MESSAGE_NO_DEMO_WITH_NO_CONNECT_ID;
	private final int MESSAGE_DEVICE_CLOSED_BROADCAST_RECIVER_ID;

	private final int REQ_START_LOGIN_ACTIVITY_CODE;
	private final int REQ_START_QRCODE_CAPTURE_ACTIVITY_CODE;
	private final int MESSAGE_DEVICE_RECONNECTED;
	private final int MESSAGE_BMW_UPLOAD_FILE_REQUEST_CODE_TIMEOUT;
	private final int JUMP_TO_EOBD_ID;

	/**
	 * Static and public, so this reference persists across activity instances until it is
	 * overwritten.
	 */
	public static DiagnoseDataBusinessUtil mDiagnoseDataBusinessUtil;
	private DiagnoseDeviceConnectManager mDiagnoseDeviceConnectManager;
	private DiagnoseDataLister mDiagnoseDataLister;
	DiagnoseEdgeParameters mDiagnoseEdgeParameters;

	private boolean isDiagnoseFlagAfterMenuIsDisplay;

	private String areaID;
	private String packageId;

	private boolean isUSBChangeToBluetoothWaitState;

	private ImageView iv_remote_arrow;
	private TextView tv_remote_message_tip;
	private FrameLayout layout_remote_mask;
	/**
	 * SoundPool keeps two kinds of id apart: soundId identifies a loaded sample, and this field
	 * identifies one playing stream. Stopping or pausing playback takes the stream id.
	 */
	private int streamId;

	private boolean bShowDontForgetConneter;

	private DiagnoseWaitDialog mConnectWaitDialog;
	private MessageDialog mExitDiagAlertDialog;
	private SlidingUpPanelLayout.PanelSlideListener mPanelSlideListener;

	/**
	 * Final, so the same receiver instance is used for both registration and unregistration.
	 */
	private final BroadcastReceiver mReceiver;

	private TextView mVolatageTv;
	private View mVolatageLayout;
	private TextView mVolatageTvNew;
	private View mVolatageLayoutNew;

	/**
	 * Vector is synchronized, so single calls on this list are thread-safe. Compound
	 * check-then-act steps still need their own locking.
	 */
	private Vector<DiagnoseLogInfoSearchUtil.DiagnoseLogFileInfo> specificFeedbackListFile;

	private PathUtils pathUtils;

	private String carName;// Specific car model

	private PreferencesManager preferManager;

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

	private MessageDialog retryMessageDialog;
	/**
	 * A wake lock stays held until it is released, so every acquire needs a matching release,
	 * including on error and exit paths.
	 */
	private PowerManager.WakeLock mWakeLock;
	private PowerManager mPowerManager;

	boolean isCarzooBrackgroundDiag;// Whether Carzoo is the jump from the background

	private boolean errFromDiagnoseService; // Whether it is an error from the
											// diagnostic service reported
	public QRcodeDialog mQRCodeDialog;

	private boolean onLineCfgValid;

	private int mCurSelectSubLable; // The selected menu sub-label

	private boolean mIsNewFrame;// false-old version flag, true - new version

	private int mVolatageValue;

	public boolean m_isICarZooDiag;

	private boolean isGoloPanelExpanded;
	private boolean isGoGoloMessage;

	private BaseDialog currentDialog;
	private String generateLicenseDatFullFileNameForStudy;
	private boolean isCopyMode;
	private Context mContext;
	private IAutoDiagnoseListener m_IAutoDiagnoseListener;
	private IRemoteReportListener m_IRemoteReportListener;
	private IUploadReportListener m_IUploadReportListener;
	SelectMessageDialog selectMessageDialog;
	private int soundId;
	private SoundPool soundPool;
	private VinScanSelectVehieclesDialog vinScanSelectVehieclesDialog;
	private String printStrData;
	private RemoteDiagRunningInfo remoteDiagInfo;
	private OnKeyDownListenter mDoneCallback;
	private IRemoteDownloadListener mIRemoteDownloadListener;
	private int mTryTimes;
	private boolean m_isRemoteCancelConnectBluetooth;
	private boolean mIsReconnectOne;
	private boolean mIsShowReconnectDialog;
	private OnSpeechDataListener mSpeechListener;
	ScreenShotUtil.CallbackListener shotListener;
	private Messenger mMessenger;
	private MessageDialog mDialog;
	int checkServiceNoRunningTime;
	private Handler mHandler;
	RemotePerformClick remotePerformClick;
	private DealDiagMessageHandler.OnRemoteDiagChangedListener diagChangedListener;
	OnDownloadBinListener onDownloadBinListener;

	/**
	 * run() executes on the Timer's background thread, not on the main thread.
	 */
	class WaitTask extends TimerTask {
		@Override
		public void run() {
			// The i and o calls bracket the body with the same id so the Matrix tracer can pair
			// method entry and exit. Keep both, with matching ids, if the body changes.
			AppMethodBeat.i(63861);
			// The task instance may be scheduled only once. Each new wait needs a fresh WaitTask,
			// and a cancelled mTimer cannot take new tasks.
			DiagnoseActivity.access$500(DiagnoseActivity.this, true);
			AppMethodBeat.o(63861);
		}
	}
}
