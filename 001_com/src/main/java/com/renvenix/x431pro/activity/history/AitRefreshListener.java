/*
 * Drives the AIT report list's pull gestures through request codes on the shared BaseHistoryUtils;
 * the literals match REQ_GET_AIT_SN, REQ_GET_CLOUD_HISTORY_NEW and REQ_GET_CLOUD_HISTORY_LIST
 * there. Pull-down fetches the AIT serials first if none are known, otherwise restarts at page 1.
 * Pull-up asks for the next page unless m_CurrentPage equals the loaded count divided by 6, e.g.
 * page 2 with 12 reports.
 */
package com.renvenix.x431pro.activity.history;

import android.widget.ListView;

import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;

class AitRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final
    BaseHistoryUtils utils;

    AitRefreshListener(BaseHistoryUtils utils) {
        this.utils = utils;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        //查询最新列表
        if (utils.mAitSerialNumberList.size() == 0) {
            // 获取AIT序列号
            utils.request(20743, true);
        } else {
            utils.m_CurrentPage = 1;
            // 获取最新报告
            utils.request(20742, true);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (utils.m_CurrentPage == (utils.mListCloudReportList.size() / 6)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The pause lets the indicator show, and post runs onRefreshComplete on
                        // the list view's UI thread.
                        Thread.sleep(1000);
                        utils.view_ait_container_list_view.post(new Runnable() {
                            @Override
                            public void run() {
                                utils.view_ait_container_list_view.onRefreshComplete();
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            return;
        }
        // 获取下一页报告
        utils.request(20740, true);
    }
}
