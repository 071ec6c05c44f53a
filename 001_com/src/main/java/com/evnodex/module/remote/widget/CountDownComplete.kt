/*
 * Runs the caller's completion callback once, passing no arguments.
 */
package com.evnodex.module.remote.widget

private fun countDownComplete(onComplet: () -> Unit) {
    onComplet()
}
