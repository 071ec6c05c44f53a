package com.evtavo.net.socket

/**
 * 连接中
 */
object Connecting : ConnectStatus() {

}
