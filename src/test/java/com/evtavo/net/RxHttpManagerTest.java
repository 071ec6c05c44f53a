package com.evtavo.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvatro.DeviceRunner;
import com.blankj.utilcode.util.Utils;
import com.evnodex.request.TcModuleLogic;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Job 2 (HTTP set-up): after the app's start a module's request carries the common headers that
 * RxHttpManager registers, and the module's list reply is parsed.
 */
@RunWith(DeviceRunner.class)
public class RxHttpManagerTest {
    private LocalApi api;

    @After
    public void tearDown() {
        if (api != null) api.stop();
        // the app's crash handler (BaseApplication) ends the process on a device: not the test JVM's
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    @DeviceRunner.Bits32
    public void requestsCarryTheCommonHeaders() throws Exception {
        // blankj's Utils keeps the first application it met in this JVM (an earlier test's); a device has one
        Utils.init(RuntimeEnvironment.getApplication());
        api = new LocalApi();
        api.reply("/api/v2/user/getProSoftList", 200, "{\"code\":0,\"msg\":\"\",\"data\":[\"BENZ\",\"BMW\"]}");
        Object[] cars = new Object[1];
        TcModuleLogic.getOnlineCar().subscribe(list -> cars[0] = list);
        for (int i = 0; i < 50 && cars[0] == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, ((List<?>) cars[0]).size());
        assertEquals("SCAN_MAX_DORRITRO", api.lastHeaders.getFirst("customized"));
        // the app id of the app's flavor (AppConfigService, registered by the module start)
        assertEquals("9081", api.lastHeaders.getFirst("appid"));
    }
}
