package com.evnodex.module.remote.bean

import java.io.Serializable

/**
 * A redeemed T-code service package (device-packages): its name, how many remote orders it holds
 * and has left, and its validity.
 */
class TCode : Serializable {
    var id: Long = 0
    var name: String? = null
    var tcode: String? = null
    var total: Int = 0
    var balance: Int = 0
    var start_at: String? = null
    var end_at: String? = null
    var created_at: String? = null
}
