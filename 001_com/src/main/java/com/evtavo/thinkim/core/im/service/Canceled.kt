/*
 * Singleton ConnectStatus value for the canceled state; it carries no data.
 */
package com.evtavo.thinkim.core.im.service

object Canceled : ConnectStatus() {
}
