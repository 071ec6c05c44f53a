/*
 * Callbacks for an incoming call, an accepted answer, a call ending with a reason, and a
 * video/voice state change.
 */
package com.evtavo.thinkim.core.im.module.thinkcall.listener

import com.evtavo.thinkim.core.im.module.thinkcall.bean.ThinkCallEndReason
import com.evtavo.thinkim.core.im.module.thinkcall.utils.ThinkCallType

interface ThinkCallListener {

    fun onReceivedCall(callType: ThinkCallType, toId: String, fromId: String, channelName: String)

    fun onCallAnswerAccept()

    /**
     * The data argument defaults to null, so callers may pass only the reason.
     */
    fun onEndCallWithReason(reason: ThinkCallEndReason, data: Any? = null)

    fun onChangeVideoVoiceState()

}
