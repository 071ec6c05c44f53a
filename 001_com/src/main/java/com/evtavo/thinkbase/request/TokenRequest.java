/*
 * Builds the request that refreshes the auth token.
 */
package com.evtavo.thinkbase.request;

import com.evtavo.thinkbase.bean.AuthBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

public class TokenRequest {

    public static Observable<AuthBean> refreshTokenSyn() {
        // Sends a PATCH form to the refresh endpoint on the IO scheduler, parses the reply as
        // AuthBean and delivers it on the Android main thread. No request is sent until someone
        // subscribes.
        Observable<AuthBean> observable = RxHttp.patchForm("api/v2/auth/refresh")
                .subscribeOnIo()
                .asResponse(AuthBean.class)
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }
}
