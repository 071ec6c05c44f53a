package com.renvenix.x431pro.utils.diagnose;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.diagnosemodule.utils.JsonUtils;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.im.IMActivity;
import com.renvenix.im.OnlineServiceActivity;
import com.renvenix.im.task.SendMessageTask;
import com.renvenix.remotediag.DealDiagMessageHandler;
import com.renvenix.socket.RemoteSocketControler;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.WebRemote.WebRemoteActivity;
import com.renvenix.x431pro.activity.WebRemote.model.WebRemoteUtils;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.module.cloud.model.CloudDataManager;
import com.renvenix.x431pro.module.cloud.socket.WebRemoteHandler;
import com.renvenix.x431pro.module.diagnose.MConfiguration;
import com.renvenix.x431pro.module.diagnose.model.RemoteDiagRunningInfo;
import com.renvenix.x431pro.module.history.action.VINInfoDao;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import java.util.ArrayList;

import message.business.MessageParameters;
import message.model.ChatMessage;
import message.model.ChatRoom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @desc 诊断界面工具类
 *
 */
public class DiagnoseUtils {
    private int identify;
    private IMessageCallBack iMessageCallBack;
    private Context mContext;
    private DiagnoseActivity diagnoseActivity;
    private DiagCarInfo mDiagCarInfo;
    private Bundle bundle;
    private boolean isModelInfoFromService; // 记录其他程序调用，是否有获取车型信息
    private boolean isYearInfoFromService; // 记录其他程序调用，是否有获取年款信息
    private long m_RemoteDiagStartTime;

    private String remote_vehicle_info; // 保留车辆信息
    private String web_remote_system_fault_code_info;// web远程协助 保存系统码和故障码信息

    private String reomote_mode;
    private String remote_year;
    private boolean isAutoDiagHasUploadCCCReportBeforeDiag;

    public interface IMessageCallBack {
        void onMessage(int what);
    }

