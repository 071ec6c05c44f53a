/*
 * Passes each countdown value unchanged to the caller's onTick callback.
 */
package com.evnodex.module.remote.widget

private fun countDownTick(onTick: (Int) -> Unit, it: Int) {
    onTick(it)
}
