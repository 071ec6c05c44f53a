/*
 * Binds each MessageRecord into one row of the remote chat record list, using the record's
 * shopDetaiInfo for every field. The shop logo loads through Glide, with shop_head_empty shown
 * while it loads and if it fails. Null name, description and time become empty text.
 */
package com.evnodex.module.remote.adapter.message

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renvenix.golo3.widget.RoundImageView
import com.renvenix.x431.diag.R
import com.evnodex.module.remote.bean.message.MessageRecord

class RemoteChatRecordAdapter : BaseQuickAdapter<MessageRecord, BaseViewHolder>(
    R.layout.adapter_remote_chat_record
) {
    override fun convert(holder: BaseViewHolder, record: MessageRecord) {
        val shopDetaiInfo = record.shopDetaiInfo

        Glide.with(context).load(shopDetaiInfo.logo_url)
            .placeholder(R.drawable.shop_head_empty)
            .error(R.drawable.shop_head_empty)
            .into(holder.getView<RoundImageView>(R.id.iv_shop_icon))

        holder.setText(R.id.tv_shop_name, shopDetaiInfo.name ?: "")
        holder.setText(R.id.tv_message_content, shopDetaiInfo.desc ?: "")
        holder.setText(R.id.tv_message_time, shopDetaiInfo.near_time ?: "")
        // The unread badge shows only for a positive technician_num, e.g. 3 shows "3". A count of
        // 0 or less takes the elvis branch and hides the badge, so a recycled row never keeps an
        // old count.
        shopDetaiInfo.technician_num.takeIf { it > 0 }?.let { num ->
            holder.setVisible(R.id.tv_unread_num, true).setText(R.id.tv_unread_num, num.toString())
        } ?: holder.setVisible(R.id.tv_unread_num, false)
    }
}
