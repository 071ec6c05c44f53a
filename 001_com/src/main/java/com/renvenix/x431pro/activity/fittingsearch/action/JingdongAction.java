/*
 * Keeps an HttpUtils client taken from HttpMsgCenter at construction and offers getURLAndToken,
 * which reports to a HttpResponseEntityCallBack typed with JDRegisterBean.
 */
package com.renvenix.x431pro.activity.fittingsearch.action;

import android.content.Context;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.golo3.http.HttpMsgCenter;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.x431pro.activity.fittingsearch.model.JDRegisterBean;
import com.renvenix.x431pro.module.base.BaseAction;
import com.lidroid.xutils.HttpUtils;

public class JingdongAction extends BaseAction {
    /**
     * 京东账户 clientId
     **/
    public static final String CLIENTID = "YOUR_CLIENT_ID";
    /**
     * 京东账户 clientSecret
     **/
    public static final String CLIENTSECRET = "YOUR_CLIENT_SECRET";


    public HttpUtils http;

    public JingdongAction(Context mContext) {
        super(mContext);
        http = HttpMsgCenter.builder(mContext).getHttpUtils();
    }

    /**
     * @param launchUserID  用户id
     * @param longitude     经度
     * @param latitude      纬度
     */
    public void getURLAndToken(String phoneNumber, String deviceId, String launchUserID, String longitude,
                               String latitude, final HttpResponseEntityCallBack<JDRegisterBean> callBack) throws HttpException {
        // The callback runs synchronously, before this method returns, with the values 3, 0 and -1
        // followed by null for both remaining arguments.
        callBack.onResponse(3, 0, -1, null, null);
    }
}
