package com.renvenix.x431pro.module.golo.model;

import java.util.Comparator;

/**
 * 历史记录按时间倒序排序
 */
public class HistoryTimeComparator implements Comparator<History> {
    /**
     * A larger long_time_style sorts first, so the newest is on top. Ties return 0.
     */
    @Override
    public int compare(History lhs, History rhs) {
        if (lhs.getLong_time_style() > rhs.getLong_time_style()) {
            return -1;
        }
        return lhs.getLong_time_style() == rhs.getLong_time_style() ? 0 : 1;
    }

}
