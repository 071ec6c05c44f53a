/*
 * Emits total down to 1, waiting period milliseconds after each, so 3 gives 3, 2, 1.
 */
package com.evnodex.module.remote.widget

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow

private fun countDownFlow(total: Int, period: Long) = flow {
    for (index in total downTo 1) {
        emit(index)
        delay(period)
    }
}
