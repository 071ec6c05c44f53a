package com.renvenix.x431pro.utils.diagnose;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.listener.IGetVehiclesInfoCallBack;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForOnline;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForReset;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForTc;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.IMReadinessDetailFragment;
import com.renvenix.x431pro.activity.diagnose.IMReadinessFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.AutoBackgroundDiagnoseFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.AutoCodeDiagnoseFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.AutoDiagnoseFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.AutoIMDiagnoseFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.RepariRecordFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.VehiclesInfoFragment;
import com.renvenix.x431pro.activity.history.HistoricalRecordsFragment;
import com.renvenix.x431pro.activity.history.HistoryFragment;
import com.renvenix.x431pro.activity.upgrade.listener.SimpleOnDownloadListener;
import com.renvenix.x431pro.activity.vin.InputVinFragment;
import com.renvenix.x431pro.module.cloud.model.CloudData;
import com.renvenix.x431pro.module.upgrade.model.DownloadSoftDto;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.widget.dialog.InputCollectInfoDialog;
import com.renvenix.x431pro.widget.dialog.InputPlateDialog;
import com.renvenix.x431pro.widget.dialog.ProgressDialog;
import com.renvenix.x431pro.widget.dialog.WaitDialog;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.SelectSoftVersionFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.AIDiagnoseFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.AutoWriteVinDiagnoseFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.VehiclesInfoCheckFragment;
import com.renvenix.x431pro.activity.mine.WebRemoteDiagReportFragment;
import com.renvenix.x431pro.activity.tpms.fragment.TpmsSoftinfoFragment;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.im.fragment.RemoteDefaultFragment;
import com.renvenix.x431pro.activity.ADAS.ADASActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAllNew;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentResetForRed;
import com.renvenix.x431pro.activity.diagnose.OBDPinCheckUtils;
import com.renvenix.x431pro.activity.diagnose.ReportShowFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.ReportListFragment;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.evnodex.module.thinkmodule.ThinkModuleMainActivity;
import android.os.Build;
import android.os.Handler;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.framework.utils.NToast;
import com.renvenix.socket.RemoteSocketControler;
import com.renvenix.socket.model.FeedbackDiagControler;
import com.renvenix.x431pro.activity.diagnose.listenter.IAutoDiagnoseListener;
import com.renvenix.x431pro.activity.speech.util.SpeechCmdController;
import com.renvenix.x431pro.module.cloud.model.CloudDataManager;
import com.renvenix.x431pro.module.cloud.model.CloudVINInfo;
import com.renvenix.x431pro.module.cloud.socket.WebRemoteHandler;
import com.renvenix.x431pro.module.history.action.VINInfoDao;
import com.renvenix.x431pro.module.tpms.TpmsGunUtil;
import com.renvenix.x431pro.module.tpms.TpmsUtil;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.file.IniFile;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.evtavo.thinkbase.utils.AppUtils;
import java.io.File;
import java.util.Locale;
import com.renvenix.diagnosemodule.utils.DiagLogUtils;
import com.renvenix.framework.common.parse.JsonMananger;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.remotediag.DealDiagMessageHandler;
import com.renvenix.socket.model.TechnicianInfo;
import com.renvenix.x431pro.activity.CloudDiagnose.CloudReportUploadUtils;
import com.renvenix.x431pro.activity.WebRemote.model.RecentVehicleInfo;
import com.renvenix.x431pro.activity.WebRemote.model.RecentVehiclesList;
import org.json.JSONException;
import android.os.Message;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.utils.JsonUtils;
import com.renvenix.im.IMActivity;
import com.renvenix.im.OnlineServiceActivity;
import com.renvenix.im.task.SendMessageTask;
import com.renvenix.x431pro.activity.WebRemote.WebRemoteActivity;
import com.renvenix.x431pro.activity.WebRemote.model.WebRemoteUtils;
import com.renvenix.x431pro.module.diagnose.MConfiguration;
import com.renvenix.x431pro.module.diagnose.model.RemoteDiagRunningInfo;
import com.renvenix.x431pro.utils.StringUtils;
import message.business.MessageParameters;
import message.model.ChatMessage;
import message.model.ChatRoom;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import androidx.fragment.app.FragmentTransaction;
import com.renvenix.common.tools.model.CarzooInfo;
import com.renvenix.diagnosemodule.utils.CopyFile;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.data.fragment.RemoteReportFragment;
import com.renvenix.x431pro.activity.diagnose.listenter.IAutoCodeResult;
import com.renvenix.x431pro.activity.speech.SpeechDiagManager;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;
import com.renvenix.x431pro.module.user.model.User;
import com.tencent.matrix.trace.core.AppMethodBeat;
import android.widget.CheckBox;
import android.widget.TextView;
import com.blankj.utilcode.util.TimeUtils;
import com.renvenix.physics.DPULinkSettingsInformation;
import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.x431pro.activity.diagnose.listenter.ISelectSNCallback;
import com.renvenix.x431pro.activity.setting.wifi.DPUWiFiLinkModeSettingsActivity;
import com.renvenix.x431pro.module.hirepurchase.HirePurchaseUtil;
import com.renvenix.x431pro.widget.dialog.SelectItemDialog;
import com.renvenix.x431pro.widget.dialog.TipDialog;
import com.renvenix.x431pro.activity.TTSPlayer.face.VoiceManager;
import com.renvenix.x431pro.activity.upgrade.listener.OnDownloadListener;
import com.renvenix.x431pro.activity.upgrade.logic.DownloadLogic;
import com.renvenix.common.tools.model.AutoSearchSoftInfo;
import com.renvenix.common.tools.model.ResultFromAutoSearch;
import com.renvenix.x431pro.activity.CloudDiagnose.AutoCodePresenter;
import com.renvenix.x431pro.activity.CloudDiagnose.VinByPlatePresenter;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.module.base.PresenterCallback;


/**
 *
 * @desc 诊断界面工具类
 *
 */


/**
 * 诊断相关工具类
 */
public class DiagnoseUtils {

    /**
     * Single-method listener: initRemoteTechVehicleInfo calls onMessage(0) on the instance stored
     * by setiMessageCallBack each time a remote vehicle record has been loaded, and nothing is
     * called while none is set.
     */
    public interface IMessageCallBack {
        void onMessage(int p0);
    }

    /**
     * Null until setDiagnoseActivity runs; initRepoteInfo reads the plate picture value through it
     * and clearReportInfo writes through it, so both need that call first.
     */
    private PreferencesManager preferManager;
    /**
     * Report record of the running session. initDiagInfo, initReportInfoBeforeDiagnoseAndUpload,
     * upLoadIMReport and initRemoteTechVehicleInfo create or replace it, clearDiagInfo cleans and
     * nulls it, and most update, send and upload methods quietly skip their work while it is null.
     */
    private DiagCarInfo mDiagCarInfo;
    /**
     * Task list handed over by setUpgradeCenterDownLoading; isUpgradeCenterDownLoading scans it
     * for a package id and treats null as no running downloads.
     */
    private List<DownloadSoftDto> downloadList;
    /**
     * Replacement receiver of the final download and unzip results; when hasChangelistener is true
     * those results go here instead of to the listener given to downSpecailSoft.
     */
    private SimpleOnDownloadListener downLoadListener;
    /**
     * Recreated by every startAutoCodeSearch call, which dismisses the previous one first, so only
     * one identification dialog exists at a time.
     */
    private WaitDialog waitDialog;
//提示等待框
    private ProgressDialog progressDialog;
    /**
     * Kept so showInputPlatDialog can dismiss the dialog it showed earlier before creating a new
     * one.
     */
    private InputPlateDialog inputPlateDialog;
    /**
     * Bundle shared between screens. getScanPlate stores the plate lookup result here, or null on
     * failure; showIconFragment reads its vehicles_list key on the auto path and hands it to
     * HistoricalRecordsFragment, as changeFragmentOnDiagnoseExit also does.
     */
    private Bundle bundle;
    private IMessageCallBack iMessageCallBack;
    /**
     * Car record JSON prepared for the calling app. uploadCloudData builds it for AUTOCODE_DIAG
     * sessions or when the send-report preference is on, getReportInfoIntent adds reportUrl into
     * it, and finishAcitivityForResult and both startEcology methods set it back to null.
     */
    private JSONObject jsonObjectCarInfo;
    /**
     * Car icon of the running package, looked up in initDiagInfo. When its new-path flag is "1"
     * and its vehicle path lies under PathUtils.ROOT_PATH_NEW, every StdCfg.ini helper here edits
     * the serial-number specific file instead of the default one.
     */
    private CarIcon mCarIcon;
    /**
     * Context stored by setDiagnoseActivity; clearDiagInfo resets the log file only when it is
     * set, while most other users dereference it directly.
     */
    private Context mContext;
// 车辆系统自检后台诊断
    private boolean mIsTPMSFromModule;
    /**
     * Single shared instance, created on the first getInstance call and kept in this static field
     * afterwards.
     */
    private static DiagnoseUtils instance;
    /**
     * Literal diagnose types that are not fragment class names. Much of the class compares
     * diagnoseType and the diagnose_flag extra against the same string literals rather than these
     * constants, so a changed value has to be changed at each such literal as well.
     */
    public static final String ADAS_DIAG = "ADAS_DIAG";
    public static final String AI_DIAG_FROM_CARICON = "AI_DIAG_FROM_CARICON";
    public static final String LEARN_DIAG = "LEARN_DIAG";
    public static final String OBD_PIN_CHECK = "OBD_PIN_CHECK";
    public static final String EOBD_DIAG = "EOBD_DIAG";
    public static final String TPMS_DIAG = "TPMS_DIAG";
    public static final String TPMSGUN_DIAG = "TPMSGUN_DIAG";
    public static final String REMOTE_DIAG = "RemoteDiag";
    /**
     * Log tag used by showIconFragment and changeFragmentOnDiagnoseExit.
     */
    private String tag = "XEE";

    /**
     * Host activity stored by setDiagnoseActivity; the fragment, remote and result methods
     * dereference it, most of them without a null check. The fragment-named type constants below
     * double as diagnoseType value, intent flag and fragment tag, and TRADITION_DIAG is read once
     * from GDApplication when this class is initialized.
     */
    private DiagnoseActivity diagnoseActivity = null;
  //诊断界面
    private String currentFragmentName = "";
    //自动识别类型
// 复位诊断
	// arguments
    //自动诊断的碎片类名
    public static final String AUTO_DIAG = AutoDiagnoseFragment.class.getName();
    //传统诊断的类名
    public static final String TRADITION_DIAG = GDApplication.getDiag_class_name();
// 传统诊断
    public static final String RESET_DIAG = CarIconFragmentForReset.class.getName();
// 车辆系统自检诊断
 //复位功能
    public static final String TC_DIAG = CarIconFragmentForTc.class.getName();
// 智能诊断
 //TPMS 匹配
    public static final String ONLINE_DIAG = CarIconFragmentForOnline.class.getName();
// 输入VIN
  //在线诊断
    public static final String HISTORY_DIAG = HistoryFragment.class.getName();
// 查看已诊断的报告 报告详情
  //历史诊断报告
    public static final String IM_DIAG = AutoIMDiagnoseFragment.class.getName();
    /**
     * Automatic diagnose type
     */
// 远程诊断
  //IM功能
    public static final String AUTOCODE_DIAG = AutoCodeDiagnoseFragment.class.getName();
    /**
     * Background automatic diagnose type
     */
// TC诊断
  //AI CODE READ
    public static final String AUTOCODE_BACKGROUND_DIAGNOSE = AutoBackgroundDiagnoseFragment.class.getName();  //AI BACKGROUND DIAGNOSE
    /**
     * Equals the literal "REPORT_LIST_BY_VIN" that showIconFragment compares against, so both must
     * stay the same.
     */
    public static final String REPORT_LIST = "REPORT_LIST_BY_VIN";
// 在线诊断
  //AI报告列表
    public static final String INPUT_VIN = InputVinFragment.class.getName();
// 查看已诊断的报告
  //indentify page
    public static final String HISTORY_DETAIL_DIAG = HistoricalRecordsFragment.class.getName();  //历史诊断详情

    /**
     * Changed only through setIsAutoDiagnose, which copies the value into
     * DiagnoseConstants.isAutoDiagnose so both stay equal. The diagnoseType field below holds the
     * running or last selected type, empty when none, and cleanDiagnoseType empties it.
     */
    private boolean m_IsAutoDiagnose = false;
	/**
	 * select vehicle diag type
	 */
 //是否为自动诊断 true： 自动诊断  false: 手动诊断
    private String diagnoseType = "";
    /**
     * Last list built for upload; each upload method overwrites it. Below it,
     * isAutoDiagHasUploadCCCReportBeforeDiag blocks the CCC upload in uploadCloudData once a CCC
     * report was sent before diagnosis, and mFragmentList holds the tags detached before each
     * screen switch.
     */
    private ArrayList<CloudData> mListCloudData = new ArrayList<CloudData>();
    /**
     * Set true by initDiagInfo once a real package, not AUTOSEARCH, starts.
     */
    private boolean hasDiagnose = false;
 //是否诊断到了数据流或读故障码
    private boolean isAutoDiagHasUploadCCCReportBeforeDiag = false;
 //AI诊断前，是否已经上传了报告
    private ArrayList<String> mFragmentList = new ArrayList<String>();
    /**
     * Seconds since the epoch when auto search started; upLoadIMReport uses it as the report start
     * time. In the fields that follow, identify 1 marks the technician side and 2 the default, the
     * remote start time stays 0 until the first remote vehicle update, and the two FromService
     * flags stop software callbacks from overwriting model and year.
     */
    private long m_StartAutoSearchTime = 0;
 //开始自动搜索时的时间戳
    private int identify = 2;
 // 记录其他程序调用，是否有获取年款信息
    private long m_RemoteDiagStartTime = 0;
 //远程诊断启动的时间戳
    private boolean isModelInfoFromService = false;
 // 记录其他程序调用，是否有获取车型信息
 //是否是从服务获取的车型名称
    private boolean isYearInfoFromService = false;//是否是从服务获取的年型信息
    /**
     * Plain flag with only a getter and setter here. The APK fields below are written by
     * setVINAndPlateFromAPK and isNeedSound is set back to true at each initDiagInfo.
     */
    private boolean isReceiveMsgFromDiag = false;
//标识返回消息的来源标识
    private String plateFromApk;
//外部应用：选车页面传递过来的车牌号码
    private String packageIdFromApk;
//外部应用：选车页面传递过来的车型ID
    private String vinFromApk;
    /**
     * 点击扫描车牌以后的车牌的信息
     */
//外部应用：选车页面传递过来的VIN
    private String scanPlate = "";
	/**
	 * If sound
	 */
//remote diag：车牌
    private boolean isNeedSound = true;
    /**
     * Combined with AUTO_DIAG in isAiDiagnosingFromHomepage; only setAiDiagnosing changes it.
     */
    private boolean isAiDiagnosing = false;//AI诊断标识
    /**
     * Most comparisons in this class use the literal "DEMO" instead of this field. The
     * diagTypeFromApk field below is cleared by finishAcitivityForResult on the "2" path and by
     * sendReportToICarzooApk, and iAdditional uses -1 for no value.
     */
    private final String DEMO = "DEMO";
    /**
     * 用于标识诊断的方式
     * 1 表示后台诊断，结果通过广播返回
     * 2 表示前台诊断，结果通过 setResult 返回
     */
    private String diagTypeFromApk;
 //外部应用传递的车系类型，如 EOBD_DIAG/OBD_PIN_CHECK
    private int iAdditional = -1;

    /**
     * Returns -1 until setIAdditional runs; cleanDiagnoseType sets it back to -1.
     */
    public int getIAdditional() {
        return iAdditional;
    }

    public void setIAdditional(int iAdditional) {
        this.iAdditional = iAdditional;
    }

    private boolean isBackGroundDiag = false;

    /**
     * Holds the DIRENTER flag read from the version directory by the last initDiagInfo call; false
     * before any session.
     */
    public boolean getCanDirEnter() {
        return isCanDirEnter;
    }

    private boolean isCanDirEnter = false;

    /**
     * A single bean kept apart from the scan list; ClearSystemScanList does not reset it.
     */
    public BasicSystemStatusBean getmSystemScanBean() {
        return mSystemScanBean;
    }

    public void setmSystemScanBean(BasicSystemStatusBean mSystemScanBean) {
        this.mSystemScanBean = mSystemScanBean;
    }

    private BasicSystemStatusBean mSystemScanBean;

    /**
     * Returns the live list, not a copy, so changes by callers show up here; it is never null
     * because the field is created with the object and only ever cleared.
     */
    public ArrayList<BasicSystemStatusBean> getmSystemScanList() {
        return mSystemScanList;
    }

    /**
     * Appends without a duplicate check; the list is emptied only by ClearSystemScanList.
     */
    public void addSystemScanBean(BasicSystemStatusBean bean) {
        mSystemScanList.add(bean);
    }

    /**
     * Also empties m_BasicSystemStatusBeanList, the systems gathered by a background AUTOCODE
     * diagnosis, so calling it, as initDiagInfo does in quick-check mode, drops what
     * uploadCloudData would send for diagTypeFromApk "1".
     */
    public void ClearSystemScanList() {
        if (mSystemScanList != null)
            mSystemScanList.clear();
        if (null != m_BasicSystemStatusBeanList)
            m_BasicSystemStatusBeanList.clear();
    }

    private ArrayList<BasicSystemStatusBean> mSystemScanList = new ArrayList<>();

    /**
     * diagMode value for data collection; the routing code compares the literal 20, and likewise
     * 30 and 5 for the two constants below, rather than these names.
     */
    public static final int DATA_COLLECT_TYPE = 20;
    /**
     * -1 means no sub type; only 1 makes isUICollectType true, and cleanDiagnoseType resets it to
     * -1.
     */
    private  int dataCollectSubType = -1;

    public static final int HEALTH_DIAG_TYPE = 30;
    public static final int QUICK_CHECK_PRINT_TYPE = 5;

    /**
     * No setter exists here: only the auto case of showIconFragment sets it, true exactly when
     * diagMode is 20, and showIconFragment(Intent) and cleanDiagnoseType clear it.
     */
    public boolean isDataCollection() {
        return isDataCollection;
    }

    private boolean isDataCollection = false; //数据采集导入模式

    public boolean isQuickCheckPrint() {
        return isQuickCheckPrint;
    }

    /**
     * Unlike data collection this mode can be set from outside, but the auto case of
     * showIconFragment overwrites it from diagMode (true only for 5).
     */
    public void setIsQuickCheckPrint(boolean isQuick) {
        isQuickCheckPrint = isQuick;
    }

    private boolean isQuickCheckPrint = false; // 快速检测打印

    /**
     * True only during data collection with sub type 1; the setSysName callback then forwards
     * system names to InputCollectInfoDialog.
     */
    public boolean isUICollectType() {
        return isDataCollection && dataCollectSubType == 1;
    }

    public void setDataCollectSubType(int dataCollectSubType) {
        this.dataCollectSubType = dataCollectSubType;
    }

    /**
     * diagMode 40 makes startAIDiag copy the stored heavy-duty serial number over serialNo before
     * continuing.
     */
    public static final int US_AUTO_HD_TYPE = 40;

    /**
     * Set by the auto case of showIconFragment when diagMode is 30; while true, initDiagInfo keeps
     * the existing HealthDiagnoseUtils state and initVINInfoFromVINDAO keeps the stored plate even
     * for DEMO packages.
     */
    private boolean isHealthDiagnose = false;
 //AI健康诊断导入模式

    private String remote_vehicle_info = "";
 // 保留车辆信息
    private String web_remote_system_fault_code_info = "";
// web远程协助 保存系统码和故障码信息
    private String reomote_mode = "";
    /**
     * Like the remote fields above it, a cache of the last remote value: remote_vehicle_info and
     * web_remote_system_fault_code_info suppress identical repeats and are resent by
     * reSendVehicleInfoAndSystemFaultCodeInfoToWebTech, while reomote_mode and this year decide in
     * initRemoteTechVehicleInfo whether model and year count as service values. clearDiagInfo
     * empties all four.
     */
    private String remote_year = ""; //Remote Diag 年型信息
    /**
     * These two values equal the "2" and "1" literals that isCarzooNormalDiag and
     * isCarzooBrackgroundDiag compare diagTypeFromApk against.
     */
    private final String ICARZOO_NORMAL_DIAG = "2";
    private final String ICARZOO_BK_DIAG = "1";
    /**
     * True from an accepted setVINAndPlateFromAPK until finishAcitivityForResult; while set, a
     * further setVINAndPlateFromAPK is refused with code 6, and startEcologyActivity proceeds even
     * though a diagnosis flag is set.
     */
    private boolean isICarzoonDiagRunning = false;
    /**
     * Systems collected during a background AUTOCODE diagnosis; uploadCloudData sends this list
     * instead of DiagnoseProcessInfoUtil's, and changeFragmentOnDiagnoseExit starts the background
     * upload only when it is non-empty. Several entry methods clear it.
     */
    private ArrayList<BasicSystemStatusBean> m_BasicSystemStatusBeanList = new ArrayList<>();
    // Offset added to the progress count sent to iCarzoo
    private int currenNumber = 0;
    /**
     * Copied from the isNeedStream extra by startWorkOrderDiag; initDiagInfo reads it once to
     * remove SysFunSrv even for a background session, then sets it back to false.
     */
    private boolean isBackgroundDiagNeedRecordStream = false;
    /**
     * Chooses where final download and unzip results go: false sends them to the listener given to
     * downSpecailSoft, true to downLoadListener. Each downSpecailSoft call resets it and the
     * showDownLoadDialog overloads set it.
     */
    private boolean hasChangelistener = false;
    /**
     * False from the start of a special download until it fails or its unzip ends; clearDiagInfo
     * and setDiagSoftDownLoadingFlag also change it. While it is false the progress dialog reopens
     * itself when the user skips.
     */
    private boolean isDiagSoftDownLoadFinished = true;
    /**
     * Package id whose download events this class shows; events for any other id are ignored, and
     * it is emptied when that download fails or finishes unzipping.
     */
    private String mCurrentDownloadSoft = "";

    // 诊断软件回传的车辆信息；DEMO 包总是覆盖，其他包只在尚无信息时填入
    private IGetVehiclesInfoCallBack iGetVehiclesInfoFromDiagCallBack = new IGetVehiclesInfoCallBack() {
        // Passes the VIN to getVehiclesInfoByVIN, which strips spaces and, for non-DEMO packages,
        // takes it only when the record has no VIN yet.
        @Override
        public void setVin(String content) {
            NLog.i("devtag", "setVin:" + content);
            getVehiclesInfoByVIN(content);
        }

        // For non-DEMO packages the reported year replaces only an empty year or one not marked as
        // coming from a service: with 2015 from the VIN database isYearInfoFromService is true, so
        // a reported 2016 is dropped. DEMO packages always take the new value.
        @Override
        public void setYear(String content) {
            NLog.i("devtag", "setYear:" + content + " isYearInfoFromService:" + isYearInfoFromService);
            if (mDiagCarInfo != null) {
                if ("DEMO".equalsIgnoreCase(mDiagCarInfo.getPackageId())) {
                    mDiagCarInfo.setYear(content);
                } else if (MyTools.isEmpty(mDiagCarInfo.getYear()) || !isYearInfoFromService) {
                    mDiagCarInfo.setYear(content);
                }
            }
        }

        // Engine has no service flag: a non-DEMO record keeps any engine it already has, for
        // example one copied from the VIN database.
        @Override
        public void setEngine(String content) {
            NLog.i("devtag", "setEngine:" + content);
            if (mDiagCarInfo != null) {
                if ("DEMO".equalsIgnoreCase(mDiagCarInfo.getPackageId())) {
                    mDiagCarInfo.setEngine(content);
                } else if (MyTools.isEmpty(mDiagCarInfo.getEngine())) {
                    mDiagCarInfo.setEngine(content);
                }
            }
        }

        // Same rule as setYear, keyed on isModelInfoFromService, which initVINInfoFromVINDAO,
        // startAutoCodeSearch and initRemoteTechVehicleInfo set.
        @Override
        public void setModel(String content) {
            NLog.i("devtag", "setModel:" + content + " isModelInfoFromService:" + isModelInfoFromService);
            if (mDiagCarInfo != null) {
                if ("DEMO".equalsIgnoreCase(mDiagCarInfo.getPackageId())) {
                    mDiagCarInfo.setModel(content);
                } else if (MyTools.isEmpty(mDiagCarInfo.getModel()) || !isModelInfoFromService) {
                    mDiagCarInfo.setModel(content);
                }
            }
        }

        // getODO ignores empty, "0" and single-space readings and otherwise stores the mileage and
        // calls uploadCCCReport.
        @Override
        public void setODOData(String content) {
            NLog.i("devtag", "setODOData:" + content);
            getODO(content);
        }

        // Names are kept only in UI data-collection mode and dropped otherwise; initDiagInfo
        // clears the dialog's stored names at each session start.
        @Override
        public void setSysName(String sysName) {
            if (isUICollectType()) {
                NLog.i("devtag", "\u8bbe\u7f6e\u7cfb\u7edf\u540d\u79f0:" + sysName);
                InputCollectInfoDialog.putSysName(sysName);
            }
        }

        // Only DEMO packages take the make, stored as car series; other packages keep the series
        // set from the software name in initDiagInfo or from the VIN database.
        @Override
        public void setMake(String content) {
            NLog.i("devtag", "setMake:" + content);
            if (mDiagCarInfo != null && "DEMO".equalsIgnoreCase(mDiagCarInfo.getPackageId())) {
                mDiagCarInfo.setCar_series(content);
            }
        }

        // Same fill-only-when-empty rule as setEngine for non-DEMO packages.
        @Override
        public void setDisplacement(String content) {
            NLog.i("devtag", "setDisplacement:" + content);
            if (mDiagCarInfo != null) {
                if ("DEMO".equalsIgnoreCase(mDiagCarInfo.getPackageId())) {
                    mDiagCarInfo.setDisplacement(content);
                } else if (MyTools.isEmpty(mDiagCarInfo.getDisplacement())) {
                    mDiagCarInfo.setDisplacement(content);
                }
            }
        }
    };

