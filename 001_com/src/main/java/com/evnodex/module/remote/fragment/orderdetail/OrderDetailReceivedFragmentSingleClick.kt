/*
 * Throttles taps on a view by comparing uptime against a timestamp held in a shared LongRef. An
 * accepted tap opens the remote chat with the order's technician and disposes the fragment's
 * timer. Taps that come within `time` ms of the last accepted one are only logged.
 */
package com.evnodex.module.remote.fragment.orderdetail

import android.os.SystemClock
import android.util.Log
import android.view.View
import com.evnodex.module.remote.bean.RemoteChatType
import com.evnodex.module.remote.utils.RemoteOrderHelp
import kotlin.jvm.internal.Ref

class OrderDetailReceivedFragmentSingleClick(private val lastClick: Ref.LongRef, private val time: Long, private val fragment: OrderDetailReceivedFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTimeMillis = SystemClock.uptimeMillis()
        if (currentTimeMillis - lastClick.element > time) {
            // !! throws if technician_info is null.
            RemoteOrderHelp.INSTANCE.gotoRemoteChat(fragment.mOrderDetail.technician_info!!, RemoteChatType.NORMAL)
            fragment.timeDisposable?.dispose()
            // Only accepted taps update the stamp: with time 500 and last 1000, a tap at 1400 is
            // ignored and one at 1600 is accepted.
            lastClick.element = currentTimeMillis
        } else {
            Log.d("singleClick", "请勿连续点击 -- $v")
        }
    }
}
