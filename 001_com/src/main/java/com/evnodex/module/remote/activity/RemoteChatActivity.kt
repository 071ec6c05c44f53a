package com.evnodex.module.remote.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.evnodex.module.remote.DataResposity.RemoteBaseModel
import com.evnodex.module.remote.bean.RemoteChatType
import com.evnodex.module.remote.common.RemoteConstant
import com.evnodex.module.remote.fragment.RemoteChatDetailFragment
import com.evnodex.module.remote.fragment.RemoteChatFragment
import com.evnodex.module.remote.fragment.ThinkCallFragment
import com.evnodex.module.remote.listener.EaseChatMenuSimpleListener
import com.evnodex.module.remote.utils.RemoteControllerStartAction
import com.evnodex.module.remote.utils.RemoteMessageHelp
import com.evnodex.module.remote.utils.RemoteOrderHelp
import com.evnodex.module.remote.utils.ThinkIMHelp
import com.evnodex.module.remote.widget.RemoteChatBottomViewCallback
import com.evtavo.net.bean.ErrorInfo
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig
import com.evtavo.thinkbase.widget.LoadDialog
import com.evtavo.thinkim.core.im.module.thinkcall.ThinkCallKit
import com.renvenix.x431.diag.R
import com.renvenix.x431.diag.databinding.ActivityRemoteChatBinding
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Ref

/**
 * The remote-assistance chat with one shop (extras b_id, userId, user_name, user_icon_url,
 * im_call_type: 0 voice, 1 video call shown on top): the messages on the left, the shop, the order, the T-code and the connection on
 * the right, and the bar with text, calls, remote control and "start diagnosis" below.
 */
class RemoteChatActivity : BaseMvvmActivity() {

    lateinit var mRemoteBinding: ActivityRemoteChatBinding
    var mBusinessId: String? = null
        private set

    private val model = RemoteBaseModel()
    private val disposables = CompositeDisposable()
    private val remoteControlStart = Ref.LongRef()
    private var remoteControlling = false

    override fun onBindLayout(): Int = R.layout.activity_remote_chat

    override fun getDataBindingConfig(): DataBindingConfig = DataBindingConfig(onBindLayout(), 0, null)

    override fun initViewModel() {
    }

    override fun initView() {
        mRemoteBinding = mBinding as ActivityRemoteChatBinding
        val extras = intent.extras ?: Bundle()
        mBusinessId = extras.getString("b_id")
        showFragment(R.id.fl_fm_remote_chat, RemoteChatFragment().apply { arguments = Bundle(extras) })
        showFragment(R.id.fl_fm_remote_detail, RemoteChatDetailFragment().apply { arguments = Bundle(extras) })
        val callType = extras.getInt("im_call_type", RemoteChatType.NORMAL.type)
        if (callType == RemoteChatType.VOICE.type || callType == RemoteChatType.VIDEO.type) {
            showFragment(R.id.fl_chat_call, ThinkCallFragment().apply { arguments = Bundle(extras) })
        }

        val bottomBar = mRemoteBinding.bottomBar
        bottomBar.mBinding.imInputMenu.setChatPrimaryMenuListener(object : EaseChatMenuSimpleListener {
            override fun onSendBtnClicked(content: String?) {
                if (!content.isNullOrBlank()) {
                    RemoteMessageHelp.sendTextMessage(mBusinessId, content)
                }
            }
        })
        bottomBar.setVoiceCallClickListener { startCall(RemoteChatType.VOICE) }
        bottomBar.setVideoCallClickListener { startCall(RemoteChatType.VIDEO) }
        bottomBar.setRemoteControlClickListener { startRemoteControl() }
        bottomBar.setDiagnoseClickListener { startDiagnosis() }
        mBusinessId?.let { bottomBar.updateButtonStatus(it) }
    }

    private fun showFragment(containerId: Int, fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss()
    }

    override fun initViewObservable() {
        RemoteOrderHelp.INSTANCE.remoteGlobalViewModel.orderIng.observe(this) {
            mBusinessId?.let { mRemoteBinding.bottomBar.updateButtonStatus(it) }
        }
    }

    override fun initData() {
    }

    private fun startCall(type: RemoteChatType) {
        val bundle = Bundle(intent.extras ?: Bundle())
        ThinkIMHelp.instance.gotoRemoteCallActivity(type.type, bundle)
    }

    /**
     * Hands this tablet to the shop through the remote-control client; the session is sent in the
     * chat once connected, and its end likewise.
     */
    private fun startRemoteControl() {
        val bId = mBusinessId ?: return
        mRemoteBinding.bottomBar.showRemoteLoading(true)
        try {
            RemoteControllerStartAction({ session, address ->
                remoteControlling = true
                RemoteMessageHelp.sendStartRemoteControllMessage(bId, session, address)
            }, bId, remoteControlStart, { session, address ->
                remoteControlling = false
                RemoteMessageHelp.sendSunflowerFinishMessage(bId, session, address)
            }, RemoteOrderHelp.INSTANCE).run()
        } finally {
            RemoteChatBusinessUpdater(this)(true)
        }
    }

    /**
     * Tells the server the shop may start diagnosing the current order.
     */
    private fun startDiagnosis() {
        val order = RemoteOrderHelp.INSTANCE.remoteGlobalViewModel.orderIng.value ?: return
        val callback = RemoteChatBottomViewCallback(mRemoteBinding.bottomBar, this)
        LoadDialog.show(this)
        disposables.add(model.orderOper(
            mapOf(
                RemoteConstant.PARAM.ORDER_ID to order.task_id,
                "action" to RemoteConstant.PARAM.OPER_TYPE_DIAGNOSE
            )
        ).subscribe({ callback(true, null) }, { callback(false, ErrorInfo(it).errorMsg) }))
    }

    /**
     * Another screen was opened over the chat: the chat stays only while a call or a remote-control
     * session runs.
     */
    fun checkNeedMoveToBack() {
        if (!ThinkCallKit.instance.isCalling && !remoteControlling) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        RemoteOrderHelp.INSTANCE.remoteGlobalViewModel.userIdChatIng.value = mBusinessId
    }

    override fun onDestroy() {
        if (RemoteOrderHelp.INSTANCE.remoteGlobalViewModel.userIdChatIng.value == mBusinessId) {
            RemoteOrderHelp.INSTANCE.remoteGlobalViewModel.userIdChatIng.value = null
        }
        disposables.clear()
        super.onDestroy()
    }
}
