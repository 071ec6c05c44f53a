package com.evnodex.module.remote.activity;

import static org.junit.Assert.assertEquals;
import static com.elvatro.OnScreen.assertOnScreen;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.evtavo.net.LocalApi;
import com.renvenix.x431.diag.R;

import com.evnodex.module.remote.bean.OrderDetail;
import com.evnodex.module.remote.common.OrderConstant;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 7 (remote assistance v3, tracking): the order list, opened as the remote home's order panel opens it, shows
 * the orders the remote-assistance server gives (a stand-in on this machine through vendor.hosts.url) with their state;
 * an order still waiting for a shop is cancelled from its detail.
 */
@RunWith(DeviceRunner.class)
public class OrderListActivityTest {
    private LocalApi api;

    @After
    public void tearDown() {
        System.clearProperty("vendor.hosts.url");
        if (api != null) api.stop();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    @DeviceRunner.Bits32
    public void publishedOrdersAreListedWithTheirState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        api = new LocalApi();
        System.setProperty("vendor.hosts.url", "http://127.0.0.1:" + api.server.getAddress().getPort());
        api.reply("/ThinkLink/v3/orders", 200, "{\"code\":0,\"msg\":\"\",\"data\":{\"meta\":{\"total\":1},\"list\":[{\"task_id\":\"T9\","
                + "\"status\":\"7\",\"item_name\":\"Remote coding\",\"technician_info\":{\"name\":\"Shop Seven\"}}]}}");

        Activity orders = Robolectric.buildActivity(OrderListActivity.class, new Intent(app, OrderListActivity.class)).setup().get();
        RecyclerView rows = null;
        for (int i = 0; i < 50 && (rows == null || rows.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            rows = orders.findViewById(R.id.rv_order_list);
        }
        assertEquals(1, rows.getAdapter().getItemCount());
        assertOnScreen(rows);
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(0));
        rows.getAdapter().bindViewHolder(row, 0);
        assertEquals("Shop Seven", ((TextView) row.itemView.findViewById(R.id.tv_order_list_username)).getText().toString());
        assertEquals(app.getString(R.string.status_wait_receive), ((TextView) row.itemView.findViewById(R.id.tv_order_list_status)).getText().toString());
    }

    /** The order screen's second tab (remote orders) shows the remote home's order list, not the first tab's list again. */
    @Test
    @DeviceRunner.Bits32
    public void theRemoteOrderTabShowsTheRemoteOrderList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        api = new LocalApi();
        System.setProperty("vendor.hosts.url", "http://127.0.0.1:" + api.server.getAddress().getPort());
        api.reply("/ThinkLink/v3/orders", 200, "{\"code\":0,\"msg\":\"\",\"data\":{\"meta\":{\"total\":0},\"list\":[]}}");

        Activity orders = Robolectric.buildActivity(OrderMultiActivity.class, new Intent(app, OrderMultiActivity.class)).setup().get();
        ((TabLayout) orders.findViewById(R.id.tab_bar)).getTabAt(1).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View entry = orders.findViewById(R.id.btn_entry_orderlist);
        assertNotNull(entry);
        assertOnScreen(entry);
    }

    @Test
    @DeviceRunner.Bits32
    public void aWaitingOrderIsCancelledFromItsDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        api = new LocalApi();
        System.setProperty("vendor.hosts.url", "http://127.0.0.1:" + api.server.getAddress().getPort());
        List<String> posted = new CopyOnWriteArrayList<>();
        api.server.createContext("/ThinkLink/v3/orders/9", exchange -> {
            if ("POST".equals(exchange.getRequestMethod())) {
                posted.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            }
            byte[] body = "{\"code\":0,\"msg\":\"\",\"data\":{\"task_id\":\"9\",\"status\":\"11\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        OrderDetail order = new OrderDetail();
        order.setTask_id("9");
        order.setStatus(OrderConstant.Status.WAIT_RECEIVE);

        Activity detail = Robolectric.buildActivity(OrderListActivity.class,
                new Intent(app, OrderListActivity.class).putExtra("order_detail", order)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the order's buttons lie further down its page: the user scrolls to them
        View cancel = detail.findViewById(R.id.btn_order_cancel);
        cancel.requestRectangleOnScreen(new android.graphics.Rect(0, 0, cancel.getWidth(), cancel.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertOnScreen(cancel);
        detail.findViewById(R.id.btn_order_cancel).performClick();
        for (int i = 0; i < 50 && !detail.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(detail.isFinishing());
        assertEquals(1, posted.size());
        assertTrue(posted.get(0), posted.get(0).contains("action=cancel") && posted.get(0).contains("order_id=9"));
    }
}
