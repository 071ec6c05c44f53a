/*
 * Runs the remote-diagnosis handshake between this device and another user over chat messages of
 * type 10. Incoming messages are parsed by ChatMessageExplain into ExplainResult objects and kept
 * only when they come from the peer already held in the result queue. The queue's dealResult then
 * branches on the command name and posts UI work to the inner DialogHandler, which shows confirm,
 * wait and error dialogs and runs two 120-second timers. Outgoing requests build JSON content and
 * send it through SendMessageTask. initHandler must run before anything that reads mContext, and
 * the static IS_WEB_REMOTE_ONLY flag sends most paths through WebRemoteUtils instead of the local
 * dialogs.
 */
package com.renvenix.remotediag;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.im.db.GoloDBManager;
import com.renvenix.im.provider.UserInfoCache;
import com.renvenix.im.task.SendMessageTask;
import com.renvenix.im.widget.SelectDialog;
import com.renvenix.newgolo.manager.GoloLightManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.activity.WebRemote.model.WebRemoteUtils;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.activity.golo.others.OrderDialog;
import com.renvenix.x431pro.common.RemoteDiagObserve;
import com.renvenix.x431pro.module.base.PresenterCallback;
import com.renvenix.x431pro.module.cloud.socket.WebRemoteHandler;
import com.renvenix.x431pro.module.diagnose.model.SellerRemoteDiagInfo;
import com.renvenix.x431pro.module.user.model.User;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

import message.business.MessageParameters;
import message.model.ChatMessage;
import message.model.ChatRoom;

/**
 * Used as a process-wide singleton: the queue, the timers and the current dialog only stay
 * consistent when every caller goes through getInstance.
 */
public class DealDiagMessageHandler {
    /**
     * Created lazily by getInstance; stays null until the first call.
     */
    public static DealDiagMessageHandler instance = null;
    private Context mContext;
    private ChatMessageExplain messageExplain = new ChatMessageExplain();
    /**
     * Two minutes in milliseconds. It is the delay for both the DIAG_TIMEOUT timer (no answer to a
     * request) and the NO_START timer (accepted but no start).
     */
    public static final int MAX_WAIT_TIME = 120000;
    /**
     * Replaced by a new room for the target id on every outgoing message, so it only ever refers
     * to the most recent send.
     */
    private ChatRoom mChatRoom = null;
	/**
	 * Set from Tools.isSupportNewIm in initHandler. When true, local invite and askfor dialogs are
	 * replaced by refusals or web-remote screens, and a refuse is shown even when no session is
	 * queued.
	 */
	public static boolean IS_WEB_REMOTE_ONLY = false;
    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * first calls getInstance; dialogs are created from that thread.
     */
    private DialogHandler mHandler = new DialogHandler();
    /**
     * Holds the selected vehicle-software extras (carname, carname_zh, softpackageid, serialNum).
     * askforRemoteDiag, getCarNameConfig and launchRemoteDiag read it, and it is set back to null
     * whenever a new software selection is started.
     */
    private Bundle mBundle = null;
    /**
     * Receives status 0 when a stop arrives while a remote session is already running.
     */
    public OnRemoteDiagChangedListener diagChangedListener = null;
    /**
     * Goes back to false by itself ten seconds after being set to true; see the setter.
     */
    private boolean isRemoteHaseSelectSoftAndWaitingForRemoteStart = false;

    public void setDiagChangedListener(OnRemoteDiagChangedListener diagChangedListener) {
        this.diagChangedListener = diagChangedListener;
    }

    public Bundle getmBundle() {
        return mBundle;
    }

    public void setBundle(Bundle b) {
        this.mBundle = b;
    }

    public boolean isRemoteHaseSelectSoftAndWaitingForRemoteStart() {
        return isRemoteHaseSelectSoftAndWaitingForRemoteStart;
    }

