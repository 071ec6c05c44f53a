package com.evnodex.module.remote.utils

import com.evnodex.module.remote.bean.OrderDetail
import com.evtavo.thinkbase.utils.AppUtils
import com.evtavo.thinkbase.utils.NToast
import com.evtavo.thinkbase.widget.LoadDialog

/**
 * Result of answering a shop's new appointment time: on success the order is fetched again so every
 * screen shows the new time; on failure the server's message is shown.
 */
internal class ShowOrderChangeTimeDialogCallback(
    private val optionType: Int,
    private val orderDetail: OrderDetail,
    private val changeTime: String?
) : (Boolean, String?) -> Unit {
    override fun invoke(success: Boolean, msg: String?) {
        LoadDialog.dismissDiaglog()
        if (success) {
            orderDetail.task_id.toIntOrNull()?.let { id ->
                RemoteOrderHelp.INSTANCE.remoteGlobalViewModel.remoteRequest.getOrderDetail(id, false) {
                    RemoteOrderHelp.INSTANCE.updateOrderDetail(it)
                }
            }
        } else {
            NToast.shortToast(AppUtils.getApp(), msg)
        }
    }
}
