package com.evtavo.thinkbase.request;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.evtavo.thinkbase.bean.AuthBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

public class TokenRequest {

    public static Observable<AuthBean> refreshTokenSyn() {
        AppMethodBeat.i(45784);
        // Nothing is sent until subscribed; the PATCH runs on the IO scheduler and the AuthBean
        // arrives on the main thread.
        Observable<AuthBean> observable = RxHttp.patchForm("api/v2/auth/refresh")
                .subscribeOnIo()
                .asResponse(AuthBean.class)
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(45784);
        return observable;
    }
}
