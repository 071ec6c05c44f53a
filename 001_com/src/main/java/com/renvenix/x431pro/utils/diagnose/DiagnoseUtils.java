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

/**
 * 诊断相关工具类
 */
public class DiagnoseUtils {

    /**
     * Receives one int message from the diagnostic flow.
     */
    public interface IMessageCallBack {
        void onMessage(int p0);
    }

    private PreferencesManager preferManager;
    private DiagCarInfo mDiagCarInfo;
    private List<DownloadSoftDto> downloadList;
    private SimpleOnDownloadListener downLoadListener;
    private WaitDialog waitDialog;//提示等待框
    private ProgressDialog progressDialog;
    private InputPlateDialog inputPlateDialog;
    private Bundle bundle;
    private IMessageCallBack iMessageCallBack;
    private JSONObject jsonObjectCarInfo;
    private CarIcon mCarIcon;
    private Context mContext;
    private boolean mIsTPMSFromModule;
    private static DiagnoseUtils instance;
    public static final String ADAS_DIAG = "ADAS_DIAG";
    public static final String AI_DIAG_FROM_CARICON = "AI_DIAG_FROM_CARICON";
    public static final String LEARN_DIAG = "LEARN_DIAG";
    public static final String OBD_PIN_CHECK = "OBD_PIN_CHECK";
    public static final String EOBD_DIAG = "EOBD_DIAG";
    public static final String TPMS_DIAG = "TPMS_DIAG";
    public static final String TPMSGUN_DIAG = "TPMSGUN_DIAG";
    public static final String REMOTE_DIAG = "RemoteDiag";
    private String tag = "XEE";

    private DiagnoseActivity diagnoseActivity = null;  //诊断界面
    private String currentFragmentName = "";

    //自动诊断的碎片类名
    public static final String AUTO_DIAG = AutoDiagnoseFragment.class.getName();
    //传统诊断的类名
    public static final String TRADITION_DIAG = GDApplication.getDiag_class_name();
    public static final String RESET_DIAG = CarIconFragmentForReset.class.getName(); //复位功能
    public static final String TC_DIAG = CarIconFragmentForTc.class.getName(); //TPMS 匹配
    public static final String ONLINE_DIAG = CarIconFragmentForOnline.class.getName();  //在线诊断
    public static final String HISTORY_DIAG = HistoryFragment.class.getName();  //历史诊断报告
    public static final String IM_DIAG = AutoIMDiagnoseFragment.class.getName();  //IM功能
    public static final String AUTOCODE_DIAG = AutoCodeDiagnoseFragment.class.getName();  //AI CODE READ
    public static final String AUTOCODE_BACKGROUND_DIAGNOSE = AutoBackgroundDiagnoseFragment.class.getName();  //AI BACKGROUND DIAGNOSE
    public static final String REPORT_LIST = "REPORT_LIST_BY_VIN";  //AI报告列表
    public static final String INPUT_VIN = InputVinFragment.class.getName();  //indentify page
    public static final String HISTORY_DETAIL_DIAG = HistoricalRecordsFragment.class.getName();  //历史诊断详情

    /**
     * Read through isAutoDiagnose(); set only through setIsAutoDiagnose so the shared constant
     * stays in step.
     */
    private boolean m_IsAutoDiagnose = false; //是否为自动诊断 true： 自动诊断  false: 手动诊断
    private String diagnoseType = "";
    private ArrayList<CloudData> mListCloudData = new ArrayList<CloudData>();
    private boolean hasDiagnose = false; //是否诊断到了数据流或读故障码
    private boolean isAutoDiagHasUploadCCCReportBeforeDiag = false; //AI诊断前，是否已经上传了报告
    private ArrayList<String> mFragmentList = new ArrayList<String>();
    private long m_StartAutoSearchTime = 0; //开始自动搜索时的时间戳
    private int identify = 2;
    private long m_RemoteDiagStartTime = 0; //远程诊断启动的时间戳
    private boolean isModelInfoFromService = false; //是否是从服务获取的车型名称
    private boolean isYearInfoFromService = false;//是否是从服务获取的年型信息
    private boolean isReceiveMsgFromDiag = false;//标识返回消息的来源标识
    private String plateFromApk;//外部应用：选车页面传递过来的车牌号码
    private String packageIdFromApk;//外部应用：选车页面传递过来的车型ID
    private String vinFromApk;//外部应用：选车页面传递过来的VIN
    private String scanPlate = "";//remote diag：车牌
    private boolean isNeedSound = true;
    private boolean isAiDiagnosing = false;//AI诊断标识
    private final String DEMO = "DEMO";
    private String diagTypeFromApk; //外部应用传递的车系类型，如 EOBD_DIAG/OBD_PIN_CHECK
    /**
     * -1 until setIAdditional is called.
     */
    private int iAdditional = -1;

