package com.evtavo.thinkstore;

import static org.junit.Assert.assertEquals;
import static com.elvatro.OnScreen.assertApart;
import static com.elvatro.OnScreen.assertOnScreen;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.evtavo.bean.OrderInfo;
import com.evtavo.main.databinding.OrderPayLayoutBinding;
import com.evtavo.net.LocalApi;
import com.renvenix.x431.diag.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Job 6 (store orders): the order list shows the user's orders from the vendor API (a stand-in on
 * this machine) with their payment state; a tap opens the order's detail, whose pay button (this
 * build is not the CN one) goes to card payment, and the payment stand-in answers unpaid.
 */
@RunWith(DeviceRunner.class)
public class ThinkOrdesActivityTest {
    private LocalApi api;

    @After
    public void tearDown() {
        if (api != null) api.stop();
        System.clearProperty("vendor.hosts.url");
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    @SuppressWarnings("unchecked")
    @DeviceRunner.Bits32
    public void anUnpaidOrderIsListedAndItsCardPaymentStaysUnpaid() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        api = new LocalApi();
        // the order detail's own request goes to the vendor's remote host: this machine
        System.setProperty("vendor.hosts.url", "http://127.0.0.1:" + api.server.getAddress().getPort());
        api.reply("/api/v2/user/diagOrderList", 200, "{\"code\":0,\"msg\":\"\",\"data\":[{\"order_no\":\"A17\","
                + "\"pay_price\":\"99.00\",\"total_price\":\"99.00\",\"status\":0,\"create_time\":1648187153,"
                + "\"product_list\":[{\"soft_name\":\"Scan tool\",\"product_type\":1,\"num\":1,\"pay_price\":\"99.00\"}]}]}");
        // the payment stand-in: the order is not paid
        api.reply("/api/v2/user/authStartDiag", 200, "{\"code\":402,\"msg\":\"unpaid\",\"data\":null}");
        ThinkOrdesActivity orders = Robolectric.buildActivity(ThinkOrdesActivity.class).setup().get();
        RecyclerView rows = orders.findViewById(R.id.recycle);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rows.getAdapter();
        for (int i = 0; i < 50 && adapter.getItemCount() < 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertOnScreen(rows);
        RecyclerView.ViewHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals("NO:A17", ((TextView) row.itemView.findViewById(R.id.tv_order_name)).getText().toString());
        assertEquals(orders.getString(R.string.order_status_unpaid),
                ((TextView) row.itemView.findViewById(R.id.tv_order_state)).getText().toString());

        row.itemView.performClick();
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(MyOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("A17", ((OrderInfo) detail.getParcelableExtra("order_data")).getOrder_no());

        MyOrderDetailActivity order = Robolectric.buildActivity(MyOrderDetailActivity.class, detail).setup().get();
        // the order's pay button (its product rows hold views under the same id)
        assertOnScreen(((OrderPayLayoutBinding) ReflectionHelpers.getField(order, "mOrderBinding")).buyBtn);
        ((OrderPayLayoutBinding) ReflectionHelpers.getField(order, "mOrderBinding")).buyBtn.performClick();
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(CreditCardPayActivity.class.getName(), pay.getComponent().getClassName());
        CreditCardPayActivity card = Robolectric.buildActivity(CreditCardPayActivity.class, pay).setup().get();
        assertApart(card.findViewById(R.id.et_card_number), card.findViewById(R.id.et_month), card.findViewById(R.id.et_year),
                card.findViewById(R.id.et_cvv), card.findViewById(R.id.btn_pay));
        ((EditText) card.findViewById(R.id.et_card_number)).setText("4111 1111 1111 1111");
        ((EditText) card.findViewById(R.id.et_month)).setText("12");
        ((EditText) card.findViewById(R.id.et_year)).setText("30");
        ((EditText) card.findViewById(R.id.et_cvv)).setText("123");
        card.findViewById(R.id.btn_pay).performClick();
        String shown = null;
        for (int i = 0; i < 50 && !"unpaid".equals(shown); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Toast toast = ShadowToast.getLatestToast();
            if (toast != null) shown = ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
        }
        assertEquals("unpaid", shown);
        assertTrue(api.lastBody.contains("order_no=A17"));
        assertTrue(api.lastBody.contains("order_price=99.00"));
        assertFalse(card.isFinishing());
        assertNotEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
    }
}
