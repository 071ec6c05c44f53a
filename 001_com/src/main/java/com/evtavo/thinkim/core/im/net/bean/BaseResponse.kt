package com.evtavo.thinkim.core.im.net.bean

/** Envelope of the IM server's HTTP answers. */
data class BaseResponse<T>(
    val code: Int = 0,
    val msg: String? = null,
    val data: T? = null
)
