/*
 * Holds one page of orders with its paging counts, plus an optional task record carrying a switch
 * flag and merchant details.
 */
package com.evnodex.module.remote.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class OrderListInfo : Serializable {
    var meta: CountBean? = null

    /**
     * Gson fills this from either a "list" or a "data" key, so both response shapes end up in the
     * same property.
     */
    @SerializedName("list",alternate = ["data"])
    var list: List<OrderDetail>? = null
    var task: TaskBean? = null

    inner class CountBean : Serializable {
        var total: Int = 0
        var current_page: Int = 0
        var last_page: Int = 0
        var per_page: Int = 0
    }

    inner class TaskBean : Serializable {
        var task: TaskUnfinishBean? = null
        var task_id: String? = null
        var task_switch: Boolean = false

        inner class TaskUnfinishBean : Serializable {
            var merchant_id: String? = null
            var merchant_name: String? = null
            var avatar_url: String? = null
            var hx_id: String? = null
        }

    }
}
