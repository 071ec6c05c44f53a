package com.evnodex.module.remote.widget

import kotlinx.coroutines.flow.FlowCollector

// Errors of the delay flow are ignored.
internal suspend fun FlowCollector<Int>.delayJobError(e: Throwable) {
    // The throwable is not rethrown.
}
