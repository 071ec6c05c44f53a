/*
 * Renders grab-order chat cards, and the constructor's type chooses which variant convert fills
 * in: a plain grab order, a cancellation with its reason, or a changed appointment time with the
 * order number. After that branch, all variants share the same handling of item name, vehicle
 * line, fault description and price. Times in the body are treated as seconds and multiplied by
 * 1000 before formatting. formatCarInfo joins the vehicle fields into one slash-separated line.
 */
package com.evnodex.module.remote.adapter.message.provider

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renvenix.x431.diag.R
import com.evnodex.module.remote.bean.message.ChatViewType
import com.evnodex.module.remote.bean.message.RemoteMessage
import com.evnodex.module.remote.utils.checkNullOrEmpty
import com.evtavo.thinkbase.utils.AppUtils

/**
 * The class is open so that subclasses can fix type, and one layout serves every variant, with
 * views shown or hidden per branch.
 */
open class GrapOrderBaseProvider(val type: Int) : BaseMessageProvider(type) {

    override fun getProviderLayoutId(): Int {
        return R.layout.item_message_grap_order
    }

    override fun convert(helper: BaseViewHolder, item: RemoteMessage) {
        super.convert(helper, item)
        var fault_type = helper.getView<TextView>(R.id.fault_type)
        var fault_desc = helper.getView<TextView>(R.id.fault_desc)
        var car_info = helper.getView<TextView>(R.id.car_info)
        var time_tag = helper.getView<TextView>(R.id.time)
        var reson_tag = helper.getView<TextView>(R.id.reson_tag)
        var reson_text = helper.getView<TextView>(R.id.reson_text)
        var msg_title = helper.getView<TextView>(R.id.msg_title)
        var order_num_tag = helper.getView<TextView>(R.id.order_num_tag)
        var order_num = helper.getView<TextView>(R.id.order_num)
        var price_tag = helper.getView<TextView>(R.id.price_tag)
        var price = helper.getView<TextView>(R.id.price)

        val body = item.tkMessage.customBody
        if ((type == ChatViewType.CUSTOM.GRAB_ORDER.type)) {
            val start_at = body["start_at"]?.toString()
            if (null != start_at) {
                try {
                    // start_at holds seconds, so 1700000000 becomes 1700000000000 ms before
                    // formatting, and a non-numeric value falls into the catch and clears the
                    // time.
                    time_tag.text = TimeUtils.millis2String(start_at.toLong() * 1000, "yyyy-MM-dd HH:mm")
                } catch (e: Exception) {
                    time_tag.text = ""
                }
            } else {
                // With no start time, the card shows the str_now text.
                time_tag.setText(R.string.str_now)
            }

        } else if ((type == ChatViewType.CUSTOM.GRAB_ORDER_CANCEL.type)) {
            // The cancel variant turns the reason label on, and the change-time variant turns it
            // off.
            reson_tag.visibility = View.VISIBLE

            val cancel_msg = body["cancel_msg"]?.toString()
            // A null cancel_msg leaves only the colon.
            reson_text.text = StringBuilder("：").append(cancel_msg ?: "").toString()
            msg_title.setText(R.string.msg_cancle_order)
            val start_at = body["start_at"]?.toString()
            if (null != start_at) {
                try {
                    time_tag.text = TimeUtils.millis2String(start_at.toLong() * 1000, "yyyy-MM-dd HH:mm")
                } catch (e: Exception) {
                    time_tag.text = ""
                }
            } else {
                time_tag.setText(R.string.str_now)
            }

        } else if ((type == ChatViewType.CUSTOM.GRAB_ORDER_CHANGE_TIME.type)) {
            reson_tag.visibility = View.GONE
            order_num_tag.visibility = View.VISIBLE

            val order_id = body["order_id"]?.toString()
            val change_time = body["changeTime"]?.toString()

            val change_current_time_millis = body["changeTimeR"]?.toString()

            // An absent or empty order_id shows as empty text.
            order_num.text = if (TextUtils.isEmpty(order_id)) "" else order_id
            msg_title.setText(R.string.msg_change_order_time)

            change_time?.let {
                // changeTime is also in seconds. A non-numeric value clears the time.
                try {
                    time_tag.text = TimeUtils.millis2String(it.toLong() * 1000, "yyyy-MM-dd HH:mm")
                } catch (e: Exception) {
                    time_tag.text = ""
                }
                // The changed time is drawn in red, and only when changeTime is present.
                time_tag.setTextColor(context.resources.getColor(R.color.red))
            }


        }

        val fault_description = body["fault_description"]?.toString()
        val brand = body["brand"]?.toString()
        val models = body["models"]?.toString()
        val year = body["year"]?.toString()
        val item_name = body["item_name"]?.toString()//诊断项目
        val total_amount = body["total_amount"]?.toString()

        // item_name may be null, which leaves the type line empty.
        fault_type.text = item_name

        // For example, brand "B", models null and year "Y" give "B/Y".
        car_info.text = formatCarInfo(brand, models, year)

        // A missing fault_description clears fault_desc.
        fault_description?.let {
            fault_desc.text = it
        } ?: run {
            fault_desc.text = ""
        }



        //设置金额
        total_amount?.takeIf { !it.isNullOrEmpty() && (it.toFloat() > 0f) }?.let {
            // The price shows only when total_amount is non-empty and parses above zero, so "12.5"
            // displays as "$12.5" while "0" hides both price views.
            price.text = "$$it"
            price_tag.visibility = View.VISIBLE
            price.visibility = View.VISIBLE

        } ?: run {
            price_tag.visibility = View.GONE
            price.visibility = View.GONE


        }
    }

    /**
     * Builds brand/models/year, where models brings its own trailing slash, then trims one leading
     * and one trailing slash. For example, brand null, models "M" and year null give "/M/", which
     * is trimmed to "M". If all three are null, "/" is trimmed to empty and the result falls back
     * through checkNullOrEmpty to the remote_diagnose_mode_auto string.
     */
    fun formatCarInfo(brand: String?, models: String?, year: String?): String {
        return StringBuilder("${brand ?: ""}/${models?.let { "$it/" } ?: ""}${year ?: ""}").run {
            if (this.startsWith("/")) {
                deleteCharAt(0)
            }
            if (this.endsWith("/")) {
                deleteCharAt(length - 1)
            }
            toString().checkNullOrEmpty() ?: AppUtils.getApp().getString(R.string.remote_diagnose_mode_auto)
        }
    }
}
