package com.evnodex.module.diagnose.activity;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.evnodex.easecallkit.EaseCallKit;
import com.evnodex.easecallkit.utils.EaseCallKitUtils;
import com.evnodex.easecallkit.base.EaseCallEndReason;
import com.evnodex.easecallkit.base.EaseCallKitConfig;
import com.evnodex.easecallkit.base.EaseCallKitListener;
import com.evnodex.easecallkit.base.EaseCallKitTokenCallback;
import com.evnodex.easecallkit.base.EaseCallType;
import com.evnodex.module.diagnose.agora.CallSingleton;
import com.evnodex.module.diagnose.agora.BaseCallFragment;
import com.evnodex.module.diagnose.agora.ImCallToActivityCallBack;
import com.evnodex.module.diagnose.agora.VoiceCallFragment;
import com.evnodex.module.diagnose.fragment.ShopChatDetailFragment;
import com.evnodex.module.diagnose.fragment.ShopChatFragment;
import com.evnodex.module.diagnose.viewmodel.MessageViewModel;
import com.evnodex.module.diagnose.viewmodel.ShopConversationViewModel;
import com.evnodex.module.remote.DataResposity.RemoteBaseModel;
import com.evnodex.module.remote.utils.RemoteControllerStartAction;
import com.evnodex.module.remote.utils.RemoteOrderHelp;
import com.evtavo.main.utils.SignUtils;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.service.diagnose.ThinkImRequest;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.renvenix.x431.diag.R;
import com.renvenix.x431.diag.databinding.ActivityShopConversationBinding;
import com.xiaojinzi.component.Component;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;

/**
 * The conversation with a shop (router "diagnose/think_chat"): the chat on the left, the shop and
 * its current order on the right, the voice/video call on top of both, and the remote-control
 * entry in the bottom bar. Extras: userId (the shop's IM id), b_id, user_name, user_icon_url,
 * im_call_type (0 voice, 1 video, 2 chat only), is_coming_call, is_send_report.
 */
public class ShopConversationActivity extends BaseMvvmActivity implements ImCallToActivityCallBack, BaseCallFragment.ImCallToActivityCallBack, EaseCallKitListener {

    public enum FragmentType {
        VOICE_CALL,
        VIDEO_CALL
    }

    ThinkImRequest thinkImRequest;

    ActivityShopConversationBinding mShopImConversationBinding;
    ShopChatDetailFragment mShopChatDetailFragment;
    ISunflowerAidlInterface iSunflowerAidlInterface;
    String mToChatUserId;

