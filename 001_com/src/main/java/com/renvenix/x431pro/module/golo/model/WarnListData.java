/*
 * Holds one page of warning-list data: the unread and total counts and the page count, all kept as
 * strings exactly as set, plus the list of WarnList entries.
 */
package com.renvenix.x431pro.module.golo.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

import java.util.List;

public class WarnListData extends BaseModel {

    /**
     * Fixed value, so Java serialization of this model accepts only data written with the same
     * identifier.
     */
    private static final long serialVersionUID = -8599831736853473516L;

    private String unreadsize;

    private String count;

    private String page_count;

    /**
     * Stays null until setList is called; getList hands back the same reference that was set.
     */
    private List<WarnList> list;

    public WarnListData() {
    }

    public String getUnreadsize() {
        return unreadsize;
    }

    public void setUnreadsize(String unreadsize) {
        this.unreadsize = unreadsize;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPage_count() {
        return page_count;
    }

    public void setPage_count(String page_count) {
        this.page_count = page_count;
    }

    public List<WarnList> getList() {
        return list;
    }

    public void setList(List<WarnList> list) {
        this.list = list;
    }

    /**
     * The list is printed through its own toString.
     */
    public String toString() {
        // A null field prints as the text null rather than throwing, because string concatenation
        // converts it that way.
        String str="WarnListData [unreadsize=" + unreadsize + ", count=" + count + ", page_count=" + page_count + ", list="
                + list + "]";
        return str;
    }

}
