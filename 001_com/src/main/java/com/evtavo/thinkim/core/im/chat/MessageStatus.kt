package com.evtavo.thinkim.core.im.chat

/** Delivery state of a message (SUCCESS 1, PROGRESS 2, UNKNOWN 0, FAIL -1, FAIL_TIMEOUT -2). */
sealed class MessageStatus(val value: Int) {
    override fun toString(): String = javaClass.simpleName
}
