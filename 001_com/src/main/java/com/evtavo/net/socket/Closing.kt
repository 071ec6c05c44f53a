package com.evtavo.net.socket

/**
 * 连接已关闭，但还处于关闭状态
 */
object Closing : ConnectStatus() {

}
