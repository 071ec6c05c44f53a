package com.evtavo.thinkim.core.im.module.thinkcall.utils

/**
 * Kind of a one-to-one call; code is what the call messages carry (0 voice, 1 video).
 */
enum class ThinkCallType(val code: Int) {
    SINGLE_VOICE_CALL(0),
    SINGLE_VIDEO_CALL(1);

    companion object {
        @JvmStatic
        fun getfrom(code: Int): ThinkCallType = if (code == SINGLE_VOICE_CALL.code) SINGLE_VOICE_CALL else SINGLE_VIDEO_CALL
    }
}
