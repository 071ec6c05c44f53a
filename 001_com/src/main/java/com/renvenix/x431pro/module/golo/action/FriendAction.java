package com.renvenix.x431pro.module.golo.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.im.model.CustomResponse;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.base.CommonResponse;
import com.renvenix.x431pro.module.golo.model.AddFriendResponse;
import com.renvenix.x431pro.module.golo.model.FriendInfo;
import com.renvenix.x431pro.module.golo.model.SearchFriendResponse;
import com.renvenix.x431pro.module.mine.model.UserInfoResultResponse;

/** The golo service's friend calls: search, add and delete friends, find a user, customer service. */
public class FriendAction extends BaseAction {
    public static final String KEY_SEARCH_FRIEND = "golo_search_friend";
    public static final String KEY_ADD_FRIEND = "golo_add_friend";
    public static final String KEY_DEL_FRIEND = "golo_del_friend";
    public static final String KEY_USER_INFO_BY_SN = "golo_user_info_by_sn";
    public static final String KEY_CUSTOMER_SERVICE = "golo_customer_service";

    public FriendAction(Context context) {
        super(context);
    }

    /** Users whose name, id or serial number matches the key; null when the service is not configured. */
    public SearchFriendResponse searchSuperFriend(String key) throws HttpException {
        RequestParams params = getRequestParams();
        params.put("keyword", key);
        return call(KEY_SEARCH_FRIEND, params, SearchFriendResponse.class);
    }

    /** Asks the user to become a friend. */
    public AddFriendResponse addFriend(String targetId) throws HttpException {
        RequestParams params = getRequestParams();
        params.put("target_id", targetId);
        return call(KEY_ADD_FRIEND, params, AddFriendResponse.class);
    }

    /** The account (cc and user name) that owns the serial number. */
    public UserInfoResultResponse getUserInfoBySerialNo(String serialNo) throws HttpException {
        RequestParams params = getRequestParams();
        params.put("serial_no", serialNo);
        return call(KEY_USER_INFO_BY_SN, params, UserInfoResultResponse.class);
    }

    /** The customer-service contact of the signed-in user. */
    public CustomResponse getCustom() throws HttpException {
        return call(KEY_CUSTOMER_SERVICE, getRequestParams(), CustomResponse.class);
    }

    /**
     * Deletes the friend on a worker thread and answers on the main thread with the states of
     * HttpResponseEntityCallBack: 4 done, 3 network failure, 5 refused or unreadable, 8 no address.
     */
    public void delFriend(final String targetId, final HttpResponseEntityCallBack<FriendInfo> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int state;
                int code = -1;
                String msg = null;
                try {
                    RequestParams params = getRequestParams();
                    params.put("target_id", targetId);
                    CommonResponse response = call(KEY_DEL_FRIEND, params, CommonResponse.class);
                    if (response == null) {
                        state = TextUtils.isEmpty(getUrlByKey(KEY_DEL_FRIEND)) ? 8 : 5;
                    } else {
                        code = response.getCode();
                        msg = response.getMessage();
                        state = code == 0 ? 4 : 5;
                    }
                } catch (HttpException e) {
                    state = 3;
                } catch (JsonSyntaxException e) {
                    state = 5;
                }
                final int s = state, c = code;
                final String m = msg;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onResponse(s, 0, c, m, null);
                    }
                });
            }
        }).start();
    }

    private <T> T call(String key, RequestParams params, Class<T> cls) throws HttpException {
        String url = getUrlByKey(key);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        getHeader(key);
        String json = httpManager.post(getSignUrl(url, params), params);
        return TextUtils.isEmpty(json) ? null : jsonToBean(json, cls);
    }
}
