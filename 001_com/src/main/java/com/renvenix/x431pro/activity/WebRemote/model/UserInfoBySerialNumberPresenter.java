/*
 * Looks up the account linked to a device serial number and hands the result to a caller-supplied
 * callback. getUserInfoBySerialNumber stores the serial number and callback in fields and starts
 * request 40033. doInBackground then runs the FriendAction lookup for the stored serial number,
 * and onSuccess or onFailure reports back. Because the serial number and callback live in fields,
 * a second call before the first finishes replaces both, and whichever result arrives is read
 * against the newer values.
 */
package com.renvenix.x431pro.activity.WebRemote.model;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.module.base.BasePresenter;
import com.renvenix.x431pro.module.golo.action.FriendAction;
import com.renvenix.x431pro.module.mine.model.UserInfoResultResponse;

public class UserInfoBySerialNumberPresenter extends BasePresenter {
    private final String TAG = "haizhi";
    private IGetUserInfoCallBack iGetUserInfoCallBack;
    private final int REQ_GET_WEBURL = 40993;
    private String sn;
    private String userID;
    private String user_name;

    public UserInfoBySerialNumberPresenter(Context mContext) {
        super(mContext);
    }

    /**
     * The fields must be set before request runs, because doInBackground reads sn rather than
     * taking it as an argument.
     */
    public void getUserInfoBySerialNumber(String sn, IGetUserInfoCallBack iGetUserInfoCallBack) {
        this.sn = sn;
        this.iGetUserInfoCallBack = iGetUserInfoCallBack;
        request(40033, true);
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        // Any request code other than 40033 yields a null result.
        switch (requestCode) {
            case 40033:
                return new FriendAction(mContext).getUserInfoBySerialNo(sn);

        }
        return null;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 40033: {
                UserInfoResultResponse response = (UserInfoResultResponse) result;
                // A null response or one without a user name leaves both fields null.
                user_name = null;
                userID = null;
                // Both the CC value and the user name are taken only when the name is non-empty,
                // so a response with a CC but no name still reports two nulls.
                if (response != null && !TextUtils.isEmpty(response.getUserName())) {
                    user_name = response.getUserName();
                    userID = response.getCc();
                    NLog.i(TAG, "SN查询，查询到用户账号CC:" + userID + " userName:" + user_name);
                }
                // The callback is optional; with none registered, the lookup result is kept in the
                // fields and not reported.
                if (iGetUserInfoCallBack != null) {
                    iGetUserInfoCallBack.onSuccess(userID, user_name);
                }
                break;
            }
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // The base failure handling runs first, and the callback is notified afterwards.
        super.onFailure(requestCode, state, result);
        switch (requestCode) {
            case 40033: {
                if (iGetUserInfoCallBack != null) {
                    // A failure reports two empty strings, while a successful lookup with no user
                    // reports two nulls, so a caller can tell the two cases apart.
                    iGetUserInfoCallBack.onSuccess("", "");
                }
                break;
            }
        }
    }


    public interface IGetUserInfoCallBack {
        void onSuccess(String userId, String userName);
    }
}
