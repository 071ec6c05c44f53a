/*
 * Builds outgoing socket messages as JSON strings and applies incoming presence messages to the
 * offline view model held by BaseApplication. A builder that hits JSONException prints it and
 * returns the object built so far. The incoming handlers parse the payload with Gson, write
 * OnlineInfo rows through the view model, then post the change to its observable holders so
 * observers refresh.
 */
package com.evtavo.net.socket;

import com.google.gson.reflect.TypeToken;
import com.evtavo.net.socket.db.OnlineInfo;
import com.evtavo.thinkbase.app.BaseApplication;
import com.evtavo.thinkbase.bean.RecentContactBusinessInfo;
import com.evtavo.thinkbase.bean.msg.OnlineMsg;
import com.evtavo.thinkbase.bean.msg.UserOnline;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.wrapper.utils.GsonUtil;

public class SocketUtils {

    /**
     * For uid "12" this yields {"type":"eventGroupInit","uid":"12","group_user_type":"2"};
     * JSONObject does not keep key order.
     */
    public static String getInitMessage(String uid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", SocketConst.SocketDataType.EVENT_GROUP_INIT);
            jsonObject.put(SocketConst.SocketKey.USER_ID, uid);
            jsonObject.put("group_user_type", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public static String getMerchantOnline() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "getMerchantsList");
            // Here data is the two-character string "{}", while the heartbeat puts an empty JSON
            // object under its data key.
            jsonObject.put("data", "{}");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public static String getBeatHeartMessage() {
        JSONObject jsonObject = new JSONObject();
        JSONObject obj = new JSONObject();
        try {
            jsonObject.put("type", SocketConst.SocketDataType.PING);
            jsonObject.put(SocketConst.SocketKey.DATA, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    //设置在线商家列表
    public static void setShopListOnlineInfo(String onLineData) {
        try {
            JSONObject jsonObject = new JSONObject(onLineData);
            String infoData = jsonObject.optString("user_info");
            // optString returns "" when user_info is missing, and Gson reads "" as null, so that
            // case takes the else branch.
            List<UserOnline> userOnlines = GsonUtil.buildGson().fromJson(infoData, new TypeToken<List<UserOnline>>() {
            }.getType());
            List<OnlineInfo> onlineInfoList = new ArrayList<>();

            if (userOnlines != null && !userOnlines.isEmpty()) {
                userOnlines.forEach(user -> {
                    OnlineInfo onlineInfo = new OnlineInfo(Long.valueOf(user.getId()), user.getStatus());
                    onlineInfoList.add(onlineInfo);
                });
                // Clearing before inserting makes the cache hold exactly the merchants in this
                // list, with no leftovers from an earlier one.
                BaseApplication.getInstance().getOfflineViewModel().getOnlineDao().clear();
                BaseApplication.getInstance().getOfflineViewModel().insertOlines(onlineInfoList);
            } else {
                BaseApplication.getInstance().getOfflineViewModel().getOnlineDao().clear();
            }
            // Posts false after each successful refresh, clearing the flag that pushAdd sets to
            // true; a thrown exception skips this and is only printed.
            BaseApplication.getInstance().getOfflineViewModel().getAddMerchant().postValue(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
 //更改缓存商家在线状态,要是有缓存的话
    public static void switchOnline(String data) {
        OnlineMsg onlineMsg = GsonUtil.buildGson().fromJson(data, OnlineMsg.class);
        // Only messages of type statusSwitch change anything; any other payload is ignored.
        if (onlineMsg != null && onlineMsg.getType() != null && onlineMsg.getType().equals("statusSwitch")) {
            // The id text goes through Integer.valueOf before widening to Long, so a non-numeric
            // or out-of-range id throws NumberFormatException, which is not caught.
            OnlineInfo onlineInfo = new OnlineInfo(Long.valueOf(Integer.valueOf(onlineMsg.getUser_id())), onlineMsg.getStatus());
            BaseApplication.getInstance().getOfflineViewModel().insertOnline(onlineInfo);
            // Observers get a pair of the user id and the state read back from the stored
            // OnlineInfo.
            BaseApplication.getInstance().getOfflineViewModel().getOnline().postValue(new Pair<>(onlineMsg.getUser_id(), onlineInfo.getOnlineState()));
        }
    }
  //有新商家添加
    public static void pushAdd() {
        BaseApplication.getInstance().getOfflineViewModel().getAddMerchant().postValue(true);
    }

    public static void refreshShopListOnlineInfo(String onLineUserTipData) {
        // There is no null or type check here, so a payload that Gson reads as null causes a
        // NullPointerException on the next line.
        OnlineMsg onlineMsg = GsonUtil.buildGson().fromJson(onLineUserTipData, OnlineMsg.class);
        OnlineInfo onlineInfo = new OnlineInfo(Long.valueOf(onlineMsg.getUser_id()), onlineMsg.getStatus());
        BaseApplication.getInstance().getOfflineViewModel().insertOnline(onlineInfo);
        BaseApplication.getInstance().getOfflineViewModel().getOnline().postValue(new Pair<>(onlineMsg.getUser_id(), onlineMsg.getStatus()));
    }

    public static void refreshShopListOfflineInfo(String offLineUserTipData) {
        OnlineMsg onlineMsg = GsonUtil.buildGson().fromJson(offLineUserTipData, OnlineMsg.class);
        // The status is fixed at 3 whatever the message carries; observers of getOffline get only
        // the user id.
        OnlineInfo onlineInfo = new OnlineInfo(Long.valueOf(onlineMsg.getUser_id()), 3);
        BaseApplication.getInstance().getOfflineViewModel().insertOnline(onlineInfo);
        BaseApplication.getInstance().getOfflineViewModel().getOffline().postValue(onlineMsg.getUser_id());
    }
//暂未处理
    public static void unregisgerErrorMessage(String errorData) {
        ShopUnregisterError error = GsonUtil.buildGson().fromJson(errorData, ShopUnregisterError.class);


    }

    //按签约与在线状态排序：签约在线、未签约在线、签约离线、未签约离线
    private static List<RecentContactBusinessInfo.RecentContactItem> setOnlineShopListToTop(List<RecentContactBusinessInfo.RecentContactItem> onlineTopList){
        // Splits items into four lists by online status and sign state, where is_sign 4 counts as
        // signed, then refills the same list from them, so the caller's list is changed in place
        // and returned.
        List<RecentContactBusinessInfo.RecentContactItem> itemsSignedOnlineList = new ArrayList<>();
        List<RecentContactBusinessInfo.RecentContactItem> itemsSignedUnlineList = new ArrayList<>();
        List<RecentContactBusinessInfo.RecentContactItem> itemsUnsignedOnlineList = new ArrayList<>();
        List<RecentContactBusinessInfo.RecentContactItem> itemsUnsignedUnlineList = new ArrayList<>();
        // Items keep their relative order inside each group; an item whose online status is
        // neither 0 nor 1 fits no group and is dropped.
        for (RecentContactBusinessInfo.RecentContactItem item : onlineTopList) {
            if (item.getOnline_status() == 1 && item.getIs_sign() == 4){
                itemsSignedOnlineList.add(item);
            }else if (item.getOnline_status() == 0 && item.getIs_sign() == 4){
                itemsSignedUnlineList.add(item);
            }else if (item.getOnline_status() == 1){
                itemsUnsignedOnlineList.add(item);
            }else if (item.getOnline_status() == 0){
                itemsUnsignedUnlineList.add(item);
            }
        }
        // Example: [A(status 0, sign 4), B(1, 0), C(1, 4)] becomes [C, B, A]: signed online, then
        // unsigned online, then signed offline.
        onlineTopList.clear();
        onlineTopList.addAll(itemsSignedOnlineList);
        onlineTopList.addAll(itemsUnsignedOnlineList);
        onlineTopList.addAll(itemsSignedUnlineList);
        onlineTopList.addAll(itemsUnsignedUnlineList);
        return onlineTopList;
    }


}
