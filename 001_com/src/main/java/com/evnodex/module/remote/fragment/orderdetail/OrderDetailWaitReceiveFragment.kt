/*
 * Shows the waiting-for-acceptance stage of an order. It runs a looping background animation, a
 * chronometer counting up from the order's creation time, and polls the order detail every 10
 * seconds until its status changes. The binding from initParentViewBinding must exist before
 * initParentView runs. onDestroy stops all three and drops the polling scope.
 */
package com.evnodex.module.remote.fragment.orderdetail

import android.graphics.drawable.AnimationDrawable
import android.icu.util.Calendar
import android.os.Build
import android.os.SystemClock
import androidx.annotation.RequiresApi
import com.renvenix.x431.diag.databinding.FragmentOrderDetailWaitReceiveBinding
import com.renvenix.x431.diag.R
import com.evnodex.module.remote.utils.RemoteOrderHelp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class OrderDetailWaitReceiveFragment : OrderDetailCommonFragment() {
    private lateinit var mWaitReceiveBinding: FragmentOrderDetailWaitReceiveBinding
    private var anim: AnimationDrawable? = null
    var waitCoroutineScope: CoroutineScope? = null
    override fun initParentViewBinding() {
        super.initParentViewBinding()
        mWaitReceiveBinding =
            initViewDataBinding(R.layout.fragment_order_detail_wait_receive)  as FragmentOrderDetailWaitReceiveBinding
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun initParentView() {
        super.initParentView()
        // The view's background must be an AnimationDrawable, or this cast throws.
        anim = mWaitReceiveBinding.ivCountdownBg.background as AnimationDrawable
        anim?.start()
        startCount()//开始倒计时
        waitReceive()
    }

    /**
     * 开始倒计时
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun startCount() {
        mWaitReceiveBinding.chronometer.setHourTextSize(20)
        // create_time is taken as seconds, so it is scaled to milliseconds: an order created 90 s
        // ago gives 90000.
        var timeRemaining = mOrderDetail?.create_time?.let {
            Calendar.getInstance().timeInMillis - it.toLong() * 1000
        }

        // With no create_time, the fallback equals elapsedRealtime, so base below works out to
        // zero.
        timeRemaining = (timeRemaining ?: SystemClock.elapsedRealtime())

        val chronometer = mWaitReceiveBinding.chronometer
        // Skipping a running chronometer keeps a repeated init from resetting its base.
        if (!chronometer.ismStarted()) {
            chronometer?.apply {
                // Base is set back by the elapsed time, so 90000 displays 1:30; a negative value,
                // a creation time ahead of the device clock, starts from zero.
                base = SystemClock.elapsedRealtime() - if (timeRemaining < 0L) 0L else timeRemaining
                start()
            }
        }
    }

    /**
     * 等待接单
     */
    private fun  waitReceive(){
        try {
            val scope = CoroutineScope(Dispatchers.Main)
            waitCoroutineScope = scope

            scope.launch {
                delay(10000)
                mRemoteViewModel.remoteRequest.getOrderDetail(mOrderDetail.task_id.toInt(), true) {
                    // While the status is unchanged, the current scope is cancelled and a fresh
                    // one waits another 10 s. Any change hands the new detail to RemoteOrderHelp
                    // and ends polling.
                    if (it.status == mOrderDetail.status) {
                        waitCoroutineScope?.apply {
                            cancel()
                            waitCoroutineScope = null
                            this@OrderDetailWaitReceiveFragment.waitReceive()
                        }
                    } else {
                        RemoteOrderHelp.INSTANCE.updateOrderDetail(it)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        anim?.stop()
        mWaitReceiveBinding.chronometer.stop()
        // Cancelling here stops a pending poll from running after destruction.
        waitCoroutineScope?.cancel()
        waitCoroutineScope = null
    }
    override fun getStepPosition(): Int {
        return 1
    }
}
