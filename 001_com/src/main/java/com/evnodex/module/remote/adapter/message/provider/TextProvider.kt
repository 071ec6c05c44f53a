/*
 * Renders plain text chat messages. After the base binding, the content goes through
 * EaseSmileUtils, which turns emoji codes into spans. The result is set on the text view as
 * spannable text.
 */
package com.evnodex.module.remote.adapter.message.provider

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renvenix.x431.diag.R
import com.hyphenate.easeui.utils.EaseSmileUtils
import com.evnodex.module.remote.bean.message.ChatViewType
import com.evnodex.module.remote.bean.message.RemoteMessage

/**
 * 文字相关
 *
 */
internal class TextProvider : BaseMessageProvider(ChatViewType.TXT.type) {
    override fun getProviderLayoutId(): Int = R.layout.item_message_text

    override fun convert(
        helper: BaseViewHolder,
        item: RemoteMessage
    ) {
        super.convert(helper, item)
        val message = item.tkMessage
        val content = EaseSmileUtils.getSmiledText(context, message.content)
        // The null-safe lookup skips layouts without R.id.text. SPANNABLE keeps the spans made by
        // getSmiledText.
        helper.getViewOrNull<TextView>(R.id.text)?.setText(
            content,
            TextView.BufferType.SPANNABLE
        )
    }
}
