package com.evnodex.module.remote.fragment

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evnodex.module.diagnose.agora.CallSingleton
import com.evnodex.module.remote.DataResposity.RemoteBaseModel
import com.evtavo.thinkbase.service.diagnose.ThinkImRequest
import com.evtavo.thinkbase.utils.NToast
import com.evtavo.thinkim.core.im.bean.IMUserPrefix
import com.evtavo.thinkim.core.im.module.thinkcall.ThinkCallHelper
import com.evtavo.thinkim.core.im.module.thinkcall.ThinkCallKit
import com.evtavo.thinkim.core.im.module.thinkcall.bean.ThinkCallEndReason
import com.evtavo.thinkim.core.im.module.thinkcall.event.BaseEvent
import com.evtavo.thinkim.core.im.module.thinkcall.listener.ThinkCallListener
import com.evtavo.thinkim.core.im.module.thinkcall.utils.ThinkCallAction
import com.evtavo.thinkim.core.im.module.thinkcall.utils.ThinkCallMsgUtils
import com.evtavo.thinkim.core.im.module.thinkcall.utils.ThinkCallType
import com.renvenix.x431.diag.R
import com.xiaojinzi.component.impl.service.ServiceManager
import io.agora.rtc.RtcEngine
import io.reactivex.disposables.CompositeDisposable

/**
 * A voice or video call with the shop of the remote chat ("userId"/"b_id", "im_call_type",
 * "is_coming_call", "channelName"): the invite or the answer go through the in-house IM's call
 * signalling, the sound and picture through the RTC engine with a token of the remote-assistance
 * server. The RTC engine needs its native library, so on the JVM a call stops at joining.
 */
class ThinkCallFragment : Fragment() {

    var nickTextView: TextView? = null
    var avatarView: ImageView? = null

    private var rtcEngine: RtcEngine? = null
    private var callTime: Chronometer? = null
    private val model = RemoteBaseModel()
    private val disposables = CompositeDisposable()

    private val peer: String get() = IMUserPrefix.MERCHANT.prefix + (arguments?.getString("b_id") ?: arguments?.getString("userId") ?: "")
    private val channel: String get() = arguments?.getString("channelName") ?: ThinkCallKit.instance.channelName ?: ""
    private val callType: ThinkCallType get() = ThinkCallType.getfrom(arguments?.getInt("im_call_type", 1) ?: 1)

    private val callListener = object : ThinkCallListener {
        override fun onReceivedCall(callType: ThinkCallType, toId: String, fromId: String, channelName: String) {}

        override fun onCallAnswerAccept() {
            view?.post { join() }
        }

        override fun onEndCallWithReason(reason: ThinkCallEndReason, data: Any?) {
            view?.post { finishCall() }
        }

        override fun onChangeVideoVoiceState() {
            rtcEngine?.disableVideo()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_voice_call, container, false)
        callTime = view.findViewById(R.id.ct_call_time)
        val incoming = arguments?.getBoolean("is_coming_call", false) == true
        view.findViewById<View>(R.id.ll_answer_call)!!.visibility = if (incoming) View.VISIBLE else View.GONE
        view.findViewById<ImageButton>(R.id.btn_answer_call)!!.setOnClickListener {
            it.visibility = View.GONE
            ThinkCallHelper.instance.sendAnswerEventMsg(peer, ThinkCallMsgUtils.CALL_ANSWER_ACCEPT)
            join()
        }
        view.findViewById<View>(R.id.btn_hang_up)!!.setOnClickListener { hangUp(incoming) }
        view.findViewById<ImageButton>(R.id.iv_mute)!!.setOnClickListener {
            it.isSelected = !it.isSelected
            rtcEngine?.muteLocalAudioStream(it.isSelected)
        }
        ServiceManager.get(ThinkImRequest::class.java)?.getImUserBindingInfoByIm(arguments?.getString("userId"))
            ?.let { UserBindingInfoHandler(this)(it) }
        ThinkCallHelper.instance.addCallListener(callListener)
        if (!incoming) invite()
        return view
    }

    /**
     * Asks the server for the channel's token, then invites the shop to it.
     */
    private fun invite() {
        disposables.add(model.getRtcTokenTC(channel).subscribe({ token ->
            ThinkCallKit.instance.callType = callType
            ThinkCallHelper.instance.sendInviteeMsg(peer, callType, channel, token.token ?: "")
            ThinkCallHelper.instance.startTime()
        }, { NToast.shortToast(context, it.message) }))
    }

    private fun join() {
        disposables.add(model.getRtcTokenTC(channel).subscribe({ token ->
            try {
                val engine = rtcEngine ?: CallSingleton.getInstance().initEngine(requireContext()).also { rtcEngine = it }
                if (callType == ThinkCallType.SINGLE_VOICE_CALL) engine.disableVideo()
                engine.joinChannel(token.token, channel, null, 0)
                callTime?.base = SystemClock.elapsedRealtime()
                callTime?.start()
            } catch (e: Throwable) {
                NToast.shortToast(context, e.message)
                hangUp(false)
            }
        }, { NToast.shortToast(context, it.message) }))
    }

    private fun hangUp(refuseIncoming: Boolean) {
        if (refuseIncoming && ThinkCallKit.instance.callState != com.evtavo.thinkim.core.im.module.thinkcall.utils.ThinkCallState.CALL_ANSWERED) {
            ThinkCallHelper.instance.sendAnswerEventMsg(peer, ThinkCallMsgUtils.CALL_ANSWER_REFUSE)
        } else {
            ThinkCallHelper.instance.sendCmdMsg(BaseEvent(ThinkCallAction.CALL_CANCEL), peer)
        }
        finishCall()
    }

    private fun finishCall() {
        callTime?.stop()
        rtcEngine?.leaveChannel()
        ThinkCallHelper.instance.exitCall()
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        ThinkCallHelper.instance.removeCallListener(callListener)
        disposables.clear()
        super.onDestroyView()
    }
}
