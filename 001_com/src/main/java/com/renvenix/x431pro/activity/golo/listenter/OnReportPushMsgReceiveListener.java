package com.renvenix.x431pro.activity.golo.listenter;

/**
 * Listener for user to do something after received pushMsg.
 */
public interface OnReportPushMsgReceiveListener {
    /**
     * Gets only the report id, not the rest of the push message.
     */
    public void onReportPushMsgReceive(int reportId);
}
