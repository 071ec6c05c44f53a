/*
 * Describes one shop. Gson parses it from JSON, and Java serialization lets it be passed between
 * components. Most values stay strings, including coordinates, distance and scores, so callers
 * must parse them before doing arithmetic.
 */
package com.evnodex.module.remote.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ShopDetaiInfo : Serializable  {
    var address: String? = null
    /**
     * Like hx_id, logo_url, name and phone below, this field also accepts an alternate JSON key,
     * so responses using either key fill the same property.
     */
    @SerializedName(value = "b_id", alternate = ["id"])
    var b_id: String? = null
    var city: String? = null
    var composite_score: String? = null
    var currency: String? = null
    var desc: String? = null
    var distance: String? = null
    var golo_user_id: String? = null
    var head_person: String? = null
    @SerializedName(value = "hx_id", alternate = ["im_user_name"])
    var hx_id: String? = null
    var is_sign: String? = null
    var lat: String? = null
    @SerializedName(value = "logo_url", alternate = ["headimgurl"])
    var logo_url: String? = null
    var lon: String? = null
    @SerializedName(value = "name", alternate = ["nickname"])
    var name: String? = null
    var near_time: String? = null
    var online_status = 0 //0 未营业 1营业中 2繁忙
    var opening_hours: String? = null
    @SerializedName(value = "phone", alternate = ["contact_phone"])
    var phone: String? = null
    var positive_rating: String? = null
    var ranking = 0 //是否是top1 1 top1 0
    var repair_model: String? = null
    var service_num: String? = null
    var shop_type: String? = null
    var technician_num = 0
    var user_id: String? = null
}
