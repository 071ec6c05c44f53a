package com.renvenix.x431pro.module.golo.model;

import java.io.Serializable;

/** A history record; HistoryTimeComparator sorts by its time, newest first. */
public class History implements Serializable {
    private static final long serialVersionUID = 1L;

    private long long_time_style;

    public long getLong_time_style() {
        return long_time_style;
    }

    public void setLong_time_style(long long_time_style) {
        this.long_time_style = long_time_style;
    }
}
