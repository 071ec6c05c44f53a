/*
 * Server response listing fault codes grouped by system, each element an
 * OnLineFaultCodeQueryResponse; dtcs stays null until set.
 */
package com.renvenix.x431pro.module.diagnose.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.ArrayList;

/**
 * 与服务器交互的 含系统的故障码列表的数据返回类
 */
public class OnLineFaultCodesWithSysQueryResponse extends BaseResponse {

    private ArrayList<OnLineFaultCodeQueryResponse> dtcs;

    public void setDtcs(ArrayList<OnLineFaultCodeQueryResponse> dtcs) {
        this.dtcs = dtcs;
    }

    public ArrayList<OnLineFaultCodeQueryResponse> getDtcs() {
        return dtcs;
    }
}
