package com.evnodex.module.remote.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evnodex.module.remote.activity.OrderListActivity
import com.evnodex.module.remote.bean.OrderDetail
import com.evnodex.module.remote.bean.RemoteChatType
import com.evnodex.module.remote.bean.ShopDetaiInfo
import com.evnodex.module.remote.viewmodel.RemoteViewModel
import com.evtavo.thinkbase.utils.AppUtils
import com.evtavo.thinkbase.utils.StatisticsUtils
import com.renvenix.x431.diag.R

/**
 * App-wide state and navigation of remote assistance v3: one RemoteViewModel shared by every
 * screen (current order, chat partner, unread count, home tab), opening a chat with a shop, and
 * showing an order.
 */
class RemoteOrderHelp private constructor() {

    val remoteGlobalViewModel: RemoteViewModel = RemoteViewModel()

    /**
     * Opens the chat (or call) with the shop the bundle names, after the login, network and
     * "one conversation at a time" checks.
     */
    fun gotoRemoteChat(bundle: Bundle, type: RemoteChatType) {
        bundle.checkToRemoteChat()?.let {
            ThinkIMHelp.instance.gotoRemoteCallActivity(type.type, it)
        }
    }

    fun gotoRemoteChat(shop: ShopDetaiInfo, type: RemoteChatType) {
        val bundle = Bundle()
        bundle.putString("userId", shop.b_id)
        bundle.putString("b_id", shop.b_id)
        bundle.putInt("chat_user_type", 1)
        bundle.putString("user_icon_url", shop.logo_url)
        bundle.putString("user_name", shop.name)
        gotoRemoteChat(bundle, type)
    }

    /**
     * Shows the order: it is fetched, becomes the current one, and opens on its own page.
     */
    fun gotoOrderDetail(context: Context, orderId: String) {
        val id = orderId.toIntOrNull() ?: return
        remoteGlobalViewModel.remoteRequest.getOrderDetail(id, true) { order ->
            updateOrderDetail(order)
            val intent = Intent(context, OrderListActivity::class.java)
            intent.putExtra("order_detail", order)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    fun updateOrderDetail(orderDetail: OrderDetail) {
        remoteGlobalViewModel.orderIng.postValue(orderDetail)
        remoteGlobalViewModel.isModifyOrder.postValue(true)
    }

    /**
     * Moves the current order to the given status.
     */
    fun updateOrderDetail(status: Int) {
        remoteGlobalViewModel.orderIng.value?.let {
            it.status = status.toString()
            updateOrderDetail(it)
        }
    }

    /**
     * Reason a shop gave up an order: cancel_status 1 to 3 are the reasons of the cancel dialog.
     */
    fun getShopCancelReason(cancelStatus: String?): String? {
        val resId = when (cancelStatus) {
            "1" -> R.string.order_cancel_reason1
            "2" -> R.string.order_cancel_reason2
            "3" -> R.string.order_cancel_reason3
            else -> return null
        }
        return AppUtils.getApp().getString(resId)
    }

    /**
     * Records how long a remote session of the given kind lasted (start and end in seconds).
     */
    fun sendCallDurationStatistics(type: String, startSeconds: Long, endSeconds: Long) {
        StatisticsUtils.notifyClick(type, "$startSeconds,$endSeconds")
    }

    companion object {
        val INSTANCE: RemoteOrderHelp by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RemoteOrderHelp() }
    }
}
