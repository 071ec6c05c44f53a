package com.evtavo.thinkim.core.im.utils.ext

import com.tencent.matrix.trace.core.AppMethodBeat
import com.evtavo.thinkim.core.im.ThinkClient

/**
 * 获取校正后的当前时间毫秒值
 * @receiver Any
 * @return Long
 */
fun Any.currentTime(): Long {
    AppMethodBeat.i(41449)
    // Adds ThinkClient.offsetTime to the device clock. Use this wherever the corrected time is
    // expected.
    val currentTimeMillis = System.currentTimeMillis() + ThinkClient.offsetTime
    AppMethodBeat.o(41449)
    return currentTimeMillis
}
