package com.evnodex.module.remote.fragment.orderdetail

import com.renvenix.x431.diag.R
import com.renvenix.x431.diag.databinding.FragmentOrderDetailReceivedBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * A shop took the order: the chat with it opens after a short countdown, or at once on a tap.
 */
class OrderDetailReceivedFragment : OrderDetailCommonFragment() {

    private lateinit var mReceivedBinding: FragmentOrderDetailReceivedBinding
    var timeDisposable: Disposable? = null

    override fun initParentViewBinding() {
        super.initParentViewBinding()
        mReceivedBinding = initViewDataBinding(R.layout.fragment_order_detail_received) as FragmentOrderDetailReceivedBinding
        mReceivedBinding.btnEntry.setOnClickListener(OrderDetailReceivedFragmentSingleClick(Ref.LongRef(), 500, this))
    }

    override fun initParentView() {
        super.initParentView()
        if (mOrderDetail.technician_info == null) return
        timeDisposable = Observable.intervalRange(0, COUNTDOWN + 1, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { tick ->
                val left = COUNTDOWN - tick
                mReceivedBinding.btnEntry.text = "${getString(R.string.order_diagnose_contact_shop)}(${left}s)"
                if (left == 0L) mReceivedBinding.btnEntry.performClick()
            }
    }

    override fun getStepPosition(): Int = 2

    override fun onDestroyView() {
        timeDisposable?.dispose()
        super.onDestroyView()
    }

    companion object {
        private const val COUNTDOWN = 5L
    }
}
