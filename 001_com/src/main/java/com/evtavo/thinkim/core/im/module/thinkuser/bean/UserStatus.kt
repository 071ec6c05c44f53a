package com.evtavo.thinkim.core.im.module.thinkuser.bean

/** Online state of a chat user, as the server names it. */
enum class UserStatus(val value: String) {
    ONLINE("online"),
    BUSY("busy"),
    OFFLINE("offline");

    companion object {
        /** The state the server names; any other name counts as offline. */
        @JvmStatic
        fun getForm(value: String): UserStatus = values().firstOrNull { it.value == value } ?: OFFLINE
    }
}
