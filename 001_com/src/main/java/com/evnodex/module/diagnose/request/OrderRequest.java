package com.evnodex.module.diagnose.request;

import androidx.lifecycle.MutableLiveData;

import com.evtavo.bean.OrderDetailItem;
import com.evtavo.bean.OrderListItem;
import com.evtavo.bean.PayInfo;
import com.evtavo.bean.PayStatusBean;
import com.evtavo.bean.RefuseHistoryBean;
import com.evtavo.bean.SetOrderItem;
import com.evtavo.bean.SuccessModel;
import com.evtavo.main.DataResposity.SoftBaseModel;
import com.evtavo.net.bean.ErrorInfo;
import com.evtavo.thinkbase.bean.PublicOrderDetail;
import com.evtavo.thinkbase.mvvm.model.BaseRequest;
import com.evtavo.thinkbase.utils.AppUtils;
import com.renvenix.x431.diag.R;

import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * The user's remote-diagnosis orders with the shops: list, details, sending an order, paying (the
 * payment server answers whether the order is paid), cancelling, refund negotiation, and the
 * appointment order published to all shops. Each result is posted to its LiveData; a failure goes
 * to netStateEvent.
 */
public class OrderRequest extends BaseRequest {

    /** Tag of a SuccessModel after which the order screen closes. */
    public static final int TAG_FINISH = 1;
    /** Tag of a SuccessModel after which the order is loaded again. */
    public static final int TAG_REFRESH = 0;

    private final SoftBaseModel mSoftBaseModel = new SoftBaseModel();

    private final MutableLiveData<OrderListItem> mCustomerOrderInfos = new MutableLiveData<>();
    private final MutableLiveData<OrderDetailItem> mOrderDetail = new MutableLiveData<>();
    private final MutableLiveData<List<RefuseHistoryBean>> mRefuseHistorys = new MutableLiveData<>();
    private final MutableLiveData<SetOrderItem> mSendOrderResponse = new MutableLiveData<>();
    private final MutableLiveData<PayInfo> mPayInfo = new MutableLiveData<>();
    private final MutableLiveData<PayStatusBean> mPayStatus = new MutableLiveData<>();
    public final MutableLiveData<SuccessModel> mSuccessful = new MutableLiveData<>();
    public final MutableLiveData<PublicOrderDetail> mPublicOrderDetail = new MutableLiveData<>();
    public final MutableLiveData<PublicOrderDetail> mAppointmentOrder = new MutableLiveData<>();
    public final MutableLiveData<Object> mCancelOrderItem = new MutableLiveData<>();

    private final Consumer<Throwable> mOnError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            netStateEvent.postValue(new ErrorInfo(throwable));
        }
    };

    public MutableLiveData<OrderListItem> getCustomerOrderInfos() {
        return mCustomerOrderInfos;
    }

    public MutableLiveData<OrderDetailItem> getOrderDetail() {
        return mOrderDetail;
    }

    public MutableLiveData<List<RefuseHistoryBean>> getAllRefuseHistorys() {
        return mRefuseHistorys;
    }

    public MutableLiveData<SetOrderItem> getSendOrderResponse() {
        return mSendOrderResponse;
    }

    public MutableLiveData<PayInfo> getmPayInfo() {
        return mPayInfo;
    }

    public MutableLiveData<PayStatusBean> getPayStatus() {
        return mPayStatus;
    }

    public MutableLiveData<SuccessModel> getmSuccessful() {
        return mSuccessful;
    }

    private static SuccessModel success(int tag) {
        SuccessModel model = new SuccessModel();
        model.setSuccess(AppUtils.getApp().getString(R.string.order_request_success));
        model.setTag(tag);
        return model;
    }

    /** The user's orders, one page with the counts per state. */
    public void userOrderInfos(Map<String, String> params) {
        addSubscribe(mSoftBaseModel.getUserOrderInfos(params).subscribe(mCustomerOrderInfos::postValue, mOnError));
    }

    public void userQueryOrderDetail(Map<String, String> params) {
        addSubscribe(mSoftBaseModel.getImTaskDetail(params).subscribe(mOrderDetail::postValue, mOnError));
    }

    /** The steps of the refund negotiation of an order. */
    public void getRefuseHistoryRecord(Map<String, String> params) {
        addSubscribe(mSoftBaseModel.getHistoryRecord(params).subscribe(mRefuseHistorys::postValue, mOnError));
    }

    /** Sends an order to the shop of the chat. */
    public void getUserImOrderTask(Map<String, String> params) {
        addSubscribe(mSoftBaseModel.userImOrderTask(params).subscribe(mSendOrderResponse::postValue, mOnError));
    }

    /** Asks the payment server for the QR code to pay the order with. */
    public void weixinPay(Map<String, String> params) {
        addSubscribe(mSoftBaseModel.weixiPay(params).subscribe(mPayInfo::postValue, mOnError));
    }

    /** Asks the payment server whether the order is paid. */
    public void payStatus(Map<String, String> params) {
        addSubscribe(mSoftBaseModel.payStatus(params).subscribe(mPayStatus::postValue, mOnError));
    }

    /** Takes back a refund request; the order is then shown again. */
    public void applyCancelPayBack(Map<String, String> params) {
        addSubscribe(mSoftBaseModel.applyCancelPayBack(params).subscribe(
                result -> mSuccessful.postValue(success(TAG_REFRESH)), mOnError));
    }

    /** Cancels an order not yet paid; its screen then closes. */
    public void cancelOrder(String hxUserId, String taskId) {
        addSubscribe(mSoftBaseModel.cancelOder(hxUserId, taskId).subscribe(
                result -> mSuccessful.postValue(success(TAG_FINISH)), mOnError));
    }

    /** An appointment order published to the shops. */
    public void getPublicOrderDetail(Map<String, String> params) {
        addSubscribe(mSoftBaseModel.getPublicOrderDetail(params).subscribe(mPublicOrderDetail::postValue, mOnError));
    }

    /** The user's current appointment order. */
    public void getAppointmentOrder(Map<String, String> params) {
        addSubscribe(mSoftBaseModel.getAppointmentOrder(params).subscribe(mAppointmentOrder::postValue, mOnError));
    }

    /** Cancels the appointment order; the reason chosen is posted once the server took it. */
    public void cancelPublicOrder(Map<String, String> params, String reason) {
        addSubscribe(mSoftBaseModel.cancelPublicOrder(params).subscribe(
                result -> mCancelOrderItem.postValue(reason), mOnError));
    }
}
