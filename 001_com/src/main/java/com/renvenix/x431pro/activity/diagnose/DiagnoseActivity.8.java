package com.renvenix.x431pro.activity.diagnose;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.im.fragment.ProMessageFragment;
import com.renvenix.im.handler.AutoVoiceHandler;
import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.physics.downloadbin.DownloadBinUpdate;
import com.renvenix.physics.utils.MLog;
import com.renvenix.remotediag.DealDiagMessageHandler;
import com.renvenix.socket.model.FeedbackDiagControler;
import com.renvenix.socket.model.TechnicianInfo;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.SecondaryHomePageActivity;
import com.renvenix.x431pro.activity.diagnose.listenter.IAutoDiagnoseListener;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;
import com.renvenix.x431pro.activity.diagnose.listenter.OnKeyDownListenter;
import com.renvenix.x431pro.activity.diagnose.view.DataStreamDrawerFragment;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.history.HistoryFragment;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.module.diagnose.model.RemoteDiagRunningInfo;
import com.renvenix.x431pro.utils.ComponentUtil;
import com.renvenix.x431pro.utils.LearnUtil;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.widget.SlidingUpPanelLayout;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.gyf.immersionbar.SupportRequestManagerFragment;
import com.evnodex.utils.FullSystemScanHelpUtils;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkfile.ThinkFileMainActivity;
import java.util.Collection;
import java.util.Locale;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * Hosts a diagnosis session. It builds the launch bundle and sends it to the diagnosis process as
 * messages, runs the remote-diagnosis chat panel, and decides where the back key goes.
 */
public class DiagnoseActivity extends BaseActivity implements IFragmentCallback, InfaceFragmentParent {
    private ProMessageFragment msgFragment;
    private FrameLayout view_message;
    private ImageView iv_remote_arrow;
    private TextView tv_remote_message_tip;
    private View slidingContanier;
    private OnKeyDownListenter mDoneCallback;
    private int mVolatageValue;
    public static DiagnoseDataBusinessUtil mDiagnoseDataBusinessUtil; // 业务控制类
    private SlidingUpPanelLayout slidingLayout;
    private Button btnVoice;
    private TextView tvChatName;
    private RemoteDiagRunningInfo remoteDiagInfo;
    private String packageId;
    private Context mContext;
    private DiagnoseDeviceConnectManager mDiagnoseDeviceConnectManager;
    private boolean isCopyMode;
    private boolean mIsNewFrame;
    private IAutoDiagnoseListener m_IAutoDiagnoseListener;
    //获取diag进程消息的handler引用
    private Messenger mMessenger;
    private boolean isGoloPanelExpanded;
    private SlidingUpPanelLayout.PanelSlideListener mPanelSlideListener;
    private Handler mHandler;

    /**
     * called when have select some vehicle option it will send message to diag
     * process
     *
     * @param currentDiagPath
     * @param language
     */
    public void diag(String currentDiagPath, String language) {
        // Reset at the start of every launch, including launches that return early.
        mVolatageValue = 0;
        // A null or empty path returns before any shared state is changed, so nothing is sent.
        if (currentDiagPath == null || currentDiagPath.equals("")) {
            NLog.e("dev_beta","activity diag path: "+currentDiagPath);
            return;
        }
        if (GDApplication.isMaxflex() || GDApplication.isMaxLite()) {
            doSthForOnLineCfg();
        }
        // Collapses doubled separators in one pass, so "/sd//DEMO//x" becomes "/sd/DEMO/x", but
        // "a///b" only becomes "a//b".
        currentDiagPath = currentDiagPath.replaceAll("//", "/");
        Bundle infoBundle = getLogInfoBundle();
        infoBundle.putBoolean("IsNewFrame", mIsNewFrame);
        infoBundle.putString("Lib_path", currentDiagPath);
        infoBundle.putString("Lib_language", language);
        infoBundle.putString("VehicleID", String.valueOf(getDiagnoseRunningInfo().getVID()));
        infoBundle.putString("Diagnostic_path", PathUtils.getPackageDIAGNOSTICPath());
        infoBundle.putInt("DATASTREAM_PAGE_COUNT", DiagnoseConstants.DATASTREAM_PAGE);
        // DIAG_INPUT_TYPE is static and is overwritten only for these two packages. Any other
        // package sends whatever value an earlier caller left. This must run before the bundle
        // copies it.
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
            // These two bytes are sent only on these two product lines, passed as given.
            byte [] switchData = {1,1};
            infoBundle.putByteArray("DiagSwitchData", switchData);
        }

        if (DiagnoseConstants.isStudyDiag) {
            infoBundle.putBoolean("isStudyDiag", true);
        }

        infoBundle.putBoolean("EnableHistoryDiagnose", PreferencesManager.getInstance(mContext).get("enable_history_diagnose", false));

