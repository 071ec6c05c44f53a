/*
 * Debounces clicks that toggle pinging on the view, accepting one only after more than time
 * milliseconds since the last accepted click.
 */
package com.evnodex.module.remote.widget

import android.os.SystemClock
import android.util.Log
import android.view.View
import kotlin.jvm.internal.Ref

internal class RemoteNetworkTestViewSingleClickListener(
    private val old: Ref.LongRef,
    private val time: Long,
    private val mRemoteView: RemoteNetworkTestView
) : View.OnClickListener {
    override fun onClick(view: View) {
        val uptimeMillis = SystemClock.uptimeMillis()
        if (uptimeMillis - old.element > time) {
            (mRemoteView.mDelayJob?.takeIf { it.isActive }?.apply {
                mRemoteView.stopPing()
            } ?: mRemoteView.startPing())
            old.element = uptimeMillis
        } else {
            Log.d("singleClick", "请勿连续点击 -- $view")
        }
    }
}
