/*
 * Runs the device side of a remote diagnosis session as a lazily created singleton presenter. A
 * startWebRemote variant records the session mode (answering a technician's invite through
 * explainResult, asking a tech room for help through techRoomID, or neither). initInetAddress then
 * loads the relay ip, port and key from preferences or fetches them through InetAddressPresenter
 * under a 15-second handler timeout. After that it either opens vehicle-software selection via
 * WebRemoteHandler or calls the caller's IInitAddressCallBack. When the listener gets message 4113
 * it reads the bundle stored by webRemoteSelectVehiclesFinish, connects the socket, shows the
 * waiting dialog and sends the accept or request message; message 4114 tears these screens down.
 * The same object also shows the remote-related message and yes/no dialogs, and opens the online
 * tech-support page.
 */
package com.renvenix.x431pro.activity.WebRemote.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.framework.common.ActivityPageManager;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.im.IMPresenter;
import com.renvenix.im.NewIMActivity;
import com.renvenix.im.listener.OnWebRemoteListener;
import com.renvenix.remotediag.DealDiagMessageHandler;
import com.renvenix.remotediag.ExplainResult;
import com.renvenix.socket.RemoteSocketControler;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.mine.WebRemoteDiagReportFragment;
import com.renvenix.x431pro.module.base.BasePresenter;
import com.renvenix.x431pro.module.base.PresenterCallback;
import com.renvenix.x431pro.module.cloud.action.INETParseAction;
import com.renvenix.x431pro.module.cloud.socket.InetAddressPresenter;
import com.renvenix.x431pro.module.cloud.socket.WebRemoteHandler;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.DiagCarPathInfo;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

/**
 * 远程诊断工具类
 */
public class WebRemoteUtils extends BasePresenter {

