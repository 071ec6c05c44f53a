/*
 * Returns System.currentTimeMillis shifted by ThinkClient.offsetTime; the receiver is never used.
 */
package com.evtavo.thinkim.core.im.utils.ext

import com.evtavo.thinkim.core.im.ThinkClient

/**
 * 获取校正后的当前时间毫秒值
 * @receiver Any
 * @return Long
 */
fun Any.currentTime(): Long {
    val currentTimeMillis = System.currentTimeMillis() + ThinkClient.offsetTime
    return currentTimeMillis
}
