/*
 * Adapts a Kotlin lambda to SmartRefreshHelper.LoadMoreListener, so each load-more passes the
 * RefreshLayout and page number straight to that lambda.
 */
package com.renvenix.x431pro.utils

import com.scwang.smartrefresh.layout.api.RefreshLayout

class SmartRefreshHelperLoadMoreListener (private val loadMoreCallback: (RefreshLayout, Int) -> Unit) :
    SmartRefreshHelper.LoadMoreListener {

    override fun onLoadMore(rl: RefreshLayout, page: Int) {
        loadMoreCallback(rl, page)
    }
}
