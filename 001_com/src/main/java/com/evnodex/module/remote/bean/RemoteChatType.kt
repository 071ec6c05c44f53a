package com.evnodex.module.remote.bean

/**
 * How a chat with a shop is opened; type is the "im_call_type" extra: 0 voice call, 1 video call,
 * 2 plain chat.
 */
enum class RemoteChatType(val type: Int) {
    VOICE(0),
    VIDEO(1),
    NORMAL(2)
}
