/*
 * Controls a floating window service through static helpers and keeps, in static fields, the
 * requested window kind and whether the window is showing. startFloat launches the service by
 * class name if it is not running; showWindow and hideWindow then ask it, through local
 * broadcasts, to show or dismiss the window. isCanGotoImConversation reads those shared flags to
 * block opening a different chat while the IM window is up. querOrder sends signed request
 * parameters and posts each result to shared LiveData.
 */
package com.evtavo.diagremote;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.ServiceUtils;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.orhanobut.hawk.Hawk;
import com.evtavo.bean.OrderListItem;
import com.evtavo.main.DataResposity.SoftBaseModel;
import com.evtavo.main.utils.SignUtils;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.evtavo.thinkbase.mvvm.SharedViewModel;
import com.evtavo.thinkbase.mvvm.model.BaseModel;
import com.evtavo.thinkbase.utils.AppUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class RemoteUtils extends BaseModel {
    private static final String SERVICE = "com.evtavo.diagremote.RemoteFloatingService";
    private static int mFloatWindowType = 1;
    private static boolean mIsFloatingShow;

    public static final int FLOAT_WINDOW_LOCAL_DIAGNOSE = 1;
    public static final int FLOAT_WINDOW_IM_CONVERSATION = 2;

    public static void showWindow(Context context, int floatWindowType) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(RemoteFloatingService.ACTION_SHOW_FLOATING));
        mFloatWindowType = floatWindowType;
    }
    public static void hideWindow(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(RemoteFloatingService.ACTION_DISMISS_FLOATING));
    }

    public static void startFloat() {
        // The start happens only when the service is not running, so a second call does nothing;
        // the shown flag is cleared only on a fresh start, and a running service keeps its
        // recorded state.
        if(!ServiceUtils.isServiceRunning(SERVICE)){
            ServiceUtils.startService(SERVICE);
            mIsFloatingShow = false;
        }
    }

    public RemoteUtils(){
        softBaseModel = new SoftBaseModel();
    }

    SoftBaseModel softBaseModel;

    public static int getFloatWindowType() {
        return mFloatWindowType;
    }

    public static boolean IsFloatingShow() {
        return mIsFloatingShow;
    }

    public static void setIsFloatingShow(boolean isFloatingShow) {
        mIsFloatingShow = isFloatingShow;
    }

    private Map<String, String> getRequestParams(String id, String type) {
        String token = PreferencesManager.getInstance(AppUtils.getApp()).get("token");
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("hx_id", ((UserInfoBean) Hawk.get("user_info")).getUser_id().toString());
        stringStringMap.put("serial_number", id);
        stringStringMap.put("type", type);
        stringStringMap.put("page", "1");
        stringStringMap.put("size", "5");
        // The sign is computed over the four entries before it is added, so it never covers
        // itself; page and size are always 1 and 5.
        String sign = SignUtils.getSign(token, stringStringMap);
        stringStringMap.put("sign", sign);
        return stringStringMap;
    }

    /**
     * 远程帮助时 使用的诊断用户的环信id
     */
    private static String mRemoteDiagnoseUserId;

    public static void setRemoteDiagnoseUserId(String userId) {
        mRemoteDiagnoseUserId = userId;
    }

    /**
     * 判断是否能跳转IM会话页面
     */
    public static boolean isCanGotoImConversation(String toChatUserId) {
        // Returns false only when all three hold: the window is showing, its type is IM
        // conversation, and the target differs from mRemoteDiagnoseUserId. For example, showing
        // with type 2 and stored id a gives false for target b, but true for target a or for type
        // 1.
        if (mIsFloatingShow) {
            if (FLOAT_WINDOW_IM_CONVERSATION == mFloatWindowType) {
                if (!toChatUserId.equals(mRemoteDiagnoseUserId)) {
                    return false;
                }
            }
        }
        return true;
    }
    public void querOrder(String sn, String type) {
        softBaseModel.getUserOrderInfos(getRequestParams(sn, type)).subscribe(new Consumer<OrderListItem>() {
            @Override
            public void accept(OrderListItem o) throws Exception {
                // If remote is null, the result is dropped instead of posted.
                if (SharedViewModel.remote != null) {
                    SharedViewModel.remote.postValue(o);
                }
            }
        }, new Consumer<Throwable>() {
            // The empty error consumer swallows request failures, so RxJava does not raise its
            // error for a missing handler.
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }
}
