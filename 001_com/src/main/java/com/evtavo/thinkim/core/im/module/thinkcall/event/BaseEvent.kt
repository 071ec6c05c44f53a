package com.evtavo.thinkim.core.im.module.thinkcall.event

import com.evtavo.thinkim.core.im.module.thinkcall.utils.ThinkCallAction

/**
 * One signalling step of a call, sent as a command message.
 */
open class BaseEvent(val callAction: ThinkCallAction) {
    var callerDevId: String? = null
    var calleeDevId: String? = null
    var callId: String? = null
}
