/*
 * Connects the app to the IM client and the call kit, and opens the remote chat screen for
 * incoming and outgoing calls. loginImSocket runs init on first use, ends any current session,
 * logs in with the user stored in Hawk under "user_info", and after a successful login sends that
 * user's profile. init stores the context, creates the notifier and registers the call, chat and
 * WebSocket listeners. Incoming calls arrive through the call listener and go to
 * gotoRemoteCallActivity with isComingCall set to true. Because gotoRemoteCallActivity needs
 * appContext, init must run before any call screen is opened.
 */
package com.evnodex.module.remote.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evnodex.easecallkit.base.EaseCallFloatRingWinodw
import com.evnodex.easecallkit.utils.EaseCallKitUtils
import com.evnodex.module.remote.activity.RemoteChatActivity
import com.evnodex.module.remote.bean.RemoteChatType
import com.orhanobut.hawk.Hawk
import com.evtavo.main.utils.FastClickUtils
import com.evtavo.thinkbase.bean.UserInfoBean
import com.evtavo.thinkbase.utils.AppUtils
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.bean.UpdateUserBean
import com.evtavo.thinkim.core.im.listener.LoginCallback
import com.evtavo.thinkim.core.im.listener.ThinkMessageReceivedListener
import com.evtavo.thinkim.core.im.listener.WebSocketMessageReceiveListener
import com.evtavo.thinkim.core.im.manager.ThinkWebSocketManage
import com.evtavo.thinkim.core.im.module.thinkcall.ThinkCallHelper
import com.evtavo.thinkim.core.im.module.thinkcall.ThinkCallKit
import com.evtavo.thinkim.core.im.module.thinkcall.bean.ThinkCallEndReason
import com.evtavo.thinkim.core.im.module.thinkcall.bean.ThinkCallKitConfig
import com.evtavo.thinkim.core.im.module.thinkcall.listener.ThinkCallListener
import com.evtavo.thinkim.core.im.module.thinkcall.utils.ThinkCallState
import com.evtavo.thinkim.core.im.module.thinkcall.utils.ThinkCallType

class ThinkIMHelp private constructor() {

    companion object {
        /**
         * Synchronized lazy creation gives all threads the same helper, created on first access.
         */
        val instance: ThinkIMHelp by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ThinkIMHelp()
        }
    }

    /**
     * Only init sets this, and gotoRemoteCallActivity uses it with !!, so opening a call before
     * init throws.
     */
    private var appContext: Context? = null
    var notifier: ThinkMessageNotifier? = null

    private val thinkMessageReceivedListener: ThinkMessageReceivedListener = ThinkMessageReceivedHandler(this)

    private val thinkCallListener = object : ThinkCallListener {
        override fun onCallAnswerAccept() {

        }

        // The caller's id goes into both "userId" and "b_id". The signalled channel name is passed
        // on unchanged, because only outgoing calls generate a new one.
        override fun onReceivedCall(callType: ThinkCallType, toId: String, fromId: String, channelName: String) {
            val intent = Bundle()
            intent.putString("channelName", channelName)
            intent.putString("userId", fromId)
            intent.putString("b_id", fromId)
            intent.putBoolean("is_from_remote_call", true)
            gotoRemoteCallActivity(callType.code, intent, true)
        }

        override fun onChangeVideoVoiceState() {
        }

        // On any end reason, the floating ring window is closed if it is showing. The reason and
        // data are not read.
        override fun onEndCallWithReason(reason: ThinkCallEndReason, data: Any?) {
            var mCallWin: EaseCallFloatRingWinodw? =
                EaseCallFloatRingWinodw.getInstance(AppUtils.getApp())
            if (mCallWin != null && mCallWin!!.isShowing) {
                mCallWin?.dismiss()
            }
        }

    }

    private val webSocketListener: WebSocketMessageReceiveListener = ThinkWebSocketListener()

    fun loginImSocket() {
        // The first login also starts the helper: nothing else calls init.
        if (appContext == null) init(AppUtils.getApp())
        // Logging out first means a repeated login replaces the earlier session instead of adding
        // a second one.
        logoutImSocket()
        val user: UserInfoBean? = Hawk.get("user_info")
        // Without a stored user no login is attempted, and onFail does nothing with the error.
        user?.let {
            ThinkClient.getInstance().login(user.user_id.toString(),user.name,"",object : LoginCallback{
                override fun onFail(msg: String, errorCode: Int) {

                }

                override fun onSuccess() {
                    updateImUserInfo()
                }
            })
        }
    }

    fun logoutImSocket() {
        ThinkClient.getInstance().logout()
    }

    fun updateImUserInfo() {
        val user: UserInfoBean? = Hawk.get("user_info")
        user?.let {
            user.let {
                // Name, avatar, phone and email come from the stored user, and the last two fields
                // are sent as null.
                val updateNickname = UpdateUserBean(user.name, user.avatar, user.phone, user.email, null,null)
                ThinkClient.getInstance().chatManager.sendUpdateUserMessage(updateNickname)
            }
        }
    }


    fun init(context: Context) {
        this.appContext = context
        notifier = ThinkMessageNotifier(context)

        var callKitConfig = ThinkCallKitConfig()
        // Calls that go unanswered time out after 30,000 ms.
        callKitConfig.callTimeOut = 30 * 1000L

        callKitConfig.agoraAppId = "YOUR_AGORA_APP_ID"
        callKitConfig.enableRTCToken = true
        ThinkCallHelper.instance.init(context,callKitConfig)
        // The listener is added only after the helper has been initialised with the config.
        ThinkCallHelper.instance.addCallListener(thinkCallListener)

        ThinkClient.getInstance().addChatListener(thinkMessageReceivedListener)

        ThinkWebSocketManage.addWebSocketMessageReceiveListener(webSocketListener)

        ShopManage.init()

    }

    fun gotoRemoteCallActivity(callType:Int, intent: Bundle, isComingCall: Boolean = false){
        // A repeated tap inside the fast-click window drops the request. Incoming calls routed
        // through here are not subject to this check.
        if (!isComingCall && FastClickUtils.isFastClick()) {
            return
        }

        // The caller's Bundle is changed in place: the call type, the direction and sometimes a
        // channel name are added to it before it is copied into the Intent.
        val remoteCallintent = Intent(appContext, RemoteChatActivity::class.java)
        intent.putInt("im_call_type", callType)
        intent.putBoolean("is_coming_call", isComingCall)
        // This global call-kit state is set before the activity starts, so the activity can read
        // the call's direction and type.
        ThinkCallKit.isComingCall = isComingCall
        ThinkCallKit.instance.callType = ThinkCallType.getfrom(callType)
        if(!isComingCall){
            // An outgoing call gets a random 10-character channel name. The state becomes
            // CALL_OUTGOING only for types other than NORMAL, so a NORMAL request leaves the state
            // as it was.
            intent.putString("channelName", EaseCallKitUtils.getRandomString(10))
            if(callType != RemoteChatType.NORMAL.type) {
                ThinkCallKit.instance.callState = (ThinkCallState.CALL_OUTGOING)
            }
        }
        remoteCallintent.putExtras(intent)
        // NEW_TASK lets the activity start from a context that is not an Activity.
        remoteCallintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        appContext!!.startActivity(remoteCallintent)
    }
}
