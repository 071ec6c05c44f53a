package com.renvenix.x431pro.activity.mine;

import com.renvenix.x431pro.activity.pay.renewals.MyOrderHistoryFragment;

/**
 * "My orders" of the personal centre: the software orders of the serial number (bundle
 * "serialNo"), paid and unpaid, with their details and invoices (MyOrderHistoryFragment).
 */
public class MyOrderFragment extends MyOrderHistoryFragment {
}
