package com.renvenix.x431pro.activity.diagnose;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.renvenix.diagnosemodule.DiagnoseEdgeParameters;
import com.renvenix.diagnosemodule.DiagnoseUIDataBusiness;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DialogContentPrintUtil;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NToast;
import com.renvenix.remotediag.DealDiagMessageHandler;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;
import com.renvenix.x431pro.activity.diagnose.view.DataStreamDrawerManager;
import com.renvenix.x431pro.activity.diagnose.view.DiagnoseWaitDialog;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.scanner.CaptureActivity;
import com.renvenix.x431pro.activity.speech.OnSpeechDataListener;
import com.renvenix.x431pro.activity.speech.SpeechDiagManager;
import com.renvenix.x431pro.common.ApplicationTheme;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.cloud.socket.WebRemoteHandler;
import com.renvenix.x431pro.module.diagnose.model.CarVersionInfo;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseBaseInfoListResponse;
import com.renvenix.x431pro.module.history.action.HistoryDao;
import com.renvenix.x431pro.utils.AppHomeUtils;
import com.renvenix.x431pro.utils.LearnUtil;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.ScreenShotUtil;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.SlidingUpPanelLayout;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.evtavo.thinkbase.app.BaseApplication;
import com.evtavo.thinkbase.bean.AuthBean;
import com.evtavo.thinkbase.utils.AppUtils;

import diagnostic.online.util.ApplicationInitUtil;

/**
 * Hosts a diagnosis session. It routes the launch intent to the matching screen and keeps the
 * screen awake while in the foreground.
 */
public class DiagnoseActivity extends BaseActivity implements IFragmentCallback, InfaceFragmentParent {
    /**
     * This is static, so each new activity instance replaces the helper created by the previous
     * one. It is null until the first onCreate runs.
     */
    public static DiagnoseDataBusinessUtil mDiagnoseDataBusinessUtil;
    private AfterDiagLoginCallback mLoginCallback;

    /**
     * Returns null when no helper has been created yet.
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
     * Only one callback is kept, so a second request before the first result arrives replaces it.
     * Request code 274 marks the result as the login result.
     */
    public void reqLoginDialogInDiagnosing(Context context, AfterDiagLoginCallback afterDiagLoginCallback) {
        AppMethodBeat.i(63864);
        this.mLoginCallback = afterDiagLoginCallback;
        LoginTools.loginForResult(this, 274);
        AppMethodBeat.o(63864);
    }

