/*
 * Asks the file server to clear a push token, sent as an Int with the client channel; any failure,
 * including a non-numeric token, is only logged.
 */
package com.evtavo.thinkim.core.im.manager

import com.elvishew.xlog.XLog
import com.evtavo.thinkim.core.im.net.HttpServiceManager

/**
 *  Firebase的token，服务器端的清除功能。
 */
suspend fun clearFirebaseTokenOnServer(
    token: String,
    manager: ThinkChatManager
) {

    try {
        val service = HttpServiceManager.getFileServer()
        service.clearFirebaseToken(
            token.toInt(),
            manager.client.options.getChannel()
        )
    } catch (e: Exception) {
        XLog.e("Firebase token 清除错误 $e")
    }

}
