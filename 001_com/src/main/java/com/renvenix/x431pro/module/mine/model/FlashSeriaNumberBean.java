/*
 * Holds one flash device binding: device id, bound user id, serial number and creation time, all
 * as strings, plus a check flag that tracks whether the item is selected.
 */
package com.renvenix.x431pro.module.mine.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

public class FlashSeriaNumberBean extends BaseModel {

    /**
     * isCheck
     * Item 当前选中状态
     */
    private boolean isCheck = false;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * device_id
     * id
     */
    private String device_id;

    /**
     * cc_user_id
     * 绑定的用户
     */
    private String cc_user_id;
    /**
     * serial_number
     * 序列号
     */
    private String serial_number;

    /**
     * created
     * 创建时间
     */
    private String created;


    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getCc_user_id() {
        return cc_user_id;
    }

    public void setCc_user_id(String cc_user_id) {
        this.cc_user_id = cc_user_id;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

}
