/*
 * Base for one page of graphed data streams: it records which larger page it belongs to, where its
 * first stream sits in the selection list, how many streams it shows, and a start-show position
 * that callers may change later. Subclasses supply the chart view and release their resources in
 * unload; clearListener does nothing here and may be overridden.
 */
package com.renvenix.x431pro.activity.diagnose.datastream;

import android.view.View;

/**
 * 图表视图分页抽象对象基类。
 */
public abstract class GraphPage {

    /**
     * 关联的父页面
     */
    private int mBigPageIndex;
    /**
     * 当前页面开始显示位置
     */
    private int mStartShowIndex;
    /**
     * 当前页显示数据流选择项条目的开始位置
     */
    protected int mStartIndex;
    /**
     * 当前页数据流条目数
     */
    protected int mStreamCount;

    public int getCurrentPageStreamCount() {
        return mStreamCount;
    }

    /**
     * 获取页面在数据流菜单栏中的开始位置
     */
    public int getCurrentPageStartIndex() {
        return mStartIndex;
    }

    /**
     * 获取页面数据流开始显示位置
     */
    public int getCurrentPageStartShowIndex() {
        return mStartShowIndex;
    }

    /**
     * update the currentPageStartShowIndex.
     */
    public void setCurrentPageStartShowIndex(int startShowIndex) {
        this.mStartShowIndex = startShowIndex;
    }

    /**
     * The start-show position is not set here and stays 0 until setCurrentPageStartShowIndex is
     * called.
     */
    public GraphPage(int BigPageIndex, int startIndex, int streamCount) {
        this.mBigPageIndex = BigPageIndex;
        this.mStartIndex = startIndex;
        this.mStreamCount = streamCount;
    }

    public int getBigPageIndex() {
        return mBigPageIndex;
    }

    /**
     * 创建图表对象，所有子类实现
     */
    abstract public View getGraphView();


    /**
     * 释放所有资源，所有子类实现
     */
    abstract public void unload();
    public void clearListener(){

    }
}
