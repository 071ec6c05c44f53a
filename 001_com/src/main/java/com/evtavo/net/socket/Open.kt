package com.evtavo.net.socket

/**
 * 连接状态
 */
object Open : ConnectStatus() {

}
