package com.evtavo.bean;

import java.io.Serializable;

/**
 * A kind of remote service a shop offers.
 */
public class OrderServiceType implements Serializable {
    private String item_id;
    private String item_name;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }
}
