package com.evtavo.thinkim.core.im.listener

/** Result of logging in to the IM server. */
interface LoginCallback {
    fun onSuccess()
    fun onFail(msg: String, errorCode: Int)
}
