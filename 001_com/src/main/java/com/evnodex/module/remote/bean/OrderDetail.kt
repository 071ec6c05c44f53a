/*
 * Models one order as read from JSON and answers status questions about it, using its string
 * status code and the accepting party's id. Several fields carry SerializedName alternates, so the
 * same class reads payloads keyed either way. The status checks build on each other: isOrderFinish
 * delegates to isOrderGiveUp, and isOrderReceived relies on isOrderFinish. getServiceTime turns
 * the subscribe start time into display text through formatTime. For orders without a subscribe
 * block, it falls back to a localized "now" string.
 */
package com.evnodex.module.remote.bean

import com.renvenix.golo3.tools.DateUtil
import com.renvenix.x431.diag.R
import com.google.gson.annotations.SerializedName
import com.evtavo.thinkbase.utils.AppUtils
import java.io.Serializable

class OrderDetail : Serializable {
    var paid: String? = null
    var advice: String? = null//赠送建议
    var total_amount: String? = null//总价
    var evaluate: Evaluate? = null
    var item_name: String? = null
    var item_id: String? = null
    var amount: String? = null
    var discount_amount: String? = null
    var price: String? = null

    /**
     * Gson accepts either key for this field and for the other fields with alternates; the Kotlin
     * property name stays the same.
     */
    @SerializedName("technician_info", alternate = ["merchant_info"])
    var technician_info: ShopDetaiInfo? = null
    var task_type: String? = null//订单类型
    var create_time: String? = null//下单时间
    var status: String? = null//订单状态

    /**
     * Reading this before Gson or a caller sets it throws UninitializedPropertyAccessException, so
     * a payload lacking both task_id and id fails on first access.
     */
    @SerializedName("task_id", alternate = ["id"])
    lateinit var task_id: String
    var refund_info: RefundInfoBean? = null
    var accept_time: String? = null//接单时间
    var secret_key: String? = null
    var qr_url: String? = null
    var finish_time: String? = null//完成时间
    var content: String? = null//题目

    @SerializedName("accept_technician_id", alternate = ["merchant_id"])
    var accept_technician_id: String? = null//商家ID
    var diagnose_url: String? = null
    var refund_status: String? = null
    var user_id: String? = null

    @SerializedName("customer_info", alternate = ["user_info"])
    var customer_info: CustomerInfoBean? = null//用户信息

    @SerializedName("order_id", alternate = ["no"])
    var order_id: String? = null
    var year: String? = null//款式
    var models: String? = null//车型
    var brand: String? = null//品牌
    var vin: String? = null
    var displacement: String? = null//排量
    var is_comment: String? = null//是否已经评价
    var pay_time: String? = null
    var pay_type: Int = 0
    var fault_description: String? = null
    var pay_status: String? = null
    var engine_type: String? = null
    var city_name: String? = null
    var serial_number: String? = null//机器序列号
    var accept_serial_number: String? = null//接单机器序列号
    var car_information: SubscribeInfo? = null
    var subscribe: SubscribeInfo? = null
    var action: String? = null

    inner class SubscribeInfo : Serializable {
        var report_name: String? = null
        var report_url: String? = null
        var brand: String? = null//品牌
        var models: String? = null//车型
        var year: String? = null//款式
        var vin: String? = null
        var category: Int = 0
        var displacement: String? = null//排量
        var start_at: Long? = null//预约时间
        var end_at: String? = null

        //语音
        var desc_voice_url: String? = null
        var desc_voice_length: String? = null
    }

    inner class Evaluate : Serializable {
        var score: Array<String>? = null
        var id: Long? = null
        var order_id: Long? = null
        var user_id: Long? = null
        var merchant_id: Long? = null
        var content: String? = null
        var created_at: String? = null
        var e_image: String? = null
    }

    inner class RefundInfoBean : Serializable {
        var order_id: String? = null

        //申请退单原因
        var reason: String? = null
        var user_id: String? = null
        var task_id: String? = null
        var refund_status: String? = null
        var created: String? = null
        var description: String? = null

        //申请退单金额
        var amount: String? = null
        var voucher: String? = null
        var r_id: String? = null
    }

    inner class CustomerInfoBean : Serializable {
        @SerializedName("user_id", alternate = ["id"])
        var user_id: String? = null
        var phone: String? = null
        var hx_id: String? = null
        var city: String? = null
        var nickname: String? = null
        var headimgurl: String? = null
    }

    /**
     * Status "7" counts as new here and also as in progress in isOrderIng.
     */
    fun isNewOrder(): Boolean {
        return status != null && status == "7"
    }

    /**
     * True once an accepting id is present, unless status is "9", the only state isOrderFinish
     * treats as finished.
     */
    fun isOrderReceived(): Boolean {
        return !isOrderFinish() && accept_technician_id != null
    }

    fun isOrderGiveUp(): Boolean {
        return status != null && status == "9"
    }

    fun isOrderFinish(): Boolean {
        return isOrderGiveUp()
    }

    /**
     * 是否是进行中的订单
     */
    fun isOrderIng(): Boolean {
        // The constants are on the left of each comparison, so a null status yields false without
        // a separate null check.
        return "7" == this.status || "8" == this.status || "2" == this.status
    }

    /**
     * An order without a subscribe block is treated as immediate rather than scheduled.
     */
    fun isImmediateOrderFormB(): Boolean {
        return subscribe == null
    }

    fun getServiceTime(): String {
        // start_at is turned into a string and passed through formatTime's length rule; a null
        // subscribe or a null start_at yields the "now" resource string instead.
        val serviceTime = subscribe?.start_at?.let {
            formatTime(it.toString())
        } ?: AppUtils.getApp().getString(R.string.str_now)
        return serviceTime
    }

    /**
     * 时间戳为10位时按秒处理，否则按毫秒处理
     */
    fun formatTime(time: String?): String {
        // Example: "1234567890" has 10 characters, so it becomes 1234567890000 ms, while a
        // 13-character value is used as is. A null input returns an empty string, as does a null
        // result from DateUtil. A non-numeric string makes toLong throw NumberFormatException.
        var c13time = ""
        if (time != null) {
            c13time = DateUtil.getSimpleDateFormat(
                    "yyyy-MM-dd HH:mm",
                    if (time.length == 10) time.toLong() * 1000 else time.toLong()
            ) ?: ""
        }
        return c13time
    }
}
