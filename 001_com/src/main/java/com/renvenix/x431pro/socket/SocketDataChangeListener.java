package com.renvenix.x431pro.socket;

import com.evtavo.thinkbase.bean.RecentContactBusinessInfo;

import java.util.List;

/**
 * socket返回的信息改变回调
 */
public interface SocketDataChangeListener {
    //数据刷新
    void refreshData(List<RecentContactBusinessInfo.RecentContactItem> list);
}
