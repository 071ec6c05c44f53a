package com.evnodex.module.remote.bean

/**
 * Wraps a TCode list with metadata typed as OrderListInfo.CountBean.
 */
class TCodeListInfo {
    var meta: OrderListInfo.CountBean? = null
    var data: List<TCode>? = null
}
