/*
 * Orders CustomerInfo entries in four tiers: the two special ids first, with 666888 ahead of
 * 666666; then new customers; then entries with unread messages; then by sort key, with "@" first
 * and "#" last. The raw compare casts both arguments, so any other element type throws
 * ClassCastException.
 */
package com.renvenix.x431pro.module.golo.model;

import java.util.Comparator;

public class GoloListComparator implements Comparator {
    // 车云瞳团队ID
    public static final String ID_CHEYUNTEAM = "666666";
    // 车云瞳账号ID
    public static final String ID_CHEYUNDIAGNOSE = "666888";

    @Override
    public int compare(Object o1, Object o2) {
        return compare((CustomerInfo) o1, (CustomerInfo) o2);
    }

    /**
     * 排序规则：特殊账号优先，其次新客户，其次有新消息的，最后按排序键比较。
     */
    public int compare(CustomerInfo user1, CustomerInfo user2) {
        // Needed because the general special-id check below treats two special ids as equal and
        // would not fix their order.
        if (ID_CHEYUNDIAGNOSE.equals(user1.getUser_id()) && ID_CHEYUNTEAM.equals(user2.getUser_id())) {
            return -1;
        } else if (ID_CHEYUNTEAM.equals(user1.getUser_id()) && ID_CHEYUNDIAGNOSE.equals(user2.getUser_id())) {
            return 1;
        }
        if ((ID_CHEYUNDIAGNOSE.equals(user1.getUser_id()) || ID_CHEYUNTEAM.equals(user1.getUser_id())) && !(ID_CHEYUNDIAGNOSE.equals(user2.getUser_id()) || ID_CHEYUNTEAM.equals(user2.getUser_id()))) {
            return -1;
        } else if (!(ID_CHEYUNDIAGNOSE.equals(user1.getUser_id()) || ID_CHEYUNTEAM.equals(user1.getUser_id()))
                && (ID_CHEYUNDIAGNOSE.equals(user2.getUser_id()) || ID_CHEYUNTEAM.equals(user2.getUser_id()))) {
            return 1;
        }
        if (user1.getIsNewCustomer() && !user2.getIsNewCustomer()) {
            return -1;
        } else if (!user1.getIsNewCustomer() && user2.getIsNewCustomer()) {
            return 1;
        }
        // Only zero versus non-zero matters: counts 5 and 1 tie here and fall through to the sort
        // key.
        if (user1.getNewMsgCount() > 0 && user2.getNewMsgCount() == 0) {
            return -1;
        } else if (user1.getNewMsgCount() == 0 && user2.getNewMsgCount() > 0) {
            return 1;
        }
        // Example: keys "#", "B" and "@" sort as "@", "B", "#"; two equal keys reach compareTo and
        // give 0. Sort keys must be non-null.
        if ((user1.getSortKey().equals("@") && !user2.getSortKey().equals("@")) || (user2.getSortKey().equals("#") && !user1.getSortKey().equals("#"))) {
            return -1;
        } else if ((user1.getSortKey().equals("#") && !user2.getSortKey().equals("#")) || (user2.getSortKey().equals("@") && !user1.getSortKey().equals("@"))) {
            return 1;
        } else {
            return user1.getSortKey().compareTo(user2.getSortKey());
        }

    }
}
