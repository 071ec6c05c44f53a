/*
 * Runs one side of a one-to-one voice or video call, using Hyphenate IM messages for signalling
 * and an Agora RtcEngine for media; concrete screens come from subclasses that override the empty
 * hook methods. Once the engine has joined a channel, the calling side posts an invite to a
 * background HandlerThread and starts a one-second TimeHandler that ends the call when the
 * configured timeout is reached. Replies from the other side arrive through an EaseLiveDataBus
 * observer registered in onAttach. That observer answers alerts, confirms or rejects answers with
 * CMD messages built by sendCmdMsg, and may switch the call to voice. Call state, call type and
 * call ID are shared with the EaseCallKit singleton, and leaveChannel and onDestroy reset them,
 * with leaveChannel also telling the host activity through ImCallToActivityCallBack and calling
 * the hang-up hook for the call's direction.
 */
package com.evnodex.module.diagnose.agora;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.common.LoginTools;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.evnodex.easecallkit.EaseCallKit;
import com.evnodex.easecallkit.base.EaseCallEndReason;
import com.evnodex.easecallkit.base.EaseCallKitConfig;
import com.evnodex.easecallkit.base.EaseCallKitListener;
import com.evnodex.easecallkit.base.EaseCallKitTokenCallback;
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
import com.orhanobut.hawk.Hawk;
import com.evtavo.thinkbase.bean.TokenBean;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.evtavo.thinkbase.common.ApiConfig;
import com.evtavo.thinkbase.utils.AppUtils;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.models.UserInfo;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.wrapper.param.RxHttp;

/**
 * Every hook in this class has an empty body, so a subclass overrides only what its layout needs,
 * such as setupLocalVideo, setupRemoteVideo, onUserJoined, onUserOffline and the two hang-up
 * hooks.
 */
public abstract class BaseCallFragment extends Fragment {
    private final static String TAG = "BaseCallFragment";
    public final static String VIDEO_MODE = "video_mode";
    public final static String VOICE_MODE = "voice_mode";
    /**
     * Prefix that resetHxUserIdToAgoraId replaces with the digit 1; see that method for worked
     * examples.
     */
    public static final String HX_USER_ID_PRE = "hx_";
    private static final String CHANNEL_NAME = "channelName";
    protected static final int JOIN_CHANNEL_SUCCESS = 0;
    protected static final int CONNECTED_DELAY_TIME = 5 * 1000;
    /**
     * leaveChannel compares the return code of RtcEngine.leaveChannel with this value; any other
     * code keeps mJoinChannel set and shows a toast.
     */
    protected static final int LEAVE_CHANNEL_SUCCESS = 0;
    protected static final int FINISH_DELAY_TIME = 3 * 1000;
    /**
     * Rotation in degrees applied to the local TextureView in setLocalVideo.
     */
    protected static final float LOCAL_VIDEO_ROTATE = 270;
    protected ImCallToActivityCallBack mImCallToActivityCallBack;
    /**
     * True on the receiving side, read from the is_coming_call argument; it decides whether join
     * success sends an invite, what the timeout does and which hang-up hook HandUpImCallEvent
     * calls.
     */
    protected boolean mIsInCalling;
    /**
     * Set only when the remote user joins the RTC channel and cleared only after a successful
     * leave, so it means the peer reached the channel; finishCallingEvent uses it to decide
     * whether there is a channel to leave.
     */
    protected boolean mJoinChannel;
    /**
     * Cleared when an invite is sent and set when a CALL_ALERT arrives; a busy answer before any
     * alert ends the call, while a busy answer after one is only forwarded as a confirmation.
     */
    private boolean mConfirm_ring;
    /**
     * Start of the call in epoch milliseconds for getCallDuration; this class only reads it, so
     * whatever starts timing the call must set it.
     */
    protected long startCallingTime = 0;
    /**
     * Ringing timeout timer; created in onAttach, so its ticks run on the looper of the thread
     * that attaches the fragment.
     */
    TimeHandler timehandler;
    /**
     * Kept in step with EaseCallKit's call type; it switches to voice when the remote video stops,
     * when a voice invite arrives, or when an answer asks to switch to voice.
     */
    private EaseCallType callType;       // 通话类型
    public static CallFloatWindowManager sGlobalFloatWindow;
    /**
     * Stays null when EaseCallKit has no config, and is then passed as it is to RtcEngine.create.
     */
    private String agoraAppId = null;

    /**
     * Worker thread for sending invites; started in the constructor and quit only when message 301
     * is handled.
     */
    HandlerThread callHandlerThread = null;
    /**
     * Bound to callHandlerThread's looper, so sendInviteeMsg runs off the main thread.
     */
    protected Handler handler;

