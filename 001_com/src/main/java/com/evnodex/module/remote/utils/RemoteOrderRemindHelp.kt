/*
 * Counts down from startMinute once a minute after initDelay, and calls onTick only for the
 * minutes held in mRemindTimes.
 */
package com.evnodex.module.remote.utils

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

class RemoteOrderRemindHelp {

    // Remaining minutes at which a reminder tick is delivered
    private val mRemindTimes = mutableListOf<Int>()

    fun countDownCoroutines(
        initDelay: Long,
        startMinute: Int,
        onTick: (Int) -> Unit
    ): Flow<Int> = flow {
        delay(initDelay)
        var min = startMinute
        while (min >= 0) {
            // Emits the current minute and then decrements it; startMinute 2 emits 2, 1 and 0,
            // with a one-minute wait only between emissions.
            emit(min--)
            if (min >= 0)
                delay(60 * 1000L)
        }
    }.filter { it in mRemindTimes }
        .onEach {
            onTick.invoke(it)
        }
        .catch {

        }
}
