package com.evnodex.module.remote.utils

import com.evnodex.module.remote.common.RemoteConstant
import com.evtavo.thinkbase.utils.AppUtils
import com.evtavo.thinkbase.utils.NToast
import com.evtavo.thinkim.core.im.listener.WebSocketMessageReceiveListener
import org.json.JSONException
import org.json.JSONObject

/**
 * Order news pushed by the remote-assistance server ({"type": ..., "task_id": ..., "msg": ...}):
 * a text to show, or a change of an order, which is then fetched again.
 */
internal class ThinkWebSocketListener : WebSocketMessageReceiveListener {

    override fun messageReceive(message: String) {
        val json = try {
            JSONObject(message)
        } catch (e: JSONException) {
            return
        }
        when (json.optString("type")) {
            RemoteConstant.MESSAGE_TYPE.CUSTOM_REMIND_MESSAGE -> {
                json.optString("msg").takeIf { it.isNotEmpty() }?.let {
                    NToast.shortToast(AppUtils.getApp(), it)
                }
            }
            RemoteConstant.MESSAGE_TYPE.ORDER_CONFIRM_START,
            RemoteConstant.MESSAGE_TYPE.UPDATE_ORDER_CARINFO,
            RemoteConstant.MESSAGE_TYPE.AUTO_CANCEL_ORDER,
            RemoteConstant.MESSAGE_TYPE.ORDER_TO_OTHER_SHOP,
            RemoteConstant.MESSAGE_TYPE.BLINK_END_TASK -> {
                json.optString("task_id").toIntOrNull()?.let { id ->
                    RemoteOrderHelp.INSTANCE.remoteGlobalViewModel.remoteRequest.getOrderDetail(id, false) {
                        RemoteOrderHelp.INSTANCE.updateOrderDetail(it)
                    }
                }
            }
        }
    }
}
