package com.evtavo.thinkim.core.im.listener

/** Result of registering an IM account. */
interface RegisterCallback {
    fun onSuccess(userId: String)
    fun onFail(msg: String)
}