    public int getIAdditional() {
        return iAdditional;
    }

    public void setIAdditional(int iAdditional) {
        this.iAdditional = iAdditional;
    }

    private boolean isBackGroundDiag = false;

    /**
     * Stays false unless another method of this class sets it.
     */
    public boolean getCanDirEnter() {
        return isCanDirEnter;
    }

    private boolean isCanDirEnter = false;

    public BasicSystemStatusBean getmSystemScanBean() {
        return mSystemScanBean;
    }

    public void setmSystemScanBean(BasicSystemStatusBean mSystemScanBean) {
        this.mSystemScanBean = mSystemScanBean;
    }

    private BasicSystemStatusBean mSystemScanBean;

    public ArrayList<BasicSystemStatusBean> getmSystemScanList() {
        return mSystemScanList;
    }

    public void addSystemScanBean(BasicSystemStatusBean bean) {
        // Appends without checking for an existing entry, so the same bean may appear more than
        // once.
        mSystemScanList.add(bean);
    }

    public void ClearSystemScanList() {
        // Empties both the scan list and the basic system status list in one call; null checks let
        // either list be absent.
        if (mSystemScanList != null)
            mSystemScanList.clear();
        if (null != m_BasicSystemStatusBeanList)
            m_BasicSystemStatusBeanList.clear();
    }

    private ArrayList<BasicSystemStatusBean> mSystemScanList = new ArrayList<>();

    public static final int DATA_COLLECT_TYPE = 20;
    /**
     * -1 means no sub type has been chosen.
     */
    private  int dataCollectSubType = -1;

    public static final int HEALTH_DIAG_TYPE = 30;
    public static final int QUICK_CHECK_PRINT_TYPE = 5;

    public boolean isDataCollection() {
        return isDataCollection;
    }

    private boolean isDataCollection = false; //数据采集导入模式

    public boolean isQuickCheckPrint() {
        return isQuickCheckPrint;
    }

    public void setIsQuickCheckPrint(boolean isQuick) {
        isQuickCheckPrint = isQuick;
    }

    private boolean isQuickCheckPrint = false; // 快速检测打印

    public boolean isUICollectType() {
        // The sub type starts at -1, so this stays false until setDataCollectSubType(1) is called
        // while data collection mode is on.
        return isDataCollection && dataCollectSubType == 1;
    }

    public void setDataCollectSubType(int dataCollectSubType) {
        this.dataCollectSubType = dataCollectSubType;
    }

    public static final int US_AUTO_HD_TYPE = 40;

    private boolean isHealthDiagnose = false; //AI健康诊断导入模式

    private String remote_vehicle_info = "";
    private String web_remote_system_fault_code_info = "";
    private String reomote_mode = "";
    private String remote_year = ""; //Remote Diag 年型信息
    private final String ICARZOO_NORMAL_DIAG = "2";
    private final String ICARZOO_BK_DIAG = "1";
    private boolean isICarzoonDiagRunning = false;
    private ArrayList<BasicSystemStatusBean> m_BasicSystemStatusBeanList = new ArrayList<>();
    private int currenNumber = 0;
    private boolean isBackgroundDiagNeedRecordStream = false;
    private boolean hasChangelistener = false;
    private boolean isDiagSoftDownLoadFinished = true;
    private String mCurrentDownloadSoft = "";

