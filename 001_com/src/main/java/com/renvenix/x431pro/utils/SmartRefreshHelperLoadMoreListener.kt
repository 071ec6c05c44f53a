package com.renvenix.x431pro.utils

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * Adapts a Kotlin lambda to LoadMoreListener, forwarding the layout and page number exactly as
 * received.
 */
class SmartRefreshHelperLoadMoreListener (private val loadMoreCallback: (RefreshLayout, Int) -> Unit) :
    SmartRefreshHelper.LoadMoreListener {

    override fun onLoadMore(rl: RefreshLayout, page: Int) {
        AppMethodBeat.i(101203)
        loadMoreCallback(rl, page)
        AppMethodBeat.o(101203)
    }
}
