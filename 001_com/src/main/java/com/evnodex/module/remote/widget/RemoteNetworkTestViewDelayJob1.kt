package com.evnodex.module.remote.widget

import com.tencent.matrix.trace.core.AppMethodBeat
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Waits one period, then emits a single 0 tick to collectors.
 */
internal suspend fun FlowCollector<Int>.delayJob1(period: Long) {
    AppMethodBeat.i(103046)
    delay(period)
    emit(0)
    AppMethodBeat.o(103046)
}
