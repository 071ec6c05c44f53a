package com.renvenix.x431pro.utils

import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * Adapts a Kotlin lambda to ObserverCallback. A null datas list is passed through unchanged.
 */
class SmartRefreshHelperObserverCallback (private val callback: (List<Any>?, SmartRefreshHelper.Mode) -> Unit) :
    SmartRefreshHelper.ObserverCallback<List<Any>?> {
    override fun onCallback(datas: List<Any>?, mode: SmartRefreshHelper.Mode) {
        AppMethodBeat.i(101201)
        callback(datas, mode)
        AppMethodBeat.o(101201)
    }
}
