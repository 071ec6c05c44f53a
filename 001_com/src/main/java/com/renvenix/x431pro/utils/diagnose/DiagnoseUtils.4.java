package com.renvenix.x431pro.utils.diagnose;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.listener.IGetVehiclesInfoCallBack;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.socket.RemoteSocketControler;
import com.renvenix.socket.model.FeedbackDiagControler;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.listenter.IAutoDiagnoseListener;
import com.renvenix.x431pro.activity.speech.util.SpeechCmdController;
import com.renvenix.x431pro.module.cloud.model.CloudDataManager;
import com.renvenix.x431pro.module.cloud.model.CloudVINInfo;
import com.renvenix.x431pro.module.cloud.socket.WebRemoteHandler;
import com.renvenix.x431pro.module.history.action.VINInfoDao;
import com.renvenix.x431pro.module.tpms.TpmsGunUtil;
import com.renvenix.x431pro.module.tpms.TpmsUtil;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.file.IniFile;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.dialog.InputCollectInfoDialog;
import com.evtavo.thinkbase.utils.AppUtils;

import java.io.File;
import java.util.Locale;

/**
 * Holds the state of one diagnose session. mDiagCarInfo carries the report data; it is null until
 * initDiagInfo creates it and is set back to null when an auto search starts, so report setters
 * must tolerate null.
 */
public class DiagnoseUtils {

    public static final String AUTO_DIAG;
    public static final String AUTOCODE_DIAG;


    private boolean isNeedSound;
    private boolean isCanDirEnter;
    private Context mContext;
    private boolean hasDiagnose;
    private DiagCarInfo mDiagCarInfo;
    private boolean isQuickCheckPrint;
    private String remote_vehicle_info;
    private boolean isDataCollection;
    private String web_remote_system_fault_code_info;
    private PreferencesManager preferManager;
    private DiagnoseActivity diagnoseActivity;
    private CarIcon mCarIcon;
    /**
     * One-shot flag: initDiagInfo reads it once and clears it, except on Maxflex, where it is
     * neither read nor cleared.
     */
    private boolean isBackgroundDiagNeedRecordStream;
    /**
     * Seconds since the epoch, not milliseconds.
     */
    private long m_StartAutoSearchTime;
    private IGetVehiclesInfoCallBack iGetVehiclesInfoFromDiagCallBack;