    public boolean isAIHealthDiagnose() {
        return this.isHealthDiagnose;
    }

    /**
     * Every call after the first returns the same object, so all screens share one session state.
     */
    public static DiagnoseUtils getInstance() {
        if (instance == null) {
            instance = new DiagnoseUtils();
        }
        return instance;
    }

    /**
     * 由Activity设置该类
     *
     * @param diagnoseActivity
     * @param _context
     */
    public void setDiagnoseActivity(DiagnoseActivity diagnoseActivity,
                                    Context _context) {
        // Must run before the fragment, upload and remote methods, which use diagnoseActivity,
        // mContext and preferManager; preferences are opened from the activity argument, not from
        // _context.
        this.diagnoseActivity = diagnoseActivity;
        mContext = _context;
        preferManager = PreferencesManager.getInstance(diagnoseActivity);

        // Registers the screens that popBackStackImmediate detaches before each switch; the list
        // is never cleared, so each call appends all ten names again.
        mFragmentList.add(AUTO_DIAG);
        mFragmentList.add(VehiclesInfoFragment.class.getName());
        mFragmentList.add(RepariRecordFragment.class.getName());
        mFragmentList.add(ONLINE_DIAG);
        mFragmentList.add(RESET_DIAG);
        mFragmentList.add(TRADITION_DIAG);
        mFragmentList.add(HISTORY_DIAG);
        mFragmentList.add(IM_DIAG);
        mFragmentList.add(IMReadinessFragment.class.getName());
        mFragmentList.add(IMReadinessDetailFragment.class.getName());
    }

    /**
     * Stores the bundle on the activity's intent under select_version; does nothing before
     * setDiagnoseActivity.
     */
    public void setDiagnoseActivityBundle(Bundle version) {
        if (diagnoseActivity != null) diagnoseActivity.getIntent().putExtra("select_version", version);
    }

    /**
     * Read only by changeFragmentOnDiagnoseExit, which then leaves to ThinkModuleMainActivity.
     */
    public void setIsTPMSFromModule(boolean isTPMSFromModule_) {
        mIsTPMSFromModule = isTPMSFromModule_;
    }

    /**
     * True only for an AUTO_DIAG session that MainActivity flags as diagnosing or that
     * setAiDiagnosing has marked.
     */
    public boolean isAiDiagnosingFromHomepage() {
        boolean retVal = ((isDiagType(AUTO_DIAG) && (MainActivity.isDiagFlag() || isAiDiagnosing)) ? true
                : false);
        return retVal;
    }

    public void setAiDiagnosing(boolean aiDiagnosing) {
        isAiDiagnosing = aiDiagnosing;
    }

    /**
     * 是否是自动诊断
     *
     * @return
     */
    public boolean isAutoDiagnose() {
        // Mirrors DiagnoseConstants.isAutoDiagnose; cleanDiagnoseType and non-auto
        // showIconFragment(Intent) calls reset it to false.
        return m_IsAutoDiagnose;
    }

    /**
     * Writes both the shared constant and the field, so code reading either sees the same value.
     */
    public void setIsAutoDiagnose(boolean _isAutoDiagnose) {
        DiagnoseConstants.isAutoDiagnose = _isAutoDiagnose;
        m_IsAutoDiagnose = _isAutoDiagnose;
    }

    public String getScanPlate() {
        return scanPlate;
    }

    public void setScanPlate(String scanPlate) {
        this.scanPlate = scanPlate;
    }

    public boolean isHasDiagnose() {
        return hasDiagnose;
    }

    public void setHasDiagnose(boolean hasDiagnose) {
        this.hasDiagnose = hasDiagnose;
    }

    public boolean isReceiveMsgFromDiag() {
        return isReceiveMsgFromDiag;
    }

    public void setReceiveMsgFromDiag(boolean receiveMsgFromDiag) {
        isReceiveMsgFromDiag = receiveMsgFromDiag;
    }

    /**
     * diagMode 0 is the normal mode, the same default that showIconFragment reads from the intent.
     */
    public void startDiagnoseActivity(final Activity currentActivity, String diagType) {
        startDiagnoseActivity(currentActivity, diagType, 0);
    }


	/**
	 * Routes an entry request from the home screens. Branches are checked in order: a remote
	 * request during an auto session, a running remote session, any running diagnosis, then no
	 * running diagnosis, where the type and the last screen decide whether DiagnoseActivity is
	 * rebuilt with getIntent extras, shown again, or CarIconActivity is opened for vehicle
	 * selection.
	 */
	public void startDiagnoseActivity(final Activity currentActivity, String type, int diagMode) {
		NLog.wxt("进入诊断模块:" + type + " 当前的诊断模块:" + diagnoseType + " currentFragment:"+currentFragmentName+" diagMode:"+diagMode);

		// Not diagnosing yet but an auto-type session is selected: a remote request replaces it,
		// passing RemoteDiag and the mode through getIntent.
		if (!MainActivity.isDiagFlag() && isAutoDiagType() && type.equals("RemoteDiag")) {
			Tools.destroyAndShowActivity(currentActivity, DiagnoseActivity.class, getIntent("RemoteDiag", diagMode));
		} else if (MainActivity.isDiagFlag() && (MainActivity.isWebRemoteFlag() || MainActivity.isRemoteFlag())) {
			// A device or web remote session is running: DiagnoseActivity is shown again, whatever
			// type was requested.
			Tools.closeAndShowActivity(currentActivity, DiagnoseActivity.class, null);
		} else if (MainActivity.isDiagFlag() || isAutoDiagType()) {
			// A diagnosis is running or an auto-type session is selected: a different type asks
			// the user to leave first, and the same type is shown again only if its mode matches.
			NLog.i("XEE", "正在诊断中...");
			if (!isDiagType(type)) {
				showIsDiagMessageBox(currentActivity);
			} else {//类型相同时判断是否为体检诊断
				// The mode must match the running session: 0 needs all three special modes off,
				// while 20, 30 and 5 need data collection, health or quick check on. Example: a
				// session started with 30 has isHealthDiagnose set, so a request with 0 prompts
				// and one with 30 resumes; any other mode value keeps isGoDiagnose true.
				boolean isGoDiagnose = true;
				if(diagMode == 0){
					//正常诊断isHealthDiagnose/isDataCollection/isQuickCheckPrint都是false
					if(!isDataCollection && !isHealthDiagnose && !isQuickCheckPrint){
						isGoDiagnose = true;
					}else{
						isGoDiagnose = false;
					}
				} else if(20 == diagMode){
					isGoDiagnose = isDataCollection;
				} else if(30 == diagMode){
					isGoDiagnose = isHealthDiagnose;
				} else if(5 == diagMode){
					isGoDiagnose = isQuickCheckPrint;
				}

				if(isGoDiagnose){
					Tools.closeAndShowActivity(currentActivity, DiagnoseActivity.class, null);
				}else {
					showIsDiagMessageBox(currentActivity);
				}
			}
		} else {
			// Nothing running and a new type: the old record and the study flag are dropped before
			// routing.
			if (!isDiagType(type)) {
				mDiagCarInfo = null;
				DiagnoseConstants.isStudyDiag = false;
				// The traditional flow resumes DiagnoseActivity only when the last screen belongs
				// to that flow and the previous type was not learning; otherwise vehicle selection
				// opens in CarIconActivity with the type set first.
				if (type == TRADITION_DIAG) {
					if (isTradiTionFlag() && !isDiagType("LEARN_DIAG")) {
						Tools.closeAndShowActivity(currentActivity, DiagnoseActivity.class, null);
					} else {
						getInstance().setDiagnoseType(TRADITION_DIAG);
						Tools.showSelectedActivity(currentActivity, CarIconActivity.class, null);
						currentFragmentName = null;
					}
				} else if (type == "LEARN_DIAG") {
					// Learning sets its own type and the study flag and opens CarIconActivity with
					// the learn extra.
					diagnoseType = "LEARN_DIAG";
					DiagnoseConstants.isStudyDiag = true;
					Tools.showSelectedActivity(currentActivity, CarIconActivity.class, new Intent().putExtra("learn", "learn"));
				} else {
					// Every other type rebuilds DiagnoseActivity through getIntent; clearing
					// currentFragmentName makes showIconFragment load the screen anew instead of
					// returning early.
					currentFragmentName = null;
					Tools.destroyAndShowActivity(currentActivity, DiagnoseActivity.class, getIntent(type, diagMode));
				}
			} else if (isAutoDiagType() && currentFragmentName.equals(AUTO_DIAG)) {
				// Same auto type with the auto screen last shown: the name and record are dropped
				// and DiagnoseActivity rebuilt, so auto diagnosis starts over.
				currentFragmentName = "";
				mDiagCarInfo = null;
				Tools.destroyAndShowActivity(currentActivity, DiagnoseActivity.class, getIntent(type, diagMode));
			} else {
				// Same type otherwise: the traditional flow resumes or reopens vehicle selection,
				// learning sets the study flag and does the same, and other types just show
				// DiagnoseActivity.
				if (type == TRADITION_DIAG) {
					if (isTradiTionFlag()) {
						Tools.closeAndShowActivity(currentActivity, DiagnoseActivity.class, null);
					} else {
						getInstance().setDiagnoseType(TRADITION_DIAG);
						Tools.showSelectedActivity(currentActivity, CarIconActivity.class, null);
					}
				} else if (type == "LEARN_DIAG") {
					DiagnoseConstants.isStudyDiag = true;
					if (MainActivity.isDiagFlag() || isTradiTionFlag()) {
						Tools.closeAndShowActivity(currentActivity, DiagnoseActivity.class, null);
					} else {
						Tools.showSelectedActivity(currentActivity, CarIconActivity.class, null);
					}
				} else {
					Tools.closeAndShowActivity(currentActivity, DiagnoseActivity.class, null);
				}
			}
		}
	}

	/**
	 * Builds the extras that showIconFragment(Intent) reads back: diagnose_flag selects the screen
	 * and diagnose_mode falls back to 0 there when missing.
	 */
	public Intent getIntent(String diagnoseType, int diagMode) {
		Intent intent = new Intent();
		intent.putExtra("diagnose_flag", diagnoseType);
		intent.putExtra("diagnose_mode", diagMode);
		return intent;
	}

