/*
 * Coordinates remote diagnosis sessions through one process-wide instance: it connects the remote
 * socket either as the customer side (connectSocket) or as the technician side
 * (connectSocketForTech), or starts a USB link. It also receives the socket controller's status
 * messages on its DialogHandler. initContext must run first, because it stores the Context every
 * other method uses and registers the handler with RemoteSocketControler. Incoming message codes
 * drive a single tracked MessageDialog, loading indicators, listener notices and the
 * "web_remote_diag" broadcast. The isTech flag and the Bundle from setBundle decide what that
 * broadcast carries.
 */
package com.renvenix.x431pro.module.cloud.socket;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renvenix.framework.common.ActivityPageManager;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.im.IMPresenter;
import com.renvenix.im.listener.OnWebRemoteListener;
import com.renvenix.im.task.SendMessageTask;
import com.renvenix.socket.RemoteSocketControler;
import com.renvenix.socket.model.TechnicianInfo;
import com.renvenix.socket.utils.RemoteConfig;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.WebRemote.model.WebRemoteUtils;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.module.user.model.User;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

import message.business.MessageParameters;
import message.model.ChatMessage;
import message.model.ChatRoom;

import org.json.JSONException;
import org.json.JSONObject;

public class WebRemoteHandler {

    /**
     * 得到远程车型数据
     */
    public static final int MESSAGE_GET_CAR_INFO = 0x1011;
    /**
     * 进入远程诊断
     */
    public static final int MESSAGE_START_GOTO_DIAGNOSE = 0x1012;

    private Context mContext;
    /**
     * Consulted when message 12299 or 25090 arrives: when true, those codes start the USB device
     * connection or send the technician package instead of the broadcast.
     */
    public boolean isUSB_P2P_Remote = false;//是否是开启USB P2P模式口的
    /**
     * Created during field initialisation, so the no-argument Handler constructor binds it to the
     * Looper of the thread that first calls getInstance().
     */
    private DialogHandler mHandler = new DialogHandler();
    /**
     * Holds the car-software selection; startRemoteActivity reads its "softpackageid" and
     * "serialNum" entries when isTech is false.
     */
    private Bundle bundle = null;
    private IFragmentCallback diagnoseCallback = null;
    /**
     * Gates connectSocket; the same flag is also reported by isWaitingWebRemote().
     */
    private boolean is_allowReconnet = false;
    /**
     * Set to true by openUSBDeviece and connectSocketForTech, and to false after connectSocket
     * connects; it chooses the startRemoteActivity extras.
     */
    private boolean isTech = false;//发起远程的身份
    private OnWebRemoteListener listener = null;
    /**
     * 客户序列号
     */
    private String userSerialNumber = "";

    public OnWebRemoteListener getListener() {
        return listener;
    }

    public void setListener(OnWebRemoteListener listener) {
        this.listener = listener;
    }

    public boolean isIsUSB_P2P_Remote() {
        return isUSB_P2P_Remote;
    }

    public void setIsUSB_P2P_Remote(boolean isUSB_P2P_Remote) {
        this.isUSB_P2P_Remote = isUSB_P2P_Remote;
    }

    public boolean is_allowReconnet() {
        return is_allowReconnet;
    }

    public void setTech(boolean isTech) {
        this.isTech = isTech;
    }

    public boolean isTech() {
        return isTech;
    }

    public void setIs_allowReconnet(boolean is_allowReconnet) {
        this.is_allowReconnet = is_allowReconnet;
    }

    /**
     * Returns is_allowReconnet, so waiting and reconnect permission are a single state.
     */
    public boolean isWaitingWebRemote() {
        return is_allowReconnet;
    }

    /**
     * Cancels the IM presenter's time counter, the same action as the Exit button of the waiting
     * dialog.
     */
    public void stopWebRemoteWaiting() {
        IMPresenter.getInstance(mContext).cancelTimeCounter();
    }

