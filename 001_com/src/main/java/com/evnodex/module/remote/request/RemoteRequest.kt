package com.evnodex.module.remote.request

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.AppUtils as BlankjAppUtils
import com.evnodex.module.remote.DataResposity.RemoteBaseModel
import com.evnodex.module.remote.bean.OrderDetail
import com.evtavo.bean.ImUserInfoBean
import com.evtavo.net.bean.ErrorInfo
import com.evtavo.thinkbase.app.BaseApplication
import com.evtavo.thinkbase.mvvm.model.BaseRequest
import com.evtavo.thinkbase.utils.AppUtils

/**
 * Requests of the remote-assistance screens, on top of RemoteBaseModel. Results go to the callers'
 * callbacks (or to mSuccess); a failed request is posted to netStateEvent.
 */
class RemoteRequest : BaseRequest() {

    private val model = RemoteBaseModel()

    /**
     * Set to true when the shop accepted the confirmation and rating of an order.
     */
    val mSuccess: MutableLiveData<Boolean> = MutableLiveData()

    private val serialNumber: String get() = BaseApplication.getAISerialNumber(AppUtils.getApp()) ?: ""

    private fun onError(throwable: Throwable) {
        netStateEvent.postValue(ErrorInfo(throwable))
    }

    /**
     * Confirms a finished order with its rating (ConfirmOrderActivity builds the form).
     */
    fun confirmOrder(params: Map<String, String>) {
        addSubscribe(model.confrimOrder(params).subscribe({ mSuccess.postValue(true) }, { onError(it) }))
    }

    /**
     * Name and logo of the IM user behind hxId.
     */
    fun getImUserInfo(hxId: String, callback: (ImUserInfoBean) -> Unit) {
        addSubscribe(model.getImUserInfo(mapOf("hx_id" to hxId)).subscribe({ callback(it) }, { onError(it) }))
    }

    /**
     * Whether this device has remote assistance switched on ("1" from the server).
     */
    fun getRemoteState(callback: (Boolean) -> Unit) {
        addSubscribe(model.getRemoteState(serialNumber).subscribe({ callback(it == "1" || it == "true") }, { onError(it) }))
    }

    /**
     * Reports this device's serial number and app version to the remote-assistance server.
     */
    fun updateVersionInfo() {
        val params = mapOf(
            "serial_number" to serialNumber,
            "version_name" to (BlankjAppUtils.getAppVersionName() ?: ""),
            "version_code" to BlankjAppUtils.getAppVersionCode().toString()
        )
        addSubscribe(model.updateVersionInfo(params).subscribe({}, { onError(it) }))
    }

    /**
     * Fetches an order; with showError false a failure is not posted (used by polling).
     */
    fun getOrderDetail(id: Int, showError: Boolean, callback: (OrderDetail) -> Unit) {
        addSubscribe(model.getOrderDetail(id).subscribe({ callback(it) }, { if (showError) onError(it) }))
    }

    /**
     * Marks the order's problem as solved; the callback says whether the server took it.
     */
    fun setOrderSolve(id: String, callback: (Boolean) -> Unit) {
        addSubscribe(model.setOrderSolve(id).subscribe({ callback(true) }, {
            onError(it)
            callback(false)
        }))
    }

    /**
     * Answers a shop's request to move the appointment: optionType is the answer, time the new
     * appointment in seconds.
     */
    fun changeOrderTime(orderId: String, time: String, optionType: Int, callback: (Boolean, String?) -> Unit) {
        val params = mapOf(
            "order_id" to orderId,
            "action" to "change_time",
            "option_type" to optionType.toString(),
            "subscribe_time" to time
        )
        addSubscribe(model.orderOper(params).subscribe({ callback(true, null) }, {
            onError(it)
            callback(false, ErrorInfo(it).errorMsg)
        }))
    }
}
