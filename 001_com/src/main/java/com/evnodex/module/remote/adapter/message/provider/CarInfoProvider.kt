/*
 * Shows a car-info chat message. After the base binding inflates item_message_carinfo, it copies
 * the brand, models, year and vin entries of the message's custom body into four text views. Any
 * missing entry shows as empty text.
 */
package com.evnodex.module.remote.adapter.message.provider

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renvenix.x431.diag.R
import com.evnodex.module.remote.bean.message.ChatViewType
import com.evnodex.module.remote.bean.message.RemoteMessage

class CarInfoProvider : BaseMessageProvider(ChatViewType.CUSTOM.CAR_INFO.type) {
    override fun getProviderLayoutId(): Int = R.layout.item_message_carinfo

    override fun convert(helper: BaseViewHolder, item: RemoteMessage) {
        // Must run first: it inflates the body layout that the following getView calls look up.
        super.convert(helper, item)

        val tvCarMake: TextView = helper.getView(R.id.tv_car_make)
        val tvCarModel: TextView = helper.getView(R.id.tv_car_model)
        val tvCarYear: TextView = helper.getView(R.id.tv_car_year)
        val tvCarVin: TextView = helper.getView(R.id.tv_car_vin)
        val body = item.tkMessage.customBody
        // Values may be of any type, so each is turned into a string; a missing key gives null,
        // which is then shown as empty text.
        val make = body["brand"]?.toString()
        val model = body["models"]?.toString()
        val year = body["year"]?.toString()
        val vin = body["vin"]?.toString()
        tvCarMake.text = make ?: ""
        tvCarModel.text = model ?: ""
        tvCarYear.text = year ?: ""
        tvCarVin.text = vin ?: ""
    }
}
