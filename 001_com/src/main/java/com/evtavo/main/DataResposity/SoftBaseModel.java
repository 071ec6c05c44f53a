/*
 * Wraps the app's server calls as RxJava Observables built with RxHttp. Each public method picks a
 * GET, form POST or JSON POST, adds query or form fields from its arguments, chooses how the body
 * is parsed, and moves delivery to the Android main thread. Relative paths go to RxHttp's
 * configured default domain, while absolute URLs reach separate hosts for orders, payment,
 * technicians and uploads. No state is shared between calls. Each method returns a new cold
 * Observable, so nothing is sent until a caller subscribes, and each new subscription sends the
 * request again.
 */
package com.evtavo.main.DataResposity;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.evtavo.bean.CustomerInfoBeanNew;
import com.evtavo.bean.DeviceInfo;
import com.evtavo.bean.ImUserInfoBean;
import com.evtavo.bean.OrderDetailItem;
import com.evtavo.bean.OrderInfo;
import com.evtavo.bean.OrderListItem;
import com.evtavo.bean.OrderServiceType;
import com.evtavo.bean.PayInfo;
import com.evtavo.bean.PayStatusBean;
import com.evtavo.bean.RefuseHistoryBean;
import com.evtavo.bean.SaveImageBean;
import com.evtavo.bean.SetOrderItem;
import com.evtavo.bean.ShareResult;
import com.evtavo.bean.ShopBanner;
import com.evtavo.bean.ShopDetailItem;
import com.evtavo.bean.ShopUserEvaluateItem;
import com.evtavo.bean.SoftComment;
import com.evtavo.bean.UploadImage;
import com.evtavo.bean.UploadMoreImage;
import com.evtavo.bean.UserOrderInfoItem;
import com.evtavo.net.parser.Result;
import com.evtavo.thinkbase.bean.IMBean;
import com.evtavo.thinkbase.bean.OrderCostBean;
import com.evtavo.thinkbase.bean.PhotoInfo;
import com.evtavo.thinkbase.bean.PublicOrderDetail;
import com.evtavo.thinkbase.bean.PublicOrderFreeInfo;
import com.evtavo.thinkbase.bean.PublicOrderItem;
import com.evtavo.thinkbase.bean.RecentContactBusinessInfo;
import com.evtavo.thinkbase.bean.ShopAddress;
import com.evtavo.thinkbase.bean.TcodeBean;
import com.evtavo.thinkbase.common.ApiConfig;
import com.evtavo.thinkbase.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;
import rxhttp.wrapper.param.RxHttpJsonParam;
import rxhttp.wrapper.param.RxHttpNoBodyParam;

/**
 * Has no fields, so instances are interchangeable and can be created freely. Only
 * updateSubscribeOrderTime at the end is static; every other method needs an instance.
 */
public class SoftBaseModel {


