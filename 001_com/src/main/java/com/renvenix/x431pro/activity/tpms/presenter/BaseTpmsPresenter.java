package com.renvenix.x431pro.activity.tpms.presenter;

/**
 * 基本TPMS Service Presenter
 */

public abstract class BaseTpmsPresenter<T> {
    /**
     * 针对什么TPMS Service Presenter
     */
    public T mListener;

    /**
     * 依赖
     *
     * @param listener
     */
    public void attach(T listener) {
        // The presenter holds one listener at a time. A later attach replaces the earlier one.
        mListener = listener;
    }

    /**
     * 解除依赖
     */
    public void detach() {
        // After detach, mListener stays null until the next attach, so calls through it must check
        // for null.
        mListener = null;
    }
}
