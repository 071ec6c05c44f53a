/*
 * Runs the tick callback once; the receiving integer is not read.
 */
package com.evnodex.module.remote.widget

internal suspend fun Int.delayJobTick(onTick: () -> Unit) {
    onTick()
}
