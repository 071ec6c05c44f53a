/*
 * Registers a user with the username prefixed by tc_ on the IO dispatcher, then reports the new
 * user id or the error text through the optional callback.
 */
package com.evtavo.thinkim.core.im.manager

import com.evtavo.thinkim.core.im.listener.RegisterCallback
import com.evtavo.thinkim.core.im.net.HttpServiceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 注册账号。
 */
suspend fun registerAccount(
        registerCallback: RegisterCallback?,
        username: String,
        nickname: String
) {


    try {

        val resp = withContext(Dispatchers.IO) {
            val server = HttpServiceManager.getServer()
            val response = server.register(
                    "tc_$username",
                    nickname
            )
            response

        }

        // A null response calls neither callback; a null user id is passed as the text null.
        resp?.run {
            registerCallback?.onSuccess(data?.userId.toString())
        }
    } catch (e: Exception) {
        registerCallback?.onFail(e.toString())
    }



}
