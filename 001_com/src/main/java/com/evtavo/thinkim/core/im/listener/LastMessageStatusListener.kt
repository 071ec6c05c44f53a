package com.evtavo.thinkim.core.im.listener

/** The delivery state of a conversation's last message changed. */
interface LastMessageStatusListener {
    fun onStatusChanged(status: Int, conversationId: String)
}
