package com.evtavo.thinkim.core.im.module.thinkcall.bean

/**
 * One call as the kit remembers it: id, peer, channel and kind.
 */
class ThinkCallInfo {
    var callId: String? = null
    var fromUserId: String? = null
    var channelName: String? = null
    var callType: Int = 0
}
