package com.evnodex.module.diagnose.activity;

import static org.junit.Assert.assertEquals;
import static com.elvatro.OnScreen.assertApart;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.evtavo.net.LocalApi;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.orhanobut.hawk.Hawk;
import com.renvenix.x431.diag.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 4 (place an order): the problem written for a shop is sent as an order to the
 * remote-assistance API (on this machine through vendor.hosts.url); the new order's id goes back.
 */
@RunWith(DeviceRunner.class)
public class SendingOrderActivityTest {
    private LocalApi api;

    @After
    public void tearDown() {
        System.clearProperty("vendor.hosts.url");
        if (api != null) api.stop();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    @DeviceRunner.Bits32
    public void theOrderReachesTheServerAndItsIdGoesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        UserInfoBean user = new UserInfoBean();
        user.setUser_id(1001L);
        Hawk.put("user_info", user);
        api = new LocalApi();
        System.setProperty("vendor.hosts.url", "http://127.0.0.1:" + api.server.getAddress().getPort());
        api.reply("/SmartLink/Task/im_release_task", 200, "{\"code\":0,\"msg\":\"\",\"data\":{\"task_id\":\"T77\"}}");

        Activity order = Robolectric.buildActivity(SendingOrderActivity.class,
                new Intent(app, SendingOrderActivity.class).putExtra("b_id", "B9")).setup().get();
        assertApart(order.findViewById(R.id.problem_depict), order.findViewById(R.id.button_name));
        ((EditText) order.findViewById(R.id.problem_depict)).setText("Engine light on");
        order.findViewById(R.id.button_name).performClick();
        for (int i = 0; i < 50 && !order.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(api.lastBody, api.lastBody.contains("selected_technician_id=B9"));
        assertTrue(api.lastBody, api.lastBody.contains("fault_descriptio=Engine"));
        assertEquals(1, shadowOf(order).getResultCode());
        assertEquals("T77", shadowOf(order).getResultIntent().getStringExtra("task_id"));
    }
}
