/*
 * Callback that receives a fresh list of recent contact items when data changes.
 */
package com.evtavo.net.socket;

import com.evtavo.thinkbase.bean.RecentContactBusinessInfo;

import java.util.List;

public interface SocketDataChangeListener {
    void refreshData(List<RecentContactBusinessInfo.RecentContactItem> onlineInfoList);
}
