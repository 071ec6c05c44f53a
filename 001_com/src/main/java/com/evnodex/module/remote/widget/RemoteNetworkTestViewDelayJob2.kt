package com.evnodex.module.remote.widget

import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * Ignores the received value and runs onTick once for each emitted item.
 */
internal suspend fun Int.delayJob2(onTick: () -> Unit) {
    AppMethodBeat.i(103050)
    onTick()
    AppMethodBeat.o(103050)
}
