package com.evnodex.module.remote.dialog

import kotlinx.coroutines.flow.FlowCollector

/**
 * The catch block of the recording's auto-stop flow, passed where the flow expects
 * `suspend FlowCollector<Int>.(Throwable) -> Unit` (a receiver type cannot be a supertype, so the
 * collector is the first parameter).
 */
class OrderVoiceDescAutoStopErrorHandler() : suspend (FlowCollector<Int>, Throwable) -> Unit {
    /**
     * Swallows any error from the auto-stop flow, so recording is not stopped then.
     */
    override suspend fun invoke(p1: FlowCollector<Int>, p2: Throwable) {
    }
}
