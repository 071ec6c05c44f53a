/*
 * Singleton member of the sealed ConnectStatus hierarchy, carrying no data.
 */
package com.evtavo.net.socket

object Canceled : ConnectStatus() {
}
