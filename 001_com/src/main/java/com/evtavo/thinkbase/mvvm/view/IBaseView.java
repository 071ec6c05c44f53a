/*
 * Contract a screen implements so shared code can run its view, listener and data setup and switch
 * it among loading, content, empty and network-error states. It also supplies the screen's Context
 * and can finish the hosting Activity.
 */
package com.evtavo.thinkbase.mvvm.view;

import android.content.Context;

@SuppressWarnings("unused")
public interface IBaseView {
    /**
     * 获取视图上下文
     *
     * @return Context
     */
    Context getContext();

    /**
     * 初始化View
     */
    void initView();

    /**
     * 初始化Listener
     */
    void initListener();

    /**
     * 初始化Data
     */
    void initData();

    /**
     * 显示加载界面
     */
    void showInitLoadView();

    /**
     * 显示正常界面
     */
    void showContent();

    /**
     * 显示加载动画
     */
    void showTransLoadingView(boolean show);

    /**
     * 显示空界面
     */
    void showNoDataView();

    /**
     * 显示没网界面
     */
    void showNetWorkErrView();

    /**
     * 关闭Activity
     */
    void finishActivity();
}
