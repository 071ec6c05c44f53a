/*
 * Applies JSON messages from the shop socket to a shop list that the caller passes in. It changes
 * each item's online status in place and then re-sorts that same list. Each status method parses
 * its text with Gson, matches message ids against item b_id, and ends with setOnlineShopListToTop,
 * so busy items come first, then online items, then the rest. unregisgerErrorMessage only shows
 * the server's message text as a toast.
 */
package com.renvenix.x431pro.socket;

import com.renvenix.x431pro.socket.receive.ShopCustomInfoMsg;
import com.renvenix.x431pro.socket.receive.ShopOnlineInfo;
import com.renvenix.x431pro.socket.receive.ShopOnlineMsg;
import com.renvenix.x431pro.socket.receive.ShopUnregisterError;
import com.evtavo.thinkbase.app.BaseApplication;
import com.evtavo.thinkbase.bean.RecentContactBusinessInfo;
import com.evtavo.thinkbase.utils.NToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.utils.GsonUtil;

/**
 * 解析socket服务器返回的消息
 */

public class SocketUtils {
    public static final String TAG = "SocketUtils";

    //设置socket获取到的在线信息
    public static void setShopListOnlineInfo(String onLineMsg, List<RecentContactBusinessInfo.RecentContactItem> shopList) {
        // The whole online list is in one message, so this is a full refresh rather than a change
        // to one shop.
        List<ShopOnlineInfo.DataBean.UserInfoBean> onLineList = GsonUtil.buildGson().fromJson(onLineMsg, ShopOnlineInfo.class).getData().getUser_info();
        Map<String, ShopOnlineInfo.DataBean.UserInfoBean> map = new HashMap<>();
        for (ShopOnlineInfo.DataBean.UserInfoBean bean : onLineList) {
            // Ids become string keys so they compare with b_id whatever numeric type each side
            // uses. If an id appears twice, the later entry wins.
            map.put(String.valueOf(bean.getId()), bean);
        }

        // Example: the online list holds id 5 with status 2 and id 7 with status 8, and the shops
        // are 5, 6 and 7. Shop 5 gets 2, shop 7 gets 8 and shop 6 gets 1. The re-sort then gives
        // 7, 5, 6.
        for (RecentContactBusinessInfo.RecentContactItem item : shopList) {
            ShopOnlineInfo.DataBean.UserInfoBean bean = map.get(String.valueOf(item.getB_id()));
            if (null != bean) {
                item.setOnline_status(bean.getStatus());
            } else {
                //不在在线列表中的商铺设为离线
                item.setOnline_status(Integer.parseInt("1"));
            }
        }
        setOnlineShopListToTop(shopList);
    }


    /**
     * 在线上线。离线状态改变
     *
     * @param onLineUserTip 在线状态tip消息
     */
    public static void refreshShopListOnlineInfo(String onLineUserTip, List<RecentContactBusinessInfo.RecentContactItem> shopList) {
        ShopOnlineMsg shopOnlineMsg = GsonUtil.buildGson().fromJson(onLineUserTip, ShopOnlineMsg.class);
        for (RecentContactBusinessInfo.RecentContactItem item : shopList) {
            // A b_id of 0 is skipped, so such items never take part in matching.
            if (0 == item.getB_id()) {
                continue;
            }
            long shopId = item.getB_id();
            if (shopOnlineMsg.getData().getUser_id() == shopId) {
                item.setOnline_status(shopOnlineMsg.getData().getStatus());
                // Stops at the first match, so only one item changes even if several share that
                // b_id.
                break;
            }
        }
        setOnlineShopListToTop(shopList);
    }

    //socket初始化成功返回错误提示
    public static void unregisgerErrorMessage(String unRegisterMessage) {
        ShopUnregisterError shopUnregisterError = GsonUtil.buildGson().fromJson(unRegisterMessage, ShopUnregisterError.class);
        NToast.shortToast(BaseApplication.getInstance(), shopUnregisterError.getData().getMessage());
    }

    public static void refreshShopListOfflineInfo(String offLineUserTip, List<RecentContactBusinessInfo.RecentContactItem> shopList) {
        ShopOnlineMsg shopOnlineMsg = GsonUtil.buildGson().fromJson(offLineUserTip, ShopOnlineMsg.class);
        for (RecentContactBusinessInfo.RecentContactItem item : shopList) {
            if (0 == item.getB_id()) {
                continue;
            }
            long shopId = item.getB_id();
            if (shopOnlineMsg.getData().getUser_id() == shopId) {
                // Status 1 is offline, whatever status the message carries.
                item.setOnline_status(1);
                break;
            }
        }
        setOnlineShopListToTop(shopList);
    }

    //按在线状态进行重新排序（排序：忙碌、在线、离线）
    private static void setOnlineShopListToTop(List<RecentContactBusinessInfo.RecentContactItem> shopList) {
        List<RecentContactBusinessInfo.RecentContactItem> busyList = new ArrayList<>();
        List<RecentContactBusinessInfo.RecentContactItem> onlineList = new ArrayList<>();
        List<RecentContactBusinessInfo.RecentContactItem> onBusyList = new ArrayList<>();
        List<RecentContactBusinessInfo.RecentContactItem> offLineList = new ArrayList<>();
        // A stable split into four buckets: each item keeps its relative order inside its bucket.
        // Any status other than 8 or 2, including unknown values, goes to the offline bucket.
        for (RecentContactBusinessInfo.RecentContactItem item : shopList) {
            String onLineStatus = String.valueOf(item.getOnline_status());
            String status = String.valueOf(item.getIs_sign());
            //在线状态：8忙碌、2在线、1离线；签约状态4优先排在最前
            if (onLineStatus.equals("8") && status.equals("4")) {
                busyList.add(item);
            } else if (onLineStatus.equals("8")) {
                onBusyList.add(item);
            } else if (onLineStatus.equals("2")) {
                onlineList.add(item);
            } else {
                offLineList.add(item);
            }
        }

        // Refills the list object the caller passed in rather than returning a new one, so every
        // holder of that reference sees the new order. An empty list stays empty.
        shopList.clear();

        shopList.addAll(busyList);
        shopList.addAll(onBusyList);
        shopList.addAll(onlineList);
        shopList.addAll(offLineList);
    }

    //刷新商铺的忙碌信息
    public static void refreshShopListBusyInfo(String shopBusyInfo, List<RecentContactBusinessInfo.RecentContactItem> shopList) {
        ShopCustomInfoMsg customInfoMsg = GsonUtil.buildGson().fromJson(shopBusyInfo, ShopCustomInfoMsg.class);
        String msgType = customInfoMsg.getData().getType();
        // Only the statusSwitch type is handled; other types change nothing and skip the re-sort.
        switch (msgType) {
            case SocketConst.SocketKey.STATUS_SWITCH:
                ShopStatusSwitch(customInfoMsg, shopList);
                break;
        }
    }

    //商铺的忙碌切换消息
    private static void ShopStatusSwitch(ShopCustomInfoMsg busyShopInfo, List<RecentContactBusinessInfo.RecentContactItem> shopList) {
        for (RecentContactBusinessInfo.RecentContactItem item : shopList) {
            if (0 == item.getB_id()) {
                continue;
            }
            // Ids are compared as strings. There is no break, unlike the online and offline
            // handlers, so every item with that b_id is updated.
            if (busyShopInfo.getData().getUser_id().equals(String.valueOf(item.getB_id()))) {
                item.setOnline_status(busyShopInfo.getData().getStatus());
            }
        }
        setOnlineShopListToTop(shopList);
    }
}
