package com.evnodex.module.remote.dialog

import kotlinx.coroutines.flow.FlowCollector

class OrderVoiceDescAutoStopErrorHandler() : suspend FlowCollector<Int>.(Throwable) -> Unit {
    /**
     * Swallows any error from the auto-stop flow, so recording is not stopped then.
     */
    override suspend fun invoke(p1: FlowCollector<Int>, p2: Throwable) {
    }
}