    public BaseCallFragment() {
        super();

        // 创建工作线程（后台线程）
        callHandlerThread = new HandlerThread("callHandlerThread");
        // The thread must be started before getLooper is called below, because an unstarted
        // HandlerThread has no looper to hand out.
        callHandlerThread.start();

        handler = new Handler(callHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // 100: 语音邀请, 101: 视频邀请, 301: 结束
                switch (msg.what) {
                    // Pending invite messages are dropped before the looper quits, so no queued
                    // invite goes out after the call ends; messages sent to handler after the quit
                    // are not delivered.
                    case 301:
                        handler.removeMessages(100);
                        handler.removeMessages(101);
                        handler.removeMessages(102);
                        callHandlerThread.quit();
                        break;
                    case 100:
                        // mToChatUserId here is the converted ID from getBundleData, so the invite
                        // is addressed to that form of the user ID.
                        sendInviteeMsg(mToChatUserId, EaseCallType.SINGLE_VOICE_CALL);
                        break;
                    case 101:
                        sendInviteeMsg(mToChatUserId, EaseCallType.SINGLE_VIDEO_CALL);
                        break;
                }
            }
        };
    }

    protected RtcEngine mRtcEngine;
    protected boolean mIsMuteState;
    protected int remoteUId;
    protected String mChannel;
    protected String mToChatUserId;
    protected String mCallerUserId;
    protected String mUserIconUrl;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Has to run before the observer is added, since the event handlers read mToChatUserId,
        // mChannel and mIsInCalling.
        getBundleData();
        timehandler = new TimeHandler();
        // Read once per attach; every later switch to voice updates both this field and
        // EaseCallKit.
        callType = EaseCallKit.getInstance().getCallType();
        addLiveDataObserver();
    }

    /**
     * 初始化化RtcEngine
     */
    private void initializeEngine() {
        // The engine is created with the app ID from the kit config and with mRtcEventHandler, so
        // every RTC callback below goes to this fragment; any failure is logged and rethrown as a
        // RuntimeException rather than leaving mRtcEngine null.
        try {
            EaseCallKitConfig callKitConfig = EaseCallKit.getInstance().getCallKitConfig();
            if (callKitConfig != null) {
                agoraAppId = callKitConfig.getAgoraAppId();
            }
            mRtcEngine = RtcEngine.create(AppUtils.getApp(), agoraAppId, mRtcEventHandler);
            mRtcEngine.setChannelProfile(1);
            mRtcEngine.setClientRole(1);
        } catch (Exception e) {
            LogUtils.e(TAG, Log.getStackTraceString(e));
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    /**
     * Read once when the fragment is constructed; if EaseCallKit later holds a different listener,
     * this field still refers to the first one.
     */
    EaseCallKitListener listener = EaseCallKit.getInstance().getCallListener();

    /**
     * Each callback that changes fragment state or calls a hook moves that work to the UI thread
     * with ThreadUtils.runOnUiThread.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onError(int err) {
            super.onError(err);
            LogUtils.e("IRtcEngineEventHandler onError:" + err);
            if (listener != null) {
                listener.onCallError(EaseCallKit.EaseCallError.RTC_ERROR, err, "rtc error");
            }
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            LogUtils.e("onJoinChannelSuccess channel:" + channel + " uid" + uid);
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the calling side sends the invite, and only after its own join has
                    // succeeded, so the channel named in the invite is already in use; the ringing
                    // timeout starts at the same moment.
                    if (!mIsInCalling) {
                        if (EaseCallKit.getInstance().getCallType() == EaseCallType.SINGLE_VIDEO_CALL) {
                            // handler's switch acts only on codes 100, 101 and 301; any other code
                            // reaching it is ignored.
                            handler.sendEmptyMessage(EaseMsgUtils.MSG_MAKE_SIGNAL_VIDEO);
                        } else {
                            handler.sendEmptyMessage(EaseMsgUtils.MSG_MAKE_SIGNAL_VOICE);
                        }
                        timehandler.startTime();
                    }
                }
            });
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onRejoinChannelSuccess(channel, uid, elapsed);
            LogUtils.e("onRejoinChannelSuccess channel=" + channel + "uid=" + uid + "elapsed=" + elapsed);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
            LogUtils.e("onLeaveChannel");
        }

        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            super.onClientRoleChanged(oldRole, newRole);
        }

        @Override
        public void onLocalUserRegistered(int uid, String userAccount) {
            super.onLocalUserRegistered(uid, userAccount);
            LogUtils.e("onLocalUserRegistered");
        }

        @Override
        public void onUserInfoUpdated(int uid, UserInfo userInfo) {
            super.onUserInfoUpdated(uid, userInfo);
        }

        @Override
        public void onUserJoined(final int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            // Set on the callback thread before the UI hop, so getJoinChannel already returns true
            // while the hook is still waiting to run.
            mJoinChannel = true;
            LogUtils.e("onUserJoined uid=" + uid + " elapsed=" + elapsed);
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseCallFragment.this.onUserJoined(uid);
                }
            });
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            LogUtils.e("onUserOffline uid=" + uid + " reason=" + reason);
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The subclass hook runs first, then the listener gets a hang-up end reason;
                    // the 2000 is passed through unchanged.
                    BaseCallFragment.this.onUserOffline();
                    if (listener != null) {
                        listener.onEndCallWithReason(callType, mChannel, EaseCallEndReason.EaseCallEndReasonHangup, 2000);
                    }
                }
            });
        }

        /**
         * 接通另一方后回调
         * @param uid 对方的uid
         */
        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Recorded so that onRemoteVideoStateChanged reacts only to this user, and
                    // passed to setupRemoteVideo only for video calls.
                    remoteUId = uid;
                    if (callType == EaseCallType.SINGLE_VIDEO_CALL) {
                        setupRemoteVideo(uid);
                    }
                }
            });
        }

        @Deprecated
        @Override
        public void onFirstRemoteAudioFrame(int uid, int elapsed) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Lets a voice call record the remote uid even though no video frame will be
                    // decoded.
                    remoteUId = uid;
                }
            });
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Changes for any uid other than remoteUId are ignored; remoteUId starts at 0,
                    // so before the first frame or audio callback only uid 0 matches.
                    if(uid == remoteUId) {
                        // The switch is one way: nothing here turns video back on, and because
                        // EaseCallKit is updated as well, later invites and end reasons report a
                        // voice call.
                        if(state == 0 || state == 5) { // 远端视频状态为 0 或 5 时切换为语音通话
                            callType = EaseCallType.SINGLE_VOICE_CALL;
                            EaseCallKit.getInstance().setCallType(EaseCallType.SINGLE_VOICE_CALL);
                            if (mRtcEngine != null) {
                                mRtcEngine.muteLocalVideoStream(true);
                                mRtcEngine.disableVideo();
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * 发送呼叫语音、视频通话消息
     * @param username 对端用户Id
     * @param callType 呼叫通话类型
     */
    private void sendInviteeMsg(String username, EaseCallType callType) {
        // Clearing the ring flag here means a busy answer counts as final until the peer's device
        // alerts for this invite.
        mConfirm_ring = false;
        EMMessage message = null;
        if(callType == EaseCallType.SINGLE_VIDEO_CALL) {
            message = EMMessage.createTxtSendMessage("邀请您进行视频通话", username);
        } else {
            message = EMMessage.createTxtSendMessage("邀请您进行语音通话", username);
        }
        // The body text depends only on callType, while the signalling travels in these
        // attributes, including mChannel, the channel this side joins in joinChannel.
        message.setAttribute(EaseMsgUtils.CALL_ACTION, EaseCallAction.CALL_INVITE.state);
        message.setAttribute(EaseMsgUtils.CALL_CHANNELNAME, mChannel);
        message.setAttribute(EaseMsgUtils.CALL_TYPE, callType.code);
        message.setAttribute(EaseMsgUtils.CALL_DEVICE_ID, EaseCallKit.deviceId);
        JSONObject ext = EaseCallKit.getInstance().getInviteExt();
        if(ext != null) {
            message.setAttribute(EaseMsgUtils.CALL_INVITE_EXT, ext);
        } else {
            try {
                JSONObject inviteExt = new JSONObject();
                message.setAttribute(EaseMsgUtils.CALL_INVITE_EXT, inviteExt);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        //  消息的离线推送设置
        JSONObject jsonObject = new JSONObject();
        try {
            // The push text follows EaseCallKit's current call type, not the callType parameter
            // used for the body and the CALL_TYPE attribute.
            EaseCallType type = EaseCallKit.getInstance().getCallType();
            if (type == EaseCallType.SINGLE_VOICE_CALL) {
                jsonObject.putOpt("em_push_title", getString(R.string.alert_request_voice, EMClient.getInstance().getCurrentUser()));
                jsonObject.putOpt("em_push_content", getString(R.string.alert_request_voice, EMClient.getInstance().getCurrentUser()));
            } else {
                jsonObject.putOpt("em_push_title", getString(R.string.alert_request_video, EMClient.getInstance().getCurrentUser()));
                jsonObject.putOpt("em_push_content", getString(R.string.alert_request_video, EMClient.getInstance().getCurrentUser()));
            }
            jsonObject.putOpt("isRtcCall", true);
            jsonObject.putOpt("callType", type.code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // em_apns_ext carries the offline push title and content built above, both formatted with
        // the current IM user name, plus the RTC flag and call type code.
        message.setAttribute("em_apns_ext",jsonObject);
        // A call ID is made once per call, a random 10-character string, and every later CMD
        // message reuses it; leaveChannel and onDestroy set it back to null.
        if(EaseCallKit.getInstance().getCallID() == null) {
            EaseCallKit.getInstance().setCallID(EaseCallKitUtils.getRandomString(10));
        }
        message.setAttribute(EaseMsgUtils.CLL_ID, EaseCallKit.getInstance().getCallID());
        message.setAttribute(EaseMsgUtils.CLL_TIMESTRAMEP, System.currentTimeMillis());
        message.setAttribute(EaseMsgUtils.CALL_MSG_TYPE, EaseMsgUtils.CALL_MSG_INFO);

        // Passing true creates the conversation with this user when it does not exist yet.
        EMClient.getInstance().chatManager().getConversation(username, EMConversation.EMConversationType.Chat, true);
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtils.d(TAG, "Invite call success");
                if (listener != null) {
                    listener.onInViteCallMessageSent();
                }
            }

            @Override
            public void onError(int code, String error) {
                LogUtils.e(TAG, "Invite call error " + code + ", " + error);
                if (listener != null) {
                    listener.onCallError(EaseCallKit.EaseCallError.IM_ERROR, code, error);
                    // onInViteCallMessageSent is reported on failure as well, right after the
                    // error, so the listener hears of every send attempt.
                    listener.onInViteCallMessageSent();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // The outcome of the send is reported through the status callback set above.
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    public void sendCmdMsg(final BaseEvent event, String username) {
        // Builds a CMD message with action rtcCall for username; whether the send succeeds or
        // fails, the callbacks remove it from the conversation so signalling does not stay in the
        // chat history.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody body = new EMCmdMessageBody("rtcCall");
        message.setTo(username);
        message.addBody(body);
        // 除视频转语音的消息和取消消息外，其他cmd都只投递给在线用户
        if(event.callAction.equals(EaseCallAction.CALL_VIDEO_TO_VOICE) || event.callAction.equals(EaseCallAction.CALL_CANCEL)){
            body.deliverOnlineOnly(false);
        }else{
            body.deliverOnlineOnly(true);
        }
        message.setAttribute(EaseMsgUtils.CALL_ACTION, event.callAction.state);
        message.setAttribute(EaseMsgUtils.CALL_DEVICE_ID, EaseCallKit.deviceId);
        // Takes the kit's current call ID, which is null once leaveChannel or onDestroy has
        // cleared it.
        message.setAttribute(EaseMsgUtils.CLL_ID, EaseCallKit.getInstance().getCallID());
        message.setAttribute(EaseMsgUtils.CLL_TIMESTRAMEP, System.currentTimeMillis());
        message.setAttribute(EaseMsgUtils.CALL_MSG_TYPE, EaseMsgUtils.CALL_MSG_INFO);
        // The casts below rely on callAction matching the event class; for example CALL_ANSWER has
        // to come with an AnswerEvent or the cast throws.
        if(event.callAction == EaseCallAction.CALL_CONFIRM_RING) {
            message.setAttribute(EaseMsgUtils.CALL_STATUS, ((ConfirmRingEvent)event).valid);
            message.setAttribute(EaseMsgUtils.CALLED_DEVICE_ID, ((ConfirmRingEvent)event).calleeDevId);
        }else if(event.callAction == EaseCallAction.CALL_CONFIRM_CALLEE) {
            message.setAttribute(EaseMsgUtils.CALL_RESULT, ((ConfirmCallEvent)event).result);
            message.setAttribute(EaseMsgUtils.CALLED_DEVICE_ID, ((ConfirmCallEvent)event).calleeDevId);
        }else if(event.callAction == EaseCallAction.CALL_ANSWER) {
            message.setAttribute(EaseMsgUtils.CALL_RESULT, ((AnswerEvent)event).result);
            message.setAttribute(EaseMsgUtils.CALLED_DEVICE_ID, ((AnswerEvent)event).calleeDevId);
            // For answers this replaces the device ID set above with the caller's device ID taken
            // from the event.
            message.setAttribute(EaseMsgUtils.CALL_DEVICE_ID, ((AnswerEvent)event).callerDevId);
            message.setAttribute(EaseMsgUtils.CALLED_TRANSE_VOICE, ((AnswerEvent)event).transVoice);
        }

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(username, EMConversation.EMConversationType.Chat, true);
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtils.d(TAG, "Invite call success");
                conversation.removeMessage(message.getMsgId());
                // Once a cancel is delivered the channel is left; cancel=true reports a local
                // cancel, while cancel=false, as sent by the ringing timeout, reports that the
                // peer did not respond.
                if(event.callAction == EaseCallAction.CALL_CANCEL) {
                    leaveChannel();
                    if(((CallCancelEvent) event).cancel) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(listener != null) {
                                    listener.onEndCallWithReason(callType, mChannel, EaseCallEndReason.EaseCallEndReasonCancel, 0);
                                }
                            }
                        });
                    } else {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(listener != null) {
                                    listener.onEndCallWithReason(callType, mChannel, EaseCallEndReason.EaseCallEndReasonRemoteNoResponse, 0);
                                }
                            }
                        });
                    }
                }else if(event.callAction == EaseCallAction.CALL_CONFIRM_CALLEE) {
                    // Any confirmation other than accept ends the call here, but only refuse
                    // reports an end reason, so a confirmed busy result leaves without one.
                    if(!TextUtils.equals(((ConfirmCallEvent) event).result, EaseMsgUtils.CALL_ANSWER_ACCEPT)) {
                        leaveChannel();
                        if(TextUtils.equals(((ConfirmCallEvent) event).result, EaseMsgUtils.CALL_ANSWER_REFUSE)) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        listener.onEndCallWithReason(callType, mChannel, EaseCallEndReason.EaseCallEndReasonRefuse, 0);
                                    }
                                }
                            });
                        }
                    }
                }else if(event.callAction == EaseCallAction.CALL_ANSWER) {
                    // Sending an answer restarts the timer, so the receiving side leaves and
                    // reports no response if the caller's confirmation does not arrive within the
                    // timeout.
                    timehandler.startTime();
                }
            }

            @Override
            public void onError(int code, String error) {
                LogUtils.e(TAG, "Invite call error " + code + ", " + error);
                if(conversation != null) {
                    conversation.removeMessage(message.getMsgId());
                }
                if(listener != null) {
                    listener.onCallError(EaseCallKit.EaseCallError.IM_ERROR, code, error);
                }
                // On a failed send the same cases leave the channel, but no end reason is
                // reported.
                if(event.callAction == EaseCallAction.CALL_CANCEL) {
                    leaveChannel();
                }else if(event.callAction == EaseCallAction.CALL_CONFIRM_CALLEE) {
                    if(!TextUtils.equals(((ConfirmCallEvent) event).result, EaseMsgUtils.CALL_ANSWER_ACCEPT)) {
                        leaveChannel();
                    }
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * 初始化引擎后设置本地视频
     */
    public void setupLocalVideo() {}

    /**
     * 首帧远端视频解码后设置远端视频
     */
    public void setupRemoteVideo(int remoteUId) {}

    /**
     * setupVideoConfig and setupLocalVideo use mRtcEngine, which exists only after
     * initializeEngine, and joinChannel runs last so the video settings are in place before
     * joining.
     */
    protected void initEngineAndJoinChannel() {
        initializeEngine();
        setupVideoConfig();
        setupLocalVideo();
        joinChannel();
    }

    /**
     * 设置通话类型
     */
    private void setupVideoConfig() {
        // Video calls get 640x480 at 15 fps, a fixed landscape orientation and dual-stream mode;
        // voice calls turn video off entirely.
        if(EaseCallKit.getInstance().getCallType() == EaseCallType.SINGLE_VIDEO_CALL ) {
            mRtcEngine.enableVideo();       // 开启视频模式
            mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x480,
                            VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0,
                            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE));
            mRtcEngine.enableDualStreamMode(true);
            mRtcEngine.setLocalPublishFallbackOption(2);
            mRtcEngine.setRemoteSubscribeFallbackOption(2);
        } else {
            mRtcEngine.disableVideo();      // 关闭视频模式
        }
    }

    private void getBundleData() {
        // getArguments() must be non-null and Hawk must hold a user_info entry, because both are
        // dereferenced without checks.
        mIsInCalling = getArguments().getBoolean("is_coming_call", false);
        mUserIconUrl = getArguments().getString("user_icon_url");
        mToChatUserId = getArguments().getString("userId");
        mChannel = getArguments().getString("channelName");

        mCallerUserId = ((UserInfoBean) Hawk.get("user_info")).getUser_id().toString();

        // 环信userId特殊处理，将hx_前缀替换为1
        mToChatUserId = resetHxUserIdToAgoraId(mToChatUserId);
        mCallerUserId = resetHxUserIdToAgoraId(mCallerUserId);
    }

    protected void joinChannel() {
        EaseCallKitConfig callKitConfig = EaseCallKit.getInstance().getCallKitConfig();
        // A join happens only when a listener exists, a config exists and RTC tokens are enabled;
        // without all three this method does nothing and the engine never joins.
        if(listener != null && callKitConfig != null && callKitConfig.isEnableRTCToken()) {
            listener.onGenerateToken(EMClient.getInstance().getCurrentUser(),
                    mChannel, EMClient.getInstance().getOptions().getAppKey(), new EaseCallKitTokenCallback() {
                        @Override
                        public void onSetToken(String token, int uid) {
                            LogUtils.d(TAG, "onSetToken token:" + token + " uid: " + uid);
                            // Joins with the token and uid the listener hands back; the optional
                            // info argument is null.
                            mRtcEngine.joinChannel(token, mChannel, null, uid);
                        }
                        @Override
                        public void onGetTokenError(int error, String errorMsg) {
                            LogUtils.e(TAG, "onGenerateToken error :" + error + " errorMsg:" + errorMsg);
                            // A token failure goes through leaveChannel, which also finishes the
                            // call screen and resets the kit to idle.
                            leaveChannel();
                        }
            });
        } 
    }

    /**
     * Returns a new view bound to the engine for uid; the caller has to add it to a layout, and
     * mRtcEngine must already exist.
     */
    protected TextureView setLocalVideo(int uid) {
        // Creates a new texture view for rendering your local video stream.
        TextureView textureView = RtcEngine.CreateTextureView(getContext());
        // Local video setup.
        mRtcEngine.setupLocalVideo(new VideoCanvas(textureView, 1, uid, 2));
        // 旋转本地画面
        textureView.setRotation(LOCAL_VIDEO_ROTATE);
        return textureView;
    }

    /**
     * Same as setLocalVideo but for the remote stream and without rotation; needs mRtcEngine,
     * which setupRemoteVideo hooks have after the first frame is decoded.
     */
    protected TextureView setRemoteVideo(int uid) {
        // Creates a new texture view for rendering your remote video stream.
        TextureView textureView = RtcEngine.CreateTextureView(getContext());
        // Remote video setup.
        mRtcEngine.setupRemoteVideo(new VideoCanvas(textureView, 1, uid, 2));
        return textureView;
    }

    public void onJoinChannelSuccess() {};

    /**
     * 对方用户加入频道时回调
     */
    public void onUserJoined(int emoteUId) {};

    /**
     * 对方用户离线时回调
     */
    public void onUserOffline() {};

    protected void getToken(Consumer<TokenBean> onSuccess, Consumer<Throwable> onError) {
        // When the user is not logged in, this returns without calling either consumer, so the
        // caller gets no result at all.
        if (!LoginTools.isLogin(getContext(), 1)) {
            return;
        }
        // Requests a token for mChannel and hands the result or the error to the consumers on the
        // main thread; the subscription is not kept, so it cannot be cancelled from here.
        RxHttp.get(ApiConfig.RemoteDiagnoseConfig.GET_AGORA_TOKEN)
                .add("channelName", mChannel)
                .asResponse(TokenBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tokenBean -> {
                    onSuccess.accept(tokenBean);
                }, throwable -> {
                    onError.accept(throwable);
                });
    }

    public boolean isNarrowScreen() {
        return false;
    }

    /**
     * Serves as the common exit path even before any join: with an engine it leaves the channel,
     * then in every case finishes the call screen and resets the kit to idle with no call ID.
     */
    protected void leaveChannel() {
        if (mRtcEngine != null) {
            int result = mRtcEngine.leaveChannel();
            // A failed leave only shows a toast and keeps mJoinChannel true; the teardown below
            // still runs.
            if (result != LEAVE_CHANNEL_SUCCESS) {
                NToast.shortToast(getContext(), getString(R.string.leave_channel_failed));
            } else {
                mJoinChannel = false;
            }
        }
        postDelayFinishFragment();
        EaseCallKit.getInstance().setCallState(EaseCallState.CALL_IDLE);
        EaseCallKit.getInstance().setCallID(null);
        Log.d(TAG, "leaveChannel()");
    }

    protected void setVideoEnable(boolean state) {
        // Enabling also starts the local preview.
        if (state) {
            mRtcEngine.enableVideo();
            mRtcEngine.startPreview();
        } else {
            mRtcEngine.disableVideo();
        }
    }

    /**
     * Hook that HandUpImCallEvent calls on the receiving side when the call ends.
     */
    protected void refuseRemoteInvitation() {

    }

    /**
     * Hook that HandUpImCallEvent calls on the calling side when the call ends.
     */
    protected void cancelLocalInvitation() {

    }

    protected int getCallType() {
        // Passed to the host together with each IM text in sendImMessage; a subclass can override
        // it.
        return 2;
    }

    /**
     * Only a leading hx_ is replaced: hx_1234 becomes 11234 and abc45 stays abc45; null, hx_
     * itself or any ID of three characters or fewer becomes an empty string.
     */
    protected String resetHxUserIdToAgoraId(String agoraId) {
        if (agoraId == null || agoraId.length() <= 3) {
            return "";
        }
        String headStr = agoraId.substring(0, 3);
        if (HX_USER_ID_PRE.equals(headStr)) {
            agoraId = 1 + agoraId.substring(3);
        }
        return agoraId;
    }

    /**
     * Used once the peer is in the channel: leaving already finishes the screen, then the message
     * is shown and ringing is stopped.
     */
    protected void setErrorEventAndLeaveChannel(int stringId) {
        leaveChannel();
        NToast.shortToast(getContext(), stringId);
        if (mImCallToActivityCallBack != null) {
            mImCallToActivityCallBack.stopRinging();
        }
    }

    protected void setErrorEventAndPostDelayFinishFragment(int stringId) {
        // Needs an attached activity; the finish and the toast run on its UI thread, and the RTC
        // channel is not left.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                postDelayFinishFragment();
                NToast.shortToast(getContext(), stringId);
            }
        });
    }

    /**
     * Runs at once: stops ringing, tells the host to finish, then calls the hang-up hook for the
     * call's direction.
     */
    protected void postDelayFinishFragment() {
        if (mImCallToActivityCallBack != null) {
            mImCallToActivityCallBack.stopRinging();
            mImCallToActivityCallBack.imCallFinish();
        }
        HandUpImCallEvent();
    }

    protected void finishCallingEvent(int stringId) {
        // mJoinChannel is true only after the peer reached the channel, the one case with a
        // channel session to leave.
        if (mJoinChannel) {
            setErrorEventAndLeaveChannel(stringId);
        } else {
            setErrorEventAndPostDelayFinishFragment(stringId);
        }
    }

    private void HandUpImCallEvent() {
        // The receiving side refuses the remote invitation; the calling side cancels its own.
        if (mIsInCalling) {
            refuseRemoteInvitation();
        } else {
            cancelLocalInvitation();
        }
    }

    protected void sendImMessage(String imCallMessage) {
        if (mImCallToActivityCallBack != null) {
            mImCallToActivityCallBack.sendImMessage(imCallMessage, getCallType());
        }
    }


    public void setImCallToActivityCallBack(ImCallToActivityCallBack imCallToActivityCallBack) {
        mImCallToActivityCallBack = imCallToActivityCallBack;
    }

    /**
     * The time since startCallingTime is formatted by CallingTimeToStr, e.g. 90,500 ms gives
     * 00:01:30; the not-started value 00:01 is shorter than that HH:mm:ss shape.
     */
    protected String getCallDuration() {
        long lastTime = System.currentTimeMillis();
        long duration = lastTime - startCallingTime;
        // 未开始计时时返回 00:01
        if (startCallingTime == 0) {
            return "00:01";
        }
        return CallingTimeToStr(duration);
    }

    protected void sendCallDurationData(String databaseKey) {
        if (!(getActivity() instanceof ShopConversationActivity)) {
            return;
        }
        ShopConversationActivity mainTab = (ShopConversationActivity) getActivity();
    }

    protected void showShopDetailWhenComingCall() {
        // Only for an incoming call whose peer has not joined yet; mImCallToActivityCallBack must
        // be set, since it is used without a null check.
        if (mIsInCalling && !mJoinChannel) {
            mImCallToActivityCallBack.showShopDetailCallback();
        }
    }

    /**
     * Formats a duration as a clock time in GMT, so 3,725,000 ms gives 01:02:05; HH wraps after 24
     * hours, so 25 hours gives 01:00:00.
     */
    private String CallingTimeToStr(long milliseconds) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return format.format(milliseconds);
    }

    protected String getCurrentLoginUserName() {
        // Returns an empty string when no user_info is stored.
        UserInfoBean user_info = Hawk.get("user_info");
        if (user_info != null) {
            return user_info.getName();
        } else {
            return "";
        }
    }

    public void moveActivityTaskToBack() {
        if (mImCallToActivityCallBack != null) {
            mImCallToActivityCallBack.moveActivityTaskToBack();
        }
    }

    public boolean getJoinChannel() {
        return mJoinChannel;
    }

    @Override
    public void onDestroy() {
        // The kit's state and call ID are reset here too, so a screen closed without leaveChannel
        // still leaves the kit idle; RtcEngine.destroy releases the engine that initializeEngine
        // created.
        super.onDestroy();
        EaseCallKit.getInstance().releaseCall();
        EaseCallKit.getInstance().setCallState(EaseCallState.CALL_IDLE);
        EaseCallKit.getInstance().setCallID(null);
        RtcEngine.destroy();
    }

    /**
     * 设置环信各通话事件监听
     */
    protected void addLiveDataObserver() {
        // The key is always the SINGLE_VIDEO_CALL name, whatever the current call type, and the
        // observer is tied to this fragment's lifecycle.
        EaseLiveDataBus.get().with(EaseCallType.SINGLE_VIDEO_CALL.toString(), BaseEvent.class).observe(this, event -> {
            if (event != null) {
                switch (event.callAction) {
                    case CALL_INVITE:
                        // A voice invite moves this side to voice and turns video off when the
                        // engine already exists.
                        if(((InviteEvent)event).type == EaseCallType.SINGLE_VOICE_CALL) {
                            callType = EaseCallType.SINGLE_VOICE_CALL;
                            EaseCallKit.getInstance().setCallType(EaseCallType.SINGLE_VOICE_CALL);
                            if(mRtcEngine != null) {
                                mRtcEngine.disableVideo();
                            }
                        }
                        break;
                    case CALL_ALERT:
                        AlertEvent alertEvent = ((AlertEvent)event);
                        ConfirmRingEvent ringEvent = new ConfirmRingEvent();
                        // The peer's device is ringing: the reply marks the ring valid only when
                        // it belongs to the current call ID and the call is not answered yet, so
                        // an alert for an old call ID gets valid=false; mConfirm_ring is set
                        // either way.
                        if(TextUtils.equals(alertEvent.callId, EaseCallKit.getInstance().getCallID()) && EaseCallKit.getInstance().getCallState() != EaseCallState.CALL_ANSWERED) {
                            ringEvent.calleeDevId = alertEvent.calleeDevId;
                            ringEvent.valid = true;
                            sendCmdMsg(ringEvent, mToChatUserId);
                        }else {
                            ringEvent.calleeDevId = alertEvent.calleeDevId;
                            ringEvent.valid = false;
                            sendCmdMsg(ringEvent, mToChatUserId);
                        }
                        mConfirm_ring = true;
                        break;
                    case CALL_CANCEL:
                        // The ringing timer is stopped on the calling side, then both sides leave
                        // and report a remote cancel.
                        if(!mIsInCalling) {
                            timehandler.stopTime();
                        }
                        leaveChannel();
                        if(listener != null) {
                            listener.onEndCallWithReason(callType, mChannel, EaseCallEndReason.EaseCallEndReasonRemoteCancel, 0);
                        }
                        break;
                    case CALL_CONFIRM_CALLEE:
                        ConfirmCallEvent callData = (ConfirmCallEvent)event;
                        String devId = callData.calleeDevId;
                        String result = callData.result;
                        timehandler.stopTime();
                        // The answer was handled on another device of this account: the user is
                        // told which result it was, this device leaves and reports it as handled
                        // elsewhere; a result other than accept or refuse leaves the toast text
                        // null.
                        if(!TextUtils.equals(devId, EaseCallKit.deviceId)) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String string = null;
                                    if(TextUtils.equals(result, EaseMsgUtils.CALL_ANSWER_ACCEPT)) {
                                        string = getString(R.string.The_other_is_recived);
                                    }else if(TextUtils.equals(result, EaseMsgUtils.CALL_ANSWER_REFUSE)) {
                                        string = getString(R.string.The_other_is_refused);
                                    }
                                    NToast.shortToast(AppUtils.getApp(), string);
                                    leaveChannel();
                                    if(listener != null) {
                                        listener.onEndCallWithReason(callType, mChannel, EaseCallEndReason.EaseCallEndReasonHandleOnOtherDevice, 0);
                                    }
                                }
                            });
                        }else {
                            // Only on accept does this device mark the call answered and create
                            // the engine and join the channel.
                            if(TextUtils.equals(result, EaseMsgUtils.CALL_ANSWER_ACCEPT)) {
                                EaseCallKit.getInstance().setCallState(EaseCallState.CALL_ANSWERED);
                                initEngineAndJoinChannel();
                            } else if(TextUtils.equals(result, EaseMsgUtils.CALL_ANSWER_REFUSE)) {
                                leaveChannel();
                            }
                        }
                        break;
                    case CALL_ANSWER:
                        AnswerEvent answerEvent = ((AnswerEvent)event);
                        ConfirmCallEvent confirmEvent = new ConfirmCallEvent();
                        boolean transVoice = answerEvent.transVoice;
                        confirmEvent.calleeDevId = answerEvent.calleeDevId;
                        confirmEvent.callerDevId = answerEvent.callerDevId;
                        confirmEvent.result = answerEvent.result;
                        /**
                         * 此步判断是否为有效通话
                         */
                        if(TextUtils.equals(answerEvent.result, EaseMsgUtils.CALL_ANSWER_BUSY)) {
                            if(!mConfirm_ring) {
                                timehandler.stopTime();
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        NToast.shortToast(AppUtils.getApp(), getString(R.string.The_other_is_busy));
                                        leaveChannel();
                                        if(listener != null) {
                                            listener.onEndCallWithReason(callType, mChannel, EaseCallEndReason.EaseCallEndReasonBusy, 0);
                                        }
                                    }
                                });
                                return;
                            } else {
                                timehandler.stopTime();
                                sendCmdMsg(confirmEvent, mToChatUserId);
                                return;
                            }
                        }

                        // Accept marks the call answered and confirms it to the callee device;
                        // when transVoice is set, this side also switches its call type to voice.
                        if(TextUtils.equals(answerEvent.result, EaseMsgUtils.CALL_ANSWER_ACCEPT)) {
                            EaseCallKit.getInstance().setCallState(EaseCallState.CALL_ANSWERED);
                            timehandler.stopTime();
                            sendCmdMsg(confirmEvent, mToChatUserId);
                            if(transVoice) {
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callType = EaseCallType.SINGLE_VOICE_CALL;
                                        EaseCallKit.getInstance().setCallType(EaseCallType.SINGLE_VOICE_CALL);
                                    }
                                });
                            }
                        }else if(TextUtils.equals(answerEvent.result, EaseMsgUtils.CALL_ANSWER_REFUSE)) {
                            // Refuse is confirmed back to the callee; the send callback in
                            // sendCmdMsg then leaves and reports the refusal.
                            timehandler.stopTime();
                            sendCmdMsg(confirmEvent, mToChatUserId);
                        }
                        break;
                    default: break;
                }
            }
        });

    }

    /**
     * Implemented by the host activity and set through setImCallToActivityCallBack; most calls
     * here check it for null first, except showShopDetailWhenComingCall.
     */
    public interface ImCallToActivityCallBack {
        void sendImMessage(String imCallMessage, int callType);

        void startRinging();

        void stopRinging();

        void showShopDetailCallback();

        void imCallFinish();

        void moveActivityTaskToBack();
    }
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates it in onAttach; timePassed counts one tick per second.
     */
    private class TimeHandler extends Handler {
        private final int MSG_TIMER = 0;
        private DateFormat dateFormat = null;
        private int timePassed = 0;
        public TimeHandler() {
            super();
            dateFormat = new SimpleDateFormat("HH:mm:ss");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        /**
         * Resets the count and schedules the first tick one second later.
         */
        public void startTime() {
            timePassed = 0;
            sendEmptyMessageDelayed(MSG_TIMER, 1000);
        }

        /**
         * Removes pending ticks, which stops the chain because each tick schedules the next one.
         */
        public void stopTime() {
            removeMessages(MSG_TIMER);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_TIMER:
                    timePassed++;
                    Log.e("TAG", "TimeHandler timePassed: " + timePassed);
                    dateFormat.format(timePassed*1000);
                    // The timeout is 30000 ms unless the kit config supplies one.
                    long timeOut = 30000L;
                    EaseCallKitConfig callKitConfig = EaseCallKit.getInstance().getCallKitConfig();
                    if(callKitConfig != null) {
                        timeOut = callKitConfig.getCallTimeOut();
                    }
                    // Fires when the counted seconds times 1000 equal the timeout, e.g. 30000 ms
                    // on the 30th tick; no further tick is scheduled after that.
                    if((timePassed * 1000 == timeOut)) {
                        timehandler.stopTime();
                        // The calling side sends a cancel flagged as a remote timeout with
                        // cancel=false, whose send callback then leaves and reports no response;
                        // the receiving side leaves and reports it at once.
                        if(!mIsInCalling) {
                            CallCancelEvent cancelEvent = new CallCancelEvent();
                            cancelEvent.cancel = false;
                            cancelEvent.remoteTimeout = true;
                            sendCmdMsg(cancelEvent, mToChatUserId);
                        } else {
                            leaveChannel();
                            if(listener != null) {
                                listener.onEndCallWithReason(callType, mChannel, EaseCallEndReason.EaseCallEndReasonRemoteNoResponse, 0);
                            }
                        }
                        break;
                    }
                    // Schedules the next tick, so ticks continue until stopTime or the timeout.
                    sendEmptyMessageDelayed(MSG_TIMER, 1000);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

}
