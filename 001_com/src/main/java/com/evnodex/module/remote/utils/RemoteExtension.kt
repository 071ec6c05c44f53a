/*
 * Extension helpers for remote diagnosis: building display labels from an order's car data,
 * matching orders to a task or shop, and gating actions. Each gate returns its receiver or null,
 * so callers chain them with ?. and stop at the first failure.
 */
package com.evnodex.module.remote.utils

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import com.renvenix.x431.diag.R
import com.renvenix.x431pro.common.LoginTools
import com.evnodex.module.remote.bean.OrderDetail
import com.evtavo.diagremote.RemoteUtils
import com.evtavo.thinkbase.utils.AppUtils
import com.evtavo.thinkbase.utils.NToast
import com.evtavo.thinkim.core.im.module.thinkcall.ThinkCallKit

/**
 * Maps both null and "" to null, so the result can feed ?: and ?. chains.
 */
fun String?.checkNullOrEmpty() = if (isNullOrEmpty()) null else this

fun <T : View> T.onGlobalLayout(callback: (T) -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removes itself before calling back, so the callback runs once, on the first layout
            // pass only.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            callback(this@onGlobalLayout)
        }
    })
}

//车辆信息格式化
fun OrderDetail.formatCarInfo() = car_information?.let {
    // Example: a null brand, models "A4" and year "2020" give "/A4/2020", and dropping the leading
    // slash leaves "A4/2020". All blank gives "/", which trims to empty and falls back to the
    // auto-mode string.
    val carInfo =
        (it.brand ?: "") + "/" + (it.models.checkNullOrEmpty()?.plus("/") ?: "") + (it.year.checkNullOrEmpty() ?: "")
    (if (carInfo.startsWith("/")) carInfo.drop(1) else carInfo).run { if (endsWith("/")) dropLast(1) else this }
        .checkNullOrEmpty() ?: AppUtils.getApp().getString(R.string.remote_diagnose_mode_auto)
} ?: AppUtils.getApp().getString(R.string.remote_diagnose_mode_auto)

//返回车辆信息和vin信息
fun OrderDetail.formatCarInfoAndVin() = car_information?.let {
    val carInfo =
        (it.brand ?: "") + "/" + (it.models.checkNullOrEmpty()?.plus("/") ?: "") + (it.year.checkNullOrEmpty() ?: "")
    (if (carInfo.startsWith("/")) carInfo.drop(1) else carInfo).run {
        if (endsWith("/")) {
            dropLast(1)
        } else this
    }.run {
        // With a VIN the label becomes "VIN: v(car)", or just "VIN: v" when the car part is empty.
        // Without a VIN the car part stays. An empty result becomes null, and the outer elvis then
        // turns it into "--".
        it.vin.checkNullOrEmpty()?.let { vin ->
            (if (checkNullOrEmpty() != null) {
                "VIN: $vin($this)"
            } else null) ?: "VIN: $vin"
        } ?: this
    }.checkNullOrEmpty()
} ?: "--"

//判断是不是当前的远程诊断(根据是否是当前的远程诊断id)
fun OrderDetail?.isThisOrderTask(taskId: String?) = this?.task_id?.let { tempTaskId ->
    tempTaskId == taskId
} ?: false

//判断是不是当前商家的远程诊断(根据商家b_id)
fun OrderDetail?.isThisShopOrderTask(bId: String?) = this?.technician_info?.let { tempTaskId ->
    tempTaskId.b_id == bId
} ?: false

//判断是否有正在诊断的订单
fun OrderDetail?.isDiagnoseIng(bId: String?) = this?.let {
    // Yields the order only when it belongs to shop bId and its status is "2"; otherwise it yields
    // null.
    if (isThisShopOrderTask(bId)) {
        it
    } else {
        null
    }
}?.let {
    if (it.status == "2") {
        it
    } else {
        null
    }
}

fun <T> T.checkLogin() = when (LoginTools.isLogin(AppUtils.getApp(), 1)) {
    true -> {
        this
    }
    false -> {
        null
    }
}

fun <T> T.checkNetwork() = when (AppUtils.isNetworkConnected(AppUtils.getApp())) {
    true -> {
        this
    }
    false -> {
        NToast.shortToast(AppUtils.getApp(), R.string.network_error)
        null
    }
}

fun Bundle?.checkToRemoteChat() = this?.checkLogin()?.checkNetwork()?.run {
    val bId = getString("b_id")
    val isChatSameIds = RemoteOrderHelp.INSTANCE.remoteGlobalViewModel.userIdChatIng.value?.let {
        it == bId
    } ?: false
    // An active call or floating window blocks only when it belongs to a different b_id from the
    // chat already in progress; the same id passes through.
    if (ThinkCallKit.instance.isCalling && !isChatSameIds) {
        NToast.shortToast(AppUtils.getApp(), R.string.tips_conversation_not_finish)
        null
    } else if (RemoteUtils.IsFloatingShow() && !isChatSameIds) {
        NToast.shortToast(AppUtils.getApp(), R.string.tips_narrow_not_finish)
        null
    } else {
        this
    }
}
