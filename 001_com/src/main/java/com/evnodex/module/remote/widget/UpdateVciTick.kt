/*
 * Accepts each countdown value; the body takes no action on it.
 */
package com.evnodex.module.remote.widget

private fun updateVciTick(it: Int) {

}