    // 诊断软件回传的车辆信息；DEMO 包总是覆盖，其他包只在尚无信息时填入
    private IGetVehiclesInfoCallBack iGetVehiclesInfoFromDiagCallBack = new IGetVehiclesInfoCallBack() {
        @Override
        public void setVin(String content) {
            NLog.i("devtag", "setVin:" + content);
            getVehiclesInfoByVIN(content);
        }

        @Override
        public void setYear(String content) {
            // The diagnostic software may report a year that differs from one the service already
            // supplied. DEMO packages always take the reported year. Other packages keep a
            // service-supplied year unless it is empty; a year from any other source is
            // overwritten.
            NLog.i("devtag", "setYear:" + content + " isYearInfoFromService:" + isYearInfoFromService);
            if (mDiagCarInfo != null) {
                // The constant is on the left, so a null package id gives false instead of
                // throwing, and the non-DEMO rule applies.
                if ("DEMO".equalsIgnoreCase(mDiagCarInfo.getPackageId())) {
                    mDiagCarInfo.setYear(content);
                } else if (MyTools.isEmpty(mDiagCarInfo.getYear()) || !isYearInfoFromService) {
                    mDiagCarInfo.setYear(content);
                }
            }
        }

        @Override
        public void setEngine(String content) {
            NLog.i("devtag", "setEngine:" + content);
            // Engine has no service flag, so for non-DEMO packages only the first non-empty value
            // sticks and later reports are ignored.
            if (mDiagCarInfo != null) {
                if ("DEMO".equalsIgnoreCase(mDiagCarInfo.getPackageId())) {
                    mDiagCarInfo.setEngine(content);
                } else if (MyTools.isEmpty(mDiagCarInfo.getEngine())) {
                    mDiagCarInfo.setEngine(content);
                }
            }
        }

        @Override
        public void setModel(String content) {
            // Same rule as for the year, keyed on isModelInfoFromService: a service-supplied model
            // survives unless it is empty, and DEMO always overwrites.
            NLog.i("devtag", "setModel:" + content + " isModelInfoFromService:" + isModelInfoFromService);
            if (mDiagCarInfo != null) {
                if ("DEMO".equalsIgnoreCase(mDiagCarInfo.getPackageId())) {
                    mDiagCarInfo.setModel(content);
                } else if (MyTools.isEmpty(mDiagCarInfo.getModel()) || !isModelInfoFromService) {
                    mDiagCarInfo.setModel(content);
                }
            }
        }

        @Override
        public void setODOData(String content) {
            NLog.i("devtag", "setODOData:" + content);
            getODO(content);
        }

        @Override
        public void setSysName(String sysName) {
            // System names are forwarded only in UI collect mode, meaning data collection with sub
            // type 1. In every other mode they are ignored.
            if (isUICollectType()) {
                NLog.i("devtag", "\u8bbe\u7f6e\u7cfb\u7edf\u540d\u79f0:" + sysName);
                InputCollectInfoDialog.putSysName(sysName);
            }
        }

        @Override
        public void setMake(String content) {
            NLog.i("devtag", "setMake:" + content);
            // Make is written to car series only for DEMO packages; for any other package the
            // reported make is logged and dropped.
            if (mDiagCarInfo != null && "DEMO".equalsIgnoreCase(mDiagCarInfo.getPackageId())) {
                mDiagCarInfo.setCar_series(content);
            }
        }

        @Override
        public void setDisplacement(String content) {
            NLog.i("devtag", "setDisplacement:" + content);
            // Displacement follows the engine rule: DEMO always overwrites, other packages fill it
            // only while it is empty.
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

    public static DiagnoseUtils getInstance() {
        // Created on the first call; every later call returns that same object, so its state lasts
        // across diagnostic sessions.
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
        // Preferences are opened from the activity, not from _context, so the activity must be
        // non-null here.
        this.diagnoseActivity = diagnoseActivity;
        mContext = _context;
        preferManager = PreferencesManager.getInstance(diagnoseActivity);

        // The fragment class names are appended in this fixed order. The list is never cleared
        // here, so each call adds the full set again.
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

    public void setDiagnoseActivityBundle(Bundle version) {
        // Does nothing until setDiagnoseActivity has supplied an activity. Otherwise the bundle is
        // stored in the activity intent under "select_version".
        if (diagnoseActivity != null) diagnoseActivity.getIntent().putExtra("select_version", version);
    }

    public void setIsTPMSFromModule(boolean isTPMSFromModule_) {
        mIsTPMSFromModule = isTPMSFromModule_;
    }

    public boolean isAiDiagnosingFromHomepage() {
        // True only when isDiagType(AUTO_DIAG) holds and either MainActivity's diag flag or the
        // local AI diagnosing flag is set. Either flag alone is not enough outside AUTO_DIAG.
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
        return m_IsAutoDiagnose;
    }

    public void setIsAutoDiagnose(boolean _isAutoDiagnose) {
        // The flag is held in two places. The static DiagnoseConstants field is what code outside
        // this class reads, so it is written together with the local field and both hold the same
        // value.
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

    public void startDiagnoseActivity(final Activity currentActivity, String diagType) {
        // Delegates with 0 as the third argument.
        startDiagnoseActivity(currentActivity, diagType, 0);
    }
}
