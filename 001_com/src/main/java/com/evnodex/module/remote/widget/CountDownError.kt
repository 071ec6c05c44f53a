/*
 * Receives a countdown's throwable; the body takes no action on it.
 */
package com.evnodex.module.remote.widget

private fun countDownError(e: Throwable) {

}
