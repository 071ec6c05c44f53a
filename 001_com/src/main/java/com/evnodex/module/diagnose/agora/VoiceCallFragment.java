/*
 * A voice-call screen that drives one call through the Agora engine and the call kit's signalling.
 * When mIsInCalling is true, the answer row is shown and the engine is set up only once the answer
 * button is tapped; otherwise the engine is set up and the channel joined right away. The
 * inherited onUserJoined starts the timer, fetches a token, joins mChannel and reveals the mute
 * and narrow-screen buttons. Hang-up picks a chat notice and signalling command from mIsInCalling,
 * mJoinChannel and remoteUId. Narrowing hides the task behind a floating window held in the shared
 * sGlobalFloatWindow, which onNewIntent and onDestroy dismiss.
 */
package com.evnodex.module.diagnose.agora;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.KeyboardUtils;
import com.renvenix.x431.diag.R;
import com.evnodex.easecallkit.EaseCallKit;
import com.evnodex.easecallkit.base.EaseCallKitListener;
import com.evnodex.easecallkit.event.AnswerEvent;
import com.evnodex.easecallkit.event.CallCancelEvent;
import com.evnodex.easecallkit.utils.EaseMsgUtils;
import com.evtavo.main.utils.FastClickUtils;
import com.evtavo.thinkbase.bean.TokenBean;

import io.agora.rtc.IRtcEngineEventHandler;
import io.reactivex.functions.Consumer;

public class VoiceCallFragment extends BaseCallFragment {

	private static final String TAG = "VoiceCallFragment";
	/**
	 * Request code used when launching the overlay-permission settings screen from
	 * showFloatWindow.
	 */
	private static final int REQUEST_CODE_OVERLAY_PERMISSION = 1006;

	private ImageButton mNarrowScreenIv;
	private Chronometer mCallTimeCt;
	private View mHandUpRl;
	private LinearLayout mAnswerCallLl;
	private ImageButton mAnswerCall;
	private ImageButton mMuteIv;
	/**
	 * Set once the settings screen has been launched, so later taps do not reopen it; nothing in
	 * this class resets it.
	 */
	private boolean mRequestOverlayPermission;
	/**
	 * Starts false (unmuted) and flips after each tap on the mute button, so the next tap does the
	 * opposite.
	 */
	private boolean mIsMuteState;

	/**
	 * Read once when the fragment object is constructed, so it holds whichever listener the kit
	 * had at that moment.
	 */
	EaseCallKitListener listener =  EaseCallKit.getInstance().getCallListener();


	/**
	 * 跳到此界面时调用
	 */
	public static VoiceCallFragment getInstance(Bundle args){
		VoiceCallFragment fragment = new VoiceCallFragment();
		// doShowFloatWindow later hands this same bundle to the floating window.
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the root's XML layout params are not resolved against the
		// container.
		View view = inflater.inflate(R.layout.fragment_voice_call, null);
		initView(view);
		// initView must run first: the listener and call-state setup both dereference the views it
		// looks up.
		setViewClickListener();
		setCallEventListener();
		setCallStateEvent();
		// In the mIsInCalling case only a chat notice goes out here; the engine waits until
		// answerCall runs from the answer button.
		if (mIsInCalling){
			sendImMessage(getCurrentLoginUserName()+ getString(R.string.im_call_voice));
		}else {
			initEngineAndJoinChannel();
		}

		return view;
	}

	private void setCallEventListener() {
	}


	@Override
	protected int getCallType() {
		return 0;
	}

	@Override
	public void onUserJoined(int uid) {
		// After the base handling, startClockTime resets the timer, setConnectedEvent fetches a
		// token and joins the channel, and the in-call buttons are revealed.
		super.onUserJoined(uid);
		startClockTime();
		setConnectedEvent();
		showConnectingViewItem();
	}
	@Override
	public void onUserOffline() {
		super.onUserOffline();
		// The duration notice is sent before finishCallingEvent is called.
		sendImMessage(getString(R.string.im_calling_time)+" "+getCallDuration());
		finishCallingEvent(R.string.user_offline);
	}

