/*
 * Click listener that opens a remote chat in NORMAL mode for one shop. It ignores taps that arrive
 * too soon after the last accepted one. The last-tap time is kept in a Ref.LongRef supplied by the
 * caller, so listeners that share the same ref are throttled together.
 */
package com.evnodex.module.remote.widget

import android.os.SystemClock
import android.util.Log
import android.view.View

import com.evnodex.module.remote.bean.RemoteChatType
import com.evnodex.module.remote.bean.ShopDetaiInfo
import com.evnodex.module.remote.utils.RemoteOrderHelp

import kotlin.jvm.internal.Ref

class ShopDataClickListener : View.OnClickListener {
    /**
     * Mutable box held by reference, so writes here are visible to every holder of the same ref.
     */
    private val old: Ref.LongRef
    private val time: Long
    private val data: ShopDetaiInfo
    constructor(old: Ref.LongRef, time: Long , data : ShopDetaiInfo) {
        this.old = old
        this.time = time
        this.data = data
    }
    override fun onClick(view: View) {
        val curTime = SystemClock.uptimeMillis()
        // Ignore clicks arriving within [time] ms of the last accepted one
        if (curTime - old.element > time) {
            RemoteOrderHelp.INSTANCE.gotoRemoteChat(data, RemoteChatType.NORMAL)
            // Written back into the shared ref so that any other listener holding it also sees
            // this tap.
            old.element = curTime
        } else {
            Log.d("singleClick", "请勿连续点击 -- $view")
        }
    }
}
