/*
 * Waits the given period in milliseconds, then emits a single zero.
 */
package com.evnodex.module.remote.widget

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Int>.delayJobFlow(period: Long) {
    delay(period)
    emit(0)
}
