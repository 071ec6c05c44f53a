package com.evnodex.module.remote.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.evnodex.module.remote.utils.RemoteOrderHelp
import com.evnodex.module.remote.utils.isDiagnoseIng
import com.evnodex.module.remote.utils.isThisShopOrderTask
import com.renvenix.x431.diag.databinding.ViewRemoteChatBottomBinding

/**
 * The bar under a remote chat: the text input, voice and video call, remote control and "start
 * diagnosis" of the current order with this shop.
 */
class RemoteChatBottomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val mBinding: ViewRemoteChatBottomBinding = ViewRemoteChatBottomBinding.inflate(LayoutInflater.from(context), this, true)
    val mDiagnose: TextView get() = mBinding.tvDiagnose

    init {
        for (view in listOf(mBinding.tvDiagnose, mBinding.tvRemoteControl, mBinding.tvVideoCall, mBinding.tvVoiceCall)) {
            view.viewTreeObserver.addOnGlobalLayoutListener(RemoteChatBottomViewGlobalLayoutListener(view))
        }
    }

    fun setTextEnable(view: TextView, enable: Boolean) {
        view.isEnabled = enable
        view.alpha = if (enable) 1f else 0.4f
    }

    fun showRemoteLoading(show: Boolean) {
        mBinding.cpbRemoteLoad.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Remote control and diagnosis are offered only for an order this shop took; diagnosis only
     * until it started.
     */
    fun updateButtonStatus(bId: String) {
        val order = RemoteOrderHelp.INSTANCE.remoteGlobalViewModel.orderIng.value
        val ownOrder = order.isThisShopOrderTask(bId)
        setTextEnable(mBinding.tvRemoteControl, ownOrder)
        setTextEnable(mBinding.tvDiagnose, ownOrder && order.isDiagnoseIng(bId) == null)
    }

    fun setDiagnoseClickListener(listener: OnClickListener) = mBinding.tvDiagnose.setOnClickListener(listener)

    fun setRemoteControlClickListener(listener: OnClickListener) = mBinding.tvRemoteControl.setOnClickListener(listener)

    fun setVoiceCallClickListener(listener: OnClickListener) = mBinding.tvVoiceCall.setOnClickListener(listener)

    fun setVideoCallClickListener(listener: OnClickListener) = mBinding.tvVideoCall.setOnClickListener(listener)
}
