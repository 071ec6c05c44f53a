/*
 * Holds one private chat record between a sender id and a receiver id.
 */
package com.evtavo.thinkim.core.im.bean

data class PrivateChatHistory(
    val content: String,
    val from_id: String,
    val id: Int,
    val time_line: String,
    val to_id: String
)
