package com.evtavo.thinkim.core.im.bean

/** Profile of the current user sent to the server (userInfoUpdate); null fields stay as they are. */
data class UpdateUserBean(
    var name: String? = null,
    var avatar: String? = null,
    var phone: String? = null,
    var email: String? = null,
    var uid: String? = null,
    var remark: String? = null
)
