/*
 * Message whose type defaults to getMerchantsList, with empty data.
 */
package com.evtavo.thinkim.core.im.module.thinkuser.bean

data class AllOnlineShopImMessage(
    var type: String = "getMerchantsList",
    var data: Any = Object()
)
