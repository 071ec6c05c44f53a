package com.evtavo.thinkim.core.im.service

/**
 * WebSocket已打开
 */
internal object Open : ConnectStatus() {
}
