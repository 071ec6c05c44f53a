/*
 * Holds recharge settings and limits that Gson parses from JSON; absent numeric fields stay at
 * zero.
 */
package com.evnodex.module.remote.bean

import com.google.gson.annotations.SerializedName

class RemoteRechargeInfo {

    var id = 0
    var is_show = 0 //1 显示， 0不显示
    var logo_url: String? = null

    /**
     * Gson fills this field from either the name or the nickname key.
     */
    @SerializedName(value = "name", alternate = ["nickname"])
    var name: String? = null
    var partner_num = 0
    var recharge_balance //充值label
        : String? = null
    var phone: String? = null
    var serial_list //充值列表
        : Array<String>? = null
    var initiate_num //能下发几个单
        = 0
}
