/*
 * Wraps the remote-diagnosis backend as RxJava Observables, one method per request, with no state
 * shared between calls. Each method builds an RxHttp GET or form POST and attaches its parameters,
 * either one by one or from a caller's map. It then parses the reply through asResponse or
 * asResponseList into a bean type and moves delivery to the Android main thread. Callers subscribe
 * to run the request and get the parsed bean in their callbacks, so UI code can touch views there
 * directly. No method needs another to have run first.
 */
package com.evnodex.module.remote.DataResposity

import com.evnodex.model.FileUpload
import com.evnodex.module.remote.bean.AdvertInfo
import com.evnodex.module.remote.bean.OrderDetail
import com.evnodex.module.remote.bean.OrderHistoryData
import com.evnodex.module.remote.bean.OrderListInfo
import com.evnodex.module.remote.bean.RemoteRechargeInfo
import com.evnodex.module.remote.bean.RemoteTaskProcess
import com.evnodex.module.remote.bean.ShopDetaiInfo
import com.evnodex.module.remote.bean.ShopListInfo
import com.evnodex.module.remote.bean.TCode
import com.evnodex.module.remote.bean.TCodeListInfo
import com.evnodex.module.remote.bean.TCodeUseDetail
import com.evtavo.bean.ImUserInfoBean
import com.evtavo.bean.OrderServiceType
import com.evtavo.bean.VehicleInfo
import com.evtavo.thinkbase.bean.TokenBean
import com.evtavo.thinkbase.common.ApiConfig
import com.evtavo.thinkbase.utils.AppUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import rxhttp.wrapper.cahce.CacheMode
import rxhttp.wrapper.param.RxHttp

/**
 * Holds no fields, so any instance behaves the same as any other and can be created wherever a
 * request is needed.
 */
class RemoteBaseModel {

    /**
     * 获取车型信息
     */
    fun getVehicleInfos(map: Map<String, String>): Observable<List<VehicleInfo>> {

        // Every map entry becomes a query parameter, and an empty map sends no parameters. The
        // reply is parsed as a list of VehicleInfo rather than a single object.
        return RxHttp.get("https://api.remote-diag.example/ThinkLink/Task/get_car_info_options")
            .addAll(map)
            .asResponseList(VehicleInfo::class.java)
            .observeOn(AndroidSchedulers.mainThread())
    }

    //获取下单页服务
    fun getOrderServiceType(): Observable<List<OrderServiceType>> {

        return RxHttp.get("https://api.remote-diag.example/ThinkLink/v3/service-items")
            .asResponseList(OrderServiceType::class.java)
            .observeOn(AndroidSchedulers.mainThread())
    }

    //检查车型信息是否存在
    fun checkCarInfo(brand: String, model: String, year: String): Observable<VehicleInfo> {

        // The model argument is sent under the key models, not model. The reply is parsed as one
        // VehicleInfo.
        return RxHttp.get("https://api.remote-diag.example/ThinkLink/v3/has-vehicle-info")
            .add("brand", brand)
            .add("models", model)
            .add("year", year)
            .asResponse(VehicleInfo::class.java)
            .observeOn(AndroidSchedulers.mainThread())
    }

    //提交订单
    fun publishOrder(id: String?, paramMap: Map<String, String>): Observable<OrderDetail> {


        // A null id posts to the orders collection. A non-null id is appended as a path segment:
        // id "42" adds /42, and an empty string adds only a trailing slash.
        return RxHttp.postForm("https://api.remote-diag.example/ThinkLink/v3/orders" + (id?.let { "/$it" } ?: ""))
            .addAll(paramMap)
            .asResponse(OrderDetail::class.java)
            .observeOn(AndroidSchedulers.mainThread())
    }


