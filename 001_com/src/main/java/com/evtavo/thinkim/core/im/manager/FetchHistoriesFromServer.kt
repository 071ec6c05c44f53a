/*
 * Loads message history for a peer from a log id on the IO dispatcher, then passes the list to
 * callback on the caller's context.
 */
package com.evtavo.thinkim.core.im.manager

import com.evtavo.thinkim.core.im.chat.ThinkRawMessage
import com.evtavo.thinkim.core.im.helper.IMHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 从服务器端拉取消息
 */
suspend fun fetchHistoriesFromServer(
        callback: (List<ThinkRawMessage>) -> Unit,
        error: ((Exception) -> Unit)?,
        toId: String,
        logId: Long
) {
    try {

        // 子线程 拉取消息历史。
        val res = withContext(Dispatchers.IO) {

            val res = IMHelper.getHistoriesFromServer(
                    toId,
                    logId)

            res

        }

        // 回调拉取结果
        callback(res)

    } catch (e: Exception) {
        // Errors from the fetch or from callback itself land here; if error is null, they are
        // dropped.
        error?.invoke(e)
    }

}
