/*
 * Serves as the base for order-detail screens, binding the common layout and reacting to two
 * status codes. For status "2", the current step is the second-to-last one, and every other status
 * uses the base class's position. For status "7", it shows a reminder image chosen by locale, and
 * every other status hides it. Subclasses extend these hooks by calling super.
 */
package com.evnodex.module.remote.fragment.orderdetail

import android.view.View
import com.bumptech.glide.Glide
import com.renvenix.x431.diag.R
import com.renvenix.x431.diag.databinding.FragmentOrderDetailCommonBinding
import com.evtavo.thinkbase.utils.AppUtils

open class OrderDetailCommonFragment : BaseOrderDetailFragment() {
    private lateinit var mCommonBinding: FragmentOrderDetailCommonBinding

    override fun initParentViewBinding() {
        mCommonBinding = initViewDataBinding(R.layout.fragment_order_detail_common) as FragmentOrderDetailCommonBinding
    }

    override fun getStepPosition(): Int {
        return if (mOrderDetail.status == "2") {
            // With five steps this gives index 3.
            steps.size - 2
        } else {
            super.getStepPosition()
        }
    }

    override fun initParentView() {
        if (mOrderDetail.status == "7") {
            setRemindImageVisibility(true)
        } else {
            setRemindImageVisibility(false)
        }
    }

    private fun setRemindImageVisibility(isVisibility: Boolean) {
        mCommonBinding.imgOrderPrepareRemind.visibility = if (isVisibility) View.VISIBLE else View.GONE
        // takeIf yields null when hiding, and context is null once the fragment is detached, so
        // Glide loads only when the image is shown and a context exists.
        context?.takeIf { isVisibility }
            ?.let {
                Glide.with(it)
                    .load(if (AppUtils.isCN()) R.drawable.img_order_prepare4 else R.drawable.img_order_prepare4_en)
                    .into(mCommonBinding.imgOrderPrepareRemind)
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