    /**
     * Description：获取硬件列表与soft_list
     */
    public Observable<List<DeviceInfo>> getHardList(int clientType, String appName, String sn) {
        // AppMethodBeat.i here and AppMethodBeat.o before the return carry the same id, and each
        // method in this class repeats that pair with its own id. The pair times only building the
        // Observable, not the network call, which starts later when a caller subscribes.
        AppMethodBeat.i(23765);
        RxHttpNoBodyParam param = RxHttp.get("api/v2/user/getHardList");
        param.add("client_type", clientType)
                .add("app_name", appName);

        // device_sn is added only for a non-empty sn. TextUtils.isEmpty treats null and "" alike,
        // so both leave the parameter out rather than sending an empty value.
        if (!TextUtils.isEmpty(sn)) {
            param.add("device_sn", sn);
        }
        // subscribeOnIo runs the request on the IO scheduler, and observeOn hands results to the
        // main thread so subscribers may update views. asResponseList turns the body into a List
        // of DeviceInfo.
        Observable<List<DeviceInfo>> listObservable = param.subscribeOnIo().asResponseList(DeviceInfo.class).observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23765);
        return listObservable;
    }


    /**
     * Description：获取轮播
     */
    public Observable<List<ShopBanner>> getBannerList(int limit, String app_name, String ad_type) {
        AppMethodBeat.i(23767);
        // after is always sent as 0 here, unlike getCommentList where the caller supplies it. Only
        // limit, appname and ad_type vary between calls.
        Observable<List<ShopBanner>> listObservable = RxHttp.get("api/v2/user/getBannerList")
                .add("limit", limit)
                .add("after", 0)
                .add("appname", app_name)
                .add("ad_type", ad_type)
                .subscribeOnIo()
                .asResponseList(ShopBanner.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23767);
        return listObservable;
    }


    /**
     * Description：获取硬件零件与工具
     */
    public Observable<DeviceInfo> getDeviceInfo(int id, String sn) {
        AppMethodBeat.i(23769);
        // Both product_id and device_sn are added unconditionally. Unlike getHardList, sn is not
        // checked for emptiness first.
        Observable<DeviceInfo> infoObservable = RxHttp.get("api/v2/user/getToolParts")
                .add("product_id", id)
                .add("device_sn", sn)
                .subscribeOnIo()
                .asResponse(DeviceInfo.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23769);
        return infoObservable;
    }


    /**
     * Description：评论列表
     */
    public Observable<SoftComment> getCommentList(String id, int limit, long after) {
        AppMethodBeat.i(23770);
        // The caller supplies both limit and the after value. The whole reply maps to a single
        // SoftComment rather than a list.
        Observable<SoftComment> infoObservable = RxHttp.get("api/v2/user/getPointCommentList")
                .add("soft_package_id", id)
                .add("limit", limit)
                .add("after", after)
                .subscribeOnIo()
                .asResponse(SoftComment.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23770);
        return infoObservable;
    }


    /**
     * Description：发表评论
     */
    public Observable<Object> sendComment(int point, int id, String content, int type) {
        AppMethodBeat.i(23772);
        // Overloads the String-id sendComment further down. Java picks between them by argument
        // types, (int, int, String, int) here versus (int, String, String, int) there. Both send
        // the same four form fields, but this one parses to Object and the other to String.
        Observable<Object> infoObservable = RxHttp.postForm("api/v2/user/pointComment")
                .add("point", point)
                .add("comment", content)
                .add("soft_package_id", id)
                .add("client_type", type)
                .subscribeOnIo()
                .asResponse(Object.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23772);
        return infoObservable;
    }


    /**
     * Description：订单列表
     */
    public Observable<List<OrderInfo>> getOrderList(String id, String limit) {
        AppMethodBeat.i(23774);
        // The id argument is sent as after, not as an id field. app_name is always the literal "1"
        // here, whatever the caller's app.
        Observable<List<OrderInfo>> infoObservable = RxHttp.get("api/v2/user/diagOrderList")
                .add("after", id)
                .add("limit", limit)
                .add("app_name", "1")
                .subscribeOnIo()
                .asResponseList(OrderInfo.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23774);
        return infoObservable;
    }


    /**
     * Description：取消订单
     */
    public Observable<String> deleteOrder(String id, String wc_id, String token, int type) {
        AppMethodBeat.i(23775);
        RxHttpFormParam rxpost;
        // Only type 1 selects cancelOrder. Any other value, including 0 or a negative, posts to
        // cancelOrderTool with the same fields.
        if (type == 1) {
            rxpost = RxHttp.postForm("api/v2/user/cancelOrder");
        } else {
            rxpost = RxHttp.postForm("/api/v2/user/cancelOrderTool");
        }
        // id goes out as order_no and wc_id as cc. asString hands back the raw body text, so
        // callers read any status from it themselves.
        Observable<String> infoObservable = rxpost
                .add("order_no", id)
                .add("cc", wc_id)
                .add("token", token)
                .subscribeOnIo()
                .asString()
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23775);
        return infoObservable;
    }


    /**
     * Description：创建订单
     */
    public Observable<Object> createOrder(HashMap url) {
        AppMethodBeat.i(23776);
        // addAll copies every entry of the raw HashMap into the form. The keys must therefore
        // already be the server's field names. An empty map posts a form with no fields.
        Observable<Object> infoObservable = RxHttp.postForm("api/v2/user/makeDiagOrder")
                .addAll(url)
                .subscribeOnIo()
                .asResponse(Object.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23776);
        return infoObservable;
    }

    /**
     * Description：获取地址
     */
    public Observable<List<ShopAddress>> getAddress() {
        AppMethodBeat.i(23777);
        // Takes no arguments and adds no query parameters. The reply is parsed as a list of
        // ShopAddress.
        Observable<List<ShopAddress>> infoObservable = RxHttp.get("api/v2/user/getAddressList")
                .subscribeOnIo()
                .asResponseList(ShopAddress.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23777);
        return infoObservable;
    }

    /**
     * Description：微信支付
     */
    public Observable<ShareResult> startWechatPay(String order_no, boolean type) {
        AppMethodBeat.i(23778);
        RxHttpFormParam rxpost;
        // true posts to the absolute weipay endpoint. false posts the same two fields to the
        // relative alipayScan path instead.
        if (type) {
            rxpost = RxHttp.postForm("https://api.example/api/v2/weipay");
        } else {
            rxpost = RxHttp.postForm("api/v2/user/alipayScan");
        }
        // app_name comes from ApiConfig.APP_NAME, not from an argument. asClass maps the entire
        // body onto ShareResult rather than going through asResponse.
        Observable<ShareResult> rxserver = rxpost
                .add("app_name", ApiConfig.APP_NAME)
                .add("order_no", order_no)
                .subscribeOnIo()
                .asClass(ShareResult.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23778);
        return rxserver;
    }


    /**
     * Description：支付状态
     */
    public Observable<Result> checkPayStatus(String orderId, boolean type) {
        AppMethodBeat.i(23779);
        RxHttpNoBodyParam rx;
        // type picks both the endpoint and the pay_type value. For example, checkPayStatus("A1",
        // false) sends pay_type=11 and order_no=A1 to the Ali check. With true it sends
        // pay_type=12 to the Wei check.
        if (type) {
            rx = RxHttp.get("https://api.example/api/v2/checkWeiOrder");
        } else {
            rx = RxHttp.get("https://api.example/api/v2/checkAliOrder");
        }
        Observable<Result> rxserver = rx.add("pay_type", type ? "12" : "11")
                .add("order_no", orderId)
                .subscribeOnIo()
                .asClass(Result.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23779);
        return rxserver;
    }


    /**
     * Description：获取订单详情
     */
    public Observable<OrderInfo> getOrderDetail(String orderId) {
        AppMethodBeat.i(23780);
        // getImTaskDetail and getPublicOrderDetail call this same endpoint. This version sends
        // only order_no and parses the reply as OrderInfo, while the other two pass a caller map
        // and use different beans.
        Observable<OrderInfo> rxserver = RxHttp.get("https://remote.example/SmartLink/Task/im_get_task_detail")
                .add("order_no", orderId)
                .subscribeOnIo()
                .asResponse(OrderInfo.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23780);
        return rxserver;
    }


    /**
     * Description：获取客户列表
     */
    public Observable<CustomerInfoBeanNew> getCustmerList() {
        AppMethodBeat.i(23781);
        // Sends no parameters. The reply maps to a single CustomerInfoBeanNew rather than a list.
        Observable<CustomerInfoBeanNew> rxserver = RxHttp.get("api/v2/user/customListNew")
                .subscribeOnIo()
                .asResponse(CustomerInfoBeanNew.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23781);
        return rxserver;
    }

    /**
     * Description：用户添加修改客户列表
     */
    public Observable<Result> updateCustomerForUser(String customs, boolean add) {
        AppMethodBeat.i(23783);
        RxHttpJsonParam param;
        // add true selects batch add, and false selects batch update. Both then share the same
        // body and parsing below.
        if (add) {
            param = RxHttp.postJson("api/v2/user/customBatchAdd");
        } else {
            param = RxHttp.postJson("api/v2/user/customBatchUpdate");
        }
        // customs is a String passed to addAll on a JSON param, so it must already be JSON object
        // text that the param can merge. The fields go out as a JSON body, not as form fields.
        Observable<Result> rxserver = param.addAll(customs)
                .subscribeOnIo()
                .asClass(Result.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23783);
        return rxserver;
    }


    /**
     * Description：删除客户列表
     */
    public Observable<String> deleCustomer(String email) {
        AppMethodBeat.i(23784);
        // A customer is removed by email alone. The raw body comes back as a String for the caller
        // to inspect.
        Observable<String> rxserver = RxHttp.postForm("api/v2/user/customDelByEmail")
                .add("email", email)
                .subscribeOnIo()
                .asString()
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23784);
        return rxserver;
    }


    /**
     * Description：按文件MD5查询是否已上传
     */
    public Observable<String> checkStorageHash(String path) {
        AppMethodBeat.i(23786);
        // The MD5 is computed from the file when this method runs, on the caller's thread, before
        // any subscription. It is appended to the URL path, so the server is queried by hash
        // alone.
        File file = new File(path);
        Observable<String> rxserver = RxHttp.get("api/v2/files/uploaded/" + FileUtils.getFileMD5ToString(file))
                .subscribeOnIo()
                .asString()
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23786);
        return rxserver;
    }


    /**
     * Description：上传图片
     */
    public Observable<SaveImageBean> upLoadFile(String url) {
        AppMethodBeat.i(23787);
        File file = new File(url);
        // Sends the file part with its hash, original name and MIME type. All three are computed
        // here at build time. width and height are always the literal "200", whatever the image's
        // real size.
        Observable<SaveImageBean> rxserver = RxHttp.postForm("api/v2/files")
                .addFile("file", file)
                .add("hash", FileUtils.getFileMD5ToString(file))
                .add("origin_filename", file.getName())
                .add("width", "200")
                .add("height", "200")
                .add("mime_type", FileUtils.getMimeTypeByFile(file))
                .subscribeOnIo()
                .asClass(SaveImageBean.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23787);
        return rxserver;
    }


    /**
     * Description：发表评论
     */
    public Observable<String> sendComment(int point, String comment, String soft_package_id, int client_type) {
        AppMethodBeat.i(23788);
        // Unlike the int overload above, soft_package_id is a String here.
        // asResponse(String.class) delivers the data as a String instead of an Object.
        Observable<String> rxserver = RxHttp.postForm("api/v2/user/pointComment")
                .add("point", point)
                .add("comment", comment)
                .add("soft_package_id", soft_package_id)
                .add("client_type", client_type)
                .subscribeOnIo()
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23788);
        return rxserver;
    }


    /**
     * Description：获取积分
     */
    public Observable<Result> getPoint(String soft_package_id, String type, int client_type) {
        AppMethodBeat.i(23789);
        // soft_package_id is sent under product_info and type under is_sf. client_type stays an
        // int. asClass returns the whole Result.
        Observable<Result> rxserver = RxHttp.get("api/v2/user/getPointTax")
                .add("product_info", soft_package_id)
                .add("is_sf", type)
                .add("client_type", client_type)
                .subscribeOnIo()
                .asClass(Result.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23789);
        return rxserver;
    }


    /**
     * Description：信用卡支付
     */
    public Observable<Result> payByCreditCard(Map<String, Object> map) {
        AppMethodBeat.i(23790);
        // The map's entries become form fields exactly as given. asClass returns the full Result,
        // so callers check its status themselves.
        Observable<Result> rxserver = RxHttp.postForm("api/v2/user/authStartDiag")
                .addAll(map)
                .subscribeOnIo()
                .asClass(Result.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23790);
        return rxserver;
    }


    /**
     * Description：tcode支付
     */
    public Observable<TcodeBean> tCodePay(String tcode, String sn) {
        AppMethodBeat.i(23791);
        // Posts the device serial together with the tcode. The reply parses as TcodeBean, the same
        // bean getSnType returns.
        Observable<TcodeBean> rxserver = RxHttp.postForm("api/v2/user/tcodeProsPay")
                .add("device_sn", sn)
                .add("tcode", tcode)
                .subscribeOnIo()
                .asResponse(TcodeBean.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23791);
        return rxserver;
    }


    /**
     * Description：获取sn类型
     */
    public Observable<TcodeBean> getSnType(String sn) {
        AppMethodBeat.i(23792);
        // Queries by serial only. The device type arrives in a TcodeBean, so tCodePay and this
        // lookup share one reply shape.
        Observable<TcodeBean> rxserver = RxHttp.get("api/v2/user/getDeviceType")
                .add("device_sn", sn)
                .subscribeOnIo()
                .asResponse(TcodeBean.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23792);
        return rxserver;
    }

    /**
     * Description：获取订单详情
     */
    public Observable<OrderDetailItem> getImTaskDetail(Map<String, String> map) {
        AppMethodBeat.i(23793);
        // All query parameters come from the map, so the caller decides which identifiers select
        // the task. The reply parses as OrderDetailItem.
        Observable<OrderDetailItem> rxserver = RxHttp.get("https://remote.example/SmartLink/Task/im_get_task_detail")
                .addAll(map)
                .asResponse(OrderDetailItem.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23793);
        return rxserver;
    }


    /**
     * Description：微信支付
     */
    public Observable<PayInfo> weixiPay(Map<String, String> map) {
        AppMethodBeat.i(23794);
        // The caller's map becomes the form fields. The reply parses as PayInfo.
        Observable<PayInfo> rxserver = RxHttp.postForm("https://remote.example/SmartLink/Pay/payOrderQrcode")
                .addAll(map)
                .asResponse(PayInfo.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23794);
        return rxserver;
    }


    /**
     * Description：获取支付状态
     */
    public Observable<PayStatusBean> payStatus(Map<String, String> map) {
        AppMethodBeat.i(23795);
        // Takes the same kind of caller map as weixiPay and parses to PayStatusBean.
        // checkPayStatus is a separate path that builds its own query parameters and returns a
        // Result.
        Observable<PayStatusBean> rxserver = RxHttp.postForm("https://remote.example/SmartLink/Pay/getOrderPayStatus")
                .addAll(map)
                .asResponse(PayStatusBean.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23795);
        return rxserver;
    }


    /**
     * Description：信用卡支付
     */
    public Observable<Result> payByCreditCardFromOrderDetail(Map<String, String> name) {
        AppMethodBeat.i(23796);
        // The parameter is named name, but it holds every form field. asClass returns the whole
        // Result.
        Observable<Result> rxserver = RxHttp.postForm("https://remote.example/SmartLink/Pay/creditPayOrder")
                .addAll(name)
                .asClass(Result.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23796);
        return rxserver;
    }


    /**
     * Description：免费订单支付
     */
    public Observable<Result> freePay(Map<String, String> map) {
        AppMethodBeat.i(23798);
        // A form POST of the caller's map. The full body maps onto Result, as in
        // payByCreditCardFromOrderDetail.
        Observable<Result> rxserver = RxHttp.postForm("https://remote.example/SmartLink/Pay/payFreeOrder")
                .addAll(map)
                .asClass(Result.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23798);
        return rxserver;
    }


    /**
     * Description：取消订单
     */
    public Observable<String> cancelOder(String duid, String task_id) {
        AppMethodBeat.i(23800);
        // duid is sent as hxId and task_id as task_id. The arguments come in the order (duid,
        // task_id), the reverse of the order the fields are added, so callers must not swap them.
        Observable<String> rxserver = RxHttp.postForm("https://remote.example/SmartLink/Task/orders/cancel")
                .add("task_id", task_id)
                .add("hxId", duid)
                .subscribeOnIo()
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23800);
        return rxserver;
    }


    /**
     * Description：获取用户订单列表
     */
    public Observable<OrderListItem> getUserOrderInfos(Map<String, String> param) {
        AppMethodBeat.i(23801);
        // A form POST rather than a GET, with every field taken from param. The reply parses as
        // one OrderListItem.
        Observable<OrderListItem> rxserver = RxHttp.postForm("https://remote.example/SmartLink/Task/im_get_order_list")
                .addAll(param)
                .asResponse(OrderListItem.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23801);
        return rxserver;
    }


    /**
     * Description：下发订单
     */
    public Observable<SetOrderItem> userImOrderTask(Map<String, String> param) {
        AppMethodBeat.i(23802);
        // sendHelpOrder posts to this same release endpoint. That method also sets an Accept:
        // application/json header and parses to PublicOrderItem, while this one parses to
        // SetOrderItem.
        Observable<SetOrderItem> rxserver = RxHttp.postForm("https://remote.example/SmartLink/Task/im_release_task")
                .addAll(param)
                .asResponse(SetOrderItem.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23802);
        return rxserver;
    }


    /**
     * Description：历史记录
     */
    public Observable<List<RefuseHistoryBean>> getHistoryRecord(Map<String, String> param) {
        AppMethodBeat.i(23803);
        // Form fields come from param. The reply is parsed as a list of RefuseHistoryBean.
        Observable<List<RefuseHistoryBean>> rxserver = RxHttp.postForm("https://remote.example/SmartLink/Task/im_get_consult_history")
                .addAll(param)
                .asResponseList(RefuseHistoryBean.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23803);
        return rxserver;
    }


    /**
     * Description:取消或退款
     */
    public Observable<List<Object>> applyCancelPayBack(Map<String, String> param) {
        AppMethodBeat.i(23805);
        // Items are parsed to Object, so nothing here gives them a concrete type. Callers rely on
        // completion or error, or cast the items themselves.
        Observable<List<Object>> rxserver = RxHttp.postForm("https://remote.example/SmartLink/Pay/modifyRefundStatus")
                .addAll(param)
                .asResponseList(Object.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23805);
        return rxserver;
    }


    /**
     * Description：获取价格服务
     */
    public Observable<List<OrderServiceType>> getOrderServiceType() {
        AppMethodBeat.i(23807);
        // Takes no arguments and sends no parameters. The reply is a list of OrderServiceType.
        Observable<List<OrderServiceType>> rxserver = RxHttp.get("https://remote.example/SmartLink/Task/getSerivceItemList")
                .asResponseList(OrderServiceType.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23807);
        return rxserver;
    }


    /**
     * Description：获取服务费用
     */
    public Observable<List<OrderCostBean>> getOrderCost() {
        AppMethodBeat.i(23808);
        // Sends no parameters. Unlike getOrderServiceType on the same host, this chain calls
        // subscribeOnIo before parsing into a list of OrderCostBean.
        Observable<List<OrderCostBean>> rxserver = RxHttp.get("https://remote.example/SmartLink/ServiceCharges")
                .subscribeOnIo()
                .asResponseList(OrderCostBean.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23808);
        return rxserver;
    }


    /**
     * Description：全国呼叫
     */
    public Observable<PublicOrderItem> sendHelpOrder(Map<String, String> url) {
        AppMethodBeat.i(23810);
        // addHeader sets Accept to application/json to ask the server for a JSON reply, which the
        // asResponse parser then reads as PublicOrderItem.
        Observable<PublicOrderItem> rxserver = RxHttp.postForm("https://remote.example/SmartLink/Task/im_release_task")
                .addAll(url)
                .addHeader("Accept", "application/json")
                .asResponse(PublicOrderItem.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23810);
        return rxserver;
    }


    /**
     * Description：公共呼叫订单详情
     */
    public Observable<PublicOrderDetail> getPublicOrderDetail(Map<String, String> paramsMap) {
        AppMethodBeat.i(23811);
        // The third caller of the task-detail endpoint. Here the map's fields select the order,
        // and the reply parses as PublicOrderDetail.
        Observable<PublicOrderDetail> rxserver = RxHttp.get("https://remote.example/SmartLink/Task/im_get_task_detail")
                .addAll(paramsMap)
                .asResponse(PublicOrderDetail.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23811);
        return rxserver;
    }

    /**
     * Description：取消诊断订单
     */
    public Observable<Object> cancelPublicOrder(Map<String, String> paramsMap) {
        AppMethodBeat.i(23812);
        // Sets the same Accept: application/json header as sendHelpOrder. The data is parsed only
        // as Object.
        Observable<Object> rxserver = RxHttp.postForm("https://remote.example/SmartLink/Order/cancelDiagnose")
                .addAll(paramsMap)
                .addHeader("Accept", "application/json")
                .asResponse(Object.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23812);
        return rxserver;
    }


    /**
     * Description：获取预约订单
     */
    public Observable<PublicOrderDetail> getAppointmentOrder(Map<String, String> params) {
        AppMethodBeat.i(23813);
        // Parses into PublicOrderDetail, the same bean getPublicOrderDetail uses, even though the
        // endpoint is different.
        Observable<PublicOrderDetail> rxserver = RxHttp.get("https://remote.example/SmartLink/Order/getSubscribeOrder")
                .addAll(params)
                .asResponse(PublicOrderDetail.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23813);
        return rxserver;
    }


    /**
     * Description:订阅订单手续费信息
     */
    public Observable<PublicOrderFreeInfo> getAppointmentOrderFreeInfo(Map<String, String> params) {
        AppMethodBeat.i(23814);
        // Query parameters come from params. The reply parses as PublicOrderFreeInfo.
        Observable<PublicOrderFreeInfo> rxserver = RxHttp.get("https://remote.example/SmartLink/User/getDiagnoseState")
                .addAll(params)
                .asResponse(PublicOrderFreeInfo.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23814);
        return rxserver;
    }


    /**
     * Description：获取用户订单数量
     */
    public Observable<UserOrderInfoItem> getUserOrderCount(Map<String, String> params) {
        AppMethodBeat.i(23815);
        // A form POST whose fields all come from params. The counts arrive in a single
        // UserOrderInfoItem.
        Observable<UserOrderInfoItem> rxserver = RxHttp.postForm("https://remote.example/SmartLink/Task/get_user_order_count")
                .addAll(params)
                .asResponse(UserOrderInfoItem.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23815);
        return rxserver;

    }


    /**
     * Description:技师详情
     */
    public Observable<ShopDetailItem> getShopPersonInfoDetail(Map<String, String> params) {
        AppMethodBeat.i(23816);
        // Shares ShopDetailItem with getShopDetail. Only the endpoint path and the caller's
        // parameters differ.
        Observable<ShopDetailItem> rxserver = RxHttp.get("https://remote.example/SmartLink/StarCar/getProficientDetail")
                .addAll(params)
                .asResponse(ShopDetailItem.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23816);
        return rxserver;

    }

    /**
     * Description：门店详情
     */
    public Observable<ShopDetailItem> getShopDetail(Map<String, String> params) {
        AppMethodBeat.i(23818);
        // Uses the same bean and the same map-to-query pattern as getShopPersonInfoDetail, but a
        // different endpoint path.
        Observable<ShopDetailItem> rxserver = RxHttp.get("https://remote.example/SmartLink/StarCar/getShopDetail")
                .addAll(params)
                .asResponse(ShopDetailItem.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23818);
        return rxserver;
    }


    /**
     * Description：技师列表
     */
    public Observable<RecentContactBusinessInfo> getShopPersonList(Map<String, String> map) {
        AppMethodBeat.i(23819);
        // The network-backed counterpart of getShopPersonCacheList. It uses the same URL and
        // parameters but no explicit cache mode.
        Observable<RecentContactBusinessInfo> rxserver = RxHttp.get("https://remote.example/SmartLink/StarCar/getProficientList")
                .addAll(map)
                .asResponse(RecentContactBusinessInfo.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23819);
        return rxserver;
    }


    /**
     * Description：技师列表（只读缓存）
     */
    public Observable<RecentContactBusinessInfo> getShopPersonCacheList(Map<String, String> map) {
        AppMethodBeat.i(23820);
        // CacheMode.ONLY_CACHE makes RxHttp answer from its local cache without contacting the
        // server. If nothing is cached for this URL and parameter set, the Observable errors
        // instead of falling back to the network. The map must therefore match an earlier request
        // whose response was cached.
        Observable<RecentContactBusinessInfo> rxserver = RxHttp.get("https://remote.example/SmartLink/StarCar/getProficientList")
                .addAll(map)
                .setCacheMode(CacheMode.ONLY_CACHE)
                .asResponse(RecentContactBusinessInfo.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23820);
        return rxserver;
    }


    /**
     * Description:申请退款
     */
    public Observable<Object> setApplyDrawBack(Map<String, String> map) {
        AppMethodBeat.i(23821);
        // Form fields come from the map. This chain calls subscribeOnIo, and the data parses only
        // as Object.
        Observable<Object> rxserver = RxHttp.postForm("https://remote.example/SmartLink/Pay/refundApply")
                .addAll(map)
                .subscribeOnIo()
                .asResponse(Object.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23821);
        return rxserver;
    }

    /**
     * Description：评价列表
     */
    public Observable<ShopUserEvaluateItem> getTaskEvaluateList(Map<String, String> map) {
        AppMethodBeat.i(23822);
        // Query parameters come from map. The reply parses as a single ShopUserEvaluateItem.
        Observable<ShopUserEvaluateItem> rxserver = RxHttp.get("https://remote.example/SmartLink/StarCar/getEvaluateList")
                .addAll(map)
                .asResponse(ShopUserEvaluateItem.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23822);
        return rxserver;
    }


    /**
     * Description：获取im账号密码
     */
    public Observable<IMBean> getHxUserPwd() {
        AppMethodBeat.i(23823);
        // A relative path on the default domain with no parameters. asClass maps the full body
        // onto IMBean.
        Observable<IMBean> rxserver = RxHttp.get("api/v2/easemob/password")
                .asClass(IMBean.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23823);
        return rxserver;
    }


    /**
     * Description：确认订单
     */
    public Observable<Object> confrimOrder(Map<String, String> map) {
        AppMethodBeat.i(23824);
        // A form POST of the caller's fields. Only completion or error matters, since the data
        // parses as Object.
        Observable<Object> rxserver = RxHttp.postForm("https://remote.example/SmartLink/Task/im_confirm_order")
                .addAll(map)
                .asResponse(Object.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23824);
        return rxserver;
    }

    /**
     * Description：上传图片
     */
    public Observable<UploadImage> upLoadImage(String img) {
        AppMethodBeat.i(23825);
        // Builds a File from img with no existence check here. The type field is always "1", and
        // the file is sent under the part name file.
        File file = new File(img);
        Observable<UploadImage> rxserver = RxHttp.postForm("https://upload.example/?action=sharefile_service.upload_file")
                .addFile("file", file)
                .add("type", "1")
                .asResponse(UploadImage.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23825);
        return rxserver;
    }

    /**
     * Description：上传多张图片
     */
    public Observable<UploadMoreImage> upLoadMoreImage(List<PhotoInfo> selectedPhotoList) {
        AppMethodBeat.i(23826);
        // Turns each PhotoInfo path into a File and keeps the list order, so index i here matches
        // files[i] below.
        List<File> files = new ArrayList<>();
        for (int i = 0; i < selectedPhotoList.size(); i++) {
            files.add(new File(selectedPhotoList.get(i).getPhotoPath()));
        }
        // The array is sized to the list, so file[i] is valid for every i in the second loop. An
        // empty list produces no file parts, only app_name.
        File[] file = files.toArray(new File[selectedPhotoList.size()]);
        RxHttpFormParam rxHttpFormParam = RxHttp.postForm("https://oss.example/api/aliyun-oss");
        // app_name is a fixed literal here, not ApiConfig.APP_NAME as in startWechatPay.
        rxHttpFormParam.add("app_name", "星卡X5超级远程诊断");
        for (int i = 0; i < selectedPhotoList.size(); i++) {
            // Each file gets an indexed part name. For three photos the parts are files[0],
            // files[1] and files[2], in the list's order.
            rxHttpFormParam.addFile("files[" + i + "]", file[i]);
        }
        Observable<UploadMoreImage> rxserver = rxHttpFormParam
                .asResponse(UploadMoreImage.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23826);
        return rxserver;
    }

    //根据hxId获取用户信息
    public Observable<ImUserInfoBean> getImUserInfo(Map<String, String> param) {
        AppMethodBeat.i(23827);
        // The query fields come from param. The reply parses as ImUserInfoBean.
        Observable<ImUserInfoBean> rxserver = RxHttp.get("https://remote.example/SmartLink/User/getUserInfoByHxId")
                .addAll(param)
                .asResponse(ImUserInfoBean.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23827);
        return rxserver;
    }


    /**
     * Description：工具－专家服务更新时间
     */
    public static Observable<Object> updateSubscribeOrderTime(Map<String, String> paramsMap) {
        // Static, unlike every other method here, so it can be called as
        // SoftBaseModel.updateSubscribeOrderTime without an instance.
        AppMethodBeat.i(23829);
        // Sends the same Accept: application/json header as cancelPublicOrder. The reply's data is
        // parsed only as Object.
        Observable<Object> rxserver = RxHttp.postForm("https://remote.example/SmartLink/Order/updateSubscribeOrder")
                .addAll(paramsMap)
                .addHeader("Accept", "application/json")
                .asResponse(Object.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(23829);
        return rxserver;
    }
}
