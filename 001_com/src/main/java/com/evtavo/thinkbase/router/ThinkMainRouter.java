/*
 * Declares the navigation calls into the thinkmain host's screens, such as login, ThinkFile,
 * store, orders, customers and video. ThinkMainRouterRouterApiGenerated implements each call as a
 * Router request.
 */
package com.evtavo.thinkbase.router;

import android.content.Context;

import com.evtavo.thinkbase.bean.thinkfle.ThinkFileHistory;
import com.xiaojinzi.component.impl.BiCallback;

public interface ThinkMainRouter {

    void toLoginView(Context context);

    // ThinkFile
    void toThinkFileMain(int type);

    // ThinkFile Detail
    void toThinkFileDetail(ThinkFileHistory data);

    // ThinkStore
    void toThinkStore();

    // Login
    void toLogin();

    // LoginBind
    void toLoginBind();

    // ThinkDetail
    void toThinkStoreDetail(int id);

    // 订单列表
    void toThinkOrders();

    // 二维码付款
    void toThinkQrCodePay();

    // 客户列表
    void toThinkCustomer(boolean jumpTag);

    void toMain();

    /**
     * Sends path as the video_url extra.
     */
    void toVideo(String path);

    void toFactory();

    void toLangSet();

    /**
     * The only call here that returns something: the target screen's result code reaches back as
     * an Integer.
     */
    void toOrderDetail(Context context, String taskId,
                       String skipFrom,
                       String toChatUserId,
                       BiCallback<Integer > back);

    void toOrderSure(String taskId, String skipFrom);

    void toRemote();

}
