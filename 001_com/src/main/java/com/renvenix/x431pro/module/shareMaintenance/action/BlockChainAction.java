/*
 * Returns response objects for consumption-record, QR code, PayPal, order state and charge calls
 * on top of BaseAction. Each method that returns a response ignores its arguments, builds a new
 * response of its return type, sets only its code to -1 and returns it; getPaypalUrl returns an
 * empty string. No request is sent and no state is shared, so calls may come in any order, and no
 * body throws the declared HttpException.
 */
package com.renvenix.x431pro.module.shareMaintenance.action;

import android.content.Context;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.base.CommonResponse;
import com.renvenix.x431pro.module.shareMaintenance.model.ConsumerTokenResponse;
import com.renvenix.x431pro.module.shareMaintenance.model.DiagCarPriceModelResponse;
import com.renvenix.x431pro.module.shareMaintenance.model.ExpensesRecordResponse;
import com.renvenix.x431pro.module.shareMaintenance.model.OrderRecordStateResponse;
import com.renvenix.x431pro.module.shareMaintenance.model.PaypalPayInfoResponse;
import com.renvenix.x431pro.module.shareMaintenance.model.QRCodeResponse;

import java.math.BigDecimal;

public class BlockChainAction extends BaseAction {
    /**
     * Hands the context to BaseAction; this class keeps no reference of its own.
     */
    public BlockChainAction(Context mContext) {
        super(mContext);
    }

    /**
     * 是否为调试模式
     */
    private boolean isDebug = false;

    private String testUrl = "http://diagdevice.test.example/";

    /**
     * 消费记录
     */
    public ExpensesRecordResponse queryExpensesRecord(int page, int size) throws HttpException {
        // page and size are not read, so any values, zero or negative included, give the same
        // response with code -1.
        ExpensesRecordResponse expensesRecordResponse = new ExpensesRecordResponse();
        expensesRecordResponse.setCode(-1);
        return expensesRecordResponse;
    }

    /**
     * 保存消费记录
     *
     * @param diagStartTime
     * @param diagEndTime
     * @param orderNO
     * @param softPackageId
     * @param strVin
     * @param diagSoftPriceId
     * @throws HttpException
     */
    public BaseResponse saveConsumerrecord(String diagStartTime, String diagEndTime, String orderNO, String softPackageId, String strVin, long diagSoftPriceId) throws HttpException {
        // None of the six arguments is read; every call gets a new BaseResponse with code -1.
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setCode(-1);
        return baseResponse;
    }

    /**
     * 通知模块扣费之前获取token
     *
     * @param orderNo
     */
    public ConsumerTokenResponse getConsumerToken(String orderNo) throws HttpException {
        // orderNo is not read and only the code is set here, so a caller passing this response on
        // to notifyDeductCharge adds no token of its own.
        ConsumerTokenResponse consumerTokenResponse = new ConsumerTokenResponse();
        consumerTokenResponse.setCode(-1);
        return consumerTokenResponse;
    }


    /**
     * 批量删除消费记录
     */
    public CommonResponse batchDeleteCsmRecord(long[] ids) throws HttpException {
        // ids is never read, so a null or empty array gives the same CommonResponse.
        CommonResponse commonResponse = new CommonResponse();
        commonResponse.setCode(-1);
        return commonResponse;
    }


    /**
     * 支付宝二维码地址
     *
     * @param diagSoftPriceId
     * @param serialNo
     * @param price
     * @throws HttpException
     */
    public QRCodeResponse alipayQrCode(long diagSoftPriceId, String serialNo, BigDecimal price) throws HttpException {
        // The arguments are never touched, so a null price raises no error.
        QRCodeResponse qrCodeResponse = new QRCodeResponse();
        qrCodeResponse.setCode(-1);
        return qrCodeResponse;
    }

    /**
     * 获取PayPal支付信息
     *
     * @param diagSoftPriceId
     * @param serialNo
     * @param price
     * @throws HttpException
     */
    public PaypalPayInfoResponse getPayPalOrder(long diagSoftPriceId, String serialNo, BigDecimal price) throws HttpException {
        // Same as alipayQrCode: the arguments are ignored and only the code is set.
        PaypalPayInfoResponse paypalPayInfoResponse = new PaypalPayInfoResponse();
        paypalPayInfoResponse.setCode(-1);
        return paypalPayInfoResponse;
    }

    /**
     * 获取订单的支付信息
     *
     * @param orderNo
     * @throws HttpException
     */
    public OrderRecordStateResponse getOrderRecordState(String orderNo) throws HttpException {
        // orderNo is ignored, so repeated polling keeps returning code -1.
        OrderRecordStateResponse orderRecordStateResponse = new OrderRecordStateResponse();
        orderRecordStateResponse.setCode(-1);
        return orderRecordStateResponse;
    }

    /**
     * 获取PayPal的支付链接
     *
     * @param orderNo
     */
    public String getPaypalUrl(String orderNo) {
        // Returns a non-null empty string for any orderNo, null included; unlike the other methods
        // it declares no HttpException.
        return "";
    }

    /**
     * 通知模块扣费
     *
     * @param consumerToken
     * @param orderNo
     */
    public BaseResponse notifyDeductCharge(String consumerToken, String orderNo) throws HttpException {
        // Code -1 comes back whether or not getConsumerToken was called first.
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setCode(-1);
        return baseResponse;
    }

    /**
     * 获取车型价格列表
     *
     * @param serialNo
     * @throws HttpException
     */
    public BaseResponse getDiagCarPriceList(String serialNo) throws HttpException {
        // The declared type is BaseResponse but the object is a DiagCarPriceModelResponse, so
        // callers must cast to reach its own members.
        DiagCarPriceModelResponse diagCarPriceModelResponse = new DiagCarPriceModelResponse();
        diagCarPriceModelResponse.setCode(-1);
        return diagCarPriceModelResponse;
    }
}
