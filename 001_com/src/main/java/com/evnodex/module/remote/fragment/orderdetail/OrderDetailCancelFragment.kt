/*
 * Shows the detail of an order whose status is "6" or "9", building on the common order-detail
 * fragment. Its overrides call super first and then add to the parent's work: they bind the cancel
 * layout, relabel the last step and the status text, and move the step view to the final step. It
 * also wires a republish button that opens the remote activity.
 */
package com.evnodex.module.remote.fragment.orderdetail

import android.content.Intent
import android.view.View
import com.renvenix.x431.diag.R
import com.renvenix.x431.diag.databinding.FragmentOrderDetailCancelBinding
import com.renvenix.x431pro.ui.business.RemoteActivity
import com.evnodex.module.remote.utils.RemoteOrderHelp

class OrderDetailCancelFragment : OrderDetailCommonFragment() {
    /**
     * lateinit, so any use before initParentViewBinding runs throws.
     */
    private lateinit var mCancelBinding: FragmentOrderDetailCancelBinding

    override fun initParentViewBinding() {
        // Runs before binding the cancel layout, so the common binding is already set by then.
        super.initParentViewBinding()
        mCancelBinding = initViewDataBinding(R.layout.fragment_order_detail_cancel) as FragmentOrderDetailCancelBinding
    }

    override fun initStepBeans() {
        super.initStepBeans()

        // Only "6" and "9" change the last step's title and the status text; any other status
        // leaves both untouched.
        if (mOrderDetail.status == "6") {
            steps.last().title = getString(R.string.status_give_up)
            mCancelBinding.tvOrderStatus.text = getString(R.string.status_give_up)
        } else if (mOrderDetail.status == "9") {
            steps.last().title = getString(R.string.status_cancel)
            mCancelBinding.tvOrderStatus.text = getString(R.string.status_cancel)
        }
    }

    override fun initStepView() {
        super.initStepView()
        // Always points at the last index, so with five steps it goes to index 4.
        mBaseBinding.stepView.go(steps.size - 1, true)
    }

    override fun initView(view: View) {
        super.initView(view)
        // Republishing switches the remote home tab back to the first page
        mCancelBinding.btnOrderRepublish.singleClick(0L) {
            // postValue is the LiveData call that may be made from any thread; the value is posted
            // before the activity starts.
            RemoteOrderHelp.INSTANCE.remoteGlobalViewModel.homeTabIndex.postValue(0)
            startActivity(Intent(context, RemoteActivity::class.java))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
