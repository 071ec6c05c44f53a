package com.evnodex.module.diagnose.activity;

import static org.junit.Assert.assertEquals;
import static com.elvatro.OnScreen.assertApart;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.evtavo.net.LocalApi;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.orhanobut.hawk.Hawk;
import com.renvenix.x431.diag.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 5 (my orders): an unpaid order's detail asks the remote-assistance server (a stand-in through
 * vendor.hosts.url) for its pay code and shows the price; nothing pays it. A done order is confirmed with its rating;
 * a paid order's refund is applied for.
 */
@RunWith(DeviceRunner.class)
public class OrderDetailActivityTest {
    private Application app;
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        UserInfoBean user = new UserInfoBean();
        user.setUser_id(1001L);
        Hawk.put("user_info", user);
        api = new LocalApi();
        System.setProperty("vendor.hosts.url", "http://127.0.0.1:" + api.server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty("vendor.hosts.url");
        api.stop();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    @DeviceRunner.Bits32
    public void anUnpaidOrderAsksForItsPayCode() throws Exception {
        api.reply("/SmartLink/Task/im_get_task_detail", 200, "{\"code\":0,\"msg\":\"\",\"data\":{\"task_id\":\"T4\","
                + "\"status\":\"4\",\"total_amount\":\"20\",\"qr_url\":\"\",\"create_time\":\"1700000000\"}}");
        api.reply("/SmartLink/Pay/payOrderQrcode", 200, "{\"code\":0,\"msg\":\"\",\"data\":{\"qrcode_url\":\"\"}}");
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent(app, OrderDetailActivity.class)
                .putExtra("taskId", "T4").putExtra("userId", "shop7")).create().start().postCreate(null).resume().visible().get();
        waitFor(() -> detail.findViewById(R.id.pay_price) != null && api.lastBody != null && api.lastBody.contains("wx_type"));

        assertEquals("￥20", ((TextView) detail.findViewById(R.id.pay_price)).getText().toString());
        assertApart(detail.findViewById(R.id.pay_price), detail.findViewById(R.id.wechat), detail.findViewById(R.id.alipay));
        assertTrue(api.lastBody, api.lastBody.contains("task_id=T4") && api.lastBody.contains("wx_type=5"));
    }

    @Test
    @DeviceRunner.Bits32
    public void aRefundIsAppliedFor() throws Exception {
        api.reply("/SmartLink/Pay/refundApply", 200, "{\"code\":0,\"msg\":\"\",\"data\":{}}");
        Activity refund = Robolectric.buildActivity(ApplyDrawBackActivity.class, new Intent(app, ApplyDrawBackActivity.class)
                .putExtra("TASKID", "T5").putExtra("price", "20")).create().start().postCreate(null).resume().visible().get();
        assertApart(refund.findViewById(R.id.tuikuan_reason), refund.findViewById(R.id.drawback_price), refund.findViewById(R.id.btn));
        ((EditText) refund.findViewById(R.id.tuikuan_reason)).setText("Not fixed");
        // an amount that is no number is refused with a notice, and the screen stays for another try
        ((EditText) refund.findViewById(R.id.drawback_price)).setText(".");
        ((View) refund.findViewById(R.id.btn).getParent()).performClick();
        ((EditText) refund.findViewById(R.id.drawback_price)).setText("15");
        ((View) refund.findViewById(R.id.btn).getParent()).performClick();
        waitFor(refund::isFinishing);

        assertTrue(api.lastBody, api.lastBody.contains("task_id=T5") && api.lastBody.contains("amount=15.0"));
        assertEquals(-1, shadowOf(refund).getResultCode());
    }

    @Test
    @DeviceRunner.Bits32
    public void aDoneOrderIsConfirmedWithItsRating() throws Exception {
        api.reply("/ThinkLink/Task/im_confirm_order", 200, "{\"code\":0,\"msg\":\"\",\"data\":{}}");
        Activity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, new Intent(app, ConfirmOrderActivity.class)
                .putExtra("taskId", "T6").putExtra("userId", "shop7")).create().start().postCreate(null).resume().visible().get();
        assertApart(confirm.findViewById(R.id.rating_bar_skill), confirm.findViewById(R.id.rating_bar_service),
                confirm.findViewById(R.id.rating_bar_execute), confirm.findViewById(R.id.comment_content), confirm.findViewById(R.id.btn));
        ((RatingBar) confirm.findViewById(R.id.rating_bar_skill)).setRating(5);
        ((RatingBar) confirm.findViewById(R.id.rating_bar_service)).setRating(4);
        ((RatingBar) confirm.findViewById(R.id.rating_bar_execute)).setRating(3);
        ((EditText) confirm.findViewById(R.id.comment_content)).setText("Quick");
        ((View) confirm.findViewById(R.id.btn).getParent()).performClick();
        waitFor(confirm::isFinishing);

        assertTrue(api.lastBody, api.lastBody.contains("task_id=T6") && api.lastBody.contains("score=5%2C4%2C3"));
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
    }
}
