/*
 * Holds a response envelope with an integer code, an optional message, untyped data and a long
 * time.
 */
package com.renvenix.x431pro.module.cloud.model

data class BlackDeviceResponse(
    var code: Int,
    var message: String?,
    var data: Any?,
    var time: Long
) {
}
