/*
 * Holds one service chat record with dialog id, sender and receiver names, avatar and time.
 */
package com.evtavo.thinkim.core.im.bean

data class ServiceChatHistory(
    val content: String,
    val dialog_id: Int,
    val from_avatar: String,
    val from_id: String,
    val from_name: String,
    val id: Int,
    val time_line: String,
    val to_id: String,
    val to_name: String
)
