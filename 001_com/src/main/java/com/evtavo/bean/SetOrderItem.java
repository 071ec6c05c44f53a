package com.evtavo.bean;

import java.io.Serializable;

/**
 * The order created by sending a request to a shop.
 */
public class SetOrderItem implements Serializable {
    private String task_id;

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }
}
