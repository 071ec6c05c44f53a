/*
 * Holds one unread-count entry: a serial number, an unread size kept as text, and an optional Long
 * id. The three constructors set no fields, only the id, or all of them, and toString leaves the
 * id out.
 */
package com.renvenix.x431pro.module.golo.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

public class Count extends BaseModel {
    private static final long serialVersionUID = 5654329091656023410L;

    private String serial_no;

    /**
     * Kept as a String, so callers must parse it before doing arithmetic; nothing here checks that
     * it is numeric or non-null.
     */
    private String unread_size;

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getUnread_size() {
        return unread_size;
    }

    public void setUnread_size(String unread_size) {
        this.unread_size = unread_size;
    }

    @Override
    public String toString() {
        String str = "Count [serial_no=" + serial_no + ", unread_size="
                + unread_size + "]";
        return str;
    }

    /**
     * Boxed, so it stays null after the no-argument constructor.
     */
    private Long id;

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Count() {
    }

    public Count(Long id) {
        this.id = id;
    }

    public Count(Long id, String serial_no, String unread_size) {
        this.id = id;
        this.serial_no = serial_no;
        this.unread_size = unread_size;
    }
}