	/**
	 * Asks the user to leave the running diagnosis; confirming only closes the dialog and shows
	 * DiagnoseActivity, so the requested type is not started from here.
	 */
	private void showIsDiagMessageBox(final Activity activity) {
		final MessageDialog noticeDialog = new MessageDialog(activity, R.string.dialog_title_default,
				R.string.exit_current_diagnose_frist, true);
		noticeDialog.setAlphaOnClickListener(R.string.btn_confirm, false, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				noticeDialog.dismiss();
				Tools.closeAndShowActivity(activity, DiagnoseActivity.class, null);
			}
		});
		// Builds where GDApplication.isADAS1() is true use custom theme 1 for this dialog.
		if(GDApplication.isADAS1()){
			noticeDialog.setCustomTheme(1);
		}
		noticeDialog.show();
	}

	/**
	 * Get whether the traditional process
	 */
	private boolean isTradiTionFlag() {
		// True when the last screen is the software version screen, compared ignoring case, or one
		// of the four screens that AI diagnosis shares with the traditional flow, compared
		// exactly.
		NLog.i("XEE", "isTradiTionFlag currentFragmentName:"+currentFragmentName);
		return SelectSoftVersionFragment.class.getName().equalsIgnoreCase(currentFragmentName) || VehiclesInfoFragment.class.getName().equals(currentFragmentName) || RepariRecordFragment.class.getName().equals(currentFragmentName) || VehiclesInfoCheckFragment.class.getName().equals(currentFragmentName) || AIDiagnoseFragment.class.getName().equals(currentFragmentName);
	}

	/**
	 * If diagnosis is in AI some component belongs to the traditional process
	 */
	public boolean isAIDiagInTraditionType() {
		// Same test as isTradiTionFlag without the software version screen.
		return VehiclesInfoFragment.class.getName().equals(currentFragmentName) || RepariRecordFragment.class.getName().equals(currentFragmentName) || VehiclesInfoCheckFragment.class.getName().equals(currentFragmentName) || AIDiagnoseFragment.class.getName().equals(currentFragmentName);
	}

	/**
	 * Returns false where no diagnosis is running, or after handing a remote diagnosis over to DiagnoseActivity
	 */
	public boolean startDiagnoseActivityMatco(final Activity currentActivity, String type){
		// Checks the same states as startDiagnoseActivity but never starts a new session: it
		// returns false when nothing runs and also after handing a remote request to
		// DiagnoseActivity. That hand-over intent has no diagnose_mode extra, so showIconFragment
		// reads mode 0.
		if (!MainActivity.isDiagFlag() && isAutoDiagType() && type.equals("RemoteDiag")) {
			Tools.closeAndShowActivity(currentActivity, DiagnoseActivity.class, new Intent().putExtra("diagnose_flag", type));
			return false;
		} else if (MainActivity.isDiagFlag() && (MainActivity.isWebRemoteFlag() || MainActivity.isRemoteFlag())) {
			Tools.closeAndShowActivity(currentActivity, DiagnoseActivity.class, null);
			return true;
		} else if (MainActivity.isDiagFlag() || isAutoDiagType()) {
			NLog.i("XEE", "正在诊断中...");
			if (!isDiagType(type)) {
				// Unlike showIsDiagMessageBox this dialog gets no ADAS1 theme.
				final MessageDialog noticeDialog = new MessageDialog(currentActivity, R.string.dialog_title_default,
						R.string.exit_current_diagnose_frist, true);
				noticeDialog.setAlphaOnClickListener(R.string.btn_confirm, false, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						noticeDialog.dismiss();
						Tools.closeAndShowActivity(currentActivity, DiagnoseActivity.class, null);
					}
				});
				noticeDialog.show();
			} else {
				Tools.closeAndShowActivity(currentActivity, DiagnoseActivity.class, null);
			}
			// True for every running state, also when only the prompt was shown.
			return true;
		} else {
			return false;
		}
	}

	/**
	 * VIN code jumps to select cars information interface
	 */
	public void gotoVehicliFragment(Bundle bundle) {
		// clearDiagInfo empties DiagnoseConstants.VIN_CODE, so the VIN from the bundle has to be
		// stored after it; swapping these steps would lose the VIN. A bundle without VIN_CODE
		// stores null.
		clearDiagInfo();
		popBackStackImmediate();
		DiagnoseConstants.VIN_CODE = bundle.getString("VIN_CODE");
		Tools.gotoAutoSearchByVIN(diagnoseActivity, DiagnoseConstants.VIN_CODE);

	}

	public void gotoSelectSoftFragment(Bundle bundle) {
		// Pops the back stack, drops the old record, then records the screen name, so
		// changeFragmentOnDiagnoseExit later sends the user to vehicle selection, or home for EOBD
		// sessions and on Tools.isMM3 devices.
		popBackStackImmediate();
		clearDiagInfo();
		currentFragmentName = SelectSoftVersionFragment.class.getName();
		deleteAndAddFragment(SelectSoftVersionFragment.class.getName(), bundle, false);
	}

	public void gotoTpmsgunSoftinfoFragment(Bundle bundle) {
		// changeFragmentOnDiagnoseExit lists TpmsSoftinfoFragment with the auto-like flows, so
		// leaving from here ends on the home page.
		popBackStackImmediate();
		clearDiagInfo();
		currentFragmentName = TpmsSoftinfoFragment.class.getName();
		deleteAndAddFragment(TpmsSoftinfoFragment.class.getName(), bundle, false);
	}


	public void gotoEOBDInfoFragment(Bundle bundle) {
		// Sets EOBD_DIAG before the switch; changeFragmentOnDiagnoseExit uses it to go home
		// instead of to vehicle selection, and clearDiagInfo does not touch diagnoseType.
		diagnoseType = "EOBD_DIAG";
		popBackStackImmediate();
		clearDiagInfo();
		currentFragmentName = SelectSoftVersionFragment.class.getName();
		deleteAndAddFragment(SelectSoftVersionFragment.class.getName(), bundle, false);
	}


	/**
	 * Jump to the AutoWriteVin diagnose interface
	 */
	public void gotoAutoWriteVinDiagnoseFragment(Bundle bundle) {
		// Same pop, clear and record sequence as gotoSelectSoftFragment, for the VIN-writing
		// screen.
		popBackStackImmediate();
		clearDiagInfo();
		currentFragmentName = AutoWriteVinDiagnoseFragment.class.getName();
		deleteAndAddFragment(AutoWriteVinDiagnoseFragment.class.getName(), bundle, false);
	}

	/**
	 * Jump to cloud report interface
	 */
	public void gotoCloudReportFragment(Bundle bundle) {
		// Same pop, clear and record sequence for the cloud report screen.
		popBackStackImmediate();
		clearDiagInfo();
		currentFragmentName = WebRemoteDiagReportFragment.class.getName();
		deleteAndAddFragment(WebRemoteDiagReportFragment.class.getName(), bundle, false);
	}



	/**
	 * set Current fragmentName
	 */
	public void setCurrentFragmentName(String currentFragmentName) {
		// Lets screens outside this class record themselves, so isTradiTionFlag, showIconFragment
		// and changeFragmentOnDiagnoseExit route by them.
		this.currentFragmentName = currentFragmentName;
	}

	public String getCurrentFragmentName() {
		return currentFragmentName;
	}

	/**
	 * enter model interface
	 */
	public void showIconFragment(Intent intent) {
		// Entry point for intents built by getIntent: the diagnose_flag string is mapped to a
		// numeric case of showIconFragment(int, int) and diagnose_mode is passed along; an empty
		// or unknown flag shows nothing.
		String diagnose_flag = intent.getStringExtra("diagnose_flag");
		int diagMode = intent.getIntExtra("diagnose_mode", 0);
		NLog.i("iconflow", "--开始进入------ showIconFragment:" + diagnose_flag+" diagMode:"+diagMode);

		// Any non-auto flag ends the previous record and the auto marker first; AUTO_DIAG keeps
		// them, so a plate or VIN found before entering auto diagnosis survives. This check
		// ignores case while the dispatch below does not.
		if (!AUTO_DIAG.equalsIgnoreCase(diagnose_flag) && !MyTools.isEmpty(diagnose_flag)) {
			getInstance().setIsAutoDiagnose(false);
			clearDiagInfo();
		}
		if (!TextUtils.isEmpty(diagnose_flag)) {
			// All three special modes are cleared for every flag and only the auto case sets one
			// back from diagMode, so for example mode 30 with the IM flag runs as a normal IM
			// session.
			isHealthDiagnose = false;
			isDataCollection = false;
			isQuickCheckPrint = false;
			if (diagnose_flag.equals(TRADITION_DIAG)) {
				showIconFragment(0, diagMode);
			} else if (diagnose_flag.equals(RESET_DIAG)) {
				showIconFragment(1, diagMode);
			} else if (diagnose_flag.equals(AUTO_DIAG)) {
				showIconFragment(2, diagMode);
			} else if (diagnose_flag.equals(ONLINE_DIAG)) {
				showIconFragment(3, diagMode);
			} else if (diagnose_flag.equals(HISTORY_DIAG)) {
				showIconFragment(4, diagMode);
			} else if (diagnose_flag.equals("RemoteDiag")) {
				showIconFragment(5, diagMode);
			} else if (diagnose_flag.equals(IM_DIAG)) {
				showIconFragment(6, diagMode);
			} else if (diagnose_flag.equals(AUTOCODE_DIAG)) {
				showIconFragment(7, diagMode);
			} else if (diagnose_flag.equals("REPORT_LIST_BY_VIN")) {
				showIconFragment(8, diagMode);
			} else if (diagnose_flag.equals(INPUT_VIN)) {
				showIconFragment(9, diagMode);
			} else if (diagnose_flag.equals(HISTORY_DETAIL_DIAG)) {
				showIconFragment(10, diagMode);
			} else if (diagnose_flag.equals("AI_DIAG_FROM_CARICON")) {
				showIconFragment(11, diagMode);
			} else if (diagnose_flag.equals("ADAS_DIAG")) {
				showIconFragment(12, diagMode);
			} else if (diagnose_flag.equals(AUTOCODE_BACKGROUND_DIAGNOSE)) {
				showIconFragment(13, diagMode);
			} else if (diagnose_flag.equals("TPMS_DIAG")) {
				showIconFragment(14, diagMode);
			} else if (diagnose_flag.equals("TPMSGUN_DIAG")) {
				showIconFragment(15, diagMode);
			} else if (diagnose_flag.equals("EOBD_DIAG")) {
				showIconFragment(16, diagMode);
			} else if (diagnose_flag.equals(TC_DIAG)) {
				showIconFragment(17, diagMode);
			}
		}
	}

	/**
	 * After the exit of current diagnostic module, clear diagnostic type
	 */
	public void cleanDiagnoseType()
	{
		// Resets only the session type and modes; the car record and VIN are cleared separately by
		// clearDiagInfo.
		NLog.i("diagclean","退出当前诊断模块后，清除诊断类型");
		isDataCollection = false;
		isHealthDiagnose = false;
		isQuickCheckPrint = false;
		dataCollectSubType = -1;
		diagnoseType = "";
		currentFragmentName = "";
		iAdditional = -1;

		// Goes through the setter so DiagnoseConstants.isAutoDiagnose is reset as well.
		setIsAutoDiagnose(false);
		if (HealthDiagnoseUtils.getInstance() != null)
		{
			HealthDiagnoseUtils.getInstance().clear();
		}
	}

	/**
	 * isDiagType and isAutoDiagType call equals on the stored value, so it has to be non-null;
	 * every assignment inside this class uses a non-null string.
	 */
	public void setDiagnoseType(String diagnoseType) {
		this.diagnoseType = diagnoseType;
	}

	/**
	 * Exact, case-sensitive match; a null argument gives false.
	 */
	public boolean isDiagType(String diagType) {
		return diagnoseType.equals(diagType);
	}

	public boolean isNeedSound() {
		return isNeedSound;
	}
	public void setNeedSound(boolean isNeedSound) {
		this.isNeedSound = isNeedSound;
	}

	//Auto, IM and ADAS diagnosis belong to the AUTO process
	public boolean isAutoDiagType() {
        // ADAS_DIAG is included here and also shares AutoDiagnoseFragment in showIconFragment.
        return diagnoseType.equals(AUTO_DIAG)
                || diagnoseType.equals(IM_DIAG)
                || diagnoseType.equals("ADAS_DIAG");
	}

    /**
     * Shared pattern of the cases: set diagnoseType, return when currentFragmentName shows the
     * target screen is already up, otherwise empty the back stack with popBackStackImmediate,
     * record the new screen name and replace the main container. Cases 14 to 16 only start a
     * package or set state without a fragment switch.
     */
    private void showIconFragment(int flag, int diagnoseMode) {
        NLog.d(tag, "之前的界面:" + currentFragmentName);
        switch (flag) {
            case 0:
                diagnoseType = TRADITION_DIAG;
                // Traditional uses contains instead of equals, so any screen name that holds the
                // traditional class name as a substring counts as already shown.
                if (!TextUtils.isEmpty(currentFragmentName) && currentFragmentName
                        .contains(GDApplication.getDiag_class_name())) {
                    return;
                } else {
                    popBackStackImmediate();
                    currentFragmentName = CarIconFragmentForAll.class.getName();
                    Bundle bundle = new Bundle();
                    bundle.putString("TRADITION_DIAG", TRADITION_DIAG);

                    diagnoseActivity.deleteAndAddFragment(CarIconFragmentForAll.class.getName(), bundle, false);
                }
                break;
            case 1:
                diagnoseType = RESET_DIAG;
                // Tools.isREDNew picks the alternate reset screen; each variant is skipped only
                // when that same variant is already shown.
                if (Tools.isREDNew(mContext)) {
                    if (!TextUtils.isEmpty(currentFragmentName) && currentFragmentName
                            .equals(CarIconFragmentResetForRed.class.getName())) {
                        return;
                    } else {// 从其他功能跳过来
                        popBackStackImmediate();
                        currentFragmentName = CarIconFragmentResetForRed.class.getName();
                        diagnoseActivity.deleteAndAddFragment(CarIconFragmentResetForRed.class.getName());
                    }
                } else {
                    if (!TextUtils.isEmpty(currentFragmentName)
                            && currentFragmentName.equals(CarIconFragmentForReset.class.getName())) {
                        return;
                    } else {// 从其他功能跳过来
                        popBackStackImmediate();
                        currentFragmentName = CarIconFragmentForReset.class.getName();
                        diagnoseActivity.deleteAndAddFragment(CarIconFragmentForReset.class.getName());
                    }
                }

                break;
            case 2: {
                diagnoseType = AUTO_DIAG;
                // The only place that sets these three modes, each true exactly for its diagMode:
                // 20 data collection, 30 health, 5 quick check.
                isDataCollection = (20 == diagnoseMode);
                isHealthDiagnose = (30 == diagnoseMode);
                isQuickCheckPrint = (5 == diagnoseMode);
                Bundle bundle = getBundle();
                // A plate lookup result carrying vehicles_list opens the vehicle choice screen
                // first and returns without the auto screen; the marker key is written into the
                // shared bundle itself.
                if (bundle != null && bundle.containsKey("vehicles_list")) {
                    NLog.i("XEE", "车牌查询VIN后进入车型选择界面");
                    bundle.putString("isScanPlateIN", "");
                    popBackStackImmediate();
                    currentFragmentName = VehiclesInfoCheckFragment.class.getName();
                    Bundle vehicleInfo = new Bundle();
                    vehicleInfo.putInt("diagnose_mode", diagnoseMode);
                    diagnoseActivity.deleteAndAddFragment(VehiclesInfoCheckFragment.class.getName(),
                            vehicleInfo, false);

                    return;
                }
                // Otherwise the auto screen loads once; a repeat call while it is shown returns
                // early, keeping the modes just set.
                if (!TextUtils.isEmpty(currentFragmentName)
                        && currentFragmentName.equals(AutoDiagnoseFragment.class.getName())) {
                    return;
                } else {
                    popBackStackImmediate();
                    currentFragmentName = AutoDiagnoseFragment.class.getName();
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("diagnose_mode", diagnoseMode);
                    diagnoseActivity.deleteAndAddFragment(AutoDiagnoseFragment.class.getName(), bundle2, false);
                }
                break;
            }
            case 3:
                diagnoseType = ONLINE_DIAG;
                if (!TextUtils.isEmpty(currentFragmentName)
                        && currentFragmentName.equals(CarIconFragmentForOnline.class.getName())) {
                    return;
                } else {// 从其他功能跳过来
                    popBackStackImmediate();
                    currentFragmentName = CarIconFragmentForOnline.class.getName();
                    diagnoseActivity.deleteAndAddFragment(CarIconFragmentForOnline.class.getName());
                }
                break;
            case 4:
                diagnoseType = HISTORY_DIAG;
                if (!TextUtils.isEmpty(currentFragmentName)
                        && currentFragmentName.equals(HistoryFragment.class.getName())) {
                    return;
                } else {// 从其他功能跳过来
                    popBackStackImmediate();
                    currentFragmentName = HistoryFragment.class.getName();
                    diagnoseActivity.deleteAndAddFragment(HistoryFragment.class.getName());
                }
                break;
            case 5:
                diagnoseType = "RemoteDiag";
                // currentFragmentName is set to empty, not to RemoteDiag, so this case reloads
                // RemoteDefaultFragment on every call unless setCurrentFragmentName stored
                // RemoteDiag.
                if (TextUtils.isEmpty(currentFragmentName)
                        || !currentFragmentName.equals("RemoteDiag")) {
                    currentFragmentName = "";
                    popBackStackImmediate();
                    diagnoseActivity.deleteAndAddFragment(RemoteDefaultFragment.class.getName());
                }
                break;
            case 6:
                diagnoseType = IM_DIAG;
                // IM uses its class name as type, tag and fragment class at once, and passes
                // input_type 7 together with the mode.
                if (TextUtils.isEmpty(currentFragmentName)
                        || !currentFragmentName.equals(diagnoseType)) {// 从其他功能跳过来
                    popBackStackImmediate();
                    currentFragmentName = diagnoseType;
                    Bundle bundle = new Bundle();
                    bundle.putString("input_type", "7");
                    bundle.putInt("diagnose_mode", diagnoseMode);
                    diagnoseActivity.deleteAndAddFragment(diagnoseType, bundle, false);
                }
                break;
            case 7:
                // From here the type is set after a guarded block rather than after an early
                // return, so it is set whether or not the screen was already shown.
                if (TextUtils.isEmpty(currentFragmentName)
                        || !currentFragmentName.equals(AutoCodeDiagnoseFragment.class.getName())) {
                    popBackStackImmediate();
                    currentFragmentName = AutoCodeDiagnoseFragment.class.getName();
                    diagnoseActivity.deleteAndAddFragment(AutoCodeDiagnoseFragment.class.getName());
                }
                diagnoseType = AUTOCODE_DIAG;
                break;
            case 8:
                if (TextUtils.isEmpty(currentFragmentName)
                        || !currentFragmentName.equals(ReportListFragment.class.getName())) {
                    popBackStackImmediate();
                    currentFragmentName = ReportListFragment.class.getName();
                    diagnoseActivity.deleteAndAddFragment(ReportListFragment.class.getName());
                }
                diagnoseType = "REPORT_LIST_BY_VIN";
                break;
            case 9:
                // INPUT_VIN is the fragment class name, so it serves as tag and type too.
                if (TextUtils.isEmpty(currentFragmentName)
                        || !currentFragmentName.equals(INPUT_VIN)) {
                    popBackStackImmediate();
                    currentFragmentName = INPUT_VIN;
                    diagnoseActivity.deleteAndAddFragment(currentFragmentName);
                }
                diagnoseType = INPUT_VIN;
                break;
            case 10:
                // The history detail screen gets whatever bundle getBundle holds, possibly null.
                if (TextUtils.isEmpty(currentFragmentName)
                        || !currentFragmentName.equals(HISTORY_DETAIL_DIAG)) {
                    popBackStackImmediate();
                    currentFragmentName = HISTORY_DETAIL_DIAG;
                    deleteAndAddFragment(HistoricalRecordsFragment.class.getName(), getBundle(), false);
                }
                diagnoseType = HISTORY_DETAIL_DIAG;
                break;
            case 11:
                // No already-shown check here, so AI diagnosis always reloads; the type becomes
                // TRADITION_DIAG and isTradiTionFlag counts AIDiagnoseFragment as a traditional
                // screen, so later traditional requests resume it.
                popBackStackImmediate();
                currentFragmentName = AIDiagnoseFragment.class.getName();
                DiagnoseUtils.getInstance().setDiagnoseType(TRADITION_DIAG);
                Bundle bu = new Bundle();
                bu.putInt("diagnose_mode", diagnoseMode);
                diagnoseActivity.deleteAndAddFragment(AIDiagnoseFragment.class.getName(), bu, false);
                break;
            case 12:
                // ADAS shares the auto screen and its guard, so switching from auto to ADAS while
                // AutoDiagnoseFragment is shown only changes the type.
                diagnoseType = "ADAS_DIAG";
                if (!TextUtils.isEmpty(currentFragmentName) && currentFragmentName
                        .equals(AutoDiagnoseFragment.class.getName())) {
                    return;
                } else {
                    popBackStackImmediate();
                    currentFragmentName = AutoDiagnoseFragment.class.getName();
                    Bundle autobundle = new Bundle();
                    autobundle.putInt("diagnose_mode", diagnoseMode);
                    diagnoseActivity.deleteAndAddFragment(AutoDiagnoseFragment.class.getName(), autobundle, false);
                }
                break;
            case 13:
                // The background screen is separate but the type is AUTOCODE_DIAG, so
                // isCarzooBrackgroundDiag and the AUTOCODE exit branch apply to both AUTOCODE
                // screens.
                if (TextUtils.isEmpty(currentFragmentName)
                        || !currentFragmentName.equals(AUTOCODE_BACKGROUND_DIAGNOSE)) {
                    popBackStackImmediate();
                    currentFragmentName = AUTOCODE_BACKGROUND_DIAGNOSE;
                    diagnoseActivity.deleteAndAddFragment(currentFragmentName);
                }
                diagnoseType = AUTOCODE_DIAG;
                break;
            case 14:
                // TPMS starts its package directly through Tools.gotoDiagnoseByPackageID without a
                // fragment change here.
                Tools.gotoDiagnoseByPackageID(diagnoseActivity, "TPMS");
                diagnoseType = "TPMS_DIAG";
                break;
            case 15:
                Tools.gotoDiagnoseByPackageID(diagnoseActivity, "TPMS");
                diagnoseType = "TPMSGUN_DIAG";
                // Recording TpmsSoftinfoFragment makes the exit path send the user home.
                currentFragmentName = TpmsSoftinfoFragment.class.getName();
                break;
            case 16:
                // EOBD only records type and screen name; the version screen itself is added by
                // gotoEOBDInfoFragment.
                diagnoseType = "EOBD_DIAG";
                DiagnoseUtils.getInstance().setDiagnoseType("EOBD_DIAG");
                currentFragmentName = SelectSoftVersionFragment.class.getName();
                break;
            case 17:
                // TC follows the guarded-block form, so its type is set even when its screen is
                // already shown.
                diagnoseType = TC_DIAG;
                if (TextUtils.isEmpty(currentFragmentName)
                        || !currentFragmentName.equals(CarIconFragmentForTc.class.getName())) {
                    popBackStackImmediate();
                    currentFragmentName = CarIconFragmentForTc.class.getName();
                    diagnoseActivity.deleteAndAddFragment(CarIconFragmentForTc.class.getName());
                }
                break;
        }
    }

    /**
     * Picks where the user lands when a diagnosis ends. The checks run in order and each branch
     * returns: non-auto exits on Tools.isMM3 devices, no previous screen, the software version
     * screen or ADAS, the auto-like flows, history detail, AUTOCODE sessions, and finally a
     * generic re-add of the last screen.
     */
    public void changeFragmentOnDiagnoseExit() {

        // Clearing the diagnosing flag first means entry requests made from the landing screen no
        // longer see a running diagnosis.
        MainActivity.setDiagFlag(false);
        NLog.d(tag, "OnDiagnoseExit:之前的界面:" + currentFragmentName + " type:" + diagnoseType);

        // MM3返回首页
        if (Tools.isMM3(mContext) && !isDiagType(AUTO_DIAG)) {
            // On Tools.isMM3 devices every non-auto exit drops the record and returns home or
            // leaves web remote; auto exits continue below.
            clearDiagInfo();
            if (MainActivity.isWebRemoteFlag())exitWebRemote();
            else ((MainActivity) diagnoseActivity.getParent()).showHomePage(
                    diagnoseActivity.getClass());
            return;
        }

        // 移除报告浏览界面
        deleteFragment(diagnoseActivity, ReportShowFragment.class.getName());
        // A failed MainActivity cast or a null parent in any branch is caught below and only
        // printed.
        try {

            // 没有之前的界面或之前为车型选择界面
            if (TextUtils.isEmpty(currentFragmentName) || currentFragmentName.equals(
                    CarIconFragmentForAllNew.class.getName())) {
                // No previous screen or the new vehicle selection screen: web remote exit comes
                // first, TPMS and TPMS gun go home after a type reset, OBD pin checking is ended
                // by OBDPinCheckUtils without a reset here, and everything else returns to
                // CarIconActivity.
                if (MainActivity.isWebRemoteFlag()){
                    exitWebRemote();
                } else if(isDiagType("TPMS_DIAG")){
                    cleanDiagnoseType();
                    ((MainActivity) diagnoseActivity.getParent()).showHomePage(diagnoseActivity.getClass());
                } else if(isDiagType("TPMSGUN_DIAG")){//胎压枪
                    cleanDiagnoseType();
                    ((MainActivity) diagnoseActivity.getParent()).showHomePage(diagnoseActivity.getClass());
                } else if (isDiagType("OBD_PIN_CHECK")) {// OBD PIN码检测模式下退出诊断
                    OBDPinCheckUtils.getInstance().endDiagnose();
                } else {// 返回车型选择界面
                    Tools.destroyAndShowOtherActivity(diagnoseActivity, DiagnoseActivity.class,
                            CarIconActivity.class, null);
                }
                return;
            }
            // Non-MM3 exits from the software version screen go home for EOBD and to vehicle
            // selection otherwise; on MM3 devices with an auto type that screen falls through to
            // the auto-like branch below, which also goes home.
            if (!Tools.isMM3(mContext) && currentFragmentName.equals(
                    SelectSoftVersionFragment.class.getName())) {// 非MM3从软件版本选择界面退出
                if (isDiagType("EOBD_DIAG")) {// EOBD OBD诊断
                    ((MainActivity) diagnoseActivity.getParent()).showHomePage(diagnoseActivity.getClass());
                } else {
                    Tools.destroyAndShowOtherActivity(diagnoseActivity, DiagnoseActivity.class,
                            CarIconActivity.class, null);
                }
                cleanDiagnoseType();
                return;
            } else if (isDiagType("ADAS_DIAG")) {
                // ADAS sessions return to ADASActivity after the type reset.
                Tools.destroyAndShowOtherActivity(diagnoseActivity, DiagnoseActivity.class,
                        ADASActivity.class, null);
                cleanDiagnoseType();
                return;
            }

            // Auto, IM, software version, TPMS and TPMS gun screens and the data collection and
            // quick-check modes end on the home page, or on ThinkModuleMainActivity when
            // mIsTPMSFromModule is set.
            if (currentFragmentName.equals(AUTO_DIAG) || currentFragmentName.equals(
                    IM_DIAG)
                    || currentFragmentName.equals(SelectSoftVersionFragment.class.getName())
                    || isDiagType("TPMS_DIAG") || isDiagType("TPMSGUN_DIAG")
                    || currentFragmentName.equals(TpmsSoftinfoFragment.class.getName())
                    || isDataCollection() || isQuickCheckPrint()) {// 智能诊断、远程诊断、胎压等退出诊断
                // This check must come before cleanDiagnoseType, which clears the data collection
                // flag; such exits are made silent.
                if (isDataCollection()) {
                    isNeedSound = false;
                }
                cleanDiagnoseType();
                if (mIsTPMSFromModule) {
                    Tools.destroyAndShowOtherActivity(diagnoseActivity, DiagnoseActivity.class,
                            ThinkModuleMainActivity.class, null);
                } else {
                    ((MainActivity) diagnoseActivity.getParent()).showHomePage(diagnoseActivity.getClass());
                }
                return;
            } else if (currentFragmentName.equals(HistoricalRecordsFragment.class.getName())) {// 历史报告详情
                // History detail reloads itself with the shared bundle and keeps its type.
                deleteAndAddFragment(HistoricalRecordsFragment.class.getName(), getBundle(), false);
                return;
            } else if (isDiagType(AUTOCODE_DIAG)) {// 车辆系统自检
                // AUTOCODE sessions: type "1" with collected background systems broadcasts status
                // 6 with current -1 and total 100 and returns without finishing when online, or
                // finishes with 0 offline; type "2" with foreground systems shows a load dialog
                // online or finishes with 0 offline; any other case finishes with code 5.
                isNeedSound = false;
                if ("1".equals(diagTypeFromApk) && m_BasicSystemStatusBeanList.size() > 0) {// 后台诊断结束后上传报告
                    if (CommonUtils.isNetworkConnected(mContext)) {
                        NLog.i("XEE", "车族网后台诊断结束,正在上传报告，请稍后 前台:" + DiagnoseProcessInfoUtil.getInstance()
                                .getArSysData().size() + "  后台:" + m_BasicSystemStatusBeanList.size());
                        getInstance().sendDiagProgressStatusMsgToICarzoo(
                                6, 1, "上传报告中，请稍等...", -1, 100);
                    } else {
                        finishAcitivityForResult(0, "");
                    }
                } else if ("2".equals(diagTypeFromApk)
                        && DiagnoseProcessInfoUtil.getInstance().getArSysData().size() > 0) {// 前台诊断结束后上传报告
                    if (CommonUtils.isNetworkConnected(mContext)) {
                        NLog.i("XEE", "前台诊断结束,正在上传报告，请稍后 前台系统个数:" + DiagnoseProcessInfoUtil.getInstance()
                                .getArSysData().size() + "  后台检测系统个数:" + m_BasicSystemStatusBeanList.size());
                        LoadDialog.showWithoutTitle(mContext,
                                mContext.getString(R.string.ecology_uploading_report_tip));
                    } else {
                        finishAcitivityForResult(0, "");
                    }
                } else {
                    finishAcitivityForResult(5, "");// 结束车辆系统自检
                }
                return;
            } else {
                NLog.d(tag, "退出诊断 diagnoseType:" + diagnoseType + "--之前的界面--:"
                        + currentFragmentName);
                // Generic case: the last screen is re-added by name without arguments. Builds
                // where GDApplication.is_matco() is false then replace DiagnoseActivity with
                // CarIconActivity for traditional or VIN-input sessions whose last screen is not a
                // traditional-flow screen.
                diagnoseActivity.deleteAndAddFragment(currentFragmentName, null, false);
                if (!GDApplication.is_matco() && (isDiagType(TRADITION_DIAG) || currentFragmentName.equals(
                        INPUT_VIN))
                        && !isTradiTionFlag()) {// 传统诊断退出到车型选择界面
                    Tools.destroyAndShowOtherActivity(diagnoseActivity, DiagnoseActivity.class,
                            CarIconActivity.class, null);
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the shared bundle itself; setBundle(null) after a failed plate lookup makes the auto
     * path skip the vehicle choice screen.
     */
    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Detaches, one transaction each, every registered screen currently found by tag;
     * commitAllowingStateLoss lets the detach run even after the activity has saved its state.
     */
    private void deleteNotAddStackFragment() {
        for (String tag : mFragmentList) {
            Fragment fragment = diagnoseActivity.getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                diagnoseActivity.getSupportFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Null activities are ignored and an unknown tag does nothing; the activity is cast to
     * FragmentActivity without a check.
     */
    public void deleteFragment(Activity activity, String tag) {
        if (activity == null)return;
        Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Called before almost every screen switch: registered screens are detached, the activity
     * callback is set to null, and the back stack is popped only when it holds entries.
     */
    public void popBackStackImmediate() {
        // 当BACK回退栈里面的文件个数大于0 清除所有回退栈
        deleteNotAddStackFragment();
        diagnoseActivity.setOnAcitivityCallback(null);
        if (diagnoseActivity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            diagnoseActivity.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }


    /**
     * 是否需要停止ECU刷写/刷并且关闭webRemote之类的返回服务界面
     * @param context
     * @param isFromDiagnoseActivity
     */
    public void isNeedStopWebRemoteWatiingWhenStartDiagnose(Context context, boolean isFromDiagnoseActivity) {
        // Acts only while a web remote wait is pending and web remote mode is off: the socket is
        // closed and the wait stopped before a new diagnosis starts, with a toast chosen by the
        // caller flag.
        if (WebRemoteHandler.getInstance().isWaitingWebRemote()) {
            if (!MainActivity.isWebRemoteFlag()) {//WebRemote进来时候不可以在此reset
                // 如果当前有ECU刷写/刷并处于等待webRemote且有其他诊断进程开启,则直接关闭socket链接,并且停止等待WebRemote
                RemoteSocketControler.getInstance().closeConnect();
                WebRemoteHandler.getInstance().stopWebRemoteWaiting();
                if (isFromDiagnoseActivity) {
                    NToast.longToast(context, R.string.web_remote_waiting_stop);//您即将退出刷写界面,返回远程诊断的链接会断开
                } else {
                    NToast.longToast(context, R.string.web_remote_waiting_stop2);//您即将退出刷写主页,不可以再点击远程诊断返回刷写了
                }
            }
        }
    }

    /**
     * Prepares a session for the selected package: StdCfg.ini keys are set from the version
     * directory and package id, then either auto search starts for AUTOSEARCH or a fresh
     * DiagCarInfo is built, the software callback registered and the technician informed. In every
     * case APPDATA.INI in the version directory gets the package id. The running info must carry a
     * package id, since it is upper-cased unchecked.
     */
    public void initDiagInfo(String versionPath, Handler mHandler, IAutoDiagnoseListener autoDiagnoseListener) {
        NLog.i("XEE", "initDiagInfo vin:" + DiagnoseConstants.VIN_CODE);
        // Each session starts with sound on; exit paths turn it off for silent modes.
        isNeedSound = true;
        isCanDirEnter = PathUtils.getVersionSupSomeFunBoolean(versionPath, "DIRENTER");
        InputCollectInfoDialog.clearSysName();

        // Speech fault-code modes are reset for every session except auto-type ones.
        if (Tools.isSupportSpeech(mContext) && !isAutoDiagType()) {
            SpeechCmdController.getInstance().setClearFaultCodeMode(false);
            SpeechCmdController.getInstance().setReadFaultCodeMode(false);
        }

        CloudDataManager.getInstance(diagnoseActivity).getLoacationAddress();

        // true picks the toast for leaving from the diagnosis screen.
        isNeedStopWebRemoteWatiingWhenStartDiagnose(diagnoseActivity, true);

        String carSoftName = diagnoseActivity.getDiagnoseRunningInfo().getCarSoftName();
        String softPackageid = diagnoseActivity.getDiagnoseRunningInfo().getSoftPackageid().toUpperCase(Locale.getDefault());
        String areaID = diagnoseActivity.getDiagnoseRunningInfo().getAreaID();

        // The car icon is looked up with the stored serial number so the StdCfg.ini helpers below
        // edit the matching file.
        String serialNo = PreferencesManager.getInstance(mContext).get("serialNo");
        mCarIcon =
                CarIconUtils.getInstance(mContext).getCarIconBySoftId(serialNo,
                        softPackageid);
        if (mCarIcon != null) {
            mCarIcon.querySupportNewPath();
        }

        // 版本目录以 "/" 结尾并去掉重复的 "/" 后再查询在线组件支持
        String onlineComponentPath = (!versionPath.endsWith("/") ? versionPath + "/" : versionPath).replace("//", "/");
        // The path is normalized to end in one slash with doubled slashes collapsed, e.g.
        // /sd/car/V1.0 becomes /sd/car/V1.0/, before ONLINE_COMPONENT is read. Without that
        // support and outside two specific package ids, two online component keys are removed;
        // otherwise three keys are set to 1.
        if (!PathUtils.getVersionSupSomeFunBoolean(onlineComponentPath, "ONLINE_COMPONENT")
                && !"RENAULT".equals(softPackageid) && !"DACIA".equals(softPackageid)) {
            setStdConfigEnable(diagnoseActivity, "diagnosticOnlineComponentEnable", false);
            setStdConfigEnable(diagnoseActivity, "DiagnosticOnlineComponent", false);
        } else {
            setStdConfigEnable(diagnoseActivity, "renaultSgwEuropleServiceEnable", true);
            setStdConfigEnable(diagnoseActivity, "renaultSgwXkServiceEnable", true);
            setStdConfigEnable(diagnoseActivity, "diagnosticOnlineComponentEnable", true);
        }

        // 是否是日产品牌
        setStdConfigEnable(diagnoseActivity, "UNSGW",
                "NISSAN".equals(softPackageid));

        // 设置车辆网关配置项
        setStdConfigEnable(diagnoseActivity, "vagSgwEuropleServiceEnable", true);
        // These gateway keys are set at every session start, while UNSGW just above is set for one
        // package id and removed for all others.
        setStdConfigEnable(diagnoseActivity, "vagSgwXkServiceEnable", true);

        // AUTOSEARCH only connects and starts the search when a listener is given; the record is
        // dropped so report and remote methods skip until the real package starts, and the start
        // time is kept in seconds for upLoadIMReport.
        if ("AUTOSEARCH".equalsIgnoreCase(softPackageid)) {
            if (autoDiagnoseListener != null) {
                autoDiagnoseListener.connectDevice(true);
                autoDiagnoseListener.startAutoSearch();
                mDiagCarInfo = null;
                m_StartAutoSearchTime = System.currentTimeMillis() / 1000;
            }
        } else {
            // SysFunSrv is removed when (not background AUTOCODE, not TPMS and not TPMS gun, or a
            // stream is wanted) and the input type is not "5"; otherwise it is set. Example: a
            // background AUTOCODE session with isNeedStream removes it like a normal session, the
            // same session without it sets it.
            if (!GDApplication.isMaxflex()) {
                if ((!isCarzooBrackgroundDiag() && !TpmsUtil.isTpmsDiag() && !TpmsGunUtil.isTpmsgunDiag()
                        || isBackgroundDiagNeedRecordStream)
                        && !DiagnoseConstants.DIAG_INPUT_TYPE.equals("5")) {
                    setStdConfigSysFunSrvEnable(diagnoseActivity, false);
                } else {
                    setStdConfigSysFunSrvEnable(diagnoseActivity, true);
                }
                // The stream request applies to one session only.
                isBackgroundDiagNeedRecordStream = false;
            }
            // When AppUtils.isCN() is false, the online flash keys follow whether online
            // programming is unexpired and supported for the parent package.
            if (!AppUtils.isCN()) {
                setStdConfigOnlineFlashEnable(mContext, !CommonUtils.isOnlineProgramingExpired() && CommonUtils.softIsSupportOnlinePrograming(Tools.getParentSoftPackageId(softPackageid)));
            }
            // ECUAID in auto diagnosis or input type "1" clears the software name, so car series
            // and car name below stay empty.
            if ("ECUAID".equalsIgnoreCase(softPackageid)
                &&(isDiagType(AUTO_DIAG) || "1".equalsIgnoreCase(DiagnoseConstants.DIAG_INPUT_TYPE))) {
                diagnoseActivity.getDiagnoseRunningInfo().setCarSoftName("");
                carSoftName = "";
            }
            // Marks that a real package started and begins recording systems, which
            // uploadCloudData reads later.
            hasDiagnose = true;
            DiagnoseProcessInfoUtil.getInstance().startRecordProcess();
            FeedbackDiagControler.getInstance().setHandler(mHandler);
            // Each session gets a new record of type TC; remote sessions also empty the
            // duplicate-send caches so their first vehicle message is not filtered, and create the
            // record once more.
            mDiagCarInfo = new DiagCarInfo();
            mDiagCarInfo.setReport_type("TC");
            if (MainActivity.isRemoteFlag() || MainActivity.isWebRemoteFlag()) {
                web_remote_system_fault_code_info = "";
                remote_vehicle_info = "";
                mDiagCarInfo = new DiagCarInfo();
                mDiagCarInfo.setReport_type("TC");
            }
            if (MainActivity.isWebRemoteFlag()) {
                diagnoseActivity.setWebRemoteServiceListener();
            }
            mDiagCarInfo.setAreaID(areaID);
            mDiagCarInfo.setPackageId(softPackageid);
            mDiagCarInfo.setCar_series(carSoftName);
            mDiagCarInfo.setCarName(carSoftName);
            mDiagCarInfo.setLibPath(versionPath);
            mDiagCarInfo.setPath(versionPath);
            mDiagCarInfo.setDiagnosis_path(DiagnoseConstants.DIAGNOSE_CURRENT_PATH);
            // Quick check marks a full scan of 5 and empties both scan lists, the background one
            // included.
            if (isQuickCheckPrint) {
                mDiagCarInfo.setFull_scan(5);
                DiagnoseUtils.getInstance().ClearSystemScanList();
            }
           // An application measure setting of 1 gives miles, any other value km.
           updateMetric(Tools.getApplicationMeasuresion(mContext) == 1 ? "miles" : "km");
            // true also copies the software version, which the report-only uploads leave out.
            initRepoteInfo(true);
            // From here the software's VIN, year, model and other values reach mDiagCarInfo
            // through the callback field.
            DiagnoseInfo.getInstance().setiGetVehiclesInfoCallBack(iGetVehiclesInfoFromDiagCallBack);
            // Diagnose status 0 or web remote mode marks the car-owner side, so the vehicle info
            // goes to the technician.
            if (diagnoseActivity.getDiagnoseRunningInfo().getDiagnoseStatue() == 0 || MainActivity.isWebRemoteFlag()) {
                sendRemoteVehiclesInfoToTech();
            }
            // AUTOCODE sessions and one specific package connect the device at this point.
            if ((isDiagType(AUTOCODE_DIAG) || "HD_DFLZSYOLZY".equals(softPackageid)) && autoDiagnoseListener != null) {
                autoDiagnoseListener.connectDevice(true);
            }

            // Crash report saving runs only for local, non-DEMO, non-learning sessions;
            // uploadCloudData stops it.
            if (!MainActivity.isRemoteFlag() && !MainActivity.isWebRemoteFlag() && !"DEMO".equalsIgnoreCase(mDiagCarInfo.getPackageId()) && !isDiagType("LEARN_DIAG")) {
                CloudDataManager.getInstance(mContext).startSaveCrashReport();
            }


            // Health diagnosis keeps the state gathered before entry, other sessions clear it;
            // both register the activity as fragment callback.
            if (isAIHealthDiagnose()) {
                HealthDiagnoseUtils.getInstance().setiFragmentCallback(diagnoseActivity);
            } else {
                HealthDiagnoseUtils.getInstance(mContext).clear();
                HealthDiagnoseUtils.getInstance(mContext).setiFragmentCallback(diagnoseActivity);
            }
        }
		// A version path not under the SD card path is resolved beneath it before APPDATA.INI is
		// written; an empty path stays empty, giving /APPDATA.INI.
		String versionPathNew = versionPath;
        String sdCardPath = PathUtils.getSDCardPath();
        if (!TextUtils.isEmpty(versionPath) && !versionPath.contains(sdCardPath)) {
            versionPathNew = PathUtils.getPath(sdCardPath, versionPath);
        }
        NLog.d("yhx","versionPath="+versionPathNew);
        String iniFilePath = versionPathNew + File.separator + "APPDATA.INI";
        NLog.d("yhx","iniFileName="+iniFilePath);
        // The package id is read again from the running info and upper-cased the same way as
        // softPackageid.
        FileUtils.write(iniFilePath, "SOFT_NAME", "MAKE", getDiagnoseRunningInfo().getSoftPackageid().toUpperCase(Locale.getDefault()));
    }

    /**
     * Toggles OnlineFlash and Flash together in the StdCfg.ini picked as in setStdConfigEnable:
     * enabling writes 1 to both, disabling removes both keys; any file error is printed and
     * ignored.
     */
    public void setStdConfigOnlineFlashEnable(Context context, boolean enable) {
        try {
            String filePath = PathUtils.getAssetsPath(context) + File.separator + "StdCfg.ini";
            if (null != mCarIcon && "1".equals(mCarIcon.getIsNewPath()) && mCarIcon.getVehiclePath().contains(PathUtils.ROOT_PATH_NEW)) {
                // 新路径下使用对应序列号目录中的 StdCfg.ini
                filePath = PathUtils.getAssetsPathByNew(context, PreferencesManager.getInstance(mContext).get("serialNo")) + File.separator + "StdCfg.ini";
            }
             IniFile iniFile = new IniFile(new File(filePath));
            if (enable) {
                iniFile.set("STD_CFG", "OnlineFlash", "1");
                iniFile.set("STD_CFG", "Flash", "1");
            } else {
                iniFile.remove("STD_CFG", "OnlineFlash");
                iniFile.remove("STD_CFG", "Flash");
            }

            iniFile.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新诊断当前所在的路径
     */
    public void updateDiagnosisPath() {
        // Copies the current menu path into the record when one exists.
        if (mDiagCarInfo != null) {
            mDiagCarInfo.setDiagnosis_path(DiagnoseConstants.DIAGNOSE_CURRENT_PATH);
        }
    }

    /**
     * Like the other update methods below, writes into the record only while one exists; without a
     * session the value is dropped.
     */
    public void updateReport_customer(String report_customer) {
        if (mDiagCarInfo != null) {
            mDiagCarInfo.setReport_customer(report_customer);
        }
    }

    public void updateService_fee(String service_fee) {
        if (mDiagCarInfo != null) {
            mDiagCarInfo.setService_fee(service_fee);
        }
    }

    public void updateReport_tester(String report_tester) {
        if (mDiagCarInfo != null) {
            mDiagCarInfo.setReport_tester(report_tester);
        }
    }

    public void updateReport_mark(String report_remark) {
        if (mDiagCarInfo != null) {
            mDiagCarInfo.setReport_remark(report_remark);
        }
    }

    /**
     * 维修类型
     */
    public void updateRepair_type(int report_repair_type) {
        // Stores both the localized label and the raw number.
        if (mDiagCarInfo != null) {
            mDiagCarInfo.setReport_repair_type(formatRepairTypeStr(report_repair_type));
            mDiagCarInfo.setReport_repair_type_int(report_repair_type);
        }
    }

    /**
     * 0 pre-repair, 1 post-repair, 2 and every other value diagnostic, so -1 also gives the
     * diagnostic label; it uses GDApplication's context and works without setDiagnoseActivity.
     */
    public static String formatRepairTypeStr(int report_repair_type) {
        if (report_repair_type == 0) {
            return GDApplication.getContext().getResources().getString(R.string.pre_repair);
        } else if (report_repair_type == 1) {
            return GDApplication.getContext().getResources().getString(R.string.post_repair);
        } else if (report_repair_type == 2) {
            return GDApplication.getContext().getResources().getString(R.string.diagnostic);
        } else
            return GDApplication.getContext().getResources().getString(R.string.diagnostic);
    }

    /**
     * @param report_kind
     */
    public void updateReport_kind(String report_kind) {
        if (mDiagCarInfo != null) {
            mDiagCarInfo.setReport_kind(report_kind);
        }

    }
    /**
     * @param report_type_title
     */
    public void updateReport_type_title(String report_type_title) {
        if (mDiagCarInfo != null) {
            mDiagCarInfo.setReport_type_title(report_type_title);
        }
    }

    public void updateRepairOrderNo(String repairOrderNo) {
        if (mDiagCarInfo != null) {
            mDiagCarInfo.setRepairOrderNo(repairOrderNo);
        }
    }

    /**
     * initDiagInfo passes miles or km here from the measure setting.
     */
    public void updateMetric(String metric) {
        if (mDiagCarInfo != null) {
            mDiagCarInfo.setMetric(metric);
        }
    }

    /**
     * Fills the fields that do not depend on the software; mDiagCarInfo and preferManager must
     * exist. getGPSInfo entries 0 to 3 go to latitude, longitude, GPS type and address, and times
     * are seconds since the epoch.
     */
    private void initRepoteInfo(boolean isStartDiag) {
        mDiagCarInfo.setVin(DiagnoseConstants.VIN_CODE);
        // Only a non-empty VIN on a non-DEMO package is looked up in the VIN database; otherwise
        // the auto entrance id is cleared.
        if (!MyTools.isEmpty(DiagnoseConstants.VIN_CODE) && !"DEMO".equalsIgnoreCase(mDiagCarInfo.getPackageId())) {
            initVINInfoFromVINDAO(DiagnoseConstants.VIN_CODE);
        } else {
            DiagnoseConstants.RECORD_AutoEntranceID = "";
        }
        mDiagCarInfo.setApkVersion(Tools.getAPPVersion(diagnoseActivity));
        mDiagCarInfo.setCountry(DiagnoseConstants.DIAGNOSE_LANGUAGE);
        mDiagCarInfo.setSerialNo(PreferencesManager.getInstance(diagnoseActivity).get("serialNo"));
        mDiagCarInfo.setBin_ver(diagnoseActivity.getDiagnoseRunningInfo().getBinVersion());
        mDiagCarInfo.setDiag_start_time(System.currentTimeMillis() / 1000);
        mDiagCarInfo.setLanguage(Tools.getMatchedLanguage(diagnoseActivity));
        // Soft version only at session start; report-only uploads leave any earlier value.
        if (isStartDiag) {
            mDiagCarInfo.setSoftVersion(diagnoseActivity.getDiagnoseRunningInfo().getSoftVersion());
        }
        mDiagCarInfo.setPlate_url(preferManager.get(DiagnoseConstants.LICENSEPLATE));
        mDiagCarInfo.setCvn(DiagnoseConstants.RECORD_CVN);

        String netInfo = PreferencesManager.getInstance(mContext).get("netInfo_type");
        // "" + netInfo turns a missing value into the text "null".
        mDiagCarInfo.setNetInfo_type("" + netInfo);

        String[] gpsInfo = CloudDataManager.getInstance(mContext).getGPSInfo();
        mDiagCarInfo.setLat(gpsInfo[0]);
        mDiagCarInfo.setLon(gpsInfo[1]);
        mDiagCarInfo.setGpsType(gpsInfo[2]);
        mDiagCarInfo.setAddress(gpsInfo[3]);
        mDiagCarInfo.setFlag_customized(Tools.getFlagCustomized(mContext));
        mDiagCarInfo.setSystem_ver(Build.DISPLAY);
    }

    private void initVINInfoFromVINDAO(String VIN_CODE) {
        // Copies each non-empty stored field into the record and the matching DiagnoseConstants
        // field. Model and year also set the service flags, so the software callbacks will not
        // overwrite them.
        CloudVINInfo vinInfo = VINInfoDao.getInstance(mContext).getVinInfoByVin(VIN_CODE, true, isDataCollection);
        if (vinInfo != null) {
            if (!MyTools.isEmpty(vinInfo.getModel())) {
                mDiagCarInfo.setModel(vinInfo.getModel());
                isModelInfoFromService = true;
                DiagnoseConstants.MARKET_CAR_MODEL = vinInfo.getModel();
            }
            if (!MyTools.isEmpty(vinInfo.getDiagnose_model())) {
                mDiagCarInfo.setDiag_car_mode(vinInfo.getDiagnose_model());
                DiagnoseConstants.RECORD_MODEL = vinInfo.getDiagnose_model();
            }
            if (!MyTools.isEmpty(vinInfo.getYear())) {
                mDiagCarInfo.setYear(vinInfo.getYear());
                isYearInfoFromService = true;
                DiagnoseConstants.RECORD_YEAR = vinInfo.getYear();
            }
            if (!MyTools.isEmpty(vinInfo.getVender())) {
                mDiagCarInfo.setCarVender(vinInfo.getVender());
                DiagnoseConstants.CAR_VENDER = vinInfo.getVender();
            }
            if (!MyTools.isEmpty(vinInfo.getDisplacement())) {
                mDiagCarInfo.setDisplacement(vinInfo.getDisplacement());
                DiagnoseConstants.RECORD_DISPLACEMENT = vinInfo.getDisplacement();

            }
            if (!MyTools.isEmpty(vinInfo.getTrans())) {
                mDiagCarInfo.setTransmission(vinInfo.getTrans());
                DiagnoseConstants.RECORD_TRANS = vinInfo.getTrans();
            }
            if (!MyTools.isEmpty(vinInfo.getCar_brand())) {
                mDiagCarInfo.setCar_series(vinInfo.getCar_brand());

            }
            if (!MyTools.isEmpty(vinInfo.getEngine())) {
                mDiagCarInfo.setEngine(vinInfo.getEngine());
            }
            if (!MyTools.isEmpty(vinInfo.getCylinders())) {
                mDiagCarInfo.setCylinders(vinInfo.getCylinders());
            }
            if (!MyTools.isEmpty(vinInfo.getCamshaft())) {
                mDiagCarInfo.setCamshaft(vinInfo.getCamshaft());
            }
            // An empty global plate takes the stored one, blanked for DEMO outside health
            // diagnosis; an existing global plate wins. Without a stored entry the global plate is
            // used.
            if (MyTools.isEmpty(DiagnoseConstants.LICENSEPLATE)) {
                if ("DEMO".equalsIgnoreCase(mDiagCarInfo.getPackageId())) {
                	if (!isAIHealthDiagnose()) {
                		vinInfo.setPlate("");
                	}
                }
                DiagnoseConstants.LICENSEPLATE = vinInfo.getPlate();
                mDiagCarInfo.setPlate(DiagnoseConstants.LICENSEPLATE);
            } else {
                mDiagCarInfo.setPlate(DiagnoseConstants.LICENSEPLATE);
            }
        } else {
            mDiagCarInfo.setPlate(DiagnoseConstants.LICENSEPLATE);
        }
    }

    public void initCloudVehiclesData() {
        initCloudVehiclesData(false);
    }


    /**
     * Final fill before upload: empty model, diagnostic model and year come from DiagnoseInfo, the
     * end time is stamped, a missing VIN takes the global one unless it is the text null, web
     * remote adds technician fields and type W, GPS is refreshed, and except for crash reports the
     * record is saved to the VIN database. Skipped without a record or for AUTOSEARCH.
     */
    public void initCloudVehiclesData(boolean isCrashReport) {
        if (mDiagCarInfo == null || "AUTOSEARCH".equalsIgnoreCase(mDiagCarInfo.getPackageId())) {
            return;
        }
        if (MyTools.isEmpty(mDiagCarInfo.getModel())) {
            mDiagCarInfo.setModel(DiagnoseInfo.getInstance().getModel());
        }
        if (MyTools.isEmpty(mDiagCarInfo.getDiag_car_mode())) {
            // The diagnostic model falls back to the same DiagnoseInfo model as the market model.
            mDiagCarInfo.setDiag_car_mode(DiagnoseInfo.getInstance().getModel());
        }
        if (MyTools.isEmpty(mDiagCarInfo.getYear())) {
            mDiagCarInfo.setYear(DiagnoseInfo.getInstance().getYear());
        }
        mDiagCarInfo.setDiag_end_time(System.currentTimeMillis() / 1000);
        if (TextUtils.isEmpty(mDiagCarInfo.getVin()) && !TextUtils.isEmpty(DiagnoseConstants.VIN_CODE) && !"null".equalsIgnoreCase(DiagnoseConstants.VIN_CODE)) {
            mDiagCarInfo.setVin(DiagnoseConstants.VIN_CODE);
        }
        if (MainActivity.isWebRemoteFlag()) {
            mDiagCarInfo.setRemote_tech_advise(TechnicianInfo.advise);
            mDiagCarInfo.setRemote_tech_id(TechnicianInfo.id);
            mDiagCarInfo.setRemote_tech_name(TechnicianInfo.name);
            // Type W is what later lets uploadCloudData send DEMO reports.
            mDiagCarInfo.setRemote_type("W");
        }
        String[] gpsInfo = CloudDataManager.getInstance(mContext).getGPSInfo();
        mDiagCarInfo.setLat(gpsInfo[0]);
        mDiagCarInfo.setLon(gpsInfo[1]);
        mDiagCarInfo.setGpsType(gpsInfo[2]);
        mDiagCarInfo.setAddress(gpsInfo[3]);
        if (!isCrashReport) {
            NLog.i("XEE", "---退出时诊断信息---:" + mDiagCarInfo.toString());
            insertVINDBData();
        }
    }

    public String getDiagnoseType() {
        return diagnoseType;
    }

    /**
     * Stores VIN, plate, package id, both models, year, vendor, displacement, transmission, engine
     * and brand; cylinders and camshaft are not stored.
     */
    private void insertVINDBData() {
        if (mDiagCarInfo != null) {
            CloudVINInfo mCloudInfo = new CloudVINInfo();
            mCloudInfo.setVin(mDiagCarInfo.getVin());
            mCloudInfo.setPlate(mDiagCarInfo.getPlate());
            mCloudInfo.setPackage_id(mDiagCarInfo.getPackageId());
            mCloudInfo.setModel(mDiagCarInfo.getModel());
            mCloudInfo.setDiagnose_model(mDiagCarInfo.getDiag_car_mode());
            mCloudInfo.setYear(mDiagCarInfo.getYear());
            mCloudInfo.setVender(mDiagCarInfo.getCarVender());
            mCloudInfo.setDisplacement(mDiagCarInfo.getDisplacement());
            mCloudInfo.setTrans(mDiagCarInfo.getTransmission());
            mCloudInfo.setEngine(mDiagCarInfo.getEngine());
            mCloudInfo.setCar_brand(mDiagCarInfo.getCar_series());
            VINInfoDao.getInstance(mContext).insertVINData(mCloudInfo);
        }
    }

    /**
     * Sends the customer-info report before diagnosis: system data is cleared, the record reused
     * or created with type CCC, and the car name falls back to the name for the package id and
     * then to the package id; ECUAID becomes empty. uploadCCCReport sends it only when a VIN is
     * known.
     */
    public void initReportInfoBeforeDiagnoseAndUpload(String packageID, String car_name) {
        DiagnoseProcessInfoUtil.getInstance().clearAllSystemData();
        CloudDataManager.getInstance(diagnoseActivity).getLoacationAddress(); //定位信息
        if (mDiagCarInfo == null) {
            mDiagCarInfo = new DiagCarInfo();
        }
        mDiagCarInfo.setReport_type("CCC");
        mDiagCarInfo.setPackageId(packageID);
        if (MyTools.isEmpty(car_name)) {
            car_name = Tools.getCarNameByVehicleID(diagnoseActivity, packageID);
            // 取不到车名时使用车型ID
            if (TextUtils.isEmpty(car_name)) {
                car_name = packageID;
            }
        }
        if ("ECUAID".equals(car_name)) {
            car_name = "";
        }
        mDiagCarInfo.setCar_series(car_name);

        // false keeps any soft version already in the record.
        initRepoteInfo(false);

        uploadCCCReport();
    }

    /**
     * Sends the IM readiness report once: empty data and records already marked as uploaded are
     * skipped. The start time comes from the auto search stamp, and setUpdata(true) also stops
     * later CCC uploads and repeat IM uploads for this record.
     */
    public void upLoadIMReport(String packageID, String car_name, String iMData) {
        if (TextUtils.isEmpty(iMData)) return;
        if (mDiagCarInfo != null && mDiagCarInfo.isUpdata()) {
            return;
        }
        if (mDiagCarInfo == null) {
            mDiagCarInfo = new DiagCarInfo();
        }
        mDiagCarInfo.setReport_type("TC");
        mDiagCarInfo.setPackageId(packageID);
        mDiagCarInfo.setCar_series(car_name);
        mDiagCarInfo.setIm_data(iMData);

        initRepoteInfo(false);

        mDiagCarInfo.setDiag_start_time(m_StartAutoSearchTime);
        mDiagCarInfo.setDiag_end_time(System.currentTimeMillis() / 1000);
        mDiagCarInfo.setUpdata(true);
        mListCloudData = CloudDataManager.getInstance(diagnoseActivity).getCloudDataList(mDiagCarInfo, null);
        Tools.startUpLoadCloudDataService(diagnoseActivity, mListCloudData);
    }

    /**
     * 上传诊断报告数据
     */
    public void uploadCloudData() {
        // End-of-session upload; learning sessions upload nothing and are cleared.
        if (isDiagType("LEARN_DIAG")) {
            clearDiagInfo();
            return;
        }
        // Resets the progress offset that sendDiagProgressMsgToICarzoo adds.
        currenNumber = 0;
        if (mDiagCarInfo == null) {
            return;
        }
        if (DealDiagMessageHandler.IS_WEB_REMOTE_ONLY) {
            saveRecentCarInfo();
        }
        // Crash report saving stops now that the regular upload follows.
        CloudDataManager.getInstance(mContext).stopSaveCrashReport();
        ArrayList<BasicSystemStatusBean> sysDatas;
        if (isDiagType(AUTOCODE_DIAG) && "1".equalsIgnoreCase(diagTypeFromApk)) {
            // 一键智能诊断且类型为1时使用已保存的系统列表
            sysDatas = m_BasicSystemStatusBeanList;
        } else {
            // Background AUTOCODE sessions with type "1" use the list they gathered themselves;
            // all others use DiagnoseProcessInfoUtil's systems.
            sysDatas = DiagnoseProcessInfoUtil.getInstance().getArSysData();
        }
        NLog.i("XEE", "sys size:" + sysDatas.size() + " vin:" + mDiagCarInfo.getVin());
        // Real packages with systems: the full report goes only when identify is 2, not on the
        // technician side (1); a CCC report follows when the VIN is known, the record not yet
        // uploaded and no CCC was sent before diagnosis, with report type 1 on the first entry.
        if (sysDatas.size() > 0 && !"DEMO".equalsIgnoreCase(mDiagCarInfo.getPackageId())) {
            if (getInstance().getIdentify() == 2) {
                mListCloudData = CloudDataManager.getInstance(diagnoseActivity).getCloudDataList(mDiagCarInfo, sysDatas);
                CloudReportUploadUtils mCloudReportUploadUtils = new CloudReportUploadUtils(diagnoseActivity);
                mCloudReportUploadUtils.startUploadReport(mListCloudData);
            }
            // 只有不是更新过的，VIN码不为空的才上传CCC数据
            if (!TextUtils.isEmpty(mDiagCarInfo.getVin()) && !mDiagCarInfo.isUpdata() && !isAutoDiagHasUploadCCCReportBeforeDiag) {
                mDiagCarInfo.setReport_type("CCC");
                mListCloudData = CloudDataManager.getInstance(diagnoseActivity).getCloudDataList(mDiagCarInfo, null);
                mListCloudData.get(0).setReport_type(1);
                Tools.startUpLoadCloudDataService(diagnoseActivity, mListCloudData);
            }
        } else if (sysDatas.size() == 0 && !"DEMO".equalsIgnoreCase(mDiagCarInfo.getPackageId()) && !TextUtils.isEmpty(mDiagCarInfo.getVin()) && !mDiagCarInfo.isUpdata() && !isAutoDiagHasUploadCCCReportBeforeDiag) {
            // No systems: only the CCC report, under the same three conditions.
            mDiagCarInfo.setReport_type("CCC");
            mListCloudData = CloudDataManager.getInstance(diagnoseActivity).getCloudDataList(mDiagCarInfo, null);
            mListCloudData.get(0).setReport_type(1);
            Tools.startUpLoadCloudDataService(diagnoseActivity, mListCloudData);
        } else if (sysDatas.size() > 0 && "DEMO".equalsIgnoreCase(mDiagCarInfo.getPackageId()) && "W".equalsIgnoreCase(mDiagCarInfo.getRemote_type())) {//web远程demo车上传操作
            // DEMO reports with systems are uploaded only for web remote sessions, which
            // initCloudVehiclesData marks W.
            NLog.i("XEE", "WEB远程开始上传DEMO报告");
            mListCloudData = CloudDataManager.getInstance(diagnoseActivity).getCloudDataList(mDiagCarInfo, sysDatas);
            CloudReportUploadUtils mCloudReportUploadUtils = new CloudReportUploadUtils(diagnoseActivity);
            mCloudReportUploadUtils.startUploadReport(mListCloudData);
        }
        // The JSON for the calling app is built for AUTOCODE sessions or when the send-report
        // preference is on; a JSON error only leaves diagnose_data out.
        if (isDiagType(AUTOCODE_DIAG) || PreferencesManager.getInstance(mContext).get("is_enable_send_report_to_icarzoo", false)) {
            jsonObjectCarInfo = mDiagCarInfo.getJSONObject(mDiagCarInfo);
            try {
                jsonObjectCarInfo.put("diagnose_data", CloudDataManager.getInstance(diagnoseActivity).getFaultCodeJSONObject(sysDatas));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Auto flows and the vehicle info and repair record screens keep the VIN for the next
        // step; every other case clears everything, which also nulls mDiagCarInfo.
        if (isAutoDiagType()||VehiclesInfoFragment.class.getName().equals(currentFragmentName)||RepariRecordFragment.class.getName().equals(currentFragmentName)) {//一键智能诊断及车辆信息、维修记录界面不清空VIN码
            DiagnoseConstants.VIN_CODE = mDiagCarInfo.getVin();
        }else{
            clearDiagInfo();
        }

        // In GDApplication.is_guazi_project() builds, no systems ends the session at once with
        // code 101; the text argument is passed as reportURL and getResultMsg(101) falls back to
        // the unknown-error message.
        if (GDApplication.is_guazi_project()) {
            if (sysDatas == null || sysDatas.isEmpty()) {
                finishAcitivityForResult(101, "未检测到系统");
            }
        }
    }

    /**
     * Keeps a most-recent-first list of at most 16 vehicles in preferences, one entry per package
     * id. Records with a special package id other than DEMO are skipped, and DEMO uses its brand
     * as model.
     */
    private void saveRecentCarInfo() {
        if (mDiagCarInfo == null || (MyTools.isSpecialPackageID(mDiagCarInfo.getPackageId()) && !"DEMO".equalsIgnoreCase(mDiagCarInfo.getPackageId()))) {
            return;
        }
        String carBrand = CarIconUtils.getInstance(mContext).getCarIconForDownLoad(mDiagCarInfo.getPackageId()).getCarBrand(mContext);
        // DEMO车以品牌作为车型
        String carModel = "DEMO".equalsIgnoreCase(mDiagCarInfo.getPackageId()) ? carBrand : mDiagCarInfo.getModel();
        RecentVehicleInfo recentVehicleInfo = new RecentVehicleInfo();
        recentVehicleInfo.setCar_brand(carBrand);
        recentVehicleInfo.setCar_packageid(mDiagCarInfo.getPackageId());
        recentVehicleInfo.setArea_id(mDiagCarInfo.getAreaID());
        recentVehicleInfo.setCar_model(carModel);
        recentVehicleInfo.setCar_vin(mDiagCarInfo.getVin());
        recentVehicleInfo.setSn(mDiagCarInfo.getSerialNo());
        List<RecentVehicleInfo> vehicleInfoList = new ArrayList<>();
        vehicleInfoList.add(recentVehicleInfo);
        RecentVehiclesList recentVehicles = new RecentVehiclesList();
        recentVehicles.setRecentVehiclesList(vehicleInfoList);
        String savedJson = PreferencesManager.getInstance(mContext).get("recent_diagnose_vehicle_info", "");
        try {
            // Without a saved list the new one-entry list is stored. Otherwise an entry with the
            // same package id is moved to the front with the new data, or the new entry goes first
            // after dropping the 16th: 16 saved plus a new package removes index 15, inserts at 0
            // and stays at 16. A parse failure skips saving.
            if (!TextUtils.isEmpty(savedJson)) {
                List<RecentVehicleInfo> recentVehiclesList = JsonMananger.getInstance().jsonToBean(savedJson, RecentVehiclesList.class).getRecentVehiclesList();
                boolean found = false;
                for (int i = 0; i < recentVehiclesList.size(); i++) {
                    if (recentVehiclesList.get(i).getCar_packageid().equals(recentVehicleInfo.getCar_packageid())) {
                        // 已有的车型移到最前
                        recentVehiclesList.remove(i);
                        recentVehiclesList.add(0, recentVehicleInfo);
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    // 达到16条时移除最后一条
                    if (recentVehiclesList.size() == 16) {
                        // Only a size of exactly 16 triggers the drop.
                        recentVehiclesList.remove(15);
                    }
                    recentVehiclesList.add(0, recentVehicleInfo);
                }
                recentVehicles.setRecentVehiclesList(recentVehiclesList);
            }
            String json = JsonMananger.getInstance().beanToJson(recentVehicles);
            PreferencesManager.getInstance(mContext).put("recent_diagnose_vehicle_info", json);
        } catch (HttpException e) {
            e.printStackTrace();
        }
    }

    // 上传直通车模式
    public boolean uploadRemoteCloudData() {
        // Direct remote upload: the full report is built from the current systems, the first entry
        // marked with remote type D and the upload started; false without a record or activity, or
        // when the list is empty.
        if (mDiagCarInfo == null || diagnoseActivity == null) return false;
        DiagnoseProcessInfoUtil diagnoseProcessInfoUtil = DiagnoseProcessInfoUtil.getInstance();
        ArrayList<BasicSystemStatusBean> sysDatas = diagnoseProcessInfoUtil.getArSysData();
        mListCloudData = CloudDataManager.getInstance(diagnoseActivity).getCloudDataList(mDiagCarInfo, sysDatas);
        if (mListCloudData != null && mListCloudData.size() > 0) {

            mListCloudData.get(0).setRemote_typ("D");// direct remote

            CloudReportUploadUtils mCloudReportUploadUtils = new CloudReportUploadUtils(diagnoseActivity);
            mCloudReportUploadUtils.startUploadReport(mListCloudData);

            return true;
        }
        return false;
    }

    /**
     * Also stamps the end time of the session.
     */
    public void setRemoteTechAdvise(String advise) {
        if (mDiagCarInfo != null) {
            mDiagCarInfo.setRemote_tech_advise(advise);
            mDiagCarInfo.setDiag_end_time(System.currentTimeMillis() / 1000);
        }
    }

    public void setEndRemoteTime() {
        if (mDiagCarInfo != null) {
            mDiagCarInfo.setDiag_end_time(System.currentTimeMillis() / 1000);
        }
    }

    /**
     * Sends the customer-info (CCC) report for a record. It is skipped for learning, a missing
     * record, a record already marked as uploaded and DEMO, and needs a VIN; the report type is
     * switched to CCC only while the list is built and restored at the end.
     */
    public synchronized void uploadCCCReport() {
        if (isDiagType("LEARN_DIAG")) {
            return;
        }
        if (mDiagCarInfo == null || mDiagCarInfo.isUpdata() || "DEMO".equalsIgnoreCase(mDiagCarInfo.getPackageId())) {
            return;
        }
        mDiagCarInfo.setDiag_end_time(System.currentTimeMillis() / 1000);
        String old_report_type = mDiagCarInfo.getReport_type();
        mDiagCarInfo.setReport_type("CCC");
        if (!MyTools.isEmpty(mDiagCarInfo.getVin())) {
            // During a diagnosis the uploaded mark sticks only when mileage is known: VIN known
            // without mileage is sent with the mark false, an ODO reading later sends again and
            // sets it, and further calls stop. Outside a diagnosis the before-diagnosis flag is
            // set, which blocks uploadCloudData's own CCC upload.
            mDiagCarInfo.setUpdata(true);
            if (MainActivity.isDiagFlag()) {
                // 填写了里程才标记为已上传
                if (!MyTools.isEmpty(mDiagCarInfo.getMileage())) {
                    mDiagCarInfo.setUpdata(true);
                } else {
                    mDiagCarInfo.setUpdata(false);
                }
            } else {
                isAutoDiagHasUploadCCCReportBeforeDiag = true;
            }
            mListCloudData = CloudDataManager.getInstance(diagnoseActivity).getCloudDataList(mDiagCarInfo, null);
            mListCloudData.get(0).setReport_type(1);
            Tools.startUpLoadCloudDataService(diagnoseActivity, mListCloudData);
        }
        // 恢复原报告类型
        mDiagCarInfo.setReport_type(old_report_type);
    }

    /**
     * Drops the session's vehicle data: DiagnoseConstants vehicle fields, the service and upload
     * flags, the record, identify (back to 2), the remote start time and caches, and the
     * download-finished flag; type and modes are left to cleanDiagnoseType.
     */
    public void clearDiagInfo() {

        NLog.i("XEE", "清空诊断信息 clearDiagInfo");
        if (mContext != null)
            DiagLogUtils.getInstance(mContext).resetLogFile();
        DiagnoseConstants.RECORD_MODEL = "";
        DiagnoseConstants.RECORD_YEAR = "";
        DiagnoseConstants.MARKET_CAR_MODEL = "";
        DiagnoseConstants.LICENSEPLATE_PIC_PATH = "";
        DiagnoseConstants.LICENSEPLATE = "";
        DiagnoseConstants.RECORD_DISPLACEMENT = "";
        DiagnoseConstants.RECORD_TRANS = "";
        DiagnoseConstants.VIN_CODE = "";
        DiagnoseConstants.CAR_VENDER = "";
        DiagnoseConstants.isWillEnterGateway = false;
        isAutoDiagHasUploadCCCReportBeforeDiag = false;
        isModelInfoFromService = false;
        isYearInfoFromService = false;
        if (mDiagCarInfo != null) {
            mDiagCarInfo.clean();
            mDiagCarInfo = null;
        }

        identify = 2;
        m_RemoteDiagStartTime = 0;
        isDiagSoftDownLoadFinished = true;

        web_remote_system_fault_code_info = "";
        remote_vehicle_info = "";
        reomote_mode = "";
        remote_year = "";
        isBackGroundDiag = false;
    }

    public void exitWebRemote() {
        // Order: restore the default diagnose identity, close the socket, stop waiting, clear the
        // web remote flag and the type, then navigate; web-remote-only sessions send the exit
        // message and return to the online service or web remote screen, others go to IMActivity.
        DiagnoseConstants.setDiagIdentity(MConfiguration.getDefaultDiagnoseType());
        RemoteSocketControler.getInstance().closeConnect();
        //关闭web
        WebRemoteHandler.getInstance().stopWebRemoteWaiting();
        MainActivity.setIsWebRemoteFlag(false);
        cleanDiagnoseType();
        if (DealDiagMessageHandler.IS_WEB_REMOTE_ONLY) {
            // 仅仅WEB 远程协助，退出导航切换到tab对应主页
            WebRemoteUtils.getInstance().sendExitWebRemoteMessage();
            if (WebRemoteUtils.getInstance().isRemoteFromOnlineServiceActivity()) {
                ((MainActivity) (diagnoseActivity.getParent())).showSelectedActivity(OnlineServiceActivity.class, null);
            } else {
                ((MainActivity) (diagnoseActivity.getParent())).showSelectedActivity(WebRemoteActivity.class, null);
            }
        } else {
            ((MainActivity) (diagnoseActivity.getParent())).showSelectedActivity(IMActivity.class, null);
        }

    }

    public void exitDevice2DeviceRemote(RemoteDiagRunningInfo remoteDiagInfo) {
        // Sends a type 10 chat message with content stop to the other user, then calls
        // exitDiagnoseRunning(1).
        ChatRoom chatRoom = new ChatRoom(remoteDiagInfo.getOtherUseID(), "", MessageParameters.Type.single);
        ChatMessage message = chatRoom.createMessage(10);
        message.setText(diagnoseActivity.getString(R.string.canlce_remotediag));
        message.putContentJsonObject("content", "stop");
        SendMessageTask sendMessageTask = new SendMessageTask();
        sendMessageTask.resendMessage(message);
        diagnoseActivity.exitDiagnoseRunning(1);
    }

    public void exitRemoteDiagWhenConnectBluetoothError() {
        // Device remote sessions set the cancel marker on the activity and send the stop message;
        // web remote sessions call exitDiagnoseRunning(4); local sessions are left alone.
        if (MainActivity.isRemoteFlag()) {
            diagnoseActivity.setIsRemoteCancelConnectBluetooth(true);
            exitDevice2DeviceRemote(diagnoseActivity.getRemoteDiagInfo());
        } else if (MainActivity.isWebRemoteFlag()) {
            diagnoseActivity.exitDiagnoseRunning(4);
        }
    }

    public void unbindDiagnoseSeriver() {
        diagnoseActivity.unbindDiagnoseServer();
    }

    // 设置车牌
    public void setPlate(String plate) {
        // Without a record the plate is dropped; with a VIN it is also written to the VIN
        // database.
        if (mDiagCarInfo != null) {
            mDiagCarInfo.setPlate(plate);
            if (!MyTools.isEmpty(mDiagCarInfo.getVin())) {
                VINInfoDao.getInstance(mContext).updataVINPlate(mDiagCarInfo.getVin(), plate);
            }
        }
    }

    // 车辆信息
    public void updataDiagInfo(Bundle data) {

        // Applies a VIN lookup result to the record. Several candidate vehicles means no single
        // match: the service flags are reset and nothing changes. Model, diagnostic model and year
        // fall back to DiagnoseInfo when empty; the other fields are overwritten even with null,
        // car series only fills an empty one, and the global plate is taken only when empty,
        // non-DEMO and not learning.
        if (mDiagCarInfo != null && !"AUTOSEARCH".equalsIgnoreCase(mDiagCarInfo.getPackageId())) {
            // 保存基本车辆信息
            // VIN查询返回多个车型信息时，不采用
            if (data.containsKey("vehicles_list")) {
                if (data.getParcelableArrayList("vehicles_list").size() > 1) {
                    isYearInfoFromService = false;
                    isModelInfoFromService = false;
                    NLog.e("haizhi", "--非智能诊断下，VIN查询获取到多车型选择信息，不采用");
                    return;
                }
            }
            mDiagCarInfo.setModel(TextUtils.isEmpty(data.getString("market_car_model")) ? DiagnoseInfo.getInstance().getModel() : data.getString("market_car_model"));
            mDiagCarInfo.setDiag_car_mode(TextUtils.isEmpty(data.getString("diag_car_model")) ? DiagnoseInfo.getInstance().getModel() : data.getString("diag_car_model"));
            mDiagCarInfo.setYear(TextUtils.isEmpty(data.getString("year")) ? DiagnoseInfo.getInstance().getYear() : data.getString("year"));
            mDiagCarInfo.setDisplacement(data.getString("displacement"));
            mDiagCarInfo.setTransmission(data.getString("gearBox"));
            mDiagCarInfo.setEngine(data.getString("engine"));
            mDiagCarInfo.setCylinders(data.getString("cylinders"));
            mDiagCarInfo.setCamshaft(data.getString("camshaft"));
            if (TextUtils.isEmpty(mDiagCarInfo.getCar_series())) mDiagCarInfo.setCar_series(data.getString("carBrand"));
            if (MyTools.isEmpty(DiagnoseConstants.LICENSEPLATE) && !"DEMO".equalsIgnoreCase(mDiagCarInfo.getPackageId()) && !DiagnoseConstants.isStudyDiag) {
                DiagnoseConstants.LICENSEPLATE = data.getString("plate");

            }
            mDiagCarInfo.setPlate(DiagnoseConstants.LICENSEPLATE);
            mDiagCarInfo.setCarVender(data.getString("carVender"));
            String[] gpsInfo = CloudDataManager.getInstance(mContext).getGPSInfo();
            mDiagCarInfo.setLat(gpsInfo[0]);
            mDiagCarInfo.setLon(gpsInfo[1]);
            mDiagCarInfo.setGpsType(gpsInfo[2]);
            mDiagCarInfo.setAddress(gpsInfo[3]);
            // Refreshes the status text and, on the car-owner side, sends the vehicle info on.
            initBottomLeftTextVehicleInfo();

            if (0 == diagnoseActivity.getDiagnoseRunningInfo().getDiagnoseStatue() || MainActivity.isWebRemoteFlag()) {
                sendRemoteVehiclesInfoToTech();
            }
        }
    }

    /**
     * Joins engine, displacement, cylinders and camshaft with spaces, skipping empty ones: E1,
     * 2.0L, 4 and DOHC give "E1 2.0L 4 DOHC"; without a camshaft the result ends in a space, as in
     * "E1 2.0L 4 ".
     */
    public String getEngineInfo() {
        if (mDiagCarInfo == null) {
            return "";
        }
        String engineInfo = "";
        if (!MyTools.isEmpty(mDiagCarInfo.getEngine())) {
            engineInfo = mDiagCarInfo.getEngine() + " ";
        }
        if (!MyTools.isEmpty(mDiagCarInfo.getDisplacement())) {
            engineInfo += mDiagCarInfo.getDisplacement() + " ";
        }
        if (!MyTools.isEmpty(mDiagCarInfo.getCylinders())) {
            engineInfo += mDiagCarInfo.getCylinders() + " ";
        }
        if (!MyTools.isEmpty(mDiagCarInfo.getCamshaft())) {
            engineInfo += mDiagCarInfo.getCamshaft();
        }
        return engineInfo;
    }

    /**
     * 初始化车辆信息布局中左下角布局，显示车牌，品牌，车型，年款及VIN
     */
    public void initBottomLeftTextVehicleInfo() {
        // Model and year are refreshed from DiagnoseInfo unless they came from a service and are
        // set. Fields are joined with three spaces and empty ones keep their separators: no plate,
        // series S, model M, year 2018 and VIN V give "   S   M   2018   " plus the VIN label,
        // three spaces and V. Outside Chinese locales the plate is always blank.
        if (mDiagCarInfo != null) {
            if (!isModelInfoFromService || MyTools.isEmpty(mDiagCarInfo.getModel())) {
                mDiagCarInfo.setModel(DiagnoseInfo.getInstance().getModel());

            }
            if (!isYearInfoFromService || MyTools.isEmpty(mDiagCarInfo.getYear())) {
                mDiagCarInfo.setYear(DiagnoseInfo.getInstance().getYear());

            }
            // 英文车牌固定传空
            String plate = mDiagCarInfo.getPlate();
            if (!Tools.isChineseLocal()) {
                plate = "";
            }
            String sb = (StringUtils.isEmpty(plate) ? "" : plate)
                    + "   "
                    + (StringUtils.isEmpty(mDiagCarInfo.getCar_series()) ? ""
                    : mDiagCarInfo.getCar_series()) + "   "
                    + (StringUtils.isEmpty(mDiagCarInfo.getModel()) ? ""
                    : mDiagCarInfo.getModel())
                    + "   "
                    + (StringUtils.isEmpty(mDiagCarInfo.getYear()) ? "" : mDiagCarInfo.getYear())
                    + "   "
                    + (!TextUtils.isEmpty(mDiagCarInfo.getVin()) ? diagnoseActivity.getResources().getString(R.string.vin_code)
                    + "   " + mDiagCarInfo.getVin() : "");
            NLog.wxt("initBottomLeftTextVehicleInfo " + "车牌:" + mDiagCarInfo.getPlate() + "  品牌:" + mDiagCarInfo.getCar_series() + "  车型:"
                    + mDiagCarInfo.getModel() + "  年款:" + mDiagCarInfo.getYear() + " VIN:" + mDiagCarInfo.getVin());
            diagnoseActivity.updateBottomLeftFirstText(sb);
        } else if (!GDApplication.isIMNewUI()) {
            if (null != diagnoseActivity) {
                diagnoseActivity.hideBottomLeftText();
            }

        }
    }

    /**
     * Three entries: plate, the VIN with its label or empty, and series, model and year; missing
     * parts appear as the text null through string joining. An empty array without a record.
     */
    public String[] getBottomLeftTextVehicleInfo() {
        String result[];
        if (mDiagCarInfo != null) {
            result = new String[]{mDiagCarInfo.getPlate(), TextUtils.isEmpty(mDiagCarInfo.getVin()) ? ""
                    : diagnoseActivity.getResources().getString(R.string.vin_code) + " " + mDiagCarInfo.getVin(),
                    mDiagCarInfo.getCar_series() + mDiagCarInfo.getModel() + " " + mDiagCarInfo.getYear(),};
        } else {
            result = new String[]{};
        }

        return result;
    }

    public int getIdentify() {
        return identify;
    }

    public void setIdentify(int identify) {
        this.identify = identify;
    }

    /**
     * identify is 1 only after setIdentify(1); clearDiagInfo resets it to 2.
     */
    public boolean isRemoteTech() { //是否是远程协助的技师端
        return identify == 1;
    }

    /**
     * Web remote mode or diagnose status 0 marks the car-owner side.
     */
    public boolean isRemoteCarUserFlag() { //是否是远程协助的车主端
        if (MainActivity.isWebRemoteFlag()) {
            return true;
        }
        if (getDiagnoseRunningInfo() != null && getDiagnoseRunningInfo().getDiagnoseStatue() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 获取远程协助 车辆信息并发送 直连通讯 web协助 接口发送
     */
    public void sendRemoteVehiclesInfoToTech() {
        // Sends the vehicle JSON only when it differs from the last one sent: web remote uses the
        // socket, status 0 sends message 101 to the diagnose service with the activity's messenger
        // as reply target. Skipped without a record or for AUTOSEARCH.
        if (mDiagCarInfo != null && !"AUTOSEARCH".equalsIgnoreCase(mDiagCarInfo.getPackageId())) {
            // 保存基本车辆信息
            String message = JsonUtils.specialRemoteVehicleInfoJsonUser(mDiagCarInfo.getJSONObject(mDiagCarInfo));
            if (message.equals(remote_vehicle_info)) {
                return;
            }
            remote_vehicle_info = message;
            if (MainActivity.isWebRemoteFlag()) {
                RemoteSocketControler.getInstance().sendRemoteDataPagckage(message);
            } else if (getDiagnoseRunningInfo().getDiagnoseStatue() == 0) {
                Bundle b = new Bundle();
                b.putString("vehicle_info", message);
                Message msg3 = Message.obtain(null, 101);
                msg3.replyTo = diagnoseActivity.getDiagnoseActivityMsg();
                msg3.setData(b);
                diagnoseActivity.sendServerMessage(msg3);
            }

        }
    }

    /**
     * Wraps the text under remote_message in message 37120; there is no duplicate filter and no
     * record is needed.
     */
    public void sendMessageToRemoteTech(String message) {
        Bundle b = new Bundle();
        b.putString("remote_message", message);
        Message msg3 = Message.obtain(null, 37120);
        msg3.replyTo = diagnoseActivity.getDiagnoseActivityMsg();
        msg3.setData(b);
        diagnoseActivity.sendServerMessage(msg3);

    }

    /**
     * Wraps the fault codes as one system named by DiagnoseInfo's system id; with IS_SET_NO_DTC
     * the bean's code list is emptied before sending. Null input sends nothing.
     */
    public void sendFaultCodeToWebTech(ArrayList<BasicFaultCodeBean> faultCodeBeans) {
        if (faultCodeBeans == null) {
            return;
        }
        String systemName = DiagnoseInfo.getInstance().getSysId();
        BasicSystemStatusBean systemStatusBean = new BasicSystemStatusBean();
        systemStatusBean.setSystemName(systemName);
        systemStatusBean.setSystemFaultCodeBean(faultCodeBeans);
        if (DiagnoseConstants.IS_SET_NO_DTC)
            systemStatusBean.getSystemFaultCodeBean().clear();
        ArrayList<BasicSystemStatusBean> systemStatusBeans = new ArrayList<>();
        systemStatusBeans.add(systemStatusBean);
        sendSystemFaultCodeToWebTech(systemStatusBeans);
    }

    /**
     * Web remote only: null sends all systems of the session, otherwise the given ones, and an
     * identical message is sent only once; a JSON error leaves diagnose_data out.
     */
    public void sendSystemFaultCodeToWebTech(ArrayList<BasicSystemStatusBean> systemStatusBeans) {
        if (mDiagCarInfo != null && !"AUTOSEARCH".equalsIgnoreCase(mDiagCarInfo.getPackageId())) {
            if (MainActivity.isWebRemoteFlag()) {
                JSONObject messandess = new JSONObject();
                try {
                    if (systemStatusBeans == null)
                        messandess.put("diagnose_data", CloudDataManager.getInstance(diagnoseActivity).getFaultCodeJSONObject(DiagnoseProcessInfoUtil.getInstance().getArSysData()));
                    else
                        messandess.put("diagnose_data", CloudDataManager.getInstance(diagnoseActivity).getFaultCodeJSONObject(systemStatusBeans));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // webRemote 系统码和故障码信息
                String message = JsonUtils.specialWebRemoteSyestemFaultCodeJsonUser(messandess);
                // 过滤重复发送 系统码和故障码信息
                if (message.equals(web_remote_system_fault_code_info)) {
                    return;
                }
                web_remote_system_fault_code_info = message;
                RemoteSocketControler.getInstance().sendRemoteDataPagckage(message);
            }

        }
    }

    /**
     * 重复发送 缓存的 改车辆信息 系统码和故障码信息
     */
    public void reSendVehicleInfoAndSystemFaultCodeInfoToWebTech() {
        // Resends whichever cached messages are non-empty, then calls resetWebRemoteTech on the
        // activity.
        if (!MyTools.isEmpty(remote_vehicle_info)) {
            RemoteSocketControler.getInstance().sendRemoteDataPagckage(remote_vehicle_info);
        }
        if (!MyTools.isEmpty(web_remote_system_fault_code_info)) {
            RemoteSocketControler.getInstance().sendRemoteDataPagckage(web_remote_system_fault_code_info);
        }
        if (null != diagnoseActivity) {
            diagnoseActivity.resetWebRemoteTech();
        }
    }

    public void initRemoteTechVehicleInfo(String vehicleInfo) {
        // Technician side: the record is rebuilt from the received JSON on each call and the start
        // time is stamped once, in seconds. Model and year count as service values only when
        // non-empty and equal to the previous update: a first model A compares with empty and
        // gives false, a second A gives true, so software callbacks no longer overwrite it.
        if (m_RemoteDiagStartTime == 0) {
            m_RemoteDiagStartTime = System.currentTimeMillis() / 1000;
        }

        if (mDiagCarInfo == null) {

            mDiagCarInfo = new DiagCarInfo();
            reomote_mode = "";
            remote_year = "";
        }
        isModelInfoFromService = true;
        isYearInfoFromService = true;
        mDiagCarInfo = mDiagCarInfo.getDiagCarInfoFromJSon(vehicleInfo);

        if ((diagnoseActivity != null) && (diagnoseActivity.getDiagnoseRunningInfo() != null)) {
            diagnoseActivity.getDiagnoseRunningInfo().setSerialNum(mDiagCarInfo.getSerialNo());
            diagnoseActivity.getDiagnoseRunningInfo().setSoftPackageid(mDiagCarInfo.getPackageId());
        }
        mDiagCarInfo.setReport_type("TC");
        mDiagCarInfo.setDiag_start_time(m_RemoteDiagStartTime);
        // Marks the CCC report as already sent, so uploadCloudData skips its CCC upload for this
        // record.
        isAutoDiagHasUploadCCCReportBeforeDiag = true;

        if (TextUtils.isEmpty(DiagnoseConstants.DIAGNOSE_LANGUAGE)) {
            DiagnoseConstants.DIAGNOSE_LANGUAGE = mDiagCarInfo.getLanguage();
        }

        if ((MyTools.isEmpty(mDiagCarInfo.getModel())) || (!reomote_mode.equals(mDiagCarInfo.getModel()))) {
            isModelInfoFromService = false;
        }
        if ((MyTools.isEmpty(mDiagCarInfo.getYear())) || (!remote_year.equals(mDiagCarInfo.getYear()))) {
            isYearInfoFromService = false;
        }

        // + "" stores a null model or year as the text null for the next comparison.
        reomote_mode = mDiagCarInfo.getModel() + "";
        remote_year = mDiagCarInfo.getYear() + "";
        if (iMessageCallBack != null)
            iMessageCallBack.onMessage(0);
    }

    public void setiMessageCallBack(IMessageCallBack iMessageCallBack) {
        this.iMessageCallBack = iMessageCallBack;
    }

    /**
     * Starts the package named by package_id for web remote after storing remote_sn as the serial
     * number; identity 0 is set even when no id is given.
     */
    public void launchWebRemoteDiag(Intent intent) {
        WebRemoteHandler.getInstance().closeMessageDiaglog();
        String id = intent.getStringExtra("package_id");
        DiagnoseConstants.setDiagIdentity(0);
        if (!TextUtils.isEmpty(id)) {
            PreferencesManager.getInstance(mContext).put("serialNo", intent.getStringExtra("remote_sn"));
            Tools.gotoDiagnoseByPackageID(diagnoseActivity, id);
        }
    }

    public DiagCarInfo getmDiagCarInfo() {
        // On the technician side a new empty record is returned on each call while none exists,
        // without storing it; elsewhere the result can be null.
        if (mDiagCarInfo == null && isRemoteTech()) {
            return new DiagCarInfo();
        }
        return mDiagCarInfo;
    }

    /**
     * Shows a fragment in the main container, reusing an existing one with the same tag.
     *
     * @param fragmentClassName Class Name
     */
    private void replaceFragment(String fragmentClassName) {
        // Reuses a fragment registered under the class name as tag or creates one, and replaces
        // the main container without a back stack entry.
        AppMethodBeat.i(91164);
        Fragment fragment = diagnoseActivity.getSupportFragmentManager().findFragmentByTag(fragmentClassName);
        if (fragment == null) {
            fragment = Fragment.instantiate(diagnoseActivity, fragmentClassName);
        }
        FragmentTransaction transaction = diagnoseActivity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_fragment_contanier, fragment, fragmentClassName);
        transaction.commitAllowingStateLoss();
        AppMethodBeat.o(91164);
    }

    /**
     * Detaches any existing fragment with the tag and shows a new one in the left container.
     *
     * @param fragmentClassName fragment class name, also used as tag
     * @param bundle            arguments for the new fragment
     * @param isAddStack        whether to add the transaction to the back stack
     */
    public void deleteAndAddFragmentEx(String fragmentClassName, Bundle bundle, boolean isAddStack) {
        // Always shows a new instance: an existing one is detached in its own transaction first.
        // The class must extend BaseFragment because of the unchecked cast, and the left container
        // is made visible before the replace.
        AppMethodBeat.i(91165);
        Fragment fragment = diagnoseActivity.getSupportFragmentManager().findFragmentByTag(fragmentClassName);
        if (fragment == null) {
            fragment = Fragment.instantiate(diagnoseActivity, fragmentClassName);
        } else {
            diagnoseActivity.getSupportFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
            fragment = Fragment.instantiate(diagnoseActivity, fragmentClassName);
        }
        ((BaseFragment)fragment).setBundle(bundle);
        diagnoseActivity.findViewById(R.id.layout_fragment_left_contanier).setVisibility(View.VISIBLE);
        FragmentTransaction transaction = diagnoseActivity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_fragment_left_contanier, fragment, fragmentClassName);
        if (isAddStack) {
            transaction.addToBackStack(fragmentClassName);
        }
        transaction.commitAllowingStateLoss();
        AppMethodBeat.o(91165);
    }

    /**
     * Detaches any existing fragment with the tag and shows a new one in the main container.
     *
     * @param fragmentClassName fragment class name, also used as tag
     * @param bundle            arguments for the new fragment
     * @param isAddStack        whether to add the transaction to the back stack
     */
    public void deleteAndAddFragment(String fragmentClassName, Bundle bundle, boolean isAddStack) {
        // Same as deleteAndAddFragmentEx for the main container, without changing any visibility.
        AppMethodBeat.i(91166);
        Fragment fragment = diagnoseActivity.getSupportFragmentManager().findFragmentByTag(fragmentClassName);
        if (fragment == null) {
            fragment = Fragment.instantiate(diagnoseActivity, fragmentClassName);
        } else {
            diagnoseActivity.getSupportFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
            fragment = Fragment.instantiate(diagnoseActivity, fragmentClassName);
        }
        ((BaseFragment)fragment).setBundle(bundle);

        FragmentTransaction transaction = diagnoseActivity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_fragment_contanier, fragment, fragmentClassName);
        if (isAddStack) {
            transaction.addToBackStack(fragmentClassName);
        }
        transaction.commitAllowingStateLoss();
        AppMethodBeat.o(91166);
    }

    /**
     * Clears the stored report information.
     */
    public void clearReportInfo() {
        // Empties the stored report form values and marks the fault and special function lists for
        // refresh; needs preferManager from setDiagnoseActivity. On Tools.isRED devices comment,
        // vehicle info and save-as values are also cleared.
        AppMethodBeat.i(91167);
        preferManager.put("car_owner_name", "");
        preferManager.put("car_tester", "");
        preferManager.put("car_remark", "");
        preferManager.put("remote_report_url", "");
        preferManager.put("licensePlateNumberDiagnew", "");
        preferManager.put("car_vin", "");
        preferManager.put("report_customer_name", "");
        DiagnoseConstants.FAULTCODE_REFRESH = true;
        DiagnoseConstants.SPECIAFUNCTIONCODE_REFRESH = true;
        DiagnoseConstants.RECORD_DISPLACEMENT = "";
        preferManager.put("report_sensing_html", "");
        preferManager.put("report_select_image_path", "");
        preferManager.put("report_sensing_normal", "");
        preferManager.put("repair_type", 0);
        if (Tools.isRED(mContext)) {
            preferManager.put("report_comment", "");
            preferManager.put("report_vehicle_info", "");
            preferManager.put("save_as", "");
        }
        AppMethodBeat.o(91167);
    }

    /**
     * Handles a VIN obtained during diagnosis and starts the vehicle lookup for it.
     */
    public void getVehiclesInfoByVIN(String vin) {
        // Accepts a VIN from the software with spaces removed, so "AB 12" becomes "AB12". DEMO
        // packages always take it. Otherwise it is used only when non-empty, the status is not 1
        // and the record exists without a VIN; then the technician is informed and a lookup
        // started whose result updataDiagInfo applies.
        AppMethodBeat.i(91168);
        if (!MyTools.isEmpty(vin)) {
            vin = vin.replace(" ", "");
        }
        if (mDiagCarInfo != null && "DEMO".equalsIgnoreCase(mDiagCarInfo.getPackageId())) {
            NLog.i("haizhi", "DEMO \u83b7\u53d6\u5230VIN\u7801\u7684\u5e7f\u64ad VIN:" + vin);
            DiagnoseConstants.VIN_CODE = vin;
            mDiagCarInfo.setVin(vin);
            AppMethodBeat.o(91168);
            return;
        }
        if (!MyTools.isEmpty(vin) && diagnoseActivity.getDiagnoseRunningInfo().getDiagnoseStatue() != 1) {
            if (mDiagCarInfo == null || !MyTools.isEmpty(mDiagCarInfo.getVin())) {
                AppMethodBeat.o(91168);
                return;
            }
            NLog.i("XEE", "\u83b7\u53d6\u5230VIN\u7801\u7684\u5e7f\u64ad VIN:" + vin);
            if (DiagnoseConstants.isStudyDiag && vin.length() < 17) {
            }
            mDiagCarInfo.setVin(vin);
            DiagnoseConstants.VIN_CODE = vin;

            if (diagnoseActivity.getDiagnoseRunningInfo().getDiagnoseStatue() == 0 || MainActivity.isWebRemoteFlag()) {
                sendRemoteVehiclesInfoToTech();
            }
            startAutoCodeSearch(diagnoseActivity, DiagnoseConstants.VIN_CODE, new IAutoCodeResult() {
                @Override
                public void onSuccess(Bundle b) {
                    AppMethodBeat.i(91082);
                    if (mDiagCarInfo != null) {
                        updataDiagInfo(b);
                    }
                    AppMethodBeat.o(91082);
                }

                @Override
                public void onFailed() {
                }
            });
        }
        AppMethodBeat.o(91168);
    }

    /**
     * Stores the reported mileage and uploads the report.
     *
     * @param odo mileage
     */
    private void getODO(String odo) {
        // Ignores empty, "0" and single-space readings; with a record and a status other than 1
        // the mileage is stored and the CCC upload run again, which now keeps its uploaded mark.
        AppMethodBeat.i(91169);
        if (TextUtils.isEmpty(odo)) {
            AppMethodBeat.o(91169);
            return;
        }
        NLog.i("XEE", "\u83b7\u53d6\u5230\u91cc\u7a0b:" + odo);
        if ("0".equals(odo) || TextUtils.isEmpty(odo) || " ".equals(odo)) {
            AppMethodBeat.o(91169);
            return;
        }
        if (mDiagCarInfo != null && diagnoseActivity.getDiagnoseRunningInfo().getDiagnoseStatue() != 1) {
            mDiagCarInfo.setMileage(odo);
            uploadCCCReport();
        }
        AppMethodBeat.o(91169);
    }

    public void sendRemoteOtherMessage(String remoteOtherMessage) {
        AppMethodBeat.i(91170);
        // progress -1 is passed for messages without a progress value.
        diagnoseActivity.sendRemoteOtherMessage(remoteOtherMessage, -1);
        AppMethodBeat.o(91170);
    }

    public void sendRemoteOtherMessage(String remoteOtherMessage, int progress) {
        AppMethodBeat.i(91171);
        diagnoseActivity.sendRemoteOtherMessage(remoteOtherMessage, progress);
        AppMethodBeat.o(91171);
    }

    /**
     * Shows the remote report.
     */
    public void showRemoteReport() {
        // With a remote-version record and collected systems, the systems are shown in
        // ReportShowFragment; otherwise RemoteReportFragment is pushed.
        AppMethodBeat.i(91172);
        if (mDiagCarInfo != null && mDiagCarInfo.getRemote_ver() != 0 && DiagnoseProcessInfoUtil.getInstance().getArSysData().size() != 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("SystemStatus", DiagnoseProcessInfoUtil.getInstance().getArSysData());
            bundle.putString("Flag", "SystemStatus");
            bundle.putBoolean("isRemote", true);
            diagnoseActivity.deleteAndAddFragment(ReportShowFragment.class.getName(), bundle, false);
        } else {
            diagnoseActivity.addFragmentStack(new RemoteReportFragment(), RemoteReportFragment.class.getName(), false);
        }
        AppMethodBeat.o(91172);
    }

    /**
     * Returns the running info of the diagnose activity.
     *
     * @return running info, or null without an activity
     */
    public DiagnoseRunningInfo getDiagnoseRunningInfo() {
        // Null before setDiagnoseActivity; several methods here call getDiagnoseStatue on the
        // result directly.
        AppMethodBeat.i(91173);
        if (diagnoseActivity != null) {
            final DiagnoseRunningInfo runningInfo = diagnoseActivity.getDiagnoseRunningInfo();
            AppMethodBeat.o(91173);
            return runningInfo;
        }
        AppMethodBeat.o(91173);
        return null;
    }

    public RemoteDiagRunningInfo getRemoteDiagRunningInfo() {
        AppMethodBeat.i(91174);
        if (diagnoseActivity != null) {
            RemoteDiagRunningInfo remoteDiagRunningInfo = diagnoseActivity.getRemoteDiagRunningInfo();
            AppMethodBeat.o(91174);
            return remoteDiagRunningInfo;
        }
        AppMethodBeat.o(91174);
        return null;
    }

    public static void deleteTempSo(Context mContext) {
        AppMethodBeat.i(91175);
        // Deletes a fixed folder under the SD card path and a fixed folder under the app's data
        // directory; any error is printed and ignored.
        try {
            String libPath = null;
            PackageManager pm = mContext.getPackageManager();
            try {
                ApplicationInfo ai = pm.getApplicationInfo(mContext.getPackageName(), 0);
                libPath = ai.dataDir;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            com.blankj.utilcode.util.FileUtils.delete(PathUtils.getSDCardPath() + "/renvenix");
            CopyFile.delectFile(libPath + "/libs/EvtaVo/");
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(91175);
    }

    /**
     * Launches the ecology app, or asks to leave a running diagnosis first.
     *
     * @param currentActivity
     * @param carFlag
     */
    public void startEcologyActivity(final Activity currentActivity, final String carFlag, int resultID) {
        // Launches the external app when nothing runs, or when an externally started diagnosis
        // runs: APK-supplied state is reset and stored login, theme, version and package values go
        // into CarzooInfo. A failed launch shows the download prompt and a successful one ends
        // speech launch; while a local diagnosis runs the leave-diagnosis prompt appears instead.
        AppMethodBeat.i(91176);
        // Reads as (not diagnosing and not auto type) or an external diagnosis running.
        if (!MainActivity.isDiagFlag() && !isAutoDiagType() || isICarzoonDiagRunning) {
            clearDiagInfo();
            vinFromApk = "";
            plateFromApk = "";
            diagTypeFromApk = "";
            jsonObjectCarInfo = null;
            m_BasicSystemStatusBeanList.clear();

            final User logInfo = (User) PreferencesManager.getInstance(currentActivity).get(User.class);
            CarzooInfo carzooinfo = new CarzooInfo();
            carzooinfo.setTheme(PreferencesManager.getInstance(currentActivity).get("web_theme_color", 0));
            carzooinfo.setIs_car(carFlag);
            carzooinfo.setUser_id(PreferencesManager.getInstance(currentActivity).get("user_id"));
            carzooinfo.setUser_name(logInfo.getUser_name());
            carzooinfo.setPass_word(PreferencesManager.getInstance(currentActivity).get("login_password", ""));
            carzooinfo.setToken(PreferencesManager.getInstance(currentActivity).get("token"));
            carzooinfo.setUser_phone(logInfo.getMobile());
            carzooinfo.setVersion(Tools.getAPPVersion(currentActivity));
            carzooinfo.setPackageName(Tools.getCurrentPackageName(currentActivity));

            boolean success = MyTools.startIcarZooAPK(currentActivity, carzooinfo, resultID);
            if (!success) {
                Tools.showNeedDownLoadVehiclesDialog(currentActivity,
                        currentActivity.getString(R.string.small_ecology_app));
            } else {
                if (Tools.isSupportSpeech(currentActivity)) {
                    SpeechDiagManager.getInstance().endLaunchSpeech();
                }

            }
        } else {
            NLog.i("XEE", "\u6b63\u5728\u8bca\u65ad\u4e2d...");
            final MessageDialog noticeDialog = new MessageDialog(currentActivity, R.string.dialog_title_default, R.string.exit_current_diagnose_frist, true);
            noticeDialog.setAlphaOnClickListener(R.string.btn_confirm, false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(91083);
                    noticeDialog.dismiss();
                    Tools.closeAndShowActivity(currentActivity, DiagnoseActivity.class, null);
                    AppMethodBeat.o(91083);
                }
            });
            noticeDialog.show();
        }
        AppMethodBeat.o(91176);
    }

    /**
     * Resets the APK-supplied diagnose info for the F6 ecology app.
     *
     * @param currentActivity
     */
    public void startEcologyF6Activity(final Activity currentActivity, String plateNumber) {
        AppMethodBeat.i(91177);
        // Resets the APK-supplied state the same way as startEcologyActivity, without launching
        // anything here.
        clearDiagInfo();
        vinFromApk = "";
        plateFromApk = "";
        diagTypeFromApk = "";
        jsonObjectCarInfo = null;
        m_BasicSystemStatusBeanList.clear();
        Bundle bundlef6 = new Bundle();
        bundlef6.putString("plate", plateNumber);
        Intent intent = new Intent();
        intent.putExtras(bundlef6);
        AppMethodBeat.o(91177);
    }

    public void addSystemStatusBean(BasicSystemStatusBean bean) {
        AppMethodBeat.i(91178);
        // Appends to the background system list that uploadCloudData sends for type "1" sessions.
        this.m_BasicSystemStatusBeanList.add(bean);
        AppMethodBeat.o(91178);
    }

    /**
     * Returns the list of system status entries.
     *
     * @return
     */
    public ArrayList<BasicSystemStatusBean> getM_BasicSystemStatusBeanList() {
        // Returns the live list, not a copy.
        return this.m_BasicSystemStatusBeanList;
    }

    /**
     * Sends system status progress to iCarzoo.
     *
     * @param basicSystemStatusBean system status
     */
    public void sendDiagProgressMsgToICarzoo(BasicSystemStatusBean basicSystemStatusBean) {
        // Broadcasts per-system progress only in background AUTOCODE sessions; Tools.isEcology
        // picks the action name. Example with total 5: current 0 sets the offset to 1 and sends 1,
        // current 4 then sends 5.
        AppMethodBeat.i(91179);
        if (isCarzooBrackgroundDiag()) {
            if (basicSystemStatusBean.getCurrentNum() == 0) {
                currenNumber = 1;
            }

            Intent intent = new Intent();
            intent.putExtra("systemName", basicSystemStatusBean.getSystemName());
            intent.putExtra("current_point", basicSystemStatusBean.getCurrentNum() + currenNumber);
            intent.putExtra("total_count", basicSystemStatusBean.getTotleCount());
            intent.putExtra("status", basicSystemStatusBean.getIsNew());
            NLog.i("XEE", "process:" + basicSystemStatusBean.getCurrentNum() + " /" + basicSystemStatusBean.getTotleCount());

            if (Tools.isEcology(mContext)) {
                intent.setAction("X431_DIAG_PROGRESS_XIAO_S");
            } else {
                intent.setAction("X431_DIAG_PROGRESS");
            }
            diagnoseActivity.sendBroadcast(intent);
        }
        AppMethodBeat.o(91179);
    }


    /**
     * Sends diagnose status to iCarzoo.
     *
     * @param msgType message type
     * @param status  status
     */
    public void sendDiagProgressStatusMsgToICarzoo(int msgType, int status, String msg) {
        // Sends 0 of 0 as the progress counts.
        AppMethodBeat.i(91180);
        sendDiagProgressStatusMsgToICarzoo(msgType, status, msg, 0, 0);
        AppMethodBeat.o(91180);
    }

    /**
     * Sends diagnose status to iCarzoo.
     *
     * @param msgType message type
     * @param status  status
     * @param current current point
     * @param total   total points
     */
    public void sendDiagProgressStatusMsgToICarzoo(int msgType, int status, String msg, int current, int total) {
        // Same mode gate and action choice as the per-system progress, carrying type, status,
        // message and counts.
        AppMethodBeat.i(91181);
        if (isCarzooBrackgroundDiag()) {
            Intent intent = new Intent();
            intent.putExtra("type", msgType);
            intent.putExtra("status", status);
            intent.putExtra("current_point", current);
            intent.putExtra("total_count", total);
            intent.putExtra("message", msg);
            if (Tools.isEcology(mContext)) {
                intent.setAction("X431_DIAG_STATUS_XIAO_S");
            } else {
                intent.setAction("X431_DIAG_STATUS");
            }
            diagnoseActivity.sendBroadcast(intent);
        }
        AppMethodBeat.o(91181);
    }

    /**
     * Sends GPS information to iCarzoo.
     *
     * @param context
     */
    public void sendGPSMsgToICarzoo(Context context) {
        // Broadcast without any mode check through the given context, with GPS entries 0 to 4 as
        // latitude, longitude, type, address and city.
        AppMethodBeat.i(91182);
        String[] gpsString = CloudDataManager.getInstance(mContext).getGPSInfo();
        Intent intent = new Intent();
        intent.putExtra("lat", gpsString[0]);
        intent.putExtra("lon", gpsString[1]);
        intent.putExtra("type", gpsString[2]);
        intent.putExtra("address", gpsString[3]);
        intent.putExtra("city", gpsString[4]);
        intent.setAction("X431_GPS_MESSAGE");
        context.sendBroadcast(intent);
        AppMethodBeat.o(91182);
    }

    /**
     * Starts a diagnosis requested from the ecology app or a work order; the intent carries
     * vin, plate, package id and diagnostic type.
     *
     * @param intent
     */
    public void startWorkOrderDiag(Intent intent) {
        // Entry for a diagnosis requested by another app. Work-order extras take precedence over
        // the other VIN and plate extras. Once setVINAndPlateFromAPK accepts, the background or
        // normal AUTOCODE screen opens through showIconFragment(Intent).
        AppMethodBeat.i(91183);
        diagnoseActivity.m_isICarZooDiag = true;

        String packageid = "";
        if (intent.hasExtra("package_id")) {
            packageid = intent.getStringExtra("package_id");
        }
        String vinString = "";
        String plateNumber = "";
        // This local shadows the diagnoseType field and holds the caller's type string, "1" or
        // "2", not a screen type.
        String diagnoseType = intent.getStringExtra("DiagnosticType");
        if (intent.hasExtra("vin_from_work_order")) {
            vinString = intent.getStringExtra("vin_from_work_order");
            plateNumber = intent.getStringExtra("plate_from_work_order");
        } else {
            vinString = intent.getStringExtra("vin_from_icarzoo");
            plateNumber = intent.getStringExtra("plate_from_icarzoo");
        }
        if (setVINAndPlateFromAPK(vinString, plateNumber, diagnoseType, packageid)) {
            boolean isNormalBackgroundDiagnose = false;
            if (intent.hasExtra("is_normal_background_diagnose")) {
                isNormalBackgroundDiagnose = intent.getBooleanExtra("is_normal_background_diagnose", false);
            }
            isBackgroundDiagNeedRecordStream = false;
            if (intent.hasExtra("isNeedStream")) {
                isBackgroundDiagNeedRecordStream = intent.getBooleanExtra("isNeedStream", false);
            }
            if (isNormalBackgroundDiagnose) {
                // showIconFragment(Intent) clears the record for these non-auto flags, but the
                // APK-supplied VIN and plate fields survive it.
                getInstance().showIconFragment(getIntent(AUTOCODE_BACKGROUND_DIAGNOSE, 0));
            } else {
                getInstance().showIconFragment(getIntent(AUTOCODE_DIAG, 0));
            }
            // For type "1" outside ecology and ecology F6 builds, the normal AUTOCODE screen moves
            // its task to the back; the background screen stays.
            if ("1".equals(diagnoseType) && !Tools.isEcology(mContext) &&
                    !Tools.isEcologyF6(mContext)) {
                if (!isNormalBackgroundDiagnose) {
                    diagnoseActivity.moveTaskToBack(true);
                }
            }
        }
        AppMethodBeat.o(91183);
    }

    /**
     * Stores the diagnose information passed in by another APK.
     *
     * @return false if a diagnosis is already running
     */
    public boolean setVINAndPlateFromAPK(String vinFromApk, String plateFromApk, String diagTypeFromApk, String packageid) {
        // Refuses with result code 6 while an external or local diagnosis runs. On accept it marks
        // the external run, resets type and record, stores null VIN and plate as empty strings and
        // empties the background system list.
        AppMethodBeat.i(91184);
        NLog.i("haizhi", "setVINAndPlateFromAPK:" + isICarzoonDiagRunning + " vin:" + vinFromApk + " plate:" + plateFromApk + " type:" + diagTypeFromApk + " packageid:" + packageid);
        if (isICarzoonDiagRunning || MainActivity.isDiagFlag()) {
            finishAcitivityForResult(6, "");
            AppMethodBeat.o(91184);
            return false;
        }
        isICarzoonDiagRunning = true;
        cleanDiagnoseType();

        clearDiagInfo();
        this.vinFromApk = TextUtils.isEmpty(vinFromApk) ? "" : vinFromApk;
        this.plateFromApk = TextUtils.isEmpty(plateFromApk) ? "" : plateFromApk;
        packageIdFromApk = packageid;
        this.diagTypeFromApk = diagTypeFromApk;
        m_BasicSystemStatusBeanList.clear();
        AppMethodBeat.o(91184);
        return true;
    }

    /**
     * Returns vin, plate, diagnostic type and package id passed in by another APK.
     *
     * @return
     */
    public String[] getVinAndPlateInfoFromAPK() {
        // Order: VIN, plate, diagnostic type, package id.
        return new String[]{vinFromApk, plateFromApk, diagTypeFromApk, packageIdFromApk};
    }


    /**
     * Result JSON: code, localized message and data, which is the car JSON or an empty string;
     * reportUrl is written into the stored car JSON itself. Put under the result extra.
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
        // Without an activity nothing happens. Type "2" callers get setResult(-1), which is
        // Activity.RESULT_OK, and the activity finishes; others go home or have the activity
        // destroyed by MainActivity's local activity manager in ecology builds, then get the
        // report broadcast and the record cleared.
        if (diagnoseActivity != null) {
            cleanDiagnoseType();
            isICarzoonDiagRunning = false;
            diagnoseActivity.m_isICarZooDiag = false;
            if ("2".equals(diagTypeFromApk)) {
                // The type is cleared before the result is built, so isCarzooNormalDiag is false
                // afterwards.
                diagTypeFromApk = "";
                diagnoseActivity.setResult(-1, getReportInfoIntent(code, reportURL));
                diagnoseActivity.finish();
            } else {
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
            jsonObjectCarInfo = null;
        }
    }

    public boolean isCarzooBrackgroundDiag() {
        // Type "1" from another app in an AUTOCODE session.
        return DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.AUTOCODE_DIAG) && // 自动
                "1".equals(diagTypeFromApk); // 后台诊断
    }

    public boolean isCarzooNormalDiag() {
        // Type "2" from another app in an AUTOCODE session.
        return DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.AUTOCODE_DIAG) && // 自动
                "2".equals(diagTypeFromApk); // 前台诊断
    }

    /**
     * 通过广播的方式发送诊断报告信息
     */
    public void sendReportToICarzooApk(int code, String reportURL) {
        // Sends when the preference is on or for type "1"; the type is cleared first, so a second
        // call without the preference sends nothing.
        NLog.i("XEE", "sendReportToICarzooApk:" + PreferencesManager.getInstance(mContext).get("is_enable_send_report_to_icarzoo", false)
                + " type:" + diagTypeFromApk);
        if (PreferencesManager.getInstance(mContext).get("is_enable_send_report_to_icarzoo", false) || "1".equalsIgnoreCase(diagTypeFromApk)) {
            diagTypeFromApk = "";
            Intent intent = getReportInfoIntent(code, reportURL);
            if (Tools.isEcology(mContext)) {
                intent.setAction("X431_REPORT_INFO_FOR_XIAO_S");
            } else {
                intent.setAction("X431_REPORT_INFO_FOR_ICARZOO");
            }
            diagnoseActivity.sendBroadcast(intent);
        }
    }

    /**
     * Codes 0 to 10 map to localized texts, 100 to a fixed English text, and every other code to
     * the unknown-error text.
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

    /**
     * Uses the default order, with the car serial number not forced first.
     */
    public void showSelectSNDiaglog(Context context,
                                    final ISelectSNCallback iSelectSNCallback) {
        showSelectSNDiaglog(context, false, iSelectSNCallback);
    }


    /**
     * Offers the stored car and heavy-duty serial numbers; a different choice replaces serialNo in
     * preferences, and the callback runs for any choice.
     */
    public void showSelectSNDiaglog(Context context, boolean isCarFrist,
                                    final ISelectSNCallback iSelectSNCallback) {
        PreferencesManager preferencesManager = PreferencesManager.getInstance(context);
        final String serialNo = preferencesManager.get("serialNo");
        String carSerialNo = preferencesManager.get("carSerialNo");
        String heavydutySerialNo = preferencesManager.get("heavydutySerialNo");
        new SelectItemDialog(context, carSerialNo, heavydutySerialNo, isCarFrist) {

            @Override
            public void yesOnClick(String selectSerialNo) {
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
        // Normal mode with modelFlag 0, which opens auto diagnosis directly.
        return startAIDiagnose(activity, 0, 0, 0);
    }

    public int startAIDiagnose(final Activity activity, int diagMode) {
        return startAIDiagnose(activity, 0, 0, diagMode);
    }

    /**
     * modelFlag 1 refuses while diagnosing or in ADAS. Hire-purchase apps refresh first and return
     * 160 at once, starting only when the app is not banned, so the later result code does not
     * reach the caller.
     */
    public int startAIDiagnose(final Activity activity, final int modelFlag, final int requestCode, final int diagMode) {
        if (modelFlag == 1 && (MainActivity.isDiagFlag() || isDiagType("ADAS_DIAG"))) {
            showIsDiagMessageBox(activity);
            return 165;
        }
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
        // 161 for remote-diagnose devices or serials without auto search; mode 40 switches
        // serialNo to the heavy-duty serial; an unchecked serial opens the selection dialog and
        // returns 162, continuing after the pick.
        if (Tools.isRemoteDiagnose(mContext) || Tools.isNotSupportAutoSearchBySN(activity)) {
            return 161;
        }
        if (diagMode == 40) {
            PreferencesManager.getInstance(mContext).put("serialNo",
                    PreferencesManager.getInstance(mContext).get("heavydutySerialNo"));
            return gotoAIDiagnose(activity, modelFlag, requestCode, diagMode);
        } else if (Tools.checkCarOrHdSerialNumber(activity)) {
            return gotoAIDiagnose(activity, modelFlag, requestCode, diagMode);
        } else {
            showSelectSNDiaglog(activity, new ISelectSNCallback() {
                @Override
                public void getSelectSN(String selectSerialNo) {
                    gotoAIDiagnose(activity, modelFlag, requestCode, diagMode);
                }
            });
            return 162;
        }
    }

    /**
     * Mode 20 needs the network (-1 with a toast). Auto search and ECUAID software must both
     * exist, else 164. Tools.isMM3 devices rebuild DiagnoseActivity directly, is_guazi_project
     * builds enter background diagnosis, others route by modelFlag: 0 auto, 1 health login for
     * mode 30 or plate scan, 2 ADAS; any other modelFlag still returns 160.
     */
    private int gotoAIDiagnose(Activity activity, int modelFlag, int requestCode, int diagMode) {
        if (!CommonUtils.isNetworkConnected(activity) && 20 == diagMode) {
            NToast.shortToast(activity, R.string.common_network_unavailable);
            return -1;
        }

        if (Tools.isAutoseachExist(activity) && Tools.isECUAIDExist(activity, diagMode)) {
            if (Tools.isMM3(activity)) {
                Tools.destroyAndShowActivity(activity, DiagnoseActivity.class, getIntent(DiagnoseUtils.AUTO_DIAG, diagMode));
            } else if (GDApplication.is_guazi_project()) {
                Tools.enterBackgroundDiag(activity, null);
            } else {
                if (modelFlag == 0) {
                    getInstance().startDiagnoseActivity(activity, AUTO_DIAG, diagMode);
                } else if (modelFlag == 1) {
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

    /**
     * Offers switching to Bluetooth before starting when all hold: WiFi recommended for this
     * serial, dual WiFi supported, Bluetooth preference saved, WiFi priority on, not muted today
     * and link mode 0. Muting compares yyyy-MM-dd strings, so a mute set on one day lapses the
     * next. Otherwise diagnosis starts directly.
     */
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

        String currentDate = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        boolean notRemindToday = false;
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
                    // The checkbox state and today's date are saved on any dialog finish.
                    PreferencesManager.getInstance(activity).put("is_vci_wifi_not_remind_today", isCheck);
                    PreferencesManager.getInstance(activity).put("vci_wifi_not_remind_date", currentDate);
                }
            };

            tipDialog.setBetaOnClickListener(R.string.text_link_mode_bluetooth_switch, true, view -> {
                //下次连接都走蓝牙
                PreferencesManager.getInstance(mContext).put("is_next_wifi_priority", false);
                // Choosing Bluetooth turns WiFi priority off, saves the Bluetooth preference and
                // starts the diagnosis; the other button opens link settings without starting it.
                DPULinkSettingsInformation tempSettingInformation1 = DPULinkSettingsInformation.getInstance();
                tempSettingInformation1.saveBluetoothPreferencesSetting(serialNo, true);
                getInstance().startDiagnoseActivity(activity, diagType, diagMode);
            });
            tipDialog.setAlphaOnClickListener(R.string.text_dpu_link_manager, true, view -> {
                Intent intent = new Intent(activity, DPUWiFiLinkModeSettingsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            });
            tipDialog.show();
            TextView textView = tipDialog.findViewById(R.id.tv_tip);
            textView.setText(R.string.today_no_remind);
            CheckBox checkBoxTip = tipDialog.findViewById(R.id.cb_tip);
            checkBoxTip.setChecked(false);
        } else {
            getInstance().startDiagnoseActivity(activity, diagType, diagMode);
        }
    }

    /**
     * Clears health state and starts health diagnosis with argument "5"; only success goes on to
     * the plate scanner.
     */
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

    /**
     * Replaces any earlier plate dialog. Confirm looks up the VIN by plate, skip clears scanPlate
     * and starts auto diagnosis, scan opens the plate scanner.
     */
    private void showInputPlatDialog(final Activity activity, final int requestCode, final int diagMode) {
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


    /**
     * Passes 1 for plate scanning where scanVin passes 0; false shows the prompt to download the
     * scanner app.
     */
    public void startScanPlate(final Activity activity, final int requestCode) {
        if (!MyTools.scanVinOrPlateNumber(activity, requestCode, 1)) {
            Tools.showNeedDownLoadVehiclesDialog(activity, activity.getString(R.string.license_plate_scanapk));
        }
    }

    /***
     * 调用VIN扫描App
     */
    public void startScanVIN(final Activity activity, final int requestCode) {
        // Serials without auto search do nothing; an unchecked serial is picked first, then
        // scanning starts.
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

    /**
     * Empty while no special download runs.
     */
    public String getmCurrentDownloadSoft() {
        return mCurrentDownloadSoft;
    }

    /**
     * Uses the stored serial number and a dismissable dialog.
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

    /**
     * 特殊車型在诊断过程中触发下载某个soft（只针对特殊车型）
     */
    public void downSpecailSoft(Context context, String serialNo, String packageId, final SimpleOnDownloadListener listener, boolean isDialogCanDismiss) {
        // Downloads and unzips one package behind the shared progress dialog. Free space below
        // 200, as FileUtils.getSDFreeSize reports it, gives result -200 and stops. Only events for
        // mCurrentDownloadSoft count; final results go to the caller's listener or to
        // downLoadListener as hasChangelistener decides.
        if (FileUtils.getSDFreeSize() < 200) {
            if (null != listener) {
                listener.onDownloadResult(packageId,-200);//SD剩余空间不足
            }
            return;
        }
        hasChangelistener = false;
        isDiagSoftDownLoadFinished = false;
        progressDialog = new ProgressDialog(context) {
            @Override
            public void skipDownLoad(boolean isDownLoading) {
                // Skipping during the download defers to the listener; otherwise the dialog
                // reopens while the download is unfinished.
                if (isDownLoading) {
                    listener.skipDownLoad();
                } else if (!DiagnoseUtils.this.isDiagSoftDownLoadFinished()) {
                    show();
                }
            }
        };
        // false makes the dialog not cancelable; true calls setCancel.
        if(!isDialogCanDismiss){
            progressDialog.setCancelable(false);
        }else{
            progressDialog.setCancel();
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        mCurrentDownloadSoft=packageId;
        DownloadLogic.getInstance(context).oneKeyDownloadSpecialSoft(serialNo, packageId, new OnDownloadListener() {

            @Override
            public void onStartDownLoad(final String packageId) {
                // Quick-check mode speaks the soft_not_download text with the package's brand.
                if (DiagnoseUtils.getInstance().isQuickCheckPrint()) {
                    VoiceManager.getInstance(context).ToolSpeak(
                            context.getString(R.string.soft_not_download,
                                    CarIconUtils.getInstance(mContext).getCarIconForDownLoad(packageId).getCarBrand(mContext))) ;
                }
                if(packageId.equals(mCurrentDownloadSoft)){
                    progressDialog.setState(R.string.down_state_1);
                    if (!GDApplication.is_matco()) {
                        progressDialog.setProgressDrawable(R.drawable.progressbar_mini_downloading);
                    }
                    progressDialog.settvStateColor(R.color.downloading);
                }
            }

            @Override
            public void onDownloading(final String packageId, int progress) {
                if(packageId.equals(mCurrentDownloadSoft)){
                    progressDialog.setState(R.string.down_state_1);
                    if (!GDApplication.is_matco()) {
                        progressDialog.setProgressDrawable(R.drawable.progressbar_mini_downloading);
                    }
                    progressDialog.settvStateColor(R.color.downloading);
                    progressDialog.setProgress(progress);
                    if(null != listener){
                        listener.onDownloading(packageId, progress);
                    }
                }

            }

            @Override
            public void onDownloadResult(final String packageId, final int result) {
                if(packageId.equals(mCurrentDownloadSoft)){
                    // A successful download only updates the state and tells the original
                    // listener, even after a listener swap; the unzip result ends the session.
                    if (result == 0) {
                        progressDialog.setState(R.string.down_state_2);
                        if (null != listener) {
                            listener.onDownloadResult(packageId, result);
                        }
                    } else {
                        // A failed download ends here: the dialog is closed and finished, the
                        // flags reset and the result routed by hasChangelistener.
                        progressDialog.setState(R.string.down_state_3);
                        progressDialog.settvStateColor(R.color.download_fail);
                        progressDialog.setProgressDrawable(R.drawable.progressbar_mini_fail);
                        progressDialog.closeNoticeDiaglog();
                        progressDialog.finishDialog();
                        isDiagSoftDownLoadFinished = true;
                        mCurrentDownloadSoft = "";
                        if (!hasChangelistener && null != listener) {
                            listener.onDownloadResult(packageId, result);
                        } else if (hasChangelistener && null != downLoadListener) {
                            downLoadListener.onDownloadResult(packageId, result);
                        }

                    }
                }

            }

            @Override
            public void onStartUnZip(final String packageId) {
                if(packageId.equals(mCurrentDownloadSoft)){
                    progressDialog.setState(R.string.down_state_7);
                    progressDialog.settvStateColor(R.color.installing);
                    if (!GDApplication.is_matco()) {
                        progressDialog.setProgressDrawable(R.drawable.progressbar_mini_installing);
                    }
                }

            }

            @Override
            public void onUnzipping(final String packageId, int progress) {
                if(packageId.equals(mCurrentDownloadSoft)){
                    progressDialog.setState(R.string.down_state_7);
                    progressDialog.settvStateColor(R.color.installing);
                    if (!GDApplication.is_matco()) {
                        progressDialog.setProgressDrawable(R.drawable.progressbar_mini_installing);
                    }
                    progressDialog.setProgress(progress);
                    if(null != listener){
                        listener.onUnzipping(packageId, progress);
                    }
                }

            }

            @Override
            public void onUnzipResult(final String packageId, int result) {
                if (packageId.equals(mCurrentDownloadSoft)) {
                    // Unzip ends the download either way: flags reset and notice closed; success
                    // broadcasts softs_added and shows the installed state, failure the failure
                    // state.
                    isDiagSoftDownLoadFinished = true;
                    mCurrentDownloadSoft = "";
                    progressDialog.closeNoticeDiaglog();
                    if (result == 0) {
                        if (null != mContext) {
                            Intent in = new Intent("softs_added");
                            mContext.sendBroadcast(in);
                        }
                        if (DiagnoseUtils.getInstance().isQuickCheckPrint()) {
                            VoiceManager.getInstance(mContext)
                                    .ToolSpeak(context.getString(R.string.soft_download_success,
                                            CarIconUtils.getInstance(mContext).getCarIconForDownLoad(packageId).getCarBrand(mContext))) ;
                        }
                        progressDialog.setState(R.string.down_state_4);
                        progressDialog.settvStateColor(R.color.install_success);
                        if (GDApplication.is_matco()) {
                            progressDialog.setProgressDrawable(R.drawable.progressbar_mini_mt);
                        } else {
                            progressDialog.setProgressDrawable(R.drawable.progressbar_mini);
                        }
                    } else {
                        if (DiagnoseUtils.getInstance().isQuickCheckPrint()) {
                            VoiceManager.getInstance(mContext)
                                    .ToolSpeak(context.getString(R.string.quick_soft_download_tip,
                                            CarIconUtils.getInstance(mContext).getCarIconForDownLoad(packageId).getCarBrand(mContext))) ;
                        }
                        progressDialog.setState(R.string.down_state_5);
                        progressDialog.settvStateColor(R.color.download_fail);
                        progressDialog.setProgressDrawable(R.drawable.progressbar_mini_fail);
                    }
                    progressDialog.finishDialog();
                    if (!hasChangelistener && null != listener) {
                        listener.onUnzipResult(packageId, result);
                    } else if (hasChangelistener && null != downLoadListener) {
                        downLoadListener.onUnzipResult(packageId, result);
                    }
                }
            }
        });
    }


    /**
     * 特殊車型在诊断过程中触发下载某個soft（只针对特殊车型）
     */
    public void downSpecailSoft(Context context, String serialNo, String packageId, String softName, String packageVer, final SimpleOnDownloadListener listener) {
        // Variant without the free-space check or voice prompts, titled by name and version: name
        // X and version 1.2 give "X V1.2 ". The dialog keeps its default cancel behaviour.
        hasChangelistener = false;
        isDiagSoftDownLoadFinished = false;
        progressDialog = new ProgressDialog(context) {
            @Override
            public void skipDownLoad(boolean isDownLoading) {
                if (isDownLoading) {
                    listener.skipDownLoad();
                } else if (!DiagnoseUtils.this.isDiagSoftDownLoadFinished()) {
                    show();
                }
            }
        };
        String title="";
        if(!TextUtils.isEmpty(softName)){
            title+=softName+" ";
        }
        if(!TextUtils.isEmpty(packageVer)){
            title+="V"+packageVer+" ";
        }
        progressDialog.setTitle(title);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        mCurrentDownloadSoft=packageId;
        DownloadLogic.getInstance(context).oneKeyDownloadSpecialSoft(serialNo, packageId, new OnDownloadListener() {

            @Override
            public void onStartDownLoad(final String packageId) {
                if(packageId.equals(mCurrentDownloadSoft)){
                    progressDialog.setState(R.string.down_state_1);
                    if (!GDApplication.is_matco()) {
                        progressDialog.setProgressDrawable(R.drawable.progressbar_mini_downloading);
                    }
                    progressDialog.settvStateColor(R.color.downloading);
                }
            }

            @Override
            public void onDownloading(final String packageId, int progress) {
                if(packageId.equals(mCurrentDownloadSoft)){
                    progressDialog.setState(R.string.down_state_1);
                    if (!GDApplication.is_matco()) {
                        progressDialog.setProgressDrawable(R.drawable.progressbar_mini_downloading);
                    }
                    progressDialog.settvStateColor(R.color.downloading);
                    progressDialog.setProgress(progress);
                    if(null != listener){
                        listener.onDownloading(packageId, progress);
                    }
                }

            }

            @Override
            public void onDownloadResult(final String packageId, final int result) {
                if(packageId.equals(mCurrentDownloadSoft)){
                    // As in the other variant, a successful download tells only the original
                    // listener and waits for unzip.
                    if (result == 0) {
                        progressDialog.setState(R.string.down_state_2);
                        if (null != listener) {
                            listener.onDownloadResult(packageId, result);
                        }
                    } else {
                        progressDialog.setState(R.string.down_state_3);
                        progressDialog.settvStateColor(R.color.download_fail);
                        progressDialog.setProgressDrawable(R.drawable.progressbar_mini_fail);
                        progressDialog.closeNoticeDiaglog();
                        progressDialog.finishDialog();
                        isDiagSoftDownLoadFinished = true;
                        mCurrentDownloadSoft = "";
                        if (!hasChangelistener && null != listener) {
                            listener.onDownloadResult(packageId, result);
                        } else if (hasChangelistener && null != downLoadListener) {
                            downLoadListener.onDownloadResult(packageId, result);
                        }

                    }
                }

            }

            @Override
            public void onStartUnZip(final String packageId) {
                if(packageId.equals(mCurrentDownloadSoft)){
                    progressDialog.setState(R.string.down_state_7);
                    progressDialog.settvStateColor(R.color.installing);
                    if (!GDApplication.is_matco()) {
                        progressDialog.setProgressDrawable(R.drawable.progressbar_mini_installing);
                    }
                }

            }

            @Override
            public void onUnzipping(final String packageId, int progress) {
                if(packageId.equals(mCurrentDownloadSoft)){
                    progressDialog.setState(R.string.down_state_7);
                    progressDialog.settvStateColor(R.color.installing);
                    if (!GDApplication.is_matco()) {
                        progressDialog.setProgressDrawable(R.drawable.progressbar_mini_installing);
                    }
                    progressDialog.setProgress(progress);
                    if(null != listener){
                        listener.onUnzipping(packageId, progress);
                    }
                }

            }

            @Override
            public void onUnzipResult(final String packageId, int result) {
                if(packageId.equals(mCurrentDownloadSoft)){
                    // Unzip ends this download too, resetting the flags before results are routed.
                    isDiagSoftDownLoadFinished = true;
                    mCurrentDownloadSoft = "";
                    progressDialog.closeNoticeDiaglog();
                    if (result == 0) {
                        if (null != mContext) {
                            Intent in = new Intent("softs_added");
                            mContext.sendBroadcast(in);
                        }
                        progressDialog.setState(R.string.down_state_4);
                        progressDialog.settvStateColor(R.color.install_success);
                        if (GDApplication.is_matco()) {
                            progressDialog.setProgressDrawable(R.drawable.progressbar_mini_mt);
                        } else {
                            progressDialog.setProgressDrawable(R.drawable.progressbar_mini);
                        }
                    } else {
                        progressDialog.setState(R.string.down_state_5);
                        progressDialog.settvStateColor(R.color.download_fail);
                        progressDialog.setProgressDrawable(R.drawable.progressbar_mini_fail);
                    }
                    progressDialog.finishDialog();
                    if (!hasChangelistener && null != listener) {
                        listener.onUnzipResult(packageId, result);
                    } else if (hasChangelistener && null != downLoadListener) {
                        downLoadListener.onUnzipResult(packageId, result);
                    }
                }
            }
        });
    }

    /**
     * 判斷是否下載結束
     */
    public boolean isDiagSoftDownLoadFinished() {
        return isDiagSoftDownLoadFinished;
    }

    /**
     * 設置軟件下載中標志
     */
    public void setDiagSoftDownLoadingFlag(){
        // Marks a download as running, so skipping on the progress dialog reopens it.
        isDiagSoftDownLoadFinished = false;
    }

    /**
     * 显示软件下载进度框
     */
    public void showDownLoadDialog(boolean isShow, SimpleOnDownloadListener listener) {
        // Attaches to the current dialog: results switch to the given listener even when null, the
        // dismiss notice is turned off and the dialog shown if asked. Nothing happens without a
        // dialog.
        if (null != progressDialog) {
            hasChangelistener = true;
            downLoadListener = listener;
            progressDialog.setIsNeedNoticeWhenDismissDiaglog(false);
            if (isShow) {
                progressDialog.show();
            }
        }
    }
    /**
     * 显示软件下载进度框
     */
    public void showDownLoadDialog(SimpleOnDownloadListener listener) {
        showDownLoadDialog(true,listener);
    }

    /**
     * 显示软件下载进度框
     */
    public void showDownLoadDialog() {
        // Shows the dialog, keeping the current listener and cancel setting.
        showDownLoadDialog(null,true);
    }


    /**
     * 显示软件下载进度框
     */
    public void showDownLoadDialog(SimpleOnDownloadListener listener ,boolean isCancel) {
        // isCancel false makes the dialog non-cancelable and, given a listener, sends the results
        // to it.
        if (null != progressDialog) {
            progressDialog.setIsNeedNoticeWhenDismissDiaglog(false);
            if(!isCancel){
                progressDialog.setCancelable(false);
                if(listener!=null){
                    hasChangelistener = true;
                    downLoadListener = listener;
                }
            }
            progressDialog.show();
        }
    }


    /**
     * 显示软件下载进度框
     */
    public void showDownLoadDialog(Context context, String packageId, SimpleOnDownloadListener listener) {
        // Shows a new dialog for a download started earlier; that download's callbacks read the
        // progressDialog field per event, so they update this dialog, and results go to the given
        // listener.
        hasChangelistener = true;
        mCurrentDownloadSoft = packageId;
        downLoadListener = listener;
        progressDialog = new ProgressDialog(context) {
            @Override
            public void skipDownLoad(boolean isDownLoading) {
                if (isDownLoading) {
                    DiagnoseUtils.this.downLoadListener.skipDownLoad();
                } else if (!DiagnoseUtils.this.isDiagSoftDownLoadFinished()) {
                    show();
                }
            }
        };
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * 是否正在下载
     */
    public boolean isDowning(Context context, String packageId){
        return DownloadLogic.getInstance(context).isDownLoading(packageId);
    }

    /**
     * 获取当前正在下载的序列号
     */
    public String getDownloadingSerialNo(Context context){
        return DownloadLogic.getInstance(context).getDownloadingSerialNo();
    }

    public void startAutoCodeSearch(Context context, String vin, final IAutoCodeResult listener){
        boolean isShowDialog = false;
        // The wait dialog is shown only when neither auto diagnosis, a running diagnosis nor an
        // AUTOCODE session is active; the global plate and search model 0 are used.
        if (!isAutoDiagnose() && !MainActivity.isDiagFlag()) {
            getInstance();
            if (!isDiagType(AUTOCODE_DIAG)) {
                isShowDialog = true;
            }
        }
        startAutoCodeSearch(context, vin, DiagnoseConstants.LICENSEPLATE, isShowDialog, 0, listener);
    }

    public void startAutoCodeSearch(final Context context, String strVIN,
                                    String strDukelicense, boolean isShowDialog, int searchModel, final IAutoCodeResult IAutoCodeResult) {
        // Only one identify dialog exists at a time; its title comes from the top activity's
        // resources.
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
        this.waitDialog = new WaitDialog(context, false, AppUtils.getTopActivity().getResources().getString(R.string.common_title_tips), context.getString(R.string.identify_now), false);
        this.waitDialog.setCanceledOnTouchOutside(false);
        this.waitDialog.setCancelable(false);
        if (isShowDialog) {
            this.waitDialog.show();
        }
        // The service flags are reset before the request, so a failed lookup leaves the software
        // free to fill model and year.
        isModelInfoFromService = false;
        isYearInfoFromService = false;
        AutoCodePresenter mAutoCodePresenter = new AutoCodePresenter(context);
        mAutoCodePresenter.getAutoCodeByVin(strVIN, "", strDukelicense, searchModel, new PresenterCallback() {
            @Override
            public void onSuccess(Bundle data) {
                // Background AUTOCODE sessions with type "1" leave the dialog alone.
                if (!isCarzooBrackgroundDiag()) {
                    waitDialog.dismiss();
                }
                //设置已经从力洋得到车型和年款信息
                if (!MyTools.isEmpty(data.getString("market_car_model"))) {
                    // Only a non-empty model or year counts as a service value.
                    isModelInfoFromService=true;
                    NLog.i("hhz", "力洋已经返回车型:"+data.getString("market_car_model"));
                }
                if (!MyTools.isEmpty(data.getString("year"))) {
                    isYearInfoFromService=true;
                    NLog.i("hhz", "力洋已经返回年款:"+data.getString("year"));
                }
                IAutoCodeResult.onSuccess(data);
            }

            @Override
            public void onFailure(int code) {
                if (!isCarzooBrackgroundDiag()) {
                    waitDialog.dismiss();
                }
                IAutoCodeResult.onFailed();
            }
        });
    }

    public void updateAutoSearchResultToVinDao(ResultFromAutoSearch resultFromAutoSearch, String diagSoftPackageID) {
        // Needs a non-empty list and VIN; sets the global VIN and stores model and year of the
        // first search entry whose soft id matches exactly.
        if (resultFromAutoSearch != null && resultFromAutoSearch.getAutoSearchSoftInfoArrayList().size() > 0) {
            if (!MyTools.isEmpty(resultFromAutoSearch.getVin())) {
                DiagnoseConstants.VIN_CODE = resultFromAutoSearch.getVin();
                for (AutoSearchSoftInfo searchSoftInfo : resultFromAutoSearch.getAutoSearchSoftInfoArrayList()) {
                    if (searchSoftInfo.getSoftID().equals(diagSoftPackageID)) {
                        CloudVINInfo cloudVINInfo = new CloudVINInfo();
                        cloudVINInfo.setVin(resultFromAutoSearch.getVin());
                        cloudVINInfo.setPackage_id(diagSoftPackageID);
                        cloudVINInfo.setModel(searchSoftInfo.getModel());
                        cloudVINInfo.setYear(searchSoftInfo.getYear());
                        NLog.i("XEE", "车辆信息界面更新VIN库：" + DiagnoseConstants.VIN_CODE
                                + " packageid:" + diagSoftPackageID + "  model" + searchSoftInfo.getModel() + "  year" + searchSoftInfo.getYear());
                        VINInfoDao.getInstance(mContext).insertVINData(cloudVINInfo);
                        break;
                    }

                }
            }
        }
    }

    public void getScanPlate(final Activity currentActivity, String strDukelicense, final int diagMode) {
        // The plate is set globally and as scanPlate before the lookup; success stores the result
        // bundle for the auto screen's vehicle choice, failure clears it, and both open auto
        // diagnosis.
        DiagnoseConstants.LICENSEPLATE = strDukelicense;
        setScanPlate(DiagnoseConstants.LICENSEPLATE);
        Tools.isHealthDiagnoseConfig(mContext);
        VinByPlatePresenter vinByPlatePresenter = new VinByPlatePresenter(currentActivity);
        vinByPlatePresenter.getVinByPlate(DiagnoseConstants.LICENSEPLATE, diagMode, new PresenterCallback() {
            @Override
            public void onSuccess(Bundle data) {
                setBundle(data);
                startDiagnoseActivity(currentActivity, AUTO_DIAG, diagMode);
            }

            @Override
            public void onFailure(int code) {
                setBundle(null);
                startDiagnoseActivity(currentActivity, AUTO_DIAG, diagMode);
            }
        });
    }

    public void dismissDialog() {
        if (null != progressDialog) {
            // Only acts when a progress dialog exists.
            progressDialog.dismissWithNote();
        }
    }

    /**
     * 设置或移除StdCfg.ini中的SysFunSrv项
     */
    public void setStdConfigSysFunSrvEnable(Context mContext, boolean enable) {
        // Same file choice as setStdConfigEnable; true writes SysFunSrv=1, false removes the key.
        try {
            String StdCfgPath = PathUtils.getAssetsPath(mContext) + File.separator + "StdCfg.ini";
            if (mCarIcon != null && "1".equals(mCarIcon.getIsNewPath())
                    && mCarIcon.getVehiclePath().contains(PathUtils.ROOT_PATH_NEW)) {
                StdCfgPath = PathUtils.getAssetsPathByNew(mContext, PreferencesManager.getInstance(this.mContext).get("serialNo")) + File.separator + "StdCfg.ini";
            }
            IniFile diagPathInifile = new IniFile(new File(StdCfgPath));
            if (enable) {
                diagPathInifile.set("STD_CFG", "SysFunSrv", "1");
            } else {
                diagPathInifile.remove("STD_CFG", "SysFunSrv");
            }
            diagPathInifile.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**返回列表中第一个已经下载的软件包ID，都没下载则返回空串*/
    private String getZYTYPackageidByDownloaded(Context mContext, List<String> list) {
        // Checks in list order, so the first downloaded id wins.
        for (String packageId : list) {
            if (CarIconUtils.getInstance(mContext).getCarIconForDownLoad(packageId).getIsDownload()) {
                NLog.e("haizhi", packageId + " 已经下载--");
                return packageId;
            } else {
                NLog.e("haizhi", packageId + " 未下载--");
            }
        }
        return "";
    }
    /**
     * 处理通用，专用和传进来的是通用或者专用的软件包号
     * 输入软件包ID ，如:DL1111CVA,YT2000
     * */
    public String getDealZyOrTyPackageID(Context mContext,String m_PackageID){
        //输入可以为多个，以逗号分隔
        if (MyTools.isEmpty(m_PackageID)){
            // Empty or null input comes back unchanged.
            return m_PackageID;
        }
        // Input is upper-cased; ids that have dedicated or general counterparts are replaced by
        // the counterpart that is downloaded.
        m_PackageID = m_PackageID.toUpperCase();
        String softPackageIDs = m_PackageID;
        if (softPackageIDs.contains(",")){
            String[] strPackageIDArray = softPackageIDs.split(",");
            List<String> finalSoftPackageList=new ArrayList<>();
            List<String> blankPackageList=new ArrayList<>();
            // Per id: empty ids and ids already chosen are skipped, ids without counterparts go to
            // blankPackageList, and others join their own counterpart list, from which the first
            // downloaded member or, if none is, all members go to the final list.
            for (String oneDiagPackageID:strPackageIDArray){
                if (MyTools.isEmpty(oneDiagPackageID)){//有可能是个空的软件包
                    continue;
                }
                NLog.i("haizhi", "----开始查询-----------:"+oneDiagPackageID);
                if (finalSoftPackageList.contains(oneDiagPackageID)){
                    NLog.i("haizhi",oneDiagPackageID+"----对应的专用通用已经查询过了，不需要再查询了 ---------");
                    continue;
                }
                List<String> correspondingSoftPackageIDList = CommonTools.getTheCorresSoftPackageId(oneDiagPackageID);
                if (correspondingSoftPackageIDList.size()==0){
                    NLog.i("haizhi",oneDiagPackageID+"--表里不存在通用专用关系或对应值为空 add ---");
                    blankPackageList.add(oneDiagPackageID);
                } else {
                    NLog.i("haizhi", "--存在专用或通用---" + oneDiagPackageID);
                    if (!correspondingSoftPackageIDList.contains(oneDiagPackageID)){
                        correspondingSoftPackageIDList.add(oneDiagPackageID);
                    }
                    String packageDownLoadState = getZYTYPackageidByDownloaded(mContext,correspondingSoftPackageIDList);
                    if (!TextUtils.isEmpty(packageDownLoadState)){
                        //记录一下新的软件包ID
                        if (!finalSoftPackageList.contains(packageDownLoadState)){
                            finalSoftPackageList.add(packageDownLoadState);
                        }
                    }else {
                        //都未下载则都加进去，
                        for (String oneCorresPondPackageID:correspondingSoftPackageIDList){
                            if (!finalSoftPackageList.contains(oneCorresPondPackageID)){
                                finalSoftPackageList.add(oneCorresPondPackageID);
                            }
                        }
                    }
                }
            }
            // Without any counterpart the upper-cased input is returned. Otherwise ids without
            // counterparts come first: for ABC,YT2000 where YT2000 pairs with DL1111CVA and
            // nothing is downloaded, the list is ABC, DL1111CVA, YT2000, joined by
            // MyTools.getPackageIDsFromList; blank ids are not de-duplicated.
            if (finalSoftPackageList.size()<=0){
                NLog.i("haizhi", "--没有专用和通用软件，按原有逻辑走---:"+softPackageIDs);
            }else {
                //没有专用通用关系的软件包放在前面
                String finalSoftPackageIDs="";
                if (blankPackageList.size()>0){
                    blankPackageList.addAll(finalSoftPackageList);
                    finalSoftPackageIDs = MyTools.getPackageIDsFromList(blankPackageList);
                    NLog.i("haizhi", "--返回了专用通用和其他类型的软件包，重新组装的软件包ID---:" + finalSoftPackageIDs);
                }else {
                    finalSoftPackageIDs = MyTools.getPackageIDsFromList(finalSoftPackageList);
                    NLog.i("haizhi", "--只返回了专用和通用软件包:" + finalSoftPackageIDs);
                }
                softPackageIDs=finalSoftPackageIDs;
            }
        }else {//如果传入的是单个包，则看是否存在专用或者通用
            // Single id: a downloaded counterpart replaces it; with no counterparts or none
            // downloaded the upper-cased id is returned.
            List<String> correspondingSoftPackageIDList = CommonTools.getTheCorresSoftPackageId(softPackageIDs.toUpperCase());
            if (correspondingSoftPackageIDList.size()==0){
                //不存在专用通用的软件包
                NLog.i("haizhi", "不存在专用通用的车型,按原有逻辑处理---" + softPackageIDs);
            }else {
                //存在专用或者通用
                String dealPackageID = getZYTYPackageidByDownloaded(mContext,correspondingSoftPackageIDList);
                if (TextUtils.isEmpty(dealPackageID)){
                    NLog.i("haizhi", "--只返回一个通用或专用软件包,都没下载，按原有逻辑走----:" + softPackageIDs);
                }else {
                    //如果专用或通用已经下载
                    NLog.i("haizhi", "--只返回一个通用或专用软件包,其中已经下载的是----:" + dealPackageID);
                    softPackageIDs=dealPackageID;
                }
            }
        }
        return softPackageIDs;
    }

    public IGetVehiclesInfoCallBack getiGetVehiclesInfoFromDiagCallBack() {
        return iGetVehiclesInfoFromDiagCallBack;
    }

    public boolean isBackGroundDiag() {
        return isBackGroundDiag;
    }

    public void setBackGroundDiag(boolean backGroundDiag) {
        isBackGroundDiag = backGroundDiag;
    }

    public void setUpgradeCenterDownLoading(List<DownloadSoftDto> taskList) {
        this.downloadList = taskList;
    }

    /**
     * Case-insensitive match against the task list; false when none was set.
     */
    public boolean isUpgradeCenterDownLoading(String packageid) {
        if (this.downloadList != null) {
            for (DownloadSoftDto softinfo : downloadList) {
                if (softinfo.getSoftPackageId().equalsIgnoreCase(packageid)) {
                    //说明当前包正在升级中心下载
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 胎压匹配
     */
    public void startTpmsgunInfoActivity(final Activity currentActivity, String startDiagnoseFragment, Bundle bundle) {
        // Like startDiagnoseActivity without modes: a running session prompts or resumes;
        // otherwise a new type drops the record and rebuilds DiagnoseActivity with the
        // tpmsgun_softinfo bundle, and the same type just resumes.
        NLog.i("ykw", "进入诊断模块:" + startDiagnoseFragment + " 当前的诊断模块:" + diagnoseType
                + " currentFragment:" + currentFragmentName);
        if (MainActivity.isDiagFlag() || isAutoDiagType()) {
            NLog.i("ykw", "正在诊断中...");
            if (!isDiagType(startDiagnoseFragment)) {
                showIsDiagMessageBox(currentActivity);
            } else {
                Tools.closeAndShowActivity(currentActivity, DiagnoseActivity.class, null);
            }
        } else if (!isDiagType(startDiagnoseFragment)) {
            mDiagCarInfo = null;
            DiagnoseConstants.isStudyDiag = false;
            currentFragmentName = null;
            Tools.destroyAndShowActivity(currentActivity, DiagnoseActivity.class, new Intent().putExtra("tpmsgun_softinfo", bundle));

        } else {
            Tools.closeAndShowActivity(currentActivity, DiagnoseActivity.class, null);
        }
    }

    /**
     * EOBD匹配
     */
    public void startOBDActivity(final Activity currentActivity, String startDiagnoseFragment, Bundle bundle) {
        // When nothing runs, DiagnoseActivity is shown with the eobd_softinfo bundle whatever the
        // current type.
        NLog.i("ykw", "进入诊断模块:" + startDiagnoseFragment + " 当前的诊断模块:" + diagnoseType
                + " currentFragment:" + currentFragmentName);
        if (MainActivity.isDiagFlag() || isAutoDiagType()) {
            NLog.i("ykw", "正在诊断中...");
            if (!isDiagType(startDiagnoseFragment)) {
                showIsDiagMessageBox(currentActivity);
            } else {
                Tools.closeAndShowActivity(currentActivity, DiagnoseActivity.class, null);
            }
        } else {
            Tools.closeAndShowActivity(currentActivity, DiagnoseActivity.class, new Intent().putExtra("eobd_softinfo", bundle));
        }
    }

    /**
     * 判断StdCfg.ini中指定Key的值是否为1
     *
     * @return Key的值是否为1
     */
    public boolean isSTDKeyOpen(Context mContext, String Key) {
        // Reads STD_CFG from the old-style assets path unless the car icon uses the new path; "1"
        // or "1;" means on, a missing key reads as "0", and any error gives false.
        try {
            String StdCfgPath = PathUtils.getAssetsPathByOld(mContext) + File.separator + "StdCfg.ini";
            if (mCarIcon != null && "1".equals(mCarIcon.getIsNewPath())
                    && mCarIcon.getVehiclePath().contains(PathUtils.ROOT_PATH_NEW)) {
                StdCfgPath = PathUtils.getAssetsPathByNew(mContext, PreferencesManager.getInstance(this.mContext).get("serialNo")) + File.separator + "StdCfg.ini";
            }
            IniFile diagPathInifile = new IniFile(new File(StdCfgPath));
            String value = (String) diagPathInifile.get("STD_CFG", Key, "0");
            if (value.equals("1") || value.equals("1;")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Enabling writes 1 and disabling removes the key, which isSTDKeyOpen then reads as off;
     * errors are printed and ignored, so a failed write is silent.
     */
    public void setStdConfigEnable(Context mContext, String key, boolean enable) {
        try {
            String StdCfgPath = PathUtils.getAssetsPath(mContext) + File.separator + "StdCfg.ini";
            if (mCarIcon != null && "1".equals(mCarIcon.getIsNewPath())
                    && mCarIcon.getVehiclePath().contains(PathUtils.ROOT_PATH_NEW)) {
                StdCfgPath = PathUtils.getAssetsPathByNew(mContext, PreferencesManager.getInstance(this.mContext).get("serialNo")) + File.separator + "StdCfg.ini";
            }
            IniFile diagPathInifile = new IniFile(new File(StdCfgPath));
            if (enable) {
                diagPathInifile.set("STD_CFG", key, "1");
            } else {
                diagPathInifile.remove("STD_CFG", key);
            }
            diagPathInifile.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 1 DTC, 2 DataStream, 7 ADAS, 10 and 11 Combined; 3 and every other value give AllSystemDTC.
     */
    public static String formatReportTypeStr(int diagReportType) {
        if (diagReportType == 1) {
            return "DTC";
        } else if (diagReportType == 2) {
            return "DataStream";
        } else if (diagReportType == 3) {
            return "AllSystemDTC";
        } else if (diagReportType == 7) {
            return "ADAS";
        } else if (diagReportType == 10
                || diagReportType == 11) {
            return "Combined";
        } else {
            return "AllSystemDTC";
        }
    }
}
