package com.evtavo.thinkim.core.im.chat

/** Kind of a chat message; each kind is one object with its wire code (TXT 100 … RECALL 1000). */
sealed class MessageType(val value: Int) {
    override fun toString(): String = javaClass.simpleName
}
