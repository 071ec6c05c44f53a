/*
 * Error callback contract: implementers handle both the raw Throwable and the wrapped ErrorInfo.
 */
package com.evtavo.net.exception;

import com.evtavo.net.bean.ErrorInfo;

import io.reactivex.functions.Consumer;

public interface OnError extends Consumer<Throwable> {

    void accept(Throwable throwable) throws Exception;

    void onError(ErrorInfo errorInfo) throws Exception;

}
