package com.evnodex.module.diagnose.remoteorder.activity;

import static org.junit.Assert.assertEquals;
import static com.elvatro.OnScreen.assertApart;
import static com.elvatro.OnScreen.assertOnScreen;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.evnodex.module.diagnose.activity.OrderInformationAllActivity;
import com.evnodex.module.diagnose.remoteorder.AppointmentOrderManager;
import com.evtavo.net.LocalApi;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.orhanobut.hawk.Hawk;
import com.renvenix.x431.diag.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Job 4 (follow an appointment order): a waiting appointment order tapped in "my orders" opens its
 * detail, loaded from the remote-assistance API (on this machine through vendor.hosts.url); "edit"
 * asks for confirmation (AppointmentOrderDialogUtil), the order is cancelled for editing on the
 * server, and the order form opens filled with the order.
 */
@RunWith(DeviceRunner.class)
public class RemoteOrderDetailActivityTest {
    private LocalApi api;

    @After
    public void tearDown() {
        System.clearProperty("vendor.hosts.url");
        AppointmentOrderManager.getInstance().clearAllOrder();
        Hawk.delete("user_info");
        if (api != null) api.stop();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    @DeviceRunner.Bits32
    public void aWaitingOrderIsEditedFromItsDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        UserInfoBean user = new UserInfoBean();
        user.setUser_id(1001L);
        Hawk.put("user_info", user);
        api = new LocalApi();
        System.setProperty("vendor.hosts.url", "http://127.0.0.1:" + api.server.getAddress().getPort());
        api.reply("/SmartLink/Task/im_get_order_list", 200, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"task_id\":\"T88\","
                + "\"status\":\"7\",\"type\":\"1\",\"name\":\"Brake check\",\"total_amount\":\"20\"}]}}");
        long now = System.currentTimeMillis();
        api.reply("/SmartLink/Task/im_get_task_detail", 200, "{\"code\":0,\"msg\":\"\",\"data\":{\"task_id\":\"T88\","
                + "\"status\":\"7\",\"item_id\":\"3\",\"item_name\":\"Brake check\",\"brand\":\"Audi\",\"models\":\"A4\","
                + "\"year\":\"2019\",\"fault_description\":\"Squeal\",\"price\":\"20\",\"forecast_price\":\"20\","
                + "\"create_time\":" + now / 1000 + ",\"subscribe\":{\"start_at\":" + (now + 7200000) + "}}}");
        api.reply("/SmartLink/Order/cancelDiagnose", 200, "{\"code\":0,\"msg\":\"\",\"data\":{}}");

        Activity orders = Robolectric.buildActivity(OrderInformationAllActivity.class).setup().get();
        RecyclerView rows = orders.findViewById(R.id.rv_order_data);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertOnScreen(rows);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 1000);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(orders).getNextStartedActivity();
        assertEquals(RemoteOrderDetailActivity.class.getName(), opened.getComponent().getClassName());

        RemoteOrderDetailActivity detail = Robolectric.buildActivity(RemoteOrderDetailActivity.class, opened).setup().get();
        TextView state = detail.findViewById(R.id.tv_service_state_data);
        idleUntil(() -> app.getString(R.string.shop_waiting_received_order).contentEquals(state.getText()));
        assertEquals(app.getString(R.string.shop_waiting_received_order), state.getText().toString());
        assertEquals("Audi/A4/2019", ((TextView) detail.findViewById(R.id.tv_service_car_info_data)).getText().toString());

        assertApart(state, detail.findViewById(R.id.tv_service_car_info_data), detail.findViewById(R.id.btn_order_edit));
        detail.findViewById(R.id.btn_order_edit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        idleUntil(detail::isFinishing);
        assertTrue(api.lastBody, api.lastBody.contains("task_id=T88"));
        assertTrue(api.lastBody, api.lastBody.contains("is_edit=true"));
        Intent form = shadowOf(detail).getNextStartedActivity();
        assertEquals(SendHelpOrderActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("T88", form.getStringExtra("task_id"));
        assertEquals("Squeal", form.getStringExtra("fault_description"));
        assertTrue(detail.isFinishing());
    }
}
