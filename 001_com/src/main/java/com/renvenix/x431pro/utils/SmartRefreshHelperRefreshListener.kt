package com.renvenix.x431pro.utils

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * Adapts a Kotlin lambda to RefreshListener, forwarding the refreshing layout unchanged to the
 * callback.
 */
class SmartRefreshHelperRefreshListener (private val refreshCallback: (RefreshLayout) -> Unit) :
    SmartRefreshHelper.RefreshListener {

    override fun onRefresh(rl: RefreshLayout) {
        AppMethodBeat.i(101204)
        refreshCallback(rl)
        AppMethodBeat.o(101204)
    }
}
