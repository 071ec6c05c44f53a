/*
 * No-op implementation of OnAppointmentOrderListener: every callback has an empty body, so a
 * subclass overrides only the events it cares about and ignores the rest.
 */
package com.evnodex.module.diagnose.remoteorder.listener;

import com.evtavo.thinkbase.bean.PublicOrderDetail;

public class OnAppointmentOrderSimpleListener  implements OnAppointmentOrderListener{

    @Override
    public void onUpdateOrder(PublicOrderDetail orderDetail) {

    }

    @Override
    public void onCancelOrderSuccess(String taskId) {

    }

    @Override
    public void onGradOrderCoundDown(String taskId, String timeMS) {

    }

    @Override
    public void onDiagnoseOrderLessMinute(String taskId, int minute) {

    }
}
