package com.evnodex.module.diagnose.activity;

import static org.junit.Assert.assertEquals;
import static com.elvatro.OnScreen.assertOnScreen;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.evtavo.net.LocalApi;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.orhanobut.hawk.Hawk;
import com.renvenix.x431.diag.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 5 (my orders): the signed-in user's orders come from the remote-assistance API (on this
 * machine through the setting vendor.hosts.url); a tapped order opens its detail.
 */
@RunWith(DeviceRunner.class)
public class OrderInformationAllActivityTest {
    private LocalApi api;

    @After
    public void tearDown() {
        System.clearProperty("vendor.hosts.url");
        if (api != null) api.stop();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    @DeviceRunner.Bits32
    public void theUsersOrdersAreListedAndOneOpensItsDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        UserInfoBean user = new UserInfoBean();
        user.setUser_id(1001L);
        Hawk.put("user_info", user);
        api = new LocalApi();
        System.setProperty("vendor.hosts.url", "http://127.0.0.1:" + api.server.getAddress().getPort());
        api.reply("/SmartLink/Task/im_get_order_list", 200, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"task_id\":\"T42\","
                + "\"status\":\"2\",\"type\":\"1\",\"hx_id\":\"shop7\",\"name\":\"Brake check\",\"total_amount\":\"20\"}]}}");

        Activity orders = Robolectric.buildActivity(OrderInformationAllActivity.class).setup().get();
        RecyclerView rows = orders.findViewById(R.id.rv_order_data);
        for (int i = 0; i < 50 && (rows.getAdapter() == null || rows.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(api.lastBody, api.lastBody.contains("hx_id=1001"));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertOnScreen(rows);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 1000);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("T42", detail.getStringExtra("taskId"));
        assertEquals("shop7", detail.getStringExtra("userId"));
    }
}