    /**
     * Each call with true posts its own reset 10 000 ms later on a Handler of the calling thread.
     * Earlier resets are not removed, so setting true again 8 s after a first true sees the flag
     * cleared 2 s later. Setting false posts nothing.
     */
    public void setRemoteHaseSelectSoftAndWaitingForRemoteStart(boolean flag) {
        isRemoteHaseSelectSoftAndWaitingForRemoteStart = flag;
        if (flag) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isRemoteHaseSelectSoftAndWaitingForRemoteStart = false;
                }
            }, 10000);
        }
    }

    /**
     * Queue subclass that decides what happens to each parsed result: invalidResult sends the
     * rejection for a given reason, and dealResult dispatches results that passed the peer check.
     */
    private ResultQueue resultQueue = new ResultQueue() {
        @Override
        void invalidResult(int type, ExplainResult result) {
            switch (type) {
                // The peer gets a "refuse" carrying a busy text with this user's name, and the
                // local user gets a toast telling them to stop diagnosing first.
                case 3:
                    sendDiagMessage(result.id, mContext.getString(R.string.diag_in_bussnise, getUserName()), result.toJsonString("refuse"));
                    NToast.longToast(mContext, mContext.getString(R.string.recive_remotediag_invite, getNameByID(result.id)) + "(" + mContext.getString(R.string.tip_must_stop_diag_before) + ")");
                    break;
                // Any open confirm dialog is closed, the seller status is set to 4 in the seller
                // flow, and the peer is sent "stop" with the update-required text.
                case 1:
                    mHandler.obtainMessage(DialogHandler.DISMISS_DIALOG).sendToTarget();
                    if (MainActivity.isRemoteFlagFromSeller()) {
                        RemoteDiagObserve.updateStatue(4);
                    }
                    sendDiagMessage(result.id, R.string.you_need_update, result.toJsonString("stop"));
                    break;
                // Only request commands get an answer here; any other command from a peer that is
                // not the current one is dropped with no reply.
                case 2:
                    if (result.cmd.equalsIgnoreCase("invite") || result.cmd.equalsIgnoreCase("askfor") ||
                            result.cmd.equalsIgnoreCase("web_control") || result.cmd.equalsIgnoreCase("web_tech_control") ||
                            result.cmd.equalsIgnoreCase("web_invite")) {
						// In web-only mode, a request that arrives while nothing is running (no
						// web session, no diagnosis, no remote) is handed to dealResult instead of
						// refused. The return skips the refusal below.
						if(IS_WEB_REMOTE_ONLY){
							if(!WebRemoteUtils.getInstance().isWebRemoting() && !MainActivity.isDiagFlag() && !MainActivity.isRemoteFlag()){
                                dealResult(result);
                                return;
							}
						}
                        sendDiagMessage(result.id, mContext.getString(R.string.remotediag_with_other, getUserName()), result.toJsonString("refuse"));
                        NToast.longToast(mContext, mContext.getString(R.string.recive_remotediag_invite, getNameByID(result.id)));
                    }
                    break;
            }
        }

        @Override
        boolean dealResult(ExplainResult result) {
            Log.d("mee", "dealResult cmd:" + result.cmd);
            LoadDialog.dismiss(mContext);
            // Every known command other than a flash report cancels both pending wait timers, even
            // one that is rejected further down.
            if (isWaitAnswerCmd(result.cmd)) {
                mHandler.removeMessages(DialogHandler.DIAG_TIMEOUT);
                mHandler.removeMessages(DialogHandler.NO_START);
            }
			// Both web control commands go through isCanRemote first; the user then chooses in the
			// WEB_CONTROL dialog.
			if(result.cmd.equalsIgnoreCase("web_control") || result.cmd.equalsIgnoreCase("web_tech_control")){
				if (isCanRemote(this, result)) {
					mHandler.obtainMessage(DialogHandler.WEB_CONTROL, result).sendToTarget();
					return true;
				}else
					return false;
			} else if (result.cmd.equalsIgnoreCase("web_invite")) {
	            // isWebInvite is true here, so during a running web session the invite is refused
	            // as busy (reason 2) instead of being answered with a web_accept message.
	            if (isCanRemote(this, result, true)) {
		             mHandler.obtainMessage(DialogHandler.WEB_INVITE, result).sendToTarget();
		             return true;
	            }else
					return false;
	        } else if (result.cmd.equalsIgnoreCase("web_accept")) {
	            // Shown directly with mode 2 on the calling thread, not through mHandler.
	            WebRemoteUtils.getInstance().showMessageDialog(result, 2);
	            return true;
	        } else if (result.cmd.equalsIgnoreCase("web_exit_waiting")) {
	        	// The message text is carried to the handler as the object of the message.
	        	mHandler.obtainMessage(DialogHandler.WEB_EXIT_WAITING, result.message.getText()).sendToTarget();
	        	return true;
			} else if (result.cmd.equalsIgnoreCase("askfor")) {
                Log.i("Sanda", "dealResult ExplainResult.ASKFOR=" + result.ver);
                if (isCanRemote(this, result)) {
                    mContext.sendBroadcast(new Intent("ACTION_CLOSE_SOFT"));
                    if (!isEmpty() && hasResult(result.id, "invite")) {
                        mHandler.obtainMessage(DialogHandler.DISMISS_DIALOG).sendToTarget();
                        setVersion(result.ver);
                        launchRemoteDiag(1, result);
                    } else {
                        initQueue(result.id);
                        setVersion(result.ver);
                        mHandler.obtainMessage(DialogHandler.DIAG_ASKFOR, result).sendToTarget();
                    }
                    return true;
                }else return false;
            } else if (result.cmd.equalsIgnoreCase("invite")) {
                // The queue is reset to the sender and its version is stored before the INVITE
                // dialog is posted, so later start/accept/stop messages from this sender pass the
                // peer check in dealDiagMessage.
                if (isCanRemote(this, result)) {
                    mContext.sendBroadcast(new Intent("ACTION_CLOSE_SOFT"));
                    initQueue(result.id);
                    setVersion(result.ver);
                    mHandler.obtainMessage(DialogHandler.INVITE, result).sendToTarget();
                    return true;
                }else return false;
            } else if (result.cmd.equalsIgnoreCase("flash_report")) {
                return true;
			}else if (!isEmpty()) {
                if (result.cmd.equalsIgnoreCase("start")) {
                    mHandler.obtainMessage(DialogHandler.DISMISS_DIALOG).sendToTarget();
                    // Peers below version 2 are told to update and stop. For example, ver 1 leads
                    // to invalidResult(1), then the queue is cleared and false is returned.
                    if (result.ver < 2) {
                        invalidResult(1, result);
                        clear();
                        return false;
                    }
                    // Identify 0 marks a start sent by the peer, so the ip, port and domain it
                    // carried are used.
                    launchRemoteDiag(0, result);
                    return true;
                } else if (result.cmd.equalsIgnoreCase("accept")) {
                    mHandler.obtainMessage(DialogHandler.DISMISS_DIALOG).sendToTarget();
                    if (result.ver < 2) {
                        invalidResult(1, result);
                        clear();
                        return false;
                    }
                    // Shows the waiting dialog and arms the NO_START timer for the peer's start.
                    mHandler.obtainMessage(DialogHandler.ACCPECT, result).sendToTarget();
                    return true;
                } else if (result.cmd.equalsIgnoreCase("refuse")) {
                    // The queue is cleared before the dialog is posted, so the session is over
                    // whether or not the dialog shows.
                    clear();
                    mHandler.obtainMessage(DialogHandler.DIAG_REFUSE, result.message.getText()).sendToTarget();
                    return false;
                } else if (result.cmd.equalsIgnoreCase("fail")) {
                    clear();
                    mHandler.obtainMessage(DialogHandler.DIAG_FAIL).sendToTarget();
                    return false;
                } else if (result.cmd.equalsIgnoreCase("stop")) {
                    mHandler.obtainMessage(DialogHandler.DISMISS_DIALOG).sendToTarget();
					if(IS_WEB_REMOTE_ONLY){
						WebRemoteUtils.getInstance().dismissRemoteDialog();
						WebRemoteUtils.getInstance().closeSelectVehicleWindow();
						NToast.longToast(mContext, mContext.getString(R.string.web_remote_exit_waiting_message));
						return false;
					}
                    // During a running remote session only the listener is told (status 0) and the
                    // queue is kept; otherwise open software is closed and the queue is cleared.
                    if (MainActivity.isRemoteFlag()) {
                        if (diagChangedListener != null)
                            diagChangedListener.onStatusChanged(0);
                    } else {
                        mContext.sendBroadcast(new Intent("ACTION_CLOSE_SOFT"));
                        clear();
                    }
                    return false;
                }
            }
			else if(result.cmd.equalsIgnoreCase("refuse")){
				if(IS_WEB_REMOTE_ONLY)
				mHandler.obtainMessage(DialogHandler.DIAG_REFUSE, result.message.getText()).sendToTarget();
			}
            // Unknown commands, and session commands with an empty queue, end here with reason 4
            // and false.
            invalidResult(4, result);
            return false;
        }
    };
    /**
     * Built once by showRemoteModelMenu and then reused; any message handled by DialogHandler
     * dismisses it.
     */
    private SelectDialog remoteDiagMenu = null;
    /**
     * Peer id and serial for the most recent menu showing, read by the menu's listeners when a
     * button is clicked.
     */
    private String idRunning = null;
    private String serialRunning = null;

    /**
     * Case-insensitive membership test. flash_report and unknown commands return false, so they
     * leave the running wait timers alone.
     */
    private static boolean isWaitAnswerCmd(String cmd) {
        String[] cmds = {"web_control", "web_tech_control", "web_invite", "web_accept", "web_exit_waiting",
                "askfor", "invite", "start", "accept", "refuse", "fail", "stop"};
        for (String c : cmds) {
            if (c.equalsIgnoreCase(cmd))
                return true;
        }
        return false;
    }

    /**
     * The first call constructs the inner Handler, so it must happen on a thread that has a
     * Looper.
     */
    public static DealDiagMessageHandler getInstance() {
        if (instance == null)
            synchronized (DealDiagMessageHandler.class) {
                if (instance == null)
                    instance = new DealDiagMessageHandler();
            }
        return instance;
    }

    /**
     * Must be called before any method that reads mContext. It also clears the stored remote host
     * ip, port and domain preferences (to "", 0 and "") and sets IS_WEB_REMOTE_ONLY.
     */
    public void initHandler(Context context) {
        mContext = context;
        PreferencesManager.getInstance(context).put("device_remote_host_ip", "");
        PreferencesManager.getInstance(context).put("device_remote_host_port", 0);
        PreferencesManager.getInstance(context).put("device_remote_host_domain", "");
        IS_WEB_REMOTE_ONLY = Tools.isSupportNewIm(mContext);
    }

    /**
     * Only empties the queue; wait timers already posted on mHandler still fire.
     */
    public void finishCurrentTask() {
        resultQueue.clear();
    }
	
	/**
	 * In web-only mode, dialogs are attached to the activity reported by WebRemoteHandler; when
	 * there is none, or outside that mode, mContext is used.
	 */
	private Context getCurrentContext(){
		if(IS_WEB_REMOTE_ONLY){
			Activity activity = WebRemoteHandler.getCurrentActivity();
			if(activity != null)
				return activity;
		}
		return mContext;
	}

    /**
     * Wraps dispString as the visible chat text and msg as the "content" JSON value in a type-10
     * message to a single-user room named after the id, then sends it through
     * SendMessageTask.resendMessage.
     */
    public void sendDiagMessage(String id, String dispString, Object msg) {
        mChatRoom = new ChatRoom(id, getNameByID(id), MessageParameters.Type.single);
        ChatMessage chatMessage = mChatRoom.createMessage(10);
        chatMessage.setText(dispString);
        chatMessage.putContentJsonObject("content", msg);
        SendMessageTask task = new SendMessageTask();
        task.resendMessage(chatMessage);
    }

	/**
	 * Same as the text overload after resolving the string resource through mContext.
	 */
	public void sendDiagMessage(String id, int resid, Object msg) {
        sendDiagMessage(id, mContext.getString(resid), msg);
	}
	
    /**
     * Sends "start" with the connection data to the current queue peer at the queue's version. The
     * port goes out as text, for example 8080 becomes "8080", and the start branch of dealResult
     * on the receiving side reads it back with Integer.parseInt.
     */
    public void startRemoteDiag(String ip, int port, String domain) {
        ExplainResult result = new ExplainResult(resultQueue.getVersion(), 0);
        result.ip = ip;
        result.port = port + "";
        result.domain = domain;
        result.id = resultQueue.getCurrentID();
        sendDiagMessage(result.id, R.string.remote_diag_start, result.toJsonString("start"));
    }

    /**
     * Any exception while building or sending the stop message is printed and swallowed, so this
     * call never throws.
     */
    public void stopRemoteDiag() {
        try {
            ExplainResult result = new ExplainResult(resultQueue.getVersion(), 0);
            result.id = resultQueue.getCurrentID();
            sendDiagMessage(result.id, R.string.remote_diag_fail, result.toJsonString("stop"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back to the id itself when the cache has no name; an id "123" with no cached name
     * returns "123".
     */
    public String getNameByID(String id) {
        UserInfoCache installInfoCache = UserInfoCache.getInstall(mContext, true);
        String name = installInfoCache.getName(id);
        if (!TextUtils.isEmpty(name)) {
            id = name;
        }
        return id;
    }

    /**
     * Shows carname, or softpackageid when carname is empty, and adds the Chinese name only when
     * the app language is zh. For example, empty carname, softpackageid "X", carname_zh "Y" and
     * language zh give "X/Y". Without a bundle the result is "NA".
     */
    public String getCarNameConfig() {
        if (mBundle != null) {
            String name = mBundle.getString("carname");
            String nameZh = mBundle.getString("carname_zh");
            if (MyTools.isEmpty(name)) {
                name = mBundle.getString("softpackageid");
            }
            if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
                if (MyTools.isEmpty(nameZh)) {
                    return name;
                } else {
                    return name + "/" + nameZh;
                }
            } else {
                return name;
            }
        } else
            return "NA";

    }
    /**
     * Messages of any other type, and null, are ignored. A flash report is posted for display
     * before the peer check, so it shows even when it comes from someone other than the current
     * peer.
     */
    public void dealDiagMessage(ChatMessage chatMessage){
        if (chatMessage != null && chatMessage.getType() == 10) {
            ExplainResult result = messageExplain.explainMessage(chatMessage);
            if (result.cmd.equalsIgnoreCase("flash_report")) {
                mHandler.obtainMessage(DialogHandler.FLASH_REPORT, result).sendToTarget();
            }
            // A message is queued when no session exists or when its sender matches the current
            // id, ignoring case; anything else is rejected with reason 2.
            if (resultQueue.isEmpty() || resultQueue.getCurrentID().equalsIgnoreCase(result.id))
                resultQueue.put(result);
            else
                resultQueue.invalidResult(2, result);
        }
    }
        /**
         * On MM3 devices the launcher component named by GDApplication in this package is started
         * with its action replaced by ACTION_SELECT_SOFT. Other devices open GoloFunctionActivity
         * with the same action.
         */
        public void selectCarSoft() {
            if (Tools.isMM3(mContext)){
                ComponentName componentName = new ComponentName(Tools.getCurrentPackageName(mContext), GDApplication.getDiag_activity_class_name_matco());

                Intent componentIntent = new Intent(Intent.ACTION_MAIN);
                componentIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                componentIntent.setComponent(componentName);
                componentIntent.setAction("ACTION_SELECT_SOFT");
                mContext.startActivity(componentIntent);
            }
            else{
                Intent intent = new Intent();
                intent.setAction("ACTION_SELECT_SOFT");
                intent.setClass(mContext, GoloFunctionActivity.class);
                mContext.startActivity(intent);
            }
       }
    /**
     * Requires mBundle to be set, because carname and serialNum are read from it. The queue is
     * only seeded when it is empty, so a running exchange keeps its peer id and version.
     */
    private void askforRemoteDiag(final String id) {
        if (TextUtils.isEmpty(id)) {
            NToast.shortToast(mContext, "Error Retry agrin");
            return;
        }
        // Outgoing askfor requests always carry version 2.
        final ExplainResult result = new ExplainResult(2, 0);
        result.carName = mBundle.getString("carname");
        result.id = id;
        result.serialNum = mBundle.getString("serialNum");
        if (resultQueue.isEmpty()) {
            resultQueue.initQueue(id);
            resultQueue.setVersion(2);
            resultQueue.put(result);
        }
        sendDiagMessage(id, R.string.tip_remote_askfor_request, result.toJsonString("askfor"));
        // Dismissing first keeps a single loading dialog, even when an earlier one is still
        // showing.
        LoadDialog.dismiss(mContext);
        LoadDialog.show(mContext, mContext.getString(R.string.custom_diaglog_message), new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling stops the answer timer, tells the peer "stop" and ends the local
                // session.
                dialog.dismiss();
                mHandler.removeMessages(DialogHandler.DIAG_TIMEOUT);
                sendDiagMessage(id, R.string.canlce_remotediag, result.toJsonString("stop"));
                resultQueue.clear();
            }
        });
        // If no answer cancels it first, DIAG_TIMEOUT fires after 120 s with this result, and the
        // user can then exit or wait again.
        Message message = new Message();
        message.what = DialogHandler.DIAG_TIMEOUT;
        message.obj = result;
        mHandler.sendMessageDelayed(message, MAX_WAIT_TIME);
    }

    /**
     * Replies to the queued peer with askfor, using the software that is currently in mBundle.
     */
    public void answerInvite() {
        askforRemoteDiag(resultQueue.getCurrentID());
    }

    /**
     * Does nothing when no session is queued. Otherwise it sends "refuse" at the queue's version
     * and clears the queue.
     */
    public void refuseInvite() {
        if (!resultQueue.isEmpty()) {
            ExplainResult msg = new ExplainResult(resultQueue.getVersion(), 0);
            msg.id = resultQueue.getCurrentID();
            sendDiagMessage(msg.id, R.string.tip_other_deny_your_request, msg.toJsonString("refuse"));
            resultQueue.clear();
        }
    }

    /**
     * Refused while a local diagnosis runs. Otherwise the peer becomes the queue's current id and
     * mBundle is cleared, so the next askfor uses a fresh software selection.
     */
    public void requestForHelp(String id) {
        if (MainActivity.isDiagFlag()) {
            NToast.longToast(mContext, R.string.tip_must_stop_diag_before, Gravity.CENTER);
            resultQueue.clear();
            return;
        }
        resultQueue.initQueue(id);
        mBundle = null;
        // In web-only mode the web remote flow takes over, and local software selection is
        // skipped.
        if(IS_WEB_REMOTE_ONLY){
			WebRemoteUtils.getInstance().startWebRemote(id);
			return;
		}
        selectCarSoft();
    }

    public void requestControl(final String id, String serial) {
        Log.i("Sanda", "requestControl id=" + id + " serialNo=" + serial);
        if (MainActivity.isDiagFlag()) { // 诊断中
            NToast.longToast(mContext, R.string.tip_must_stop_diag_before, Gravity.CENTER);
            resultQueue.clear();
            return;
        }
        if (BaseActivity.isFixing) {// 正在升级固件，不允许诊断
            MessageDialog dialog = new MessageDialog(getCurrentContext(), R.string.dialog_title_default, R.string.msg_forbid_diagnose_with_fireware_repair, false);
            dialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            dialog.show();
            return;
        }
        // Outgoing control requests carry version 1, and the command depends on the web-only mode.
        final ExplainResult result = new ExplainResult(1, 0);
        result.id = id;
		if(IS_WEB_REMOTE_ONLY)	
		result.cmd = "web_control";
		else
        result.cmd = "invite";
        mChatRoom = new ChatRoom(id, getNameByID(id), MessageParameters.Type.single);
        ChatMessage chatMessage = mChatRoom.createMessage(10);
        chatMessage.setText(mContext.getString(R.string.request_diagnose, getPublicName()));
		if(IS_WEB_REMOTE_ONLY){
        chatMessage.putContentJsonObject("content", result.toJsonString("web_control"));
        }
		else
		chatMessage.putContentJsonObject("content", result.toJsonString("invite"));
        // The seller request id and the device serial (empty when null) travel with the request so
        // the receiver can link it to an order.
        chatMessage.putContentJsonObject("remote_order_id", SellerRemoteDiagInfo.getInstance().getReqId());
        chatMessage.setSNkey(serial == null ? "" : serial);
        SendMessageTask task = new SendMessageTask();
        task.resendMessage(chatMessage);

        // The queue is seeded with the target and this request only after the message is sent.
        resultQueue.initQueue(id);
        resultQueue.put(result);
        LoadDialog.dismiss(getCurrentContext());
        LoadDialog.show(getCurrentContext(), mContext.getString(R.string.custom_diaglog_message), new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                mHandler.removeMessages(DialogHandler.DIAG_TIMEOUT);
                sendDiagMessage(result.id, R.string.canlce_remotediag, result.toJsonString("stop"));
                resultQueue.clear();
                // In the seller flow, cancelling also clears the seller flag and info and
                // broadcasts that the seller remote diagnosis ended.
                if (MainActivity.isRemoteFlagFromSeller()) {
                    MainActivity.setRemoteFlagFromSeller(false);
                    SellerRemoteDiagInfo.getInstance().clear();
                    Intent intent = new Intent("SellerRequest_remotediag_end");
                    mContext.sendBroadcast(intent);
                }
            }
        });
        // Starts the 120-second no-answer timer; accepting replies remove it through the timer
        // cancellation in dealResult.
        Message message = new Message();
        message.what = DialogHandler.DIAG_TIMEOUT;
        message.obj = result;
        mHandler.sendMessageDelayed(message, MAX_WAIT_TIME);
    }
    /**
     * Unlike requestControl, this does no busy checks, seeds no queue and starts no timer. It only
     * sends the web_tech_control request, marked with is_from_web true.
     */
    public void webRequestControl(String id, String serial) {
			final ExplainResult result = new ExplainResult(1, 0);
			result.id = id;
			result.cmd = "web_tech_control";
			mChatRoom = new ChatRoom(id, getNameByID(id), MessageParameters.Type.single);
			ChatMessage chatMessage = mChatRoom.createMessage(10);
			chatMessage.setText(mContext.getString(R.string.request_diagnose, getPublicName()));
			chatMessage.putContentJsonObject("content", result.toJsonString("web_tech_control"));
			chatMessage.putContentJsonObject("remote_order_id", SellerRemoteDiagInfo.getInstance().getReqId());
			chatMessage.putContentJsonObject("is_from_web", true);
			chatMessage.setSNkey(serial == null ? "" : serial);
			SendMessageTask task = new SendMessageTask();
			task.resendMessage(chatMessage);
	
		}
    
	/**
	 *
	 * @param identify
	 *            发起诊断的标志 0为pc设备，1为手机手动发起诊断
	 */
	public void launchRemoteDiag(int identify, ExplainResult conditon) {
		// A start or accept closes the remote menu and the light before anything else.
		if (remoteDiagMenu != null && remoteDiagMenu.isShowing()) {
			remoteDiagMenu.dismiss();
		}
		GoloLightManager.close();
		// When a diagnosis or remote session is already running, the peer gets a busy refusal and
		// the queue is cleared, so no second session is opened.
		if (MainActivity.isDiagFlag() || MainActivity.isRemoteFlag()) {
			sendDiagMessage(conditon.id, mContext.getString(R.string.diag_in_bussnise, getUserName()), conditon.toJsonString("refuse"));
			NToast.longToast(mContext, R.string.tip_must_stop_diag_before, Gravity.CENTER);
			resultQueue.clear();
			return;
		}
		GoloDBManager.getInstance(mContext).getRequestID(conditon.id);
		// In the seller flow the observer is set up with the request id and the public id parsed
		// by Long.valueOf, which throws on a non-numeric id. A stop the observer has already
		// received cancels the launch.
		if (MainActivity.isRemoteFlagFromSeller()) {
			RemoteDiagObserve.init(mContext, SellerRemoteDiagInfo.getInstance().getReqId(), Long.valueOf(SellerRemoteDiagInfo.getInstance().getPubId()), false);
			if (RemoteDiagObserve.isReciveStop()) {
				NToast.shortToast(mContext, R.string.dialog_remotediag_handler_0B);
				resultQueue.clear();
				return;
			}
			RemoteDiagObserve.updateStatue(1);
		}
		// Only a session started from the phone side sends "accept"; a start from the peer needs
		// no reply.
		if (identify == 1) {
			sendDiagMessage(conditon.id, R.string.remote_diag_accept, conditon.toJsonString("accept"));
		}
		// The show_remotediag broadcast carries the peer and vehicle data. conditon.location must
		// be non-null, because lat and lon are read from it.
		Intent intent = new Intent("show_remotediag");
		Bundle bundle = new Bundle();
		bundle.putInt("identify", identify);
		bundle.putString("userId", conditon.id);
		bundle.putString("userName", getNameByID(conditon.id));
		bundle.putString("serialNum", conditon.serialNum);
		bundle.putString("carName", conditon.carName);
		bundle.putString("lat", conditon.location.lat);
		bundle.putString("lon", conditon.location.lon);
		// Only a start from the peer carries a connection. The port must be numeric or parseInt
		// throws, and mBundle entries are added last, so they replace same-named keys.
		if (identify == 0) {
			bundle.putString("ip", conditon.ip);
			bundle.putInt("port", Integer.parseInt(conditon.port));
			bundle.putString("domain", conditon.domain);
			if (mBundle != null) {
				bundle.putAll(mBundle);
			}
		}
		intent.putExtras(bundle);
		mContext.sendBroadcast(intent);
	}

    private boolean isCanRemote(ResultQueue queue, ExplainResult result) {
        return isCanRemote(queue, result, false);
    }

    /**
     * Checks run in order: web session running, waiting for web remote, local diagnosis, remote
     * session; true is returned only when none of them apply. In the first two cases the peer is
     * answered with a web_accept message carrying the serial and car name, except that a web
     * invite during a web session is refused as busy.
     */
    private boolean isCanRemote(ResultQueue queue, ExplainResult result, boolean isWebInvite) {
		if (IS_WEB_REMOTE_ONLY  && WebRemoteUtils.getInstance().isWebRemoting()) { // Web端正在远程
			if(isWebInvite){
				queue.invalidResult(2, result);
			}else{
				sendAcceptWebRemoteMessage(result.id, R.string.web_remote_accept_message,
						PreferencesManager.getInstance(mContext).get("serialNo"),
						WebRemoteUtils.getInstance().getCar_name());
			}
            return false;
	    }
        if (WebRemoteHandler.getInstance().isWaitingWebRemote()) { // 正在等待Web端远程
            sendAcceptWebRemoteMessage(result.id, R.string.web_remote_accept_message,
                    PreferencesManager.getInstance(mContext).get("serialNo"),
                    WebRemoteUtils.getInstance().getCar_name());
            return false;
        }
        if (MainActivity.isDiagFlag()) { // 诊断中
            queue.invalidResult(3, result);
            return false;
        }
        if (MainActivity.isRemoteFlag()) { // 远程中
            queue.invalidResult(2, result);
            return false;
        }
		return true;
    }

    /**
     * Starts from the stored user_id and prefers the stored User's nickname. A nickname that is
     * empty or the text "null" falls back to the numeric user id, so nickname "null" with id 42
     * gives "42".
     */
    public String getUserName() {
        String name = PreferencesManager.getInstance(mContext).get("user_id");
        User user = (User) PreferencesManager.getInstance(mContext).get(User.class);
        if (user != null) {
            name = user.getNick_name();
            if (TextUtils.isEmpty(name) || name.equalsIgnoreCase("null")) {
                name = user.getUser_id() + "";
            }
        }
        return name;
    }

    /**
     * Adds the public name in front when one is stored: public name "P" and user name "U" give
     * "P(U)".
     */
    public String getPublicName() {
        String name = getUserName();
        String public_name = PreferencesManager.getInstance(mContext).get("USER_PUBLIC_NAME");
        if (!TextUtils.isEmpty(public_name)) {
            name = public_name + "(" + name + ")";
        }
        return name;
    }

    /**
     * Used in web-only mode to refuse local invite and askfor requests: it sends "refuse" with the
     * other-device text and clears the queue.
     */
    public void refruseOldRemote(ExplainResult result) {
        GoloLightManager.close();
        sendDiagMessage(result.id, R.string.web_remote_refuse_other_device, result.toJsonString("refuse"));
        resultQueue.clear();
    }
    public void colseMenu(){
        if (remoteDiagMenu != null)
            remoteDiagMenu.dismiss();
    }
    /**
     * Applies the same diagnosis and firmware-repair guards as the menu's invite button, then goes
     * on to requestForHelp; serial is not used.
     */
    public void inviteRemote(String id,final String serial){
        idRunning = id;
        if (MainActivity.isDiagFlag()) {
            NToast.longToast(mContext, R.string.tip_must_stop_diag_before, Gravity.CENTER);
            resultQueue.clear();
            return;
        }
        if (BaseActivity.isFixing) {
            MessageDialog dialog = new MessageDialog(mContext, R.string.dialog_title_default, R.string.msg_forbid_diagnose_with_fireware_repair, false);
            dialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            dialog.show();
            return;
        }
        DealDiagMessageHandler.getInstance().requestForHelp(idRunning);
    }
    /**
     * The menu is built once and reused. The listeners read idRunning and serialRunning rather
     * than id and serial, so each showing acts on the latest id and serial.
     */
    public void showRemoteModelMenu(String id,final String serial){
        idRunning = id;
        serialRunning = serial;
        // The view and the listeners are built only on the first call; later calls only update
        // idRunning and serialRunning and show the menu.
        if(remoteDiagMenu == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.menu_remotediag_model, null);
            Button btnRequsetControl = (Button) view.findViewById(R.id.menu_request);
            Button btnRequsetRemote = (Button) view.findViewById(R.id.menu_invite);
            Button btnCancel = (Button) view.findViewById(R.id.menu_cancel);
            Button mOrderApp = (Button) view.findViewById(R.id.menu_order);
            mOrderApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens an order dialog for the current peer id and closes the menu.
                    OrderDialog orderDialog = new OrderDialog(mContext,idRunning);
                    orderDialog.show();
                    remoteDiagMenu.dismiss();
                }
            });
            btnRequsetControl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the control request to the latest id and serial, then closes the menu.
                    requestControl(idRunning, serialRunning);
                    remoteDiagMenu.dismiss();

                }
            });
            btnRequsetRemote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is dismissed before the guards, so it is closed even when the
                    // request is blocked.
                    remoteDiagMenu.dismiss();
        if(MainActivity.isDiagFlag()){
            NToast.longToast(mContext, R.string.tip_must_stop_diag_before, Gravity.CENTER);
            resultQueue.clear();
            return;
        }else if(BaseActivity.isFixing){
            MessageDialog dialog = new MessageDialog(mContext, R.string.dialog_title_default,R.string.msg_forbid_diagnose_with_fireware_repair, false);
            dialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            dialog.show();
            return ;
        }
                    DealDiagMessageHandler.getInstance().requestForHelp(idRunning);
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remoteDiagMenu.dismiss();

                }
            });
            // Built on mContext with a full-screen style and its own window animation.
            remoteDiagMenu = new SelectDialog(mContext, R.style.dialog_full);
            remoteDiagMenu.setContentView(view);
            remoteDiagMenu.getWindow().setWindowAnimations(R.style.dialog_anim);
        }

        remoteDiagMenu.show();
    }
    /**
     * The content here is the plain command string web_accept, not an ExplainResult JSON, and the
     * vehicle brand is added as extra JSON info.
     */
    public void sendAcceptWebRemoteMessage(String id, int dispString, String serial_no, String car_name) {
        mChatRoom = new ChatRoom(id, getNameByID(id), MessageParameters.Type.single);
        ChatMessage chatMessage = mChatRoom.createMessage(10);
        chatMessage.setText(mContext.getString(dispString));
        chatMessage.putContentJsonObject("content", "web_accept");
        chatMessage.setSNkey(serial_no == null ? "" : serial_no);
        chatMessage.addJsonInfo("vehicle_brand", car_name);
        SendMessageTask task = new SendMessageTask();
        task.resendMessage(chatMessage);
    }
    /**
     * Same layout as the accept message, with the content string web_invite.
     */
    public void sendRequestWebRemoteMessage(String id, int dispString, String serial_no, String car_name) {
        mChatRoom = new ChatRoom(id, getNameByID(id), MessageParameters.Type.single);
        ChatMessage chatMessage = mChatRoom.createMessage(10);
        chatMessage.setText(mContext.getString(dispString));
        chatMessage.putContentJsonObject("content", "web_invite");
        chatMessage.setSNkey(serial_no == null ? "" : serial_no);
        chatMessage.addJsonInfo("vehicle_brand", car_name);
        SendMessageTask task = new SendMessageTask();
        task.resendMessage(chatMessage);
    }
    /**
     * Sends web_exit with the serial; no vehicle brand is attached.
     */
    public void sendEixtWebRemoteMessage(String id, int dispString, String serial_no) {
        mChatRoom = new ChatRoom(id, getNameByID(id), MessageParameters.Type.single);
        ChatMessage chatMessage = mChatRoom.createMessage(10);
        chatMessage.setText(mContext.getString(dispString));
        chatMessage.putContentJsonObject("content", "web_exit");
        chatMessage.setSNkey(serial_no == null ? "" : serial_no);
        SendMessageTask task = new SendMessageTask();
        task.resendMessage(chatMessage);
    }
    /**
     * Sends web_exit_waiting; on receipt, dealResult posts it as WEB_EXIT_WAITING with the message
     * text.
     */
    public void sendEixtWaitingWebRemoteMessage(String id, int dispString, String serial_no) {
    	mChatRoom = new ChatRoom(id, getNameByID(id), MessageParameters.Type.single);
        ChatMessage chatMessage = mChatRoom.createMessage(10);
        chatMessage.setText(mContext.getString(dispString));
        chatMessage.putContentJsonObject("content", "web_exit_waiting");
        chatMessage.setSNkey(serial_no == null ? "" : serial_no);
        SendMessageTask task = new SendMessageTask();
        task.resendMessage(chatMessage);
    }
    /**
     * Runs all dialog work on one Looper. Each case that opens a MessageDialog first dismisses the
     * one in dialog, so at most one tracked dialog is showing at a time.
     */
    private class DialogHandler extends Handler {
        public static final int DIAG_FAIL = 1;
        public static final int DIAG_REFUSE = 3;
        public static final int DIAG_ASKFOR = 7;
        public static final int DISMISS_DIALOG = 12;
        public static final int INVITE = 10;
        public static final int FLASH_REPORT = 8517;
        public static final int DIAG_TIMEOUT = 11;
        public static final int NO_START = 13;
        public static final int ACCPECT = 14;
        public static final int RESURE = 9;
        public static final int MENU = 15;
        public static final int WEB_CONTROL = 4417;
        public static final int WEB_INVITE = 4418;
        public static final int WEB_ACCEPT = 4419;
        public static final int WEB_EXIT_WAITING = 4421;

        /**
         * The only tracked dialog; it is replaced by each new one and set to null when dismissed.
         */
        MessageDialog dialog = null;

        @Override
        public void handleMessage(final android.os.Message msg) {
			// When remote diagnosis is disabled, every message is dropped, including timer
			// expiries, so no timeout dialog appears.
			if(!Tools.isRemoteEnable(mContext)){
				return;
			}
            // Any handled message closes the remote menu first.
            if (remoteDiagMenu != null && remoteDiagMenu.isShowing()) {
                remoteDiagMenu.dismiss();
            }
            switch (msg.what) {
                case DIAG_FAIL:
                    showFailDialog(R.string.remote_diag_fail);
                    break;
                case DIAG_ASKFOR:
                    // In web-only mode the askfor is refused at once. Otherwise Yes launches the
                    // session as identify 1, which sends "accept", and No sends "refuse" and
                    // clears the queue.
                    final ExplainResult resetString = (ExplainResult) msg.obj;
                    LoadDialog.dismiss(mContext);
					if(IS_WEB_REMOTE_ONLY){
						refruseOldRemote(resetString);
					}else{
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    dialog = new MessageDialog(getCurrentContext(), mContext.getString(R.string.askfor_remotediag, getNameByID(resetString.id)), false, false);
                    dialog.setAlphaOnClickListener(R.string.yes, true, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            GoloLightManager.close();
                            launchRemoteDiag(1, resetString);
                        }
                    });
                    dialog.setBetaOnClickListener(R.string.no, true, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            GoloLightManager.close();
                            sendDiagMessage(resetString.id, R.string.tip_other_deny_your_request, resetString.toJsonString("refuse"));
                            resultQueue.clear();
                        }
                    });
                    dialog.show();}
                    break;
                case DISMISS_DIALOG:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    break;
				// On agreement, mBundle is cleared, then either the web remote starts with this
				// result or local software selection opens. On refusal the peer gets "refuse" and
				// the queue is cleared.
				case WEB_CONTROL:
					final ExplainResult web_control = (ExplainResult) msg.obj;
					String contorl = String.format(mContext.getString(R.string.is_agree_to_control_remote), getNameByID(web_control.id));
					WebRemoteUtils.getInstance().showSelectDialog(contorl, new PresenterCallback() {

                        @Override
                        public void onSuccess(Bundle args) {
                            GoloLightManager.close();
                            mBundle = null;
                            if (IS_WEB_REMOTE_ONLY) {
								WebRemoteUtils.getInstance().startWebRemote(web_control);
							}else{
								selectCarSoft();
							}
                        }

                        @Override
                        public void onFailure(int errCode) {
                            GoloLightManager.close();
                            sendDiagMessage(web_control.id, R.string.tip_other_deny_your_request, web_control.toJsonString("refuse"));
                            resultQueue.clear();
                        }
                    });
					break;
				// A known vehicle brand is appended to the prompt, for example "... (BrandX)".
				// Agreement opens the web technician page for the sender's serial number.
				case WEB_INVITE:
					final ExplainResult web_invite = (ExplainResult) msg.obj;
					String inviteMessage = mContext.getString(R.string.askfor_remotediag, getNameByID(web_invite.id));
					if(!TextUtils.isEmpty(web_invite.vehicle_brand)){
						inviteMessage = inviteMessage + " " + "(" + web_invite.vehicle_brand + ")";
					}
					WebRemoteUtils.getInstance().showSelectDialog(inviteMessage, new PresenterCallback() {
						
						@Override
						public void onSuccess(Bundle args) {
                            GoloLightManager.close();
							WebRemoteUtils.getInstance().gotoWebTechUrl(web_invite.serialNum);
						}
						
						@Override
						public void onFailure(int errCode) {
                            GoloLightManager.close();
                            sendDiagMessage(web_invite.id, R.string.tip_other_deny_your_request, web_invite.toJsonString("refuse"));
                            resultQueue.clear();
						}
					});
					break;
				// Expects a String URL as the object.
				case WEB_ACCEPT:
					final String webUrl = (String) msg.obj;
					WebRemoteUtils.getInstance().gotoWebTechUrl(webUrl);
					break;
				// Any open confirm dialog is closed before the exit text is shown with mode 1.
				case WEB_EXIT_WAITING:
					//退出正在等待的数据
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
						dialog = null;
					}
					WebRemoteUtils.getInstance().showMessageDialog((String) msg.obj, 1);
					break;
                // Yes opens the report URL from the message in ReportShowActivity; No only closes
                // the dialog. Queue and timers are not touched.
                case FLASH_REPORT:
                    final ExplainResult flash_result = (ExplainResult) msg.obj;
                    LoadDialog.dismiss(mContext);
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    dialog = new MessageDialog(getCurrentContext(), flash_result.message.getText(), false, false);
                    dialog.setAlphaOnClickListener(R.string.yes, true, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            WebRemoteUtils.getInstance().gotoUrl(flash_result.message.getURL(), ReportShowActivity.class);
                        }
                    });
                    dialog.setBetaOnClickListener(R.string.no, true, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                        }
                    });
                    dialog.show();
                    break;
                // Web-only mode refuses the invite. Otherwise Yes clears mBundle and opens
                // software selection for the session, and No sends "refuse" and clears the queue.
                case INVITE:
                    final ExplainResult reuslt = (ExplainResult) msg.obj;
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    if(IS_WEB_REMOTE_ONLY){
                        refruseOldRemote(reuslt);
                        break;
                    }
                    String dialogmessage = String.format(mContext.getString(R.string.is_agree_to_control_remote), getNameByID(reuslt.id));
                    dialog = new MessageDialog(getCurrentContext(), dialogmessage, false, false);
                    dialog.setButtonBackground(2);
                    dialog.setAlphaOnClickListener(R.string.yes, true, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            GoloLightManager.close();
                            mBundle = null;
                            selectCarSoft();
                        }
                    });
                    dialog.setBetaOnClickListener(R.string.no, true, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            GoloLightManager.close();
                            sendDiagMessage(reuslt.id, R.string.tip_other_deny_your_request, reuslt.toJsonString("refuse"));
                            resultQueue.clear();
                        }
                    });
                    dialog.show();
                    break;
                // Confirm answers with the software already selected, through answerInvite; the
                // other button reopens software selection.
                case RESURE:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    dialog = new MessageDialog(getCurrentContext(), mContext.getString(R.string.is_use_rightnow_soft, getCarNameConfig()));
                    dialog.setButtonBackground(2);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            answerInvite();
                        }
                    });
                    dialog.setBetaOnClickListener(R.string.reselect_soft, true, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            selectCarSoft();
                        }
                    });
                    dialog.show();
                    break;
                // Fires 120 s after an accept with no start. Exit sends "stop", sets seller status
                // 4 in the seller flow and clears the queue. Wait again reposts ACCPECT, which
                // shows the loading dialog and arms a fresh 120-second timer.
                case NO_START:
                    final ExplainResult finalResult = (ExplainResult) msg.obj;
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    LoadDialog.dismiss(mContext);
                    dialog = new MessageDialog(getCurrentContext(), R.string.remote_dialog_title, R.string.dialog_long_time_wait_error, false);
                    dialog.setAlphaOnClickListener(R.string.btn_exit, true, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mHandler.removeMessages(NO_START);
                            sendDiagMessage(finalResult.id, R.string.canlce_remotediag, finalResult.toJsonString("stop"));
                            if (MainActivity.isRemoteFlagFromSeller()) {
                                RemoteDiagObserve.updateStatue(4);
                            }
                            resultQueue.clear();
                        }
                    });
                    dialog.setBetaOnClickListener(R.string.btn_wait_argin, true, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mHandler.obtainMessage(ACCPECT, finalResult).sendToTarget();
                        }
                    });
                    dialog.show();
                    break;
                // Shows a cancelable loading dialog while waiting for the peer's start; cancelling
                // removes NO_START, sends "stop" and clears the queue.
                case ACCPECT: {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    final ExplainResult result = (ExplainResult) msg.obj;
                    LoadDialog.dismiss(mContext);
                    LoadDialog.show(mContext, mContext.getString(R.string.custom_diaglog_message), new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                            mHandler.removeMessages(NO_START);
                            sendDiagMessage(result.id, R.string.canlce_remotediag, result.toJsonString("stop"));
                            resultQueue.clear();
                        }
                    });
                    // If dealResult does not cancel it first, the NO_START timer fires after 120 s
                    // with the same result.
                    Message message = Message.obtain();
                    message.what = NO_START;
                    message.obj = result;
                    mHandler.sendMessageDelayed(message, MAX_WAIT_TIME);
                }
                break;
                // Web-only mode shows the text with mode 0. Otherwise an empty text is replaced by
                // the default deny message.
                case DIAG_REFUSE:
                    String messagestr = (String) msg.obj;
					if(IS_WEB_REMOTE_ONLY){
						WebRemoteUtils.getInstance().showMessageDialog(messagestr, 0);
					}else{
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    if (TextUtils.isEmpty(messagestr))
                        showFailDialog(R.string.tip_other_deny_your_request);
                    else showFailDialog(messagestr);}
                    break;
                // Exit sends "stop", closes the loading dialog and clears the queue, and in the
                // seller flow also resets the seller state and broadcasts the end. Wait again
                // posts the same timeout for another 120 s.
                case DIAG_TIMEOUT:
                    final ExplainResult resultTimeout = (ExplainResult) msg.obj;
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
					
                    dialog = new MessageDialog(getCurrentContext(), R.string.remote_dialog_title,R.string.tip_longtime_no_accept,false);
                    dialog.setAlphaOnClickListener(R.string.btn_exit, true, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            sendDiagMessage(resultTimeout.id, R.string.canlce_remotediag, resultTimeout.toJsonString("stop"));
                            LoadDialog.dismiss(mContext);
                            resultQueue.clear();
                            if (MainActivity.isRemoteFlagFromSeller()) {
                                MainActivity.setRemoteFlagFromSeller(false);
                                SellerRemoteDiagInfo.getInstance().clear();
                                RemoteDiagObserve.updateStatue(4);
                                Log.i("anqi", "send end intent");
                                Intent intent = new Intent("SellerRequest_remotediag_end");
                                mContext.sendBroadcast(intent);
                            }
                        }
                    });
                    dialog.setBetaOnClickListener(R.string.btn_wait_argin, true, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Message message = Message.obtain();
                            message.what = DIAG_TIMEOUT;
                            message.obj = resultTimeout;
                            mHandler.sendMessageDelayed(message, MAX_WAIT_TIME);
                        }
                    });
                    dialog.show();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }

        /**
         * Attaches to getCurrentContext, so in web-only mode the dialog can open over the current
         * web activity.
         */
        private void showFailDialog(int string_id) {
            LoadDialog.dismiss(mContext);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = new MessageDialog(getCurrentContext());
            dialog.show(R.string.remote_dialog_title, string_id, R.string.btn_confirm);
        }

        /**
         * Unlike the resource overload, this one always attaches to mContext.
         */
        private void showFailDialog(String string) {
            LoadDialog.dismiss(mContext);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = new MessageDialog(mContext);
            dialog.show(mContext.getString(R.string.remote_dialog_title), string, mContext.getString(R.string.btn_confirm));
        }
    }

    /**
     * In the shown code, onStatusChanged receives 0, when a stop arrives during a running remote
     * session.
     */
    public interface OnRemoteDiagChangedListener {
        void onStatusChanged(int status);
    }
}
