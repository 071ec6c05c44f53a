package com.evtavo.thinkbase.bean.msg;

/**
 * An online-status message of the IM server: type "statusSwitch", the user and the new status.
 */
public class OnlineMsg {
    private String type;
    private Integer user_id;
    private int status;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
