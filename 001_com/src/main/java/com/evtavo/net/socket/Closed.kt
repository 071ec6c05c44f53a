package com.evtavo.net.socket

/**
 * 连接已经关闭状态
 */
object Closed : ConnectStatus() {

}
