package com.evtavo.thinkstore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.evtavo.bean.OrderInfo;
import com.evtavo.net.LocalApi;
import com.renvenix.x431.diag.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Job 6 (store orders): the order list shows the user's orders from the vendor API (a stand-in on
 * this machine) with their payment state, and a tap opens the order's detail.
 */
@RunWith(DeviceRunner.class)
public class ThinkOrdesActivityTest {
    private LocalApi api;

    @After
    public void tearDown() {
        if (api != null) api.stop();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    @SuppressWarnings("unchecked")
    @DeviceRunner.Bits32
    public void anUnpaidOrderIsListedAndOpensItsDetail() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        api = new LocalApi();
        api.reply("/api/v2/user/diagOrderList", 200, "{\"code\":0,\"msg\":\"\",\"data\":[{\"order_no\":\"A17\","
                + "\"pay_price\":\"99.00\",\"status\":0,\"create_time\":1648187153}]}");
        ThinkOrdesActivity orders = Robolectric.buildActivity(ThinkOrdesActivity.class).setup().get();
        RecyclerView rows = orders.findViewById(R.id.recycle);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rows.getAdapter();
        for (int i = 0; i < 50 && adapter.getItemCount() < 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        RecyclerView.ViewHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals("NO:A17", ((TextView) row.itemView.findViewById(R.id.tv_order_name)).getText().toString());
        assertEquals(orders.getString(R.string.order_status_unpaid),
                ((TextView) row.itemView.findViewById(R.id.tv_order_state)).getText().toString());

        row.itemView.performClick();
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(MyOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("A17", ((OrderInfo) detail.getParcelableExtra("order_data")).getOrder_no());
    }
}
