// Stand-in for the component router's BiCallback (xiaojinzi Component): the outcome of a navigation that
// waits for the target page's result.
package com.xiaojinzi.component.impl;

public interface BiCallback<T> {
    void onSuccess(RouterResult result, T t);

    void onCancel(RouterRequest originalRequest);

    void onError(RouterErrorResult errorResult);

    class BiCallbackAdapter<T> implements BiCallback<T> {
        @Override
        public void onSuccess(RouterResult result, T t) {
        }

        @Override
        public void onCancel(RouterRequest originalRequest) {
        }

        @Override
        public void onError(RouterErrorResult errorResult) {
        }
    }
}
