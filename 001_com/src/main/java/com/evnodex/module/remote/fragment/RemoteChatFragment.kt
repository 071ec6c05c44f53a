package com.evnodex.module.remote.fragment

import android.view.View
import com.evnodex.module.remote.listener.RemoteMessageListener
import com.evnodex.module.remote.utils.RemoteMessageHelp
import com.evtavo.thinkbase.mvvm.BaseMvvmFragment
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig
import com.evtavo.thinkim.core.im.chat.ThinkRawMessage
import com.renvenix.x431.diag.R
import com.renvenix.x431.diag.databinding.FragmentRemoteChatBinding

/**
 * The messages of the remote chat with one shop ("b_id"), refreshed as messages come and go.
 */
class RemoteChatFragment : BaseMvvmFragment() {

    private lateinit var chatBinding: FragmentRemoteChatBinding

    private val messageListener = object : RemoteMessageListener {
        override fun onMessageReceived(message: ThinkRawMessage) = refresh()
        override fun onCmdMessageReceived(message: ThinkRawMessage) {}
        override fun onMessageChanged(message: ThinkRawMessage) = refresh()
        override fun onMessageSend(message: ThinkRawMessage) = refresh()
    }

    override fun onBindLayout(): Int = R.layout.fragment_remote_chat

    override fun getToolbarTitle(): String = ""

    override fun getDataBindingConfig(): DataBindingConfig = DataBindingConfig(onBindLayout(), 0, null)

    override fun initViewModel() {
    }

    override fun initView(view: View) {
        chatBinding = mBinding as FragmentRemoteChatBinding
        chatBinding.voiceRecorder.hideRecording()
        val bId = arguments?.getString("b_id") ?: return
        chatBinding.laoutRemoteChat.setConversation(
            RemoteMessageHelp.getConversation(bId),
            arguments?.getString("user_name"),
            arguments?.getString("user_icon_url")
        )
        RemoteMessageHelp.addRemoteMessageListener(messageListener)
    }

    private fun refresh() {
        view?.post { chatBinding.laoutRemoteChat.refresh() }
    }

    override fun initViewObservable() {
    }

    override fun initData() {
    }

    override fun onDestroyView() {
        RemoteMessageHelp.remoteRemoteMessageListener(messageListener)
        super.onDestroyView()
    }
}
