package com.evtavo.thinkstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.evtavo.main.DataResposity.SoftBaseModel;
import com.evtavo.main.request.ThinkStoreRequest;
import com.evtavo.net.parser.Result;
import com.evtavo.net.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** Job 6: the store lists its products from the API, and the payment service answers unpaid. */
// a 32-bit process: in a 64-bit one the app's component factory builds Arm64Application instead of LocalApi.App
@RunWith(DeviceRunner.class)
@Config(application = LocalApi.App.class)
public class ThinkStoreRequestTest {
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        // the request interceptor casts blankj's app to BaseApplication: this test's own (on a device its
        // provider sets it), not the one an earlier test left in Utils
        Utils.init(RuntimeEnvironment.getApplication());
        api = new LocalApi();
        api.reply("/api/v2/user/getHardList", 200,
                "{\"code\":0,\"msg\":\"\",\"data\":[{\"id\":14,\"soft_name\":\"Scan tool\",\"pay_price\":\"99.00\"}]}");
        // the payment stand-in: the order is not paid
        api.reply("/api/v2/user/authStartDiag", 200, "{\"code\":402,\"msg\":\"unpaid\",\"data\":null}");
    }

    @After
    public void tearDown() {
        api.stop();
        // the app's crash handler (BaseApplication) ends the process on a device: not the test JVM's
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    @DeviceRunner.Bits32
    public void productsAreListedAndCardPaymentStaysUnpaid() throws Exception {
        ThinkStoreRequest request = new ThinkStoreRequest();
        request.getDeviceList("SCAN", "979860000006");
        for (int i = 0; i < 50 && request.getDevices().getValue() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, request.getDevices().getValue().size());
        assertEquals("Scan tool", request.getDevices().getValue().get(0).getSoft_name());

        Map<String, Object> card = new HashMap<>();
        card.put("order_no", "A1");
        Result[] paid = new Result[1];
        new SoftBaseModel().payByCreditCard(card).subscribe(r -> paid[0] = r);
        for (int i = 0; i < 50 && paid[0] == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotEquals(0, paid[0].getCode());
    }
}
