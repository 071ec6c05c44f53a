/*
 * Builds a callback that ignores its File argument, notifies the file body's listener if it is
 * still reachable, and then reports the message as failed through the manager.
 */
package com.evtavo.thinkim.core.im.manager

import com.evtavo.thinkim.core.im.chat.FAIL
import com.evtavo.thinkim.core.im.chat.FAIL_TIMEOUT
import com.evtavo.thinkim.core.im.chat.ThinkRawMessage
import java.io.File

/**
 * 文件下载失败之后会执行的操作。
 *
 * @param msg 当前的消息体
 *
 * @return 当前的下载回调
 */
fun downloadFailCallback(
    msg: ThinkRawMessage,
    manager: ThinkChatManager
): (File) -> Unit {

    return {

        // msg.fileBody?.callback 为弱引用，由 WeakReference 构建，再使用 get() 进行获取真实引用
        msg.fileBody?.callback?.get()?.onFail()
        // This flag is set by MessageSendCallback.onFailTimeout.
        if (msg.isSendTimeoutFlag) {
            manager.sendMessageFail(msg, FAIL_TIMEOUT)
        } else {
            manager.sendMessageFail(msg, FAIL)
        }

    }

}
