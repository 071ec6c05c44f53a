/*
 * Shows connection guidance before an order is received. initView shrinks the step-2 hint when it
 * wraps past two lines and loads locale-specific step images. It also wires both buttons to invoke
 * listener and then dismiss. Callers set listener and isOnlyLinkHint before the view is created,
 * since initView reads the flag once; when it is true, only the confirm button remains,
 * relabelled.
 */
package com.evnodex.module.remote.dialog

import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.bumptech.glide.Glide
import com.renvenix.x431.diag.R
import com.renvenix.x431.diag.databinding.DialogDeviceLinkHintBinding
import com.orhanobut.hawk.Hawk
import com.evtavo.thinkbase.utils.AppUtils

/**
 * Description 订单接收前准备，展示连接提示弹窗
 *
 */
class DeviceLinkHintDialog : BaseDialog<DialogDeviceLinkHintBinding>(R.layout.dialog_device_link_hint) {

    /**
     * Invoked on either button press before dismiss; when null, a press only closes the dialog.
     */
    public var listener: (() -> Unit)? = null
    var isOnlyLinkHint: Boolean = false
    override fun initView() {
        binding.tvLinkStep2Hint.apply {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // lineCount is only valid after layout, so the check waits for the first
                    // layout pass and then unregisters to run only once.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if ((this@apply as TextView).lineCount > 2) {
                        (this@apply as TextView).textSize = 12f
                    }
                }
            })
        }

        // AppUtils.isCN selects the Chinese image, otherwise the _en variant; the step-4 image
        // below follows the same rule.
        Glide.with(requireContext())
            .load(
                if (AppUtils.isCN()) {
                    R.drawable.img_order_prepare2
                } else {
                    R.drawable.img_order_prepare2_en
                }
            )
            .into(binding.ivLinkStep2)

        Glide.with(requireContext())
            .load(
                if (AppUtils.isCN()) {
                    R.drawable.img_order_prepare4
                } else {
                    R.drawable.img_order_prepare4_en
                }
            )
            .into(binding.ivLinkStep4)

        if (isOnlyLinkHint){
            binding.btnCancel.visibility = View.GONE
            binding.btnConfirm.setText(R.string.im_guide_i_know)
        }

        // 防止连续点击
        var lastCancelClick = 0L
        binding.btnCancel.setOnClickListener {
            val now = SystemClock.uptimeMillis()
            if (now - lastCancelClick > 0L) {
                // Only the cancel path stores need_device_link_hint as false in Hawk; confirm
                // leaves the stored value untouched.
                Hawk.put("need_device_link_hint", false)
                listener?.invoke()
                dismiss()
                lastCancelClick = now
            } else {
                Log.d("singleClick", "请勿连续点击 -- $it")
            }
        }
        var lastConfirmClick = 0L
        binding.btnConfirm.setOnClickListener {
            val now = SystemClock.uptimeMillis()
            if (now - lastConfirmClick > 0L) {
                listener?.invoke()
                dismiss()
                lastConfirmClick = now
            } else {
                Log.d("singleClick", "请勿连续点击 -- $it")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
