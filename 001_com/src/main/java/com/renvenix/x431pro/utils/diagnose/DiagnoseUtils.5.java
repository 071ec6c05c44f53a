package com.renvenix.x431pro.utils.diagnose;
import android.content.Context;
import android.text.TextUtils;
import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagLogUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.common.parse.JsonMananger;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.remotediag.DealDiagMessageHandler;
import com.renvenix.socket.model.TechnicianInfo;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431pro.activity.CloudDiagnose.CloudReportUploadUtils;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.WebRemote.model.RecentVehicleInfo;
import com.renvenix.x431pro.activity.WebRemote.model.RecentVehiclesList;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.fragment.RepariRecordFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.VehiclesInfoFragment;
import com.renvenix.x431pro.module.cloud.model.CloudData;
import com.renvenix.x431pro.module.cloud.model.CloudDataManager;
import com.renvenix.x431pro.module.cloud.model.CloudVINInfo;
import com.renvenix.x431pro.module.history.action.VINInfoDao;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DiagnoseUtils {
    public static final String AUTOCODE_DIAG;
    private String diagnoseType;
    private String currentFragmentName;

    private boolean isAutoDiagHasUploadCCCReportBeforeDiag;

    private Context mContext;
    private JSONObject jsonObjectCarInfo;

    private ArrayList<CloudData> mListCloudData;
    private int currenNumber;
    private DiagnoseActivity diagnoseActivity;
    private boolean isModelInfoFromService;
    private boolean isYearInfoFromService;

    private DiagCarInfo mDiagCarInfo;

    private long m_StartAutoSearchTime;

    private int identify;
    private long m_RemoteDiagStartTime;
    private String web_remote_system_fault_code_info;
    private String remote_vehicle_info;
    private String reomote_mode, remote_year;

    private String diagTypeFromApk;

    private ArrayList<BasicSystemStatusBean> m_BasicSystemStatusBeanList;

    private boolean isDiagSoftDownLoadFinished;

    private boolean isBackGroundDiag;


    public void initCloudVehiclesData(boolean isCrashReport) {
        // AUTOSEARCH sessions are skipped. Fields left empty are filled from DiagnoseInfo, and
        // diag_car_mode uses the model too.
        if (mDiagCarInfo == null || "AUTOSEARCH".equalsIgnoreCase(mDiagCarInfo.getPackageId())) {
            return;
        }
        if (MyTools.isEmpty(mDiagCarInfo.getModel())) {
            mDiagCarInfo.setModel(DiagnoseInfo.getInstance().getModel());
        }
        if (MyTools.isEmpty(mDiagCarInfo.getDiag_car_mode())) {
            mDiagCarInfo.setDiag_car_mode(DiagnoseInfo.getInstance().getModel());
        }
        if (MyTools.isEmpty(mDiagCarInfo.getYear())) {
            mDiagCarInfo.setYear(DiagnoseInfo.getInstance().getYear());
        }
        // Times are stored in whole seconds. For example, 1700000000123 ms becomes 1700000000.
        mDiagCarInfo.setDiag_end_time(System.currentTimeMillis() / 1000);
        // A VIN already set is kept. The global VIN is used only if it is non-empty and not the
        // text "null".
        if (TextUtils.isEmpty(mDiagCarInfo.getVin()) && !TextUtils.isEmpty(DiagnoseConstants.VIN_CODE) && !"null".equalsIgnoreCase(DiagnoseConstants.VIN_CODE)) {
            mDiagCarInfo.setVin(DiagnoseConstants.VIN_CODE);
        }
        if (MainActivity.isWebRemoteFlag()) {
            mDiagCarInfo.setRemote_tech_advise(TechnicianInfo.advise);
            mDiagCarInfo.setRemote_tech_id(TechnicianInfo.id);
            mDiagCarInfo.setRemote_tech_name(TechnicianInfo.name);
            mDiagCarInfo.setRemote_type("W");
        }
        // getGPSInfo is read as four entries: latitude, longitude, GPS type and address, in that
        // order.
        String[] gpsInfo = CloudDataManager.getInstance(mContext).getGPSInfo();
        mDiagCarInfo.setLat(gpsInfo[0]);
        mDiagCarInfo.setLon(gpsInfo[1]);
        mDiagCarInfo.setGpsType(gpsInfo[2]);
        mDiagCarInfo.setAddress(gpsInfo[3]);
        // Crash reports only refresh the car info. Logging and the VIN history insert happen only
        // on a normal exit.
        if (!isCrashReport) {
            NLog.i("XEE", "---退出时诊断信息---:" + mDiagCarInfo.toString());
            insertVINDBData();
        }
    }

    public String getDiagnoseType() {
        return diagnoseType;
    }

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

    public void initReportInfoBeforeDiagnoseAndUpload(String packageID, String car_name) {
        // Systems left over from an earlier session are dropped before this report is built.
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
        // The name "ECUAID" is stored as an empty series.
        if ("ECUAID".equals(car_name)) {
            car_name = "";
        }
        mDiagCarInfo.setCar_series(car_name);

        // The report info must be filled in before uploadCCCReport reads mDiagCarInfo.
        initRepoteInfo(false);

        uploadCCCReport();
    }

    public void upLoadIMReport(String packageID, String car_name, String iMData) {
        if (TextUtils.isEmpty(iMData)) return;
        // Once a report has been flagged as uploaded, no IM report is sent.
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

        // The start time comes from the auto search start. The end time is now, in seconds.
        mDiagCarInfo.setDiag_start_time(m_StartAutoSearchTime);
        mDiagCarInfo.setDiag_end_time(System.currentTimeMillis() / 1000);
        // Flagging the report as uploaded also stops later CCC uploads from uploadCCCReport and
        // uploadCloudData.
        mDiagCarInfo.setUpdata(true);
        mListCloudData = CloudDataManager.getInstance(diagnoseActivity).getCloudDataList(mDiagCarInfo, null);
        Tools.startUpLoadCloudDataService(diagnoseActivity, mListCloudData);
    }

    /**
     * 上传诊断报告数据
     */
    public void uploadCloudData() {
        // Learning sessions upload nothing, but their session state is still cleared.
        if (isDiagType("LEARN_DIAG")) {
            clearDiagInfo();
            return;
        }
        currenNumber = 0;
        if (mDiagCarInfo == null) {
            return;
        }
        if (DealDiagMessageHandler.IS_WEB_REMOTE_ONLY) {
            saveRecentCarInfo();
        }
        CloudDataManager.getInstance(mContext).stopSaveCrashReport();
        ArrayList<BasicSystemStatusBean> sysDatas;
        // With diagTypeFromApk "1", auto diagnosis reports the system list saved earlier instead
        // of the list collected by DiagnoseProcessInfoUtil.
        if (isDiagType(AUTOCODE_DIAG) && "1".equalsIgnoreCase(diagTypeFromApk)) {
            // 一键智能诊断且类型为1时使用已保存的系统列表
            sysDatas = m_BasicSystemStatusBeanList;
        } else {
            sysDatas = DiagnoseProcessInfoUtil.getInstance().getArSysData();
        }
        NLog.i("XEE", "sys size:" + sysDatas.size() + " vin:" + mDiagCarInfo.getVin());
        if (sysDatas.size() > 0 && !"DEMO".equalsIgnoreCase(mDiagCarInfo.getPackageId())) {
            // Full reports go through CloudReportUploadUtils only when identify is 2, which is the
            // value clearDiagInfo resets it to.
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
            mDiagCarInfo.setReport_type("CCC");
            mListCloudData = CloudDataManager.getInstance(diagnoseActivity).getCloudDataList(mDiagCarInfo, null);
            mListCloudData.get(0).setReport_type(1);
            Tools.startUpLoadCloudDataService(diagnoseActivity, mListCloudData);
        } else if (sysDatas.size() > 0 && "DEMO".equalsIgnoreCase(mDiagCarInfo.getPackageId()) && "W".equalsIgnoreCase(mDiagCarInfo.getRemote_type())) {//web远程demo车上传操作
            NLog.i("XEE", "WEB远程开始上传DEMO报告");
            mListCloudData = CloudDataManager.getInstance(diagnoseActivity).getCloudDataList(mDiagCarInfo, sysDatas);
            CloudReportUploadUtils mCloudReportUploadUtils = new CloudReportUploadUtils(diagnoseActivity);
            mCloudReportUploadUtils.startUploadReport(mListCloudData);
        }
        if (isDiagType(AUTOCODE_DIAG) || PreferencesManager.getInstance(mContext).get("is_enable_send_report_to_icarzoo", false)) {
            jsonObjectCarInfo = mDiagCarInfo.getJSONObject(mDiagCarInfo);
            try {
                jsonObjectCarInfo.put("diagnose_data", CloudDataManager.getInstance(diagnoseActivity).getFaultCodeJSONObject(sysDatas));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Build the JSON before the VIN handling below, because clearDiagInfo sets mDiagCarInfo to
        // null.
        if (isAutoDiagType()||VehiclesInfoFragment.class.getName().equals(currentFragmentName)||RepariRecordFragment.class.getName().equals(currentFragmentName)) {//一键智能诊断及车辆信息、维修记录界面不清空VIN码
            DiagnoseConstants.VIN_CODE = mDiagCarInfo.getVin();
        }else{
            clearDiagInfo();
        }

        // This check reads sysDatas, not mDiagCarInfo, so it still works after clearDiagInfo has
        // run.
        if (GDApplication.is_guazi_project()) {
            if (sysDatas == null || sysDatas.isEmpty()) {
                finishAcitivityForResult(101, "未检测到系统");
            }
        }
    }

    private void saveRecentCarInfo() {
        // Special package IDs are never recorded, except DEMO. For DEMO the brand is also stored
        // as the model.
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
            // With nothing saved yet, the stored list holds only this vehicle.
            if (!TextUtils.isEmpty(savedJson)) {
                List<RecentVehicleInfo> recentVehiclesList = JsonMananger.getInstance().jsonToBean(savedJson, RecentVehiclesList.class).getRecentVehiclesList();
                boolean found = false;
                for (int i = 0; i < recentVehiclesList.size(); i++) {
                    // A package already in the list is replaced by the new info and moved to the
                    // front, so each package appears once.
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
        // Returns true only when at least one cloud data entry was built and handed to the
        // uploader.
        if (mDiagCarInfo == null || diagnoseActivity == null) return false;
        DiagnoseProcessInfoUtil diagnoseProcessInfoUtil = DiagnoseProcessInfoUtil.getInstance();
        ArrayList<BasicSystemStatusBean> sysDatas = diagnoseProcessInfoUtil.getArSysData();
        mListCloudData = CloudDataManager.getInstance(diagnoseActivity).getCloudDataList(mDiagCarInfo, sysDatas);
        if (mListCloudData != null && mListCloudData.size() > 0) {

            // Only the first entry is tagged "D" for direct remote.
            mListCloudData.get(0).setRemote_typ("D");// direct remote

            CloudReportUploadUtils mCloudReportUploadUtils = new CloudReportUploadUtils(diagnoseActivity);
            mCloudReportUploadUtils.startUploadReport(mListCloudData);

            return true;
        }
        return false;
    }

    public void setRemoteTechAdvise(String advise) {
        if (mDiagCarInfo != null) {
            mDiagCarInfo.setRemote_tech_advise(advise);
            // Setting the advice also moves the end time to now, in seconds.
            mDiagCarInfo.setDiag_end_time(System.currentTimeMillis() / 1000);
        }
    }

    public void setEndRemoteTime() {
        if (mDiagCarInfo != null) {
            mDiagCarInfo.setDiag_end_time(System.currentTimeMillis() / 1000);
        }
    }

    /**
     * Marks the CCC report as uploaded so later calls skip it. It does nothing for LEARN_DIAG,
     * DEMO, a missing car info, or a report already flagged as uploaded.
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
            // In diagnosis mode this flag is replaced just below by whether a mileage was entered.
            // Without mileage, a later call may upload the CCC report again.
            mDiagCarInfo.setUpdata(true);
            if (MainActivity.isDiagFlag()) {
                // 填写了里程才标记为已上传
                if (!MyTools.isEmpty(mDiagCarInfo.getMileage())) {
                    mDiagCarInfo.setUpdata(true);
                } else {
                    mDiagCarInfo.setUpdata(false);
                }
            } else {
                // Outside diagnosis mode this flag stops uploadCloudData from sending a second CCC
                // report for the same session.
                isAutoDiagHasUploadCCCReportBeforeDiag = true;
            }
            mListCloudData = CloudDataManager.getInstance(diagnoseActivity).getCloudDataList(mDiagCarInfo, null);
            // Index 0 assumes getCloudDataList returned at least one entry. The first entry
            // carries report type 1 for a CCC upload.
            mListCloudData.get(0).setReport_type(1);
            Tools.startUpLoadCloudDataService(diagnoseActivity, mListCloudData);
        }
        // 恢复原报告类型
        mDiagCarInfo.setReport_type(old_report_type);
    }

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
            // The car info is cleaned and set to null, so the next report creates a new
            // DiagCarInfo.
            mDiagCarInfo.clean();
            mDiagCarInfo = null;
        }

        // These reset values are what the next session starts from. identify is 2, and the soft
        // download counts as finished.
        identify = 2;
        m_RemoteDiagStartTime = 0;
        isDiagSoftDownLoadFinished = true;

        web_remote_system_fault_code_info = "";
        remote_vehicle_info = "";
        reomote_mode = "";
        remote_year = "";
        isBackGroundDiag = false;
    }

}
