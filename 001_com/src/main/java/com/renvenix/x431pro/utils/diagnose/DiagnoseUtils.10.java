package com.renvenix.x431pro.utils.diagnose;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import com.renvenix.common.tools.MyTools;
import com.renvenix.common.tools.model.AutoSearchSoftInfo;
import com.renvenix.common.tools.model.ResultFromAutoSearch;
import com.renvenix.diagnosemodule.listener.IGetVehiclesInfoCallBack;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.CloudDiagnose.AutoCodePresenter;
import com.renvenix.x431pro.activity.CloudDiagnose.VinByPlatePresenter;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.listenter.IAutoCodeResult;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.module.base.PresenterCallback;
import com.renvenix.x431pro.module.cloud.model.CloudVINInfo;
import com.renvenix.x431pro.module.history.action.VINInfoDao;
import com.renvenix.x431pro.module.upgrade.model.DownloadSoftDto;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.file.IniFile;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.dialog.ProgressDialog;
import com.renvenix.x431pro.widget.dialog.WaitDialog;
import com.evtavo.thinkbase.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DiagnoseUtils {
    //自动识别类型
    public static final String AUTO_DIAG;
    private Bundle bundle;
    private CarIcon mCarIcon;
    private Context mContext;
    private DiagCarInfo mDiagCarInfo;
    private ProgressDialog progressDialog;
    private WaitDialog waitDialog;
    private String currentFragmentName;
    private String diagnoseType;
    private boolean isModelInfoFromService;
    private boolean isYearInfoFromService;
    private IGetVehiclesInfoCallBack iGetVehiclesInfoFromDiagCallBack;

    public interface IMessageCallBack {
        void onMessage(int nType);
    }

    public void startAutoCodeSearch(final Context context, String strVIN,
                                    String strDukelicense, boolean isShowDialog, int searchModel, final IAutoCodeResult IAutoCodeResult) {
        // Only one wait dialog is kept. The previous one is dismissed before its reference is
        // replaced.
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
        // Created even when isShowDialog is false, because both callbacks dismiss it without
        // checking whether it was shown.
        this.waitDialog = new WaitDialog(context, false, AppUtils.getTopActivity().getResources().getString(R.string.common_title_tips), context.getString(R.string.identify_now), false);
        this.waitDialog.setCanceledOnTouchOutside(false);
        // Not cancelable, so the user cannot close it while the VIN request is still pending.
        this.waitDialog.setCancelable(false);
        if (isShowDialog) {
            this.waitDialog.show();
        }
        // Reset on every search, so a model or year from an earlier VIN does not carry over. Each
        // flag is set only when the response has a non-empty value.
        isModelInfoFromService = false;
        isYearInfoFromService = false;
        AutoCodePresenter mAutoCodePresenter = new AutoCodePresenter(context);
        mAutoCodePresenter.getAutoCodeByVin(strVIN, "", strDukelicense, searchModel, new PresenterCallback() {
            @Override
            public void onSuccess(Bundle data) {
                // While isCarzooBrackgroundDiag() is true the dialog is left as it is.
                if (!isCarzooBrackgroundDiag()) {
                    waitDialog.dismiss();
                }
                //设置已经从力洋得到车型和年款信息
                if (!MyTools.isEmpty(data.getString("market_car_model"))) {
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
        // Acts only when the search returned at least one software entry and a non-empty VIN.
        if (resultFromAutoSearch != null && resultFromAutoSearch.getAutoSearchSoftInfoArrayList().size() > 0) {
            if (!MyTools.isEmpty(resultFromAutoSearch.getVin())) {
                // Sets the global VIN even when no entry below matches the package ID.
                DiagnoseConstants.VIN_CODE = resultFromAutoSearch.getVin();
                for (AutoSearchSoftInfo searchSoftInfo : resultFromAutoSearch.getAutoSearchSoftInfoArrayList()) {
                    // Case-sensitive match. Only the first matching entry is written to the VIN
                    // table.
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
        DiagnoseConstants.LICENSEPLATE = strDukelicense;
        setScanPlate(DiagnoseConstants.LICENSEPLATE);
        Tools.isHealthDiagnoseConfig(mContext);
        VinByPlatePresenter vinByPlatePresenter = new VinByPlatePresenter(currentActivity);
        // DiagnoseActivity is started whether or not the plate lookup succeeds.
        vinByPlatePresenter.getVinByPlate(DiagnoseConstants.LICENSEPLATE, diagMode, new PresenterCallback() {
            @Override
            public void onSuccess(Bundle data) {
                setBundle(data);
                startDiagnoseActivity(currentActivity, AUTO_DIAG, diagMode);
            }

            @Override
            public void onFailure(int code) {
                // Cleared on failure so data from an earlier lookup does not reach the new
                // diagnosis.
                setBundle(null);
                startDiagnoseActivity(currentActivity, AUTO_DIAG, diagMode);
            }
        });
    }

    public void dismissDialog() {
        if (null != progressDialog) {
            progressDialog.dismissWithNote();
        }
    }

    /**
     * 设置或移除StdCfg.ini中的SysFunSrv项
     */
    public void setStdConfigSysFunSrvEnable(Context mContext, boolean enable) {
        try {
            String StdCfgPath = PathUtils.getAssetsPath(mContext) + File.separator + "StdCfg.ini";
            // The new-path assets directory is used only when the car icon marks isNewPath "1" and
            // its vehicle path lies under ROOT_PATH_NEW. Otherwise the default assets path is
            // used.
            if (mCarIcon != null && "1".equals(mCarIcon.getIsNewPath())
                    && mCarIcon.getVehiclePath().contains(PathUtils.ROOT_PATH_NEW)) {
                StdCfgPath = PathUtils.getAssetsPathByNew(mContext, PreferencesManager.getInstance(this.mContext).get("serialNo")) + File.separator + "StdCfg.ini";
            }
            IniFile diagPathInifile = new IniFile(new File(StdCfgPath));
            if (enable) {
                diagPathInifile.set("STD_CFG", "SysFunSrv", "1");
            } else {
                // Disabling removes the key instead of writing "0". isSTDKeyOpen then reads the
                // default "0".
                diagPathInifile.remove("STD_CFG", "SysFunSrv");
            }
            diagPathInifile.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**返回列表中第一个已经下载的软件包ID，都没下载则返回空串*/
    private String getZYTYPackageidByDownloaded(Context mContext, List<String> list) {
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
            // Null or empty input is returned unchanged.
            return m_PackageID;
        }
        // Uppercased once here, so the duplicate checks with contains() below compare IDs
        // regardless of input case.
        m_PackageID = m_PackageID.toUpperCase();
        String softPackageIDs = m_PackageID;
        if (softPackageIDs.contains(",")){
            String[] strPackageIDArray = softPackageIDs.split(",");
            List<String> finalSoftPackageList=new ArrayList<>();
            List<String> blankPackageList=new ArrayList<>();
            for (String oneDiagPackageID:strPackageIDArray){
                if (MyTools.isEmpty(oneDiagPackageID)){//有可能是个空的软件包
                    continue;
                }
                NLog.i("haizhi", "----开始查询-----------:"+oneDiagPackageID);
                // Skips an ID already placed by an earlier ID's counterpart group. For example,
                // with input "A,B" where B is a counterpart of A, B is not looked up again.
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
                    // The input ID joins its own candidate group at the end, so its counterparts
                    // are checked for a download before it is.
                    if (!correspondingSoftPackageIDList.contains(oneDiagPackageID)){
                        correspondingSoftPackageIDList.add(oneDiagPackageID);
                    }
                    // Only the first downloaded member of the group is kept. If none is
                    // downloaded, the whole group is kept (see below), so the caller still sees
                    // every option.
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
            // If no ID had counterparts, the uppercased input string is returned as it came in,
            // with any empty items and duplicates still in it.
            if (finalSoftPackageList.size()<=0){
                NLog.i("haizhi", "--没有专用和通用软件，按原有逻辑走---:"+softPackageIDs);
            }else {
                //没有专用通用关系的软件包放在前面
                String finalSoftPackageIDs="";
                // IDs with no counterpart go first, then the resolved ones. Example: with input
                // "a,b,c", where only B has a counterpart BX and BX is downloaded, the list
                // becomes [A, C, BX].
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
            // Single-ID case. If no counterpart is downloaded, the input ID is kept instead of the
            // counterparts. This differs from the multi-ID branch, which keeps the whole group.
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

    private boolean isBackGroundDiag = false;

    public boolean isBackGroundDiag() {
        return isBackGroundDiag;
    }

    public void setBackGroundDiag(boolean backGroundDiag) {
        isBackGroundDiag = backGroundDiag;
    }

    private List<DownloadSoftDto> downloadList;

    public void setUpgradeCenterDownLoading(List<DownloadSoftDto> taskList) {
        this.downloadList = taskList;
    }

    /**
     * The package ID is compared case-insensitively. A null list means nothing is downloading.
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
        NLog.i("ykw", "进入诊断模块:" + startDiagnoseFragment + " 当前的诊断模块:" + diagnoseType
                + " currentFragment:" + currentFragmentName);
        // While a diagnosis is running, asking for a different module shows a message box instead.
        // Asking for the same module brings DiagnoseActivity back without new extras.
        if (MainActivity.isDiagFlag() || isAutoDiagType()) {
            NLog.i("ykw", "正在诊断中...");
            if (!isDiagType(startDiagnoseFragment)) {
                showIsDiagMessageBox(currentActivity);
            } else {
                Tools.closeAndShowActivity(currentActivity, DiagnoseActivity.class, null);
            }
        } else if (!isDiagType(startDiagnoseFragment)) {
            // Vehicle info, the study flag and the fragment name are cleared before a fresh start,
            // so nothing from the previous vehicle carries into it.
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
        NLog.i("ykw", "进入诊断模块:" + startDiagnoseFragment + " 当前的诊断模块:" + diagnoseType
                + " currentFragment:" + currentFragmentName);
        // Unlike the tire-pressure entry, no state is cleared before opening.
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
        try {
            String StdCfgPath = PathUtils.getAssetsPathByOld(mContext) + File.separator + "StdCfg.ini";
            if (mCarIcon != null && "1".equals(mCarIcon.getIsNewPath())
                    && mCarIcon.getVehiclePath().contains(PathUtils.ROOT_PATH_NEW)) {
                StdCfgPath = PathUtils.getAssetsPathByNew(mContext, PreferencesManager.getInstance(this.mContext).get("serialNo")) + File.separator + "StdCfg.ini";
            }
            IniFile diagPathInifile = new IniFile(new File(StdCfgPath));
            String value = (String) diagPathInifile.get("STD_CFG", Key, "0");
            // Both "1" and "1;" count as on. A missing key reads as "0", and any exception gives
            // false.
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
     * Codes 10 and 11 both map to "Combined". Any unknown code falls back to "AllSystemDTC", the
     * same as 3.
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