    /**
     * 是否需要停止ECU刷写/刷并且关闭webRemote之类的返回服务界面
     * @param context
     * @param isFromDiagnoseActivity
     */
    public void isNeedStopWebRemoteWatiingWhenStartDiagnose(Context context, boolean isFromDiagnoseActivity) {
        // Only acts while a web remote wait is pending and the session itself is not a web remote
        // one. The socket is closed before the wait is stopped, and the user is told which screen
        // they are leaving.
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

    public void initDiagInfo(String versionPath, Handler mHandler, IAutoDiagnoseListener autoDiagnoseListener) {
        NLog.i("XEE", "initDiagInfo vin:" + DiagnoseConstants.VIN_CODE);
        isNeedSound = true;
        isCanDirEnter = PathUtils.getVersionSupSomeFunBoolean(versionPath, "DIRENTER");
        InputCollectInfoDialog.clearSysName();

        if (Tools.isSupportSpeech(mContext) && !isAutoDiagType()) {
            SpeechCmdController.getInstance().setClearFaultCodeMode(false);
            SpeechCmdController.getInstance().setReadFaultCodeMode(false);
        }

        CloudDataManager.getInstance(diagnoseActivity).getLoacationAddress();

        isNeedStopWebRemoteWatiingWhenStartDiagnose(diagnoseActivity, true);

        String carSoftName = diagnoseActivity.getDiagnoseRunningInfo().getCarSoftName();
        // Upper-cased so the exact-case comparisons below, such as "RENAULT" and "NISSAN", match
        // ids stored in lower case.
        String softPackageid = diagnoseActivity.getDiagnoseRunningInfo().getSoftPackageid().toUpperCase(Locale.getDefault());
        String areaID = diagnoseActivity.getDiagnoseRunningInfo().getAreaID();

        String serialNo = PreferencesManager.getInstance(mContext).get("serialNo");
        mCarIcon =
                CarIconUtils.getInstance(mContext).getCarIconBySoftId(serialNo,
                        softPackageid);
        if (mCarIcon != null) {
            mCarIcon.querySupportNewPath();
        }

        // 版本目录以 "/" 结尾并去掉重复的 "/" 后再查询在线组件支持
        String onlineComponentPath = (!versionPath.endsWith("/") ? versionPath + "/" : versionPath).replace("//", "/");
        // Online components are disabled only when the version lacks ONLINE_COMPONENT and the
        // package is neither RENAULT nor DACIA. Those two brands always take the enable branch.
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
        setStdConfigEnable(diagnoseActivity, "vagSgwXkServiceEnable", true);
        setStdConfigEnable(diagnoseActivity, "diagnosticOnlineComponentEnable", true);

        // Auto search needs a listener. With a null listener nothing is started, and the
        // per-vehicle setup in the else branch is skipped as well.
        if ("AUTOSEARCH".equalsIgnoreCase(softPackageid)) {
            if (autoDiagnoseListener != null) {
                autoDiagnoseListener.connectDevice(true);
                autoDiagnoseListener.startAutoSearch();
                mDiagCarInfo = null;
                m_StartAutoSearchTime = System.currentTimeMillis() / 1000;
            }
        } else {
            if (!GDApplication.isMaxflex()) {
                // The system function service is turned off for normal foreground diagnosis, and
                // for background diagnosis that records the data stream. It stays on for other
                // background or TPMS runs, and whenever input type is "5".
                if ((!isCarzooBrackgroundDiag() && !TpmsUtil.isTpmsDiag() && !TpmsGunUtil.isTpmsgunDiag()
                        || isBackgroundDiagNeedRecordStream)
                        && !DiagnoseConstants.DIAG_INPUT_TYPE.equals("5")) {
                    setStdConfigSysFunSrvEnable(diagnoseActivity, false);
                } else {
                    setStdConfigSysFunSrvEnable(diagnoseActivity, true);
                }
                isBackgroundDiagNeedRecordStream = false;
            }
            // Online flashing is configured only outside CN. It is enabled when online programming
            // has not expired and the parent package supports it.
            if (!AppUtils.isCN()) {
                setStdConfigOnlineFlashEnable(mContext, !CommonUtils.isOnlineProgramingExpired() && CommonUtils.softIsSupportOnlinePrograming(Tools.getParentSoftPackageId(softPackageid)));
            }
            // For ECUAID entered by auto diagnosis or input type "1", the car name is blanked both
            // in the running info and locally, so the report gets an empty series and name.
            if ("ECUAID".equalsIgnoreCase(softPackageid)
                &&(isDiagType(AUTO_DIAG) || "1".equalsIgnoreCase(DiagnoseConstants.DIAG_INPUT_TYPE))) {
                diagnoseActivity.getDiagnoseRunningInfo().setCarSoftName("");
                carSoftName = "";
            }
            hasDiagnose = true;
            DiagnoseProcessInfoUtil.getInstance().startRecordProcess();
            FeedbackDiagControler.getInstance().setHandler(mHandler);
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
            // Quick-check print marks the report as full scan type 5 and starts from an empty
            // system scan list.
            if (isQuickCheckPrint) {
                mDiagCarInfo.setFull_scan(5);
                DiagnoseUtils.getInstance().ClearSystemScanList();
            }
           // Measurement setting 1 means miles; any other value is reported as km.
           updateMetric(Tools.getApplicationMeasuresion(mContext) == 1 ? "miles" : "km");
            // Must run after setPackageId above, because it reads the package id for the DEMO
            // check.
            initRepoteInfo(true);
            DiagnoseInfo.getInstance().setiGetVehiclesInfoCallBack(iGetVehiclesInfoFromDiagCallBack);
            // Vehicle info is sent to the technician only when the diagnose status is 0, or in web
            // remote mode.
            if (diagnoseActivity.getDiagnoseRunningInfo().getDiagnoseStatue() == 0 || MainActivity.isWebRemoteFlag()) {
                sendRemoteVehiclesInfoToTech();
            }
            if ((isDiagType(AUTOCODE_DIAG) || "HD_DFLZSYOLZY".equals(softPackageid)) && autoDiagnoseListener != null) {
                autoDiagnoseListener.connectDevice(true);
            }

            // Crash reports are not saved for remote, web remote, DEMO or learning sessions.
            if (!MainActivity.isRemoteFlag() && !MainActivity.isWebRemoteFlag() && !"DEMO".equalsIgnoreCase(mDiagCarInfo.getPackageId()) && !isDiagType("LEARN_DIAG")) {
                CloudDataManager.getInstance(mContext).startSaveCrashReport();
            }


            // AI health diagnosis keeps its existing HealthDiagnoseUtils data; every other session
            // clears it before attaching the callback.
            if (isAIHealthDiagnose()) {
                HealthDiagnoseUtils.getInstance().setiFragmentCallback(diagnoseActivity);
            } else {
                HealthDiagnoseUtils.getInstance(mContext).clear();
                HealthDiagnoseUtils.getInstance(mContext).setiFragmentCallback(diagnoseActivity);
            }
        }
		// This runs for auto search too. It writes MAKE into APPDATA.INI under the version
		// directory, prefixing the SD card path when the given path does not already contain it.
		String versionPathNew = versionPath;
        String sdCardPath = PathUtils.getSDCardPath();
        if (!TextUtils.isEmpty(versionPath) && !versionPath.contains(sdCardPath)) {
            versionPathNew = PathUtils.getPath(sdCardPath, versionPath);
        }
        NLog.d("yhx","versionPath="+versionPathNew);
        String iniFilePath = versionPathNew + File.separator + "APPDATA.INI";
        NLog.d("yhx","iniFileName="+iniFilePath);
        FileUtils.write(iniFilePath, "SOFT_NAME", "MAKE", getDiagnoseRunningInfo().getSoftPackageid().toUpperCase(Locale.getDefault()));
    }

    /**
     * Chooses the StdCfg.ini to edit. Enabling writes OnlineFlash and Flash as "1"; disabling
     * removes both keys rather than writing "0". Any exception is only printed, so the caller gets
     * no signal of failure.
     */
    public void setStdConfigOnlineFlashEnable(Context context, boolean enable) {
        try {
            String filePath = PathUtils.getAssetsPath(context) + File.separator + "StdCfg.ini";
            // Relies on mCarIcon from initDiagInfo. Before that runs, or with no matching icon,
            // the default assets path is used.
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
        // Like the other update methods below, this is a no-op while mDiagCarInfo is null.
        if (mDiagCarInfo != null) {
            mDiagCarInfo.setDiagnosis_path(DiagnoseConstants.DIAGNOSE_CURRENT_PATH);
        }
    }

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
        // Stores both the localized label and the raw code.
        if (mDiagCarInfo != null) {
            mDiagCarInfo.setReport_repair_type(formatRepairTypeStr(report_repair_type));
            mDiagCarInfo.setReport_repair_type_int(report_repair_type);
        }
    }

    /**
     * 0 gives pre-repair and 1 gives post-repair; 2 and any other value give diagnostic.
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

    public void updateMetric(String metric) {
        if (mDiagCarInfo != null) {
            mDiagCarInfo.setMetric(metric);
        }
    }

    /**
     * Requires mDiagCarInfo to be non-null and its package id already set.
     */
    private void initRepoteInfo(boolean isStartDiag) {
        mDiagCarInfo.setVin(DiagnoseConstants.VIN_CODE);
        if (!MyTools.isEmpty(DiagnoseConstants.VIN_CODE) && !"DEMO".equalsIgnoreCase(mDiagCarInfo.getPackageId())) {
            initVINInfoFromVINDAO(DiagnoseConstants.VIN_CODE);
        } else {
            // With no VIN, or in DEMO, the auto entrance id from any earlier session is cleared.
            DiagnoseConstants.RECORD_AutoEntranceID = "";
        }
        mDiagCarInfo.setApkVersion(Tools.getAPPVersion(diagnoseActivity));
        mDiagCarInfo.setCountry(DiagnoseConstants.DIAGNOSE_LANGUAGE);
        mDiagCarInfo.setSerialNo(PreferencesManager.getInstance(diagnoseActivity).get("serialNo"));
        mDiagCarInfo.setBin_ver(diagnoseActivity.getDiagnoseRunningInfo().getBinVersion());
        mDiagCarInfo.setDiag_start_time(System.currentTimeMillis() / 1000);
        mDiagCarInfo.setLanguage(Tools.getMatchedLanguage(diagnoseActivity));
        // The soft version is filled in only when a diagnosis starts.
        if (isStartDiag) {
            mDiagCarInfo.setSoftVersion(diagnoseActivity.getDiagnoseRunningInfo().getSoftVersion());
        }
        mDiagCarInfo.setPlate_url(preferManager.get(DiagnoseConstants.LICENSEPLATE));
        mDiagCarInfo.setCvn(DiagnoseConstants.RECORD_CVN);

        String netInfo = PreferencesManager.getInstance(mContext).get("netInfo_type");
        // String concatenation turns a missing preference into the text "null" instead of a null
        // field.
        mDiagCarInfo.setNetInfo_type("" + netInfo);

        // Indexes 0 to 3 are read: latitude, longitude, GPS type and address. The array must have
        // at least four entries.
        String[] gpsInfo = CloudDataManager.getInstance(mContext).getGPSInfo();
        mDiagCarInfo.setLat(gpsInfo[0]);
        mDiagCarInfo.setLon(gpsInfo[1]);
        mDiagCarInfo.setGpsType(gpsInfo[2]);
        mDiagCarInfo.setAddress(gpsInfo[3]);
        mDiagCarInfo.setFlag_customized(Tools.getFlagCustomized(mContext));
        mDiagCarInfo.setSystem_ver(Build.DISPLAY);
    }

    private boolean isModelInfoFromService,isYearInfoFromService;

    private void initVINInfoFromVINDAO(String VIN_CODE) {
        CloudVINInfo vinInfo = VINInfoDao.getInstance(mContext).getVinInfoByVin(VIN_CODE, true, isDataCollection);
        if (vinInfo != null) {
            // Only non-empty cached fields are applied; empty ones leave the report untouched.
            // Most fields are also copied into the global DiagnoseConstants records, which outlive
            // this session.
            if (!MyTools.isEmpty(vinInfo.getModel())) {
                mDiagCarInfo.setModel(vinInfo.getModel());
                // Set true here and never cleared in this class.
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
                // The brand replaces the car series, which initDiagInfo first set from the soft
                // name.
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
            // A plate already held in LICENSEPLATE wins. Otherwise the cached plate is used,
            // except in DEMO outside AI health diagnosis, where the cached record itself is
            // blanked first.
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
            // With no cached VIN record, whatever plate is held globally is used, even if empty.
            mDiagCarInfo.setPlate(DiagnoseConstants.LICENSEPLATE);
        }
    }

    public void initCloudVehiclesData() {
        initCloudVehiclesData(false);
    }

}