    //订单操作
    fun orderOper(paramsMap: Map<String, String>): Observable<Any> {

        // The map's order_id value is read to build the path. Because addAll copies every entry,
        // order_id is also sent again as a form field.
        return RxHttp.postForm("https://api.remote-diag.example/ThinkLink/v3/orders/" + paramsMap["order_id"])
            .addAll(paramsMap)
            .asResponse(Any::class.java)
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取远程订单的详细信息
     */
    fun getOrderDetail(id: Int): Observable<OrderDetail> {

        // Here the id is a path segment, while getOrderHistoryData sends its id as an order_id
        // query parameter.
        return RxHttp.get("https://api.remote-diag.example/ThinkLink/v3/orders/$id")
            .asResponse(OrderDetail::class.java)
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取订单的历史数据
     */
    fun getOrderHistoryData(id: Int): Observable<List<OrderHistoryData>> {

        return RxHttp.get("https://api.remote-diag.example/ThinkLink/v3/device-history-data")
            .add("order_id", id)
            .asResponseList(OrderHistoryData::class.java)
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取订单列表
     */
    fun getOrderList(paramMap: Map<String, String>): Observable<OrderListInfo> {
        // All query keys come from paramMap. The reply is one OrderListInfo object, not a list.
        return RxHttp.get("https://api.remote-diag.example/ThinkLink/v3/orders")
            .addAll(paramMap)
            .asResponse(OrderListInfo::class.java)
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 提交订单已解决
     */
    fun setOrderSolve(id: String): Observable<Any> {

        // Unlike orderOper, the path is fixed and the order id travels only in the form body. The
        // Any result carries no typed fields, so callers can only act on success or error.
        return RxHttp.postForm("https://api.remote-diag.example/ThinkLink/v3/order_solves")
            .add("order_id", id)
            .asResponse(Any::class.java)
            .observeOn(AndroidSchedulers.mainThread())
    }

    //获取远程任务进度
    fun getRemoteTaskProcess(id: String): Observable<RemoteTaskProcess> {


        // The id string becomes the last path segment, with no query parameters.
        return RxHttp.get("https://api.remote-diag.example/ThinkLink/v3/orders/get-task-process-info/" + id)
            .asResponse(RemoteTaskProcess::class.java)
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取店铺详情，地址
     */
    fun getShopDetail(map: Map<String, String>): Observable<ShopDetaiInfo> {

        // Every map entry is sent as a query parameter.
        return RxHttp.get("https://api.remote-diag.example/ThinkLink/StarCar/getShopDetail")
            .addAll(map)
            .asResponse(ShopDetaiInfo::class.java)
            .observeOn(AndroidSchedulers.mainThread())
    }


    //确认订单
    fun confrimOrder(map: Map<String, String>): Observable<Any> {

        // The caller's map becomes the whole form body.
        return RxHttp.postForm("https://api.remote-diag.example/ThinkLink/Task/im_confirm_order")
            .addAll(map)
            .asResponse(Any::class.java)
            .observeOn(AndroidSchedulers.mainThread())
    }

    //获取聊天用户信息
    fun getImUserInfo(paramMap: Map<String, String>): Observable<ImUserInfoBean> {

        return RxHttp.get("https://api.remote-diag.example/ThinkLink/User/getUserInfoByHxId")
            .addAll(paramMap)
            .asResponse(ImUserInfoBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun sendImContactData(paramsMap: Map<String, String>): Observable<Any> {

        // The whole map is forwarded as form fields, and the result is typed Any.
        return RxHttp.postForm("https://api.remote-diag.example/api/contacts")
            .addAll(paramsMap)
            .asResponse(Any::class.java)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun activeTCode(sn: String, tcode: String): Observable<String> {
        // The serial number and code go in the form fields serial_number and tcode. The reply is
        // parsed as a plain String.
        return RxHttp.postForm("https://api.remote-diag.example/ThinkLink/v3/device-packages")
            .add("serial_number", sn)
            .add("tcode", tcode)
            .asResponse(String::class.java)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getUsingTCode(sn: String): Observable<TCode> {
        // Uses the same serial_number key as activeTCode, but as a GET query, and returns one
        // TCode.
        return RxHttp.get("https://api.remote-diag.example/ThinkLink/v3/device-packages/using")
            .add("serial_number", sn)
            .asResponse(TCode::class.java)
            .observeOn(AndroidSchedulers.mainThread())

    }

    fun getTCodeList(): Observable<TCodeListInfo> {
        // Takes no parameters, and the whole list arrives inside one TCodeListInfo.
        return RxHttp.get("https://api.remote-diag.example/ThinkLink/v3/device-packages")
            .asResponse(TCodeListInfo::class.java)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getTCodeUseDetail(id: String): Observable<TCodeUseDetail> {
        // The id is sent as the device_package_id query parameter.
        return RxHttp.get("https://api.remote-diag.example/ThinkLink/v3/device-packages-records")
            .add("device_package_id", id)
            .asResponse(TCodeUseDetail::class.java)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getAdvertInfo(): Observable<AdvertInfo> {
        // Takes no parameters and parses one AdvertInfo.
        return RxHttp.get("https://user.remote-diag.example/api/get/advertise/show")
            .asResponse(AdvertInfo::class.java)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getRtcTokenTC(channel: String): Observable<TokenBean> {

        // The endpoint comes from an ApiConfig constant rather than a literal. The channel is sent
        // as channelName.
        return RxHttp.get(ApiConfig.RemoteDiagnoseConfig.GET_AGORA_TOKEN)
            .add("channelName", channel)
            .asResponse(TokenBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getShopList(map: Map<String, String>): Observable<ShopListInfo> {

        // This is the only request here with a cache mode. The network is tried first, and a
        // cached response is read only when that request fails, so the shop list can still show
        // offline. The cache mode is set before the map entries are added.
        return RxHttp.get("https://api.remote-diag.example/ThinkLink/StarCar/getShopList")
            .setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .addAll(map)
            .asResponse(ShopListInfo::class.java)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getRemoteRechargeUserInfo(): Observable<RemoteRechargeInfo> {

        // device is always sent as 1, and this method takes no argument to change it.
        return RxHttp.get("https://api.remote-diag.example/ThinkLink/lanjin/recharge/user_info")
            .add("device", 1)
            .asResponse(RemoteRechargeInfo::class.java)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getRemoteRechargeInfo(bid: Int): Observable<RemoteRechargeInfo> {

        // bid is sent under the key mer_id and parsed into the same RemoteRechargeInfo type as
        // getRemoteRechargeUserInfo.
        return RxHttp.get("https://api.remote-diag.example/ThinkLink/lanjin/recharge/partner")
            .add("mer_id", bid)
            .asResponse(RemoteRechargeInfo::class.java)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun uploadFile(filePath: String): Observable<FileUpload> {

        // Both the type value and the file part name switch on the same AppUtils.isCN() check.
        // When it is true, type is 6 and the part is named file; otherwise type is 2 and the part
        // is named files. These two must change together.
        return RxHttp.postForm(ApiConfig.Log.UPLOAD_FILE)
            .add("type", if (AppUtils.isCN()) 6 else 2)
            .addFile(if (AppUtils.isCN()) "file" else "files", filePath)
            .asResponse(FileUpload::class.java)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun updateVersionInfo(map: Map<String, String>): Observable<Any> {

        // The caller's map is posted as-is, with no fields added here.
        return RxHttp.postForm("https://api.remote-diag.example/ThinkLink/v3/apk_upgrade")
            .addAll(map)
            .asResponse(Any::class.java)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getRemoteState(sn: String): Observable<String> {

        // The serial number is sent as serial_number, and the state comes back as a raw String.
        return RxHttp.get("https://api.remote-diag.example/ThinkLink/v3/device/remote-state")
            .add("serial_number", sn)
            .asResponse(String::class.java)
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取远程用户信息
     */
    fun getRemoteUserInfo(): Observable<Any> {

        // The reply is typed Any, so the caller must inspect its structure itself.
        return RxHttp.get("https://api.remote-diag.example/ThinkLink/v3/users")
            .asResponse(Any::class.java)
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 更新远程用户信息
     */
    fun updateRemoteUserInfo(map: Map<String, String>): Observable<Any> {

        // Same path as getRemoteUserInfo: the GET reads, while this form POST writes the map's
        // fields.
        return RxHttp.postForm("https://api.remote-diag.example/ThinkLink/v3/users")
            .addAll(map)
            .asResponse(Any::class.java)
            .observeOn(AndroidSchedulers.mainThread())
    }


    fun sendEmailVerifyCode(email: String): Observable<Any> {

        // Only the email field is sent, and the Any result signals success or error.
        return RxHttp.postForm("https://api.remote-diag.example/ThinkLink/v3/verify-email")
            .add("email", email)
            .asResponse(Any::class.java)
            .observeOn(AndroidSchedulers.mainThread())
    }
}
