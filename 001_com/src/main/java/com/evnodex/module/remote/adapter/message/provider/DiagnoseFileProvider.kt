/*
 * Shows a diagnose-file chat message. After the base binding, it joins brand, model and year from
 * the message's custom body into one slash-separated car description and shows the VIN. Missing
 * parts are skipped without leaving slashes at the ends.
 */
package com.evnodex.module.remote.adapter.message.provider

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renvenix.x431.diag.R
import com.evnodex.module.remote.bean.message.ChatViewType
import com.evnodex.module.remote.bean.message.RemoteMessage

class DiagnoseFileProvider : BaseMessageProvider(ChatViewType.CUSTOM.DIAGNOSE_FILE.type) {
    override fun getProviderLayoutId(): Int = R.layout.item_message_diagnose_file
    override fun convert(helper: BaseViewHolder, item: RemoteMessage) {
        super.convert(helper, item)
        val tvCarType: TextView = helper.getView(R.id.tv_car_type_desc)
        val tvCarVin: TextView = helper.getView(R.id.tv_car_vin)
        val tvDiagnoseFile: TextView = helper.getView(R.id.tv_diagnose_file_desc)
        val body = item.tkMessage.customBody
        val make = body["brand"]?.toString()
        val model = body["models"]?.toString()
        val year = body["year"]?.toString()
        val vin = body["vin"]?.toString()
        // Builds make/model/year and then trims an edge slash. For example, make "A", no model,
        // year "2020" gives "A/2020". Only model "M" gives "/M/", which is trimmed to "M". All
        // missing gives "/", which becomes "".
        var carTypeDesc = "${make ?: ""}/${model?.let { "$it/" } ?: ""}${year ?: ""}"
        if (carTypeDesc.startsWith("/")) {
            carTypeDesc = carTypeDesc.drop(1)
        }
        if (carTypeDesc.endsWith("/")) {
            carTypeDesc = carTypeDesc.dropLast(1)
        }
        tvCarType.text = carTypeDesc
        // The VIN is set directly, so a missing vin gives null text rather than an empty string.
        tvCarVin.text = vin
    }
}
