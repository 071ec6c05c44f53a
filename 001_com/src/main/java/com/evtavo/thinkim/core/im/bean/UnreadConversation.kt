package com.evtavo.thinkim.core.im.bean

/** The server's list of conversations with unread messages (noReadFriendList). */
data class UnreadConversation(val list: List<Record>?) {
    data class Record(
        val from_id: String?,
        val nick_name: String?,
        val avarar: String?,
        val content: String,
        val time_line: Long?,
        val count: Int
    )
}
