/*
 * Shows a dialog with order details in a shop view and a contact button that closes the dialog and
 * then passes the click to the caller's listener. The order detail and the listener are read when
 * the view is set up, so setData and setOnClickListener must be called before the dialog is shown.
 * Once set up, a three-second countdown labels the button and then presses it on the user's
 * behalf.
 */
package com.renvenix.x431pro.utils

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.renvenix.x431.diag.R
import com.renvenix.x431.diag.databinding.DialogTechnicianTakenOrderBinding
import com.evtavo.thinkbase.bean.PublicOrderDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DialogTechnicianTakenOrder : BaseDialog<DialogTechnicianTakenOrderBinding>
    (R.layout.dialog_technician_taken_order){

    /**
     * Passed to the shop view only in initView, so setting it after the view is built has no
     * effect.
     */
    private var shopDetailItem: PublicOrderDetail? = null
    fun setData(shopDetailItem: PublicOrderDetail? = null): DialogTechnicianTakenOrder{
        this.shopDetailItem = shopDetailItem
        return this
    }
     var clickListener: View.OnClickListener? = null
    fun setOnClickListener(clickListener: View.OnClickListener?): DialogTechnicianTakenOrder{
        this.clickListener = clickListener
        return this
    }

    override fun initView() {
        binding.bvShop.setData(shopDetailItem)
        // Uses the no-interval singleClick, which only ignores a repeat tap in the same
        // millisecond.
        binding.btnContact.singleClick {
            // The dialog is dismissed before the listener runs, so the listener sees it already
            // closing.
            dismissAllowingStateLoss()
            clickListener?.onClick(it)
        }
        countdown()
    }

    // 倒计时 3 秒后自动点击联系按钮
    private fun countdown(){
        // Runs in lifecycleScope, so the countdown is cancelled with that lifecycle and skips the
        // auto-click if the dialog is destroyed first.
        lifecycleScope.launch(Dispatchers.IO){
            // Labels read "(3s)", "(2s)" and "(1s)", one second apart, and the click follows about
            // three seconds after the start.
            for (cd in 3 downTo 1){
                withContext(Dispatchers.Main){
                    binding.btnContact.text = "${getString(R.string.order_diagnose_contact_shop)} (${cd}s)"
                }
                delay(1000)
            }
            withContext(Dispatchers.Main){
                // Triggers the same singleClick handler as a real tap: dismiss, then
                // clickListener.
                binding.btnContact.performClick()
            }
        }
    }

    override fun show(
        manager: FragmentManager,
        tag: String?
    ) {
        // Commits even after the host's state is saved, where a plain show would throw.
        super.showAllowingStateLoss(manager, tag)
    }

}
