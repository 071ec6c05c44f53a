package com.evtavo.thinkbase.bean;

import java.io.Serializable;

/**
 * The appointment order the server created from a published request.
 */
public class PublicOrderItem implements Serializable {
    private String task_id;

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }
}
