/*
 * Adapts a Kotlin lambda to RemoteBusinessAdapter.OnSelectListener, so each onSelect call hands
 * the chosen recent-contact item straight to the callback.
 */
package com.renvenix.x431pro.adapter

import com.evtavo.thinkbase.bean.RecentContactBusinessInfo

class RemoteBusinessSelectListener(
    private val selectCallback: (RecentContactBusinessInfo.RecentContactItem) -> Unit
) : RemoteBusinessAdapter.OnSelectListener {
    override fun onSelect(data: RecentContactBusinessInfo.RecentContactItem) {
        selectCallback.invoke(data)
    }
}
