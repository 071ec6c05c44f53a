package com.evtavo.thinkim.core.im.bean

/** Profile of the current user sent to the server (userInfoUpdate). */
data class UpdateUserBean(
    var uid: String? = null,
    var name: String? = null,
    var avatar: String? = null
)