    public void exitWebRemote() {
        // Identity, socket, waiting state, flag and diagnose type are all reset before navigating
        // away.
        DiagnoseConstants.setDiagIdentity(MConfiguration.getDefaultDiagnoseType());
        RemoteSocketControler.getInstance().closeConnect();
        //关闭web
        WebRemoteHandler.getInstance().stopWebRemoteWaiting();
        MainActivity.setIsWebRemoteFlag(false);
        cleanDiagnoseType();
        if (DealDiagMessageHandler.IS_WEB_REMOTE_ONLY) {
            // 仅仅WEB 远程协助，退出导航切换到tab对应主页
            WebRemoteUtils.getInstance().sendExitWebRemoteMessage();
            // Returns to the screen the web remote was started from. getParent() must be a
            // MainActivity.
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
        // Tells the other user to stop, then leaves diagnosis with code 1.
        ChatRoom chatRoom = new ChatRoom(remoteDiagInfo.getOtherUseID(), "", MessageParameters.Type.single);
        ChatMessage message = chatRoom.createMessage(10);
        message.setText(diagnoseActivity.getString(R.string.canlce_remotediag));
        message.putContentJsonObject("content", "stop");
        SendMessageTask sendMessageTask = new SendMessageTask();
        sendMessageTask.resendMessage(message);
        diagnoseActivity.exitDiagnoseRunning(1);
    }

    public void exitRemoteDiagWhenConnectBluetoothError() {
        if (MainActivity.isRemoteFlag()) {
            // Set before exiting, while remote mode is still flagged.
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
        if (mDiagCarInfo != null) {
            mDiagCarInfo.setPlate(plate);
            // The stored VIN record is updated only when a VIN is known.
            if (!MyTools.isEmpty(mDiagCarInfo.getVin())) {
                VINInfoDao.getInstance(mContext).updataVINPlate(mDiagCarInfo.getVin(), plate);
            }
        }
    }

    // 车辆信息
    public void updataDiagInfo(Bundle data) {

        if (mDiagCarInfo != null && !"AUTOSEARCH".equalsIgnoreCase(mDiagCarInfo.getPackageId())) {
            // 保存基本车辆信息
            // VIN查询返回多个车型信息时，不采用
            if (data.containsKey("vehicles_list")) {
                // If a VIN lookup returns more than one vehicle, the whole bundle is dropped.
                // Model, year, plate and GPS are then not updated, and both "from service" flags
                // are cleared.
                if (data.getParcelableArrayList("vehicles_list").size() > 1) {
                    isYearInfoFromService = false;
                    isModelInfoFromService = false;
                    NLog.e("haizhi", "--非智能诊断下，VIN查询获取到多车型选择信息，不采用");
                    return;
                }
            }
            // An empty market model falls back to DiagnoseInfo's model. The diag model below falls
            // back to the same value.
            mDiagCarInfo.setModel(TextUtils.isEmpty(data.getString("market_car_model")) ? DiagnoseInfo.getInstance().getModel() : data.getString("market_car_model"));
            mDiagCarInfo.setDiag_car_mode(TextUtils.isEmpty(data.getString("diag_car_model")) ? DiagnoseInfo.getInstance().getModel() : data.getString("diag_car_model"));
            mDiagCarInfo.setYear(TextUtils.isEmpty(data.getString("year")) ? DiagnoseInfo.getInstance().getYear() : data.getString("year"));
            mDiagCarInfo.setDisplacement(data.getString("displacement"));
            mDiagCarInfo.setTransmission(data.getString("gearBox"));
            mDiagCarInfo.setEngine(data.getString("engine"));
            mDiagCarInfo.setCylinders(data.getString("cylinders"));
            mDiagCarInfo.setCamshaft(data.getString("camshaft"));
            // The brand is filled only when it is empty, so the first brand set is kept.
            if (TextUtils.isEmpty(mDiagCarInfo.getCar_series())) mDiagCarInfo.setCar_series(data.getString("carBrand"));
            // The global plate is taken from the bundle only while it is empty, and never in DEMO
            // or study mode. The next line always copies the global into the car info.
            if (MyTools.isEmpty(DiagnoseConstants.LICENSEPLATE) && !"DEMO".equalsIgnoreCase(mDiagCarInfo.getPackageId()) && !DiagnoseConstants.isStudyDiag) {
                DiagnoseConstants.LICENSEPLATE = data.getString("plate");

            }
            mDiagCarInfo.setPlate(DiagnoseConstants.LICENSEPLATE);
            mDiagCarInfo.setCarVender(data.getString("carVender"));
            // At least four entries are read: latitude, longitude, GPS type, address.
            String[] gpsInfo = CloudDataManager.getInstance(mContext).getGPSInfo();
            mDiagCarInfo.setLat(gpsInfo[0]);
            mDiagCarInfo.setLon(gpsInfo[1]);
            mDiagCarInfo.setGpsType(gpsInfo[2]);
            mDiagCarInfo.setAddress(gpsInfo[3]);
            initBottomLeftTextVehicleInfo();

            // Sent to the technician only on the car-owner side (status 0) or during web remote.
            if (0 == diagnoseActivity.getDiagnoseRunningInfo().getDiagnoseStatue() || MainActivity.isWebRemoteFlag()) {
                sendRemoteVehiclesInfoToTech();
            }
        }
    }

    public String getEngineInfo() {
        if (mDiagCarInfo == null) {
            return "";
        }
        String engineInfo = "";
        if (!MyTools.isEmpty(mDiagCarInfo.getEngine())) {
            // Each part except the camshaft gets a trailing space. Engine "X" and displacement
            // "2.0" alone give "X 2.0 ".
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
        if (mDiagCarInfo != null) {
            // DiagnoseInfo's model is used unless a non-empty model came from the remote side.
            if (!isModelInfoFromService || MyTools.isEmpty(mDiagCarInfo.getModel())) {
                mDiagCarInfo.setModel(DiagnoseInfo.getInstance().getModel());

            }
            if (!isYearInfoFromService || MyTools.isEmpty(mDiagCarInfo.getYear())) {
                mDiagCarInfo.setYear(DiagnoseInfo.getInstance().getYear());

            }
            // 英文车牌固定传空
            String plate = mDiagCarInfo.getPlate();
            // Outside the Chinese locale the plate is blanked for display only; the stored plate
            // is unchanged.
            if (!Tools.isChineseLocal()) {
                plate = "";
            }
            // Fields are separated by three spaces, and an empty field keeps its separators. With
            // no plate, for example, the text starts with spaces.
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

    public String[] getBottomLeftTextVehicleInfo() {
        String result[];
        if (mDiagCarInfo != null) {
            // Three entries: plate, VIN with its label, and brand+model (no space between them) +
            // year. Without car info the array is empty, so callers must check its length.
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

    public boolean isRemoteTech() { //是否是远程协助的技师端
        // Identify 1 marks the technician side of remote assistance.
        return identify == 1;
    }

    public boolean isRemoteCarUserFlag() { //是否是远程协助的车主端
        if (MainActivity.isWebRemoteFlag()) {
            return true;
        }
        // Diagnose status 0 is treated as the car-owner side.
        if (getDiagnoseRunningInfo() != null && getDiagnoseRunningInfo().getDiagnoseStatue() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 获取远程协助 车辆信息并发送 直连通讯 web协助 接口发送
     */
    public void sendRemoteVehiclesInfoToTech() {
        if (mDiagCarInfo != null && !"AUTOSEARCH".equalsIgnoreCase(mDiagCarInfo.getPackageId())) {
            // 保存基本车辆信息
            String message = JsonUtils.specialRemoteVehicleInfoJsonUser(mDiagCarInfo.getJSONObject(mDiagCarInfo));
            // Unchanged vehicle JSON is not sent again. The cache is also what the resend method
            // below replays.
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
                // replyTo lets the server answer this activity.
                msg3.replyTo = diagnoseActivity.getDiagnoseActivityMsg();
                msg3.setData(b);
                diagnoseActivity.sendServerMessage(msg3);
            }

        }
    }

    public void sendMessageToRemoteTech(String message) {
        Bundle b = new Bundle();
        b.putString("remote_message", message);
        Message msg3 = Message.obtain(null, 37120);
        msg3.replyTo = diagnoseActivity.getDiagnoseActivityMsg();
        msg3.setData(b);
        diagnoseActivity.sendServerMessage(msg3);

    }

    public void sendFaultCodeToWebTech(ArrayList<BasicFaultCodeBean> faultCodeBeans) {
        if (faultCodeBeans == null) {
            return;
        }
        String systemName = DiagnoseInfo.getInstance().getSysId();
        BasicSystemStatusBean systemStatusBean = new BasicSystemStatusBean();
        systemStatusBean.setSystemName(systemName);
        systemStatusBean.setSystemFaultCodeBean(faultCodeBeans);
        // The system is still reported, but with an empty fault code list.
        if (DiagnoseConstants.IS_SET_NO_DTC)
            systemStatusBean.getSystemFaultCodeBean().clear();
        ArrayList<BasicSystemStatusBean> systemStatusBeans = new ArrayList<>();
        systemStatusBeans.add(systemStatusBean);
        sendSystemFaultCodeToWebTech(systemStatusBeans);
    }

    public void sendSystemFaultCodeToWebTech(ArrayList<BasicSystemStatusBean> systemStatusBeans) {
        if (mDiagCarInfo != null && !"AUTOSEARCH".equalsIgnoreCase(mDiagCarInfo.getPackageId())) {
            if (MainActivity.isWebRemoteFlag()) {
                JSONObject messandess = new JSONObject();
                try {
                    // A null list means all systems from DiagnoseProcessInfoUtil are sent.
                    if (systemStatusBeans == null)
                        messandess.put("diagnose_data", CloudDataManager.getInstance(diagnoseActivity).getFaultCodeJSONObject(DiagnoseProcessInfoUtil.getInstance().getArSysData()));
                    else
                        messandess.put("diagnose_data", CloudDataManager.getInstance(diagnoseActivity).getFaultCodeJSONObject(systemStatusBeans));
                } catch (JSONException e) {
                    // After a JSON error, whatever was put so far is still wrapped and sent.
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
        // Replays the last cached payloads without the duplicate check, then resets the technician
        // state.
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
        // Set only once, in seconds, and kept across later vehicle-info updates. For example,
        // 12,345,678 ms gives 12,345.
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
        // The parsed object replaces the current one. The two flags set just above are then
        // checked against it.
        mDiagCarInfo = mDiagCarInfo.getDiagCarInfoFromJSon(vehicleInfo);

        if ((diagnoseActivity != null) && (diagnoseActivity.getDiagnoseRunningInfo() != null)) {
            diagnoseActivity.getDiagnoseRunningInfo().setSerialNum(mDiagCarInfo.getSerialNo());
            diagnoseActivity.getDiagnoseRunningInfo().setSoftPackageid(mDiagCarInfo.getPackageId());
        }
        // Data built on the technician side is always marked report type "TC".
        mDiagCarInfo.setReport_type("TC");
        mDiagCarInfo.setDiag_start_time(m_RemoteDiagStartTime);
        isAutoDiagHasUploadCCCReportBeforeDiag = true;

        // The remote language is used only when no local diagnose language is set.
        if (TextUtils.isEmpty(DiagnoseConstants.DIAGNOSE_LANGUAGE)) {
            DiagnoseConstants.DIAGNOSE_LANGUAGE = mDiagCarInfo.getLanguage();
        }

        // A model counts as coming from the remote side only if it is non-empty and equal to the
        // one received last time. On the first call reomote_mode is "", so this flag always ends
        // up false.
        if ((MyTools.isEmpty(mDiagCarInfo.getModel())) || (!reomote_mode.equals(mDiagCarInfo.getModel()))) {
            isModelInfoFromService = false;
        }
        // Same rule for the year: it must repeat the previous remote value to keep
        // isYearInfoFromService true.
        if ((MyTools.isEmpty(mDiagCarInfo.getYear())) || (!remote_year.equals(mDiagCarInfo.getYear()))) {
            isYearInfoFromService = false;
        }

        // Appending "" keeps these fields non-null for the equals calls above. A null model is
        // stored as the text "null".
        reomote_mode = mDiagCarInfo.getModel() + "";
        remote_year = mDiagCarInfo.getYear() + "";
        if (iMessageCallBack != null)
            iMessageCallBack.onMessage(0);
    }

    public void setiMessageCallBack(IMessageCallBack iMessageCallBack) {
        this.iMessageCallBack = iMessageCallBack;
    }

    public void launchWebRemoteDiag(Intent intent) {
        WebRemoteHandler.getInstance().closeMessageDiaglog();
        String id = intent.getStringExtra("package_id");
        // Identity is reset to 0 even when no package id is given. Diagnosis starts only with a
        // non-empty package id.
        DiagnoseConstants.setDiagIdentity(0);
        if (!TextUtils.isEmpty(id)) {
            // The remote serial number is saved before diagnosis starts.
            PreferencesManager.getInstance(mContext).put("serialNo", intent.getStringExtra("remote_sn"));
            Tools.gotoDiagnoseByPackageID(diagnoseActivity, id);
        }
    }

    public DiagCarInfo getmDiagCarInfo() {
        // The technician side never gets null. The new object is not stored, so changes to it are
        // lost.
        if (mDiagCarInfo == null && isRemoteTech()) {
            return new DiagCarInfo();
        }
        return mDiagCarInfo;
    }

}
