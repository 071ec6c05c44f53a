/*
 * Server response to an online fault-code query. It carries two integer flags for the "clear fault
 * codes" button and the list of fault-code entries.
 */
package com.renvenix.x431pro.module.diagnose.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.ArrayList;

/**
 * 与服务器交互的 故障码查询的数据返回类
 */
public class OnLineDtcQueryWithJsonResponse extends BaseResponse {

    /**
     * 是否显示“清除故障码”按钮，1-显示，0--不显示
     */
    private int dtc_dispt;
    /**
     * 是否可以点击“清除故障码”按钮，1--可以，0--不可以
     */
    private int clr_butt;
    /**
     * 返回故障码数据
     */
    private ArrayList<OnLineDtcWithJsonInfo> dtc_info;

    /**
     * Stays 0, meaning hidden, unless the server or a caller sets it.
     */
    public int getDtc_dispt() {
        return dtc_dispt;
    }

    public void setDtc_dispt(int dtc_dispt) {
        this.dtc_dispt = dtc_dispt;
    }

    public int getClr_butt() {
        return clr_butt;
    }

    public void setClr_butt(int clr_butt) {
        this.clr_butt = clr_butt;
    }

    /**
     * Has no default, so it is null until set and callers need a null check before iterating.
     */
    public ArrayList<OnLineDtcWithJsonInfo> getDtc_info() {
        return dtc_info;
    }

    public void setDtc_info(ArrayList<OnLineDtcWithJsonInfo> dtc_info) {
        this.dtc_info = dtc_info;
    }
}
