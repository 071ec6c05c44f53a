/*
 * Singleton ConnectStatus value for the connecting state, with an empty body.
 */
package com.evtavo.thinkim.core.im.service

object Connecting : ConnectStatus() {
}
