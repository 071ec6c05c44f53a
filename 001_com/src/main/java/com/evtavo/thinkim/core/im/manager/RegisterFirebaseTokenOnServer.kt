/*
 * Uploads the push token for the current user with platform android and the client channel. When
 * code is -1 it only logs instead, and all errors are logged, not thrown.
 */
package com.evtavo.thinkim.core.im.manager

import com.elvishew.xlog.XLog
import com.evtavo.thinkim.core.im.net.HttpServiceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 *  注册服务器端的 Firebase token。
 */
suspend fun registerFirebaseTokenOnServer(
    code: Int,
    manager: ThinkChatManager,
    token: String?
) {

    try {
        if (code == -1) {
            XLog.d("Firebase token 注册失败")
        } else {
            withContext(Dispatchers.IO) {

                // Without a current user the id falls back to 0; a null token throws, and the
                // error ends up in the log.
                val uid = manager.client.currentIMUser?.uid ?: "0"
                val service = HttpServiceManager.getFileServer()
                val response = service.uploadFirebaseToken(
                    uid.toInt(),
                    token!!,
                    "android",
                    manager.client.options.getChannel()
                )
                response
            }
        }

    } catch (e: Exception) {
        XLog.e("Firebase token 注册错误 $e")

    }

}
