package com.renvenix.x431pro.activity.diagnose;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.NetPOSPrinterUtil;
import com.renvenix.im.fragment.ProMessageFragment;
import com.renvenix.im.handler.AutoVoiceHandler;
import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.remotediag.DealDiagMessageHandler;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.data.ReportActivity;
import com.renvenix.x431pro.activity.data.ReportSigleActivity;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;
import com.renvenix.x431pro.activity.diagnose.listenter.OnKeyDownListenter;
import com.renvenix.x431pro.activity.diagnose.view.DiagnoseWaitDialog;
import com.renvenix.x431pro.activity.diagnose.view.RemoteDiagHandler;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.common.DataStreamConfiguration;
import com.renvenix.x431pro.common.RemoteDiagObserve;
import com.renvenix.x431pro.module.IRepair.IRepairUtil;
import com.renvenix.x431pro.module.cloud.socket.WebRemoteHandler;
import com.renvenix.x431pro.module.diagnose.RemoteDiagAction;
import com.renvenix.x431pro.module.diagnose.model.RemoteDiagRunningInfo;
import com.renvenix.x431pro.module.diagnose.model.RemoteServiceInfoData;
import com.renvenix.x431pro.module.golo.action.FriendAction;
import com.renvenix.x431pro.module.mine.model.UserInfoResultResponse;
import com.renvenix.x431pro.utils.AppHomeUtils;
import com.renvenix.x431pro.utils.PrintUtil;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.print.PrintDataUtils;
import com.renvenix.x431pro.widget.SlidingUpPanelLayout;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.dialog.PrinterFailrueDialog;
import com.evnodex.eventbus.CommonEvent;
import com.evnodex.utils.FullSystemScanHelpUtils;
import com.evnodex.widget.TimeCountUtils;
import com.evtavo.thinkbase.utils.StatisticsUtils;
import java.util.Timer;
import java.util.TimerTask;

import message.business.MessageParameters;
import message.model.ChatRoom;
import org.simple.eventbus.EventBus;

/**
 * 诊断入口界面
 */
public class DiagnoseActivity extends BaseActivity implements IFragmentCallback, InfaceFragmentParent {

    /**
     * Static, so it is shared by every instance of this activity.
     */
    public static DiagnoseDataBusinessUtil mDiagnoseDataBusinessUtil;

    private int mTryTimes = 0;

    private ProMessageFragment msgFragment;

    private View slidingContanier;

    private SlidingUpPanelLayout slidingLayout;

    private OnKeyDownListenter mDoneCallback;

    /**
     * 打印的结构数据
     */
    private String printStrData;

    /**
     * 远程诊断的信息
     */
    private RemoteDiagRunningInfo remoteDiagInfo;

    /**
     * 远程服务器连接状态
     */
    public static boolean isRemoteDiagnoseConnected = false;

    private MessageDialog retryMessageDialog;

    private RemoteDiagHandler mRemoteDiagHandler;


    private Context mContext;
    private Handler mHandler;

    /**
     * 诊断连接等待对话框
     */
    private DiagnoseWaitDialog mConnectWaitDialog;

    private Messenger mMessenger;
    private OnActivityResultListenter onActivityResultListenter;
    private boolean isCopyMode;

    /**
     * 是否需要从去GOLO消息中心
     */
    private boolean isGoGoloMessage;


    @Override
    public int printData(String data, WebView mWebView) {
        printStrData = data;
        if (PrintUtil.defaultPrinterIsSystem(mContext)) {
            // On the system printer path, mDoneCallback is notified only when PrintUtil reports
            // finish.
            PrintUtil.printDataBySavePdf(this, printStrData, mWebView,getDiagnoseRunningInfo(),new PrintUtil.OnPrintFinishCallback() {
                @Override
                public void onFinish() {
                    if (mDoneCallback != null) {
                        mDoneCallback.onPrintStateListenter();
                    }
                }
            });
        } else {
            // The non-system printer path cannot print a WebView, so it only shows a toast. Every
            // path returns 0.
            if (mWebView != null) {
                NToast.shortToast(mContext, R.string.print_not_support);
                return 0;
            }
            // The printing flag set here is cleared by both the 20013 success and failure
            // callbacks. The system-printer branch above never sets it.
            getDiagnoseRunningInfo().setPrinting(true);
            LoadDialog.show(mContext, R.string.printing_progress);
            // The image is built in doInBackground(20013), and the result comes back through
            // onSuccess or onFailure.
            request(20013);
        }
        return 0;
    }

