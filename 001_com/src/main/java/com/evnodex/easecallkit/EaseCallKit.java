package com.evnodex.easecallkit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evnodex.easecallkit.base.EaseCallFloatRingWinodw;
import com.evnodex.easecallkit.base.EaseCallKitConfig;
import com.evnodex.easecallkit.base.EaseCallKitListener;
import com.evnodex.easecallkit.base.EaseCallType;
import com.evnodex.easecallkit.event.AlertEvent;
import com.evnodex.easecallkit.event.AnswerEvent;
import com.evnodex.easecallkit.event.BaseEvent;
import com.evnodex.easecallkit.event.CallCancelEvent;
import com.evnodex.easecallkit.event.ConfirmCallEvent;
import com.evnodex.easecallkit.event.ConfirmRingEvent;
import com.evnodex.easecallkit.event.InviteEvent;
import com.evnodex.easecallkit.livedatas.EaseLiveDataBus;
import com.evnodex.easecallkit.utils.EaseCallAction;
import com.evnodex.easecallkit.utils.EaseCallKitUtils;
import com.evnodex.easecallkit.utils.EaseCallState;
import com.evnodex.easecallkit.utils.EaseMsgUtils;
import com.evnodex.module.diagnose.activity.ShopConversationActivity;
import com.hyphenate.EMMessageListener;
import com.evtavo.thinkbase.utils.AppUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;

import org.json.JSONObject;

import java.util.List;

/**
 * One-to-one voice and video calls over IM signalling and the RTC engine: keeps the state of the
 * current call, turns incoming call messages into events on EaseLiveDataBus (key
 * SINGLE_VIDEO_CALL), shows the ringing window for an invite, and opens the call screen.
 * The IM messages go through the hyphenate client, which needs its native library (not on the JVM).
 */
public class EaseCallKit {

    /** This device, as call messages name it. */
    public static String deviceId = "android_" + EaseCallKitUtils.getRandomString(10);

    public enum EaseCallError {
        PROCESS_ERROR,
        RTC_ERROR,
        IM_ERROR
    }

    private static volatile EaseCallKit instance;

    private Context context;
    private EaseCallKitConfig callKitConfig;
    private EaseCallKitListener callListener;
    private EaseCallType callType = EaseCallType.SINGLE_VIDEO_CALL;
    private EaseCallState callState = EaseCallState.CALL_IDLE;
    private String callID;
    private String channelName;
    private String fromUserId;
    private String clallee_devId;
    private JSONObject inviteExt;
    private EMMessageListener messageListener;

    private EaseCallKit() {
    }

    public static EaseCallKit getInstance() {
        if (instance == null) {
            synchronized (EaseCallKit.class) {
                if (instance == null) {
                    instance = new EaseCallKit();
                }
            }
        }
        return instance;
    }

    /**
     * Starts listening for call messages; a second call only replaces the config.
     */
    public synchronized void init(Context context, EaseCallKitConfig config) {
        this.context = context.getApplicationContext();
        this.callKitConfig = config;
        if (messageListener == null) {
            messageListener = new CallMessageListener();
            EMClient.getInstance().chatManager().addMessageListener(messageListener);
        }
    }

    public void setCallKitListener(EaseCallKitListener listener) {
        this.callListener = listener;
    }

    public EaseCallKitListener getCallListener() {
        return callListener;
    }

    public EaseCallKitConfig getCallKitConfig() {
        return callKitConfig;
    }

    public EaseCallType getCallType() {
        return callType;
    }

    public void setCallType(EaseCallType callType) {
        this.callType = callType;
    }

    public EaseCallState getCallState() {
        return callState;
    }

    public void setCallState(EaseCallState callState) {
        this.callState = callState;
    }

    public String getCallID() {
        return callID;
    }

