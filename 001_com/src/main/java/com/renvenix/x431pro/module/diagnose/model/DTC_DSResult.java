/*
 * Carries a list of BasicDataStreamBean entries in a BaseResponse subclass; arrDS stays null until
 * setArrDS runs, and the getter returns that same list reference.
 */
package com.renvenix.x431pro.module.diagnose.model;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

/**
 * 读取数据流响应类
 *
 */
public class DTC_DSResult extends BaseResponse {

    private List<BasicDataStreamBean> arrDS;

    public List<BasicDataStreamBean> getArrDS() {
        return arrDS;
    }

    public void setArrDS(List<BasicDataStreamBean> arrDS) {
        this.arrDS = arrDS;
    }
}