    public void onDiagnoseFeedback() {
        try {
            // Feedback is refused while the diagnose status is below 2.
            if (getDiagnoseRunningInfo().getDiagnoseStatue() < 2) {
                NToast.shortToast(this, R.string.no_suport_in_remote);
            } else {
                if (Tools.isBlockchainUser(mContext)) {
                    NToast.shortToast(mContext, R.string.manager_can_use);
                    return;
                }
                // CLIENT_DIAGNOSE_LOG_DATA
                Message msg = Message.obtain(null, 16);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                msg.setData(bundle);
                // If sending throws, the catch below only logs, and neither the loading dialog nor
                // the timeout is started.
                sendServerMessage(msg);
                LoadDialog.show(this);
                // If nothing arrives within two minutes, the wait timer posts the OUTTIME message.
                startWaitTimer();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("feekback", "send server CLIENT_DIAGNOSE_LOG_DATA failed!");
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        switch (requestCode) {
            case 20014:
                RemoteDiagAction mTechService = new RemoteDiagAction(this);
                // remoteDiagInfo must be non-null when 20014 is requested, or this throws in the
                // background.
                return mTechService.getRemoteServiceAddress(remoteDiagInfo.getOtherUseID()).getData();
            case 20013:
                return PrintDataUtils.printDataPic(mContext, printStrData,getDiagnoseRunningInfo());
            case 40033:
                FriendAction friendAction = new FriendAction(mContext);
                return friendAction.getUserInfoBySerialNo(WebRemoteHandler.getInstance().getUserSerialNumber());
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 20014:
                mTryTimes = 0;
                // remoteDiagInfo may already have been cleared by doOnExitDiagnose before the
                // reply arrives.
                if (remoteDiagInfo != null) {
                    RemoteServiceInfoData data = (RemoteServiceInfoData) result;
                    // The address is stored even when startRemoteTech later rejects it for an
                    // empty field or port 0.
                    PreferencesManager.getInstance(mContext).put("device_remote_host_ip",
                            data.getIp());
                    PreferencesManager.getInstance(mContext).put("device_remote_host_port",
                            data.getPort());
                    PreferencesManager.getInstance(mContext).put("device_remote_host_domain",
                            data.getDomain());
                    startRemoteTech(data.getIp(), data.getPort(), data.getDomain());
                }
                break;
            case 20013:
                if (mDoneCallback != null) {
                    mDoneCallback.onPrintStateListenter();
                }
                getDiagnoseRunningInfo().setPrinting(false);
                LoadDialog.dismiss(mContext);
                Integer ret = (Integer) result;
                NetPOSPrinterUtil.resultToast(this, ret);
                // Only result 0x0FFF leads to the settings dialog or the connect hint. Other codes
                // are reported only by resultToast.
                if (ret == 0x0FFF) {
                    boolean isShowSetting = PreferencesManager.getInstance(getApplicationContext()).get(Constants.IS_SHOW_PRINTER_SET, false);
                    if (isShowSetting) {
                        PrinterFailrueDialog failDialog = new PrinterFailrueDialog(mContext);
                        failDialog.show();
                    } else {
                        NToast.longToast(this, R.string.print_connect_printer);
                    }
                }
                break;
            case 40033:
                UserInfoResultResponse mResponse = (UserInfoResultResponse) result;
                if (mResponse != null) {
                    if (!TextUtils.isEmpty(mResponse.getUserName())) {
                        // remoteDiagInfo is used without a null check here. The peer's name and id
                        // are set before createChatRoom so the room is built from them.
                        remoteDiagInfo.setOtherUseName(mResponse.getUserName());
                        remoteDiagInfo.setIndetify(1);
                        remoteDiagInfo.setOtherVer(3);
                        remoteDiagInfo.setOtherUseID(mResponse.getCc());
                        createChatRoom();
                        NLog.i("jdoe", "SN查询，查询到用户账号CC:" + remoteDiagInfo.getOtherUseID() + " userName:" + remoteDiagInfo.getOtherUseName());
                    }
                }
                // Binding happens even when no user was found for the serial number. This path
                // binds with 2, the address path with 1.
                if (!getDiagnoseRunningInfo().isBinding()) {
                    mDiagnoseDataBusinessUtil.bindDiagnoseServer(2);
                }
                break;
            default:
                super.onSuccess(requestCode, result);
        }
    }

    private boolean startRemoteTech(String ip, int addr, String domain) {
        // Returns false without changing remoteDiagInfo or binding when the IP or domain is empty
        // or the port is 0.
        if (TextUtils.isEmpty(ip) || addr == 0 || TextUtils.isEmpty(domain)) {
            return false;
        }
        remoteDiagInfo.setService_ip(ip);
        remoteDiagInfo.setService_port(addr);
        remoteDiagInfo.setService_domain(domain);
        // Bind is skipped while a binding is already in progress.
        if (!getDiagnoseRunningInfo().isBinding()) {
            mDiagnoseDataBusinessUtil.bindDiagnoseServer(1);
        }
        return true;
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        switch (requestCode) {
            case 20014:
                // The first failure of 20014 only counts; the retry dialog appears on the second
                // failure in a row. onSuccess sets the count back to 0, so two failures separated
                // by a success do not trigger it.
                if (mTryTimes < 1) {
                    mTryTimes += 1;
                } else {
                    mTryTimes = 0;
                    if (mRemoteDiagHandler != null) {
                        mRemoteDiagHandler.dimissAllDialog();
                    }
                    // The old dialog is closed before the field is replaced, so no earlier
                    // instance stays on screen.
                    if (retryMessageDialog != null && retryMessageDialog.isShowing()) {
                        retryMessageDialog.dismiss();
                    }
                    retryMessageDialog = new MessageDialog(mContext, R.string.remote_dialog_title,
                            R.string.fail_to_request_address, false);
                    retryMessageDialog.setAlphaOnClickListener(R.string.retry, true,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {

                                }
                            });
                    retryMessageDialog.setBetaOnClickListener(R.string.exitbtn, true,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    DealDiagMessageHandler.getInstance().stopRemoteDiag();
                                    exitDiagnoseRunning(1);
                                }
                            });
                    retryMessageDialog.show();
                }
                break;
            case 20013:
                if (mDoneCallback != null) {
                    mDoneCallback.onPrintStateListenter();
                }
                getDiagnoseRunningInfo().setPrinting(false);
                LoadDialog.dismiss(mContext);

                PrinterFailrueDialog failDialog = new PrinterFailrueDialog(mContext);
                failDialog.show();
                break;
            default:
                super.onFailure(requestCode, state, result);
        }
    }

    @Override
    public void setDatastreamRecordFlag(boolean recordFlag, int MsgType) {
        Message msg = Message.obtain(null, MsgType);
        // replyTo carries mMessenger so the service can answer this activity. MsgType is sent as
        // given.
        msg.replyTo = mMessenger;
        Bundle bundle = new Bundle();
        bundle.putBoolean("datastream_record", recordFlag);
        msg.setData(bundle);
        sendServerMessage(msg);
    }

    /**
     * 断开诊断设备连接
     */
    public void disconnectDevice() {
        try {
            if (mConnectWaitDialog != null) {
                mConnectWaitDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MainActivity.setDiagFlag(false);
        setIsDiagnoseFlagAfterMenuIsDisplay(false);
        int linkMode = DeviceFactoryManager.getInstance().getLinkMode();
        // && binds tighter than ||. The flag is cleared when the link mode is outside 0 to 3, or
        // when the device is a truck but not car-and-heavyduty.
        if (linkMode != 0 && linkMode != 1 && linkMode != 3 && linkMode != 2
                || com.renvenix.physics.utils.Tools.isTruck() && !com.renvenix.physics.utils.Tools.isCarAndHeavyduty()) {
            DiagnoseConstants.driviceConnStatus = false;
        }
        // While isFixing is set, the connect thread keeps running after a disconnect.
        if (!isFixing) {
            DeviceFactoryManager.getInstance().stopConnectThread();
        }
        IRepairUtil.cancelFloatingBtn();
    }

    @Override
    public void showRemoteDialog(int curView) {
        if (mRemoteDiagHandler == null) {
            return;
        }
        if (getDiagnoseRunningInfo().getDiagnoseStatue() < 2) {
            if (0 == curView) {
                mRemoteDiagHandler.obtainMessage(105)
                        .sendToTarget();
            } else if (1 == curView) {
                mRemoteDiagHandler.obtainMessage(106)
                        .sendToTarget();
            }

        }
    }

    private void regainMainView() {
        if (mRemoteDiagHandler != null) {
            mRemoteDiagHandler.cancelAllDialog();
        }
        MainActivity.setDiagFlag(false);
        isRemoteDiagnoseConnected = false;
        // The reconnect dialog flag is reset together with the remote connection flag.
        mIsShowReconnectDialog = false;
        setNotAllowShowDialog(false);
        if (slidingLayout != null) {
            slidingLayout.collapsePane();
        }
        if (slidingContanier != null) {
            slidingContanier.setVisibility(View.GONE);
        }
        AutoVoiceHandler.isAutoPlay = true;
        if (msgFragment != null) {
            // commitAllowingStateLoss avoids an exception if this runs after the state has been
            // saved. Setting the field to null stops onDiagnoseAcitvityResult from forwarding
            // results to the removed fragment.
            getSupportFragmentManager().beginTransaction().remove(msgFragment).commitAllowingStateLoss();
            msgFragment = null;
        }
        DataStreamConfiguration.initConfig(mContext);
    }

    public void doOnExitDiagnose(String sIsOutTimeBack) {
        StatisticsUtils.click("key_click_diagnose_quit");
        TimeCountUtils.getInstance(mContext).release();
        DiagnoseConstants.DIAGNOSE_SCAN_TIME=0;
        // Report data and the system scan list are cleared at the start of the exit so nothing
        // carries over into the next diagnosis.
        DiagnoseUtils.getInstance().clearReportInfo();

        if (mRemoteDiagHandler != null) {
            mRemoteDiagHandler.dimissAllDialog();
        }
        DiagnoseUtils.getInstance().ClearSystemScanList();
        closeRightTopPopDialog();
        isRemoteDiagnoseConnected = false;
        AppHomeUtils.setAppHomeEnable(mContext, true);
        setLetfMenuVisibility(View.VISIBLE);
        unbindDiagnoseServer();
        mDiagnoseDataBusinessUtil.clearDiagnoseRunningInfo();
        FullSystemScanHelpUtils.getInstance().stop();
        FullSystemScanHelpUtils.getInstance().release();

        // This must run before remoteDiagInfo is set to null below, because the chat room takes
        // the peer id and name from it.
        if (isGoGoloMessage && remoteDiagInfo != null) {
            if(MainActivity.isRemoteFlagFromSeller()){
                RemoteDiagObserve.finish();
            }
            //返回GOLO消息中心
            ChatRoom chatRoom = new ChatRoom(remoteDiagInfo.getOtherUseID(), remoteDiagInfo.getOtherUseName(),
                    MessageParameters.Type.single);
            Bundle bundle = new Bundle();
            bundle.putParcelable("ChatRoom", chatRoom);
            Intent intent = new Intent("show_golo_chatroom");
            intent.putExtras(bundle);
            sendBroadcast(intent);
            DiagnoseUtils.getInstance().cleanDiagnoseType();
        }
        DealDiagMessageHandler.getInstance().finishCurrentTask();
        remoteDiagInfo = null;
        isGoGoloMessage = false;

        // Null or empty means a normal exit. Any other value re-shows this activity through the
        // parent with the value as diagnose_flag. The parent must be a MainActivity.
        if (TextUtils.isEmpty(sIsOutTimeBack)) {
            changePageWhenExitDiagnose();
        } else {
            if (getDiagnoseUIDataBusiness() != null) {
                // The UI callback is detached before the page is shown again.
                getDiagnoseUIDataBusiness().setCallbackListener(null);
            }
            ((MainActivity) getParent()).showSelectedActivity(DiagnoseActivity.class,
                    new Intent().putExtra("diagnose_flag", sIsOutTimeBack));
        }
        setRemoteMaskShow(false);
        IRepairUtil.cancelFloatingBtn();
        // Event 52 is posted last, after all exit state has been reset.
        postEvent(52,null);
    }

    private void postEvent(int eventType,Bundle bundle){
        CommonEvent event = new CommonEvent();
        event.setEventType(eventType);
        event.setSuccessful(true);
        event.setData(bundle);
        EventBus.getDefault().post(event);
    }

    /**
     * 退出诊断直接切换选中fragment
     */
    private void changePageWhenExitDiagnose() {
        // The first matching branch wins, so the order of these checks decides the target page.
        if (GDApplication.is_guazi_project() && DiagnoseUtils.getInstance().isBackGroundDiag()) {
            ((MainActivity) getParent()).showHomePage(DiagnoseActivity.class);
        } else if (Tools.isMM3(mContext) && getIntent().hasExtra("select_version")) {
            ((MainActivity) getParent()).showHomePage(DiagnoseActivity.class);
        } else if (getIntent().hasExtra("roxie_report_diag")) {
            if (Tools.isTorque(mContext)) {
                Tools.destroyAndShowOtherActivity(this, DiagnoseActivity.class, MineActivity.class,
                        null);
            } else if (Tools.isPadxStyle()) {
                Tools.destroyAndShowOtherActivity(this, DiagnoseActivity.class,
                        ReportSigleActivity.class, null);
            } else {
                Tools.destroyAndShowOtherActivity(this, DiagnoseActivity.class,
                        ReportActivity.class, null);
            }
        } else if (isCopyMode) {
            // The diagnose type is cleared before this activity is destroyed and MineActivity is
            // shown.
            DiagnoseUtils.getInstance().cleanDiagnoseType();
            Tools.destroyAndShowOtherActivity(this, DiagnoseActivity.class,
                    MineActivity.class, null);
        } else {
            DiagnoseUtils.getInstance().changeFragmentOnDiagnoseExit();
        }
        setRemoteMaskShow(false);
    }

    public void onDiagnoseAcitvityResult(int requestCode, int resultCode, Intent data) {
        if (msgFragment != null) {
            msgFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public RemoteDiagRunningInfo getRemoteDiagRunningInfo() {
        return remoteDiagInfo;
    }

    @Override
    public void SendFeedbackPageStreamMessage(String streamVersion, String streamSavepath, int feedbackDatastreamVersion, int CurPage) {
        mDiagnoseDataBusinessUtil.SendFeedbackPageStreamMessage(streamVersion,streamSavepath,feedbackDatastreamVersion,CurPage,mMessenger);
    }

    private boolean mIsShowReconnectDialog = false;

    @Override
    public void setOnFragmentResultListenter(OnActivityResultListenter onActivityResultListenter) {
        this.onActivityResultListenter = onActivityResultListenter;
    }

    public void startListerDiagnoseService() {
        // Posts what=20505 with arg1=1 to the handler after a 1000 ms delay.
        Message startMessage = mHandler.obtainMessage(20505, 1, 0);
        mHandler.sendMessageDelayed(startMessage, 1000);
    }


    private Timer mTimer;
    private WaitTask mWaitTask;

    class WaitTask extends TimerTask {
        public void run() {
            CancelWaitTask(true);
        }
    }

    /**
     * 开始超时时间
     */
    private void startWaitTimer() {
        // A TimerTask cannot be scheduled twice, so each start creates a new task. Any pending one
        // is cancelled so that only one timeout is ever pending, and the Timer itself is reused.
        if (mTimer != null) {
            if (mWaitTask != null) {
                mWaitTask.cancel();
            }
        } else {
            mTimer = new Timer();
        }
        mWaitTask = new WaitTask();
        // The timeout is 2 * 60 * 1000 = 120000 ms, which is two minutes.
        mTimer.schedule(mWaitTask, 2 * 60 * 1000);
    }

    /**
     * This runs on the Timer thread, so it only posts a message with what=1 and OUTTIME set to the
     * handler. All UI work happens there.
     */
    private void CancelWaitTask(boolean rightNow) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("OUTTIME", rightNow);
        Message msg = new Message();
        msg.setData(bundle);
        msg.what = 1;
        mHandler.sendMessage(msg);
    }
}