    /**
     * Request code 275 marks the result as coming from the QR scanner.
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

    @Override
    protected void onCreate(Bundle bundle) {
        Intent intent;
        AppMethodBeat.i(63867);
        // A restored state is ignored; the activity always starts fresh
        if (bundle != null) {
            bundle = null;
        }
        super.onCreate(bundle);
        this.mContext = this;
        this.preferManager = PreferencesManager.getInstance(this);
        DataStreamDrawerManager.getInstance().initDrawerLayout(this, false);
        initView(0, 0, R.layout.activity_main_remotediag, new int[0]);
        HistoryDao.getInstance(this.mContext);
        mDiagnoseDataBusinessUtil = new DiagnoseDataBusinessUtil(this);
        this.mDiagnoseDataLister = new DiagnoseDataLister(this);
        this.pathUtils = new PathUtils(this.mContext);
        this.carIconUtils = CarIconUtils.getInstance(this.mContext);
        this.mExitDiagAlertDialog = null;
        // The wait dialog is built only once and is shared with the data listener, so both work on
        // the same instance.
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
        // Flag 6 is the platform's dim-screen level, so the screen stays on, dimmed, while the
        // lock is held. The lock is only created here; it is acquired in onResume.
        this.mWakeLock = this.mPowerManager.newWakeLock(6, "My Lock");
        try {
            // The version name gets a leading 'V' unless it already starts with 'V' or 'v'. For
            // example, "8.00.001" becomes "V8.00.001" and "v8.00.001" is left as it is.
            StringBuffer stringBuffer = new StringBuffer(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            if (stringBuffer.charAt(0) != 'V' && stringBuffer.charAt(0) != 'v') {
                stringBuffer.insert(0, 'V');
            }
            getDiagnoseRunningInfo().setAppVersion(stringBuffer.toString());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The saved state was cleared above, so this routing runs on every creation that has an
        // intent. The first chain and the second chain are independent, so an intent that matches
        // the first still goes through the second, which falls back to showIconFragment when none
        // of its keys are present.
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
                // A select_version extra starts the study flow only when the current diagnose type
                // is LEARN_DIAG. Otherwise it opens the software selection screen.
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
                // The diagnose type must be set before directStartDiag reads the extras to start
                // the session.
                DiagnoseUtils.getInstance().setDiagnoseType(intent.getStringExtra("diagnoseType"));
                directStartDiag(intent.getExtras());
            } else {
                DiagnoseUtils.getInstance().showIconFragment(intent);
            }
        }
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
        DealDiagMessageHandler.getInstance().setDiagChangedListener(this.diagChangedListener);
        PreferencesManager.getInstance(this.mContext).put("launch_datastream_show_fragment", true);
        this.isDiagnoseFlagAfterMenuIsDisplay = false;
        this.isUSBChangeToBluetoothWaitState = false;
        WebRemoteHandler.getInstance().setDiagnoseCallback(this);
        // The print listener is registered only when dialog content printing is enabled for this
        // context.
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
        FileUtils.updateAssetsStdIniFile();
        ScreenShotUtil.getInstance().register(this, this.shotListener);
        ApplicationInitUtil.init(AppUtils.getApp());
        // The access token is copied only when the application holds an auth bean; otherwise the
        // stored value is left unchanged.
        AuthBean authBean = ((BaseApplication) AppUtils.getApp()).getAuthBean();
        if (authBean != null) {
            this.preferManager.put("access_token", authBean.getAccess_token());
        }
        // Removes any DOIP image left under the current serial number's folder, so a new session
        // does not show an old one.
        FileUtils.deleteFile(PathUtils.getSerialNoPath(this, this.preferManager.get("serialNo")) + "DOIP_IMG/doip_img.png");
        AppMethodBeat.o(63867);
    }

    /**
     * Loads the base info list for the selected software and then opens the study record selection
     * screen. The same screen opens on success and on failure; on failure "datas" is null and a
     * toast tells the user there is no information.
     */
    private void startStudyDiag(Intent intent) {
        AppMethodBeat.i(63868);
        Bundle bundleExtra = intent.getBundleExtra("select_version");
        CarVersionInfo diagnoseDataForStudyDiag = getDiagnoseDataForStudyDiag(bundleExtra);
        // These values are final so both callbacks can capture them for the fragment arguments.
        final String softId = bundleExtra.getString("softpackageid");
        final String softLibPath = this.pathUtils.getSoftLibPath(this.mContext, this.mCurSN, softId, diagnoseDataForStudyDiag.getVersion());
        final String matchedLanguage = Tools.getMatchedLanguage(this.mContext);
        LearnUtil learnUtil = new LearnUtil(this.mContext);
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
     * Receives the result of a login started with reqLoginDialogInDiagnosing.
     */
    public interface AfterDiagLoginCallback {
        void diagLoginFailure(Object obj);

        void diagLoginSuccess(Object obj);
    }

    @Override
    protected void onResume() {
        AppMethodBeat.i(63869);
        super.onResume();
        // The first call sets a transparent bar over the black colour; the second attaches the
        // status bar view and the title bar.
        ImmersionBar.with(this).statusBarColorTransform(R.color.black_242424).fitsSystemWindows(false).barAlpha(0.0f).init();
        ImmersionBar.with(this).statusBarView(R.id.top_view).titleBar(R.id.layout_head).init();
        this.mIsShowing = true;
        // The header background and theme are changed only on ADAS1 builds; study diagnosis gets
        // its own dark theme and title background.
        if (GDApplication.isADAS1()) {
            if (DiagnoseConstants.isStudyDiag) {
                getParent().setTheme(R.style.LaunchTheme_DarkGray);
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
        // Wake locks are reference counted by default, so every acquire on each resume needs a
        // matching release.
        this.mWakeLock.acquire();
        setEnableMultitasking(true);
        if (Tools.isSupportSpeech(this.mContext)) {
            SpeechDiagManager.getInstance().addSpeechDataListener(this.mSpeechListener);
            SpeechDiagManager.getInstance().setStatus(2);
        }
        AppMethodBeat.o(63869);
    }

    private String mCurSN;
    private PathUtils pathUtils;
    private PreferencesManager preferManager;
    private DiagnoseWaitDialog mConnectWaitDialog;
    private boolean mIsShowing;
    private CarIconUtils carIconUtils;
    private MessageDialog mExitDiagAlertDialog;
    private Context mContext;
    private DiagnoseDataLister mDiagnoseDataLister;
    private OnSpeechDataListener mSpeechListener;
    private DiagnoseDeviceConnectManager mDiagnoseDeviceConnectManager;
    private TextView tvChatName;
    private FrameLayout layout_remote_mask;
    private SlidingUpPanelLayout slidingLayout;
    private View slidingContanier;
    private boolean isUSBChangeToBluetoothWaitState;
    private boolean isDiagnoseFlagAfterMenuIsDisplay;
    private PowerManager mPowerManager;
    private PowerManager.WakeLock mWakeLock;

    DiagnoseEdgeParameters mDiagnoseEdgeParameters;

    private View mFragmentContanier;

    private String generateLicenseDatFullFileNameForStudy;

    ScreenShotUtil.CallbackListener shotListener;
    private DealDiagMessageHandler.OnRemoteDiagChangedListener diagChangedListener;


}