    /**
     * Marked volatile so the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    public static volatile WebRemoteHandler instance = null;

    public static WebRemoteHandler getInstance() {
        if (instance == null) {
            synchronized (WebRemoteHandler.class) {
                if (instance == null) {
                    instance = new WebRemoteHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing unless is_allowReconnet is true. It waits 500 ms on the calling thread, then
     * builds a customer-side RemoteConfig from stored preferences. An interrupt during the sleep
     * skips the connection and leaves isTech unchanged. "remote_host_port" must hold a decimal
     * integer by then, because initContext blanks it and only InterruptedException is caught.
     */
    public void connectSocket() {
        TechnicianInfo.clean();
        if (is_allowReconnet) {
            try {
                Thread.sleep(500);

                String ip = PreferencesManager.getInstance(mContext).get("remote_host_ip");
                String port = PreferencesManager.getInstance(mContext).get("remote_host_port");
                String serialNo = PreferencesManager.getInstance(mContext).get("serialNo");
                String key = PreferencesManager.getInstance(mContext).get("remote_host_key", "");
                RemoteSocketControler.getInstance().setRemoteConfig(
                        new RemoteConfig(ip, Integer.valueOf(port).intValue(),
                                serialNo, key));
                RemoteSocketControler.getInstance().connectSocket();
                isTech = false;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public String getUserSerialNumber() {
        return userSerialNumber;
    }


    /**
     * Marks this side as technician and opens the USB link; the saved serial is later used by
     * connectSocketForTechP2PModel.
     */
    public void openUSBDeviece(String serialNumber) {
        userSerialNumber = serialNumber;
        isTech = true;
        UsbRemoteUtils.getInstance().connectUSBDevice();
    }

    public void connectSocketForTech(String serialNumber) {
        connectSocketForTech(serialNumber, false);
    }

    /**
     * Reconnects as technician in USB P2P mode, reusing the serial stored by an earlier
     * openUSBDeviece or connectSocketForTech call.
     */
    public void connectSocketForTechP2PModel() {
        connectSocketForTech(userSerialNumber, true);
    }

    /**
     * Builds the technician-side RemoteConfig from the stored user record, user_id and host
     * settings plus the P2P flag, then connects. The serial is stored before the 500 ms sleep, so
     * it stays saved even if an interrupt skips the connection.
     */
    private void connectSocketForTech(String serialNumber, boolean isUSB_P2P_remote) {
        TechnicianInfo.clean();

        try {
            userSerialNumber = serialNumber;
            Thread.sleep(500);
            User user = (User) PreferencesManager.getInstance(mContext).get(User.class);
            String user_name = user.getUser_name();
            String mobile = user.getMobile();
            String ip = PreferencesManager.getInstance(mContext).get("remote_host_ip");
            String port = PreferencesManager.getInstance(mContext).get("remote_host_port");
            String key = PreferencesManager.getInstance(mContext).get("remote_host_key", "");
            String userId = PreferencesManager.getInstance(mContext).get("user_id");
            RemoteSocketControler.getInstance().setRemoteConfig(
                    new RemoteConfig(ip, Integer.valueOf(port).intValue(),
                            serialNumber,key,
                            userId,user_name,mobile,isUSB_P2P_remote));
            RemoteSocketControler.getInstance().connectSocket();
            isTech = true;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    public IFragmentCallback getDiagnoseCallback() {
        return diagnoseCallback;
    }

    public void setDiagnoseCallback(IFragmentCallback diagnoseCallback) {
        this.diagnoseCallback = diagnoseCallback;
    }

    /**
     * Must run before any other instance method. It blanks the stored host key, IP and port, so
     * they have to be written again before any connect path parses the port.
     */
    public void initContext(Activity context) {
        mContext = context;
        PreferencesManager.getInstance(context).put("remote_host_key", "");
        PreferencesManager.getInstance(context).put("remote_host_ip", "");
        PreferencesManager.getInstance(context).put("remote_host_port", "");

        UsbRemoteUtils.getInstance().setContext(mContext);
        // From here on, socket status messages are delivered to DialogHandler.handleMessage.
        RemoteSocketControler.getInstance().setMainServiceHandle(mHandler);

        /**
         * 初始化 WebRemoteUtils
         */
        WebRemoteUtils.getInstance(context);
    }

    /**
     * Turns socket and UI status codes into dialogs and actions. Each show helper first dismisses
     * the loading dialog and the tracked dialog, so at most one MessageDialog is referenced at a
     * time.
     */
    public class DialogHandler extends Handler {

        public static final int WAITING_WEB_REMOTE = 0x000d;
        public static final int DISMISS_DIALOG = 0x000c;
        public static final int GET_WEB_REMOTE_REPORT = 0x000e;

        MessageDialog dialog = null;

        private DialogHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DialogHandler.GET_WEB_REMOTE_REPORT:
                    showReportMessageDialog((String) msg.obj);
                    break;
                // Connects as the customer with the stored host settings. Unlike connectSocket, it
                // has no is_allowReconnet check, no delay and no change to isTech.
                case 28936:
                    // 收到远程指令，连接远程服务器
                    showMessageDialog(R.string.receive_web_remote_cmd);
                    TechnicianInfo.clean();
                    String ip = PreferencesManager.getInstance(mContext).get("remote_host_ip");
                    String port = PreferencesManager.getInstance(mContext).get("remote_host_port");
                    String serialNo = PreferencesManager.getInstance(mContext).get("serialNo");
                    String key = PreferencesManager.getInstance(mContext).get("remote_host_key", "");
                    RemoteSocketControler.getInstance().setRemoteConfig(
                            new RemoteConfig(ip, Integer.valueOf(port).intValue(),
                                    serialNo, key));
                    RemoteSocketControler.getInstance().connectSocket();
                    break;
                case 25089:
                    DiagnoseUtils.getInstance().reSendVehicleInfoAndSystemFaultCodeInfoToWebTech();
                    break;
                // In USB P2P mode, only the USB connection is started. Otherwise it notifies the
                // listener, sets the main activity's web-remote flag, shows the dialog and sends
                // the broadcast.
                case 12299:
                    NLog.i("haizhi", "开始远程");
                    if (isUSB_P2P_Remote) {
                        UsbRemoteUtils.getInstance().connectUSBDevice();
                        break;
                    }
                    if (listener != null) {
                        listener.notice(MESSAGE_START_GOTO_DIAGNOSE);
                    }
                    MainActivity.setIsWebRemoteFlag(true);
                    showMessageDialog(R.string.receive_web_remote_cmd);
                    startRemoteActivity();
                    break;
                case 25090:
                    NLog.i("XEE", "技师配对成功");
                    if (isUSB_P2P_Remote) {
                        showMessageDialog("远程连接成功");
                        RemoteSocketControler.getInstance().sendTechInfoPackage();
                        break;
                    }
                    startRemoteActivity();
                    break;
                // When the web-remote flag is not set, the waiting counter is stopped and a
                // service error is shown. Otherwise a failure is shown and the diagnose callback
                // exits with code 4.
                case 12293:
                    if (!MainActivity.isWebRemoteFlag()) {
                        stopWebRemoteWaiting();
                        showMessageDialog(R.string.web_service_error);
                        break;
                    }
                    LoadDialog.dismiss(mContext);
                    showMessageDialog(R.string.web_remote_failed);
                    if (diagnoseCallback != null) {
                        diagnoseCallback.exitDiagnoseRunning(4);
                    }
                    break;

                // Replaces any open dialog with the waiting notice. Exit cancels the IM time
                // counter, while the wait-again button has an empty listener, so the counter keeps
                // running.
                case DialogHandler.WAITING_WEB_REMOTE:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    dialog = new MessageDialog(mContext, R.string.remote_dialog_title,
                            R.string.web_remote_waiting_notice, false);
                    dialog.setAlphaOnClickListener(R.string.btn_exit, true, new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            IMPresenter.getInstance(mContext).cancelTimeCounter();
                        }
                    });
                    dialog.setBetaOnClickListener(R.string.btn_wait_argin, true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    dialog.show();
                    break;
                case DialogHandler.DISMISS_DIALOG:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    break;
                // Uses the same flag test as 12293: without the flag it reports a service error,
                // and with it a tech-ended notice plus exitDiagnoseRunning(4).
                case 12298:
                case 12304:
                    if (!MainActivity.isWebRemoteFlag()) {
                        stopWebRemoteWaiting();
                        showMessageDialog(R.string.web_service_error);
                        break;
                    }
                    showMessageDialog(R.string.web_remote_finished_by_tech);

                    if (diagnoseCallback != null) {
                        diagnoseCallback.exitDiagnoseRunning(4);
                    }
                    break;

                case 12295:
                case 12297:
                case 28931:
                    showMessageDialog(R.string.remote_diag_fail);
                    break;
                case 12306:
                    NToast.shortToast(mContext, R.string.web_remote_network_reconnected_tip);
                    LoadDialog.dismiss(mContext);
                    break;
                // Shows the loading dialog with the network error tip; 12306 or any show helper
                // dismisses it later.
                case 12307:
                    LoadDialog.show(mContext, mContext.getString(R.string.web_remote_network_error_tip), false);
                    break;
                // These codes are consumed without any action, so they never reach
                // super.handleMessage.
                case 12296:
                case 28930:
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }

        /**
         * Broadcasts "web_remote_diag". On the customer side (isTech false) a non-null Bundle must
         * already be set, because its entries are read directly. On the technician side the extras
         * are empty.
         */
        private void startRemoteActivity() {
            Intent intent = new Intent("web_remote_diag");
            Bundle bundle_temp = new Bundle();

            if (!isTech) {
                bundle_temp.putString("package_id", getBundle().getString("softpackageid"));
                bundle_temp.putString("remote_sn", getBundle().getString("serialNum"));
            }
            intent.putExtras(bundle_temp);
            mContext.sendBroadcast(intent);
        }

        /**
         * Attaches the dialog to the foreground Activity when one is available, falling back to
         * mContext; any exception is printed and no dialog is shown.
         */
        private void showMessageDialog(int resId) {
            try {
                LoadDialog.dismiss(mContext);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                dialog = new MessageDialog(getCurrentContext());
                dialog.show(R.string.remote_dialog_title, resId, R.string.btn_confirm);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void showMessageDialog(String message) {
            try {
                LoadDialog.dismiss(mContext);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                dialog = new MessageDialog(getCurrentContext());
                dialog.show(mContext.getString(R.string.remote_dialog_title), message,
                        mContext.getString(R.string.btn_confirm));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * No closes the dialog, while Yes opens reportUrl through WebRemoteUtils and then closes
         * it.
         */
        private void showReportMessageDialog(final String reportUrl) {
            try {
                LoadDialog.dismiss(mContext);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                dialog = new MessageDialog(getCurrentContext(), R.string.web_receive_remote_report);
                dialog.setButtonBackground(2);
                dialog.setBetaOnClickListener(R.string.no, false, new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });
                dialog.setAlphaOnClickListener(R.string.yes, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //进入url
                        WebRemoteUtils.getInstance().gotoUrl(reportUrl);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public DialogHandler getHandler() {
        return mHandler;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Replacing the bundle signals MESSAGE_GET_CAR_INFO to the listener, which can then read it
     * through getBundle().
     */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
        if (listener != null) {
            listener.notice(MESSAGE_GET_CAR_INFO);
        }
    }

    /**
     * Clears the previous selection first, so getBundle() returns null until setBundle is called
     * again. On MM3 devices a launcher intent targets the configured diagnose Activity in this
     * package; on others GoloFunctionActivity is opened. setAction replaces ACTION_MAIN, so both
     * branches carry ACTION_SELECT_WEB_REMOTE_SOFT.
     */
    public void selectWebRemoteCarSoft() {
        this.bundle = null;
        //这里的跳转是安装产品的不一样而不一样的。
        Intent intent;
        if (Tools.isMM3(mContext)) {
            ComponentName componentName = new ComponentName(Tools.getCurrentPackageName(mContext), GDApplication.getDiag_activity_class_name_matco());
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(componentName);
        } else {
            intent = new Intent(mContext, GoloFunctionActivity.class);
        }
        intent.setAction("ACTION_SELECT_WEB_REMOTE_SOFT");
        mContext.startActivity(intent);
    }

    /**
     * Posts the request instead of dismissing directly, so the dialog is closed on the handler's
     * thread.
     */
    public void closeMessageDiaglog() {
        mHandler.obtainMessage(DialogHandler.DISMISS_DIALOG).sendToTarget();
    }

    private Context getCurrentContext() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            return activity;
        }
        return mContext;
    }

    /**
     * Sends a single-chat message of type 1 to the given user, carrying the report tip text and a
     * JSON report with "url" and "title_name". It then posts GET_WEB_REMOTE_REPORT so the handler
     * offers to open the same URL. A NullPointerException or JSONException before the post is
     * printed, and no dialog appears.
     */
    public void sendReportToTech(String user_id, String user_name, String report_url) {
        try {
            ChatRoom chatRoom = new ChatRoom(user_id, user_name, MessageParameters.Type.single);
            ChatMessage msg = chatRoom.createMessage(1);
            msg.setText(mContext.getString(R.string.report_tip));
            JSONObject report = new JSONObject();
            report.put("url", report_url);
            report.put("title_name", mContext.getString(R.string.fragment_title_reprot_remote));
            msg.setReport(report);
            SendMessageTask task = new SendMessageTask();
            task.resendMessage(msg);
            mHandler.obtainMessage(DialogHandler.GET_WEB_REMOTE_REPORT, report_url).sendToTarget();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the manager's current Activity, or null when there is none or it is finishing.
     */
    public static Activity getCurrentActivity() {
        Activity currentActivity = ActivityPageManager.getInstance().currentActivity();
        if (null != currentActivity && !currentActivity.isFinishing()) {
            return currentActivity;
        }
        return null;
    }

}
