/*
 * Renders a message saying an order was given up. It builds one text from a fixed description and
 * adds optional lines for the cancel reason and the fault description. Both values come from the
 * message's custom body.
 */
package com.evnodex.module.remote.adapter.message.provider

import android.widget.Button
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renvenix.x431.diag.R
import com.evnodex.module.remote.bean.message.ChatViewType
import com.evnodex.module.remote.bean.message.RemoteMessage
import com.evnodex.module.remote.utils.RemoteOrderHelp
import com.evnodex.module.remote.utils.checkNullOrEmpty

class OrderGiveupProvider : BaseMessageProvider(ChatViewType.CUSTOM.ORDER_GIVEUP.type) {

    override fun getProviderLayoutId(): Int = R.layout.item_message_order_giveup

    override fun convert(helper: BaseViewHolder, item: RemoteMessage) {
        super.convert(helper, item)
        val tv_refund_tip = helper.getView<TextView>(R.id.tv_refund_tip)
        val btn_payed_order = helper.getView<Button>(R.id.btn_payed_order)
        val customBody = item.tkMessage.customBody
        val order_id  = customBody["task_id"]?.toString()
        val cancel_status  =customBody["cancel_status"]?.toString()
        val cancel_reason  =customBody["fault_description"]?.toString()
        // RemoteOrderHelp maps cancel_status to a reason text. A null result leaves out the
        // cancel-reason line.
        val cancelReason = RemoteOrderHelp.INSTANCE.getShopCancelReason(cancel_status)
        // Lines are joined with a newline. A mapped reason plus a fault_description that passes
        // checkNullOrEmpty gives three lines; with neither, only the fixed description shows.
        tv_refund_tip.text =(context.getString(R.string.im_giveup_order_desc) +
                (if(cancelReason == null){
                    ""
                }else{
                    "\n${context.getString(R.string.cancel_reason)}：" + cancelReason
                }) + (cancel_reason.checkNullOrEmpty()?.let{
            "\n" + context.getString(R.string.remote_description) + it
        } ?: "")
                )
    }
}