    public void setCallID(String callID) {
        this.callID = callID;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    /** The device of the caller whose invite rings here. */
    public String getClallee_devId() {
        return clallee_devId;
    }

    public JSONObject getInviteExt() {
        return inviteExt;
    }

    /**
     * Forgets the current call.
     */
    public void releaseCall() {
        callState = EaseCallState.CALL_IDLE;
        callID = null;
        channelName = null;
        fromUserId = null;
        clallee_devId = null;
        inviteExt = null;
    }

    /**
     * Calls the shop the bundle names: callType 0 voice, 1 video.
     */
    public void gotoImCallActivity(int callType, Bundle args) {
        startSingleCallBundle(callType == 0 ? EaseCallType.SINGLE_VOICE_CALL : EaseCallType.SINGLE_VIDEO_CALL,
                args.getString("userId"), args, ShopConversationActivity.class);
    }

    /**
     * Starts an outgoing call to user on the given screen; refused while another call is going.
     */
    public void startSingleCallBundle(EaseCallType type, String user, Bundle ext, Class<?> activity) {
        synchronized (this) {
            if (callState != EaseCallState.CALL_IDLE || TextUtils.isEmpty(user)) {
                return;
            }
            callType = type;
            callState = EaseCallState.CALL_OUTGOING;
            fromUserId = user;
        }
        Context starter = context != null ? context : AppUtils.getApp();
        Intent intent = new Intent(starter, activity);
        if (ext != null) {
            intent.putExtras(ext);
        }
        intent.putExtra("userId", user);
        intent.putExtra("im_call_type", type == EaseCallType.SINGLE_VOICE_CALL ? 0 : 1);
        intent.putExtra("is_coming_call", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.startActivity(intent);
    }

    private void post(BaseEvent event) {
        EaseLiveDataBus.get().with(EaseCallType.SINGLE_VIDEO_CALL.toString(), BaseEvent.class).postValue(event);
    }

    /**
     * Reads one call message; other messages give null.
     */
    static BaseEvent parse(EMMessage message) {
        String msgType = message.getStringAttribute(EaseMsgUtils.CALL_MSG_TYPE, "");
        if (!EaseMsgUtils.CALL_MSG_INFO.equals(msgType)) {
            return null;
        }
        EaseCallAction action = EaseCallAction.getfrom(message.getStringAttribute(EaseMsgUtils.CALL_ACTION, ""));
        if (action == null) {
            return null;
        }
        BaseEvent event;
        switch (action) {
            case CALL_INVITE:
                InviteEvent invite = new InviteEvent();
                invite.type = EaseCallType.getfrom(message.getIntAttribute(EaseMsgUtils.CALL_TYPE, 0));
                invite.channelName = message.getStringAttribute(EaseMsgUtils.CALL_CHANNELNAME, "");
                event = invite;
                break;
            case CALL_ALERT:
                event = new AlertEvent();
                break;
            case CALL_CONFIRM_RING:
                ConfirmRingEvent ring = new ConfirmRingEvent();
                ring.valid = message.getBooleanAttribute(EaseMsgUtils.CALL_STATUS, false);
                event = ring;
                break;
            case CALL_ANSWER:
                AnswerEvent answer = new AnswerEvent();
                answer.result = message.getStringAttribute(EaseMsgUtils.CALL_RESULT, "");
                answer.transVoice = message.getBooleanAttribute(EaseMsgUtils.CALLED_TRANSE_VOICE, false);
                event = answer;
                break;
            case CALL_CONFIRM_CALLEE:
                ConfirmCallEvent confirm = new ConfirmCallEvent();
                confirm.result = message.getStringAttribute(EaseMsgUtils.CALL_RESULT, "");
                event = confirm;
                break;
            case CALL_CANCEL:
                event = new CallCancelEvent();
                break;
            default:
                event = new BaseEvent(action);
                break;
        }
        event.callerDevId = message.getStringAttribute(EaseMsgUtils.CALL_DEVICE_ID, "");
        event.calleeDevId = message.getStringAttribute(EaseMsgUtils.CALLED_DEVICE_ID, "");
        event.callId = message.getStringAttribute(EaseMsgUtils.CLL_ID, "");
        event.userId = message.getFrom();
        return event;
    }

    /**
     * An invite while idle rings here; one during a call is answered busy by the call screen.
     */
    private void onInvite(InviteEvent invite) {
        synchronized (this) {
            if (callState != EaseCallState.CALL_IDLE) {
                post(invite);
                return;
            }
            callState = EaseCallState.CALL_ALERTING;
            callType = invite.type;
            callID = invite.callId;
            channelName = invite.channelName;
            fromUserId = invite.userId;
            clallee_devId = invite.callerDevId;
        }
        Bundle bundle = new Bundle();
        bundle.putString("userId", invite.userId);
        bundle.putString("b_id", invite.userId);
        bundle.putString("channelName", invite.channelName);
        bundle.putInt("im_call_type", invite.type == EaseCallType.SINGLE_VOICE_CALL ? 0 : 1);
        sendAlert(invite);
        EaseCallFloatRingWinodw ringWindow = EaseCallFloatRingWinodw.getInstance(context);
        ringWindow.setCallType(invite.type);
        ringWindow.show(bundle);
    }

    /**
     * Tells the caller that this device rings.
     */
    private void sendAlert(InviteEvent invite) {
        EMMessage alert = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody body = new EMCmdMessageBody("rtcCall");
        body.deliverOnlineOnly(true);
        alert.addBody(body);
        alert.setTo(invite.userId);
        alert.setAttribute(EaseMsgUtils.CALL_ACTION, EaseCallAction.CALL_ALERT.state);
        alert.setAttribute(EaseMsgUtils.CALL_DEVICE_ID, invite.callerDevId);
        alert.setAttribute(EaseMsgUtils.CALLED_DEVICE_ID, deviceId);
        alert.setAttribute(EaseMsgUtils.CLL_ID, invite.callId);
        alert.setAttribute(EaseMsgUtils.CLL_TIMESTRAMEP, System.currentTimeMillis());
        alert.setAttribute(EaseMsgUtils.CALL_MSG_TYPE, EaseMsgUtils.CALL_MSG_INFO);
        EMClient.getInstance().chatManager().sendMessage(alert);
    }

    private class CallMessageListener implements EMMessageListener {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                BaseEvent event = parse(message);
                if (event instanceof InviteEvent) {
                    onInvite((InviteEvent) event);
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                BaseEvent event = parse(message);
                if (event != null) {
                    post(event);
                }
            }
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    }
}
