package com.renvenix.x431pro.utils

import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * Adapts a Kotlin lambda to DataStateCallback, forwarding hasData unchanged.
 */
class SmartRefreshHelperDataStateCallback(private val callback: (Boolean) -> Unit) :
    SmartRefreshHelper.DataStateCallback {

    override fun onCallback(hasData: Boolean) {
        AppMethodBeat.i(101207)
        callback(hasData)
        AppMethodBeat.o(101207)
    }
}
