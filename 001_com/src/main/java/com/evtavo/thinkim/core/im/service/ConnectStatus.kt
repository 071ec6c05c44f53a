package com.evtavo.thinkim.core.im.service

/** State of the WebSocket of the IM service: Connecting, Open, Closing, Closed, Canceled. */
sealed class ConnectStatus {
    override fun toString(): String = javaClass.simpleName
}
