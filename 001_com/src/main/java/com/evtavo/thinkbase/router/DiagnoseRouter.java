/*
 * Declares the navigation calls into the diagnose host's screens, covering PDF and ThinkFile
 * reports, data stream playback, sharing, addresses, charts, chat, shop detail, work orders and a
 * web page. DiagnoseRouterRouterApiGenerated implements each call as a Router request that sends
 * the parameters as extras under fixed keys.
 */
package com.evtavo.thinkbase.router;

import android.content.Context;
import android.content.Intent;

import com.xiaojinzi.component.impl.BiCallback;

/**
 * The two toPdfReport overloads open the same screen and differ only by reportId. Calls that take
 * a Context, a request code and a BiCallback<Intent> open their screen for a result and return the
 * result Intent through the callback; the rest return nothing to the caller.
 */
public interface DiagnoseRouter {

    //PDF详情展示
    void toPdfReport(String data,
                     String remoteReportURL,
                     int docType,
                     boolean isShowBtn);

    //Pdf详情展示
    void toPdfReport(
            String data,
            String remoteReportURL,
            int docType,
            boolean isShowBtn,
            Long reportId
    );

    //ThinkFile离线报告
    void toOffineReport(Long id);

    //ThinkFile在线报告
    void toOnLineReport(boolean isReport,
                        String url,
                        String title,
                        Long id,
                        String email);

    //Data Stream
    void toDataStremPlay(String report_name,
                         int type);

    //分享
    void toShare(String filePath);

    // 报告
    void toReport(Long id,
                  String flag);

    // 地址列表
    void toAddressLsit(Context context,
                       int requestCode,
                       BiCallback<Intent> back);

    // 添加地址
    void toAddAddress(Context context,
                      int requestCode,
                      BiCallback<Intent> back);

    // 图表
    void toChart(String userId);

    // 互联/聊天
    void toRemoteChat(String shopBusId,
                      String shopUseId,
                      String shopUrl,
                      String shopName,
                      int shopCallType,
                      int chatUserType);

    // 商城详情
    void toShopDetail(String busId,
                      String useid,
                      String toChatId,
                      int chatUserType);

    // 客户工单
    void toThinkFileList(Context context,
                         int requestCode,
                         BiCallback<Intent> back);

    // 工单详情
    void toThinkFileDetail(boolean isReport);


    // webView
    void toThinkWebActivity(String title, String url);
}
