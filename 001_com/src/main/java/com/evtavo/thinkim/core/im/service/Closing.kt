/*
 * Singleton ConnectStatus value for the closing state; it adds no fields.
 */
package com.evtavo.thinkim.core.im.service

object Closing : ConnectStatus() {
}
