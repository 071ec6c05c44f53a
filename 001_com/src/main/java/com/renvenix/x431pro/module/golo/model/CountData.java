/*
 * Groups unread-count results: an overall unread size and size, both as strings, plus a list of
 * Count entries. toString prints each entry through Count.toString, and a null list prints as
 * null.
 */
package com.renvenix.x431pro.module.golo.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

import java.util.List;

public class CountData extends BaseModel {
    private static final long serialVersionUID = 3308851250315786437L;

    private String unreadsize;

    private String size;

    private List<Count> list;

    public String getUnreadsize() {
        return unreadsize;
    }

    public void setUnreadsize(String unreadsize) {
        this.unreadsize = unreadsize;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public List<Count> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show here as well.
     */
    public void setList(List<Count> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        String str = "CountData [unreadsize=" + unreadsize + ", size=" + size
                + ", list=" + list + "]";
        return str;
    }

}
