/*
 * Shows a remote-assistance order notice that counts down six seconds and then presses its own
 * entry button. Callers set the title, shop details, mode and click listener through the chained
 * setters, and initView reads that state to fill the views, wire the button and start the
 * countdown. A manual tap and the countdown's automatic press both go through the same handler,
 * which dismisses the dialog and then forwards the click to the caller's listener.
 */
package com.evnodex.module.remote.dialog

import android.os.SystemClock
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ConvertUtils
import com.renvenix.x431.diag.R
import com.renvenix.x431.diag.databinding.DialogRemoteOrderReceivedBinding
import com.evnodex.module.remote.bean.ShopDetaiInfo
import com.evnodex.module.remote.widget.RemoteShopInfoView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 远程协助-订单通知
 */
class OrderReceivedDialog :BaseDialog<DialogRemoteOrderReceivedBinding>(
    R.layout.dialog_remote_order_received
) {

    private var shopDetailInfo: ShopDetaiInfo?=null

    private var startDiagnose = false
    private var title:String?=null

    /**
     * Only stores the values; they take effect when initView runs, so call this before the dialog
     * is shown. A null title or shop leaves the layout's defaults in place.
     */
    fun setData(shopDetailInfo:ShopDetaiInfo?=null, startDiagnose: Boolean, title: String? = null): OrderReceivedDialog {
        this.shopDetailInfo = shopDetailInfo
        this.startDiagnose = startDiagnose
        this.title = title
        return this
    }

    private var clickListener: View.OnClickListener? = null
    fun setOnClickListener(clickListener: View.OnClickListener?): OrderReceivedDialog {
        this.clickListener = clickListener
        return this
    }
    override fun initView() {
        title?.let {
            binding.orderReceived.tvOrderReceived.text = it
        }
        shopDetailInfo?.let {
            val viewShopinfo: RemoteShopInfoView = binding.viewShopinfo
            viewShopinfo.setShopData(it)
            binding.viewShopinfo.setBackground(
                -2133928999, ConvertUtils.dp2px(4F)
            )
        }
        binding.btnEntry.setOnClickListener(object: View.OnClickListener {
            // With time at 0, a click is rejected only if it lands in the same uptime millisecond
            // as the last accepted one.
            private val time: Long = 0
            private var old: Long = 0
            override fun onClick(v: View) {
                val right = SystemClock.uptimeMillis()
                if (right - old > time) {
                    dismissAllowingStateLoss()
                    clickListener?.onClick(v)
                    old = right
                } else {
                    Log.d("singleClick", "请勿连续点击 -- " + v)
                }
            }
        })
        // 开始倒计时
        countdown()
    }

    private fun countdown() {

        lifecycleScope.launch(Dispatchers.IO) {
            // Shows 6, 5, … 1, one second each, so the automatic press comes about six seconds
            // after the countdown starts.
            for (i in 6 downTo 1) {
                withContext(Dispatchers.Main) {
                    // In diagnose mode the number is formatted into the string resource; otherwise
                    // it is appended as a suffix, for example " 3S".
                    binding.orderReceived.tvOrderReceivedHint.text = if (startDiagnose) {
                        getString(R.string.order_diagnose_downtime_hint, i)
                    } else {
                        getString(R.string.order_diagnose_contact_shop) + " ${i}S"
                    }
                }
                delay(1000L)
            }
            // 倒计时执行按钮点击
            withContext(Dispatchers.Main) {
                // Goes through the entry button's handler, so the dialog is dismissed and the
                // caller's listener runs as if the user had tapped.
                binding.btnEntry.performClick()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Every show call is routed through showAllowingStateLoss instead of the normal show.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        super.showAllowingStateLoss(manager, tag)
    }

}
