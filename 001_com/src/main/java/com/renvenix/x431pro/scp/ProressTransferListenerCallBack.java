package com.renvenix.x431pro.scp;

public interface ProressTransferListenerCallBack {
    /**
     * 进度百分比报告.
     *
     * @param percentage 完成百分比(总 100%)
     */
    void reportProgress(long percentage);
}
