/*
 * Callback contract through which appointment-order events reach a listener; each event is keyed
 * by task ID except the order update, which carries the whole PublicOrderDetail.
 */
package com.evnodex.module.diagnose.remoteorder.listener;

import com.evtavo.thinkbase.bean.PublicOrderDetail;

public interface OnAppointmentOrderListener {
    /**
     * 更新订单
     */
    void onUpdateOrder(PublicOrderDetail orderDetail);
    /**
     * 取消订单成功
     */
    void onCancelOrderSuccess(String taskId);

    /**
     * 抢单倒计时
     * @param timeMS  剩余毫秒
     */
    void onGradOrderCoundDown(String taskId,String timeMS);

    /**
     * 诊断计时小于1分钟
     * @param minute 剩余分钟数
     */
    void onDiagnoseOrderLessMinute(String taskId,int minute);
}
