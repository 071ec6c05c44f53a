/*
 * Holds one process-wide RTC engine and one event listener for video calls. getInstance builds the
 * single instance lazily, and the constructor creates the EventListener before any engine exists,
 * so initEngine can hand that same listener to RtcEngine.create. initEngine reads the app ID from
 * manifest metadata, creates the engine once, and reapplies the channel profile, video and proxy
 * settings on every call. Engine callbacks arrive at EventListener, which forwards each one to
 * whichever IRtcEngineEventHandler was registered last and drops it while none is set.
 */
package com.evnodex.module.diagnose.agora;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evnodex.easecallkit.base.EaseCallType;
import com.evnodex.module.diagnose.activity.ShopConversationActivity;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.evtavo.thinkbase.app.BaseApplication;
import com.evtavo.thinkbase.utils.AppUtils;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

public class CallSingleton {

    private static final String TAG = "CallSingleton";
    private RtcEngine mRtcEngine;
    /**
     * volatile is required for the double-checked locking in getInstance, so that another thread
     * never sees a reference to a partly constructed instance.
     */
    private static volatile CallSingleton mInstance = null;
    private EventListener mEventListener;
    /**
     * This is the manifest meta-data key to look up, not the app ID itself.
     */
    private static final String AGORA_APP_ID = "AGORA_APP_ID";

    private CallSingleton() {
        AppMethodBeat.i(98290);
        mEventListener = new EventListener();
        AppMethodBeat.o(98290);
    }

    public static CallSingleton getInstance() {
        AppMethodBeat.i(98291);
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both passed the outer check from each building an instance.
        if (null == mInstance) {
            synchronized (CallSingleton.class) {
                if (null == mInstance) {
                    mInstance = new CallSingleton();
                }
            }
        }
        AppMethodBeat.o(98291);
        return mInstance;
    }

    public void logout() {
    }


    public EventListener getEventListener() {
        return mEventListener;
    }

    public RtcEngine initEngine(Context context) {
        AppMethodBeat.i(98292);
        // The context is used only for this metadata lookup. The engine itself is created from the
        // application context.
        String appId = FileUtil.getManifestMetaData(context, AGORA_APP_ID);
        // A null or empty ID aborts with a RuntimeException. The exit marker is recorded before
        // the throw, so the enter and exit trace calls stay paired on this path.
        if (TextUtils.isEmpty(appId)) {
            RuntimeException runtimeException = new RuntimeException("NEED TO use your App ID, get your own ID at https://dashboard.agora.io/");
            AppMethodBeat.o(98292);
            throw runtimeException;
        }

        try {
            // The engine is created only on the first successful call, with the shared listener.
            // Later calls reuse it, so the listener can't change afterwards.
            if(mRtcEngine == null){
                mRtcEngine = RtcEngine.create(AppUtils.getApp(), appId, mEventListener);
            }
            // These settings run on every call, even when the engine already existed.
            mRtcEngine.setChannelProfile(1);
            mRtcEngine.enableVideo();
            mRtcEngine.setParameters("{\"rtc.enable_proxy\":true}");   //启用代理
        }catch (Exception e){
            e.printStackTrace();
        }

        AppMethodBeat.o(98292);

        return mRtcEngine;
    }

    /**
     * 事件回调
     */
    public static class EventListener extends EngineEventListener {

        /**
         * This is the one downstream handler. Setting a new one replaces the old, so only the
         * latest registrant receives events.
         */
        private IRtcEngineEventHandler mEngineEventHandler;

        public void setRtcEngineEventHandler(IRtcEngineEventHandler rtcEngineEventHandler) {
            mEngineEventHandler = rtcEngineEventHandler;
        }

        /**
         * After reset, engine events are dropped until setRtcEngineEventHandler is called again.
         */
        public void reset() {
            mEngineEventHandler = null;
        }

        private void gotoCallingActivity(String userId, EaseCallType callType) {
            AppMethodBeat.i(98278);
            // im_call_type is 0 only for SINGLE_VOICE_CALL. Any other type, including null, yields
            // 1. FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // application context rather than from an Activity.
            Intent intent = new Intent(BaseApplication.getInstance(), ShopConversationActivity.class);

            //在通知来时，将用户信息和通话方式传给通话界面
            if (callType == EaseCallType.SINGLE_VOICE_CALL) {
                intent.putExtra("im_call_type", 0);
            } else {
                intent.putExtra("im_call_type", 1);
            }
            intent.putExtra("userId", userId);
            intent.putExtra("is_coming_call", true);
            intent.putExtra("is_from_remote_call", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.getInstance().startActivity(intent);
            AppMethodBeat.o(98278);
        }

        private String setAgoraUserIdToHxUserId(String userName) {
            AppMethodBeat.i(98279);
            // Only a leading "1" is rewritten. For example, "1234" becomes "hx_234", while "2345"
            // and "" are returned unchanged. A null userName throws NullPointerException.
            String hxUserId = userName;
            if (userName.startsWith("1")) {
                hxUserId = "hx_" + userName.substring(1);
            }
            AppMethodBeat.o(98279);
            return hxUserId;
        }




        /**
         ************************************************* Engine Event Handler *********************************************
         */

        @Override
        public void onUserJoined(int uid, int elapsed) {
            AppMethodBeat.i(98280);
            // Every override below follows this pattern. An event that arrives before a handler is
            // registered, or after reset, is discarded rather than queued.
            if (mEngineEventHandler != null) {
                mEngineEventHandler.onUserJoined(uid, elapsed);
            }
            AppMethodBeat.o(98280);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            AppMethodBeat.i(98281);
            if (mEngineEventHandler != null) {
                mEngineEventHandler.onUserOffline(uid, reason);
            }
            AppMethodBeat.o(98281);
        }

        @Override
        public void onError(int err) {
            AppMethodBeat.i(98282);
            if (mEngineEventHandler != null) {
                mEngineEventHandler.onError(err);
            }
            AppMethodBeat.o(98282);
        }


        @Override
        public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
            AppMethodBeat.i(98283);
            if (mEngineEventHandler != null) {
                mEngineEventHandler.onLeaveChannel(stats);
            }
            AppMethodBeat.o(98283);
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            AppMethodBeat.i(98284);
            if (mEngineEventHandler != null) {
                mEngineEventHandler.onConnectionStateChanged(state, reason);
            }
            AppMethodBeat.o(98284);
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            AppMethodBeat.i(98285);
            if (mEngineEventHandler != null) {
                mEngineEventHandler.onNetworkQuality(uid, txQuality, rxQuality);
            }
            AppMethodBeat.o(98285);
        }

        @Override
        public void onConnectionLost() {
            AppMethodBeat.i(98286);
            if (mEngineEventHandler != null) {
                mEngineEventHandler.onConnectionLost();
            }
            AppMethodBeat.o(98286);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            AppMethodBeat.i(98287);
            if (mEngineEventHandler != null) {
                mEngineEventHandler.onJoinChannelSuccess(channel, uid, elapsed);
            }
            AppMethodBeat.o(98287);
        }

        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            AppMethodBeat.i(98288);
            if (mEngineEventHandler != null) {
                mEngineEventHandler.onTokenPrivilegeWillExpire(token);
            }
            AppMethodBeat.o(98288);
        }

        @Override
        public void onRequestToken() {
            AppMethodBeat.i(98289);
            if (mEngineEventHandler != null) {
                mEngineEventHandler.onRequestToken();
            }
            AppMethodBeat.o(98289);
        }
    }


}
