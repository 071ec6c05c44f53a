/*
 * Carries one fault code returned by the server: the code text, its description, a status
 * description, the kind of fault in sta, whether the help button may be pressed, the request id
 * needed for help or freeze-frame calls, and help text.
 */
package com.renvenix.x431pro.module.diagnose.model;

import com.renvenix.x431pro.module.base.BaseModel;

/**
 * @description 与服务器交互的 故障码数据封装类
 */
public class OnLineDtcWithJsonInfo extends BaseModel {

    /**
     * 故障码正文信息
     */
    private String code;

    /**
     * 故障码描述信息
     */
    private String desc;

    /**
     * 故障码状态描述
     */
    private String scode_desc;

    /**
     * 1--当前故障，2--历史故障，3--冻结帧
     */
    private String sta;

    /**
     * 是否可以点击帮助信息按钮，1--可以，0--不可以
     */
    private int dtc_butt;


    /**
     * 请求ID
     * 根据返回信息判断是否可以点击“帮助”或者“冻结帧”按钮
     * 如果可以点击，则需要传入此ID
     * 故障码帮助信息
     */
    private String ol_hpath = "";

    /**
     * 故障码或数据流帮助信息
     */
    private String help = "";

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getScode_desc() {
        return scode_desc;
    }

    public void setScode_desc(String scode_desc) {
        this.scode_desc = scode_desc;
    }

    /**
     * sta is a String, so the kinds are compared as "1", "2" and "3", not as integers.
     */
    public String getSta() {
        return sta;
    }

    public void setSta(String sta) {
        this.sta = sta;
    }

    /**
     * An unset value is 0, which means the help button is not clickable.
     */
    public int getDtc_butt() {
        return dtc_butt;
    }

    public void setDtc_butt(int dtc_butt) {
        this.dtc_butt = dtc_butt;
    }

    /**
     * ol_hpath and help start as empty strings, while code, desc, scode_desc and sta stay null
     * until set, so only these two can be read without a null check unless a setter stores null.
     */
    public String getOl_hpath() {
        return ol_hpath;
    }

    public void setOl_hpath(String ol_hpath) {
        this.ol_hpath = ol_hpath;
    }

    public String getHelp() {
        return help;
    }

    public void setHelp(String help) {
        this.help = help;
    }
}
