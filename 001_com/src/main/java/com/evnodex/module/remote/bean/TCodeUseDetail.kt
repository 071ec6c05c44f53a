package com.evnodex.module.remote.bean

/**
 * Wraps TCodeUse records with the same CountBean metadata as TCodeListInfo.
 */
class TCodeUseDetail {
    var meta: OrderListInfo.CountBean? = null
    var data: List<TCodeUse>? = null
}
