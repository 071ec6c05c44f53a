package com.renvenix.x431pro.module.golo.model;

import java.io.Serializable;

/**
 * A contact of the golo lists (friend, remote order, repair appointment). The comparators sort
 * on its sort key, new-customer mark and count of unread messages.
 */
public class CustomerInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String user_id;
    private String user_name;
    private String nick_name;
    private String sortKey;
    private boolean isNewCustomer;
    private int newMsgCount;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public boolean getIsNewCustomer() {
        return isNewCustomer;
    }

    public void setIsNewCustomer(boolean isNewCustomer) {
        this.isNewCustomer = isNewCustomer;
    }

    public int getNewMsgCount() {
        return newMsgCount;
    }

    public void setNewMsgCount(int newMsgCount) {
        this.newMsgCount = newMsgCount;
    }

    /** Whether the text is neither empty nor the word "null". */
    public static boolean isNotNull(String text) {
        return text != null && text.length() > 0 && !"null".equalsIgnoreCase(text);
    }
}
