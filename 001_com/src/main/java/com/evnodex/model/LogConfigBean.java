/*
 * Holds a single is_open value as a string, with a plain getter and setter.
 */
package com.evnodex.model;

public class LogConfigBean {

    private String is_open;

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }
}
