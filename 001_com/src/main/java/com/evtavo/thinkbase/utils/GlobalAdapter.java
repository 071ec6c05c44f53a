/*
 * Builds or reuses the view shown for a load status: a convertView of the right type is reused,
 * otherwise a new one gets the holder's context and retry task.
 */
package com.evtavo.thinkbase.utils;

import android.view.View;

public class GlobalAdapter implements Gloading.Adapter {
    @Override
    public View getView(Gloading.Holder holder, View convertView, int status) {
        GlobalLoadingStatusView statusView = null;
        if (convertView != null && convertView instanceof GlobalLoadingStatusView) {
            statusView = (GlobalLoadingStatusView) convertView;
        }
        if (statusView == null) {
            statusView = new GlobalLoadingStatusView(holder.getContext(), holder.getRetryTask());
        }
        statusView.setStatus(status);
        // The message hides only when the holder data equals this exact string.
        statusView.setMsgViewVisibility(!"hide_loading_status_msg".equals(holder.getData()));
        return statusView;
    }
}
