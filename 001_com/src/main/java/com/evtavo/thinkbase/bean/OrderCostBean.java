package com.evtavo.thinkbase.bean;

/**
 * What a remote service item costs, as the service-charges list gives it.
 */
public class OrderCostBean {
    private String item_id;
    private String price;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
