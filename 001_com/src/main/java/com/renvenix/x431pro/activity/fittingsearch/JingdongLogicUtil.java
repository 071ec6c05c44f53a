/*
 * Fetches the logged-in user's base profile, then asks the server for a web URL and token.
 * registerJingdong stores the coordinates and starts the profile request, and doInBackground
 * performs it. After a successful profile, onSuccess passes the mobile number, user name, Wi-Fi
 * MAC and coordinates to JingdongAction.getURLAndToken. Results reach the registered
 * JingdongRequestCallBack, with -200 for local or transport failures and the server's own code
 * when the profile request is rejected.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import android.content.Context;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.x431pro.activity.fittingsearch.action.JingdongAction;
import com.renvenix.x431pro.activity.fittingsearch.model.JDRegisterBean;
import com.renvenix.x431pro.activity.login.NetworkBase;
import com.renvenix.x431pro.module.user.action.UserAction;
import com.renvenix.x431pro.module.user.model.UserBaseInfo;
import com.renvenix.x431pro.module.user.model.UserBaseInfoResponse;
import com.renvenix.x431pro.utils.CommonUtils;

public class JingdongLogicUtil extends NetworkBase {
    public static final int REQ_JINGDONG_REGISTER = 0x839;
    /**
     * This profile request code is also the code reported to the callback for the URL-and-token
     * step.
     */
    public static final int REQ_QUERYMINEINFORMATION_CODE = 0x838;
    private JingdongRequestCallBack mCallBack;
    private UserBaseInfo userInfo;
    /**
     * latitude and longitude are set by registerJingdong before the request starts and are read
     * later in onSuccess.
     */
    private String latitude;
    private String longitude;
    private JingdongAction mAction;

    public JingdongLogicUtil(Context context) {
        super(context);
        mAction = new JingdongAction(context);
    }

    /**
     * The callback may be left null; every report checks for null first and is otherwise dropped.
     */
    public void setmCallBack(JingdongRequestCallBack back) {
        this.mCallBack = back;
    }

    public void registerJingdong(String longitude, String latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
        request(REQ_QUERYMINEINFORMATION_CODE);
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        switch (requestCode) {
            case REQ_QUERYMINEINFORMATION_CODE:
                return new UserAction(mContext).getBaseInfo(LangManager.getLanguage(), null);
            default:
                // Request codes other than the profile code fall through to NetworkBase.
                return super.doInBackground(requestCode);
        }
    }

    @Override
    public void onSuccess(final int requestCode, Object result) {
        switch (requestCode) {
            case REQ_QUERYMINEINFORMATION_CODE:
                if (result != null) {
                    UserBaseInfoResponse userBaseInfoResponse = (UserBaseInfoResponse) result;
                    if (userBaseInfoResponse.isSuccess()) {
                        userInfo = userBaseInfoResponse.getData();
                        try {
                            // The MAC lookup and the URL request share one try block, so an
                            // HttpException from either one is reported as -200.
                            String mac = CommonUtils.getLocalMacAddressByWifiInfo(mContext);
                            mAction.getURLAndToken(userInfo.getMobile(), mac, userInfo.getUser_name(), longitude, latitude, new HttpResponseEntityCallBack<JDRegisterBean>() {
                                @Override
                                public void onResponse(int stateCode, int moreCode, int code, String msg, JDRegisterBean bean) {
                                    // Only state code 4 counts as success. Any other state reports
                                    // -200, and the msg and code of that response are not passed
                                    // on.
                                    if (4 == stateCode) {
                                        if (mCallBack != null) {
                                            mCallBack.onSuccessRequest(requestCode, bean);
                                        }
                                    } else {
                                        if (mCallBack != null) {
                                            mCallBack.onFailureRequest(requestCode, -200);
                                        }
                                    }
                                }
                            });
                        } catch (HttpException e) {
                            e.printStackTrace();
                            if (mCallBack != null)
                                mCallBack.onFailureRequest(requestCode, -200);
                        }
                    } else {
                        if (mCallBack != null)
                            mCallBack.onFailureRequest(requestCode, userBaseInfoResponse.getCode());
                    }
                } else {
                    if (mCallBack != null)
                        mCallBack.onFailureRequest(requestCode, -200);
                }
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object result) {
        switch (requestCode) {
            case REQ_QUERYMINEINFORMATION_CODE:
                // errorCode and result are not passed on; every failure here is reported as -200.
                if (mCallBack != null)
                    mCallBack.onFailureRequest(requestCode, -200);
                break;
        }
    }

    public interface JingdongRequestCallBack {
        void onSuccessRequest(int requsetCode, JDRegisterBean jdRegisterBean);

        void onFailureRequest(int requsetCode, int stat);
    }
}
