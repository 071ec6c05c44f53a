package com.evtavo.thinkim.core.im.listener

/** Recall of a message: own recall done or refused, or the other side recalled one. */
interface ThinkRecallListener {
    fun recallSuccess(logId: Long)
    fun recallFail()
    fun recallReceived(logId: Long, conversationId: String)
}
