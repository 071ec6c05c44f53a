/*
 * Base provider for chat message rows in a multi-type adapter. It builds each row from a send or
 * receive base layout chosen by view type. On bind, convert runs four steps in a fixed order: the
 * time header, the sender's avatar and name, the subclass body layout, and the delivery status.
 * Subclasses supply getProviderLayoutId and then fill their own views after calling super.convert,
 * so those views already exist.
 */
package com.evnodex.module.remote.adapter.message.provider

import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renvenix.golo3.widget.RoundImageView
import com.renvenix.x431.diag.R
import com.hyphenate.util.DateUtils
import com.evnodex.module.remote.bean.message.ChatViewType
import com.evnodex.module.remote.bean.message.RemoteMessage
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.chat.FAIL
import com.evtavo.thinkim.core.im.chat.FAIL_TIMEOUT
import com.evtavo.thinkim.core.im.chat.PROGRESS
import com.evtavo.thinkim.core.im.chat.UNKNOWN
import java.util.Date

/**
 * itemViewType is the base type of one message kind; the adapter adds a direction value to it to
 * get the concrete view type.
 */
abstract class BaseMessageProvider(override val itemViewType: Int) : BaseItemProvider<RemoteMessage>() {
    /**
     * Five minutes in milliseconds (300000): the gap below which a message's time header is
     * hidden.
     */
    private val timeVisibleInterval = 5 * 60 * 1000

    private val sendItemLayoutId: Int
        get() = R.layout.adapter_chat_message_send_base

    private val receiveItemLayoutId: Int
        get() = R.layout.adapter_chat_message_receive_base

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The message direction is encoded as an offset on top of the item view type
        val layoutResId = when (viewType - itemViewType - layoutId) {
            ChatViewType.Direct.SEND.type -> {
                sendItemLayoutId
            }

            ChatViewType.Direct.RECEIVE.type -> {
                receiveItemLayoutId
            }

            else -> {
                // Falls back to layoutId when the offset matches neither direction.
                layoutId
            }
        }
        val holder = BaseViewHolder(parent.getItemView(layoutResId))
        return holder
    }

    override val layoutId: Int
        get() = 0

    /**
     * The body layout must be added before subclasses look up its views in their own convert.
     */
    override fun convert(helper: BaseViewHolder, item: RemoteMessage) {
        renderTime(helper, item)
        renderUserInfo(helper, item)
        renderProviderView(helper, item)
        renderMessageStatus(helper, item)
    }

    private fun renderTime(helper: BaseViewHolder, data: RemoteMessage) {
        val tvTime = helper.getViewOrNull<TextView>(R.id.tv_time)
        tvTime?.let {
            // The first row has no previous message, so it always shows its time.
            val previousMessage = if (helper.layoutPosition > 0) {
                getAdapter()?.getItem(helper.layoutPosition - 1)
            } else {
                null
            }
            // Timestamps are in milliseconds, since they also build a Date. A 4-minute gap to the
            // previous message hides the header; a 6-minute gap shows it.
            if (previousMessage != null &&
                data.tkMessage.timestamp - previousMessage.tkMessage.timestamp < timeVisibleInterval) {
                tvTime.isVisible = false
            } else {
                tvTime.text = DateUtils.getTimestampString(Date(data.tkMessage.timestamp))
                tvTime.isVisible = true
            }
        }
    }

    private fun renderUserInfo(helper: BaseViewHolder, data: RemoteMessage) {

        val tvName = helper.getViewOrNull<TextView>(R.id.tv_name)
        val ivHeadIcon = helper.getViewOrNull<RoundImageView>(R.id.iv_headicon)

        ivHeadIcon?.let {
            Glide.with(ivHeadIcon).load(data.usericon)
                .placeholder(R.drawable.im_head_default)
                .into(ivHeadIcon)
        }

        tvName?.let {
            tvName.text = data.username?.toString() ?: ""
        }
    }

    @LayoutRes
    abstract fun getProviderLayoutId(): Int
    private fun renderProviderView(helper: BaseViewHolder, data: RemoteMessage) {
        // Inflates the body only into an empty container, so a recycled holder keeps its existing
        // body instead of stacking a second copy.
        val llContainer: LinearLayout? = helper.getViewOrNull<LinearLayout>(R.id.ll_container)?.takeIf { it.childCount == 0 }

        llContainer?.let {
            LayoutInflater.from(it.context)
                .inflate(getProviderLayoutId(), null, false)
                .let { v -> it.addView(v) }
        }
    }

    /**
     * Hook that runs after the default status views are set, so an override can change them.
     */
    open fun updateStatusView(helper: BaseViewHolder, item: RemoteMessage) {}
    private fun renderMessageStatus(helper: BaseViewHolder, data: RemoteMessage) {
        val progress: ProgressBar? = helper.getViewOrNull(R.id.progress_bar)
        val statusView: ImageView? = helper.getViewOrNull(R.id.msg_status)

        // The spinner shows for UNKNOWN, PROGRESS and FAIL. The retry icon shows only for
        // FAIL_TIMEOUT, so both never show together.
        progress?.isVisible = when (data.tkMessage.messageStatus) {
            UNKNOWN -> true
            PROGRESS -> true
            FAIL -> true
            else -> false
        }

        statusView?.isVisible = when (data.tkMessage.messageStatus) {
            FAIL_TIMEOUT -> true
            else -> false
        }

        statusView?.let { view ->
            // Ignores repeated clicks on the same view
            var timeMills = 0L
            // Each bind sets a new listener, so a recycled view resends the message it was bound
            // to last. Hiding the icon first gives feedback before the new status is rendered.
            view.setOnClickListener {
                val now = SystemClock.uptimeMillis()
                if (now - timeMills > 0L) {
                    it.isVisible = false
                    ThinkClient.getInstance().chatManager.reSendMessage(data.tkMessage)
                    timeMills = now
                } else {
                    Log.d("singleClick", "请勿连续点击 -- $it")
                }
            }
        }

        updateStatusView(helper, data)
    }
}
