/*
 * Response type that adds one system card information object to BaseResponse, stored and returned
 * unchanged through a plain getter and setter with no checks.
 */
package com.renvenix.x431pro.module.mine.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class SysCardInfoResult extends BaseResponse {


    private static final long serialVersionUID = 4826340581939675927L;

    private SysCardInfoDTO sysCardInfo;

    public SysCardInfoDTO getSysCardInfo() {
        return sysCardInfo;
    }

    public void setSysCardInfo(SysCardInfoDTO sysCardInfo) {
        this.sysCardInfo = sysCardInfo;
    }
}