    /**
     * Created once by getInstance(Activity); the no-argument getInstance returns null until that
     * first call.
     */
    private static WebRemoteUtils instance;
    /**
     * Activity hosting vehicle selection; closeSelectVehicleWindow finishes it and clears it, and
     * it is the owner of the waiting dialog built in setGoloFunctionActivity.
     */
    private Activity goloFunctionActivity;
    private Context mContext;
    private Activity mCurrentActivity;
    private IInitAddressCallBack iInitAddressCallBack;
    /**
     * Registered with WebRemoteHandler in the constructor, so socket-side notices reach this
     * instance for the life of the singleton.
     */
    private OnWebRemoteListener onWebRemoteListener = new OnWebRemoteListener() {
        @Override
        public void notice(int messageid) {
            switch (messageid) {
                // Proceeds only when a selection bundle has been stored; with no bundle, an
                // accepted invite is refused and nothing connects.
                case 4113:
                    Bundle bundle = WebRemoteHandler.getInstance().getBundle();
                    if (bundle == null) {
                        if (isAcceptTechRemote) {
                            DealDiagMessageHandler.getInstance().refuseInvite();
                        }
                        break;
                    }
                    // The network check runs only while an activity is held; when offline it
                    // returns after a toast, so no socket is opened and no dialog is shown.
                    if (mCurrentActivity != null) {
                        if (!CommonUtils.isNetworkConnected(mContext)) {
                            NToast.shortToast(mContext, R.string.common_network_unavailable);
                            return;
                        }
                    }
                    currentDiagnoseSN = bundle.getString("serialNum");
                    String softPackageId = bundle.getString("softpackageid");
                    // The first entry of the returned version array is appended to the car name,
                    // e.g. name "X" and version "V1" give "X V1".
                    String[] maxVersions = CarIconUtils.getInstance(mContext).getMaxVersionByPackageID(currentDiagnoseSN, softPackageId);
                    // The language is compared ignoring case, so "zh" or "ZH" picks the carname_zh
                    // key; every other language uses carname.
                    if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
                        car_name = bundle.getString("carname_zh") + " " + maxVersions[0];
                    } else {
                        car_name = bundle.getString("carname") + " " + maxVersions[0];
                    }
                    // Reconnection is enabled before connecting so that drops during the session
                    // can be retried by the handler.
                    WebRemoteHandler.getInstance().setIs_allowReconnet(true);
                    WebRemoteHandler.getInstance().connectSocket();
                    // Needs a waiting dialog built earlier by setGoloFunctionActivity or by
                    // startWebRemote(IInitAddressCallBack); web_remote_url is whatever the
                    // background request has returned so far.
                    m_WebRemoteWaitingDialog.showDialog(car_name, currentDiagnoseSN, web_remote_url);
                    // Accept takes precedence over request; the accept message targets
                    // explainResult.id, the request targets techRoomID, and plain sessions send
                    // neither.
                    if (isAcceptTechRemote) {
                        DealDiagMessageHandler.getInstance().sendAcceptWebRemoteMessage(explainResult.id, R.string.web_remote_accept_message, currentDiagnoseSN, car_name);
                    } else if (isNeedSendRequestTechHelp) {
                        DealDiagMessageHandler.getInstance().sendRequestWebRemoteMessage(techRoomID, R.string.web_remote_request_help, currentDiagnoseSN, car_name);
                    }
                    break;
                // Dismisses the waiting dialog, closes the selection screen and finishes any open
                // IM activity.
                case 4114:
                    if (m_WebRemoteWaitingDialog != null) {
                        m_WebRemoteWaitingDialog.dismiss();
                    }
                    closeSelectVehicleWindow();
                    ActivityPageManager.getInstance().finishActivity(NewIMActivity.class);
                    break;
            }
        }
    };

    /**
     * Returns the name built by the last 4113 notice, or an empty string before one arrives.
     */
    public String getCar_name() {
        return car_name;
    }

    private String car_name = "";
    private final int REQ_GET_WEBURL = 40993;
    private WebRemoteWaitingDialog m_WebRemoteWaitingDialog;
    private Context currentActivityContext;
    private String currentDiagnoseSN;
    private String web_remote_url;

    /**
     * The activity is used only when the singleton is first created; later calls ignore the
     * argument and return the existing instance.
     */
    public static WebRemoteUtils getInstance(Activity context) {
        if (instance == null) {
            instance = new WebRemoteUtils(context);
        }
        return instance;
    }

    /**
     * 获取已创建的实例
     *
     * @return
     */
    public static WebRemoteUtils getInstance() {
        return instance;
    }

    /**
     * Starts the background URL request (handled by doInBackground and onSuccess), loads cached
     * relay settings, and wires the socket listener.
     */
    private WebRemoteUtils(Activity context) {
        super(context);
        mCurrentActivity = context;
        mContext = context;
        request(REQ_GET_WEBURL, false);
        ip = PreferencesManager.getInstance(mContext).get("remote_host_ip");
        port = PreferencesManager.getInstance(mContext).get("remote_host_port");
        // A missing key falls back to an empty default, which initInetAddress treats like an unset
        // value.
        key = PreferencesManager.getInstance(mContext).get("remote_host_key", "");

        WebRemoteHandler.getInstance().setListener(onWebRemoteListener);
    }

    /**
     * Makes the given activity both the selection owner and the dialog context; its waiting
     * dialog's exit action reports leaving the wait to the other side.
     */
    public void setGoloFunctionActivity(Activity goloFunctionActivity) {
        this.goloFunctionActivity = goloFunctionActivity;
        currentActivityContext = goloFunctionActivity;
        m_WebRemoteWaitingDialog = new WebRemoteWaitingDialog(goloFunctionActivity, goloFunctionActivity.getString(R.string.tab_menu_remote)) {
            @Override
            public void onExitDiag() {
                sendExitWebWaitingMessage();
            }
        };
    }

    /**
     * 发送取消连接等待热线服务消息
     */
    private void sendExitWebWaitingMessage() {
        if (isAcceptTechRemote) {
            DealDiagMessageHandler.getInstance().sendEixtWaitingWebRemoteMessage(explainResult.id, R.string.web_remote_exit_waiting_message, currentDiagnoseSN);
        } else if (isNeedSendRequestTechHelp) {
            DealDiagMessageHandler.getInstance().sendEixtWaitingWebRemoteMessage(techRoomID, R.string.web_remote_exit_waiting_message, currentDiagnoseSN);
        }
    }

    /**
     * 关闭车型选择界面
     */
    public void closeSelectVehicleWindow() {
        // Removes the activity from the page manager before finishing it, then clears the field so
        // repeat calls do nothing.
        if (goloFunctionActivity != null) {
            ActivityPageManager.getInstance().removeActivity(goloFunctionActivity);
            goloFunctionActivity.finish();
            goloFunctionActivity = null;
        }
    }

    /*
     * 发送被动退出远程诊断消息
     */
    public void sendExitWebRemoteMessage() {
        if (isAcceptTechRemote) {
            DealDiagMessageHandler.getInstance().sendEixtWebRemoteMessage(explainResult.id, R.string.web_remote_exit_message, currentDiagnoseSN);
        } else if (isNeedSendRequestTechHelp) {
            DealDiagMessageHandler.getInstance().sendEixtWebRemoteMessage(techRoomID, R.string.web_remote_exit_message, currentDiagnoseSN);
        }
    }

    /**
     * 进入远程诊断
     */
    public void startWebRemote() {
        // Plain mode: neither flag is set, so the 4113 notice connects without sending accept or
        // request messages.
        startWebRemote(false, false, null, "");
    }

    /**
     * 进入远程诊断(接收远程服务请求进入远程诊断)
     *
     * @param explainResult
     */
    public void startWebRemote(ExplainResult explainResult) {
        startWebRemote(true, false, explainResult, "");
    }

    /**
     * 进入远程诊断(请求远程服务)
     *
     * @param techRoomID
     */
    public void startWebRemote(String techRoomID) {
        startWebRemote(false, true, null, techRoomID);
    }

    /**
     * 进入远程诊断
     *
     * @param isAcceptTechRemote-是否接收服务指令
     * @param isNeedSendRequestTechHelp-是否请求服务
     * @param explainResult
     */
    public void startWebRemote(boolean isAcceptTechRemote, boolean isNeedSendRequestTechHelp, ExplainResult explainResult, String techRoomID) {
        isNeedShowCarIconFragment = true;
        iInitAddressCallBack = null;
        this.isAcceptTechRemote = isAcceptTechRemote;
        this.isNeedSendRequestTechHelp = isNeedSendRequestTechHelp;
        this.techRoomID = techRoomID;
        this.explainResult = explainResult;
        initInetAddress();
    }

    /**
     * 进入远程诊断
     */
    public void startWebRemote(IInitAddressCallBack iInitAddressCallBack) {
        this.iInitAddressCallBack = iInitAddressCallBack;
        isAcceptTechRemote = false;
        isNeedShowCarIconFragment = false;
        isNeedSendRequestTechHelp = false;
        goloFunctionActivity = null;
        currentActivityContext = mContext;
        m_WebRemoteWaitingDialog = new WebRemoteWaitingDialog(mCurrentActivity, mCurrentActivity.getString(R.string.tab_menu_remote)) {
            @Override
            public void onExitDiag() {
                sendExitWebWaitingMessage();
            }
        };
        initInetAddress();
    }
    /**
     * 是否诊断中
     */
    private boolean isDiagnosing() {
        // When a diagnosis or auto-diagnosis is running, shows a notice whose confirm button
        // brings DiagnoseActivity forward, and returns true so callers abort.
        if (MainActivity.isDiagFlag() || DiagnoseUtils.getInstance().isAutoDiagType()) {
            MessageDialog noticeDialog = new MessageDialog(getCurrentContext(),
                    R.string.dialog_title_default, R.string.exit_diag_notice_before_remote_diag, true);
            noticeDialog.setAlphaOnClickListener(R.string.btn_confirm, false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeDialog.dismiss();
                    Tools.closeAndShowActivity(mCurrentActivity, DiagnoseActivity.class, null);
                }
            });
            if (GDApplication.isADAS1()) {
                noticeDialog.setCustomTheme(1);
            }
            noticeDialog.show();
            return true;
        }
        return false;
    }
    /**
     * 获取代理服务器或者是远程诊断地址
     */
    private void initInetAddress() {
        // Aborts early while a diagnosis is running; otherwise either branch ends by dismissing
        // the loading dialog and continuing the session.
        if (isDiagnosing()) {
            return;
        }
        // Any one missing value among ip, port and key triggers a fresh network lookup keyed by
        // the stored serialNo.
        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(port) || TextUtils.isEmpty(key)) {
            LoadDialog.show(mContext, mContext.getString(R.string.get_service_address_info), true);
            // Arms the timeout before the request; whichever of success, failure or timeout runs
            // first sets isTimeOut and the others return, e.g. a reply after 15000 ms is ignored.
            delaySendTimeout();
            InetAddressPresenter inetAddressPresenter = new InetAddressPresenter(mContext);
            inetAddressPresenter.getRemoteInetAddress(PreferencesManager.getInstance(mContext).get("serialNo"), new PresenterCallback() {
                @Override
                public void onSuccess(Bundle data) {
                    if (isTimeOut) {
                        return;
                    }
                    isTimeOut = true;

                    // Removes the pending timeout so it cannot report a failure after this
                    // success.
                    mHandler.removeMessages(TIME_OUT_TIP);

                    LoadDialog.dismiss(mContext);
                    if (isNeedShowCarIconFragment) {
                        WebRemoteHandler.getInstance().selectWebRemoteCarSoft();
                    } else {
                        if (iInitAddressCallBack != null) {
                            iInitAddressCallBack.onSuccess();
                        }
                    }
                    // Reloads the settings from preferences after success so the next start can
                    // skip the lookup if all three are now present.
                    ip = PreferencesManager.getInstance(mContext).get("remote_host_ip");
                    port = PreferencesManager.getInstance(mContext).get("remote_host_port");
                    key = PreferencesManager.getInstance(mContext).get("remote_host_key", "");
                }

                @Override
                public void onFailure(int code) {
                    if (isTimeOut) {
                        return;
                    }
                    isTimeOut = true;
                    mHandler.removeMessages(TIME_OUT_TIP);
                    getInetAddressFailed();
                }
            });
        } else {
            // Cached path: settings are already known, so the session continues at once with no
            // network call.
            LoadDialog.dismiss(mContext);
            if (isNeedShowCarIconFragment) {
                WebRemoteHandler.getInstance().selectWebRemoteCarSoft();
            } else {
                if (iInitAddressCallBack != null) {
                    iInitAddressCallBack.onSuccess();
                }
            }
        }
    }

    /**
     * 获取代理服务器地址失败
     */
    private void getInetAddressFailed() {
        // Does nothing once no activity is held; otherwise closes the loading dialog and shows a
        // failure toast.
        if (mCurrentActivity == null) {
            return;
        }
        LoadDialog.dismiss(mContext);
        NToast.shortToast(mContext, R.string.get_transit_service_address_failed);
    }

    private boolean isTimeOut = false;
    private final int TIME_OUT_TIP = 0x2100;
    private final int NET_WORK_MAX_WAIT_TIME = 15 * 1000;


    /**
     * Created without an explicit looper, so it runs on the looper of the thread that builds the
     * singleton; it only reports the address-lookup timeout.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TIME_OUT_TIP) {
                isTimeOut = true;
                getInetAddressFailed();
            }
        }
    };

    /**
     * Resets the first-result guard and posts a single timeout message 15 * 1000 = 15000 ms later.
     */
    public void delaySendTimeout() {
        isTimeOut = false;
        Message message = new Message();
        message.what = TIME_OUT_TIP;
        mHandler.sendMessageDelayed(message, NET_WORK_MAX_WAIT_TIME);
    }

    /**
     * Mode fields set by the startWebRemote variants and read later by the listener and the
     * exit-message senders.
     */
    private boolean isNeedShowCarIconFragment = true;
    private boolean isAcceptTechRemote = false;
    private boolean isNeedSendRequestTechHelp = false;
    private String techRoomID;
    private ExplainResult explainResult;

    /**
     * Sets the static return-support flag from the vehicle's library path when vehicle info is
     * found, otherwise leaves it as it was, then stores the bundle that the 4113 case reads.
     */
    public void webRemoteSelectVehiclesFinish(CarIcon carIcon, Bundle bundle, String serialNo) {
        DiagCarPathInfo diagCarPathInfo = CarIconUtils.getInstance(mContext).getVehicleInfo(serialNo, carIcon.getSoftPackageId());
        if (diagCarPathInfo != null) {
            RemoteSocketControler.m_is_support_return = PathUtils.getBackFunctionBoolean(diagCarPathInfo.getLib_path());
        }
        WebRemoteHandler.getInstance().setBundle(bundle);
    }


    @Override
    public Object doInBackground(int id) throws HttpException {
        switch (id) {
            case REQ_GET_WEBURL:
                INETParseAction inetParseAction = new INETParseAction(mContext);
                return inetParseAction.getWebRemoteDomainURL();
        }
        return null;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case REQ_GET_WEBURL:
                web_remote_url = (String) result;
                break;
        }
    }

    /*
     *显示在线技术支持网页
     * */
    public void gotoWebTechUrl() {
        gotoWebTechUrl("");
    }

    /**
     * Skips while a diagnosis runs; otherwise fetches the tech-support URL, opens it in a browser
     * as a new task and finishes the IM activity.
     */
    public void gotoWebTechUrl(final String serialNum) {
        if (isDiagnosing()) {
            return;
        }
        WebRemoteTechUrlPresenter presenter = new WebRemoteTechUrlPresenter(mContext);
        presenter.getWebTechUrl(new WebRemoteTechUrlPresenter.IGetWebTechUrlCallBack() {
            @Override
            public void onSuccess(String url) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                ActivityPageManager.getInstance().finishActivity(NewIMActivity.class);
            }
        });
    }

    public void gotoUrl(String url) {

    }

    /**
     * Opens the given activity with arguments selecting the diagnosis report fragment; SINGLE_TOP
     * reuses an instance already at the top.
     */
    public void gotoUrl(String url, Class<?> clazz) {
        Bundle bundle = new Bundle();
        bundle.putString("fragmentName", WebRemoteDiagReportFragment.class.getName());
        bundle.putString("title", mContext.getString(R.string.diagcard_pub_add_report));
        bundle.putString("common_url", url);
        bundle.putBoolean("showShare", false);
        Intent intent = new Intent(mContext, clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(bundle);
        mCurrentActivity.startActivity(intent);
    }

    public void setCurrentActivityContext(Context currentActivityContext) {
        this.currentActivityContext = currentActivityContext;
    }

    /**
     * Replaces any showing dialog; for the refuse type during a visible wait, it also stops the
     * wait dialog's refuse message and the IM time counter.
     */
    public void showMessageDialog(String message, int type) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }

            dialog = new MessageDialog(getCurrentContext());

            if (type == DIALOG_TYPE_REFUSE) {
                if (m_WebRemoteWaitingDialog != null && m_WebRemoteWaitingDialog.isShowing()) {
                    m_WebRemoteWaitingDialog.setNeedSendRefuseMessage(false);
                    IMPresenter.getInstance(mContext).cancelTimeCounter();
                }
            }
            dialog.show(mContext.getString(R.string.remote_dialog_title), message, mContext.getString(R.string.btn_confirm));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once on null; otherwise appends the brand in parentheses when present, e.g. "msg
     * (Brand)", and its confirm button opens the tech-support page.
     */
    public void showMessageDialog(final ExplainResult explainResult, int type) {
        if (explainResult == null) {
            return;
        }
        // Falls back to the application-level context when no activity context was recorded.
        if (currentActivityContext == null) {
            currentActivityContext = mContext;
        }
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            String message = explainResult.message.getText();
            if (!TextUtils.isEmpty(explainResult.vehicle_brand)) {
                message += " (" + explainResult.vehicle_brand + ")";
            }
            dialog = new MessageDialog(getCurrentContext(), mContext.getString(R.string.remote_dialog_title), message, false);
            dialog.setAlphaOnClickListener(R.string.btn_confirm, false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    gotoWebTechUrl(explainResult.serialNum);
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the selection screen first; yes calls onSuccess(null), no calls onFailure(1), and the
     * dialog is tagged type 5 after showing.
     */
    public void showSelectDialog(String message, final PresenterCallback callback) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            getInstance().closeSelectVehicleWindow();

            dialog = new MessageDialog(getCurrentContext(), message, false, false);
            dialog.setAlphaOnClickListener(R.string.yes, true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onSuccess(null);
                }
            });
            dialog.setBetaOnClickListener(R.string.no, true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onFailure(1);
                }
            });
            dialog.show();
            dialog.setDialogType(5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for the shared dialog while showing with the given type tag, e.g. 5 for the yes/no
     * dialog.
     */
    public boolean isShowingTheDialog(int type) {
        return dialog != null && dialog.isShowing() && dialog.getDialogType() == type;
    }

    /**
     * Exceptions from dismissal are caught and printed, so callers never see them.
     */
    public void dismissRemoteDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers the activity WebRemoteHandler reports as current, so dialogs attach to the visible
     * screen, and falls back to the stored context.
     */
    private Context getCurrentContext() {
        Activity activity = WebRemoteHandler.getCurrentActivity();
        if (activity != null) {
            return activity;
        }
        return mContext;
    }

    /**
     * A session counts as active while the waiting dialog is visible or the main activity's remote
     * flag is set.
     */
    public boolean isWebRemoting() {
        return (m_WebRemoteWaitingDialog != null && m_WebRemoteWaitingDialog.isShowing()) || MainActivity.isWebRemoteFlag();
    }

    public boolean isRemoteFromOnlineServiceActivity() {
        return isRemoteFromOnlineServiceActivity;
    }

    public void setIsRemoteFromOnlineServiceActivity(boolean is_remoteFromOnlineServiceActivity) {
        this.isRemoteFromOnlineServiceActivity = is_remoteFromOnlineServiceActivity;
    }

    /**
     * Single shared dialog; each show method dismisses the previous one before creating a new one.
     */
    private MessageDialog dialog;
    private final int DIALOG_TYPE_REFUSE = 0;
    private final int DIALOG_TYPE_EXIT_WAITING = 1;
    private final int DIALOG_TYPE_ACCEPT = 2;
    private String ip;
    private String port;
    private String key;
    /**
     * Defaults to true and is only read or changed through its accessors.
     */
    private boolean isRemoteFromOnlineServiceActivity = true;

    /**
     * Called once relay settings are available when the session was started with a callback
     * instead of vehicle selection.
     */
    public interface IInitAddressCallBack {
        void onSuccess();
    }
}
