package com.evtavo.thinkim.core.im.module.thinkcall.event

import com.evtavo.thinkim.core.im.module.thinkcall.utils.ThinkCallAction

/**
 * The callee's answer (accept, refuse, busy), and whether it takes a video call as voice only.
 */
class AnswerEvent : BaseEvent(ThinkCallAction.CALL_ANSWER) {
    var result: String? = null
    var transVoice: Boolean = false
}
