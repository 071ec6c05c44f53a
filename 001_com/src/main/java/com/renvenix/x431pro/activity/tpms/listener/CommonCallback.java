/*
 * Adapts an RxJava Observer<Object> to three simpler abstract callbacks. onNext forwards a
 * non-null value to onSuccess, onError passes code -1 and the throwable's text to onFailure, and
 * onComplete calls ReqCompleted. onSubscribe only logs, so subclasses get no Disposable for
 * cancelling the subscription.
 */
package com.renvenix.x431pro.activity.tpms.listener;

import com.renvenix.framework.utils.NLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class  CommonCallback  implements Observer<Object> {
    private String TAG ="ykw";

    @Override
    public void onComplete() {
        NLog.e(TAG,"-------onComplete---------");
        ReqCompleted();
    }

    @Override
    public void onSubscribe(Disposable d) {
        NLog.e(TAG,"-------onSubscribe---------");
    }

    @Override
    public void onError(Throwable e) {
        NLog.e(TAG,"-------onError---------");
        onFailure(-1,e.toString());
    }

    @Override
    public void onNext(Object value) {
        NLog.e(TAG,"-------onNext---------");
        // A null item is reported as failure -1 with a fixed retry message instead of reaching
        // onSuccess.
        if (value==null){
            onFailure(-1,"请求发生未知错误，请重试");
            return;
        }
        onSuccess(value);
    }


    /**
     * 请求完成的回调
     */
    public abstract void ReqCompleted();

    /**
     * 请求成功的回调
     *
     * @param value
     */
    public abstract void onSuccess(Object value);

    /**
     * 请求失败的回调
     *
     * @param apiException
     * @param value
     */
    public abstract void onFailure(int apiException, String value);


}
