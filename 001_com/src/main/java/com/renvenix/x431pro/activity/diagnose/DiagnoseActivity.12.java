package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.im.fragment.ProMessageFragment;
import com.renvenix.physics.DPUDownloadbinVersionManager;
import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.physics.downloadbin.DownloadBinUpdate;
import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.listener.OnDownloadBinListener;
import com.renvenix.physics.utils.MLog;
import com.renvenix.remotediag.RemotePerformClick;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.listenter.IAutoDiagnoseListener;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;
import com.renvenix.x431pro.activity.diagnose.listenter.IRemoteReportListener;
import com.renvenix.x431pro.activity.diagnose.listenter.IUploadReportListener;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.module.diagnose.model.CarVersionInfo;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;
import com.renvenix.x431pro.module.tpms.TpmsUtil;
import com.renvenix.x431pro.utils.AppUsageNumRecord;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.db.CarVersion;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.dialog.BaseDialog;
import com.renvenix.x431pro.widget.dialog.QRcodeDialog;
import com.renvenix.x431pro.widget.dialog.VinScanSelectVehieclesDialog;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 诊断activity
 *
 */
public class DiagnoseActivity extends BaseActivity implements IFragmentCallback,
        InfaceFragmentParent {
    private ArrayList<CarVersionInfo> verlist;
    private int mCurVerPos;
    private String mCurSN;
    private ProMessageFragment msgFragment;

    private Context mContext;

    private AfterDiagLoginCallback mLoginCallback;

    private IAutoDiagnoseListener m_IAutoDiagnoseListener;
    private IRemoteReportListener m_IRemoteReportListener;
    private IUploadReportListener m_IUploadReportListener;
    private OnActivityResultListenter onActivityResultListenter;
    private boolean isDiagnoseFlagAfterMenuIsDisplay;
    private Messenger mMessenger;
    private Handler mHandler;
    private String carName;
    private String areaID;
    private String packageId;
    private CarIconUtils carIconUtils;
    private VinScanSelectVehieclesDialog vinScanSelectVehieclesDialog;
    /**
     * 是否由VIN输入进入
     */
    private boolean is_vin_input;
    /**
     * 车架号
     */
    private String vin_scan;
    private boolean mIsNewFrame;
    private BaseDialog currentDialog;
    private boolean m_isRemoteCancelConnectBluetooth;
    /**
     * 车辆电压
     */
    private TextView mVolatageTv;
    private View mVolatageLayout;
    private int mVolatageValue;
    private boolean mIsShowing;

    public QRcodeDialog mQRCodeDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 274 is only handled here while a login callback is pending; without one it falls
        // through to the generic branch below.
        MLog.i("DiagnoseActivity", "onActivityResult onActivityResultListenter is null="+onActivityResultListenter);
        if (requestCode == 274
                && mLoginCallback != null) {
            // The callback is cleared after either outcome, so it fires at most once per login
            // request.
            if (resultCode == Activity.RESULT_OK) {
                mLoginCallback.diagLoginSuccess(data);
                mLoginCallback = null;
            } else {
                mLoginCallback.diagLoginFailure(data);
                mLoginCallback = null;
            }
        }else if(requestCode == 275){
            if (resultCode == Activity.RESULT_OK) {
                // Reply "93" carries "01", then the hex text of strRet's bytes in the platform
                // default charset, then "00". A cancelled or failed result sends just "00".
                SendFeedbackMessage("93","01"+ ByteHexHelper.bytesToHexString(data.getStringExtra(
                    "strRet").getBytes())+"00",3);
            }else {
                SendFeedbackMessage("93","00",3);
            }
        } else {
            // Results other than 274 and 275 go to the message fragment, if one exists, and to the
            // registered fragment listener, and then to the base class.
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
        // A null bundle leaves every field untouched and starts nothing.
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
            // vin_scan is never left null. Without a VIN it is an empty string and the entry is
            // not treated as VIN input.
            if (bd.getString("vin_scan") != null) {
                this.vin_scan = bd.getString("vin_scan");
                is_vin_input = true;
            }else{
                this.vin_scan = "";
                is_vin_input = false;
            }
            // DIAG_INPUT_TYPE is a shared static, so it is reset to "0" on each entry rather than
            // keeping the previous value.
            if (bd.getString("model") != null) {
                DiagnoseConstants.DIAG_INPUT_TYPE = bd.getString("model");
            }else{
                DiagnoseConstants.DIAG_INPUT_TYPE = "0";
            }
            List<CarVersion> list = carIconUtils.getMatchedVersionListByLanguage(mCurSN, packageId);
            verlist = carIconUtils.getVerList(list);
            // A null version list means the vehicle package is not installed. An auto-search
            // caller is told the connection failed before the download prompt appears.
            if (verlist != null) {
                Collections.sort(verlist, new SortRuleCollator());
                // After sorting, position 0 holds the highest version.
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
     * Orders versions highest first by the numeric value left after removing "V". For example,
     * "V10.20" (10.2) sorts before "V9.80" (9.8). A version that is not numeric after the removal
     * throws NumberFormatException.
     */
    class SortRuleCollator implements Comparator<CarVersionInfo> {

        @Override
        public int compare(CarVersionInfo lhs, CarVersionInfo rhs) {
            double lt = Double.parseDouble(lhs.getVersion().replace("V", ""));
            double lo = Double.parseDouble(rhs.getVersion().replace("V", ""));
            // 降序
            return (lo > lt ? 1 : -1);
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
            // Running info is always set from the first, highest, version.
            setDiagnoseRuningInfo(0);
            return verlist.get(0);
        } else {
            return null;
        }
    }

    /**
     * 诊断登录结果回调
     *
     */
    public interface AfterDiagLoginCallback {
        /**
         * 登录成功后
         */
        void diagLoginSuccess(Object object);

        /**
         * 登录失败后
         */
        void diagLoginFailure(Object object);
    }

    RemotePerformClick remotePerformClick;

    @Override
    public RemotePerformClick getRemotePerformClick() {
        if(null == remotePerformClick){
            remotePerformClick = new RemotePerformClick();
        }
        return remotePerformClick;
    }

    /**
     * Matches the fully qualified class name against the running services. Since API 26,
     * getRunningServices returns only this app's own services.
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

            // The count is only consumed for country CN while a diagnosis is in progress. Demo,
            // EOBD2 and HD_OBD libraries never consume it.
            if (LangManager.getCountry()
                    .equalsIgnoreCase("CN") && DiagnoseDataBusinessUtil.isEnterDiagnose) {
                if (!DiagnoseConstants.DIAGNOSE_LIB_PATH.contains("DEMO") && !DiagnoseConstants.DIAGNOSE_LIB_PATH.contains("EOBD2")
                        &&!DiagnoseConstants.DIAGNOSE_LIB_PATH.contains("HD_OBD")) {
                    HashMap<String, String> usageNumMap = AppUsageNumRecord
                            .getAppUsageNum();
                    // A missing or non-numeric stored count throws NumberFormatException and falls
                    // back to 10. That first use then stores 9.
                    int useNum = 10;
                    try {
                        useNum = Integer.valueOf(usageNumMap
                                .get("\u672a\u6ce8\u518c\u767b\u5f55\u5269\u4f59\u4f7f\u7528\u6b21\u6570"));
                    } catch (NumberFormatException e) {
                        NLog.e(e);
                    }
                    // The count stops at 0 and is never written below it.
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
        // A null array shows no dialog. An empty array still shows the dialog with an empty list.
        if (vehiclesArray == null) {
            return;
        } else {
            List<CarIcon> data = new ArrayList<CarIcon>();
            for (String packageid : vehiclesArray) {

                // Entries are upper-cased. Blank entries are skipped.
                if (!TextUtils.isEmpty(packageid)) {
                    packageid = packageid.toUpperCase();

                    // ECUAID has no downloadable icon, so a local entry is built for it. It uses
                    // the same localized name for both languages and is marked downloaded.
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
     * Hardware reads go through the device link, so they run on a worker thread. The result
     * returns to the UI through mHandler as message 20502: arg1 is 1 on success and 0 on failure,
     * and arg2 passes isRemoteConnected through unchanged.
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
                    // The downloadbin version is read from the device only when none is stored for
                    // this serial number yet. An empty read stores nothing.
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


    private FrameLayout layout_remote_mask;

    /**
     * 设置遥控的遮罩层显示
     *
     */
    public void setRemoteMaskShow(boolean isShow) {
        // Without the mask layout, nothing happens, including the collection message.
        if (layout_remote_mask != null) {
            layout_remote_mask.setVisibility(isShow ? View.VISIBLE
                    : View.GONE);

            // In UI-collect mode the service is told to pause data collection exactly while the
            // mask is visible.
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

    private void initQRcodeDialog(){
        mQRCodeDialog = new QRcodeDialog(mContext);
        // Serial number comes from the current car info, falling back to the stored "serialNo".
        DiagCarInfo curCarInfo = DiagnoseUtils.getInstance().getmDiagCarInfo();

        String serialNo = "";
        if(null != curCarInfo)
            serialNo = curCarInfo.getSerialNo();
        if(StringUtils.isEmpty(serialNo)){
            serialNo = PreferencesManager.getInstance(mContext).get("serialNo");
        }
        mQRCodeDialog.setmSerialNo(serialNo);

        // VIN comes from the car info, then from DiagnoseInfo, then from the stored "car_vin",
        // taking the first non-empty value.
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

    OnDownloadBinListener onDownloadBinListener;

    /**
     * 获取当前车的电压
     */
    private void getCurrVehicleVotage() {

        IPhysics physics = DeviceFactoryManager.getInstance().getCurrentDevice();
        DownloadBinUpdate downloadBinUpdate = new DownloadBinUpdate(onDownloadBinListener, physics);
        downloadBinUpdate.getVehicleVoltage();

    }

    public boolean isTPMSModule() {
        DiagnoseRunningInfo info = getDiagnoseRunningInfo();
        boolean isSupportCompositeTPMS = TpmsUtil.isSupportTpms();
        if (MLog.isDebug && info != null) {
            MLog.d("DiagnoseActivity", "isTPMSModule SoftPackageid =" + info.getSoftPackageid() + " isSupportCompositeTPMS="
                    + isSupportCompositeTPMS);
        }
        // The package id is upper-cased with Locale.ENGLISH so the comparison does not depend on
        // the device locale. Both TPMS checks also require their respective support flag.
        if (info != null && info.getSoftPackageid().toUpperCase(Locale.ENGLISH).equals("TPMS")
                && isSupportCompositeTPMS) {
            return true;
        } else {
            return false;
        }
    }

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
        // The TPMS request status is set on the device manager before success is reported to the
        // diagnose side.
        DeviceFactoryManager.getInstance().setTPMSDiagnoseRequestStatus(true);
        connectDriverSuccessfulForTPMSDiagnose();
    }

    private void connectDriverSuccessfulForTPMSDiagnose() {
        if (MLog.isDebug) {
            MLog.d("DiagnoseActivity", " connectDriverSuccessfulForTPMSDiagnose ");
        }
        // Success and failure replies for "82" differ only in the last byte: 0x01 here, 0x00 on
        // failure.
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

    @Override
    public void setInitVoltage() {
        // Only applies to the old frame layout. A voltage of 0 or below keeps the voltage view as
        // it is.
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
                sendVoltageBroadcast(0);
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

    public void sendEventDataToBMS(byte[] bytes) {
        // The shared BMS send flag is cleared before the bytes are handed to the service.
        DiagnoseConstants.CAN_SEND_DATA_TO_BMS = false;

        // 发送至服务
        Message msg = Message.obtain(null, 31);
        // replyTo is the activity messenger, so the service's answer comes back to this activity.
        msg.replyTo = getDiagnoseActivityMsg();
        Bundle dataBundle = new Bundle();
        dataBundle.putByteArray("bmsData", bytes);
        msg.setData(dataBundle);
        sendServerMessage(msg);
    }

    public int getVolatageValue() {
        return mVolatageValue;
    }

    @Override
    public void SendEventDataTpmsgunSoft(byte[] bytes) {
        Message msg = Message.obtain(null, 30);
        msg.replyTo = getDiagnoseActivityMsg();
        Bundle dataBundle = new Bundle();
        dataBundle.putByteArray("cmd", bytes);
        msg.setData(dataBundle);
        sendServerMessage(msg);

    }

}
