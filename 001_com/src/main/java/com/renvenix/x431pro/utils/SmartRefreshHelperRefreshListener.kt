/*
 * Wraps a lambda as SmartRefreshHelper.RefreshListener, so each refresh hands the RefreshLayout
 * directly to that lambda.
 */
package com.renvenix.x431pro.utils

import com.scwang.smartrefresh.layout.api.RefreshLayout

class SmartRefreshHelperRefreshListener (private val refreshCallback: (RefreshLayout) -> Unit) :
    SmartRefreshHelper.RefreshListener {

    override fun onRefresh(rl: RefreshLayout) {
        refreshCallback(rl)
    }
}
