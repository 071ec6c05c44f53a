/*
 * Singleton ConnectStatus value for the closed state, with no fields.
 */
package com.evtavo.thinkim.core.im.service

object Closed : ConnectStatus() {
}
