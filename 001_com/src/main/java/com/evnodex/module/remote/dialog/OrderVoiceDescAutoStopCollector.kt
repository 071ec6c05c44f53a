package com.evnodex.module.remote.dialog

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// Emits once after the maximum voice length (in seconds) has elapsed.
internal class OrderVoiceDescAutoStopCollector(
    private val dialog: OrderVoiceDescDialog
) : suspend (FlowCollector<Int>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Int>) {
        // maxVoiceLength is in seconds, so 60 waits 60000 ms.
        delay(dialog.maxVoiceLength * 1000L)
        collector.emit(0)
    }
}
