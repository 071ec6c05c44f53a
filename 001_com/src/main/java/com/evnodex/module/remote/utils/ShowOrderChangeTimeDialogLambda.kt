/*
 * Handles an option picked in the order change-time dialog by sending the order's task id, the
 * converted time and the option to changeOrderTime, with a callback that carries the same values.
 */
package com.evnodex.module.remote.utils

import com.blankj.utilcode.util.RegexUtils
import com.evnodex.module.remote.bean.OrderDetail
import kotlin.jvm.functions.Function1

internal class ShowOrderChangeTimeDialogLambda(
    private val changeTime: String?,
    private val orderDetail: OrderDetail
) : Function1<Int, Unit> {

    override fun invoke(optionType: Int) {
        // 13 位毫秒时间戳转换为秒
        val sendTime = if (RegexUtils.isMatch("[0-9]{13}", changeTime)) {
            (changeTime!!.toLong() / 1000).toString()
        } else changeTime
        // The callback gets the original changeTime, for example "1234567890123", while the
        // request sends "1234567890".
        RemoteOrderHelp.INSTANCE.remoteGlobalViewModel.remoteRequest.changeOrderTime(
            orderDetail.task_id,
            sendTime!!, optionType,
            ShowOrderChangeTimeDialogCallback(
                optionType,
                orderDetail,
                changeTime
            )
        )
    }
}
