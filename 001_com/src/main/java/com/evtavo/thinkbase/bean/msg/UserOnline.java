package com.evtavo.thinkbase.bean.msg;

/**
 * One user of the IM server's online list.
 */
public class UserOnline {
    private Integer id;
    private int status;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
