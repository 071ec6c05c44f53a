/*
 * Contract for a fragment that accepts a listener for report push messages.
 */
package com.renvenix.x431pro.activity.golo.listenter;

public interface InterfaceBusinessFragment {
    public void setPushMsgReceiveListener(OnReportPushMsgReceiveListener onReportPushMsgReceiveListener);
}
