package com.renvenix.x431pro.activity.golo.others;

import android.content.Context;

import com.renvenix.im.db.GoloDBManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.golo.model.GoloRemoteOrderInfo;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

import java.util.List;

/**
 * The remote-diagnosis orders of one user (from the golo database), one line each: order id and
 * description.
 */
public class OrderDialog extends MessageDialog {

    public OrderDialog(Context context, String userId) {
        super(context, context.getString(R.string.golo_order_title), ordersOf(context, userId), true);
    }

    static String ordersOf(Context context, String userId) {
        StringBuilder text = new StringBuilder();
        List<GoloRemoteOrderInfo> orders = GoloDBManager.getInstance(context).getOrderList();
        if (orders != null) {
            for (GoloRemoteOrderInfo order : orders) {
                if (userId != null && userId.equalsIgnoreCase(order.getUser_id())) {
                    text.append(order.getOrder_id()).append("  ")
                            .append(order.getDescription() == null ? "" : order.getDescription()).append('\n');
                }
            }
        }
        return text.length() == 0 ? context.getString(R.string.golo_order_none) : text.toString().trim();
    }
}
