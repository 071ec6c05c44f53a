/*
 * Holds a key string and a value string; each getter returns an empty string in place of null, so
 * callers never get null from these getters.
 */
package com.renvenix.x431pro.module.FCAModel;

public class FCAKey {
    private String fca_key;
    private String fca_value;

    public String getFca_key() {
        return fca_key == null ? "" : fca_key;
    }

    public void setFca_key(String fca_key) {
        this.fca_key = fca_key;
    }


    public String getFca_value() {
        return fca_value == null ? "" : fca_value;
    }

    public void setFca_value(String fca_value) {
        this.fca_value = fca_value;
    }
}
