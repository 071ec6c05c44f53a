/*
 * Orders CustomerInfo entries newest first by created time, for GoloRepairInfo or
 * GoloRemoteOrderInfo lists. Only o1's type is checked, so mixed types make the cast throw
 * ClassCastException, and any other type compares as equal.
 */
package com.renvenix.x431pro.module.golo.model;

import android.text.TextUtils;

import java.util.Comparator;

public class TimeComparator implements Comparator<CustomerInfo> {

    @Override
    public int compare(CustomerInfo o1, CustomerInfo o2) {
        if (o1 instanceof GoloRepairInfo) {
            GoloRepairInfo goloRepairInfo1 = (GoloRepairInfo) o1;
            GoloRepairInfo goloRepairInfo2 = (GoloRepairInfo) o2;
            String created1 = goloRepairInfo1.getCreated();
            String created2 = goloRepairInfo2.getCreated();
            // For example, created values "1700" and "1600" give -1, so the first entry sorts
            // ahead, while empty or "null" text counts as 0 and sinks to the end.
            long time1 = TextUtils.isEmpty(created1)
                    || "null".equalsIgnoreCase(created1) ? 0 : Long.parseLong(created1);
            long time2 = TextUtils.isEmpty(created2)
                    || "null".equalsIgnoreCase(created2) ? 0 : Long.parseLong(created2);

            // Newest first. Equal times return 0.
            if (time1 > time2) {
                return -1;
            } else {
                return Long.compare(time2, time1);
            }
        } else if (o1 instanceof GoloRemoteOrderInfo) {
            GoloRemoteOrderInfo cs1 = (GoloRemoteOrderInfo) o1;
            GoloRemoteOrderInfo cs2 = (GoloRemoteOrderInfo) o2;
            long time1 = cs1.getCreated();
            long time2 = cs2.getCreated();
            if (time1 > time2) {
                return -1;
            } else {
                return Long.compare(time2, time1);
            }
        }
        return 0;
    }

}
