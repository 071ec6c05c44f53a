/*
 * Builds the callback run once a file step succeeds with a URL and file name. It rewrites the
 * message content into a text form for each type, copies that into a map body and the file body,
 * and then sends the message.
 */
package com.evtavo.thinkim.core.im.manager

import com.google.gson.internal.LinkedTreeMap
import com.evtavo.thinkim.core.im.chat.FILE
import com.evtavo.thinkim.core.im.chat.IMG
import com.evtavo.thinkim.core.im.chat.ThinkRawMessage
import com.evtavo.thinkim.core.im.chat.VIDEO
import com.evtavo.thinkim.core.im.chat.VOICE

/**
 * 文件下载成功之后的回调：按消息类型更新消息内容，然后发送消息。
 *
 * @param msg 当前的消息体
 *
 * @return 当前的下载回调
 */
fun downloadSuccessCallback(
        msg: ThinkRawMessage,
        manager: ThinkChatManager
): (String, String) -> Unit {
    return { url, fileName ->
        // 按消息类型以指定格式生成消息内容。
        when (msg.messageType) {
            IMG -> msg.content = "img[$url]"
            // For example, url u, name a.pdf and a 2048-byte file give file(u)[a.pdf][size:2048];
            // a missing file gives size:0.
            FILE -> msg.content = "file($url)[${fileName}][size:${msg.fileBody?.file?.length() ?: 0}]"
            VOICE -> msg.content = "voice($url)[length:${msg.fileBody?.duration}]"
            VIDEO -> {
                msg.content = "mp4($url)[${fileName}][size:${msg.fileBody?.file?.length() ?: 0}]"
            }
            else -> {
            }
        }
        // Only map bodies get the new content under the content key; any other body is sent
        // unchanged.
        when (msg.body) {
            is LinkedTreeMap<*, *> -> (msg.body as LinkedTreeMap<String, String>).put("content", msg.content)
            is HashMap<*, *> -> (msg.body as HashMap<String, String>).put("content", msg.content)
            else -> {
            }
        }
        // 在文件下载完成之后，更新当前的消息内容。
        msg.fileBody?.content = msg.content
        msg.fileBody?.downloadToLocal()
        // The content is set before this call, so the sent message carries the URL form.
        manager.sendRawMessage(msg)
    }
}
