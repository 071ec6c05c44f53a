/*
 * Holds the integer payment status codes, from -1 for a cancelled payment to 4 for an invalid
 * order; they are plain ints, so nothing limits a status to this range.
 */
package com.renvenix.x431pro.activity.pay;

public class PayConstants {

    /********************** 支付状态 **********************/
    public static final int PAYMENT_STATUS_CANCEL = -1;          //取消充值(取消支付)
    public static final int PAYMENT_STATUS_NONPAYMENT = 0;       //未完成充值(未支付)
    public static final int PAYMENT_STATUS_PAID = 1;             //完成充值(已支付)
    public static final int PAYMENT_STATUS_REFUND = 2;           //完成提现
    public static final int PAYMENT_STATUS_OFFLINE_PAYMENT = 3;  //线下支付
    public static final int PAYMENT_STATUS_INVALID = 4;          //无效订单
}
