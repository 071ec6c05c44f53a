/*
 * Renders a grab-order reminder message. After the base binding, it reads a start time from the
 * message's custom body and formats it. It then shows that time inside a localized reminder
 * string.
 */
package com.evnodex.module.remote.adapter.message.provider

import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renvenix.x431.diag.R
import com.evnodex.module.remote.bean.message.ChatViewType
import com.evnodex.module.remote.bean.message.RemoteMessage

class GrapOrderRemindProvider : BaseMessageProvider(ChatViewType.CUSTOM.GRAB_ORDER_REMIND.type) {
    override fun getProviderLayoutId(): Int = R.layout.item_message_grap_order_remind

    override fun convert(helper: BaseViewHolder, item: RemoteMessage) {
        super.convert(helper, item)
        val msgRemind = helper.getView<TextView>(R.id.msg_remind)
        // start_at is read as seconds and multiplied by 1000, so 90 becomes 90000 ms. A missing
        // key returns before the text is set, and a non-numeric value makes toLong throw.
        val startAt = item.tkMessage.customBody["start_at"]?.toString()?.toLong()?.times(1000L)?: return
        val startTime = TimeUtils.millis2String(startAt,"yyyy-MM-dd HH:mm")
        msgRemind.text =  context.getString(R.string.order_grad_message_remind,startTime)
    }
}
