/*
 * Orders WarnList entries by their long_time_style value, largest first, for sorting a warning
 * list.
 */
package com.renvenix.x431pro.module.golo.model;

import java.util.Comparator;

/**
 * Sorts newest first by long_time_style. Equal times return 0.
 */
public class WarnListTimeComparator implements Comparator<WarnList> {

    @Override
    public int compare(WarnList o1, WarnList o2) {
        if (o1.getLong_time_style() > o2.getLong_time_style()) {
            return -1;
        }
        // A smaller o1 value gives 1, placing it after o2. A null argument throws
        // NullPointerException.
        return o1.getLong_time_style() < o2.getLong_time_style() ? 1 : 0;
    }
}