    private ShopConversationViewModel mViewModel;
    private ShopChatFragment mShopChatFragment;
    private VoiceCallFragment mCallFragment;
    private ShopMessageListener mMessageListener;
    private Ringtone mRingtone;
    private final Ref.LongRef mStartRemoteControlTime = new Ref.LongRef();

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_shop_conversation, 0, null);
    }

    @Override
    public void initViewModel() {
        mViewModel = getActivityViewModel(ShopConversationViewModel.class);
    }

    @Override
    public void initView() {
        Component.inject(this);
        mShopImConversationBinding = (ActivityShopConversationBinding) mBinding;
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        mToChatUserId = extras.getString("userId");

        mShopChatFragment = ShopChatFragment.getInstance(new Bundle(extras));
        mShopChatDetailFragment = ShopChatDetailFragment.getInstance(new Bundle(extras));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_im_conversation, mShopChatFragment)
                .replace(R.id.shop_detail_container, mShopChatDetailFragment)
                .commitAllowingStateLoss();

        mShopImConversationBinding.cbvBottonView.setVoiceCallClickListener(v -> ImUserCallingEvent(FragmentType.VOICE_CALL));
        mShopImConversationBinding.cbvBottonView.setVideoCallClickListener(v -> ImUserCallingEvent(FragmentType.VIDEO_CALL));
        mShopImConversationBinding.cbvBottonView.setRemoteClickListener(v -> {
            if (mShopImConversationBinding.cbvBottonView.isRemoteConrolling()) {
                mMessageListener.finishRemoteControl();
            } else {
                openRemote();
            }
        });
        mShopImConversationBinding.cbvBottonView.setRemoteControllerEnable(false);
        // the bottom bar is the chat's input bar: its texts are sent through the chat fragment
        mShopImConversationBinding.cbvBottonView.setChatInputMenuListener(mShopChatFragment);
    }

    @Override
    public void initData() {
        EaseCallKitConfig config = new EaseCallKitConfig();
        config.setEnableRTCToken(true);
        EaseCallKit.getInstance().init(this, config);
        EaseCallKit.getInstance().setCallKitListener(this);
        mMessageListener = new ShopMessageListener(this);
        EMClient.getInstance().chatManager().addMessageListener(mMessageListener);
        int callType = getIntent().getIntExtra("im_call_type", 2);
        if (callType == 0) {
            ImUserCallingEvent(FragmentType.VOICE_CALL);
        } else if (callType == 1) {
            ImUserCallingEvent(FragmentType.VIDEO_CALL);
        }
    }

    @Override
    public void initViewObservable() {
    }

    public void resetIntentComingCall(boolean isComingCall) {
        getIntent().putExtra("is_coming_call", isComingCall);
    }

    /**
     * Shows the call over the conversation: an outgoing call, or the incoming one when the intent
     * says is_coming_call. An outgoing call gets a new channel, as the in-house IM's calls do.
     */
    public void ImUserCallingEvent(FragmentType type) {
        if (mCallFragment != null) {
            return;
        }
        EaseCallKit.getInstance().setCallType(type == FragmentType.VOICE_CALL
                ? EaseCallType.SINGLE_VOICE_CALL : EaseCallType.SINGLE_VIDEO_CALL);
        Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        args.putInt("im_call_type", type == FragmentType.VOICE_CALL ? 0 : 1);
        if (!args.getBoolean("is_coming_call") || !args.containsKey("channelName")) {
            args.putString("channelName", EaseCallKitUtils.getRandomString(10));
        }
        mCallFragment = VoiceCallFragment.getInstance(args);
        mCallFragment.setImCallToActivityCallBack(this);
        mShopImConversationBinding.flCallingContainer.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_calling_container, mCallFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Looks the senders up again when their stored IM profile is out of date.
     */
    void getImInfo(List<EMMessage> messages) {
        Set<String> senders = new HashSet<>();
        for (EMMessage message : messages) {
            senders.add(message.getFrom());
        }
        String token = PreferencesManager.getInstance(this).get("token");
        for (String from : senders) {
            if (thinkImRequest != null && !TextUtils.isEmpty(from) && thinkImRequest.judgeNeedUpdateUserInfo(from)) {
                Map<String, String> params = new HashMap<>();
                params.put("hx_id", from);
                params.put("sign", SignUtils.getSign(token, params));
                mViewModel.diagnoseRequest.getImUserinfo(params, from);
            }
        }
    }

    /**
     * An order of this chat changed state (state "1" paid, "2" given up): the shop side's order
     * panel is reloaded.
     */
    void doCheckTaskRemoteOrder(String taskId, String state) {
        if (mShopChatDetailFragment != null && mShopChatDetailFragment.isAdded()) {
            mShopChatDetailFragment.getUserOrderData();
        }
    }

    /**
     * The shop took or was paid for an order: remote control of this tablet may start.
     */
    public void replaceRemote() {
        mShopImConversationBinding.cbvBottonView.setRemoteControllerEnable(true);
    }

    /**
     * The order is over: remote control is no longer offered, and a running session ends.
     */
    public void removeRemote() {
        if (mShopImConversationBinding.cbvBottonView.isRemoteConrolling()) {
            mMessageListener.finishRemoteControl();
        }
        mShopImConversationBinding.cbvBottonView.setRemoteControllerEnable(false);
    }

    /**
     * Starts the remote-control client; when the shop's side is connected the session is sent in
     * the chat, and its end likewise.
     */
    void openRemote() {
        mShopImConversationBinding.cbvBottonView.showRemoteLoading(true);
        try {
            new RemoteControllerStartAction((session, address) -> {
                runOnUiThread(() -> {
                    mShopImConversationBinding.cbvBottonView.showRemoteLoading(false);
                    mShopImConversationBinding.cbvBottonView.setCloseRemoteControllerStr();
                });
                mShopChatFragment.sendSunflowerImMessage(session, address);
                return Unit.INSTANCE;
            }, mToChatUserId, mStartRemoteControlTime, (session, address) -> {
                runOnUiThread(() -> mShopImConversationBinding.cbvBottonView.setOpenRemoteControllerStr());
                mShopChatFragment.sendRemoteControlFinishImMessage(session, address);
                return Unit.INSTANCE;
            }, RemoteOrderHelp.Companion.getINSTANCE()).run();
        } catch (Exception e) {
            mShopImConversationBinding.cbvBottonView.showRemoteLoading(false);
        }
    }

    // ---- ImCallToActivityCallBack

    @Override
    public RtcEngine initRtcEngine(IRtcEngineEventHandler iRtcEngineEventHandler) throws Exception {
        CallSingleton.getInstance().getEventListener().setRtcEngineEventHandler(iRtcEngineEventHandler);
        return CallSingleton.getInstance().initEngine(this);
    }

    @Override
    public void moveActivityTaskToBack() {
        moveTaskToBack(true);
    }

    @Override
    public void sendImMessage(String reason, int remoteUid) {
        new ViewModelProvider(this).get(MessageViewModel.class).message.setValue(reason);
    }

    @Override
    public void stopRinging() {
        if (mRingtone != null && mRingtone.isPlaying()) {
            mRingtone.stop();
        }
    }

    @Override
    public void startRinging() {
        if (mRingtone == null) {
            mRingtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        }
        if (mRingtone != null && !mRingtone.isPlaying()) {
            mRingtone.play();
        }
    }

    @Override
    public void imCallFinish() {
        imCallFinish(0);
    }

    @Override
    public void imCallFinish(long timeMillis) {
        stopRinging();
        if (mCallFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(mCallFragment).commitAllowingStateLoss();
            mCallFragment = null;
        }
        mShopImConversationBinding.flCallingContainer.setVisibility(View.GONE);
    }

    @Override
    public void refrshImMessage() {
        if (mShopChatDetailFragment != null && mShopChatDetailFragment.isAdded()) {
            mShopChatDetailFragment.getUserOrderData();
        }
    }

    @Override
    public void showShopDetailCallback() {
        mShopImConversationBinding.shopDetailContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void ancelFinish() {
        finish();
    }

    // ---- EaseCallKitListener

    @Override
    public void onEndCallWithReason(EaseCallType callType, String channelName, EaseCallEndReason reason, long callTime) {
        runOnUiThread(() -> imCallFinish(callTime));
    }

    @Override
    public void onCallError(EaseCallKit.EaseCallError type, int errorCode, String description) {
    }

    @Override
    public void onInViteCallMessageSent() {
    }

    /**
     * The RTC token comes from the remote-assistance server for the channel.
     */
    @Override
    public void onGenerateToken(String userId, String channelName, String appKey, EaseCallKitTokenCallback callback) {
        new RemoteBaseModel().getRtcTokenTC(channelName).subscribe(
                token -> callback.onSetToken(token.getToken(), 0),
                throwable -> callback.onGetTokenError(-1, throwable.getMessage()));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (mCallFragment != null) {
            mCallFragment.onNewIntent();
        }
        if (mShopChatDetailFragment != null && intent.getExtras() != null) {
            mShopChatDetailFragment.onNewIntent(intent.getExtras());
        }
    }

    @Override
    protected void onDestroy() {
        stopRinging();
        if (mMessageListener != null) {
            EMClient.getInstance().chatManager().removeMessageListener(mMessageListener);
        }
        if (EaseCallKit.getInstance().getCallListener() == this) {
            EaseCallKit.getInstance().setCallKitListener(null);
        }
        super.onDestroy();
    }

    /**
     * The remote-control client's service, when one is bound: whether a session is logged in, and
     * stopping it.
     */
    interface ISunflowerAidlInterface extends android.os.IInterface {
        boolean isLogin() throws android.os.RemoteException;

        void stop() throws android.os.RemoteException;
    }
}
