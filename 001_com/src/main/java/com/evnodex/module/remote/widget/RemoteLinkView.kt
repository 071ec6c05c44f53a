package com.evnodex.module.remote.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.evnodex.module.remote.dialog.DeviceLinkHintDialog
import com.renvenix.x431.diag.databinding.ViewRemoteLinkBinding

/**
 * The three steps before a remote diagnosis (network, VCI on both sides, diagnosis) with their
 * state, shown in the remote chat.
 */
class RemoteLinkView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val mBinding: ViewRemoteLinkBinding = ViewRemoteLinkBinding.inflate(LayoutInflater.from(context), this, true)

    /** The hint to connect the vehicle interface, while shown. */
    var deviceLinkHintDialog: DeviceLinkHintDialog? = null

    /**
     * Network state of this side and of the shop's side.
     */
    fun setNetworkStatus(text: CharSequence) {
        mBinding.tvNetworkStatus.text = text
    }

    /**
     * VCI state of the customer's (C) and the shop's (B) side.
     */
    fun setVciStatus(customer: CharSequence, shop: CharSequence) {
        mBinding.tvVciStatusC.text = customer
        mBinding.tvVciStatusB.text = shop
    }

    /**
     * Step 1 to 3 is running (loading), failed (fault) or waiting.
     */
    fun setStepState(step: Int, running: Boolean, failed: Boolean) {
        val load = when (step) {
            1 -> mBinding.viewLoadStep1
            2 -> mBinding.viewLoadStep2
            else -> mBinding.viewLoadStep3
        }
        when {
            failed -> load.fault()
            running -> load.loading()
            else -> load.waiting()
        }
    }
}