	private void initView(View view) {
		mNarrowScreenIv = (ImageButton) view.findViewById(R.id.iv_narrow_screen);
		mCallTimeCt = (Chronometer) view.findViewById(R.id.ct_call_time);

		mHandUpRl = view.findViewById(R.id.btn_hang_up);

		mAnswerCallLl = (LinearLayout) view.findViewById(R.id.ll_answer_call);
		mAnswerCall = (ImageButton) view.findViewById(R.id.btn_answer_call);
		mMuteIv = (ImageButton) view.findViewById(R.id.iv_mute);


		mNarrowScreenIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Either shows the floating window or, without overlay permission, opens the
				// settings screen; the task is moved back in both cases, with
				// overridePendingTransition(0, 0) suppressing the transition animation.
				showFloatWindow();
				moveActivityTaskToBack();
				getActivity().overridePendingTransition(0, 0);
			}
		});

	}

	private void setViewClickListener() {
		mHandUpRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setHandUpEvent();
				showShopDetailWhenComingCall();
			}
		});

		mAnswerCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The answer row is hidden before the engine is set up, so a second tap cannot
				// answer again.
				mAnswerCallLl.setVisibility(View.GONE);
				answerCall();
				if (mImCallToActivityCallBack!=null){
					mImCallToActivityCallBack.stopRinging();
				}
				showShopDetailWhenComingCall();
			}
		});

		mMuteIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The icon and the engine's local audio stream are switched together, and only
				// then is the flag flipped.
				if (mIsMuteState) {
					mMuteIv.setImageResource(R.drawable.ic_im_mute);
					mRtcEngine.muteLocalAudioStream(false);
				} else {
					mMuteIv.setImageResource(R.drawable.ic_im_mute_press);
					mRtcEngine.muteLocalAudioStream(true);
				}
				mIsMuteState = !mIsMuteState;
			}
		});
	}

	public void setHandUpEvent() {
		// Repeated taps inside the fast-click window are dropped before any message or command is
		// sent.
		if (FastClickUtils.isFastClick()){
			return;
		}
		// Joined: send the duration and leave. Not joined: send a rejection notice plus a refuse
		// AnswerEvent to the peer, then finish after a delay.
		if (mIsInCalling) {
			if (mJoinChannel) {
				sendImMessage(getString(R.string.im_calling_time)+" "+getCallDuration());
				setErrorEventAndLeaveChannel(R.string.im_calling_finish);
			} else {
				sendImMessage(getString(R.string.im_calling_reject));
				AnswerEvent answerEvent = new AnswerEvent();
				answerEvent.result = EaseMsgUtils.CALL_ANSWER_REFUSE;
				// The event carries the kit's call id and both device ids so the refusal
				// identifies this call.
				answerEvent.callId = EaseCallKit.getInstance().getCallID();
				answerEvent.callerDevId = EaseCallKit.getInstance().getClallee_devId();
				answerEvent.calleeDevId = EaseCallKit.deviceId;
				sendCmdMsg(answerEvent,mToChatUserId);
				postDelayFinishFragment();
			}
		} else {
			// A zero remoteUId is treated as no remote user yet, so a cancel command is sent
			// instead of leaving the channel; the mJoinChannel check below still runs either way.
			if (remoteUId == 0) {
				sendCmdMsg(new CallCancelEvent(),mToChatUserId);
			} else {
				leaveChannel();
			}
			if (mJoinChannel) {
				sendImMessage(getString(R.string.im_calling_time)+" "+getCallDuration());
				setErrorEventAndLeaveChannel(R.string.im_calling_finish);
			} else {
				sendImMessage(getString(R.string.im_calling_cancel));
				postDelayFinishFragment();
			}
		}
		// On every path the answer button is made unclickable, so a late tap cannot answer an
		// ended call.
		mAnswerCall.setClickable(false);
	}


	/**
	 * 获取声网token
	 */
	private void getTokenEvent(Consumer<TokenBean> onSuccess){
		// Every token request in this class shares this failure path: the call ends with the
		// get_token_failed message.
		getToken(onSuccess, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				finishCallingEvent(R.string.get_token_failed);
			}
		});
	}

	private void imInviteCall(){
		getTokenEvent(new Consumer<TokenBean>() {
			@Override
			public void accept(TokenBean tokenBean) throws Exception {
				// The invite uses the channel name returned with the token.
				inviteCall(mToChatUserId,tokenBean.getChannelName());
			}
		});
	}


	/**
	 *加入频道
	 * @param token 用于语音通话的 Token
	 */
	protected void joinChannel(String token,String mChannel) {
		Log.d(TAG, "mChannel:"+mChannel+"uid:"+mCallerUserId);
		// The broadcaster role lets this user publish its own audio in the channel.
		mRtcEngine.setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER);//设置用户角色
		//参数：Token；需要加入的频道名称；额外信息；用户id
		if (mRtcEngine.joinChannel(token, mChannel, "", Integer.parseInt(mCallerUserId)) != 0) {
			setErrorEventAndPostDelayFinishFragment(R.string.user_unconnect);
		}
	}

	protected void answerCall() {
		initEngineAndJoinChannel();
	}

	/**
	 * 连接状态改变后处理控件
	 */
	private void setConnectedEvent() {
		getTokenEvent(new Consumer<TokenBean>() {
			@Override
			public void accept(TokenBean tokenBean) throws Exception {
				// Joins the stored mChannel with the fresh token, then re-installs the same
				// narrow-screen behaviour and stops the ringtone.
				joinChannel(tokenBean.getToken(),mChannel);

				mNarrowScreenIv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showFloatWindow();
						moveActivityTaskToBack();
						getActivity().overridePendingTransition(0, 0);
					}
				});
				if (mImCallToActivityCallBack!=null){
					mImCallToActivityCallBack.stopRinging();
				}
			}
		});
	}

	private void startClockTime() {
		mCallTimeCt.setVisibility(View.VISIBLE);
		// Setting the base to the current elapsed realtime makes the display read 00:00.
		mCallTimeCt.setBase(SystemClock.elapsedRealtime()); // 计时器清零
		mCallTimeCt.start();
		// startCallingTime uses wall-clock time, while the chronometer base uses elapsedRealtime.
		startCallingTime = System.currentTimeMillis();
	}

	private IRtcEngineEventHandler getEngineEventListener() {
		// These callbacks are not delivered on the UI thread, so view work is posted through
		// runOnUiThread.
		return new IRtcEngineEventHandler() {

			//onJoinChannelSuccess方法在本地用户成功加入指定频道时被调用。
			@Override
			public void onJoinChannelSuccess(final String channel, final int uid, int elapsed) {
				Log.d(TAG, "onJoinChannelSuccess channel：" + channel + "---uid:" + uid);
				// Hang-up reads this flag to choose between ending a joined call and cancelling or
				// rejecting one.
				mJoinChannel = true;
				showConnectingViewItem();
			}

			//token无效或未提供时，重新获取token
			@Override
			public void onRequestToken() {
				// Whether the token is missing or about to expire, a new one is fetched and handed
				// to the engine.
				reNewToken();
			}

			//token即将过期时，重新获取token并更新
			@Override
			public void onTokenPrivilegeWillExpire(String token) {
				reNewToken();
			}

			@Override
			public void onError(int errorCode) {
				super.onError(errorCode);

				// Any error code ends the call with the same user_unconnect message.
				finishCallingEvent(R.string.user_unconnect);
				Log.d(TAG, "onError："+ errorCode);
			}

			@Override
			public void onConnectionLost() {
				super.onConnectionLost();

				finishCallingEvent(R.string.user_unconnect);
				Log.d(TAG, "onConnectionLost");
			}

			//当远端用户/主播成功加入频道时，Agora SDK 会触发该回调通知加入者
			@Override
			public void onUserJoined(int uid, int elapsed) {
				Log.d(TAG, "onUserJoined");
				// Unlike the fragment's own onUserJoined, this handler only restarts the clock and
				// does not join the channel.
				getActivity().runOnUiThread(() -> startClockTime());
			}

			//当远端用户/主播离线时，SDK 触发该回调。
			@Override
			public void onUserOffline(int uid, int reason) {
				super.onUserOffline(uid, reason);
				Log.d(TAG, "onUserOffline");
				sendImMessage(getString(R.string.im_calling_time)+" "+getCallDuration());
				finishCallingEvent(R.string.user_offline);
			}

			@Override
			public void onLeaveChannel(RtcStats stats) {
				super.onLeaveChannel(stats);
				Log.d(TAG, "onLeaveChannel");
			}

			@Override
			public void onConnectionStateChanged(int state, int reason) {
				Log.d(TAG, "onConnectionStateChanged:state:" + state);

			}

			//报告网络连接质量
			@Override
			public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
				if (!mJoinChannel){
				}
			}


		};
	}

	private void showConnectingViewItem() {
		// Posted to the UI thread because engine callbacks can call this method.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mNarrowScreenIv.setVisibility(View.VISIBLE);
				mMuteIv.setVisibility(View.VISIBLE);
			}
		});
	}

	private void reNewToken() {
		getTokenEvent(new Consumer<TokenBean>() {
			@Override
			public void accept(TokenBean tokenBean) throws Exception {
				mRtcEngine.renewToken(tokenBean.getToken());
			}
		});

	}

	private void setCallStateEvent() {
		if (mIsInCalling) {
			// The answer row is shown only when mIsInCalling is true, but the ringtone starts in
			// both cases.
			mAnswerCallLl.setVisibility(View.VISIBLE);
		} else {
			mAnswerCallLl.setVisibility(View.GONE);
		}
		if (mImCallToActivityCallBack!=null){
			mImCallToActivityCallBack.startRinging();
		}
	}

	public void showFloatWindow() {
		// Below API 23, overlay permission is granted at install time, so the window is shown
		// directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!Settings.canDrawOverlays(getContext())) {
				if (!mRequestOverlayPermission) {
					try {
						Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
								Uri.parse("package:" + getActivity().getPackageName()));
						// If launching fails, the exception is printed and the flag stays false,
						// so a later tap tries again.
						startActivityForResult(intent, REQUEST_CODE_OVERLAY_PERMISSION);
						mRequestOverlayPermission = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				doShowFloatWindow();
			}
		} else {
			doShowFloatWindow();
		}
	}

	private void doShowFloatWindow() {
		// A new manager replaces whatever sGlobalFloatWindow held, so isNarrowScreen and onDestroy
		// see this instance.
		sGlobalFloatWindow = new CallFloatWindowManager(getContext(), false);
		sGlobalFloatWindow.setBundle(getArguments());
		// Passing the chronometer's base lets the floating window keep counting from the same
		// start point.
		sGlobalFloatWindow.updateCallTime(mCallTimeCt.getBase());
	}

	public void onNewIntent() {
		if (sGlobalFloatWindow != null) {
			// The window is dismissed but the reference is kept; onDestroy clears it.
			sGlobalFloatWindow.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (sGlobalFloatWindow != null) {
			sGlobalFloatWindow.dismiss();
			sGlobalFloatWindow = null;
		}
		mCallTimeCt.stop();
		// The shared event listener in CallSingleton is reset when this screen is destroyed.
		CallSingleton.getInstance().getEventListener().reset();
		KeyboardUtils.unregisterSoftInputChangedListener(getActivity().getWindow());

	}

	@Override
	public boolean isNarrowScreen() {
		// True only if a manager exists and its float view is present and currently shown.
		if (sGlobalFloatWindow != null && sGlobalFloatWindow.getWindowFloatView() != null
				&& sGlobalFloatWindow.getWindowFloatView().isShown()) {
			return true;
		}
		return false;
	}

	/**
	 * imInviteCall delivers the token's channel name here; this class leaves the body empty.
	 */
	protected void inviteCall(final String peerUid, final String channel) {
	}
}
