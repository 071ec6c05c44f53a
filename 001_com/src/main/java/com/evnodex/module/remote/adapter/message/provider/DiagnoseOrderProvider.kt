/*
 * Renders a diagnosis order message as a card that shows a fixed receive-order description, the
 * service name, and optional rows for vehicle brand, model, year and fault description, all read
 * from the message's custom body. Each optional row appears only when its value is non-empty and
 * is hidden otherwise.
 */
package com.evnodex.module.remote.adapter.message.provider

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renvenix.x431.diag.R
import com.evnodex.module.remote.bean.message.ChatViewType
import com.evnodex.module.remote.bean.message.RemoteMessage

class DiagnoseOrderProvider : BaseMessageProvider(ChatViewType.CUSTOM.ORDER_DIAGNOSE.type) {
    override fun getProviderLayoutId(): Int {
        return R.layout.item_message_order_diagnose
    }

    override fun convert(helper: BaseViewHolder, item: RemoteMessage) {
        super.convert(helper, item)

        var tv_receiver_order_desc = helper.getView<TextView>(R.id.tv_receiver_order_desc)
        var tv_service_project_desc = helper.getView<TextView>(R.id.tv_service_project_desc)
        var ll_car_brand = helper.getView<LinearLayout>(R.id.ll_car_brand)
        var tv_car_brand = helper.getView<TextView>(R.id.tv_car_brand)
        var ll_car_type = helper.getView<LinearLayout>(R.id.ll_car_type)
        var tv_car_type = helper.getView<TextView>(R.id.tv_car_type)
        var ll_car_year = helper.getView<LinearLayout>(R.id.ll_car_year)
        var tv_car_year = helper.getView<TextView>(R.id.tv_car_year)
        var rl_car_vin_desc = helper.getView<RelativeLayout>(R.id.rl_car_vin_desc)
        var tv_car_vin_desc = helper.getView<TextView>(R.id.tv_car_vin_desc)
        var ll_question_desc = helper.getView<LinearLayout>(R.id.ll_question_desc)
        var tv_question_desc = helper.getView<TextView>(R.id.tv_question_desc)

        // Every field is read from the custom map through a safe-call toString(), so a missing key
        // gives null rather than an exception.
        val body = item.tkMessage.customBody

        val task_id = body["task_id"]?.toString()
        val service = body["service"]?.toString()
        val fault_description = body["fault_description"]?.toString()
        val brand = body["brand"]?.toString()
        val price = body["price"]?.toString()
        val models = body["models"]?.toString()
        val year = body["year"]?.toString()

        // The heading text comes from a fixed resource, not from the message.
        tv_receiver_order_desc.setText(R.string.im_order_receive_order_desc)
        // A missing service shows as empty text.
        tv_service_project_desc.text = service ?: ""

        //设置车辆信息
        if (!brand.isNullOrEmpty()) {
            tv_car_brand.text = brand
            ll_car_brand.visibility = View.VISIBLE
        } else {
            // Each branch sets visibility explicitly because a recycled holder may still have this
            // row shown or hidden from an earlier message.
            ll_car_brand.visibility = View.GONE
        }

        // The model, year and question rows follow the same rule: they are shown with the value
        // when it is non-empty and hidden when it is null or empty.
        if (!models.isNullOrEmpty()) {
            tv_car_type.text = models
            ll_car_type.visibility = View.VISIBLE
        } else {
            ll_car_type.visibility = View.GONE

        }

        if (!year.isNullOrEmpty()) {
            tv_car_year.text = year

            ll_car_year.visibility = View.VISIBLE
        } else {
            ll_car_year.visibility = View.GONE

        }

        //问题描述
        if (!fault_description.isNullOrEmpty()) {
            tv_question_desc.text = fault_description
            ll_question_desc.visibility = View.VISIBLE
        } else {
            ll_question_desc.visibility = View.GONE

        }
    }
}