        // The shared DiagnoseUtils instance gets this launch's path, handler and listener before
        // the collection and type checks below query it.
        DiagnoseUtils.getInstance().initDiagInfo(currentDiagPath, mHandler,m_IAutoDiagnoseListener);
        if(DiagnoseUtils.getInstance().isDataCollection()){
            DiagCarInfo diagCarInfo = DiagnoseUtils.getInstance().getmDiagCarInfo();
            // Collection fields are added only when car info exists. diagDataGather is set to true
            // here and never cleared in this method.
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
        // The prefix test ignores case, so "imm_x" also counts as IMM.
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
        // TPMS modules launch as connected even when no link is reported.
        if(DiagnoseConstants.driviceConnStatus || isTPMSModule()||isTpmsgunModule()) {//设备已连接
            deviceConnectedDiag(currentDiagPath,language,infoBundle);
        } else {//设备未连接 或者 未连上
            LoadDialog.dismiss(mContext);
            // With no device linked, a launch goes ahead only for direct-enter, TPMS relearn paths
            // on these products, study mode, or any path containing "DEMO" in any case. Every
            // other case posts 20503 and returns, which skips the study reset and the full-system
            // scan below.
            if (DiagnoseUtils.getInstance().getCanDirEnter()
                    ||
                    ((GDApplication.isMaxflex() || Tools.isMM3(mContext)) && currentDiagPath.contains("/TPMSRELEARN/"))
                    ||
                    DiagnoseConstants.isStudyDiag || currentDiagPath.toUpperCase(Locale.ENGLISH).contains("DEMO")) {
                // No voltage is read on this path, so a fixed "12" is stored before the loading
                // dialog is shown.
                DiagnoseConstants.CurrentVehicleVoltage = "12";
                sendCustomDialog("100", "90", getString(R.string.custom_diaglog_title),
                        getString(R.string.common_loading_tips), 12);
                DiagnoseConstants.DIAGNOSE_LIB_PATH = currentDiagPath;
                DiagnoseConstants.DIAGNOSE_LANGUAGE = language;
                Message msg = Message.obtain(null, 1);
                // Only this launch message carries replyTo. The connected path sends message 6
                // without it.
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
        // Auto diagnosis runs without the loading dialog. The dialog is dismissed after both
        // messages are sent.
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
                // The voltage is read only when the preference is on and the device passes the
                // boot-version check against "V1.22.006".
                if (isEnable && DownloadBinUpdate
                        .IsSuppVehicleVotageByReadBootVersion(DeviceFactoryManager.getInstance()
                                        .getCurrentDevice(),
                                PreferencesManager.getInstance(this).get("serialNo"), PathUtils.getPackagePath(),
                                "V1.22.006")) {
                    // The 100 ms sleep blocks the calling thread to give the read time. The toast
                    // shows whatever the static voltage holds after the wait, and is skipped when
                    // it is empty.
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
        // Link-mode information goes out before message 6. Keep this order.
        mDiagnoseDeviceConnectManager.sendServerMessageWithDeviceLinkmodeInformation();
        Message msg = Message.obtain(null, 6);
        msg.setData(bundle);
        sendServerMessage(msg);
        LoadDialog.dismiss(mContext);
    }

    private void showCarIconPage(){
        // Copy mode and auto or IM diagnosis stay on this page. Any other case clears the
        // diagnosis info before leaving.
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

    @Override
    public void showHomePage() {
        // The task moves to the back without animation instead of finishing, so this activity
        // stays alive.
        moveTaskToBack(true);
        overridePendingTransition(0, 0);
        postEvent(153, null);
    }

    /**
     * Web remote always uses identity 1. Request 40033 goes out before the remote handler is set
     * up and handed to FeedbackDiagControler.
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
        // The flag for waiting on a remote start is cleared before anything else.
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
        // The start time is stored in whole seconds, e.g. 5123 ms gives "5".
        getRemoteDiagRunningInfo().setRomote_diag_start_time(String.valueOf(System.currentTimeMillis() / 1000));
        DiagnoseConstants.setDiagIdentity(identity);
        initRemoteDiagHandler();
        // The dialog and chat room are set up before the session starts.
        showRemoteDialog(1);//  告诉用户, 启动服务器进行远程
        // 打开聊天室
        createChatRoom();
        // Identity 1 connects to the host from preferences, which default to "" and 0. Other
        // identities start at once from the stored soft bundle.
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
        // Web remote chats with the technician. Otherwise the chat is with the other user from
        // remoteDiagInfo.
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

    public void resetWebRemoteTech() {
        // Returns when no chat exists yet or the technician shown is unchanged. Otherwise the
        // fragment is replaced, not added.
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
        // Detaches through the static business object and drops the key callback, so later keys
        // skip it.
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
        // During identity-1 sessions, back is swallowed while the chat panel is expanded.
        if (getDiagnoseRunningInfo().getDiagnoseStatue() == 1 && isGoloPanelExpanded && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            NToast.shortToast(this, R.string.close_chat_room_first);
            return true;
        }
        // The fragment callback gets the key before any of the back handling below.
        if (mDoneCallback != null && mDoneCallback.onKeyDown(keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // These redirects apply only when the fragment back stack is empty, and the first
            // match wins.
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
            // Helper fragments are skipped. The first fragment that matches one of the checks
            // below decides where back goes.
            Collection<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof SupportRequestManagerFragment) {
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
}
